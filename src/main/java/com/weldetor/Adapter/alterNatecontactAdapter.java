package com.weldetor.Adapter;

import android.content.Context;

import com.weldetor.Model.KeycontactAlternatePL;

import java.util.ArrayList;

/** A key contact's other numbers or e-mails. */
public class alterNatecontactAdapter extends TwoLineAdapter<KeycontactAlternatePL> {

    public alterNatecontactAdapter(Context context, ArrayList<KeycontactAlternatePL> rows) {
        super(rows);
    }

    @Override
    protected String title(KeycontactAlternatePL row) {
        return row.CountryCode != null && row.CountryCode.length() > 0 ? "+" + row.CountryCode + " " + row.MobOrEmail : row.MobOrEmail;
    }

    @Override
    protected String subtitle(KeycontactAlternatePL row) {
        return row.fType;
    }
}
