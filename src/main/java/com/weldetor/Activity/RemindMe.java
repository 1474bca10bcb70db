package com.weldetor.Activity;

import android.os.Bundle;
import android.view.View;

import com.weldetor.Utility.CommonMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Holds a ticket at its stage until a date and time, when it is due again. */
public class RemindMe extends TicketStageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Hold Job");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 0);
        field(edtfirst, "Remind on (yyyy-MM-dd HH:mm)", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(tomorrow.getTime()));
        action("Hold", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String when;
                try {
                    when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(edtfirst.getText().toString().trim()));
                } catch (java.text.ParseException e) {
                    CommonMethods.ShowError("Enter the date as yyyy-MM-dd HH:mm", 1, RemindMe.this);
                    return;
                }
                done(stage, "3", "HOLD", CrntStg, when, edtsecond.getText().toString().trim());
            }
        });
    }
}
