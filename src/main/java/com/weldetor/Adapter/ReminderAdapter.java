package com.weldetor.Adapter;

import android.content.Context;

import com.weldetor.Fragment.RemindersFragment;
import com.weldetor.Model.RemidersPL;

import java.util.ArrayList;

/** Call reminders: the customer (or the name given to the number), with the date, telecode and remarks. */
public class ReminderAdapter extends TwoLineAdapter<RemidersPL> {

    public ReminderAdapter(Context context, ArrayList<RemidersPL> rows, String userId, RemindersFragment fragment) {
        super(rows);
    }

    @Override
    protected String title(RemidersPL row) {
        return join(row.CustomerName != null && row.CustomerName.length() > 0 ? row.CustomerName : row.Name, row.Mobile);
    }

    @Override
    protected String subtitle(RemidersPL row) {
        return join(row.Shedulingdate, row.Telecode, row.Remarks);
    }
}
