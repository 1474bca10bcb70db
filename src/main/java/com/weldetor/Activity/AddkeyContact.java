/*
 * Collects a key contact's type, name, mobile with country code, designation, email and an
 * optional alternate mobile and email, then checks them and either sends them to the server or
 * passes them to AddKeyContactLocation. Country codes come back from the Countrycode screen and
 * numbers from the phone's contact picker, and onActivityResult routes each by its request code
 * into the matching field. A "Successfully added" reply starts SynchKeycontactData with the
 * entered mobile, and pressing OK returns RESULT_OK to the caller. Network requests are tagged
 * "AddKeyContacts", so a new submission or onDestroy cancels any pending one.
 */
package com.weldetor.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Service.SynchKeycontactData;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AddkeyContact extends AppCompatActivity {

    /**
     * Spinner options, filled in onCreate; the selected string is sent as the category value.
     */
    ArrayList<String> lstkeytype = new ArrayList<String>();
    Spinner spnrkeycontacttype;
    AsSqlLite objSql;
    TextView txtdesinationvalidation, txtemailvalidation, txtkeytypevalidation, txtnamevalidtion, txtmobilevalidtion,
            txtwithaddress, btnaddkeycontact, txtalternatemobileclick, txtalternateEmalclick, txtaltemailvalidation;
    ImageView imgaddtickets, imageContact, imagealtContact;
    EditText txtname, txtcountcode, txtmobile, txtdesination, txtemail, txtaltcountcode, txtaltmobile, txtalteremail;
    /**
     * Shown while the add request runs; its key listener makes Back close the whole screen rather
     * than only the dialog.
     */
    ProgressDialog pg;
    TextInputLayout txtalteremailhint;
    /**
     * Request code passed with the location permission request made before opening the location
     * screen.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    LinearLayout lnralternatemobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addkey_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objSql = new AsSqlLite(getApplicationContext());
        spnrkeycontacttype = (Spinner) findViewById(R.id.spnrkeycontacttype);
        btnaddkeycontact = (TextView) findViewById(R.id.btnaddkeycontact);
        txtwithaddress = (TextView) findViewById(R.id.txtwithaddress);
        txtaltemailvalidation = (TextView) findViewById(R.id.txtaltemailvalidation);
        txtname = (EditText) findViewById(R.id.txtname);
        txtcountcode = (EditText) findViewById(R.id.txtcountcode);
        txtmobile = (EditText) findViewById(R.id.txtmobile);
        txtdesination = (EditText) findViewById(R.id.txtdesination);
        txtemail = (EditText) findViewById(R.id.txtemail);
        imgaddtickets = (ImageView) findViewById(R.id.imgaddtickets);
        imageContact = (ImageView) findViewById(R.id.imageContact);
        txtkeytypevalidation = (TextView) findViewById(R.id.txtkeytypevalidation);
        txtnamevalidtion = (TextView) findViewById(R.id.txtnamevalidtion);
        txtmobilevalidtion = (TextView) findViewById(R.id.txtmobilevalidtion);
        txtdesinationvalidation = (TextView) findViewById(R.id.txtdesinationvalidation);
        txtemailvalidation = (TextView) findViewById(R.id.txtemailvalidation);
        lnralternatemobile = (LinearLayout) findViewById(R.id.lnralternatemobile);
        txtaltcountcode = (EditText) findViewById(R.id.txtaltcountcode);
        txtaltmobile = (EditText) findViewById(R.id.txtaltmobile);
        imagealtContact = (ImageView) findViewById(R.id.imagealtContact);
        txtalternatemobileclick = (TextView) findViewById(R.id.txtalternatemobileclick);
        txtalteremailhint = (TextInputLayout) findViewById(R.id.txtalteremailhint);
        txtalternateEmalclick = (TextView) findViewById(R.id.txtalternateEmalclick);
        txtalteremail = (EditText) findViewById(R.id.txtalteremail);

        // One-way reveal: the alternate email field stays visible and its link stays hidden for
        // the rest of the screen's life.
        txtalternateEmalclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtalteremailhint.setVisibility(View.VISIBLE);
                txtalternateEmalclick.setVisibility(View.GONE);
            }
        });

        txtalternatemobileclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnralternatemobile.setVisibility(View.VISIBLE);
                txtalternatemobileclick.setVisibility(View.GONE);
            }
        });


        // Result code 102 fills only the alternate mobile, unlike code 1, which also fills the
        // name and main mobile.
        imagealtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 102);
                } catch (Exception e) {
                }
            }
        });

        // Code 2001 writes the picked code into the alternate country code field, while 2000
        // writes it into the main one.
        txtaltcountcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddkeyContact.this, Countrycode.class);
                startActivityForResult(intent, 2001);
            }
        });


        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");
        // Returns true for every key, so the dialog consumes all key presses; Back finishes the
        // activity, and onDestroy then cancels the pending request.
        pg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (pg != null) {
                        finish();
                    }
                }
                return true;
            }

        });

        // The icon and the button both submit in mode 0, which posts straight to the server
        // without a location.
        imgaddtickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddKeyContacts(0);
            }
        });

        btnaddkeycontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddKeyContacts(0);
            }
        });

        txtcountcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddkeyContact.this, Countrycode.class);
                startActivityForResult(intent, 2000);
            }
        });


        // Result code 1 fills the name and main mobile from the picked entry, and a second phone
        // row, if present, fills the alternate mobile.
        imageContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                }
            }
        });


        // Mode 1 validates the same fields but then opens the location screen instead of sending.
        txtwithaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddKeyContacts(1);
            }
        });


        lstkeytype.add("Leads");
        lstkeytype.add("Customers");

        ArrayAdapter<String> lstArray = new ArrayAdapter<String>(this, R.layout.custom_spinner_style, lstkeytype);

        // Overrides the layout's width so the spinner fills its parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spnrkeycontacttype.setLayoutParams(params);
        spnrkeycontacttype.setAdapter(lstArray);

    }

    /**
     * isActive 0 sends the contact at once and 1 forwards it to the location screen. Any exception
     * here, such as a null spinner selection or an encoding failure, is swallowed, so the user
     * sees no message.
     */
    public void AddKeyContacts(int isActive) {
        try {
            String ccode, mobile, personSr, personName, personMobile, personEmail, designationSr, altMobileCountryCode, altMobile, altEmail;

            boolean isvalid = true;

            ccode = txtcountcode.getText().toString().trim();
            mobile = txtmobile.getText().toString().trim();
            personSr = spnrkeycontacttype.getSelectedItem().toString().trim();
            personName = txtname.getText().toString().trim();
            designationSr = txtdesination.getText().toString().trim();
            personEmail = txtemail.getText().toString().trim();
            altEmail = txtalteremail.getText().toString().trim();
            altMobile = txtaltmobile.getText().toString().trim();
            altMobileCountryCode = txtaltcountcode.getText().toString().trim();

            // Clears messages from the last attempt so that only the current failures show.
            txtemailvalidation.setVisibility(View.GONE);
            txtmobilevalidtion.setVisibility(View.GONE);
            txtnamevalidtion.setVisibility(View.GONE);
            txtkeytypevalidation.setVisibility(View.GONE);
            txtaltemailvalidation.setVisibility(View.GONE);

            // Every check runs instead of stopping at the first failure, so several messages can
            // show at once; the mobile check below writes to the same text view and replaces
            // "Enter Country Code".
            if (ccode.length() == 0) {
                txtmobilevalidtion.setText("Enter Country Code");
                txtmobilevalidtion.setVisibility(View.VISIBLE);
                isvalid = false;
            }
            // Example: code "+91" with "98765" passes the 5 to 14 digit range but fails the 91
            // rule, which needs exactly 10 digits; code "+44" with "07700900123" fails because it
            // starts with 0.
            if (mobile.length() >= 5 && mobile.length() <= 14 && CommonMethods.isNumeric(mobile)) {
                if (ccode.replace("+", "").equals("91") && mobile.length() != 10) {
                    txtmobilevalidtion.setText("Enter Valid Mobile");
                    txtmobilevalidtion.setVisibility(View.VISIBLE);
                    isvalid = false;
                } else if (mobile.length() > 1 && mobile.substring(0, 1).equals("0")) {
                    txtmobilevalidtion.setText("Enter Valid Mobile");
                    txtmobilevalidtion.setVisibility(View.VISIBLE);
                    isvalid = false;
                }
            } else {
                txtmobilevalidtion.setText("Enter Valid Mobile");

                txtmobilevalidtion.setVisibility(View.VISIBLE);
                isvalid = false;
            }
            if (personName.length() == 0) {
                txtnamevalidtion.setText("Enter Name");
                txtnamevalidtion.setVisibility(View.VISIBLE);
                isvalid = false;
            }
            // Email is optional and is checked only when something was typed; the alternate email
            // follows the same rule.
            if (personEmail.length() > 0) {
                if (!CommonMethods.isEmailValid(personEmail)) {
                    txtemailvalidation.setText("Enter valid Email");
                    txtemailvalidation.setVisibility(View.VISIBLE);
                    isvalid = false;
                }
            }

            if (altEmail.length() > 0) {
                if (!CommonMethods.isEmailValid(altEmail)) {
                    txtaltemailvalidation.setText("Enter valid Email");
                    txtaltemailvalidation.setVisibility(View.VISIBLE);
                    isvalid = false;
                }
            }

            if (personSr.length() == 0) {
                txtkeytypevalidation.setText("Select Key Contact Type");
                txtkeytypevalidation.setVisibility(View.VISIBLE);
                isvalid = false;
            }
            if (isvalid) {
                // When the location permission is missing, this only asks for it and returns, so
                // the user has to tap again after granting it.
                if (isActive == 1) {
                    if (!checkPermissionAll()) {
                        requestPermissionAll();
                    } else {
                        // Both country codes lose their "+" here, and result code 2018 lets the
                        // location screen's success close this one too.
                        Intent intent = new Intent(AddkeyContact.this, AddKeyContactLocation.class);
                        intent.putExtra("category", personSr);
                        intent.putExtra("personName", personName);
                        intent.putExtra("personMobile", mobile);
                        intent.putExtra("personEmail", personEmail);
                        intent.putExtra("designationSr", designationSr);
                        intent.putExtra("ccode", ccode.replace("+", ""));
                        intent.putExtra("altMobile", altMobile);
                        intent.putExtra("altEmail", altEmail);
                        intent.putExtra("altMobileCountryCode", altMobileCountryCode.replace("+", ""));
                        startActivityForResult(intent, 2018);
                    }
                } else {
                    // Builds the query by chaining: each variable is reused to hold the whole
                    // string so far, so after the last step altMobileCountryCode holds the full
                    // query, e.g.
                    // "userID=5&tokenKey=...&category=Leads&...&altMobileCountryCode=91". Every
                    // value is URL-encoded as UTF-8, and type is always 1.
                    String tokenKey, userID, category, type;

                    userID = "userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
                    tokenKey = userID + "&tokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
                    category = tokenKey + "&category=" + URLEncoder.encode(personSr, "UTF-8");
                    personName = category + "&personName=" + URLEncoder.encode(personName, "UTF-8");
                    personMobile = personName + "&personMobile=" + URLEncoder.encode(mobile, "UTF-8");
                    personEmail = personMobile + "&personEmail=" + URLEncoder.encode(personEmail, "UTF-8");
                    designationSr = personEmail + "&designationSr=" + URLEncoder.encode(designationSr, "UTF-8");
                    type = designationSr + "&type=" + URLEncoder.encode("1", "UTF-8");
                    ccode = type + "&ccode=" + URLEncoder.encode(ccode.replace("+", ""), "UTF-8");
                    altMobile = ccode + "&altMobile=" + URLEncoder.encode(altMobile, "UTF-8");
                    altEmail = altMobile + "&altEmail=" + URLEncoder.encode(altEmail, "UTF-8");
                    altMobileCountryCode = altEmail + "&altMobileCountryCode=" + URLEncoder.encode(altMobileCountryCode.replace("+", ""), "UTF-8");
                    String content = altMobileCountryCode;
                    // Sent as a GET query appended to the base URL.
                    String url = CommonMethods.BaseUrl + "AddKeyContacts?" + content;
                    // the query carries the user's token, so only the endpoint is logged
                    Log.d("CheckAddkeyContact", "CheckAddkeyContact: " + CommonMethods.BaseUrl + "AddKeyContacts");
                    makeStringReq(url);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true only when fine location is granted; if the check throws, it still returns true.
     */
    private boolean checkPermissionAll() {
        Boolean isvalid = true;
        try {
            int result = ContextCompat.checkSelfPermission(AddkeyContact.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                isvalid = false;
            }
        } catch (Exception ex) {
        }
        return isvalid;
    }

    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(AddkeyContact.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        } catch (Exception ex) {
        }
    }

    /**
     * Cancelling earlier requests with the same tag means a quick double tap yields one reply. The
     * reply body must equal "Successfully added" exactly; any other text is shown as an error with
     * status 1, and the screen stays open.
     */
    private void makeStringReq(String url) {
        Controller.getInstance().cancelPendingRequests("AddKeyContacts");
        showProgressDialog();

        StringRequest jsonReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response.equals("Successfully added")) {
                                ShowError("Successfully Added", 2);
                                // The sync service gets the mobile as it reads in the field when
                                // the reply arrives, not the value that was validated.
                                Intent i = new Intent(Intent.ACTION_SYNC, null, AddkeyContact.this, SynchKeycontactData.class);
                                String tbTasknames = txtmobile.getText().toString();
                                i.putExtra("SearchText", tbTasknames);
                                AddkeyContact.this.startService(i);
                            } else {
                                ShowError(response, 1);
                            }
                        } catch (Exception ex) {
                        } finally {
                            // Runs in finally, so the dialog hides even when handling the reply
                            // throws.
                            hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, whether a timeout or an HTTP error, shows the same
                // connection message.
                hideProgressDialog();
                ShowError("Check Your Internet Connection", 1);

            }
        });

        // 60000 ms timeout per attempt, with Volley's default retry count and backoff.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Controller.getInstance().addToRequestQueue(jsonReq, "AddKeyContacts");
    }

    private void showProgressDialog() {
        if (pg != null) {
            pg.show();
        }
    }

    /**
     * Hides rather than dismisses, so the same dialog can be shown again for the next request.
     */
    private void hideProgressDialog() {
        if (pg != null) {
            if (pg.isShowing()) {
                pg.hide();
            }
        }
    }

    /**
     * Status 2 means success: OK returns RESULT_OK and closes the screen. Any other status only
     * dismisses the alert. Nothing is shown once the screen is closing, e.g. after Back during a
     * request.
     */
    public void ShowError(String msg, final int Status) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (Status == 2) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancelling here stops late callbacks from acting on a destroyed screen; ShowError also
     * checks for this.
     */
    @Override
    protected void onDestroy() {
        Controller.getInstance().cancelPendingRequests("AddKeyContacts");
        super.onDestroy();
    }


    /**
     * Dispatches on the request code: 2000 and 2001 are country codes, 1 and 102 are contact
     * picks, and 2018 is the location screen.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        if (reqCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The returned "Code" gets a "+" prefix, e.g. "91" becomes "+91", and focus
                    // moves to the matching mobile field.
                    String countrycode = data.getExtras().getString("Code");
                    txtcountcode.setText("+" + countrycode);
                    txtmobile.requestFocus();
                }
            }
        }

        if (reqCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String countrycode = data.getExtras().getString("Code");
                    txtaltcountcode.setText("+" + countrycode);
                    txtaltmobile.requestFocus();
                }
            }
        }

        if (reqCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // managedQuery ties the cursor to this activity's lifecycle, so it is not
                    // closed here.
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        int count = 0;
                        // first number fills the main mobile, a second one the alternate mobile
                        do {
                            String ContactName, ContactNumber;
                            // Whitespace is removed and the last 10 characters are kept, e.g. "+91
                            // 98765 43210" becomes "+919876543210" and then "9876543210". A number
                            // shorter than 10 characters makes substring throw, and the catch
                            // leaves the fields as they were.
                            ContactNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA)).trim();
                            ContactNumber = ContactNumber.replaceAll("\\s+", "");
                            ContactNumber = ContactNumber.substring(ContactNumber.length() - 10);
                            if (count == 0) {
                                ContactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).trim();
                                txtname.setText(ContactName);
                                txtmobile.setText(ContactNumber);
                            }
                            if (count == 1) {
                                txtaltmobile.setText(ContactNumber);
                                lnralternatemobile.setVisibility(View.VISIBLE);
                                txtalternatemobileclick.setVisibility(View.GONE);
                                break;
                            }
                            count += 1;
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                }
            }
        }

        if (reqCode == 102) {
            if (resultCode == RESULT_OK) {
                try {
                    String ContactNumber;
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    // Reads only the first row; an empty cursor makes getString throw, which the
                    // catch absorbs, leaving the field unchanged.
                    cursor.moveToFirst();
                    ContactNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA)).trim();
                    ContactNumber = ContactNumber.replaceAll("\\s+", "");
                    ContactNumber = ContactNumber.substring(ContactNumber.length() - 10);
                    txtaltmobile.setText(ContactNumber);
                } catch (Exception ex) {
                }
            }
        }

        // A successful save on the location screen passes RESULT_OK back to this screen's caller.
        if (reqCode == 2018) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }

}
