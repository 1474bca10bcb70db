/*
 * Loads an SMS template for one record from the server and sends the edited text back. onCreate
 * wires the views, builds the shared progress dialog and reads the "valuesr" extra, then calls
 * GetsmsTemplate, which fills the mobile, telecode and text fields from a JSON reply. Tapping the
 * update view runs SendSms once the text is long enough. Both requests read the user id and device
 * id from AsSqlLite each time they build a URL, and both report results through ShowError, whose
 * type decides whether the screen closes.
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

public class SendSMS extends AppCompatActivity {
    EditText txttelecode,txtsmstext,txtMobile;
    TextView txtupdate;
    ImageView imgcross;
    ProgressDialog pg;
    /**
     * Record key from the launching intent; stays empty when the intent has no extras, and is sent
     * as ValueSr in both requests.
     */
    String valuesr="";
    AsSqlLite objSql;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendsms);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        txttelecode=(EditText)findViewById(R.id.txttelecode) ;
        txtsmstext=(EditText)findViewById(R.id.txtsmstext) ;
        txtMobile=(EditText)findViewById(R.id.txtMobile) ;
        txtupdate=(TextView) findViewById(R.id.txtupdate);
        imgcross=(ImageView)findViewById(R.id.imgcross);
        imgcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least three characters: "Hi" (length 2) gets the field error, while
                // "Hey" (length 3) is sent.
                if(txtsmstext.getText().toString().length()>2) {
                    SendSms();
                }else
                {
                    txtsmstext.setError("Enter SMS Text");
                }
            }
        });

        // Must be built before GetsmsTemplate runs at the end of onCreate, because
        // showProgressDialog uses it straight away.
        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");
        // Returns true for every key, so the dialog swallows all key input; the back key finishes
        // the whole screen rather than only closing the dialog.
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
        objSql=new AsSqlLite(getApplicationContext());
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            valuesr=bundle.getString("valuesr");
        }
        GetsmsTemplate();
    }
    private void GetsmsTemplate() {
        String dataUrl = "";
        try {
            String userId = objSql.getuserId();
            String devicetoken = objSql.getdeviceId();
            // Each value is URL-encoded so spaces or ampersands in the ids can't break the query
            // string; the device id goes out as Tokenkey.
            String data = "UserId=" + URLEncoder.encode(userId, "UTF-8") + "&" +
                    "ValueSr=" + URLEncoder.encode(valuesr, "UTF-8") + "&" +
                    "Tokenkey=" + URLEncoder.encode(devicetoken, "UTF-8");

            String extraData = data;
            dataUrl = CommonMethods.BaseUrl + "GetsmsTemplete?" + extraData;
            Log.d("CheckApplyJob", "CheckApplyJob:response " + CommonMethods.BaseUrl + "GetsmsTemplete");
        } catch (Exception e) {
        }

        String TAG = "GetsmsTemplete";
        // Asks Controller to cancel anything still queued under this tag before a new request is
        // queued with the same tag.
        Controller.getInstance().cancelPendingRequests(TAG);
        showProgressDialog();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, dataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("CheckApplyJob", "CheckApplyJob:response " + response);
                    // The reply must be a JSON object holding all three keys; a missing key
                    // throws, no field is updated, and the dialog is still hidden below.
                    JSONObject json = new JSONObject(response);
                    String rmdMobile = json.getString("rmdMobile");
                    String assignTotelecode = json.getString("assignTotelecode");
                    String autoSmsOnResponse = json.getString("autoSmsOnResponse");
                    Log.d("CheckApplyJob", "CheckApplyJob:response " + autoSmsOnResponse);
                    txtMobile.setText(rmdMobile);
                    txttelecode.setText(assignTotelecode);
                    txtsmstext.setText(autoSmsOnResponse);
                } catch (Exception ex) {

                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Type 1 closes the screen after OK, so a failed template load leaves this screen
                // entirely.
                ShowError("Check Your Internet Connection", 1);
            }
        });
        Controller.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }
    private void SendSms() {
        String dataUrl="";
        try {
            String userId = objSql.getuserId();
            String devicetoken=objSql.getdeviceId();
            // The SMS text travels in the query string of a GET, encoded as UTF-8; unlike the
            // template request, no Tokenkey is added.
            String data = "UserId=" + URLEncoder.encode(userId, "UTF-8") + "&" +
                    "ValueSr=" + URLEncoder.encode(valuesr, "UTF-8") + "&" +
                    "SMStext=" + URLEncoder.encode(txtsmstext.getText().toString(), "UTF-8");

            String extraData = data;
            dataUrl = CommonMethods.BaseUrl+"viaCRMFrmSndSms?" + extraData;
            Log.d("CheckApplyJob", "CheckApplyJob:response " + dataUrl);
        } catch (Exception e) {
        }

        String TAG = "viaCRMFrmSndSms";
        Controller.getInstance().cancelPendingRequests(TAG);
        showProgressDialog();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, dataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply containing "Failed!" or exactly "99" is shown with type 2, so the
                    // user stays here and can edit and send again; any other reply is shown with
                    // type 1 and closes the screen after OK.
                    if(response.contains("Failed!") || response.equals("99")){
                        ShowError(response, 2);
                    }
                    else {
                        ShowError(response, 1);

                    }

                } catch (Exception ex) {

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
        Controller.getInstance().addToRequestQueue(jsonObjectRequest, TAG);

    }
    private void showProgressDialog() {
        pg.show();
    }
    private void hideProgressDialog() {
        // The isShowing check lets both the success and error paths call this safely; hide keeps
        // the same dialog object, so the next request can show it again.
        if (pg.isShowing())
            pg.hide();
    }
    // type 1 closes the screen once the message is confirmed
    public void ShowError(String str, final int type) {

        // Any exception while building or showing the alert is swallowed, so no message appears in
        // that case.
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(str);
            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Any other type only dismisses the alert and keeps this screen open.
                            if (type == 1) {
                                finish();
                            }
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        } catch (Exception e) {
        }


    }
}
