/*
 * Shows the user details returned by the local database's getuserdetails query, with the toolbar's
 * home button closing the screen.
 */
package com.weldetor.Activity;

import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

public class UserProfileActivity extends AppCompatActivity {
    AsSqlLite objSql;
    TextView txtappversion;
    TextView txtcmpname;
    TextView txtloginid;
    TextView txtmobile;
    TextView txtname;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.txtcmpname = (TextView) findViewById(R.id.txtcmpname);
        this.txtname = (TextView) findViewById(R.id.txtname);
        this.txtmobile = (TextView) findViewById(R.id.txtmobile);
        this.txtloginid = (TextView) findViewById(R.id.txtloginid);
        this.txtappversion = (TextView) findViewById(R.id.txtappversion);
        this.objSql = new AsSqlLite(this);
        Cursor curUserDetails = this.objSql.getuserdetails();
        // Only the first row is read, and each view is set only when its column is non-null;
        // column 2 is not read, and a null or empty cursor leaves every view as laid out.
        if (curUserDetails != null && curUserDetails.moveToFirst()) {
            if (curUserDetails.getString(0) != null) {
                String userName = curUserDetails.getString(0);
                if (userName.length() > 0) {
                    // Upper-cases only the first character, so "admin" becomes "Admin"; the length
                    // check skips empty names, where substring(0, 1) would throw.
                    userName = userName.substring(0, 1).toUpperCase() + userName.substring(1);
                }
                this.txtname.setText(userName);
            }
            if (curUserDetails.getString(1) != null) {
                this.txtloginid.setText(curUserDetails.getString(1));
            }
            if (curUserDetails.getString(3) != null) {
                this.txtmobile.setText(curUserDetails.getString(3));
            }
            if (curUserDetails.getString(4) != null) {
                this.txtcmpname.setText(curUserDetails.getString(4));
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than home goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        supportFinishAfterTransition();
        return true;
    }
}
