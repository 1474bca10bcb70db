package com.weldetor.Adapter;

import android.content.Context;

import com.weldetor.Model.KeyCompanytPL;

import java.util.ArrayList;

/** Key companies: name, with category and location. */
public class KeyCompanyAdapter extends TwoLineAdapter<KeyCompanytPL> {

    public KeyCompanyAdapter(Context context, ArrayList<KeyCompanytPL> rows) {
        super(rows);
    }

    @Override
    protected String title(KeyCompanytPL row) {
        return row.CompanyName;
    }

    @Override
    protected String subtitle(KeyCompanytPL row) {
        return join(row.categoryName, row.Location);
    }
}
