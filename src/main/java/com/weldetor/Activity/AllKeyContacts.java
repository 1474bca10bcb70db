package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldetor.Model.KeycontactPL;

import java.util.ArrayList;
import java.util.List;

/** The key contacts of the categories asked ("Type": "Leads", "Customers" or both), searchable; a tap opens one. */
public class AllKeyContacts extends LegacyScreenActivity {
    final List<KeycontactPL> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Key Contacts");
        txtheading.setText(extra("Type").replace(",", ", "));
        search();
        lstitems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllKeyContacts.this, KeyContactsDetails.class);
                intent.putExtra("model", contacts.get(position));
                startActivity(intent);
            }
        });
        fill("");
    }

    @Override
    protected void fill(String search) {
        contacts.clear();
        List<String> names = new ArrayList<>();
        Cursor c = objSql.GetKeyContactTB(extra("Type"), search);
        while (c.moveToNext()) {
            contacts.add(new KeycontactPL(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), ""));
            names.add(c.getString(1) + " (" + c.getString(3) + ")");
        }
        c.close();
        title("Key Contacts (" + contacts.size() + ")");
        list(names);
    }
}
