/*
 * Shows a form prefilled with an address and company name handed in through the launching Intent,
 * lets the user correct it, and sends it to the server as one GET request. init reads the extras,
 * fills the fields and calls FillStateList, which picks either a state spinner or a free-text
 * state field from the country; picking a new country through the Countrycode screen calls
 * FillStateList again. A tap on the save image runs saveLocation, which validates the fields,
 * URL-encodes them into a query string and hands it to makeStringReq. The server's reply is shown
 * in a dialog, and only a success reply closes the screen with RESULT_OK.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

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
import java.util.ArrayList;

public class AddKeyCompanyWithAddressKeyComp extends AppCompatActivity {

    AsSqlLite db;
    ProgressDialog pg;
    ImageView lnrsave;
    Spinner spnrkeycontacttype;
    Spinner spnrstate;
    LinearLayout lnrusertype,lnrstate;
    EditText edtblogno,edtstreet,edtstate,edtcity,edtpostalcode,edtcountry;
    TextInputLayout edtstatehint;
    ArrayList<String> lstkeytype = new ArrayList<>();
    /**
     * Coordinates, accuracy and company id are set from Intent extras in init and only read again
     * when saveLocation builds the query, so init must run before any save.
     */
    String latitude="";
    String longitude="";
    String Accuracy="";
    String cmpId="";
    EditText txtcompnayName;
    TextInputLayout txtcompnayNamehint;

    /**
     * State from the launching Intent; FillStateList uses it to preselect the matching spinner
     * entry when the country is India.
     */
    String State="";
    /**
     * Backing list for the state spinner, rebuilt from scratch on each FillStateList call for
     * India so repeated country picks do not pile up entries.
     */
    ArrayList<String> lstState = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keycompwith_company);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new AsSqlLite(this);
        lnrsave = findViewById(R.id.lnrsave);
        edtblogno = findViewById(R.id.edtblogno);
        edtstreet = findViewById(R.id.edtstreet);
        edtcity = findViewById(R.id.edtcity);
        spnrkeycontacttype = findViewById(R.id.spnrkeycontacttype);
        spnrstate = findViewById(R.id.spnrstate);
        edtstate = findViewById(R.id.edtstate);
        edtpostalcode = findViewById(R.id.edtpostalcode);
        edtcountry = findViewById(R.id.edtcountry);
        lnrstate = findViewById(R.id.lnrstate);
        lnrusertype = findViewById(R.id.lnrusertype);
        txtcompnayName = findViewById(R.id.txtcompnayName);
        txtcompnayNamehint = findViewById(R.id.txtcompnayNamehint);
        edtstatehint = findViewById(R.id.edtstatehint);

        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");
        // The Back key while the progress dialog is up cancels the queued save request by its tag
        // and closes the activity instead of just dismissing the dialog.
        pg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (pg != null) {
                        Controller.getInstance().cancelPendingRequests("AddCompnayAddress");
                        finish();
                    }
                }
                // Returning true for every key, not only Back, means the dialog consumes all key
                // events while it is attached.
                return true;
            }
        });
        // The key-type row is hidden and its spinner holds the single entry "Company", so the type
        // is fixed for this screen.
        lnrusertype.setVisibility(View.GONE);
        lstkeytype.add("Company");
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner_style, lstkeytype);
        spnrkeycontacttype.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        spnrkeycontacttype.setAdapter(adapter);
        spnrkeycontacttype.setSelection(1);
        // init must run after all views are bound above, because it writes into them and calls
        // FillStateList, which toggles lnrstate and edtstatehint.
        init();
        lnrsave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveLocation();

            }
        });
        spnrkeycontacttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The country field opens the Countrycode picker; its answer arrives in onActivityResult
        // under request code 2000.
        edtcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddKeyCompanyWithAddressKeyComp.this, Countrycode.class);
                startActivityForResult(intent, 2000);
            }
        });
        txtcompnayNamehint.setVisibility(View.VISIBLE);
        txtcompnayName.setTextColor(Color.parseColor("#8a000000"));
    }

    /**
     * Starts by showing the free-text state field and hiding the spinner row, so any country other
     * than India (compared without case) ends in text-entry mode. For India the two are swapped
     * and the spinner is filled, with "Select State" at index 0 as a placeholder that saveLocation
     * rejects.
     */
    public void FillStateList(String Country) {
        edtstatehint.setVisibility(View.VISIBLE);
        lnrstate.setVisibility(View.GONE);
        // India uses a state picker instead of the free-text state field
        if (Country.equalsIgnoreCase("India")) {

            lnrstate.setVisibility(View.VISIBLE);
            edtstatehint.setVisibility(View.GONE);
            lstState.clear();
            lstState.add("Select State");
            lstState.add("Andaman and Nicobar Islands");
            lstState.add("Andhra Pradesh");
            lstState.add("Arunachal Pradesh");
            lstState.add("Assam");
            lstState.add("Bihar");
            lstState.add("Chandigarh");
            lstState.add("Chattisgarh");
            lstState.add("Dadra and Nagar Haveli");
            lstState.add("Daman and Diu");
            lstState.add("Delhi");
            lstState.add("Goa");
            lstState.add("Gujarat");
            lstState.add("Haryana");
            lstState.add("Himachal Pradesh");
            lstState.add("Jammu and Kashmir");
            lstState.add("Jharkhand");
            lstState.add("Karnataka");
            lstState.add("Kerala");
            lstState.add("Lakshadweep Islands");
            lstState.add("Madhya Pradesh");
            lstState.add("Maharashtra");
            lstState.add("Manipur");
            lstState.add("Meghalaya");
            lstState.add("Mizoram");
            lstState.add("Nagaland");
            lstState.add("Odisha");
            lstState.add("Pondicherry");
            lstState.add("Punjab");
            lstState.add("Rajasthan");
            lstState.add("Sikkim");
            lstState.add("Tamil Nadu");
            lstState.add("Telangana");
            lstState.add("Tripura");
            lstState.add("Uttar Pradesh");
            lstState.add("Uttarakhand");
            lstState.add("West Bengal");

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner_style, lstState);
            spnrstate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spnrstate.setAdapter(adapter);
            // Preselects the state that came from the Intent, so an address for "Kerala" opens
            // with Kerala chosen instead of the placeholder.
            if (State.length()>0)
            {
                int pos=adapter.getPosition(State);
                spnrstate.setSelection(pos);
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked country is read from the "Country" extra, written into the country field, and
        // the state input is switched to match it.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle b = data.getExtras();
                String Country = b.getString("Country");
                edtcountry.setText(Country);
                FillStateList(Country);
            }

        }
        // A result under request code 2018 is passed straight back to this activity's caller as
        // RESULT_OK and the screen closes.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();

        }
    }

    /**
     * Copies the Intent extras into the form. The company name is shown but made non-clickable and
     * non-focusable, so it cannot be edited here.
     */
    void init() {
        String Address = getIntent().getStringExtra("Address");
        String City = getIntent().getStringExtra("locality");
        String countryname = getIntent().getStringExtra("country");
        State = getIntent().getStringExtra("state");
        String Pincode = getIntent().getStringExtra("pincode");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        Accuracy = getIntent().getStringExtra("Accuracy");
        cmpId = getIntent().getStringExtra("cmpId");
        String companyname = getIntent().getStringExtra("cmpName");
        txtcompnayName.setText(companyname);
        txtcompnayName.setClickable(false);
        txtcompnayName.setFocusable(false);
        txtcompnayNamehint.setVisibility(View.VISIBLE);
        if (Address.length() > 0) {
            // The address is split on commas: the first two parts go into the building field and
            // the third into the street field. For "12, Main Rd, Sector 5" the building field gets
            // "12, Main Rd" and the street field " Sector 5"; any fourth or later part is not
            // shown.
            String addressarray[] = Address.split(",");
            if (addressarray.length > 1) {
                edtblogno.setText(addressarray[0] + "," + addressarray[1]);
            } else if (addressarray.length > 0) {
                edtblogno.setText(addressarray[0]);
            }
            if (addressarray.length > 2) {
                edtstreet.setText("" + addressarray[2]);
            }

        }
        edtcity.setText("" + City);
        edtstate.setText("" + State);
        edtpostalcode.setText("" + Pincode);
        edtcountry.setText("" + countryname);
        // Must follow the country text so the state input mode matches the country that came in.
        FillStateList(countryname);
    }


    /**
     * Validates in a fixed order and stops at the first failure, showing a message through
     * CommonMethods.ShowError and, for text fields, moving focus there. Building and street must
     * be non-blank after trimming; the country must be set.
     */
    void saveLocation() {
        if (edtblogno == null || edtblogno.getText() == null || TextUtils.isEmpty(edtblogno.getText().toString().trim())) {
            CommonMethods.ShowError("enter blogno", 1, this);
            edtblogno.requestFocus();
            return;
        }
        if (edtstreet == null || edtstreet.getText() == null || TextUtils.isEmpty(edtstreet.getText().toString().trim())) {
            CommonMethods.ShowError("enter locality", 1, this);
            edtstreet.requestFocus();
            return;
        }

        if (edtcountry == null || edtcountry.getText() == null || TextUtils.isEmpty(edtcountry.getText().toString().trim())) {
            CommonMethods.ShowError("enter country", 1, this);
            edtcountry.requestFocus();
            return;
        }
        // For India the spinner must be past the placeholder at index 0; for other countries the
        // typed state must be non-blank. The same India test picks the state value sent below.
        if (edtcountry.getText().toString().trim().equalsIgnoreCase("India")) {
            if (spnrstate.getSelectedItemPosition() == 0) {
                CommonMethods.ShowError("Select state", 1, this);
                return;
            }
        } else {
            if (edtstate == null || edtstate.getText() == null || TextUtils.isEmpty(edtstate.getText().toString().trim())) {
                CommonMethods.ShowError("enter state", 1, this);
                edtstate.requestFocus();
                return;
            }
        }
        if (spnrkeycontacttype.getSelectedItemPosition() == 1) {
            if (TextUtils.isEmpty(txtcompnayName.getText().toString().trim())) {
                CommonMethods.ShowError("Enter Business Name", 1, this);
                txtcompnayName.requestFocus();
                return;
            }
        }
        try {

            // Every value is URL-encoded as UTF-8 before being joined with "&", so commas and
            // spaces in the address do not break the query. The user id and device token come from
            // the local database through db.
            String Data = "userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");
            Data += "&tokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8");
            Data += "&cmpSr=" + URLEncoder.encode(cmpId, "UTF-8");
            Data += "&address=" + URLEncoder.encode(edtblogno.getText().toString().trim(), "UTF-8");
            Data += "&location=" + URLEncoder.encode(edtstreet.getText().toString().trim(), "UTF-8");
            Data += "&city=" + URLEncoder.encode(edtcity.getText().toString().trim(), "UTF-8");
            // The state sent comes from the spinner's selected text for India and from the trimmed
            // text field otherwise, matching the input mode FillStateList set up.
            String stateValue = edtcountry.getText().toString().trim().equalsIgnoreCase("India")
                    ? spnrstate.getSelectedItem().toString()
                    : edtstate.getText().toString().trim();
            Data += "&state=" + URLEncoder.encode(stateValue, "UTF-8");
            Data += "&pincode=" + URLEncoder.encode(edtpostalcode.getText().toString().trim(), "UTF-8");
            Data += "&country=" + URLEncoder.encode(edtcountry.getText().toString().trim(), "UTF-8");
            Data += "&latt=" + URLEncoder.encode(latitude, "UTF-8");
            Data += "&longt=" + URLEncoder.encode(longitude, "UTF-8");
            Data += "&Accuracy=" + URLEncoder.encode(Accuracy, "UTF-8");

            // All form data travels in the URL of a GET request; the log line records only the
            // endpoint, not the query.
            String Url = CommonMethods.BaseUrl + "AddCompnayAddress?" + Data;
            Log.d("CheckAddkeyContact", "CheckAddkeyContact: " + CommonMethods.BaseUrl + "AddCompnayAddress");
            makeStringReq(Url);
        } catch (Exception ex) {

        }


    }

    /**
     * Any earlier request queued under the "AddCompnayAddress" tag is cancelled first, so a second
     * tap on save replaces the first request instead of adding another. The same tag lets the Back
     * handler on the progress dialog cancel this request.
     */
    private void makeStringReq(String Url) {
        Controller.getInstance().cancelPendingRequests("AddCompnayAddress");
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {

            public void onResponse(String response) {
                try {
                    // Only the exact text "Successfully added" counts as success and shows a
                    // dialog of type 2, whose OK button closes the screen. Any other body is shown
                    // as an error and the form stays open for another try.
                    if (response.equals("Successfully added")) {
                        ShowError("Successfully Added", 2);
                    } else {
                        ShowError(response, 1);
                    }

                } catch (Exception ex) {

                } finally {
                    // The finally block hides the progress dialog whether or not showing the reply
                    // dialog throws.
                    hideProgressDialog();
                }

            }
        }, new Response.ErrorListener() {

            // Any network failure or error status from the request ends here with a single
            // connection message; the form stays open.
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();
                ShowError("Check Your Internet Connection", 1);
            }

        });
        // Each attempt waits up to 60000 ms, and Volley's default retry count and backoff
        // multiplier apply on top of that.
        int socketTimeout = 60000;
        com.android.volley.RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        Controller.getInstance().addToRequestQueue(strReq, "AddCompnayAddress");
    }

    private void showProgressDialog() {
        if (pg != null) {
            pg.show();
        }
    }

    /**
     * Hides the dialog only when it is showing, so calling this twice, once from each listener
     * path, has no further effect.
     */
    private void hideProgressDialog() {
        if (pg != null && pg.isShowing()) {
            pg.hide();
        }
    }

    /**
     * Shows a one-button dialog with msg. With code 2 the OK button sets RESULT_OK and finishes
     * the activity; any other code only closes the dialog.
     */
    public void ShowError(String msg, int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        final int type = code;
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 2) {
                            setResult(RESULT_OK);
                            finish();
                        }

                    }
                });
        builder.create();
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar Up arrow closes the activity without setting a result.
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
