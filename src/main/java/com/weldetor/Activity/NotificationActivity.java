/*
 * Shows two switches for notification settings, one for incoming calls and one for hang-up, each
 * backed by a stored value in AsSqlLite. A stored "1" means the switch is off and any other value
 * means it is on, so each change writes the inverted value and then Fillsetings rereads both
 * values to redraw the switches.
 */
package com.weldetor.Activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

public class NotificationActivity extends AppCompatActivity {
    SwitchCompat switchincomingcall, switchhangup;
    AsSqlLite objSql;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Notification Settings");
        }
        objSql = new AsSqlLite(getApplicationContext());
        switchincomingcall = (SwitchCompat) findViewById(R.id.switchincomingcall);
        // Unchecked writes "1" and checked writes "0"; calling setChecked with the state the
        // switch already has does not fire the listener again, so the redraw that follows cannot
        // loop.
        switchincomingcall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    objSql.UpdateNotificationSettings("1");
                } else {
                    objSql.UpdateNotificationSettings("0");
                }
                Fillsetings();
            }
        });
        switchhangup = (SwitchCompat) findViewById(R.id.switchhangup);
        switchhangup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    objSql.UpdateNotificationHangupOn("1");
                } else {
                    objSql.UpdateNotificationHangupOn("0");
                }
                Fillsetings();
            }
        });

        // The first load can fire the listeners: with a stored "0", the switch goes from unchecked
        // to checked, the listener writes "0" again and calls Fillsetings, and that second pass
        // finds no change.
        Fillsetings();
    }

    /**
     * Redraws both switches from the database; a value of "1" unchecks a switch and any other
     * value checks it.
     */
    public void Fillsetings() {

        if (objSql.GetNotificationSettings().equals("1"))
            switchincomingcall.setChecked(false);
        else
            switchincomingcall.setChecked(true);

        if (objSql.GetNotificationSettingsHangupOn().equals("1"))
            switchhangup.setChecked(false);
        else
            switchhangup.setChecked(true);
    }


    /**
     * The toolbar's Up arrow closes the settings screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
