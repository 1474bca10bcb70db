package com.weldetor.Adapter;

import android.content.Context;

import com.weldetor.Model.CalllogsPL;

import java.util.ArrayList;

/**
 * Calls whose recording waits to be uploaded (as Pendinguploads fills them): the name and
 * number, with when, how long and how often the upload failed.
 */
public class PendingAdapter extends TwoLineAdapter<CalllogsPL> {

    public PendingAdapter(Context context, ArrayList<CalllogsPL> rows) {
        super(rows);
    }

    @Override
    protected String title(CalllogsPL row) {
        return join(row.CName, row.CustomerName);
    }

    @Override
    protected String subtitle(CalllogsPL row) {
        return join(row.cDt, row.upfl + " s", row.SMSText == null || row.SMSText.equals("0") ? "" : "failed " + row.SMSText + " times");
    }
}
