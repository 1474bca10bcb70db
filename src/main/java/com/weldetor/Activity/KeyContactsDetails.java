/*
 * Shows one key contact passed in as a serialized model, with its alternate phones and emails from
 * the local database and its addresses fetched from the server. The contact object is shared by
 * every click handler, and the screen refreshes it after the edit screen returns or when a
 * "Keycontact" broadcast arrives. Address data goes through a tagged network request into a list
 * that backs a RecyclerView adapter. Child screens that change addresses or the contact are
 * started for a result, and their results trigger a reload of the matching section.
 */
package com.weldetor.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.AddressAdapter;
import com.weldetor.Adapter.alterNatecontactAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.KeycontactAlternatePL;
import com.weldetor.Model.KeycontactPL;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyContactsDetails extends AppCompatActivity {
    TextView txtname, txtMobile, txtemailid, txtCategory, txtContactid, txtdesination;
    /**
     * The contact on display; set from the "model" extra in onCreate, replaced by FillMobileData
     * after an edit or broadcast, and read at click time by every handler, so they always use the
     * latest copy.
     */
    KeycontactPL mData;
    ImageView imgcall, imgemail;
    AsSqlLite objSql;
    LinearLayout lnrmsg;
    RecyclerView navrecyclerview;
    LinearLayout lnraddaddress, lnrloading;
    /**
     * Request code for the location permission dialog; the result is not handled here, so the user
     * has to repeat the click after granting.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Backing list for the address adapter; FillAddress clears and refills this same instance in
     * place, so the adapter only needs notifyDataSetChanged rather than a new list.
     */
    ArrayList<UserAddressModel> objaddressPl;
    AddressAdapter adapter;
    LinearLayoutManager layoutManager;
    RelativeLayout rlclickCompanys, rlladressclick, rlclicktasks, rlalternatemobile, rlalternateemail;
    CommonMethods objcm = new CommonMethods();
    RecyclerView rcyclerMobile, rcycleremail;
    /**
     * Rebuilt on each FillAlterNateMobile call; each adapter keeps the list instance it was
     * created with, so the phone and email lists stay separate.
     */
    ArrayList<KeycontactAlternatePL> objAlterNatelst;
    /**
     * Passed to AddressAdapter; it matches the "Type" of "2" sent to the edit screen.
     */
    String Type = "2";
    LinearLayout lnredit;
    // Reloads the contact from the local database when a "Keycontact" broadcast arrives
    BroadcastReceiver UpdateUi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any failure during the reload is ignored so a bad broadcast cannot crash the
                // screen.
                FillMobileData();

            } catch (Exception ex) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after setContentView, because findViewById returns nothing before
        // the layout is inflated.
        setContentView(R.layout.fragment_keycontact_details);
        Toolbar mToolbar = findViewById(R.id.gmail_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Keycontact");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(UpdateUi, filter);
        objSql = new AsSqlLite(getApplicationContext());
        rlalternatemobile = findViewById(R.id.rlalternatemobile);
        rlalternateemail = findViewById(R.id.rlalternateemail);
        lnrmsg = findViewById(R.id.lnrmsg);
        lnraddaddress = findViewById(R.id.lnraddaddress);
        lnrloading = findViewById(R.id.lnrloading);
        lnredit = findViewById(R.id.lnredit);
        txtdesination = findViewById(R.id.txtdesination);
        txtname = findViewById(R.id.txtname);
        txtMobile = findViewById(R.id.txtMobile);
        txtemailid = findViewById(R.id.txtemailid);
        txtCategory = findViewById(R.id.txtCategory);
        txtContactid = findViewById(R.id.txtContactid);
        imgcall = findViewById(R.id.imgcall);
        imgemail = findViewById(R.id.imgemail);
        rcyclerMobile = findViewById(R.id.rcyclerMobile);
        rcycleremail = findViewById(R.id.rcycleremail);
        objaddressPl = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            // The contact must come in as the "model" extra; the rest of onCreate reads its fields
            // directly.
            mData = (KeycontactPL) getIntent().getSerializableExtra("model");
            txtname.setText(mData.Name);
            // A country code is shown as a prefix joined with a dash, e.g. code "91" and mobile
            // "9876543210" give "+91-9876543210"; with no code the bare number is shown.
            if (mData.CountryCode.length() > 0) {
                txtMobile.setText("+" + mData.CountryCode + "-" + mData.Mobile);
            } else {
                txtMobile.setText(mData.Mobile);
            }
            txtemailid.setText(mData.EmailID);
            txtCategory.setText(mData.categoryName);
            txtContactid.setText(mData.CustomerSr);
            txtdesination.setText(mData.designation);
        }


        lnredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(KeyContactsDetails.this, EditkeyContact.class);
                i.putExtra("model", mData);
                i.putExtra("Type", "2");
                // Request code 2019 makes onActivityResult reload the contact from the local
                // database when the edit succeeds.
                startActivityForResult(i, 2019);
            }
        });

        lnraddaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location permission is needed before any address screen opens; if it is missing,
                // the dialog is requested and this click does nothing more.
                if (!checkPermissionAll()) {
                    requestPermissionAll();
                } else {
                    Intent mintent = new Intent(KeyContactsDetails.this, AddKeyContactLocation.class);
                    // An empty category is sent as "Leads", and an empty country code below is
                    // sent as "91", so the location screen always gets values to work with.
                    if (mData.categoryName.length() == 0) {
                        mintent.putExtra("category", "Leads");
                    } else {
                        mintent.putExtra("category", mData.categoryName);
                    }
                    mintent.putExtra("personName", mData.Name);
                    mintent.putExtra("personMobile", mData.Mobile);
                    mintent.putExtra("personEmail", mData.EmailID);
                    mintent.putExtra("designationSr", mData.designation);
                    if (mData.CountryCode.length() == 0) {
                        mintent.putExtra("ccode", "91");
                    } else {
                        mintent.putExtra("ccode", mData.CountryCode);
                    }
                    // The alternate fields are sent empty, so the location screen starts with no
                    // alternate phone or email.
                    mintent.putExtra("altMobile", "");
                    mintent.putExtra("altEmail", "");
                    mintent.putExtra("altMobileCountryCode", "");
                    // Request code 2018 makes onActivityResult reload the address list when a
                    // location is saved.
                    startActivityForResult(mintent, 2018);

                }

            }
        });


        navrecyclerview = (RecyclerView) findViewById(R.id.rclradress);
        layoutManager = new LinearLayoutManager(KeyContactsDetails.this);
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the list scrolls together with the surrounding page instead
        // of on its own.
        navrecyclerview.setNestedScrollingEnabled(false);
        adapter = new AddressAdapter(KeyContactsDetails.this, objaddressPl, Type);
        navrecyclerview.setAdapter(adapter);
        // The email icon is shown only for a non-empty address that passes isEmailValid; otherwise
        // it stays INVISIBLE, so it keeps its space in the layout.
        if (mData.EmailID.length() > 0) {
            if (CommonMethods.isEmailValid(mData.EmailID)) {
                imgemail.setVisibility(View.VISIBLE);
            } else {
                imgemail.setVisibility(View.INVISIBLE);
            }
        } else {
            imgemail.setVisibility(View.INVISIBLE);
        }
        // Addresses load from the server as soon as the screen opens; the result arrives later on
        // the response listener.
        FillAddress();
        imgcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mData.Mobile.length() > 0) {
                        String mobile = mData.Mobile;
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed; e.g. code "91" and mobile "9876543210" give
                        // "tel:+919876543210".
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + "+" + mData.CountryCode + mobile));
                        startActivity(callIntent);
                    }
                } catch (Exception ex) {

                }
            }
        });
        imgemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mData.EmailID.length() > 0) {
                        if (CommonMethods.isEmailValid(mData.EmailID)) {
                            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                            String emailTo = mData.EmailID;
                            String emailSubject = "";
                            String emailBody = "";
                            // Subject and body are empty, so the mail app opens with only the
                            // recipient filled.
                            emailIntent.setData(Uri.parse("mailto:" + emailTo + "?subject=" + emailSubject + "&body=" + emailBody));
                            startActivity(emailIntent);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });
        rlclickCompanys = (RelativeLayout) findViewById(R.id.rlclickCompanys);
        rlladressclick = (RelativeLayout) findViewById(R.id.rlladressclick);
        rlclicktasks = (RelativeLayout) findViewById(R.id.rlclicktasks);
        // Same permission gate as the add-address button before the address list screen opens for
        // this mobile and name.
        rlladressclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPermissionAll()) {
                    requestPermissionAll();
                } else {
                    Intent o = new Intent(KeyContactsDetails.this, UserAddress.class);
                    o.putExtra("Mobile", mData.Mobile);
                    o.putExtra("Name", mData.Name);
                    startActivity(o);
                }
            }
        });
        rlclicktasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent o = new Intent(KeyContactsDetails.this, TasksHistory.class);
                o.putExtra("Mobile", mData.Mobile);
                o.putExtra("Name", mData.Name);
                startActivity(o);
            }
        });
        rlclickCompanys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent obj = new Intent(KeyContactsDetails.this, KeyContactCompany.class);
                // Companies are looked up by the contact's CustomerSr, not by mobile.
                obj.putExtra("CustomerSr", mData.CustomerSr);
                startActivity(obj);

            }
        });
        // Type "1" loads alternate mobiles and type "2" loads alternate emails, each into its own
        // list.
        FillAlterNateMobile("1");
        FillAlterNateMobile("2");
    }

    /**
     * Checks only fine location; it starts as granted and is cleared when the system reports the
     * permission as not granted.
     */
    private boolean checkPermissionAll() {
        Boolean granted = true;
        try {
            int result = ContextCompat.checkSelfPermission(KeyContactsDetails.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        } catch (Exception ex) {

        }
        return granted;
    }

    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(KeyContactsDetails.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        } catch (Exception ex) {

        }
    }

    /**
     * Position arrives as a string index into objaddressPl, e.g. "2" opens the third address; a
     * non-numeric value does nothing. Request code 2018 reloads the list when the update succeeds.
     */
    public void RedirectEditAddress(String Position) {
        if (!checkPermissionAll()) {
            requestPermissionAll();
        } else {
            if (CommonMethods.isNumeric(Position)) {
                Intent intent = new Intent(KeyContactsDetails.this, UpdateCompanyAddress.class);
                intent.putExtra("model", objaddressPl.get(Integer.parseInt(Position)));
                startActivityForResult(intent, 2018);
            }
        }
    }

    /**
     * Reads alternate rows for the given type and this contact's CustomerSr and shows them in the
     * phone or email section. With no rows the sections keep their layout visibility, and a type
     * other than "1" or "2" builds the list but shows nothing.
     */
    public void FillAlterNateMobile(String type) {
        objAlterNatelst = new ArrayList<>();
        Cursor objCur = objSql.getAlterNateNumberorEmailTB(type, mData.CustomerSr);
        if (objCur != null && objCur.moveToFirst()) {
            do {
                String AlterNateTB_PK = "";
                String AlterNateSR = "";
                String CustomerSR = "";
                String Headername = "";
                String valuename = "";
                // Each of the five columns defaults to an empty string when null, so the model
                // never holds null values.
                if (objCur.getString(0) != null) {
                    AlterNateTB_PK = objCur.getString(0);
                }
                if (objCur.getString(1) != null) {
                    AlterNateSR = objCur.getString(1);
                }
                if (objCur.getString(2) != null) {
                    CustomerSR = objCur.getString(2);
                }
                if (objCur.getString(3) != null) {
                    Headername = objCur.getString(3);
                }
                if (objCur.getString(4) != null) {
                    valuename = objCur.getString(4);
                }
                KeycontactAlternatePL objpl = new KeycontactAlternatePL(AlterNateTB_PK, AlterNateSR, CustomerSR, Headername, valuename);
                objAlterNatelst.add(objpl);
            } while (objCur.moveToNext());
        }
        // The section header and list are made visible only when at least one row exists; a new
        // layout manager and adapter are set on each call.
        if (objAlterNatelst.size() > 0) {
            if (type.equalsIgnoreCase("1")) {
                rlalternatemobile.setVisibility(View.VISIBLE);
                rcyclerMobile.setVisibility(View.VISIBLE);
                LinearLayoutManager objlayoutmanger = new LinearLayoutManager(KeyContactsDetails.this);
                rcyclerMobile.setLayoutManager(objlayoutmanger);
                rcyclerMobile.setItemAnimator(new DefaultItemAnimator());
                rcyclerMobile.setNestedScrollingEnabled(false);
                alterNatecontactAdapter objadapter = new alterNatecontactAdapter(KeyContactsDetails.this, objAlterNatelst);
                rcyclerMobile.setAdapter(objadapter);
            } else if (type.equalsIgnoreCase("2")) {
                rlalternateemail.setVisibility(View.VISIBLE);
                rcycleremail.setVisibility(View.VISIBLE);
                LinearLayoutManager objlayoutmanger = new LinearLayoutManager(KeyContactsDetails.this);
                rcycleremail.setLayoutManager(objlayoutmanger);
                rcycleremail.setItemAnimator(new DefaultItemAnimator());
                rcycleremail.setNestedScrollingEnabled(false);
                alterNatecontactAdapter objadapter = new alterNatecontactAdapter(KeyContactsDetails.this, objAlterNatelst);
                rcycleremail.setAdapter(objadapter);
            }
        }
    }

    /**
     * Looks the contact up in the local database by its current mobile number and, if a row
     * exists, replaces mData with a model built from its first row's seven columns. With no
     * matching row the current mData is shown again unchanged.
     */
    public void FillMobileData() {
        try {
            Cursor objcur = objSql.GetKeyContactTBMobile(mData.Mobile);
            if (objcur != null && objcur.moveToFirst()) {
                String pk = "";
                String SRNO = "";
                String DesignationSr = "";
                String categoryName = "";
                String CountryCode = "";
                String Name = "";
                String Mobile = "";
                pk = objcur.getString(0);
                SRNO = objcur.getString(1);
                DesignationSr = objcur.getString(2);
                categoryName = objcur.getString(3);
                CountryCode = objcur.getString(4);
                Name = objcur.getString(5);
                Mobile = objcur.getString(6);
                // The last constructor argument is passed as an empty string.
                KeycontactPL objp = new KeycontactPL(pk, SRNO, DesignationSr, categoryName, CountryCode, Name, Mobile, "");
                mData = objp;
            }

            // The text fields are refreshed in both cases, so a reload after an edit always
            // updates the header; designation is not refreshed here.
            txtname.setText(mData.Name);
            if (mData.CountryCode.length() > 0) {
                txtMobile.setText("+" + mData.CountryCode + "-" + mData.Mobile);
            } else {
                txtMobile.setText(mData.Mobile);
            }
            txtemailid.setText(mData.EmailID);
            txtCategory.setText(mData.categoryName);
            txtContactid.setText(mData.CustomerSr);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is emptied and the adapter told at once, so the old addresses vanish before the
        // new request answers.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            objaddressPl.clear();
            adapter.notifyDataSetChanged();
            FillAddress();
        }
        // A successful edit only reloads the contact fields; addresses and alternate entries are
        // left as they are.
        if (requestCode == 2019 && resultCode == RESULT_OK) {
            FillMobileData();
        }
    }

    /**
     * Shows the loading view, hides the list, and sends a GET with the URL-encoded user id, device
     * id as token key, and mobile. The response listener fills objaddressPl from a JSON array and
     * then switches between the list and the empty message.
     */
    public void FillAddress() {
        lnrloading.setVisibility(View.VISIBLE);
        try {
            objaddressPl.clear();
            navrecyclerview.setVisibility(View.GONE);
            String userid = objSql.getuserId();
            userid = URLEncoder.encode(userid, "UTF-8");
            String DeviceId = objSql.getdeviceId();
            DeviceId = URLEncoder.encode(DeviceId, "UTF-8");
            String Mobile = mData.Mobile;
            Mobile = URLEncoder.encode(Mobile, "UTF-8");
            String URl = CommonMethods.BaseUrl + "GetUseraddress?userid=" + userid + "&tokenkey=" + DeviceId + "&Mobile=" + Mobile;
            Log.d("CheckuRL", "CheckuserUrl " + CommonMethods.BaseUrl + "GetUseraddress");
            String tag_json_obj = "GetUseraddress";
            // Any earlier request with the same tag is cancelled first, so overlapping loads
            // cannot both append to the list and duplicate addresses.
            Controller.getInstance().cancelPendingRequests(tag_json_obj);
            StringRequest Companyreq = new StringRequest(Request.Method.GET, URl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The response must be a JSON array of address objects; getString
                                // throws for a missing key, which ends the loop and keeps only the
                                // entries parsed before it.
                                JSONArray jsonarray = new JSONArray(response.toString());
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobj = jsonarray.getJSONObject(i);
                                    String sr = jsonobj.getString("sr");
                                    String isCmpRefAdrs = jsonobj.getString("isCmpRefAdrs");
                                    String customerID = jsonobj.getString("customerID");
                                    String adrsType = jsonobj.getString("adrsType");
                                    String adrsTypeName = jsonobj.getString("adrsTypeName");
                                    String companyName = jsonobj.getString("companyName");
                                    // An address with no company name is labelled with the
                                    // contact's name instead.
                                    if (companyName.length() == 0) {
                                        companyName = mData.Name;
                                    }
                                    String address1 = jsonobj.getString("address1");
                                    String location = jsonobj.getString("location");
                                    String city = jsonobj.getString("city");
                                    String state = jsonobj.getString("state");
                                    String pinCode = jsonobj.getString("pinCode");
                                    String country = jsonobj.getString("country");
                                    String Latitude = jsonobj.getString("Latitude");
                                    // JSONObject.getString returns the text "null" for a JSON
                                    // null, so these coordinate fields are turned into empty
                                    // strings here.
                                    if (Latitude.equals("null")) {
                                        Latitude = "";
                                    }
                                    String Longtitude = jsonobj.getString("Longtitude");
                                    if (Longtitude.equals("null")) {
                                        Longtitude = "";
                                    }
                                    String Accuracy = jsonobj.getString("Accuracy");
                                    if (Accuracy.equals("null")) {
                                        Accuracy = "";
                                    }
                                    UserAddressModel obj = new UserAddressModel(sr, customerID, adrsType, adrsTypeName, companyName, address1, location, city, state, pinCode, country, Latitude, Longtitude, Accuracy, isCmpRefAdrs, "");
                                    objaddressPl.add(obj);
                                }
                            } catch (Exception ex) {

                            } finally {
                                // Runs after both success and a parse failure, so the loading view
                                // is always hidden and the empty message appears when nothing was
                                // parsed.
                                lnrloading.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                if (objaddressPl.size() == 0) {
                                    navrecyclerview.setVisibility(View.GONE);
                                    lnrmsg.setVisibility(View.VISIBLE);
                                    lnrloading.setVisibility(View.GONE);
                                } else {
                                    navrecyclerview.setVisibility(View.VISIBLE);
                                    lnrmsg.setVisibility(View.GONE);
                                    lnrloading.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // The request is queued with the same tag used for cancellation above.
            Controller.getInstance().addToRequestQueue(Companyreq, tag_json_obj);
        } catch (Exception ex) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes the activity, running any shared element exit transition.
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate so the
        // receiver does not outlive the activity.
        unregisterReceiver(UpdateUi);
        super.onDestroy();
    }

}
