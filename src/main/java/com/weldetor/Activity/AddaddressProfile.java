/*
 * Collects an address from the user, fills city, state, country and coordinates from a location
 * picker screen, sends the address to the server as a GET request and reports the reply in a
 * dialog. Tapping city, state, country or the map area opens MyLocationAddAddress with request
 * code 202. onActivityResult copies the picked place names and latitude, longitude and accuracy
 * into fields that the submit handler later reads, and loads a static map preview. The submit
 * click checks the four text fields and builds a URL-encoded query that includes Mobile from the
 * launching intent and the user id from AsSqlLite. makeStringReq queues that query under the tag
 * "viaInsAddressBookTB" behind a progress dialog. Only the exact reply "Successfully Added."
 * closes the screen with RESULT_OK, once OK is tapped.
 */
package com.weldetor.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;

public class AddaddressProfile extends AppCompatActivity {
    ImageView mapview;
    ProgressBar pgprogress;
    EditText txtaddress,txtcity,txtstate,txtcountry;
    LinearLayout lnrnextclick,lnrmap;
    TextView txtaddressvalidation,txtcityvalidation,txtstatevalidation,txtcountryvalidation,txtaccuracyval;
    /**
     * Coordinates and accuracy stay empty strings until a location is picked, and a submit before
     * that sends them as empty parameters.
     */
    String Latitude="",Longtitude="",Accuracy="", Mobile="";
    /**
     * Local database helper; this screen reads only the user id from it, at submit time.
     */
    AsSqlLite objSql;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateuseraddress);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        objSql=new AsSqlLite(getApplicationContext());
        // implementing toolbar as actionbar
        setSupportActionBar(toolbar);
        // The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Extras are null when the screen is started without any, and Mobile then keeps its empty
        // default.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            Mobile = bundle.getString("Mobile");
        }

        mapview=(ImageView)findViewById(R.id.mapview);
        pgprogress=(ProgressBar)findViewById(R.id.pgprogress);
        txtaddress=(EditText)findViewById(R.id.txtaddress);
        txtcity=(EditText)findViewById(R.id.txtcity);
        txtstate=(EditText)findViewById(R.id.txtstate);
        txtcountry=(EditText)findViewById(R.id.txtcountry);
        lnrnextclick=(LinearLayout)findViewById(R.id.lnrnextclick);
        lnrmap=(LinearLayout)findViewById(R.id.lnrmap);
        txtaccuracyval=(TextView)findViewById(R.id.txtaccuracyval);

        txtaddressvalidation=(TextView)findViewById(R.id.txtaddressvalidation);
        txtcityvalidation=(TextView)findViewById(R.id.txtcityvalidation);
        txtstatevalidation=(TextView)findViewById(R.id.txtstatevalidation);
        txtcountryvalidation=(TextView)findViewById(R.id.txtcountryvalidation);

        // All four click listeners start the same picker with code 202, the value onActivityResult
        // checks for before copying anything back.
        txtcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ik = new Intent(AddaddressProfile.this, MyLocationAddAddress.class);
                startActivityForResult(ik, 202);
            }
        });

        txtstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ik = new Intent(AddaddressProfile.this, MyLocationAddAddress.class);
                startActivityForResult(ik, 202);
            }
        });

        txtcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ik = new Intent(AddaddressProfile.this, MyLocationAddAddress.class);
                startActivityForResult(ik, 202);
            }
        });

        lnrmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ik = new Intent(AddaddressProfile.this, MyLocationAddAddress.class);
                startActivityForResult(ik, 202);
            }
        });

        lnrnextclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read at click time, so they include whatever the picker wrote into
                // the fields.
                String address=txtaddress.getText().toString();
                String city=txtcity.getText().toString();
                String state=txtstate.getText().toString();
                String country=txtcountry.getText().toString();
                // A false clickcheck does not stop the later checks, so every empty field shows
                // its own message in one pass. Only exact "" fails; a field holding spaces passes.
                boolean clickcheck=true;

                txtaddressvalidation.setVisibility(View.GONE);

                if(address.equals("")){
                    txtaddressvalidation.setText("Enter Address");
                    txtaddressvalidation.setVisibility(View.VISIBLE);
                    clickcheck=false;
                }

                if(city.equals("")){
                    txtcityvalidation.setText("Enter City");
                    txtcityvalidation.setVisibility(View.VISIBLE);
                    clickcheck=false;
                }

                if(state.equals("")){
                    txtstatevalidation.setText("Enter State");
                    txtstatevalidation.setVisibility(View.VISIBLE);
                    clickcheck=false;
                }

                if(country.equals("")){
                    txtcountryvalidation.setText("Enter Country");
                    txtcountryvalidation.setVisibility(View.VISIBLE);
                    clickcheck=false;
                }

                if(clickcheck) {
                    try {
                        String UserId=objSql.getuserId();

                        // cId is always "0". adTyp, cmpName, location and pincode are sent empty,
                        // so the query always carries every parameter name.
                        String cId = "0";

                        // Each value is URL-encoded as UTF-8. For example, an address "5 A&B Road"
                        // becomes "5+A%26B+Road", so the "&" cannot split the query into an extra
                        // parameter.
                        String params = "cId=" + URLEncoder.encode(cId, "UTF-8");
                        params = params + "&adTyp=" + URLEncoder.encode("", "UTF-8");
                        params = params + "&cmpName=" + URLEncoder.encode("", "UTF-8");
                        params = params + "&address=" + URLEncoder.encode(address, "UTF-8");
                        params = params + "&location=" + URLEncoder.encode("", "UTF-8");
                        params = params + "&city=" + URLEncoder.encode(city, "UTF-8");
                        params = params + "&state=" + URLEncoder.encode(state, "UTF-8");
                        params = params + "&pincode=" + URLEncoder.encode("", "UTF-8");
                        params = params + "&country=" + URLEncoder.encode(country, "UTF-8");
                        params = params + "&invcMob=" + URLEncoder.encode(Mobile, "UTF-8");
                        params = params + "&UserId=" + URLEncoder.encode(UserId, "UTF-8");
                        params = params + "&Latitude=" + URLEncoder.encode(Latitude, "UTF-8");
                        params = params + "&Longtitude=" + URLEncoder.encode(Longtitude, "UTF-8");
                        params = params + "&Accuracy=" + URLEncoder.encode(Accuracy, "UTF-8");

                        // The whole address travels in the query string of a GET request built on
                        // CommonMethods.BaseUrl.
                        String url = CommonMethods.BaseUrl + "viaInsAddressBookTB?" + params;
                        Log.d("CheckUrlAddressadd","CheckUrlAddressadd: " + url);
                        // If anything above throws, the catch below ends the click with no request
                        // and no message.
                        makeStringReq(url);
                    } catch (Exception ignored) {

                    }
                }
            }
        });

        // The dialog is built once in onCreate, so every later show and hide reuses the same
        // object stored in pg.
        pg = new ProgressDialog(this);
        pg.setMessage("Please Wait...");

        pg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // The dialog consumes every key event by returning true, so Back is the only way
                // out while a request runs. Back closes the whole screen rather than just the
                // dialog, and the pending request is cancelled first.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    // Back cancels the tagged request before finishing, so its listeners are not
                    // meant to fire after the screen is gone.
                    if (pg != null) {
                        Controller.getInstance().cancelPendingRequests("viaInsAddressBookTB");
                        finish();
                    }
                }
                return true;
            }
        });
    }

    ProgressDialog pg;

    /**
     * The null check covers calls made before onCreate has assigned pg.
     */
    private void showProgressDialog() {
        if (pg != null) {
            pg.show();
        }
    }

    /**
     * hide keeps the dialog object, so the next submit can show it again.
     */
    private void hideProgressDialog() {
        if (pg != null && pg.isShowing()) {
            pg.hide();
        }
    }

    /**
     * A type of 2 means success: OK sets RESULT_OK and finishes, telling the caller an address was
     * added. Any other type leaves the screen open so the user can correct the input and retry.
     */
    public void ShowError(String erorrmsg, final int type) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                AddaddressProfile.this);
        builder.setMessage(erorrmsg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(type == 2){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        builder.create();
        builder.show();
    }

    private void makeStringReq(String url) {
        try {
            // Cancelling by tag before queuing means a second tap drops any earlier request still
            // pending, so only the latest reply opens a dialog.
            Controller.getInstance().cancelPendingRequests("viaInsAddressBookTB");// Cancel all Previous Request
            showProgressDialog();
            StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The comparison is exact and case-sensitive. Any other text, including a
                        // server error message, is shown with type 1 and the screen stays open.
                        if (response.equals("Successfully Added.")) {
                            ShowError(response, 2);
                        }
                        else{
                            ShowError(response, 1);
                        }

                    } catch (Exception ignored) {
                    }
                    // Runs after the result dialog is opened, and also when the code above threw.
                    hideProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley sends network failures and non-2xx HTTP statuses here, and both get
                    // the same fixed message.
                    hideProgressDialog();
                    ShowError("Check Your Internet Connection",1);
                }
            });

            // The tag lets this method and the Back key handler cancel the request.
            Controller.getInstance().addToRequestQueue(strReq, "viaInsAddressBookTB");
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Log.d("Checkcountry", "Checkcountry: Result ");
            // Other request codes and cancelled picker results leave the fields and coordinates
            // unchanged.
            if (requestCode == 202) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            // These extra keys must match the names the picker puts into its
                            // result intent.
                            String Country=data.getStringExtra("Country");
                            String locality=data.getStringExtra("locality");
                            String state=data.getStringExtra("state");
                            txtcity.setText(locality);
                            txtstate.setText(state);
                            txtcountry.setText(Country);
                            // Stored in fields so a later submit sends them; each new pick
                            // overwrites them.
                            Latitude=data.getStringExtra("latitude");
                            Longtitude=data.getStringExtra("longitude");
                            Accuracy=data.getStringExtra("Accuracy");
                            txtaccuracyval.setText(Accuracy);

                            // Produces "latitude,longitude", for example "12.97,77.59", which is
                            // placed after the marker style in the map URL.
                            String locationss=Latitude+","+Longtitude;

                            // The spinner shows while the map image loads and is hidden only in
                            // the success callback.
                            pgprogress.setVisibility(View.VISIBLE);

                            String imagemapurl="https://maps.googleapis.com/maps/api/staticmap?size=640x360&markers=color:black%7Clabel:S%7C"+
                                    locationss+"&zoom=15&key=YOUR_GOOGLE_MAPS_API_KEY";

                            // fit() makes Picasso wait until mapview has been measured, then
                            // scales the image to the view's size.
                            Picasso.with(getApplicationContext())
                                    .load(imagemapurl)
                                    .fit()
                                    .into(mapview, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            mapview.setVisibility(View.VISIBLE);
                                            pgprogress.setVisibility(View.GONE);
                                        }
                                        @Override
                                        public void onError() {
                                            // On failure the spinner stays visible and the preview
                                            // is hidden, so no stale map from an earlier pick
                                            // remains.
                                            pgprogress.setVisibility(View.VISIBLE);
                                            mapview.setVisibility(View.GONE);
                                        }
                                    });

                        } catch (Exception e) {
                            // Any failure while applying the result is only logged, and fields set
                            // before the failure keep their new values.
                            Log.d("Checkcountry", "Checkcountry:error " + e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes without setResult, so the caller receives RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
}
