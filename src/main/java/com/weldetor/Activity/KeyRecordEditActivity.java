package com.weldetor.Activity;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;

/** Sends a key company's or contact's changes to the server, then syncs that list again and answers RESULT_OK. */
public abstract class KeyRecordEditActivity extends LegacyScreenActivity {

    protected void send(String endpoint, String[][] params, final Class<?> sync) {
        StringBuilder url = new StringBuilder(CommonMethods.BaseUrl + endpoint + "?userID=");
        try {
            url.append(URLEncoder.encode(objSql.getuserId(), "UTF-8")).append("&tokenKey=").append(URLEncoder.encode(objSql.getdeviceId(), "UTF-8"));
            for (String[] p : params) url.append('&').append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        } catch (Exception e) {
            return;
        }
        CommonMethods.showdialog(this);
        Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonMethods.hidedialog();
                if (response.equals("99")) {
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, KeyRecordEditActivity.this);
                    return;
                }
                startService(new Intent(KeyRecordEditActivity.this, sync));
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Check Your Internet Connection.", 1, KeyRecordEditActivity.this);
            }
        }), endpoint);
    }
}
