package com.weldetor.Adapter;

import android.content.Context;

import com.weldetor.Model.OfflineCrmformPL;

import java.util.ArrayList;

/** A customer's filled CRM forms: the form, with when it was filled and its reminder. */
public class OfflineCrmFormAdapterUser extends TwoLineAdapter<OfflineCrmformPL> {

    public OfflineCrmFormAdapterUser(Context context, ArrayList<OfflineCrmformPL> rows) {
        super(rows);
    }

    @Override
    protected String title(OfflineCrmformPL row) {
        return row.FormName;
    }

    @Override
    protected String subtitle(OfflineCrmformPL row) {
        return join(row.cDt, row.Shedulingdate);
    }
}
