package com.weldetor.Adapter;

import android.content.Context;

import com.weldetor.Model.OfflineCrmformPL;

import java.util.ArrayList;

/** Filled CRM forms with their reminders: the customer and form, with the reminder's date, assignee and telecode. */
public class OfflineCrmFormAdapter extends TwoLineAdapter<OfflineCrmformPL> {

    public OfflineCrmFormAdapter(Context context, ArrayList<OfflineCrmformPL> rows) {
        super(rows);
    }

    @Override
    protected String title(OfflineCrmformPL row) {
        return join(row.cName, row.FormName);
    }

    @Override
    protected String subtitle(OfflineCrmformPL row) {
        return join(row.cMobile, row.Shedulingdate, row.assigntoName, row.Telecode);
    }
}
