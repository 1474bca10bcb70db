/*
 * Lets the user edit one saved address and send it to the server. init fills the fields from the
 * UserAddressModel passed as the "model" extra, and shows a static map of the stored coordinates.
 * Picking a country (request 2000) or a point on the map (request 2001) comes back through
 * onActivityResult, which refills the fields and calls FillStateList to switch between the Indian
 * state spinner and the free-text state field. The save button runs saveLocation, which checks the
 * fields, builds a URL-encoded query and sends it as a Volley GET in makeStringReq. ShowError
 * shows the reply and closes the screen with RESULT_OK on success. The fields State, latitude,
 * longitude, Accuracy, AddressSr and Type are shared between init, the result handler and the
 * save.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;

public class UpdateCompanyAddress extends AppCompatActivity {
RelativeLayout rlmap;
    ImageView mapview, lnrsave;
    ProgressBar pgprogress;
    EditText edtblogno, edtstreet, edtcity, edtstate, edtpostalcode, edtcountry, txtcompnayName;
    AsSqlLite db;
    Spinner spnrkeycontacttype,spnrstate;
    ArrayList<String> lstkeytype = new ArrayList<>();
    /**
     * init sets these from the model, and a map pick overwrites them. saveLocation sends the
     * coordinates and Accuracy, turning null into an empty value. FillStateList uses State to
     * preselect the spinner.
     */
    String latitude="",longitude="",Accuracy="",State="";
    ArrayList<String> lstState = new ArrayList<>();
    TextInputLayout txtcompnayNamehint,edtstatehint;
    LinearLayout lnrstate,lnrusertype;
    /**
     * AddressSr identifies which stored address the update targets. It is sent as the AddressSr
     * parameter, and null is sent as empty.
     */
    String cmpId="",AddressSr="";
    ProgressDialog pg;
    /**
     * "1" marks a company-referenced address, whose company name is shown but locked. "2" covers
     * all others. init sets it from the model, and it is sent as the type parameter.
     */
    String Type="2";
    UserAddressModel objaddressPl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keycompwith_company);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new AsSqlLite(UpdateCompanyAddress.this);
        rlmap = (RelativeLayout) findViewById(R.id.rlmap);
        mapview = (ImageView) findViewById(R.id.mapview);
        pgprogress = (ProgressBar) findViewById(R.id.pgprogress);
        lnrsave = (ImageView) findViewById(R.id.lnrsave);
        edtblogno = (EditText) findViewById(R.id.edtblogno);
        edtstreet = (EditText) findViewById(R.id.edtstreet);
        edtcity = (EditText) findViewById(R.id.edtcity);
        spnrkeycontacttype = (Spinner) findViewById(R.id.spnrkeycontacttype);
        spnrstate= (Spinner) findViewById(R.id.spnrstate);
        edtstate = (EditText) findViewById(R.id.edtstate);
        edtpostalcode = (EditText) findViewById(R.id.edtpostalcode);
        edtcountry = (EditText) findViewById(R.id.edtcountry);
        lnrstate=(LinearLayout)findViewById(R.id.lnrstate);
        lnrusertype = (LinearLayout)findViewById(R.id.lnrusertype);
        txtcompnayName=(EditText)findViewById(R.id.txtcompnayName);
        txtcompnayNamehint=(TextInputLayout) findViewById(R.id.txtcompnayNamehint);
        edtstatehint=(TextInputLayout) findViewById(R.id.edtstatehint);
        rlmap.setVisibility(View.VISIBLE);
        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");
        // Back while the progress dialog shows closes the whole screen, not just the dialog.
        // Returning true consumes every key, so no key cancels the dialog by itself.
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
        // The user-type row stays hidden, because the spinner below only ever holds the single
        // "Company" entry.
        lnrusertype.setVisibility(View.GONE);
        lstkeytype.add("Company");
        ArrayAdapter<String> SelcContact = new ArrayAdapter<String>(UpdateCompanyAddress.this, R.layout.custom_spinner_style, lstkeytype);

        spnrkeycontacttype.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        spnrkeycontacttype.setAdapter(SelcContact);
        // The adapter holds only "Company", so index 0 is the only valid position.
        spnrkeycontacttype.setSelection(0);
        // init needs the views found above. It runs before the listeners are attached, so filling
        // the fields fires no user actions.
        init();
        lnrsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocation();
            }
        });
        spnrkeycontacttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        edtcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country picker returns its choice in the "Country" extra, which is handled
                // under request code 2000.
                Intent in=new Intent(UpdateCompanyAddress.this,Countrycode.class);
                startActivityForResult(in,2000);
            }
        });
        mapview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map picker returns address parts, coordinates and accuracy as string extras,
                // which are handled under request code 2001.
                Intent it=new Intent(UpdateCompanyAddress.this,EditCompanyLocationMap.class);
                startActivityForResult(it,2001);
            }
        });
    }
    /**
     * Shows the free-text state field by default. Only for "India", compared case-insensitively,
     * does it show the spinner instead and rebuild its list. Cn must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public void FillStateList(String Cn){
        edtstatehint.setVisibility(View.VISIBLE);
        lnrstate.setVisibility(View.GONE);
        if(Cn.equalsIgnoreCase("India")){
            lnrstate.setVisibility(View.VISIBLE);
            edtstatehint.setVisibility(View.GONE);
            // The list is cleared first, so each later country pick rebuilds it instead of adding
            // the states a second time.
            lstState.clear();
            // Index 0 is the placeholder. saveLocation treats spinner position 0 as "no state
            // chosen" for India.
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
            ArrayAdapter<String> SelcContact = new ArrayAdapter<String>(UpdateCompanyAddress.this, R.layout.custom_spinner_style, lstState);
            spnrstate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spnrstate.setAdapter(SelcContact);
            // Preselects the stored state. getPosition returns -1 when the name is not in the
            // list, and the "Select State" placeholder is kept then.
            if (State.length() > 0) {
                int statePos = SelcContact.getPosition(State);
                spnrstate.setSelection(statePos >= 0 ? statePos : 0);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The country picker only changes the country, so the state list is refreshed to match it.
        // The other fields are kept.
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                if(data!=null) {
                    Bundle bundle = data.getExtras();
                    String cn = bundle.getString("Country");
                    edtcountry.setText(cn);
                    FillStateList(cn);
                }
            }
        }
        // The map picker overwrites the shared State and coordinate fields, so a later save sends
        // the picked location instead of the stored one.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {
                if(data!=null) {
                // If an extra is missing, for example a null Address, the exception is swallowed.
                // Fields set before the failure keep their new text, and the rest keep the old
                // text.
                try{
                    String Address = data.getStringExtra("Address");
                    String locality = data.getStringExtra("locality");
                    String cn = data.getStringExtra("country");
                    State = data.getStringExtra("state");
                    String pincode = data.getStringExtra("pincode");
                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");
                    Accuracy = data.getStringExtra("Accuracy");
                    // First two comma-separated parts form the building line, the third the street
                    if (Address.length() > 0) {
                        // Example: "12, Park Tower, MG Road, Pune" splits into four parts. The
                        // building line becomes "12, Park Tower", the street becomes " MG Road"
                        // with its leading space, and parts after the third are not used.
                        String[] broken = Address.split(",");
                        if (broken.length > 1) {
                            edtblogno.setText(broken[0] + "," + broken[1]);
                        } else if (broken.length > 0) {
                            edtblogno.setText("" + broken[0]);
                        }
                        if (broken.length > 2) {
                            edtstreet.setText("" + broken[2]);
                        }
                    }
                    // The string concatenation shows a null extra as the text "null".
                    edtcity.setText("" + locality);
                    edtstate.setText("" + State);
                    edtpostalcode.setText("" + pincode);
                    edtcountry.setText("" + cn);
                    // Runs after State is set, so the Indian spinner preselects the state the map
                    // returned.
                    FillStateList(cn);
                }catch (Exception ex){}
                }
            }
        }
        // An OK result under request code 2018 is passed on to the caller, and this screen closes.
        if(requestCode==2018){
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
    /**
     * Clears the shared address fields first, so nothing is left over from an earlier fill. The
     * model is read only when the intent carries extras. With no extras, every field starts empty
     * and Type keeps its current value.
     */
    void init() {
        String Address1="",location="",Country="",City="",pinCode="";
        State="";
        latitude="";
        longitude="";
        Accuracy="";
        cmpId="";
        String CompanyName="";
        if(getIntent().getExtras()!=null){
            objaddressPl=(UserAddressModel) getIntent().getSerializableExtra("model");
            Address1=objaddressPl.address1;
            location=objaddressPl.location;
            City=objaddressPl.city;
            Country=objaddressPl.country;
            State=objaddressPl.state;
            pinCode=objaddressPl.pinCode;
            latitude=objaddressPl.Latitude;
            longitude=objaddressPl.Longtitude;
            Accuracy=objaddressPl.Accuracy;
            CompanyName=objaddressPl.companyName;
            AddressSr=objaddressPl.sr;
            // Type "1" marks an address referenced by the company
            if(objaddressPl.isCmpRefAdrs.equalsIgnoreCase("true")){
                Type="1";
            }else{
                Type="2";
            }
        }
        // A company-referenced address shows the company name read-only in a greyed colour. Other
        // addresses hide the company name row.
        if(Type.equalsIgnoreCase("1")){
            txtcompnayName.setText(CompanyName);
            txtcompnayName.setClickable(false);
            txtcompnayName.setFocusable(false);
            txtcompnayNamehint.setVisibility(View.VISIBLE);
            txtcompnayName.setTextColor(Color.parseColor("#8a000000"));
        }else{
            txtcompnayNamehint.setVisibility(View.GONE);
        }
        edtstreet.setText(location);
        edtblogno.setText(Address1);
        edtcity.setText("" + City);
        edtstate.setText("" + State);
        edtpostalcode.setText("" + pinCode);
        edtcountry.setText("" + Country);
        // The state list is built after State is read from the model, so an Indian address opens
        // with its state preselected.
        FillStateList(Country);
        if (latitude != null) {
            // A latitude longer than four characters counts as a real coordinate. A shorter or
            // null latitude shows the bundled default map image.
            if (latitude.length() > 4) {
                mapview.setVisibility(View.VISIBLE);
                pgprogress.setVisibility(View.VISIBLE);
                String grp = latitude + "," + longitude;
                // The marker sits at "latitude,longitude". %7C is the URL-encoded "|" that
                // separates marker options in the static map request.
                String url = "https://maps.googleapis.com/maps/api/staticmap?size=640x360&markers=color:black%7Clabel:S%7C" + grp + "&zoom=15&key=YOUR_GOOGLE_MAPS_API_KEY";
                Picasso.with(getApplicationContext())
                        .load(url).fit()
                        .into(mapview, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                mapview.setVisibility(View.VISIBLE);
                                // The progress bar stays visible until Picasso reports the result
                                // of the load.
                                pgprogress.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError() {
                                // If loading fails, the image is hidden and the progress bar stays
                                // on screen.
                                pgprogress.setVisibility(View.VISIBLE);
                                mapview.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {
                mapview.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_map);
                mapview.setImageBitmap(bitmap);
            }
        } else {
            mapview.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_map);
            mapview.setImageBitmap(bitmap);
        }
    }

    /**
     * Checks run in this order: building, street, country, then state. The first empty field shows
     * an error, takes focus where it can, and stops the save before any request. City and postal
     * code may be sent empty.
     */
    void saveLocation() {
        if (edtblogno == null || edtblogno.getText() == null || TextUtils.isEmpty(edtblogno.getText().toString().trim())) {
            CommonMethods.ShowError("enter blogno", 1, UpdateCompanyAddress.this);
            edtblogno.requestFocus();
            return;
        }
        if (edtstreet == null || edtstreet.getText() == null || TextUtils.isEmpty(edtstreet.getText().toString().trim())) {
            CommonMethods.ShowError("enter locality", 1, UpdateCompanyAddress.this);
            edtstreet.requestFocus();
            return;
        }
        if (edtcountry == null || edtcountry.getText() == null || TextUtils.isEmpty(edtcountry.getText().toString().trim())) {
            CommonMethods.ShowError("enter country", 1, UpdateCompanyAddress.this);
            edtcountry.requestFocus();
            return;
        }else{
            if(edtcountry.getText().toString().trim().equalsIgnoreCase("India")){
                // Position 0 is the "Select State" placeholder, so an Indian address needs a real
                // state picked.
                if(spnrstate.getSelectedItemPosition()==0){
                    CommonMethods.ShowError("Select state", 1, UpdateCompanyAddress.this);
                    return;
                }
            }else{
                if (edtstate == null || edtstate.getText() == null || TextUtils.isEmpty(edtstate.getText().toString().trim())) {
                    CommonMethods.ShowError("enter state", 1, UpdateCompanyAddress.this);
                    edtstate.requestFocus();
                    return;
                }
            }
        }
        // An exception while encoding, or from the database calls, shows one generic error, and no
        // request is sent.
        try {
            // India uses the state spinner, other countries the free-text state field
            String stateValue = edtcountry.getText().toString().trim().equalsIgnoreCase("India")
                    ? spnrstate.getSelectedItem().toString()
                    : edtstate.getText().toString().trim();
            String financeurl;
            // Every value is URL-encoded as UTF-8. A missing location or address value is sent
            // empty.
            financeurl = "userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");
            financeurl = financeurl + "&tokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8");
            financeurl = financeurl + "&AddressSr=" + URLEncoder.encode(AddressSr == null ? "" : AddressSr, "UTF-8");
            financeurl = financeurl + "&address=" + URLEncoder.encode(edtblogno.getText().toString().trim(), "UTF-8");
            financeurl = financeurl + "&location=" + URLEncoder.encode(edtstreet.getText().toString().trim(), "UTF-8");
            financeurl = financeurl + "&city=" + URLEncoder.encode(edtcity.getText().toString().trim(), "UTF-8");
            financeurl = financeurl + "&state=" + URLEncoder.encode(stateValue, "UTF-8");
            financeurl = financeurl + "&pincode=" + URLEncoder.encode(edtpostalcode.getText().toString().trim(), "UTF-8");
            financeurl = financeurl + "&country=" + URLEncoder.encode(edtcountry.getText().toString().trim(), "UTF-8");
            financeurl = financeurl + "&latt=" + URLEncoder.encode(latitude == null ? "" : latitude, "UTF-8");
            financeurl = financeurl + "&longt=" + URLEncoder.encode(longitude == null ? "" : longitude, "UTF-8");
            financeurl = financeurl + "&type=" + URLEncoder.encode(Type, "UTF-8");
            financeurl = financeurl + "&Accuracy=" + URLEncoder.encode(Accuracy == null ? "" : Accuracy, "UTF-8");
            // Every value travels in the URL query, because makeStringReq sends a GET.
            String Url = CommonMethods.BaseUrl + "UpdateAddress?" + financeurl;
            Log.d("CheckAddkeyContact", "CheckAddkeyContact: " + Url);
            makeStringReq(Url);

        } catch (Exception ex) {
            ShowError("Could not save address", 1);
        }
    }

    private void makeStringReq(String url) {
        // Cancels any request still pending under the same tag, so a second tap on save replaces
        // the earlier request instead of running beside it.
        Controller.getInstance().cancelPendingRequests("UpdateAddress");
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Only the exact body "Successfully added" counts as success. It closes the
                    // screen with RESULT_OK after OK is tapped. Any other body is shown as an
                    // error, and the screen stays open.
                    if (response.equals("Successfully added")) {
                        ShowError("Successfully added", 2);
                    } else {
                        ShowError(response, 1);
                    }
                } catch (Exception ex) {

                } finally {
                    hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden before the message, so the error dialog is not covered by
                // the progress dialog.
                hideProgressDialog();
                ShowError("Check Your Internet Connection", 1);

            }
        });
        // Each attempt waits up to 60000 ms, that is 60 s, and Volley's default retry count and
        // backoff apply.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        Controller.getInstance().addToRequestQueue(strReq, "UpdateAddress");
    }

    private void showProgressDialog() {
        if (pg != null) {
            // pg is created in onCreate, so the null check only matters if this runs before
            // onCreate.
            pg.show();
        }
    }

    private void hideProgressDialog() {
        // Hides only a dialog that is showing, so a second hide after an error is harmless.
        if (pg != null && pg.isShowing()) {
            pg.hide();
        }
    }

    /**
     * type 2 finishes the screen with RESULT_OK once OK is pressed; any other type only closes the
     * dialog. Nothing is shown once the screen is closing, e.g. after Back during a request.
     */
    public void ShowError(String completeMsg, final int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder loginError = new AlertDialog.Builder(this);
        loginError.setMessage(completeMsg);
        loginError.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 2) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
        loginError.create();
        loginError.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow closes the screen and plays any shared-element return transition,
        // without setting a result.
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
