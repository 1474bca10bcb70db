package com.weldetor.Activity;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Service.SynchKeycontactData;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;

/**
 * A key contact's place: the person given (category, name, mobile, e-mail, designation, other
 * number and e-mail) is added with the address found here (AddKeyContacts); answers RESULT_OK.
 */
public class AddKeyContactLocation extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        StringBuilder url = new StringBuilder(CommonMethods.BaseUrl + "AddKeyContacts?type=1");
        try {
            String[][] params = {{"userID", objSql.getuserId()}, {"tokenKey", objSql.getdeviceId()}, {"category", x("category")},
                    {"personName", x("personName")}, {"personMobile", x("personMobile")}, {"personEmail", x("personEmail")},
                    {"designationSr", x("designationSr")}, {"ccode", x("ccode")}, {"altMobile", x("altMobile")},
                    {"altEmail", x("altEmail")}, {"altMobileCountryCode", x("altMobileCountryCode")}, {"cmpName", ""},
                    {"address", address}, {"location", locality}, {"city", locality}, {"state", state}, {"pincode", pincode},
                    {"country", country}, {"latt", latitude}, {"longt", longitude}, {"Accuracy", accuracy}};
            for (String[] p : params) url.append('&').append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        } catch (Exception e) {
            return;
        }
        CommonMethods.showdialog(this);
        Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonMethods.hidedialog();
                if (!response.contains("Successfully added")) {
                    CommonMethods.ShowError(response.equals("99") ? "Transaction failed. Please try again." : response, 1,
                            AddKeyContactLocation.this);
                    return;
                }
                startService(new Intent(AddKeyContactLocation.this, SynchKeycontactData.class));
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Check Your Internet Connection.", 1, AddKeyContactLocation.this);
            }
        }), "AddKeyContacts");
    }

    private String x(String name) {
        String v = getIntent().getStringExtra(name);
        return v == null ? "" : v;
    }
}
