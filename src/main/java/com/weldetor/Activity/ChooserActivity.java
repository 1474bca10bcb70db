package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.weldetor.Adapter.CustomAdapter;
import com.weldetor.Service.InsertRemindertoserver;
import com.weldetor.Utility.CommonMethods;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts on a reminder ("CallId" of a customer's "Mobile"): its new state, under In Progress (follow
 * up, escalate, review) or Closed (converted, lost), with remarks and, while in progress, the next
 * date. The reminder is kept to send (InsertRemindertoserver).
 */
public class ChooserActivity extends LegacyScreenActivity {
    /** Colour of the choices' text (CustomAdapter). */
    public String TextColour = "#212121";
    static final String[] STATES = {"In Progress", "Follow up", "Escalate", "Review", "Closed", "Converted", "Lost"};
    /** The reminder kind (RmdType) of each state; "" for the two headings. */
    static final String[] KINDS = {"", "1", "2", "6", "", "4", "5"};
    Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Update Reminder");
        txtheading.setText(extra("Mobile"));
        spinner = new Spinner(this);
        spinner.setAdapter(new CustomAdapter(this, STATES));
        ((android.view.ViewGroup) txtheading.getParent()).addView(spinner, 2);
        int preset = 1;
        for (int i = 0; i < KINDS.length; i++) if (KINDS[i].length() > 0 && KINDS[i].equals(extra("RmdType"))) preset = i;
        spinner.setSelection(preset);
        field(edtfirst, "Next date (yyyy-MM-dd HH:mm)", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L)));
        field(edtsecond, "Remarks", "");
        save("Save", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int picked = spinner.getSelectedItemPosition();
                if (KINDS[picked].length() == 0) {
                    CommonMethods.ShowError("Select what to do", 1, ChooserActivity.this);
                    return;
                }
                String next = "";
                if (picked < 4) {
                    try {
                        next = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                                new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(edtfirst.getText().toString().trim()));
                    } catch (java.text.ParseException e) {
                        CommonMethods.ShowError("Enter the date as yyyy-MM-dd HH:mm", 1, ChooserActivity.this);
                        return;
                    }
                }
                objSql.UpdateReminderAction(extra("CallId"), KINDS[picked], edtsecond.getText().toString().trim(), next, picked < 4);
                startService(new Intent(ChooserActivity.this, InsertRemindertoserver.class));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
