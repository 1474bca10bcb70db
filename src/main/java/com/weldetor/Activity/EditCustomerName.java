package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;

/** Renames a ticket's customer on the server and on the device; answers the new "Name". */
public class EditCustomerName extends LegacyScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Customer Name");
        txtheading.setText("Edit the customer's name");
        field(edtfirst, "Name", extra("Name"));
        save("Save", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = edtfirst.getText().toString().trim();
                if (name.length() == 0) {
                    CommonMethods.ShowError("Enter name", 1, EditCustomerName.this);
                    return;
                }
                String url;
                try {
                    url = CommonMethods.BaseUrl + "UpdateCustomerName?TicketSr=" + URLEncoder.encode(extra("TicketSr"), "UTF-8")
                            + "&Name=" + URLEncoder.encode(name, "UTF-8") + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8")
                            + "&TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
                } catch (Exception e) {
                    return;
                }
                CommonMethods.showdialog(EditCustomerName.this);
                Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonMethods.hidedialog();
                        if (response.equals("99")) {
                            CommonMethods.ShowError("Transaction failed. Please try again.", 1, EditCustomerName.this);
                            return;
                        }
                        objSql.UpdateTicketCustomerName(extra("TicketSr"), name);
                        setResult(RESULT_OK, new Intent().putExtra("Name", name));
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonMethods.hidedialog();
                        CommonMethods.ShowError("Check Your Internet Connection.", 1, EditCustomerName.this);
                    }
                }), "EditCustomerName");
            }
        });
    }
}
