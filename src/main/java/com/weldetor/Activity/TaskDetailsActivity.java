package com.weldetor.Activity;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** A CRM task ("TaskId"): its form, name, date, status, who made it and its estimated revenue. */
public class TaskDetailsActivity extends LegacyScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Task");
        List<String> lines = new ArrayList<>();
        Cursor c = objSql.getcrmtask(extra("TaskId"));
        if (c.moveToFirst()) {
            txtheading.setText(c.getString(2));
            lines.add("Form: " + c.getString(1));
            lines.add("Date: " + c.getString(3));
            lines.add("Status: " + c.getString(5));
            lines.add("By: " + c.getString(6));
            lines.add("Estimated revenue: " + c.getString(7));
        } else {
            txtheading.setText("Task not found");
        }
        c.close();
        list(lines);
    }
}
