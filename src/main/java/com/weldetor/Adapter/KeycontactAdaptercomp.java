package com.weldetor.Adapter;

import android.content.Context;

import com.weldetor.Model.KeycontactPL;

import java.util.ArrayList;

/** A company's key contacts: name, with mobile, designation and e-mail. */
public class KeycontactAdaptercomp extends TwoLineAdapter<KeycontactPL> {

    public KeycontactAdaptercomp(Context context, ArrayList<KeycontactPL> rows) {
        super(rows);
    }

    @Override
    protected String title(KeycontactPL row) {
        return row.Name;
    }

    @Override
    protected String subtitle(KeycontactPL row) {
        return join(row.Mobile, row.designation, row.EmailID);
    }
}
