package com.weldetor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.conbase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates a ticket of a template (FormId, Heading) for a customer's name and mobile with remarks
 * (CreateTicket), with the image shared into the app ("imageUri") when there is one; the new
 * ticket comes to the device with the next task sync, started at once.
 */
public class CreateTasks extends LegacyScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("New " + extra("Heading"));
        txtheading.setText(extra("Heading"));
        field(edtfirst, "Customer name", extra("Name"));
        field(edtsecond, "Mobile", extra("Mobile"));
        info("Remarks: " + extra("Remarks"));
        save("Create", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtfirst.getText().toString().trim();
                String mobile = edtsecond.getText().toString().trim();
                if (name.length() == 0 || mobile.length() == 0) {
                    CommonMethods.ShowError("Enter the customer's name and mobile", 1, CreateTasks.this);
                    return;
                }
                create(name, mobile);
            }
        });
    }

    /** What else is kept once the server has made the ticket (its number). */
    protected void onCreated(String ticketNo) {
    }

    void create(String name, String mobile) {
        String url;
        try {
            url = CommonMethods.BaseUrl + "CreateTicket?TicketTypeID=" + URLEncoder.encode(extra("FormId"), "UTF-8")
                    + "&CustName=" + URLEncoder.encode(name, "UTF-8") + "&Mobile=" + URLEncoder.encode(mobile, "UTF-8")
                    + "&Remarks=" + URLEncoder.encode(extra("Remarks"), "UTF-8")
                    + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8")
                    + "&TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
        } catch (Exception e) {
            return;
        }
        final Map<String, String> image = image();
        CommonMethods.showdialog(this);
        Controller.getInstance().addToRequestQueue(new StringRequest(image.isEmpty() ? Request.Method.GET : Request.Method.POST, url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonMethods.hidedialog();
                if (response.equals("99")) {
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, CreateTasks.this);
                    return;
                }
                onCreated(response);
                startService(new Intent(Intent.ACTION_SYNC, null, CreateTasks.this, GetNewCrmTasks.class));
                setResult(RESULT_OK, new Intent().putExtra("TicketNo", response));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Check Your Internet Connection.", 1, CreateTasks.this);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return image;
            }
        }, "CreateTicket");
    }

    /** The shared image's name and Base64 content (ImgName, ImgData); empty without one. */
    Map<String, String> image() {
        Map<String, String> image = new HashMap<>();
        if (extra("imageUri").length() == 0) return image;
        Uri uri = Uri.parse(extra("imageUri"));
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            image.put("ImgName", uri.getLastPathSegment());
            image.put("ImgData", conbase.encodeBytes(bytes.toByteArray()));
        } catch (Exception e) {
            image.clear();
        }
        return image;
    }
}
