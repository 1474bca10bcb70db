package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The CRM forms' reminder filter: the telecodes picked (comma list "strTelecode") and the dates
 * (yyyy-MM-dd, "strfromdate", "strtodate"), answered as they come.
 */
public class FilterClass extends LegacyScreenActivity {
    final List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Filter");
        txtheading.setText("Telecodes");
        field(edtfirst, "From (yyyy-MM-dd)", extra("strfromdate"));
        field(edtsecond, "To (yyyy-MM-dd)", extra("strtodate"));
        Cursor c = objSql.GetAllTelecodes();
        while (c.moveToNext()) codes.add(c.getString(0));
        c.close();
        lstitems.setVisibility(View.VISIBLE);
        lstitems.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        lstitems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, codes));
        List<String> picked = Arrays.asList(extra("strTelecode").split(","));
        for (int i = 0; i < codes.size(); i++) lstitems.setItemChecked(i, picked.contains(codes.get(i)));
        save("Apply", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder telecodes = new StringBuilder();
                for (int i = 0; i < codes.size(); i++) {
                    if (!lstitems.isItemChecked(i)) continue;
                    if (telecodes.length() > 0) telecodes.append(',');
                    telecodes.append(codes.get(i));
                }
                Intent result = new Intent();
                result.putExtra("strTelecode", telecodes.toString());
                result.putExtra("strfromdate", edtfirst.getText().toString().trim());
                result.putExtra("strtodate", edtsecond.getText().toString().trim());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
