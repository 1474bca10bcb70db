/*
 * Shows a code-entry screen for the phone number and country passed in the extras. Once four
 * characters are entered, it sends them with device details to the server's MobileCrmVerifyOTP
 * endpoint, which does the actual check. A one-second Handler loop counts down from 30, then
 * offers a resend button that restarts the count and starts ResendverificationcodeNew with the
 * number. A receiver for the in-app "Verificationcallotpsent" broadcast copies its "SMSText" extra
 * into the code field, feeding the same text watcher as typing. A JSON reply with status "SUCCESS"
 * stores its tokenKey locally and replaces the task with ListEmailId, passing on the token,
 * country code, parent id and number.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Service.ResendverificationcodeNew;
import com.weldetor.Utility.CommonMethods;

import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class VerificationNew extends AppCompatActivity {
    /**
     * Phone number from the "Mobile" extra. It is sent as "mobile" in the verify request, given to
     * the resend service and forwarded to ListEmailId.
     */
    String Mobile;
    /**
     * Opened by the text watcher when four characters are entered and dismissed when the verify
     * task finishes.
     */
    ProgressDialog pg;
    private final Handler handler = new Handler();
    TextView txtmsg, txtwrongno, txttime, txtverify;
    TextView btndisplay, btnregister;
    AsSqlLite objSql;
    EditText txtmobile;
    /**
     * Country details from the extras; they are used in the heading texts and in the verify
     * request.
     */
    String countryname = "", contryCode = "";
    /**
     * Shared helper that supplies the base URL and the base token key for the request.
     */
    CommonMethods objcm = new CommonMethods();
    /**
     * Set by a back press and by a successful verification; once it is true, the next countdown
     * tick stops rescheduling.
     */
    Boolean checkBackbtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objSql = new AsSqlLite(getApplicationContext());
        btndisplay = (TextView) findViewById(R.id.btndisplay);
        btnregister = (TextView) findViewById(R.id.btnregister);
        txttime = (TextView) findViewById(R.id.txttime);
        txtmsg = (TextView) findViewById(R.id.txtmsg);
        txtverify = (TextView) findViewById(R.id.txtverify);
        txtwrongno = (TextView) findViewById(R.id.txtwrongno);
        txtmobile = (EditText) findViewById(R.id.txtmobile);
        IntentFilter intentFil = new IntentFilter();
        intentFil.addAction("Verificationcallotpsent");
        // Registered as not exported, so only in-app broadcasts with this action reach
        // UpdateverificationReceiver.
        ContextCompat.registerReceiver(this, UpdateverificationReceiver, intentFil, ContextCompat.RECEIVER_NOT_EXPORTED);
        btnregister.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Mobile = extras.getString("Mobile");
            contryCode = extras.getString("contryCode");
            countryname = extras.getString("countryname");
            // Example: contryCode "44" and Mobile "7000000000" show "+44 7000000000" here and
            // "Verify +44 7000000000" below.
            txtmsg.setText("+" + contryCode + " " + Mobile);
            txtverify.setText("Verify" + " +" + contryCode + " " + Mobile);

        }

        txtmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // There is no local comparison: any four characters start a request and the server
                // decides. Each time the field reaches exactly four characters a new task starts,
                // so editing back and forth can send several requests.
                if (editable.length() == 4) {
                    pg = ProgressDialog.show(VerificationNew.this, "", "Please Wait...");
                    // The entered code goes in through the task's constructor; the execute
                    // argument is not read.
                    new Updateverficationsts(editable.toString()).execute("");

                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });


        txtwrongno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });

        btnregister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resetting tm restarts the count because the tick loop keeps rescheduling itself
                // at zero. Example: with tm at 0, the click sets it to 30 and the next tick shows
                // "00:29".
                tm = 30;
                btndisplay.setVisibility(View.VISIBLE);
                btnregister.setVisibility(View.GONE);
                Intent i = new Intent("android.intent.action.SYNC", null, VerificationNew.this, ResendverificationcodeNew.class);
                // Unlike the resend intent in Verification, this one carries the number along with
                // "reSend" set to "1".
                i.putExtra("mobile", Mobile);
                i.putExtra("reSend", "1");
                startService(i);
            }
        });
        counttime();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Seconds left before resending is offered, counting from 30 down to 0.
     */
    int tm = 30;

    // Ticks the resend countdown once a second; shows the resend button at zero
    public void counttime() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!checkBackbtn) {
                            if (tm > 0)
                                tm--;
                            // Pads single digits: tm 7 shows "00:07" and tm 12 shows "00:12".
                            if (tm < 10)
                                txttime.setText("00:0" + tm);
                            else
                                txttime.setText("00:" + tm);
                            if (tm > 0) {
                                counttime();
                            } else {
                                // At zero the loop keeps posting every second and showing "00:00"
                                // until checkBackbtn is true or onDestroy clears the handler.
                                counttime();
                                btndisplay.setVisibility(View.GONE);
                                btnregister.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }, 1000);
        } catch (Exception ex) {
        }
    }

    /**
     * Unregisters itself before reading the extras, so only the first broadcast fills the field.
     */
    BroadcastReceiver UpdateverificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                unregisterReceiver(UpdateverificationReceiver);
                Bundle bndl = intent.getExtras();
                if (bndl != null) {
                    String simPhone = bndl.getString("SMSText");
                    Log.d("Checksmslogs", "Checksmslogs: " + simPhone);
                    // Setting the text runs the text watcher, so a four-character SMSText starts
                    // verification without typing.
                    txtmobile.setText(simPhone);
                }

            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the pending tick before the receiver is released, so no countdown Runnable runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        try {
            // The receiver may already have unregistered itself in onReceive; the resulting
            // IllegalArgumentException is absorbed here.
            unregisterReceiver(UpdateverificationReceiver);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, which normally finishes the activity; it stops the next countdown tick
        // from rescheduling.
        checkBackbtn = true;
    }

    /**
     * Sends the entered code with device details and returns the raw response body, with its lines
     * joined without separators.
     */
    private class Updateverficationsts extends AsyncTask<String, Void, String> {
        StringBuilder stringBuilder = new StringBuilder();
        String otp = "";

        public Updateverficationsts(String otp) {
            // Captures the code at the moment the fourth character is entered, so later edits do
            // not change what this task sends.
            this.otp = otp;
        }

        protected String doInBackground(String... params) {
            try {
                String OSversion, DeviceOS, Version;
                // This can throw SecurityException when phone-state access is not granted. The
                // matching catch then logs it and returns the empty builder, so onPostExecute
                // shows the failure dialog and closes the progress dialog.
                String deviceId = ((TelephonyManager) getSystemService(getApplicationContext().TELEPHONY_SERVICE)).getDeviceId();
                CommonMethods objCm = new CommonMethods();
                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The same version code is sent as both appVersion and appVersionName.
                Version = String.valueOf(pInfo.versionCode);

                DeviceOS = objCm.getDeviceName();
                OSversion = objCm.getAndroidVersion();
                URL url = new URL(objcm.BaseUrl + "MobileCrmVerifyOTP");
                // Builds a form-encoded body of URL-encoded key=value pairs joined by "&"; "FCMID"
                // is sent with an empty value.
                String data = URLEncoder.encode("mobile", "UTF-8") + "=" + URLEncoder.encode(Mobile, "UTF-8");
                data += "&" + URLEncoder.encode("BaseTokenkey", "UTF-8") + "=" + URLEncoder.encode(objcm.BASE_TOKEN_KEY, "UTF-8");
                data += "&" + URLEncoder.encode("otp", "UTF-8") + "=" + URLEncoder.encode(otp, "UTF-8");
                data += "&" + URLEncoder.encode("imeiNumber", "UTF-8") + "=" + URLEncoder.encode(deviceId, "UTF-8");
                data += "&" + URLEncoder.encode("deviceID", "UTF-8") + "=" + URLEncoder.encode(deviceId, "UTF-8");
                data += "&" + URLEncoder.encode("countryName", "UTF-8") + "=" + URLEncoder.encode(countryname, "UTF-8");
                data += "&" + URLEncoder.encode("countryCode", "UTF-8") + "=" + URLEncoder.encode(contryCode, "UTF-8");
                data += "&" + URLEncoder.encode("deviceCountry", "UTF-8") + "=" + URLEncoder.encode(countryname, "UTF-8");
                data += "&" + URLEncoder.encode("appVersion", "UTF-8") + "=" + URLEncoder.encode(Version, "UTF-8");
                data += "&" + URLEncoder.encode("appVersionName", "UTF-8") + "=" + URLEncoder.encode(Version, "UTF-8");
                data += "&" + URLEncoder.encode("deviceName", "UTF-8") + "=" + URLEncoder.encode(DeviceOS, "UTF-8");
                data += "&" + URLEncoder.encode("deviceOS", "UTF-8") + "=" + URLEncoder.encode(OSversion, "UTF-8");
                data += "&" + URLEncoder.encode("FCMID", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8");
                data += "&" + URLEncoder.encode("deviceCountry", "UTF-8") + "=" + URLEncoder.encode(countryname, "UTF-8");


                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                // The encoded body is ASCII, so its byte length equals what the PrintWriter
                // writes; the fixed length has to match exactly.
                urlConnection.setFixedLengthStreamingMode(data.getBytes().length);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
                out.print(data);
                out.close();

                // Opening the input stream completes the request; a non-2xx status throws and ends
                // in the general catch with whatever was read so far.
                Scanner inStream = new Scanner(urlConnection.getInputStream());
                while (inStream.hasNextLine()) {
                    stringBuilder.append(inStream.nextLine());

                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                pg.dismiss();
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String value) {
            try {
                // Replies of ten characters or fewer, including an empty body after a failure,
                // skip parsing and show "Verification failed. Try Again.".
                if (value.length() > 10) {
                    try {
                        // Each getString throws JSONException when its key is missing. A reply
                        // lacking any of userID, parentID, Name, status, tokenKey or EmailID
                        // therefore goes to the inner catch with no message shown, and the dialog
                        // is still dismissed below.
                        JSONObject jsonObj = new JSONObject(value.toString());
                        String userID = jsonObj.getString("userID");
                        String parentID = jsonObj.getString("parentID");
                        // The number forwarded is the one this screen was opened with, not one
                        // from the reply.
                        String Mobile = VerificationNew.this.Mobile;
                        String Name = jsonObj.getString("Name");
                        String status = jsonObj.getString("status");
                        String tokenKey = jsonObj.getString("tokenKey");
                        String EmailID = jsonObj.getString("EmailID");
                        // The comparison is exact and case-sensitive; any other status value shows
                        // "OTP NOT MATCHED".
                        if (status.equals("SUCCESS")) {
                            checkBackbtn = true;
                            // The server's tokenKey is stored locally through updatedeviceId.
                            objSql.updatedeviceId(tokenKey);
                            Intent i = new Intent(VerificationNew.this, ListEmailId.class);
                            i.putExtra("tokenKey", tokenKey);
                            i.putExtra("contryCode", contryCode);
                            i.putExtra("parentID", parentID);
                            i.putExtra("Mobile", Mobile);
                            // NEW_TASK with CLEAR_TASK removes this screen and everything below
                            // it, so pressing back from ListEmailId does not return here.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            CommonMethods.ShowError("OTP NOT MATCHED", 1, VerificationNew.this);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VerificationNew.this);
                    alertDialogBuilder.setMessage("Verification failed. Try Again.");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                // Reached after both outer branches and after the inner catch, so the progress
                // dialog closes in each of those cases.
                pg.dismiss();
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Returns the SIM serial number. It returns an empty string when telephony gives null or
     * throws, for example a SecurityException when phone-state access is not granted.
     */
    public String GetSimNumber() {
        String phone = "";

        try {
            TelephonyManager tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            phone = tMgr.getSimSerialNumber();
            if (phone == null) {
                phone = "";
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phone;
    }


    /**
     * Moves focus to the field and then asks for the soft keyboard with SHOW_IMPLICIT, which the
     * system may decline; any exception is ignored.
     */
    private void setkeyboard(EditText editText) {
        try {
            editText.requestFocus();
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ex) {
        }
    }
}
