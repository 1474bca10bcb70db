/*
 * Shows the details of one company, passed in as a serialized KeyCompanytPL, together with two
 * server-backed lists: its key contacts and its addresses. Fillkeycontact and FillAddress each
 * clear their backing list, show a loading view and queue a tagged Volley GET. Their callbacks
 * parse a JSON array into models, notify the adapter and swap the list for an empty-state message
 * when nothing was loaded. Click handlers and the public Redirect methods open add or edit screens
 * with request codes. onActivityResult maps each code back to the list that must be fetched again.
 * Screens that deal with locations are opened only after ACCESS_FINE_LOCATION is granted.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.AddressAdapter;
import com.weldetor.Adapter.KeycontactAdaptercomp;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.KeyCompanytPL;
import com.weldetor.Model.KeycontactPL;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launching intent must carry a KeyCompanytPL under "model". Its CompanyId and CompanyName
 * feed both requests and every screen opened from here.
 */
public class KeyCompanyDetails extends AppCompatActivity {
    TextView txtname,txtCategory,txtContactid;
    RecyclerView navrecyclerview;
    LinearLayoutManager layoutManager;
    KeycontactAdaptercomp adapter;
    AsSqlLite objSql;
    /**
     * This list is handed to KeycontactAdaptercomp and is never reassigned, only cleared and
     * refilled, with notifyDataSetChanged after each change. Its indexes are the positions
     * RedirectEditActivity receives.
     */
    ArrayList<KeycontactPL> objcontactPL;
    LinearLayout lnrkeycontacts;
    LinearLayout lnrloading,lnrmsg;
    LinearLayout lnraddress,lnraddressmsg,lnredit;
    KeyCompanytPL mData;
    CommonMethods objcm=new CommonMethods();
    /**
     * This list backs AddressAdapter in the same way, and RedirectEditAddress resolves its
     * position argument against it.
     */
    ArrayList<UserAddressModel> objaddressPl;
    RecyclerView rclrAddress;
    /**
     * This code tags the fine-location prompt shown by requestPermissionAll.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    AddressAdapter adapterAddress;
    LinearLayout lnrAddressloading;
    /**
     * This fixed value is passed as the third argument of the AddressAdapter constructor.
     */
    String Type="1";
    RelativeLayout rlladressclick,rlclickKeyContact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_keycompany_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objSql=new AsSqlLite(getApplicationContext());
        lnraddress=(LinearLayout)findViewById(R.id.lnraddress);
        lnrAddressloading=(LinearLayout)findViewById(R.id.lnrAddressloading);
        lnraddressmsg=(LinearLayout)findViewById(R.id.lnraddressmsg);
        lnrkeycontacts=(LinearLayout)findViewById(R.id.lnrkeycontacts);
        lnrmsg=(LinearLayout)findViewById(R.id.lnrmsg);
        lnredit=(LinearLayout)findViewById(R.id.lnredit);
        lnrloading=(LinearLayout)findViewById(R.id.lnrloading);
        txtname=(TextView)findViewById(R.id.txtname);
        txtCategory=(TextView)findViewById(R.id.txtCategory);
        txtContactid=(TextView)findViewById(R.id.txtContactid);
        objcontactPL=new ArrayList<KeycontactPL>();
        objaddressPl=new ArrayList<UserAddressModel>();
        // The fields of mData read here are the same ones read by both fetch methods and every
        // click handler below, so "model" must be present.
        if (getIntent().getExtras()!=null){
            mData=(KeyCompanytPL)getIntent().getSerializableExtra("model");
            txtname.setText(mData.CompanyName);
            txtCategory.setText(mData.categoryName);
            txtContactid.setText(mData.CompanyId);
        }
        rclrAddress=(RecyclerView)findViewById(R.id.rclrAddress);
        navrecyclerview=(RecyclerView)findViewById(R.id.rclrkeycontact);
        layoutManager=new LinearLayoutManager(this);
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.setNestedScrollingEnabled(false);
        // Both adapters are attached before the fetches start, so the response callbacks always
        // notify an adapter already bound to its RecyclerView.
        adapter=new KeycontactAdaptercomp(this,objcontactPL);
        navrecyclerview.setAdapter(adapter);

        RecyclerView.LayoutManager mLayoutManagerr = new LinearLayoutManager(this);
        rclrAddress.setLayoutManager(mLayoutManagerr);
        rclrAddress.setItemAnimator(new DefaultItemAnimator());
        rclrAddress.setNestedScrollingEnabled(false);
        adapterAddress = new AddressAdapter(this, objaddressPl, Type);
        rclrAddress.setAdapter(adapterAddress);

