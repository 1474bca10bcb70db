/*
 * Shows an activation screen where the user types the six-character code sent by SMS and checks it
 * against the code held in the local AsSqlLite store. Only on a match does a background task post
 * the device details to the server's setVerify endpoint. A one-second Handler loop counts down
 * from 30, then swaps the countdown button for a resend button that restarts the count and starts
 * the Resendverificationcode service. A receiver for the in-app "Verificationcallotpsent"
 * broadcast fills the code field from the store, which runs the same text-watcher path as typing.
 * A server reply longer than ten characters is stored as the device id, the user is marked
 * verified, three sync services start and the home screen replaces the task.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Service.GetTelecodes;
import com.weldetor.Service.Resendverificationcode;
import com.weldetor.Service.SynchCrmForm;
import com.weldetor.Service.SynchTeam;
import com.weldetor.Utility.CommonMethods;

import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

public class Verification extends AppCompatActivity {
    /**
     * Phone number from the "Mobile" extra; it is only shown in the message text and stays null
     * when the activity starts without extras.
     */
    String Mobile;
    /**
     * Opened by the text watcher on a six-character entry. It is dismissed at once on a mismatch,
     * or by Updateverficationsts when the request ends.
     */
    ProgressDialog pg;
    /**
     * Runs on the main thread and carries the countdown ticks; onDestroy clears all of its pending
     * posts.
     */
    private final Handler handler = new Handler();
    TextView txtmsg, txtwrongno, txttime;
    Button btndisplay, btnregister;
    AsSqlLite obj;
    EditText txtmobile;
    /**
     * Set by a back press and by a successful verification. Once it is true, the next countdown
     * tick returns without rescheduling, which ends the loop.
     */
    Boolean checkBackbtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btndisplay = (Button) findViewById(R.id.btndisplay);
        btnregister = (Button) findViewById(R.id.btnregister);
        txttime = (TextView) findViewById(R.id.txttime);
        txtmsg = (TextView) findViewById(R.id.txtmsg);
        txtwrongno = (TextView) findViewById(R.id.txtwrongno);
        txtmobile = (EditText) findViewById(R.id.txtmobile);

        // Registered as not exported, so only broadcasts with this action sent from inside the app
        // reach UpdateverificationReceiver.
        IntentFilter intentFil = new IntentFilter();
        intentFil.addAction("Verificationcallotpsent");
        ContextCompat.registerReceiver(this, UpdateverificationReceiver, intentFil, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The resend button stays hidden until the countdown first reaches zero.
        btnregister.setVisibility(View.GONE);
        obj = new AsSqlLite(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Mobile = extras.getString("Mobile");
            txtmsg.setText("We've sent an SMS with an activation code to: " + Mobile);
        }

        txtmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit, so the check happens each time the field holds exactly
                // six characters; shorter or longer input does nothing. Example: typing "12345"
                // and then "6" triggers one check, and deleting back to five characters and
                // retyping triggers another.
                if (editable.length() == 6) {
                    pg = ProgressDialog.show(Verification.this, "", "Please Wait...");
                    // The expected code comes from the local store, not the server; the server is
                    // contacted only after this local comparison passes.
                    String obtpocde = obj.getregistrationcode();
                    if (editable.toString().equals(obtpocde)) {
                        // On a match the progress dialog stays up; the task dismisses it in
                        // onPostExecute.
                        new Updateverficationsts().execute("");
                    }
                    else{
                        pg.dismiss();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Verification.this);
                        alertDialogBuilder.setMessage("The code you entered is incorrect. Please try again.");
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {}
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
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

        // Resetting tm is enough to restart the count, because the tick loop keeps rescheduling
        // itself at zero and no new counttime call is needed. Example: with tm at 0, the click
        // sets it to 30 and the next tick shows "00:29".
        btnregister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tm = 30;
                btndisplay.setVisibility(View.VISIBLE);
                btnregister.setVisibility(View.GONE);
                Intent i = new Intent("android.intent.action.SYNC", null, Verification.this, Resendverificationcode.class);
                // The service receives the "reSend" extra set to "1".
                i.putExtra("reSend", "1");
                startService(i);
            }
        });
        // Schedules the first tick one second after creation.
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
     * Seconds left before resending is offered. It starts at 30, counts down to 0 and is set back
     * to 30 by the resend button.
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
                            // Pads single digits to two places: tm 9 gives "00:09" and tm 15 gives
                            // "00:15".
                            if (tm < 10)
                                txttime.setText("00:0" + tm);
                            else
                                txttime.setText("00:" + tm);
                            if (tm > 0) {
                                counttime();
                            } else {
                                // At zero the tick still reschedules itself every second, showing
                                // "00:00" and keeping the resend button visible, until
                                // checkBackbtn turns true or onDestroy clears the handler.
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
     * Acts only once because it unregisters itself first, so a later broadcast is ignored. It then
     * puts the stored code into the field, which goes through the text watcher's six-character
     * check.
     */
    BroadcastReceiver UpdateverificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                unregisterReceiver(UpdateverificationReceiver);
                String obtpocde = obj.getregistrationcode();
                txtmobile.setText(obtpocde);
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // The receiver may already have unregistered itself in onReceive; unregistering a
            // second time throws IllegalArgumentException, which the empty catch absorbs.
            unregisterReceiver(UpdateverificationReceiver);
        } catch (Exception ex) {
        }
        // Removes the pending tick so the countdown Runnable cannot touch views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, which normally finishes the activity; the flag stops the next tick from
        // rescheduling.
        checkBackbtn = true;
    }


    /**
     * Posts the verification status in the background. The execute argument is not read, and the
     * result is the whole response body with its lines joined without separators.
     */
    private class Updateverficationsts extends AsyncTask<String, Void, String> {
        StringBuilder stringBuilder = new StringBuilder();

        protected String doInBackground(String... params) {
            try {
                String OSversion, DeviceOS, Version;
                // Stays an empty string when the telephony call returns null or throws, so "imei"
                // is then sent empty.
                String deviceId = "";
                try {
                    String id = ((TelephonyManager) getSystemService(getApplicationContext().TELEPHONY_SERVICE)).getDeviceId();
                    if (id != null)
                        deviceId = id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonMethods objCm = new CommonMethods();
                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // App version code as text, or an empty string if the package lookup failed.
                Version = pInfo != null ? String.valueOf(pInfo.versionCode) : "";

                DeviceOS = objCm.getDeviceName();
                OSversion = objCm.getAndroidVersion();
                URL url = new URL(objCm.BaseUrl + "setVerify");
                // Each key and value is URL-encoded and joined with "&" into a form-encoded body;
                // "status" is always sent as "2".
                String data = URLEncoder.encode("userID", "UTF-8") + "=" + URLEncoder.encode(obj.getuserId(), "UTF-8");
                data += "&" + URLEncoder.encode("status", "UTF-8") + "=" + URLEncoder.encode("2", "UTF-8");
                data += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(deviceId, "UTF-8");
                data += "&" + URLEncoder.encode("countryName", "UTF-8") + "=" + URLEncoder.encode("Inida", "UTF-8");
                data += "&" + URLEncoder.encode("countryCode", "UTF-8") + "=" + URLEncoder.encode("91", "UTF-8");
                data += "&" + URLEncoder.encode("deviceCountry", "UTF-8") + "=" + URLEncoder.encode("Inida", "UTF-8");
                data += "&" + URLEncoder.encode("installedAppVersion", "UTF-8") + "=" + URLEncoder.encode(Version, "UTF-8");
                data += "&" + URLEncoder.encode("DeviceName", "UTF-8") + "=" + URLEncoder.encode(DeviceOS, "UTF-8");
                data += "&" + URLEncoder.encode("DeviceOS", "UTF-8") + "=" + URLEncoder.encode(OSversion, "UTF-8");


                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                // The encoded body is pure ASCII, so its byte count matches the characters the
                // PrintWriter writes. The fixed length has to match what is written exactly.
                urlConnection.setFixedLengthStreamingMode(data.getBytes().length);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
                out.print(data);
                out.close();

                // Reading the input stream sends the request and waits for the reply; a non-2xx
                // status throws here and lands in the catch.
                Scanner inStream = new Scanner(urlConnection.getInputStream());
                while (inStream.hasNextLine()) {
                    stringBuilder.append(inStream.nextLine());

                }
            } catch (Exception e) {
                e.printStackTrace();
                pg.dismiss();
            }
            // After a failure this holds only what was read before it, usually nothing, which
            // onPostExecute treats as a failed verification.
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String value) {
            // Success is decided by length alone: a reply of more than ten characters counts as
            // valid, and the whole reply is stored as the device id. Example: a 32-character token
            // passes, while "0" or an empty body shows the failure dialog.
            if (value.length() > 10) {
                // Stops the countdown loop before leaving the screen.
                checkBackbtn=true;
                obj.updatedeviceId(value);
                // Status 1 in the store marks the user as verified locally.
                obj.updateuserStatus(1);
                Intent i = new Intent(Verification.this, GetTelecodes.class);
                startService(i);
                i = new Intent(Verification.this, SynchCrmForm.class);
                startService(i);
                i = new Intent(Verification.this, SynchTeam.class);
                startService(i);
                Intent intent = new Intent(Verification.this, HomePageActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and everything below it, so
                // pressing back on the home page does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Verification.this);
                alertDialogBuilder.setMessage("Verification failed. Try Again.");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {}
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // Runs on both branches, so the dialog opened by the text watcher is always closed
            // here.
            pg.dismiss();

        }

    }
}
