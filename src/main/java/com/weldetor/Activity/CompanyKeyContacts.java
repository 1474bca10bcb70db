package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Model.KeycontactPL;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** A key company's contacts, as the server has them (ViewCompanykeycontacts); a tap opens one. */
public class CompanyKeyContacts extends LegacyScreenActivity {
    final List<KeycontactPL> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Company Contacts");
        txtheading.setText(extra("cmpName"));
        lstitems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= contacts.size()) {
                    return;
                }
                Intent intent = new Intent(CompanyKeyContacts.this, KeyContactsDetails.class);
                intent.putExtra("model", contacts.get(position));
                startActivity(intent);
            }
        });
        String url;
        try {
            url = CommonMethods.BaseUrl + "ViewCompanykeycontacts?TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8")
                    + "&CompanyId=" + URLEncoder.encode(extra("CompanyId"), "UTF-8")
                    + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
        } catch (Exception e) {
            return;
        }
        Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<String> names = new ArrayList<>();
                try {
                    JSONArray rows = new JSONArray(response);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject o = rows.getJSONObject(i);
                        contacts.add(new KeycontactPL(o.getString("Sr"), o.getString("Name"), o.getString("EmailID"),
                                o.getString("Mobile"), o.getString("CountryCode"), o.getString("categoryName"),
                                o.getString("designationName"), ""));
                        names.add(o.getString("Name") + " (" + o.getString("Mobile") + ")");
                    }
                } catch (Exception e) {
                    names.add(response.equals("99") ? "No contacts" : "Failed to read the contacts");
                }
                list(names);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonMethods.ShowError("Check Your Internet Connection.", 1, CompanyKeyContacts.this);
            }
        }), "CompanyKeyContacts");
    }
}
