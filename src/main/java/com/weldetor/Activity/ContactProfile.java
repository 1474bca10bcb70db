package com.weldetor.Activity;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** A customer (by mobile): name and number, with their tickets and the CRM forms filled for them. */
public class ContactProfile extends LegacyScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Contact");
        txtheading.setText(extra("Name"));
        String mobile = extra("Mobile");
        info(mobile.equals(extra("AcMobile")) || extra("AcMobile").length() == 0 ? mobile : mobile + " / " + extra("AcMobile"));
        List<String> history = new ArrayList<>();
        Cursor c = objSql.GetContactHistory(mobile);
        while (c.moveToNext()) history.add(c.getString(0));
        c.close();
        if (history.isEmpty()) history.add("No tickets or CRM forms yet");
        list(history);
    }
}
