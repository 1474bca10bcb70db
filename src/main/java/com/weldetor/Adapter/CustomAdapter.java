/*
 * Supplies rows for a spinner or list from an array of strings. Ordinary entries are drawn as
 * plain text in the hosting ChooserActivity's text colour. The entries "In Progress" and "Closed"
 * are drawn as section headings instead, with the plain text hidden.
 */
package com.weldetor.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Activity.ChooserActivity;
import com.weldetor.R;

public class CustomAdapter extends BaseAdapter {
    Activity context;
    String[] countryNames;

    LayoutInflater inflter;

    public CustomAdapter(Activity applicationContext, String[] countryNames) {
        this.context = applicationContext;
        this.countryNames = countryNames;

        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The count is the array length, so the array must not be null.
        return countryNames.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call; the passed-in view is not reused.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        TextView names = (TextView) view.findViewById(R.id.textView);
        TextView txtheading = (TextView) view.findViewById(R.id.txtheading);

        LinearLayout lnrheading = (LinearLayout) view.findViewById(R.id.lnrheading);
        names.setText(countryNames[i]);


        // Reset both views for every row first, so only the two heading entries switch to the
        // heading layout.
        lnrheading.setVisibility(View.GONE);
        names.setVisibility(View.VISIBLE);
        // The context must be a ChooserActivity, and its TextColour must be a string
        // Color.parseColor accepts, such as "#000000".
        names.setTextColor(Color.parseColor(((ChooserActivity) context).TextColour));
        if (countryNames[i].equals("In Progress")) {
            txtheading.setText("In Progress");
            lnrheading.setVisibility(View.VISIBLE);
            names.setVisibility(View.GONE);

        } else if (countryNames[i].equals("Closed")) {
            txtheading.setText("Closed");
            lnrheading.setVisibility(View.VISIBLE);
            names.setVisibility(View.GONE);
        }

        return view;
    }
}
