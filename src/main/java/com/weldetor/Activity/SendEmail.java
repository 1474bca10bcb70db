/*
 * A screen that loads an email template for the record given by the "valuesr" extra from a web
 * service and lets the user edit and send it. onCreate wires the views and the progress dialog,
 * then GetsmsTemplate sends a Volley GET and fills the recipient, telecode and body fields from
 * the JSON reply. Tapping update sends the edited body in a second GET. Replies and network
 * failures surface through ShowError, where status 1 closes the screen on OK. Both requests share
 * the progress dialog and go through Controller's queue under a tag whose pending requests are
 * cancelled first.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SendEmail extends AppCompatActivity {
    ProgressDialog pg;
    AsSqlLite objSql;
    EditText txttelecode,txtMobile;
    EditText txtsmstext;
    /**
     * Sent as ValueSr in both requests; stays empty when the activity starts without extras.
     */
    String valuesr = "";
    TextView txtupdate;
    ImageView imgcross;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendemail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        txttelecode=(EditText)findViewById(R.id.txttelecode);
        txtsmstext = (EditText) findViewById(R.id.txtsmstext);
        txtMobile = (EditText) findViewById(R.id.txtMobile);
        txtupdate = (TextView) findViewById(R.id.txtupdate);
        imgcross = (ImageView) findViewById(R.id.imgcross);
        imgcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The body must be longer than 2 characters; for example, "Hi" is rejected and
                // "Hi!" is sent.
                if (txtsmstext.getText().toString().length()>2){
                    SendEmail();
                } else {
                    txtsmstext.setError("Enter SMS Text");
                }
            }
        });
        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");
        // Returns true for every key, so the progress dialog consumes all key presses; Back closes
        // the activity.
        pg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (pg != null) {
                        finish();
                    }
                }
                return true;
            }
        });
        objSql = new AsSqlLite(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            valuesr = extras.getString("valuesr");
        }
        // Runs after objSql is created because the request reads the stored user id and device id.
        GetsmsTemplate();
    }

    private void GetsmsTemplate() {
        String url = "";
        try {
            String userId = objSql.getuserId();
            String Tokenkey = objSql.getdeviceId();
            String urlParameters = "";
            // Each value is URL-encoded as UTF-8 so spaces and symbols survive in the query
            // string; for example, "a b" becomes "a+b".
            urlParameters = "UserId=" +
                    URLEncoder.encode(userId, "UTF-8") + "&ValueSr=" +
                    URLEncoder.encode(valuesr, "UTF-8") + "&Tokenkey=" +
                    URLEncoder.encode(Tokenkey, "UTF-8");

            url = CommonMethods.BaseUrl + "GetsmsTemplete?" + urlParameters;
            Log.d("CheckApplyJob", "CheckApplyJob:response " + CommonMethods.BaseUrl + "GetsmsTemplete");
        } catch (Exception eSend) {

        }
        String tag_json_obj = "GetsmsTemplete";
        // Cancels any earlier template request under the same tag, so repeated calls do not stack.
        Controller.getInstance().cancelPendingRequests(tag_json_obj);
        showProgressDialog();
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("CheckApplyJob", "CheckApplyJob:response " + response);
                            JSONObject object = new JSONObject(response);
                            // getString throws if a key is missing. The catch then leaves the
                            // fields unchanged, and the progress dialog is still hidden below.
                            String rmdEmail = object.getString("rmdEmail");
                            String assignTotelecode = object.getString("assignTotelecode");
                            String autoEmlOnResponse = object.getString("autoEmlOnResponse");
                            // Bodies longer than 5 characters have "<br/>" turned into newlines
                            // for editing; for example, "Hi<br/>Bye" becomes two lines.
                            if (autoEmlOnResponse.length() > 5) {
                                autoEmlOnResponse = autoEmlOnResponse.replace("<br/>", "\n");
                            }
                            Log.d("CheckApplyJob", "CheckApplyJob:response " + autoEmlOnResponse);
                            txtMobile.setText(rmdEmail);
                            txttelecode.setText(assignTotelecode);
                            txtsmstext.setText(autoEmlOnResponse);
                        } catch (Exception es) {

                        }
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Status 1, so tapping OK closes the screen.
                ShowError("Check Your Internet Connection", 1);
            }
        });
        Controller.getInstance().addToRequestQueue(req, tag_json_obj);
    }

    private void SendEmail() {
        String url = "";
        try {
            String userId = objSql.getuserId();
            objSql.getdeviceId();
            String urlParameters = "";
            // emlCmpD is always "0", and EmailText carries the edited body.
            urlParameters = "UserId=" +
                    URLEncoder.encode(userId, "UTF-8") + "&ValueSr=" +
                    URLEncoder.encode(valuesr, "UTF-8") + "&emlCmpD=" +
                    URLEncoder.encode("0", "UTF-8") + "&EmailText=" +
                    URLEncoder.encode(txtsmstext.getText().toString(), "UTF-8");
            url = CommonMethods.BaseUrl + "viaCRMFrmSndEmail?" + urlParameters;
            Log.d("CheckApplyJob", "CheckApplyJob:response " + url);
        } catch (Exception eSend) {

        }
        String tag_json_obj = "viaCRMFrmSndSms";
        Controller.getInstance().cancelPendingRequests(tag_json_obj);
        showProgressDialog();
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply containing "Failed!" or equal to "99" uses status 2 and
                            // keeps the screen open for another try. Any other reply uses status 1
                            // and closes the screen on OK.
                            if (response.contains("Failed!") || response.equals("99")) {
                                ShowError(response, 2);
                            } else {
                                ShowError(response, 1);
                            }
                        } catch (Exception es) {
                        }
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                ShowError("Check Your Internet Connection", 1);
            }
        });
        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Controller.getInstance().addToRequestQueue(req, tag_json_obj);
    }

    private void showProgressDialog() {
        pg.show();
    }

    /**
     * Hides only a visible dialog; hide keeps the same instance for the next showProgressDialog
     * call.
     */
    private void hideProgressDialog() {
        if (pg.isShowing()) {
            pg.hide();
        }
    }
    /**
     * Shows Message in an OK dialog. Status 1 finishes the activity when OK is tapped, and any
     * other status only closes the dialog. Errors while building the dialog are ignored.
     */
    public void ShowError(String Message, int Status) {
        try {
            final int stat = Status;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface arg0, int arg1) {
                    if (stat == 1) {
                        finish();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception dd) {
        }
    }
}
