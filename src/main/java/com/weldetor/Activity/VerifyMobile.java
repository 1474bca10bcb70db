package com.weldetor.Activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;

/**
 * Verifies a filled CRM form's mobile ("Mobile", the form's serial "sr"): the server sends it an
 * OTP (SendMobileOTP) and checks the OTP typed (VerifyMobileOTP), marking the form's mobile verified.
 */
public class VerifyMobile extends LegacyScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Verify Mobile");
        txtheading.setText("An OTP has been sent to " + extra("Mobile"));
        field(edtfirst, "OTP", "");
        call("SendMobileOTP", "", false);
        save("Verify", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edtfirst.getText().toString().trim();
                if (otp.length() == 0) {
                    CommonMethods.ShowError("Enter OTP", 1, VerifyMobile.this);
                    return;
                }
                call("VerifyMobileOTP", otp, true);
            }
        });
    }

    void call(String endpoint, String otp, final boolean verify) {
        String url;
        try {
            url = CommonMethods.BaseUrl + endpoint + "?Mobile=" + URLEncoder.encode(extra("Mobile"), "UTF-8")
                    + "&Valuesr=" + URLEncoder.encode(extra("sr"), "UTF-8") + "&otp=" + URLEncoder.encode(otp, "UTF-8")
                    + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8")
                    + "&TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
        } catch (Exception e) {
            return;
        }
        Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!verify) return;
                if (response.equals("99")) {
                    CommonMethods.ShowError("OTP NOT MATCHED", 1, VerifyMobile.this);
                    return;
                }
                objSql.UpdateCrmFormMobileVerified(extra("sr"));
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonMethods.ShowError("Check Your Internet Connection.", 1, VerifyMobile.this);
            }
        }), endpoint);
    }
}
