/*
 * Collects one key contact for a company: category, name, mobile with country code, designation,
 * email, and an optional alternate mobile and email. It validates the input and submits everything
 * as a single GET request to the AddKeyContacts endpoint. Country codes from the Countrycode
 * screen and numbers from the contacts picker come back through onActivityResult, which writes
 * them into the same fields that AddKeyContacts later reads. makeStringReq sends the request
 * behind a progress dialog. On the exact reply "Successfully added" it starts two sync services
 * and shows a dialog that ends the screen with RESULT_OK. The company name comes from the
 * "cmpName" extra and is kept in the cmpName field so the response handler can reuse it.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import com.google.android.material.textfield.TextInputLayout;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Service.SynchKeyCompData;
import com.weldetor.Service.SynchKeycontactData;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AddCompanyKeyContact extends AppCompatActivity {
    Spinner spnrkeycontacttype;
    TextView txtkeycompanytitle;
    AsSqlLite objSql;
    ProgressDialog pg;
    TextView btnaddkeycontact;
    TextView txtwithaddress, txtaltemailvalidation;
    EditText txtname, txtcountcode, txtmobile, txtdesination, txtemail;
    ImageView imgaddtickets, imageContact;
    TextView txtkeytypevalidation, txtnamevalidtion, txtmobilevalidtion, txtdesinationvalidation, txtemailvalidation;
    LinearLayout lnralternatemobile;
    EditText txtaltcountcode, txtaltmobile;
    ImageView imagealtContact;
    TextView txtalternatemobileclick, txtalternateEmalclick;
    TextInputLayout txtalteremailhint;
    EditText txtalteremail;
    /**
     * Spinner entries, filled in onCreate. The selected entry's text, not its position, is sent as
     * the category parameter.
     */
    ArrayList<String> lstkeytype = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcompany_keycontacts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objSql = new AsSqlLite(getApplicationContext());
        spnrkeycontacttype = (Spinner) findViewById(R.id.spnrkeycontacttype);
        txtkeycompanytitle = (TextView) findViewById(R.id.txtkeycompanytitle);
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

        // The alternate email and mobile inputs start hidden behind these links. Tapping a link
        // reveals its input and hides the link, and no code in this class hides the input again.
        txtalternateEmalclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtalteremailhint.setVisibility(View.VISIBLE);
                txtalternateEmalclick.setVisibility(View.GONE);
            }
        });

        txtalternatemobileclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnralternatemobile.setVisibility(View.VISIBLE);
                txtalternatemobileclick.setVisibility(View.GONE);
            }
        });
        imagealtContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(Intent.ACTION_PICK);
                    in.setType(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    // Request code 102 routes the picked contact to the branch of onActivityResult
                    // that fills only the alternate mobile.
                    startActivityForResult(in, 102);

                } catch (Exception e) {

                }
            }
        });

        txtaltcountcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddCompanyKeyContact.this, Countrycode.class);
                // Code 2001 sends the chosen code to the alternate country-code field; the main
                // field uses 2000.
                startActivityForResult(i, 2001);
            }
        });

        // A single dialog serves every request. makeStringReq shows it, and both the success and
        // the error path hide it.
        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");
        pg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back while the dialog is up finishes the whole activity, not just the dialog.
                // Because the listener returns true for every key, no key reaches the dialog's own
                // handling. A reply that arrives after this is why ShowError checks isFinishing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (pg != null) {
                        finish();
                    }

                }
                return true;
            }
        });
        txtkeycompanytitle.setText("Key Company Type");
        // The image, the button and the with-address link all lead into the same validation and
        // submission path.
        imgaddtickets.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddKeyContacts(0);
            }
        });
        btnaddkeycontact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddKeyContacts(0);
            }
        });

        txtcountcode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(AddCompanyKeyContact.this, Countrycode.class);
                startActivityForResult(i, 2000);
            }
        });

        imageContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent( Intent.ACTION_PICK);
                   in.setType(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    // Request code 1 leads to the branch of onActivityResult that can fill both
                    // the main and the alternate mobile.
                    startActivityForResult(in, 1);

                } catch (Exception e) {

                }
            }
        });

        txtwithaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddKeyContacts(1);
            }
        });
        lstkeytype.add("Leads");
        lstkeytype.add("Customers");
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(AddCompanyKeyContact.this,
                R.layout.custom_spinner_style, lstkeytype);
        spnrkeycontacttype.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        spnrkeycontacttype.setAdapter(adp1);
    }

    /**
     * Reads every input and hides all earlier validation messages, then runs each check. Failures
     * accumulate in isvalid instead of returning early, so every invalid field shows its message
     * in one pass. The request is sent only when all checks pass. Everything runs inside a try
     * whose catch is empty, so any exception ends the attempt with no message and no request.
     */
    public void AddKeyContacts(int type) {
        try {

            String ccode = txtcountcode.getText().toString().trim();
            String mobile = txtmobile.getText().toString().trim();
            String keytype = spnrkeycontacttype.getSelectedItem().toString().trim();
            String name = txtname.getText().toString().trim();
            String designation = txtdesination.getText().toString().trim();
            String Email = txtemail.getText().toString().trim();
            String altEmail = "";
            String altMobile = "";
            String altMobileCountryCode = "";
            altEmail = txtalteremail.getText().toString().trim();
            altMobile = txtaltmobile.getText().toString().trim();
            altMobileCountryCode = txtaltcountcode.getText().toString().trim();

            // Hiding the messages first means a field corrected since the last attempt no longer
            // shows its old error.
            txtemailvalidation.setVisibility(View.GONE);
            txtmobilevalidtion.setVisibility(View.GONE);
            txtnamevalidtion.setVisibility(View.GONE);
            txtkeytypevalidation.setVisibility(View.GONE);
            txtaltemailvalidation.setVisibility(View.GONE);
            boolean isvalid = true;
            // Country code and mobile share txtmobilevalidtion. When both fail, the mobile check
            // below overwrites the text, so only "Enter Valid Mobile" is shown.
            if (ccode.length() == 0) {
                txtmobilevalidtion.setText("Enter Country Code");
                txtmobilevalidtion.setVisibility(View.VISIBLE);
                isvalid = false;
            }
            // The mobile must be 5 to 14 characters and pass CommonMethods.isNumeric. If the code
            // without "+" is not 91, or the number has exactly 10 characters, only a leading 0 is
            // rejected; with code 91 any other length fails. Examples: "+91" with "98765" reaches
            // the else branch and fails; "+44" with "07911123456" fails on its leading 0; "+91"
            // with "9876543210" passes.
            if (!(mobile.length() >= 5 && mobile.length() <= 14 && CommonMethods.isNumeric(mobile))) {
                txtmobilevalidtion.setText("Enter Valid Mobile");
                txtmobilevalidtion.setVisibility(View.VISIBLE);
                isvalid = false;
            } else if (!ccode.replace("+", "").equals("91") || mobile.length() == 10) {
                if (mobile.length() > 1) {
                    String mobilecount = mobile.substring(0, 1);
                    if (mobilecount.equals("0")) {
                        txtmobilevalidtion.setText("Enter Valid Mobile");
                        txtmobilevalidtion.setVisibility(View.VISIBLE);
                        isvalid = false;
                    }
                }
            } else {
                txtmobilevalidtion.setText("Enter Valid Mobile");
                txtmobilevalidtion.setVisibility(View.VISIBLE);
                isvalid = false;
            }

            if (name.length() == 0) {
                txtnamevalidtion.setText("Enter Name");
                txtnamevalidtion.setVisibility(View.VISIBLE);
                isvalid = false;
            }

            // Both emails are optional. Each is checked only when something was typed, and each
            // has its own message view.
            if (Email.length() > 0 && !CommonMethods.isEmailValid(Email)) {
                txtemailvalidation.setText("Enter valid Email");
                txtemailvalidation.setVisibility(View.VISIBLE);
                isvalid = false;
            }

            if (altEmail.length() > 0 && !CommonMethods.isEmailValid(altEmail)) {
                txtaltemailvalidation.setText("Enter valid Email");
                txtaltemailvalidation.setVisibility(View.VISIBLE);
                isvalid = false;
            }

            // The spinner is given two non-blank entries in onCreate, so this check matters only
            // if the selected text trims to nothing.
            if (keytype.length() == 0) {
                txtkeytypevalidation.setText("Select Key Contact Type");
                txtkeytypevalidation.setVisibility(View.VISIBLE);
                isvalid = false;
            }

            if (isvalid == true) {

                String txturl = "";
                // Every value is URL-encoded as UTF-8, so spaces, "&" or "+" in names and emails
                // cannot split or corrupt the query.
                txturl = "userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
                txturl = txturl + "&tokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
                txturl = txturl + "&category=" + URLEncoder.encode(keytype, "UTF-8");
                txturl = txturl + "&personName=" + URLEncoder.encode(name, "UTF-8");
                txturl = txturl + "&personMobile=" + URLEncoder.encode(mobile, "UTF-8");
                txturl = txturl + "&personEmail=" + URLEncoder.encode(Email, "UTF-8");
                txturl = txturl + "&designationSr=" + URLEncoder.encode(designation, "UTF-8");
                // The type is fixed at "2", and the address and location parameters below are
                // always sent empty from this screen.
                txturl = txturl + "&type=" + URLEncoder.encode("2", "UTF-8");
                Bundle bun = getIntent().getExtras();
                // The extra replaces cmpName only when the intent carries extras. Otherwise the
                // previous value, initially "", is sent and later used by the success handler.
                if (bun != null) {
                    cmpName = bun.getString("cmpName", cmpName);
                }
                txturl = txturl + "&cmpName=" + URLEncoder.encode(cmpName, "UTF-8");
                txturl = txturl + "&address=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&location=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&city=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&state=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&pincode=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&country=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&latt=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&longt=" + URLEncoder.encode("", "UTF-8");
                txturl = txturl + "&Accuracy=" + URLEncoder.encode("", "UTF-8");
                // onActivityResult stores country codes with a leading "+". Stripping it sends
                // "91" rather than "+91", and an alternate code left empty is sent as an empty
                // value.
                txturl = txturl + "&ccode=" + URLEncoder.encode(ccode.replace("+",""), "UTF-8");
                txturl = txturl + "&altMobile=" + URLEncoder.encode(altMobile, "UTF-8");
                txturl = txturl + "&altEmail=" + URLEncoder.encode(altEmail, "UTF-8");
                txturl = txturl + "&altMobileCountryCode=" + URLEncoder.encode(altMobileCountryCode.replace("+","") , "UTF-8");
                String Url = CommonMethods.BaseUrl + "AddKeyContacts?" + txturl;

                // The query string carries the token key, so only the endpoint is logged
                Log.d("CheckAddkeyContact", "CheckAddkeyContact: " + CommonMethods.BaseUrl + "AddKeyContacts");
                makeStringReq(Url);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sends the finished URL as a GET through the shared Controller queue. Both the cancel call
     * and the new request use the tag "AddKeyContacts". The progress dialog stays up until a reply
     * or an error arrives.
     */
    private void makeStringReq(String Url) {
        Controller.getInstance().cancelPendingRequests("AddKeyContacts");
        showProgressDialog();
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Success is recognised only by this exact reply text. Any other body,
                    // including an empty one, is shown as an error with type 1, and the form stays
                    // open for changes.
                    if (response.equals("Successfully added")) {
                        // Both services are started with ACTION_SYNC. The company sync searches by
                        // cmpName, and the contact sync searches by the mobile text as it now
                        // stands in the field, untrimmed, unlike the value that was sent.
                        Intent i = new Intent(Intent.ACTION_SYNC, null, AddCompanyKeyContact.this, SynchKeyCompData.class);
                        i.putExtra("SearchText", cmpName);
                        startService(i);

                        Intent i1 = new Intent(Intent.ACTION_SYNC, null, AddCompanyKeyContact.this, SynchKeycontactData.class);
                        i1.putExtra("SearchText", txtmobile.getText().toString());
                        startService(i1);
                        // Type 2 makes the dialog's OK button close the screen with RESULT_OK.
                        ShowError("Successfully Added", 2);
                    } else {
                        ShowError(response, 1);


                    }
                } catch (Exception ex) {

                } finally {
                    // Sitting in finally, the dialog is hidden even when starting a service or
                    // building the alert throws.
                    hideProgressDialog();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Every Volley failure, including timeouts and non-success HTTP statuses, shows
                // this same connectivity message and leaves the form open.
                ShowError("Check Your Internet Connection", 1);
            }


        }
        );
        // The first attempt waits up to 60,000 ms and one retry is allowed, its timeout grown by
        // the default backoff multiplier. A slow server can therefore keep the dialog up across
        // two attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding String request to request queue
        Controller.getInstance().addToRequestQueue(strReq, "AddKeyContacts");
    }

    private void showProgressDialog() {

        if (pg != null) {
            pg.show();

        }
    }

    private void hideProgressDialog() {

        if ((pg != null) && pg.isShowing()) {
            // hide() keeps the dialog object, so the same instance can be shown again for the next
            // request.
            pg.hide();
        }
    }

    /**
     * Starts empty and is overwritten from the "cmpName" extra just before each request. The
     * success handler reads it afterwards, so it must be set before makeStringReq runs.
     */
    String cmpName = "";

    /**
     * Type 2 closes the activity with RESULT_OK when OK is pressed. Any other type just dismisses
     * the dialog. Nothing is shown once the screen is closing, e.g. after Back during a request.
     */
    public void ShowError(String msg, final int type) {
        // The reply can arrive after Back has closed the screen through the progress dialog's key
        // listener. Returning here stops a dialog from being built for an activity that is going
        // away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddCompanyKeyContact.this);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 2) {

                            setResult(RESULT_OK);

                            finish();
                        }
                    }
                });

        // Create the AlertDialog object and show it
        alertDialog.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen without setting a result.
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked code arrives in the "Code" extra and is shown with a leading "+". Focus then
        // moves to the matching number field; 2000 serves the main number and 2001 the alternate.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            String ccode = data.getExtras().getString("Code");
            txtcountcode.setText("+" + ccode);
            txtmobile.requestFocus();
        }

        if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            String ccode = data.getExtras().getString("Code");
            txtaltcountcode.setText("+" + ccode);
            txtaltmobile.requestFocus();
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // The first picked number fills the main mobile, a second one the alternate mobile
                Uri cu1 = data.getData();
                Cursor cu = managedQuery(cu1, null, null, null, null);
                if (cu.moveToFirst()) {
                    int editcon = 0;
                    do {
                        // Whitespace is removed and only the last 10 characters are kept, which
                        // drops any country prefix: "+91 98765 43210" becomes "+919876543210",
                        // then "9876543210". The country-code field is left unchanged. A number
                        // shorter than 10 characters makes substring throw, the catch ends the
                        // branch, and any field already filled keeps its value.
                        String contactNo = cu.getString(cu.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1)).trim();
                        contactNo = contactNo.replaceAll("\\s+", "");
                        contactNo = contactNo.substring(contactNo.length() - 10);
                        // The first row also supplies the contact's display name. The second row
                        // fills the alternate number, reveals its input and breaks, so at most two
                        // rows are read.
                        if (editcon == 0) {
                            String contactName = cu.getString(cu.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)).trim();
                            txtname.setText(contactName);
                            txtmobile.setText(contactNo);
                        }
                        if (editcon == 1) {
                            txtaltmobile.setText(contactNo);
                            lnralternatemobile.setVisibility(View.VISIBLE);
                            txtalternatemobileclick.setVisibility(View.GONE);
                            break;
                        }
                        editcon++;
                    }
                    while (cu.moveToNext());
                }
            } catch (Exception ex) {
            }
        }
        // Trims to the last 10 characters the same way as above. Only the alternate mobile is set
        // here, without revealing its input or touching the alternate country code.
        if (requestCode == 102 && resultCode == RESULT_OK) {

            try {
                String contactNo = "";

                Uri cu1 = data.getData();
                Cursor cu = managedQuery(cu1, null, null, null, null);
                cu.moveToFirst();

                contactNo = cu.getString(cu.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1)).trim();
                contactNo = contactNo.replaceAll("\\s+", "");
                contactNo = contactNo.substring(contactNo.length() - 10);
                txtaltmobile.setText(contactNo);
            } catch (Exception ex) {

            }
        }
        // Passes an OK result for request 2018 up to this screen's caller and closes the screen.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
