package com.weldetor.Activity;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;

/**
 * An address's place: where the device is now, with the address found there; Continue moves the
 * address (its serial "Sr") to this place on the server (UpdateAddress).
 */
public class geolocationAddressMapActivity extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        String url;
        try {
            url = CommonMethods.BaseUrl + "UpdateAddress?userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8")
                    + "&tokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8")
                    + "&AddressSr=" + URLEncoder.encode(String.valueOf(getIntent().getStringExtra("Sr")), "UTF-8")
                    + "&address=" + URLEncoder.encode(address, "UTF-8") + "&location=" + URLEncoder.encode(locality, "UTF-8")
                    + "&city=" + URLEncoder.encode(locality, "UTF-8") + "&state=" + URLEncoder.encode(state, "UTF-8")
                    + "&pincode=" + URLEncoder.encode(pincode, "UTF-8") + "&country=" + URLEncoder.encode(country, "UTF-8")
                    + "&latt=" + URLEncoder.encode(latitude, "UTF-8") + "&longt=" + URLEncoder.encode(longitude, "UTF-8")
                    + "&type=" + URLEncoder.encode(String.valueOf(getIntent().getStringExtra("isCmpRefAdrs")), "UTF-8")
                    + "&Accuracy=" + URLEncoder.encode(accuracy, "UTF-8");
        } catch (Exception e) {
            return;
        }
        Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(geolocationAddressMapActivity.this, response.equals("99") ? "Transaction failed. Please try again."
                        : "Location updated", Toast.LENGTH_LONG).show();
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(geolocationAddressMapActivity.this, "Check Your Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }), "UpdateAddress");
    }
}
