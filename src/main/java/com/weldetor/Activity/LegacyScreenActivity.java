package com.weldetor.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's plain screens (activity_legacy_screen): a title bar with Up, a heading, an
 * information line, up to two fields, a Save button and a list. Each screen shows only the parts
 * it uses.
 */
public abstract class LegacyScreenActivity extends AppCompatActivity {
    protected AsSqlLite objSql;
    protected TextView txtheading, txtinfo, txtsave;
    protected EditText edtfirst, edtsecond;
    protected ListView lstitems;
    protected final List<String> rows = new ArrayList<>();
    protected ArrayAdapter<String> rowsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objSql = new AsSqlLite(getApplicationContext());
        txtheading = (TextView) findViewById(R.id.txtheading);
        txtinfo = (TextView) findViewById(R.id.txtinfo);
        txtsave = (TextView) findViewById(R.id.txtsave);
        edtfirst = (EditText) findViewById(R.id.edtfirst);
        edtsecond = (EditText) findViewById(R.id.edtsecond);
        lstitems = (ListView) findViewById(R.id.lstitems);
        rowsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lstitems.setAdapter(rowsAdapter);
        for (View v : new View[]{txtinfo, edtfirst, edtsecond, txtsave, lstitems}) v.setVisibility(View.GONE);
    }

    /** Sets the title bar's text. */
    protected void title(String title) {
        getSupportActionBar().setTitle(title);
    }

    /** Shows a field with its hint and starting text. */
    protected void field(EditText field, String hint, String text) {
        field.setVisibility(View.VISIBLE);
        field.setHint(hint);
        field.setText(text == null ? "" : text);
    }

    /** Shows the first field as a search box: the list is filled again (fill) at each change. */
    protected void search() {
        field(edtfirst, "Search", "");
        edtfirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fill(s.toString());
            }
        });
    }

    /** Fills the list for a search (screens that search). */
    protected void fill(String search) {
    }

    /** Shows the information line. */
    protected void info(String text) {
        txtinfo.setVisibility(View.VISIBLE);
        txtinfo.setText(text);
    }

    /** Shows the Save button with its label, doing what is given. */
    protected void save(String label, View.OnClickListener onSave) {
        txtsave.setVisibility(View.VISIBLE);
        txtsave.setText(label);
        txtsave.setOnClickListener(onSave);
    }

    /** Shows the list with these rows. */
    protected void list(List<String> items) {
        lstitems.setVisibility(View.VISIBLE);
        rows.clear();
        rows.addAll(items);
        rowsAdapter.notifyDataSetChanged();
    }

    /** A string extra, "" when absent. */
    protected String extra(String name) {
        String v = getIntent().getStringExtra(name);
        return v == null ? "" : v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
