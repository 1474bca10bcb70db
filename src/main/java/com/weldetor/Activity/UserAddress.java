/*
 * Shows the signed-in user's saved addresses, fetched from the server, as a list. onCreate reads
 * the user id and device id from AsSqlLite and the "Mobile" extra, binds the RecyclerView to an
 * adapter over the list field, and calls getdata. getdata clears that list, queues a tagged GET
 * request, and on response parses a JSON array into UserAddressModel rows before refreshing the
 * adapter. The add button opens AddaddressProfile with request code 2018, and a RESULT_OK return
 * for that code runs getdata again.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.UserAddressAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.UserAddressModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAddress extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    UserAddressAdapter adapter;
    List<UserAddressModel> list;
    FloatingActionButton fbadd;
    AsSqlLite objSql;

    /**
     * The same tag is given to cancelPendingRequests and addToRequestQueue in getdata, so each new
     * load is queued under the tag it first cancels; UserCRMFormFieldsActivityOnline uses the same
     * tag value.
     */
    private String tag_string_req = "Getformsrw";
    LinearLayout loadingIndicator;
    LinearLayout linearWiFi;
    RelativeLayout noDataMessage;
    String UserId;
    String tokenKey, Mobile, sr, title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAddress.this.finish();
            }
        });
        // The user id and device id must be read before getdata runs, because getdata URL-encodes
        // both.
        objSql = new AsSqlLite(getApplicationContext());
        UserId = objSql.getuserId();
        tokenKey = objSql.getdeviceId();

        // Mobile is only set when extras exist; getdata encodes it into the query, so the
        // launching screen is expected to pass "Mobile".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Mobile = extras.getString("Mobile");

        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataMessage = (RelativeLayout) findViewById(R.id.noDataMessage);
        loadingIndicator = (LinearLayout) findViewById(R.id.loadingIndicator);
        linearWiFi = (LinearLayout) findViewById(R.id.linearWiFi);

        fbadd = (FloatingActionButton) findViewById(R.id.fbadd);
        fbadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAddress.this, AddaddressProfile.class);
                intent.putExtra("Mobile", Mobile);

                // The code 2018 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 2018);
            }
        });

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        list = new ArrayList<>();
        // getdata fills this same list object and then calls notifyDataSetChanged on this adapter,
        // so the list field is never reassigned after this point.
        adapter = new UserAddressAdapter(getApplicationContext(), list);

        recyclerView.setAdapter(adapter);
        getdata();

    }
     public void getdata() {

         try {
             // Clearing first makes a reload replace the rows rather than append to the previous
             // ones.
             list.clear();
             String CheckuserUrl = "";
             Log.d("CheckuRL", "CheckuserUrl Ok");
             recyclerView.setVisibility(View.GONE);
             loadingIndicator.setVisibility(View.VISIBLE);

             // Each query value is UTF-8 URL-encoded so spaces or '&' can't split the query; for
             // example "a b&c" becomes "a+b%26c".
             String quserId = URLEncoder.encode(UserId, "UTF-8");
             String qtokenKey = URLEncoder.encode(tokenKey, "UTF-8");
             String qmobile = URLEncoder.encode(Mobile, "UTF-8");

             CheckuserUrl = CommonMethods.BaseUrl + "GetUseraddress?userid=" + quserId +
                     "&tokenkey=" + qtokenKey + "&Mobile=" + qmobile;
             // Only the endpoint is logged, not the ids or token in the full URL.
             Log.d("CheckuRL", "CheckuserUrl " + CommonMethods.BaseUrl + "GetUseraddress");
             // Pending requests under this tag are cancelled before the new one is queued, so an
             // older response can't be added on top of the reloaded list.
             Controller.getInstance().cancelPendingRequests(tag_string_req);
             StringRequest strReq = new StringRequest(Request.Method.GET,
                     CheckuserUrl, new Response.Listener<String>() {
                 @Override
                 public void onResponse(String response) {
                     try {
                         loadingIndicator.setVisibility(View.GONE);
                         recyclerView.setVisibility(View.VISIBLE);
                         // The body must be a top-level JSON array, one object per address;
                         // anything else throws and the finally block shows the empty state.
                         JSONArray array = new JSONArray((response.toString()));
                         for (int i = 0; i < array.length(); i++) {
                             JSONObject jsonObj_ = array.getJSONObject(i);

                             String sr = jsonObj_.getString("sr");
                             String isCmpRefAdrs = jsonObj_.getString("isCmpRefAdrs");
                             String custommerID = jsonObj_.getString("customerID");
                             String adrsType = jsonObj_.getString("adrsType");
                             String adrsTypeName = jsonObj_.getString("adrsTypeName");
                             String companyName = jsonObj_.getString("companyName");
                             String address1 = jsonObj_.getString("address1");
                             String location = jsonObj_.getString("location");
                             String city = jsonObj_.getString("city");
                             String state = jsonObj_.getString("state");
                             String pinCode = jsonObj_.getString("pinCode");
                             String country = jsonObj_.getString("country");
                             String latitude = jsonObj_.getString("Latitude");
                             // With org.json a JSON null read by getString comes back as the text
                             // "null", so it is turned into an empty string here; {"Latitude":
                             // null} gives latitude "".
                             if (latitude.equals("null")) {
                                 latitude = "";
                             }
                             String longtitude = jsonObj_.getString("Longtitude");
                             if (longtitude.equals("null")) {
                                 longtitude = "";
                             }
                             String Accuracy = jsonObj_.getString("Accuracy");
                             if (Accuracy.equals("null")) {
                                 Accuracy = "";
                             }
                             Log.d("isCmpRefAdrs", "isCmpRefAdrs: " + isCmpRefAdrs + " " + latitude);
                             // Arguments are positional and must follow the UserAddressModel
                             // constructor order; isCmpRefAdrs goes second to last and the last
                             // value is always an empty string.
                             UserAddressModel model = new UserAddressModel(
                                     sr,
                                     custommerID,
                                     adrsType,
                                     adrsTypeName,
                                     companyName,
                                     address1,
                                     location,
                                     city,
                                     state,
                                     pinCode,
                                     country,
                                     latitude,
                                     longtitude,
                                     Accuracy,
                                     isCmpRefAdrs,
                                     "");

                             list.add(model);
                         }
                     } catch (Exception e) {
                         // the finally block shows the result state
                     }
                     finally {

                     // The finally block runs after success or a parse error, so rows parsed
                     // before the failure stay visible; with three objects where the second lacks
                     // "city", only the first is shown.
                     adapter.notifyDataSetChanged();
                     // Zero rows, from an empty array or a failure on the first object, shows the
                     // no-data message instead of the list.
                     if(list.size()==0){
                         noDataMessage.setVisibility(View.VISIBLE);
                         loadingIndicator.setVisibility(View.GONE);
                     }
                     else {
                         noDataMessage.setVisibility(View.GONE);
                         loadingIndicator.setVisibility(View.GONE);
                     }

                     }

                 }
             }, new Response.ErrorListener() {

                 @Override
                 public void onErrorResponse(VolleyError error) {
                     // A network or HTTP error only shows the Wi-Fi layout; the list keeps
                     // whatever getdata cleared it to.
                     linearWiFi.setVisibility(View.VISIBLE);
                 }
             });
// Adding request to request queue
             Controller.getInstance().addToRequestQueue(strReq,tag_string_req);
         } catch (Exception ex) {

         }
     }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the add-address screen reloads; backing out of it leaves
        // the list as it is.
        if (requestCode == 2018 && resultCode  == RESULT_OK) {
            getdata();
        }
    }

}
