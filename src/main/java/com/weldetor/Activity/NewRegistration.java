/*
 * Runs a phone-number registration screen: the user picks or types a country dialing code, enters
 * a mobile number and taps the OTP button. The country label and code fields are kept in step
 * through lookups in the local AsSqlLite store. They are prefilled from the device country when a
 * match exists, and the chosen values are kept in the Country and Code fields that the later steps
 * read. After connectivity and number checks and a confirmation dialog, RegisterMobile sends
 * number and device details to the server off the main thread, stores the returned user record
 * locally and opens VerificationNew.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;

public class NewRegistration extends AppCompatActivity
{
    /**
     * Shared error label: Registration shows it with a message for each failed check, and the
     * mobile watcher hides it again once the typed length looks plausible.
     */
    TextView txt_error;
    LinearLayout lnrdetails, lnrdetailsvisible;
    TextView txtgetotp;
    /**
     * Local database helper used for every country lookup and for saving the registration returned
     * by the server.
     */
    AsSqlLite obj;
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Starts as "0", which onCreate treats as "no device country"; after a successful lookup it
     * holds the value from getcountrycodeusingisocode and is sent as deviceCountry.
     */
    String CountryIsoCode="0";
    /**
     * Filled in the background task from GetSimNumber, falling back to the typed number when that
     * returns null, and stored with the local registration record.
     */
    String SimNumber="";
    /**
     * Country and Code set to "0" mark a dialing code typed by hand that the database does not
     * know; Registration rejects that state and an empty Code.
     */
    String mobile,Country,Code;
    EditText txtmobile,txtcountry,txtcountcode;
    /**
     * Created in the confirmation dialog's OK handler and dismissed by RegisterMobile, either in
     * its failure catches or in onPostExecute.
     */
    ProgressDialog pg;
    Toolbar toolbar;
    /**
     * obj is created before any text watcher is attached and before txtcountcode is filled from
     * the device country, because the country-code watcher calls obj on every change.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_registration);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_error = (TextView) findViewById(R.id.txt_error);
        lnrdetails = (LinearLayout) findViewById(R.id.lnrdetails);
        lnrdetailsvisible = (LinearLayout) findViewById(R.id.lnrdetailsvisible);
        txtgetotp = (TextView) findViewById(R.id.txtgetotp);
        // When any permission is missing the tap only asks for permissions again and returns; the
        // user has to tap once more after granting to reach Registration.
        txtgetotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if (!checkPermissionAll())
                    {
                        requestPermissionAll();
                    }
                    else
                    {
                        Registration();
                    }
                }
                catch (Exception ex)
                {
                        ex.printStackTrace();
                }
            }
        });

        getSupportActionBar().setTitle("Registration");
        obj=new AsSqlLite(getApplicationContext());
            // Asks for the whole permission set as soon as the screen opens, so the first tap on
            // the OTP button can usually go straight to Registration.
            if ((!checkPermissionAll()))
            {
                requestPermissionAll();
            }


        txtmobile = (EditText) findViewById(R.id.txtmobile);
        txtcountry = (EditText) findViewById(R.id.txtcountry);
        txtcountcode = (EditText) findViewById(R.id.txtcountcode);
        txtmobile.requestFocus();
        // These placeholders are set before the watcher is attached below, so clearing
        // txtcountcode here does not trigger a country lookup.
        txtcountry.setText("Select Country");
        txtcountcode.setText("");
        Country = "";
        Code = "";

        txtcountcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every keystroke, so partial codes are looked up too: typing "9" then
                // "91" first gives "0" (shown as invalid if "9" is unknown) and then the matching
                // country name, which replaces Country and Code.
                String ws = obj.getcountryname(editable.toString());
                if (ws.equals("0")) {
                    Country = "0";
                    Code = "0";
                    txtcountry.setText("Invalid country code");
                } else {
                    Country = ws;
                    txtcountry.setText(ws);
                    Code = editable.toString();
                    txtmobile.requestFocus();
                }
                // An emptied field still goes through the lookup branch above first; only the
                // label is reset here, and Country and Code keep whatever that branch set.
                if (editable.toString().length() == 0) {
                    txtcountry.setText("Select Country");
                }

            }
        });


        // The picker is started with request code 2000, and its answer comes back through
        // onActivityResult.
        txtcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            final Intent intent = new Intent(NewRegistration.this,Countrycode.class);
            startActivityForResult(intent, 2000);
            }
        });
        txtmobile.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override

            public void afterTextChanged(Editable mobnumber) {
                // The error is only hidden here, never shown: with 10 characters it is hidden,
                // while 5 or 14 characters leave it as it was.
                int length = mobnumber.length();
                if (length > 6 && length < 14) {
                    txt_error.setVisibility(View.GONE);
                }
            }
        });
        // getUserCountry returning "0" is treated as "device country unknown", and the prefill is
        // skipped.
        CountryIsoCode = AsSqlLite.getUserCountry(getApplicationContext());
        if (!CountryIsoCode.equals("0")) {
            CountryIsoCode = obj.getcountrycodeusingisocode(CountryIsoCode);
            // "NA" means no match was found; otherwise the dialing code and name are read from the
            // database. Setting txtcountcode then fires the watcher, which repeats the name lookup
            // and moves focus.
            if (!CountryIsoCode.equals("NA")) {
            Code = obj.getcountrycode(CountryIsoCode);
            Country = obj.getcountryname(Code);

                txtcountry.setText(Country);
                txtcountcode.setText(Code);

                txtmobile.requestFocus();
             }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                Bundle bundle;
                if (requestCode == 2000) {
                        if (resultCode == RESULT_OK) {
                            if (data != null) {
                                bundle = data.getExtras();
                                Country = bundle.getString("Country");
                                Code = bundle.getString("Code");
                                txtcountry.setText(Country);
                                // Setting the code text fires the country-code watcher, which
                                // overwrites Country with the database name for that code, or with
                                // "0" if the code is unknown.
                                txtcountcode.setText(Code);

                                txtmobile.requestFocus();
                            }
                        }
                }

    }
    /**
     * The checks run in a fixed order and stop at the first failure: network, country code, empty
     * number, numeric format, leading zero, then the length rule for code "91". Only when all pass
     * is the confirmation dialog shown.
     */
    public void Registration() {
        try
        {
            ConnectivityManager connec = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
            // isConnectedOrConnecting also accepts a network that is still being set up, so the
            // request may start before the link is fully up.
            boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (connected) {
                if (Country.equals("0") || Code == "" || Code == "0")
                {
                    txt_error.setVisibility(View.VISIBLE);
                    txt_error.setText("Invalid country code");
                }
                else
                {
                    mobile = txtmobile.getEditableText().toString();
                    if (!mobile.isEmpty())
                    {
                        if (isNumeric(mobile)) {
                            // The empty case was ruled out above, so substring(0, 1) always has a
                            // first character; "0987654321" is rejected here.
                            if (mobile.substring(0, 1).equals("0")) {
                                txt_error.setVisibility(View.VISIBLE);
                                txt_error.setText("Don't start  mobile number with 0.");
                            } else {
                                // Only code "91" gets a length check: with Code "91" a 9-digit
                                // number is rejected, while any other code accepts any length that
                                // passed isNumeric.
                                if (Code.equals("91") && mobile.length() != 10) {
                                    txt_error.setVisibility(View.VISIBLE);
                                    txt_error.setText("Enter valid mobile number");
                                } else {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                                    alertDialogBuilder.setMessage("We will be verifying the phone number +"+Code+" "+ mobile+", Is this OK, or would like to edit the number?");
                                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // The progress dialog is shown before the task starts
                                            // because the task's failure and result paths dismiss
                                            // it.
                                            pg = ProgressDialog.show(NewRegistration.this, "", "Please Wait...");
                                            RegisterMobile callweb = new RegisterMobile();
                                            // The task receives the validated number as its only
                                            // argument and reads Code, Country, CountryIsoCode and
                                            // SimNumber from the activity fields.
                                            callweb.execute(mobile);
                                        }
                                    });

                                    // Edit just closes the dialog, leaving the number in the field
                                    // for the user to change.
                                    alertDialogBuilder.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });

                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            }
                        } else {
                            txt_error.setVisibility(View.VISIBLE);
                            txt_error.setText("Enter valid mobile number");
                        }
                    }
                    else
                    {
                        txt_error.setVisibility(View.VISIBLE);
                        txt_error.setText("Enter mobile number");
                    }
                }
            } else {
                // With no usable network nothing is validated; the user only sees this notice and
                // can tap again later.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Check your internet connection!");
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        catch (Exception ex)
        {
           ex.printStackTrace();
        }
    }

    /**
     * The dot in the pattern is not escaped, so it matches any character: "12345", "-12" and "1a2"
     * match, while "" and "12a" do not.
     */
    public boolean  isNumeric(String txt)
    {
        String num = "-?\\d+(.\\d+)?";

        return txt.matches(num);
    }

    /**
     * Registration is not started from here; after the system dialog closes, the user taps the OTP
     * button again, and that tap rechecks every permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0)
                {
                    boolean accountAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;
        }
    }

    /**
     * Returns true only when all eighteen permissions below are granted; a single denial makes the
     * click handler ask for the whole set again.
     */
    private boolean checkPermissionAll()
    {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        Boolean phonestateaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
        Boolean contactaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALL_LOG);
        Boolean callsaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CONTACTS);
        Boolean writecontactaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET);
        Boolean internetaccept = result == PackageManager.PERMISSION_GRANTED;

        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_NETWORK_STATE);
        Boolean networkaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_SMS);
        Boolean readsmsaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS);
        Boolean receivesmsaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.SEND_SMS);
        Boolean sendsmsaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_BOOT_COMPLETED);
        Boolean bootcompaccept = result == PackageManager.PERMISSION_GRANTED;

        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Boolean writeexternalaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        Boolean recordauaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        Boolean modifyaadioaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Boolean readexternalaccept = result == PackageManager.PERMISSION_GRANTED;


        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.PROCESS_OUTGOING_CALLS);
        Boolean procsoutgoingaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
        Boolean phoneaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WAKE_LOCK);
        Boolean wakelockaccept = result == PackageManager.PERMISSION_GRANTED;
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Boolean locationaccept = result == PackageManager.PERMISSION_GRANTED;

        return phonestateaccept && contactaccept && callsaccept && writecontactaccept && internetaccept && networkaccept && readsmsaccept && receivesmsaccept && sendsmsaccept && bootcompaccept && writeexternalaccept && recordauaccept && modifyaadioaccept && readexternalaccept && procsoutgoingaccept && phoneaccept && wakelockaccept && locationaccept;

    }
    /**
     * Requests the same eighteen permissions that checkPermissionAll tests, under
     * PERMISSION_REQUEST_CODE so the answer arrives in onRequestPermissionsResult.
     */
    private void requestPermissionAll()
    {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.READ_SMS, android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_BOOT_COMPLETED, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.PROCESS_OUTGOING_CALLS, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.WAKE_LOCK, android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    /**
     * The toolbar's Up arrow closes this screen instead of navigating to a parent activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground runs off the main thread and returns the response lines joined together;
     * onPostExecute runs on the main thread and parses stringBuilder, which holds the same text as
     * its result argument.
     */
    private class RegisterMobile extends AsyncTask<String, Void, String> {
        StringBuilder stringBuilder = new StringBuilder();
        @Override
        protected String doInBackground(String... strings) {

            try {
                ContentResolver contentResolver = getApplicationContext().getContentResolver();
                Uri contactsUri = Uri.parse("content://sms/inbox");

                String[] projection = new String[]{
                        "_id",
                        "address",
                        "subject",
                        "body",
                        "date",
                        "read",
                        "status",
                };

                // The cursor from this query is not kept or closed. A SecurityException raised
                // here or by getDeviceId is caught below and dismisses the progress dialog.
                contentResolver.query(contactsUri, projection, null, null, "date asc");
                // getDeviceId depends on the phone-state permission; a SecurityException here
                // skips the request and goes to the first catch below.
                String device_id = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                CommonMethods c = new CommonMethods();
                String deviceName=c.getDeviceName();
                String androidVersion=c.getAndroidVersion();
                String versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);

                // mobile is reassigned from the task argument, which is the same number
                // Registration read from the field.
                mobile = strings[0];
                SimNumber=GetSimNumber();
                // GetSimNumber returns "" when an exception occurs but passes through a null from
                // the telephony service; only null falls back to the mobile number.
                if (SimNumber==null)
                {
                    SimNumber=mobile;
                }
                String urlStr = CommonMethods.BaseUrl + "checkMobileUserMobileCrm";
                URL url = new URL(urlStr);
                String data = "";
                // Each value is URL-encoded as UTF-8; URLEncoder.encode throws
                // NullPointerException on a null value, so a null device id ends in the generic
                // catch with no request sent.
                data += "mobile=" + URLEncoder.encode(mobile,"UTF-8");
                        data += "&baseTokenKey=" + URLEncoder.encode(CommonMethods.BASE_TOKEN_KEY,"UTF-8") ;
                        data += "&deviceID=" + URLEncoder.encode(device_id,"UTF-8") ;
                        data += "&imeiNumber=" + URLEncoder.encode(device_id,"UTF-8") ;
                        data += "&countryCode=" + URLEncoder.encode(Code,"UTF-8") ;
                        data += "&deviceName=" + URLEncoder.encode(deviceName,"UTF-8") ;
                        data += "&deviceOS=" + URLEncoder.encode(androidVersion,"UTF-8") ;
                        data += "&appVersion=" + URLEncoder.encode(versionCode,"UTF-8") ;
                        data += "&appVersionName=" + URLEncoder.encode(versionCode,"UTF-8") ;
                        data += "&deviceCountry=" + URLEncoder.encode(CountryIsoCode,"UTF-8") ;
                        data += "&countryName=" + URLEncoder.encode(Country,"UTF-8") ;

                Log.e("Register",urlStr);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("GET");
                // After URL-encoding, the body is plain ASCII, so the byte count from getBytes
                // matches the number of characters printed below.
                connection.setFixedLengthStreamingMode(data.getBytes().length);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                out.print(data);
                out.close();
                // Lines are appended without separators, which a single JSON document tolerates.
                Scanner inStream = new Scanner(connection.getInputStream());
                //process the stream and store it in StringBuilder
                while (inStream.hasNextLine())
                    stringBuilder.append(inStream.nextLine());
            } catch (SecurityException ex) {
                // On any failure the dialog is dismissed and whatever was appended so far is still
                // returned.
                pg.dismiss();
            } catch (Exception ex) {

                pg.dismiss();
            }

            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != "")
                {
                    pg.dismiss();
                    try
                    {
                        // A missing userID, voipCallBackNumber, status or tokenKey raises a
                        // JSONException that is caught below, and the user stays on this screen
                        // with the dialog already dismissed.
                        JSONObject json = new JSONObject(stringBuilder.toString());
                        if (json.length() > 0)
                        {

                            if ("2"!= "0")
                            {
                                String userId = json.getString("userID");
                                String mobile = NewRegistration.this.mobile;
                                String mobile_countrycode = Code;
                                String otp="0";
                                String voipCallbackNumber = json.getString("voipCallBackNumber");
                                String status = json.getString("status");
                                String tokenKey = json.getString("tokenKey");
                                // Pattern "MM/dd/yyyy HH:mm" gives month/day/year with a 24-hour
                                // time to the minute, stored as the registration timestamp.
                                SimpleDateFormat today = new SimpleDateFormat( "MM/dd/yyyy HH:mm" );
                                String scannedon = today.format( new Date() );
                                // The record is saved with OTP "0" in both its numeric and text
                                // slots, together with the server's userId, tokenKey and call-back
                                // number and the SIM value from the background step.
                                obj.RegisterMobile(scannedon, userId, mobile, "", Integer.parseInt("0"), "", "", SimNumber, "", "", "", Integer.parseInt(otp), "", "", "", "", mobile_countrycode, otp, tokenKey, "", "", voipCallbackNumber, "", "", "", "", "");
                                int micro =tokenKey.length();

                                // The extra keys "Mobile", "contryCode" and "countryname" are
                                // spelled exactly as the verification screen must read them.
                                Intent singup = new Intent(NewRegistration.this, VerificationNew.class);
                                singup.putExtra("Mobile", mobile);
                                singup.putExtra("contryCode", mobile_countrycode);
                                singup.putExtra("countryname", txtcountry.getText().toString());

                                startActivity(singup);
                                // finish removes this screen, so Back from verification does not
                                // return to registration.
                                finish();

                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Returns the SIM serial from the telephony service, or "" if reading it throws; a null from
     * the service is returned unchanged.
     */
    public String GetSimNumber()
    {
        String SimNumber="";
        try
        {
            String imeiSIM = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            SimNumber=imeiSIM;
        }
        catch(Exception ex)
        {

        }
        return SimNumber;
    }
}
