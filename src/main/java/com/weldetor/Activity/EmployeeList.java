package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/** Picks an employee of the team (search by name); answers EmpId and EmpName. */
public class EmployeeList extends LegacyScreenActivity {
    final List<String[]> employees = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Employees");
        txtheading.setText("Pick an employee");
        search();
        lstitems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("EmpId", employees.get(position)[1]);
                result.putExtra("EmpName", employees.get(position)[0]);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        fill("");
    }

    @Override
    protected void fill(String search) {
        employees.clear();
        List<String> names = new ArrayList<>();
        Cursor c = objSql.GetEmployeelist(search);
        while (c.moveToNext()) {
            employees.add(new String[]{c.getString(0), c.getString(1)});
            names.add(c.getString(0) + (c.getString(2) == null || c.getString(2).isEmpty() ? "" : " (" + c.getString(2) + ")"));
        }
        c.close();
        list(names);
    }
}
