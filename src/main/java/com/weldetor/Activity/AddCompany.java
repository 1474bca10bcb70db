/*
 * Collects a company's name and optional web address, then hands both to the AddCompanyLocation
 * screen as the "CompanyName" and "Companyurl" extras and closes this form. The name is the only
 * required field, and the toolbar's up arrow closes the screen.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

public class AddCompany extends AppCompatActivity {
    EditText edtcompany;
    EditText edtcompanyurl;
    LinearLayout lnrsave;
    AsSqlLite db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtcompany = (EditText) findViewById(R.id.edtcompany);
        edtcompanyurl = (EditText) findViewById(R.id.edtcompanyurl);
        lnrsave = (LinearLayout) findViewById(R.id.lnrsave);
        lnrsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed name is checked. A blank or whitespace-only name shows the
                // error and the screen stays open. The address is trimmed and passed on as typed,
                // even when it is empty.
                if (edtcompany != null && edtcompany.getText() != null && !TextUtils.isEmpty(edtcompany.getText().toString().trim())) {
                    Intent i = new Intent(AddCompany.this,AddCompanyLocation.class);
                    i.putExtra("CompanyName",edtcompany.getText().toString().trim());
                    i.putExtra("Companyurl",edtcompanyurl.getText().toString().trim());
                    startActivity(i);
                    // Finishing here takes this form off the back stack, so going back from the
                    // location screen does not return to it.
                    finish();
                } else {
                    CommonMethods.ShowError("enter company name", 1, AddCompany.this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
