/*
 * Collects a key contact for a company (name, mobile with country code, optional alternate mobile
 * and email, designation, and a Leads/Customers category), checks it on screen and sends it as a
 * GET query to the AddKeyContacts endpoint. Company details and coordinates come from the
 * launching intent's extras and are added to the query unchanged. Country codes come back from the
 * Countrycode screen and phone numbers from the system contact picker, both through
 * onActivityResult keyed by request code. On the exact reply "Successfully added", two sync
 * services are started and a success alert returns RESULT_OK when acknowledged. Any other reply,
 * or a network error, is shown in an alert that leaves the form open.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class AddkeyCompany extends AppCompatActivity {

    TextView btnaddkeycontact, txtdesinationvalidation, txtnamevalidtion, txtemailvalidation,
            txtkeytypevalidation, txtwithaddress, txtaltemailvalidation;
    EditText txtname, txtcountcode, txtmobile, txtaltmobile, txtaltcountcode, txtemail, txtdesination,
            txtalteremail;
    TextInputLayout txtalteremailhint;
    ImageView imageContact, imgaddtickets, imagealtContact;
    Spinner spnrkeycontacttype;
    LinearLayout lnralternatemobile;
    AsSqlLite objSql;
    /**
     * Shared progress dialog, shown while a request is in flight. Its key listener consumes every
     * key, and Back closes the whole activity instead of only the dialog.
     */
    ProgressDialog pg;
    /**
     * Backs the category spinner. It is filled once in onCreate, and the selected entry is sent
     * verbatim as the category parameter.
     */
    ArrayList<String> lstkeytype = new ArrayList<>();
    TextView txtkeycompanytitle;
    TextView txtmobilevalidtion, txtalternatemobileclick, txtalternateEmalclick;
    /**
     * Set from the "cmpName" extra only when a submission passes validation and the intent has
     * extras. The success handler reads it to seed the company sync, so it stays empty when no
     * extras were supplied.
     */
    String cmpName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addkey_company);

        Toolbar toolbar = findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        // The up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Supplies the stored user id and device id that become the userID and tokenKey query
        // parameters.
        objSql = new AsSqlLite(getApplicationContext());

        spnrkeycontacttype = findViewById(R.id.spnrkeycontacttype);
        txtkeycompanytitle = findViewById(R.id.txtkeycompanytitle);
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

        // One-way reveal: the link hides itself, so the alternate email field cannot be collapsed
        // again. The field is read on submit whether or not it is visible.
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

        // Request code 102 makes onActivityResult fill only the alternate mobile. If no app can
        // handle the pick, startActivityForResult throws ActivityNotFoundException, which is
        // swallowed, so the tap does nothing.
        imagealtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intentPhone = new Intent(Intent.ACTION_PICK);
                    intentPhone.setType(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intentPhone, 102);
                } catch (Exception ex) {

                }
            }
        });

        // Request code 2001 routes the picked code to the alternate country code field; 2000,
        // below, routes it to the primary one.
        txtaltcountcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AddkeyCompany.this, Countrycode.class);
                startActivityForResult(i, 2001);
            }
        });

        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");
        // Returning true consumes every key while the dialog is up, so the dialog's default Back
        // handling never runs.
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
        txtkeycompanytitle.setText("Key Company Type");

        // The icon and the text button below submit the form the same way.
        imgaddtickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddKeyContacts(0);
            }
        });

        btnaddkeycontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddKeyContacts(0);
            }
        });

        txtcountcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddkeyCompany.this, Countrycode.class);
                startActivityForResult(i, 2000);
            }
        });

        // Request code 1 lets the picked contact fill the name and primary mobile, and possibly
        // the alternate mobile as well.
        imageContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Intent intentPhone = new Intent(Intent.ACTION_PICK);
                    intentPhone.setType(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intentPhone, 1);
                } catch (Exception ex) {

                }
            }
        });

        // This path passes 1 where the other two submit controls pass 0.
        txtwithaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddKeyContacts(1);
            }
        });

        lstkeytype.add("Leads");
        lstkeytype.add("Customers");

        ArrayAdapter<String> keytypeadapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_style, lstkeytype);
        spnrkeycontacttype.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        spnrkeycontacttype.setAdapter(keytypeadapter);

    }

    /**
     * Reads every field, hides the old messages, then runs every check instead of stopping at the
     * first failure, so several messages can show at once. The country code and mobile share one
     * message view, so a later mobile message replaces "Enter Country Code". For example, an empty
     * code with mobile "123" ends showing "Enter Valid Mobile". Only when every check passes does
     * it build the query and call makeStringReq.
     */
    public void AddKeyContacts(int i) {
        try {
            String count = "", mobile = "", altmobile = "", altcount = "";
            count = txtcountcode.getText().toString().trim();
            mobile = txtmobile.getText().toString().trim();
            altmobile = txtaltmobile.getText().toString().trim();
            String type = spnrkeycontacttype.getSelectedItem().toString().trim();
            String name = txtname.getText().toString().trim();
            String designation = txtdesination.getText().toString().trim();
            String email = txtemail.getText().toString().trim();

            String altEmail = txtalteremail.getText().toString().trim();
            String atlemail = txtalteremail.getText().toString().trim();

            altcount = txtaltcountcode.getText().toString().trim();
            boolean isValid = true;
            // Clears messages from the previous attempt so that only the current failures remain
            // visible.
            txtemailvalidation.setVisibility(View.GONE);
            txtmobilevalidtion.setVisibility(View.GONE);
            txtnamevalidtion.setVisibility(View.GONE);
            txtkeytypevalidation.setVisibility(View.GONE);
            txtaltemailvalidation.setVisibility(View.GONE);
            if (count.length() == 0) {
                isValid = false;
                txtmobilevalidtion.setText("Enter Country Code");
                txtmobilevalidtion.setVisibility(View.VISIBLE);
            }
            // The mobile must be 5 to 14 characters long and numeric. The country-specific rules
            // below run only when this passes.
            if (mobile.length() < 5 || mobile.length() > 14 || !CommonMethods.isNumeric(mobile)) {
                isValid = false;
                txtmobilevalidtion.setText("Enter Valid Mobile");
                txtmobilevalidtion.setVisibility(View.VISIBLE);
            } else {
                // Indian numbers must be exactly 10 digits, whether the code is typed as "91" or
                // picked as "+91".
                if (count.replace("+", "").equals("91") && mobile.length() != 10) {
                    isValid = false;
                    txtmobilevalidtion.setText("Enter Valid Mobile");
                    txtmobilevalidtion.setVisibility(View.VISIBLE);
                } else if (mobile.length() > 1 && mobile.substring(0, 1).equals("0")) {
                    isValid = false;
                    txtmobilevalidtion.setText("Enter Valid Mobile");
                    txtmobilevalidtion.setVisibility(View.VISIBLE);
                }
            }
            if (name.length() == 0) {
                isValid = false;
                txtnamevalidtion.setText("Enter Name");
                txtnamevalidtion.setVisibility(View.VISIBLE);
            }
            // Email is optional and checked only when something was typed; the alternate email
            // below follows the same rule.
            if (email.length() > 0 && !CommonMethods.isEmailValid(email)) {
                isValid = false;
                txtemailvalidation.setText("Enter valid Email");
                txtemailvalidation.setVisibility(View.VISIBLE);
            }
            if (altEmail.length() > 0 && !CommonMethods.isEmailValid(altEmail)) {
                isValid = false;
                txtaltemailvalidation.setText("Enter valid Email");
                txtaltemailvalidation.setVisibility(View.VISIBLE);
            }
            if (type.length() == 0) {
                isValid = false;
                txtkeytypevalidation.setText("Select Key Contact Type");
                txtkeytypevalidation.setVisibility(View.VISIBLE);
            }
            if (isValid) {
                // The query is built as key=value pairs, each value URL-encoded as UTF-8; the base
                // URL and endpoint are put in front afterwards.
                String url = "";
                String latt = "", longt = "", accuracy = "";
                String cmpName = "", address = "", location = "", city = "", state = "", pincode = "", country = "";
                url = url + "userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
                url = url + "&tokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
                url = url + "&category=" + URLEncoder.encode(type, "UTF-8");
                url = url + "&personName=" + URLEncoder.encode(name, "UTF-8");
                url = url + "&personMobile=" + URLEncoder.encode(mobile, "UTF-8");
                url = url + "&personEmail=" + URLEncoder.encode(email, "UTF-8");
                url = url + "&designationSr=" + URLEncoder.encode(designation, "UTF-8");
                // A fixed value, separate from the category chosen in the spinner.
                url = url + "&type=" + URLEncoder.encode("2", "UTF-8");
                Bundle oBundle = getIntent().getExtras();
                if (oBundle != null) {

                    // Writes both the local used for the query and the field read later by the
                    // success handler. URLEncoder.encode rejects null, so each extra read here
                    // must be present, or the submission stops in the outer catch without sending
                    // a request.
                    cmpName = this.cmpName = oBundle.getString("cmpName");
                    address = oBundle.getString("address");
                    location = oBundle.getString("location");
                    city = oBundle.getString("city");
                    state = oBundle.getString("state");
                    pincode = oBundle.getString("pincode");
                    country = oBundle.getString("country");
                    latt = oBundle.getString("latt");
                    longt = oBundle.getString("longt");
                    accuracy = oBundle.getString("Accuracy");
                }
                url = url + "&cmpName=" + URLEncoder.encode(cmpName, "UTF-8");
                url = url + "&address=" + URLEncoder.encode(address, "UTF-8");
                url = url + "&location=" + URLEncoder.encode(location, "UTF-8");
                url = url + "&city=" + URLEncoder.encode(city, "UTF-8");
                url = url + "&state=" + URLEncoder.encode(state, "UTF-8");
                url = url + "&pincode=" + URLEncoder.encode(pincode, "UTF-8");
                url = url + "&country=" + URLEncoder.encode(country, "UTF-8");
                url = url + "&latt=" + URLEncoder.encode(latt, "UTF-8");
                url = url + "&longt=" + URLEncoder.encode(longt, "UTF-8");
                url = url + "&Accuracy=" + URLEncoder.encode(accuracy, "UTF-8");
                // The "+" is stripped before encoding, so "+91" is sent as ccode=91 rather than as
                // an encoded plus sign.
                url = url + "&ccode=" + URLEncoder.encode(count.replace("+", ""), "UTF-8");
                url = url + "&altMobile=" + URLEncoder.encode(altmobile, "UTF-8");
                url = url + "&altEmail=" + URLEncoder.encode(atlemail, "UTF-8");
                url = url + "&altMobileCountryCode=" + URLEncoder.encode(altcount.replace("+", ""), "UTF-8");

                url = CommonMethods.BaseUrl + "AddKeyContacts?" + url;
                // The query carries the token key, so only the endpoint is logged
                Log.d("CheckAddkeyContact", "CheckAddkeyContact: " + CommonMethods.BaseUrl + "AddKeyContacts");
                makeStringReq(url);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Uses the same "AddKeyContacts" tag both to cancel earlier requests and to queue this one.
     * The progress dialog is shown before the request is queued, and both listeners hide it.
     */
    private void makeStringReq(String url) {


        Controller.getInstance().cancelPendingRequests("AddKeyContacts");
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {
                try {
                    String response = response1;
                    // An exact, case-sensitive match. Any other body is shown verbatim as an
                    // error, and the form stays open.
                    if (response.equals("Successfully added")) {
                        // The company sync is keyed by the company name from the extras; the
                        // contact sync below is keyed by the mobile as typed, without its country
                        // code.
                        Intent ITemplateData = new Intent(Intent.ACTION_SYNC, null, AddkeyCompany.this, SynchKeyCompData.class);
                        ITemplateData.putExtra("SearchText", cmpName);
                        startService(ITemplateData);

                        Intent IRemData = new Intent(Intent.ACTION_SYNC, null, AddkeyCompany.this, SynchKeycontactData.class);
                        IRemData.putExtra("SearchText", txtmobile.getText().toString());
                        startService(IRemData);


                       // Type 2 makes the alert's OK button set RESULT_OK and close this screen.
                       ShowError("Successfully Added", 2);


                    } else {
                        ShowError(response, 1);

                    }
                } catch (Exception ex) {
                } finally {
                    // Runs even if starting a service throws, so the dialog never stays up after a
                    // reply.
                    hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                ShowError("Check Your Internet Connection", 1);

            }
        });
        // Volley's DefaultRetryPolicy uses this as the initial per-attempt timeout, with the
        // library's default retry count and backoff multiplier.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        Controller.getInstance().addToRequestQueue(strReq, "AddKeyContacts");
    }

    private void showProgressDialog() {
        if (pg != null) {
            pg.show();
        }
    }

    /**
     * hide() keeps the dialog object, so showProgressDialog can show the same dialog again on the
     * next submit.
     */
    private void hideProgressDialog() {

        if (pg != null && pg.isShowing()) {
            pg.hide();
        }
    }

    /**
     * type 2 signals success and finishes the activity when OK is pressed; any other value only
     * closes the alert. Nothing is shown once the screen is closing, e.g. after Back during a
     * request.
     */
    public void ShowError(String msg, final int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (type == 2) {
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each request code is checked on its own. Codes 2000 and 2001 also require RESULT_OK and
     * non-null data before the extras are read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The "Code" extra gets a "+" in front, so "91" shows as "+91"; AddKeyContacts
                // strips the "+" again before sending.
                String Code = bundle.getString("Code");
                txtcountcode.setText("+" + Code);
                txtmobile.requestFocus();
            }
        }
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String Code = bundle.getString("Code");
                txtaltcountcode.setText("+" + Code);
                txtaltmobile.requestFocus();
            }
        }
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // "data1" is the column that Phone.NUMBER names. Whitespace is removed and the
                    // last 10 characters are kept, so "+91 98765 43210" becomes "+919876543210"
                    // and then "9876543210". A number shorter than 10 characters makes substring
                    // throw, and the catch leaves the fields unchanged.
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    if (cursor.moveToFirst()) {
                        int i = 0;
                        // The first row fills the name and primary mobile. A second row, if
                        // present, becomes the alternate mobile and reveals its row, and the loop
                        // stops there.
                        do {
                            String Number = cursor.getString(cursor.getColumnIndexOrThrow("data1")).trim();
                            Number = Number.replaceAll("\\s+", "");
                            Number = Number.substring(Number.length() - 10);
                            if (i == 0) {
                                String Name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).trim();
                                txtname.setText(Name);
                                txtmobile.setText(Number);


                            }

                            if (i == 1) {
                                txtaltmobile.setText(Number);
                                lnralternatemobile.setVisibility(View.VISIBLE);
                                txtalternatemobileclick.setVisibility(View.GONE);
                                break;
                            }
                            i++;
                        } while (cursor.moveToNext());


                    }
                } catch (Exception ex) {
                }
            }
        }

        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                try {
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    // An empty cursor makes getString throw, which the catch absorbs, so the
                    // alternate mobile keeps its old value. The number is trimmed to its last 10
                    // characters, as above.
                    cursor.moveToFirst();
                    String Number = cursor.getString(cursor.getColumnIndexOrThrow("data1")).trim();
                    Number = Number.replaceAll("\\s+", "");
                    Number = Number.substring(Number.length() - 10);
                    txtaltmobile.setText(Number);
                } catch (Exception ex) {
                }
            }
        }

        // Request code 2018 passes a successful result from a child screen straight back to this
        // activity's caller and closes this screen.
        if (requestCode == 2018) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }


    }
}
