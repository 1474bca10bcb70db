package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/** The company's CRM forms; picking one opens it to be filled (CRMFormFields). */
public class CRMForm extends LegacyScreenActivity {
    final List<String[]> forms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("CRM Forms");
        List<String> names = new ArrayList<>();
        Cursor c = objSql.getCrmForms();
        while (c.moveToNext()) {
            forms.add(new String[]{c.getString(2), c.getString(0), c.getString(4)});
            names.add(c.getString(0));
        }
        c.close();
        txtheading.setText(forms.isEmpty() ? "No CRM forms yet" : "Fill a form");
        list(names);
        lstitems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CRMForm.this, CRMFormFields.class);
                intent.putExtra("FormId", forms.get(position)[0]);
                intent.putExtra("Heading", forms.get(position)[1]);
                intent.putExtra("geolocation", forms.get(position)[2]);
                intent.putExtra("Name", "");
                intent.putExtra("Mobile", "");
                startActivity(intent);
            }
        });
    }
}