        // The two requests run independently. Each one toggles only its own loading view, list and
        // message view, so either list can finish first.
        Fillkeycontact();
        FillAddress();
        lnrkeycontacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyCompanyDetails.this, AddCompanyKeyContact.class);
                intent.putExtra("cmpName", mData.CompanyName);
                // Result code 2018 makes onActivityResult clear and reload the key contacts.
                startActivityForResult(intent, 2018);

            }
        });

        lnraddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without fine-location permission, only the system prompt is shown. The
                // add-location screen opens on a later tap, once the permission is held.
                boolean boolPermission = checkPermissionAll();
                if (boolPermission == false) {
                    requestPermissionAll();
                } else {
                    Intent intent = new Intent(KeyCompanyDetails.this, AddCompanyLocationKeycompany.class);
                    intent.putExtra("cmpId", mData.CompanyId);
                    intent.putExtra("cmpName", mData.CompanyName);
                    startActivityForResult(intent, 2020);
                }
            }
        });
        rlladressclick=(RelativeLayout)findViewById(R.id.rlladressclick);
        rlclickKeyContact=(RelativeLayout)findViewById(R.id.rlclickKeyContact);
        rlladressclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserAddress lists a contact's addresses with its companies': those of the
                // company's first key contact, once the contacts have loaded.
                if (objcontactPL.size() > 0) {
                    Intent intent = new Intent(KeyCompanyDetails.this, UserAddress.class);
                    intent.putExtra("Mobile", objcontactPL.get(0).Mobile);
                    intent.putExtra("Name", objcontactPL.get(0).Name);
                    // This is started without a request code, so returning from it reloads nothing
                    // here.
                    startActivity(intent);
                }

            }
        });



        rlclickKeyContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full contact list screen is also started without a result, so edits made
                // there are not reflected until a reload is triggered some other way.
                Intent intent = new Intent(KeyCompanyDetails.this, CompanyKeyContacts.class);
                intent.putExtra("CompanyId", mData.CompanyId);
                intent.putExtra("cmpName", mData.CompanyName);
                startActivity(intent);

            }
        });


        lnredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyCompanyDetails.this, EditkeyCompany.class);
                intent.putExtra("model", mData);
                // Code 2019 reloads only the address list; the name and category labels set in
                // onCreate are not refreshed on this path.
                startActivityForResult(intent, 2019);

            }
        });
    }

    /**
     * This returns true only when checkSelfPermission reports PERMISSION_GRANTED for
     * ACCESS_FINE_LOCATION.
     */
    private boolean checkPermissionAll() {
        int result;
        Boolean permisison = true;
        try {
            result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (result == PackageManager.PERMISSION_GRANTED) {
                permisison = true;
            } else {
                permisison = false;
            }
        } catch (Exception ex) {

        }
        return permisison;
    }

    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        } catch (Exception ex) {

        }
    }

    /**
     * Results land in objaddressPl. The list is emptied first and hidden behind lnrAddressloading
     * until a callback decides between the list and lnraddressmsg.
     */
    public void FillAddress() {
        lnrAddressloading.setVisibility(View.VISIBLE);
        try {
            objaddressPl.clear();
            rclrAddress.setVisibility(View.GONE);
            // Each value is URL-encoded before being put into the query. For example, a user id of
            // "a b&c" becomes "a+b%26c", so it cannot split into extra parameters.
            String userId = URLEncoder.encode(objSql.getuserId(), "UTF-8");
            String tokenKey = URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
            String CompanyIds = URLEncoder.encode(mData.CompanyId, "UTF-8");
            // The query keys are sent exactly as written, including their spelling and case. The
            // server looks values up by these keys.
            String userURL=CommonMethods.BaseUrl + "GetCompaddress?userid="+userId+"&tokenkey="+tokenKey+"&CompnayId="+CompanyIds;
            Log.d("CheckuRL","CheckuserUrl "+userURL);
            // The tag "GetUseraddress" is the same one given to addToRequestQueue below, so a
            // repeated call refers to the earlier request by this tag before queuing a new one.
            Controller.getInstance().cancelPendingRequests("GetUseraddress");
            StringRequest request=new StringRequest(Request.Method.GET, userURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The body is expected to be a JSON array of address objects. getString
                        // throws on a missing key, which ends the loop and leaves only the entries
                        // added before it.
                        JSONArray jsonArray=new JSONArray(response.toString());
                        for (int p=0;p<jsonArray.length();p++){
                            JSONObject jsonObjectt=jsonArray.getJSONObject(p);
                            String sr=jsonObjectt.getString("sr");
                            String isCmpRefAdrs=jsonObjectt.getString("isCmpRefAdrs");
                            String CustomerId=jsonObjectt.getString("customerID");
                            String adrsType=jsonObjectt.getString("adrsType");
                            String adrsTypeName=jsonObjectt.getString("adrsTypeName");
                            String companyName=jsonObjectt.getString("companyName");
                            // An address with an empty company name is shown under the name of the
                            // company opened on this screen.
                            if (companyName.length()==0){
                                companyName =mData.CompanyName;
                            }
                            String address1=jsonObjectt.getString("address1");
                            String location=jsonObjectt.getString("location");
                            String city=jsonObjectt.getString("city");
                            String state=jsonObjectt.getString("state");
                            String pinCode=jsonObjectt.getString("pinCode");
                            String country=jsonObjectt.getString("country");
                            String Latitude=jsonObjectt.getString("Latitude");
                            // org.json's getString turns a JSON null into the text "null". This
                            // check and the two after it map that text to an empty string, so
                            // missing coordinates display blank.
                            if (Latitude.equals("null")){
                                Latitude="";
                            }
                            String Longtitude=jsonObjectt.getString("Longtitude");
                            if (Longtitude.equals("null")){
                                Longtitude="";
                            }
                            String Accuracy=jsonObjectt.getString("Accuracy");
                            if (Accuracy.equals("null")){
                                Accuracy="";
                            }
                            // Arguments are positional in the UserAddressModel constructor.
                            // isCmpRefAdrs goes second to last, and the last slot is always an
                            // empty string.
                            UserAddressModel objadd=new UserAddressModel(sr,CustomerId,adrsType,adrsTypeName,companyName,address1,location,city,state,pinCode,country,Latitude,Longtitude,Accuracy,isCmpRefAdrs,"");
                            objaddressPl.add(objadd);
                        }
                    }catch (Exception ex){

                    }
                    finally {
                        // This finally block runs after both full and partial parsing. For
                        // example, if two objects parse and the third lacks "city", those two rows
                        // are shown and the message stays hidden.
                        lnrAddressloading.setVisibility(View.GONE);
                        adapterAddress.notifyDataSetChanged();
                        if (objaddressPl.size()==0){
                            rclrAddress.setVisibility(View.GONE);
                            lnraddressmsg.setVisibility(View.VISIBLE);
                        }else{
                            rclrAddress.setVisibility(View.VISIBLE);
                            lnraddressmsg.setVisibility(View.GONE);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP failure, the list is hidden, the empty-state message is
                    // shown and the Volley error text is passed to ShowError.
                    lnrAddressloading.setVisibility(View.GONE);
                    adapterAddress.notifyDataSetChanged();
                    rclrAddress.setVisibility(View.GONE);
                    lnraddressmsg.setVisibility(View.VISIBLE);
                    CommonMethods.ShowError("Failed "+error.toString(), 0, KeyCompanyDetails.this);
                }
            });
            Controller.getInstance().addToRequestQueue(request,"GetUseraddress");
        }catch(Exception ex){

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2018 comes back from adding a key contact and from editing one; both reload only
        // the key contacts list.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            objcontactPL.clear();
            adapter.notifyDataSetChanged();
           Fillkeycontact();

        }
        // Code 2020 comes back from adding a location; the name and category labels are
        // refreshed from the returned extras when a data intent is returned, and the address
        // list is fetched again.
        if (requestCode == 2020 && resultCode == RESULT_OK) {
            if (data!=null) {

                String CompcName = data.getStringExtra("CompName");
                String Category = data.getStringExtra("Category");
                txtname.setText(CompcName);
                txtCategory.setText(Category);

            }
            objaddressPl.clear();
            adapterAddress.notifyDataSetChanged();
            FillAddress();
        }
        // Code 2019 comes back from editing the company or updating an address; the address list
        // is cleared and fetched again.
        if (requestCode == 2019 && resultCode == RESULT_OK) {
            objaddressPl.clear();
            adapterAddress.notifyDataSetChanged();
            FillAddress();

        }

    }

    /**
     * pos is a list index sent as text. For example, "3" opens EditkeyContact with
     * objcontactPL.get(3). Text that fails CommonMethods.isNumeric does nothing. The result comes
     * back under 2018, like adding a contact.
     */
    public void RedirectEditActivity(String pos) {
        if (CommonMethods.isNumeric(pos)) {
            Intent intent = new Intent(this, EditkeyContact.class);
            intent.putExtra("model", objcontactPL.get(Integer.parseInt(pos)));
            intent.putExtra("Type","1");
            startActivityForResult(intent, 2018);
        }
    }

    /**
     * The same permission gate as the add-location click applies. Once permission is held, a
     * numeric pos picks the address at that index in objaddressPl, and 2019 triggers the reload on
     * return.
     */
    public void RedirectEditAddress(String pos) {
        boolean boolPermission = checkPermissionAll();
        if (boolPermission==false){
            requestPermissionAll();
        }else {
            if (CommonMethods.isNumeric(pos)) {
                Intent intent = new Intent(this, UpdateCompanyAddress.class);
                intent.putExtra("model", objaddressPl.get(Integer.parseInt(pos)));
                startActivityForResult(intent, 2019);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        int id=item.getItemId();
        switch (id) {
            case android.R.id.home:
                // This finishes the activity and runs any shared-element return transition,
                // instead of navigating to a parent activity.
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * This mirrors FillAddress for key contacts. It uses lnrloading, navrecyclerview and lnrmsg,
     * and the request tag "ViewCompanykeycontacts".
     */
    public void Fillkeycontact() {
        lnrloading.setVisibility(View.VISIBLE);
        try {
            objcontactPL.clear();
            navrecyclerview.setVisibility(View.GONE);
            // The parameters are the encoded device id as TokenKey, the company id, then the user
            // id. Here the device id is the value named TokenKey, as it is the tokenkey in
            // FillAddress.
            String data = "TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8") + "&CompanyId=" + URLEncoder.encode(mData.CompanyId, "UTF-8")
                    + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
            String cardURL =CommonMethods.BaseUrl + "ViewCompanykeycontacts?" + data;
            Log.d("CheckuRL","CheckuserUrl "+cardURL);
            Controller.getInstance().cancelPendingRequests("ViewCompanykeycontacts");
            StringRequest request=new StringRequest(Request.Method.GET, cardURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        // The server can answer with plain text instead of JSON: "99", or a
                        // message containing "Failed! Invalid ". That text is shown as an error,
                        // and the list stays empty, so the finally block shows lnrmsg.
                        if (response.equals("99") || response.contains("Failed! Invalid ")) {
                            CommonMethods.ShowError(response, 0,KeyCompanyDetails.this);
                        } else {

                            JSONArray jsonArray=new JSONArray(response);
                            for (int p=0;p<jsonArray.length();p++){
                                JSONObject jsonObject=jsonArray.getJSONObject(p);

                                String sr=jsonObject.getString("Sr");
                                String Name=jsonObject.getString("Name");
                                String EmailID=jsonObject.getString("EmailID");
                                String Mobile=jsonObject.getString("Mobile");
                                String CountryCode=jsonObject.getString("CountryCode");
                                String CategoryName=jsonObject.getString("categoryName");
                                // designationName is passed in the seventh constructor slot, which
                                // this code names AddressType.
                                String AddressType=jsonObject.getString("designationName");
                                // objAltlst is read with getString, so a nested array or object
                                // arrives as its JSON text rather than as parsed data.
                                String objAltlstt=jsonObject.getString("objAltlst");
                                KeycontactPL objkeycontact=new KeycontactPL(sr,Name,EmailID,Mobile,CountryCode,CategoryName,AddressType,objAltlstt);
                                objcontactPL.add(objkeycontact);
                            }

                        }
                        adapter.notifyDataSetChanged();
                    }
                    catch (Exception ex){
                        // A parse failure is reported with the exception text. Contacts added
                        // before the failure stay in the list and are still displayed by the
                        // finally block.
                        CommonMethods.ShowError("Failed "+ex.toString(), 0, KeyCompanyDetails.this);

                    }finally {
                        // This finally block runs after both the error text branch and parsing.
                        // The list size alone decides whether the RecyclerView or the empty
                        // message is visible.
                        lnrloading.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        if (objcontactPL.size()==0){
                            navrecyclerview.setVisibility(View.GONE);
                            lnrmsg.setVisibility(View.VISIBLE);
                            lnrloading.setVisibility(View.GONE);
                        }else{
                            navrecyclerview.setVisibility(View.VISIBLE);
                            lnrmsg.setVisibility(View.GONE);
                            lnrloading.setVisibility(View.GONE);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request leaves whatever was cleared at the start, hides the list,
                    // shows lnrmsg and reports the Volley error.
                    lnrloading.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    navrecyclerview.setVisibility(View.GONE);
                    lnrmsg.setVisibility(View.VISIBLE);
                    CommonMethods.ShowError("Failed "+error.toString(), 0, KeyCompanyDetails.this);
                }
            });
            // The request is queued under the tag used for the cancel call above, so the two calls
            // refer to the same request group.
            Controller.getInstance().addToRequestQueue(request,"ViewCompanykeycontacts");

        }catch(Exception e){

        }
    }
}
