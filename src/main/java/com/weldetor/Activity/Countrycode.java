package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.CountrycodeAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.RecyclerTouchListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Country picker: every country of the device's list with its dialling code, under a heading per
 * first letter. A tap returns the country's name as "Country" and its code as "Code".
 */
public class Countrycode extends AppCompatActivity {
    final List<String> names = new ArrayList<>();
    final List<String> codes = new ArrayList<>();
    final List<String> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrycode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Country");

        Cursor c = new AsSqlLite(getApplicationContext()).getCountries();
        String letter = "";
        while (c.moveToNext()) {
            String name = c.getString(0);
            String first = name.substring(0, 1).toUpperCase();
            categories.add(first.equals(letter) ? "" : first);
            letter = first;
            names.add(name);
            codes.add(c.getString(1));
        }
        c.close();

        RecyclerView list = (RecyclerView) findViewById(R.id.countrylist);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CountrycodeAdapter(this, names, codes, categories));
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) return;
                Intent result = new Intent();
                result.putExtra("Country", names.get(position));
                result.putExtra("Code", codes.get(position));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /** Shows the flag image of that name from the assets, or nothing when there is none. */
    public void openImageInAssets(String fileName, ImageView view) {
        try (InputStream in = getAssets().open(fileName)) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            view.setImageDrawable(null);
        }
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
