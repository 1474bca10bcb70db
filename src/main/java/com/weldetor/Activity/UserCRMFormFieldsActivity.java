/*
 * Shows one saved CRM form entry in three tabs: its form fields, a remarks summary and a remarks
 * timeline loaded from the server. Fillcrmform reads location, contact and address values from
 * SQLite into fields. Filldata turns the stored JSON field list into UserCRMFormModel rows and
 * uses those fields to override or extend them, so Fillcrmform must run first. FillRmdData reads
 * the reminder row that fills the remarks panel and the remark fields that Filldata appends.
 * getdatatimeline fetches the history over Volley. The flagtype field records the open tab and
 * steers refresh, the edit menu action and onResume.
 */
package com.weldetor.Activity;

import com.weldetor.ApiClient.ServerUrl;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.TimelineAdapter;
import com.weldetor.Adapter.UserCRMFormDetailsAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.TimelinePL;
import com.weldetor.Model.UserCRMFormModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so the pull gesture on swipe_container reaches
 * onRefresh, which reloads only while the timeline tab is open.
 */
public class UserCRMFormFieldsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mRecyclerView, mRecyclerViewtimeline;
    LinearLayoutManager mLayoutManager,mLayoutManager2;
    ArrayList<UserCRMFormModel> list;
    UserCRMFormDetailsAdapter adapter;
    ArrayList<TimelinePL> listtimeline;
    TimelineAdapter adaptertimeline;
    /**
     * lnrloading is the loading panel; Filldata hides it, and getdatatimeline shows it until a
     * response or an exception in the request setup.
     */
    LinearLayout lnrloading,lnremarks,lnrwarning,lnrnextclick,lnrremarks;
    String UserId, tokenKey,cByLoginID,cByMobile,cByName,Mobile;
    AsSqlLite objSql;
    CommonMethods objcm = new CommonMethods();
    /**
     * sr keys the local form lookups in Fillcrmform and Filldata, while valuesr keys the remarks
     * lookups, the server timeline request and the SMS, email and edit screens; both come from the
     * launching intent.
     */
    String companyName = "", sr, title, FormID,CRMForlTitle; public String valuesr = "";private String tag_string_req = "Getformsrw";
    TextView txtform,txtremarks,txttimeline,textfolloestatusValue,textfollowdateValue,textdepartmentValue,textassigntoValue,textremarksValue,texttelecodesValue;
    TextView txtcreateddate,txtcreatedby,txtsendemail,txtsensms;
    MenuItem deleteItem, editItem;
    /**
     * Lati, Longti and Accuracy are handed to the adapter as values, so any change after
     * Fillcrmform only shows once a new adapter is built, as onResume does.
     */
    String Lati = "", Longti = "",Accuracy="",GeoLocation="";SwipeRefreshLayout swipe_container;
    public String isMobileverfyStringOn = "0"; RelativeLayout rlmsgs; String helpDeskNumber;
    /**
     * flagtype holds the open tab: 0 for form fields, 1 for remarks and 5 for the timeline;
     * onRefresh, onOptionsItemSelected and onResume branch on it.
     */
    int flagtype = 0; String StsRmd = "0",DptIdUser = "",CreatedBy = "",CreatedDt = "",FollowStatus = "",FollowDate = "",DepartmentName="",AssigntoName="",telecode = "",Feedback = "";
    public String Namestr = "", Mobilestr = "", Emailstr = "";
    private static final int PERMISSION_REQUEST_CODE = 100;
    CommonMethods objCm = new CommonMethods();
    /**
     * Everything runs inside one try, so an exception at any step skips the remaining setup steps
     * without a message, including receiver registration and the first data loads.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_user_crmform_fields);
            Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            lnrwarning = (LinearLayout) findViewById(R.id.lnrwarning);
            lnrremarks = (LinearLayout) findViewById(R.id.lnrremarks);
            mRecyclerViewtimeline = (RecyclerView) findViewById(R.id.mRecyclerViewtimeline);
            txtcreateddate = (TextView) findViewById(R.id.txtcreateddate);
            txtcreatedby = (TextView) findViewById(R.id.txtcreatedby);

            textfolloestatusValue = (TextView) findViewById(R.id.textfolloestatusValue);
            textfollowdateValue = (TextView) findViewById(R.id.textfollowdateValue);
            textdepartmentValue = (TextView) findViewById(R.id.textdepartmentValue);
            textassigntoValue = (TextView) findViewById(R.id.textassigntoValue);
            texttelecodesValue = (TextView) findViewById(R.id.texttelecodesValue);
            textremarksValue = (TextView) findViewById(R.id.textremarksValue);
            txtsensms = (TextView) findViewById(R.id.txtsensms);
            txtsendemail = (TextView) findViewById(R.id.txtsendemail);
            // The SMS and email screens receive only valuesr and look up the entry themselves.
            txtsensms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCRMFormFieldsActivity.this, SendSMS.class);
                    intent.putExtra("valuesr",valuesr);
                    startActivity(intent);
                }
            });
            txtsendemail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCRMFormFieldsActivity.this, SendEmail.class);
                    intent.putExtra("valuesr",valuesr);
                    startActivity(intent);
                }
            });
            list = new ArrayList<>();
            listtimeline = new ArrayList<>();
            objSql = new AsSqlLite(getApplicationContext());
            // User id and device token come from local storage and are later URL-encoded into the
            // timeline request.
            UserId = objSql.getuserId();
            tokenKey = objSql.getdeviceId();
            rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);
            swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
            swipe_container.setOnRefreshListener(this);
            swipe_container.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Without extras, sr, title, FormID and valuesr keep their defaults, and GeoLocation
            // stays "" so Filldata adds no location rows.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                sr = extras.getString("sr");
                title = extras.getString("title");
                FormID = extras.getString("FormID");
                valuesr = extras.getString("valuesr");
                // A title stored as the literal text "null" is treated like a missing one, so the
                // toolbar shows an empty title rather than that word.
                if (title == null || "null".equals(title)) {
                    title = "";
                }
                if(getSupportActionBar() != null){
                    getSupportActionBar().setTitle(title);
                }
                // GeoLocation is compared with "1" in Filldata to decide whether the map marker
                // row and the address rows are appended.
                GeoLocation = objSql.checkCrmFormsgeolocation(FormID);
                isMobileverfyStringOn = objSql.checkCrmFormsMobileverify(FormID);
            }
            txtform = (TextView) findViewById(R.id.txtform);
            txtremarks = (TextView) findViewById(R.id.txtremarks);
            txttimeline = (TextView) findViewById(R.id.txttimeline);

            lnremarks = (LinearLayout) findViewById(R.id.lnremarks);
            lnrloading = (LinearLayout) findViewById(R.id.lnrloading);
            lnrnextclick = (LinearLayout) findViewById(R.id.lnrnextclick);

            mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
            lnrtimeline = (LinearLayout) findViewById(R.id.lnrtimeline);
            mRecyclerView.setVisibility(View.GONE);
            // Fillcrmform must precede Filldata because Filldata reads Namestr, Mobilestr,
            // Emailstr, CountryCode, isMobileVerify and the address fields that Fillcrmform sets.
            Fillcrmform();
            Filldata();
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            // This first adapter is built before FillRmdData runs, so its remark rows hold empty
            // values; onResume, which follows onCreate, rebuilds the list and adapter with the
            // reminder values filled in.
            adapter = new UserCRMFormDetailsAdapter(UserCRMFormFieldsActivity.this, list,Lati, Longti,Accuracy,GeoLocation);
            mRecyclerView.setAdapter(adapter);
            // Photo upload progress arrives as "CRMformUploadPhoto" broadcasts; registration here
            // is paired with unregisterReceiver in onDestroy.
            IntentFilter filter = new IntentFilter();
            filter.addAction("CRMformUploadPhoto");
            registerReceiver(Updatesynchteam, filter);

            // Starting styling for the form tab: the selected tab gets the border drawable and
            // white text, the others a red background and grey text, the same pattern each tab
            // click applies below.
            lnrtimeline.setBackgroundColor(Color.parseColor("#b71c1c"));
            lnremarks.setBackgroundColor(Color.parseColor("#b71c1c"));
            txtform.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgound_border));
            txtform.setTextColor(Color.parseColor("#ffffff"));
            txtremarks.setTextColor(Color.parseColor("#8b8989"));
            txttimeline.setTextColor(Color.parseColor("#8b8989"));
            mRecyclerView.setVisibility(View.VISIBLE);
            lnrremarks.setVisibility(View.GONE);
            mRecyclerViewtimeline.setVisibility(View.GONE);swipe_container.setVisibility(View.GONE);
            // Timeline tab: shows the swipe container with the timeline list and sets flagtype to
            // 5 so that pull-to-refresh refetches the history.
            lnrtimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flagtype = 5;
                    mRecyclerView.setVisibility(View.GONE);
                    lnrremarks.setVisibility(View.GONE);
                    swipe_container.setVisibility(View.VISIBLE);
                    mRecyclerViewtimeline.setVisibility(View.VISIBLE);
                    txtform.setBackgroundColor(Color.parseColor("#b71c1c"));
                    lnremarks.setBackgroundColor(Color.parseColor("#b71c1c"));
                    lnrtimeline.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgound_border));
                    txtform.setTextColor(Color.parseColor("#8b8989"));
                    txtremarks.setTextColor(Color.parseColor("#8b8989"));
                    txttimeline.setTextColor(Color.parseColor("#ffffff"));
                    // The edit action is hidden here because onOptionsItemSelected has no branch
                    // for flagtype 5.
                    editItem.setVisible(false);
                }
            });
            // Form tab: restores flagtype 0 and the field list, and shows the edit action again,
            // which then opens the form editor.
            txtform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flagtype = 0;
                    mRecyclerView.setVisibility(View.VISIBLE);
                    lnrremarks.setVisibility(View.GONE);
                    mRecyclerViewtimeline.setVisibility(View.GONE);
                    swipe_container.setVisibility(View.GONE);
                    lnrtimeline.setBackgroundColor(Color.parseColor("#b71c1c"));
                    lnremarks.setBackgroundColor(Color.parseColor("#b71c1c"));
                    txtform.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgound_border));
                    txtform.setTextColor(Color.parseColor("#ffffff"));
                    txtremarks.setTextColor(Color.parseColor("#8b8989"));
                    txttimeline.setTextColor(Color.parseColor("#8b8989"));
                    editItem.setVisible(true);
                }
            });
            // Remarks tab: sets flagtype 1, under which the edit action opens ChooserActivity for
            // the reminder instead of the form editor.
            lnremarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The warning strip appears only when the reminder's assignee differs from
                        // the logged-in user id; assignto is "" until FillRmdData finds an
                        // assignee.
                        if (UserId.equals(assignto)) {
                            lnrwarning.setVisibility(View.GONE);
                        } else {
                            lnrwarning.setVisibility(View.VISIBLE);
                        }
                        flagtype = 1;
                        mRecyclerView.setVisibility(View.GONE);
                        lnrremarks.setVisibility(View.VISIBLE);
                        mRecyclerViewtimeline.setVisibility(View.GONE);
                        swipe_container.setVisibility(View.GONE);
                        lnrtimeline.setBackgroundColor(Color.parseColor("#b71c1c"));
                        txtform.setBackgroundColor(Color.parseColor("#b71c1c"));
                        lnremarks.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgound_border));
                        txtform.setTextColor(Color.parseColor("#8b8989"));
                        txtremarks.setTextColor(Color.parseColor("#ffffff"));
                        txttimeline.setTextColor(Color.parseColor("#8b8989"));
                        editItem.setVisible(true);
                    }catch (Exception ex){

                    }
                }
            });
            // FillRmdData fills the remarks panel and the remark fields; the timeline is fetched
            // up front with value 0, which keeps it hidden until its tab is chosen.
            FillRmdData();
            getdatatimeline(0);
            // The permission request is made only when at least one of the four permissions is
            // missing.
            if (!checkPermissionAll()) {
                requestPermissionAll();
            }
        }catch (Exception ex){

        }
    }
    /**
     * Returns true only when all four permissions are granted; each denied one sets the flag to
     * false, and an exception returns whatever was settled before it.
     */
    private boolean checkPermissionAll() {
        Boolean a = true;
        try {
            int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
            int result2 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
            int result3 = ContextCompat.checkSelfPermission(this, CAMERA);

            if (result != PackageManager.PERMISSION_GRANTED) {
                a = false;
            }if (result1 != PackageManager.PERMISSION_GRANTED) {
                a = false;
            }if (result2 != PackageManager.PERMISSION_GRANTED) {
                a = false;
            }if (result3 != PackageManager.PERMISSION_GRANTED) {
                a = false;
            }
        } catch (Exception ex) {

        }
        return a;
    }
    /**
     * Requests location, camera and both storage permissions together under
     * PERMISSION_REQUEST_CODE 100.
     */
    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION,CAMERA,WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } catch (Exception ex) {

        }
    }
    /**
     * Only the timeline tab reloads on a pull; on any other tab the spinner is stopped straight
     * away.
     */
    @Override
    public void onRefresh() {
        if (flagtype == 5) {
            try{
                swipe_container.setRefreshing(true);
                getdatatimeline(1);
            } catch (Exception e) {
            }
        }else{
            swipe_container.setRefreshing(false);
        }
    }
    /**
     * Fills the remarks panel from the reminder row linked to this entry and sets FollowStatus,
     * FollowDate, DepartmentName, AssigntoName, CreatedBy, telecode and Feedback, which Filldata
     * later appends as rows.
     */
    public void FillRmdData(){
        // Column 1 of the offline remarks row for valuesr is the key for the reminder lookup; when
        // no row exists the key stays "" and the lookup still runs.
        Cursor c1 = objSql.getOfflineCrmFormTBRemarks(valuesr);
        if(c1 != null){
            String  trSr0 = "";
            if(c1.moveToFirst()) {
                trSr0 = c1.getString(1);
            }

            Cursor c = objSql.GetaRemindersAll(trSr0);
            if(c != null) {
                if (c.moveToFirst()) {
                    // Reminder columns used: 2 follow date, 4 telecode, 5 feedback, 7 follow
                    // status, 12 assignee, 13 creator and 16 department code.
                    Feedback = c.getString(5);
                    telecode = c.getString(4);
                    c.getString(10);
                    // A null assignee column leaves assignto at its earlier value, "" on first
                    // run.
                    if(c.getString(12) != null){
                        assignto = c.getString(12);
                    }
                    // When the reminder is assigned to the current user and Fillcrmform did not
                    // read status "3", the entry's upload status is set to 3 and a delivery report
                    // "3" is stored; UserStatus therefore depends on Fillcrmform having run first.
                    if (assignto.equals(objSql.getuserId())) {
                        if (!UserStatus.equals("3")) {
                            objSql.UpdatUploadStatus(3, valuesr);
                            objSql.InsertDeliveryReport(valuesr, "3");
                        }
                    }
                    // Adtcode is resolved to a department name through objSql.getDepartmentName
                    // further down.
                    String Adtcode = c.getString(16);
                    if(c.getString(13) != null){
                        cBy = c.getString(13);
                    }if(c.getString(7) != null){
                        FollowStatus = c.getString(7);
                    }

                    // Maps the stored status code to its label, for example "1" becomes "Follow
                    // up" and "5" becomes "Escalate"; any other code is shown as stored.
                    if(FollowStatus.equals("0") || FollowStatus.equals("1")){
                        FollowStatus = "Follow up";
                    }else if(FollowStatus.equals("5")){
                        FollowStatus = "Escalate";
                    }else if(FollowStatus.equals("2")){
                        FollowStatus = "Converted";
                    }else if(FollowStatus.equals("3")){
                        FollowStatus = "Lost";
                    }else if(FollowStatus.equals("4")){
                        FollowStatus = "Review Later";
                    }
                    textfolloestatusValue.setText(FollowStatus);
                    if(c.getString(2) != null){
                        // Reformats the follow date from the "yyyy-MM-dd HH:mm:ss" layout to
                        // "dd-MMM-yyyy hh:mm a"; a null column leaves FollowDate and its view
                        // unchanged.
                        FollowDate = objCm.convertDatetimeFor(c.getString(2), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a");
                        textfollowdateValue.setText(FollowDate);
                    }
                    DepartmentName = objSql.getDepartmentName(Adtcode);
                    // Assignee id "2" is shown as "Everyone"; any other id is looked up as an
                    // agent name.
                    if(assignto.equals("2")){
                        AssigntoName = "Everyone";
                    }else{
                        AssigntoName = objSql.getAgentName(assignto);
                    }
                    // Creator id "0" is shown as "URL"; any other id is looked up as an agent
                    // name.
                    if(cBy.equals("0")){
                        CreatedBy = "URL";
                    }else{
                        CreatedBy = objSql.getAgentName(cBy);
                    }
                    // CreatedDt comes from Fillcrmform column 6 and is converted only when
                    // non-empty.
                    if(CreatedDt.length() > 0) {
                        CreatedDt = objCm.convertDatetimeFor(CreatedDt, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a");
                        txtcreateddate.setText(CreatedDt);
                    }
                    // Stored remarks mark line breaks with "<br/>", so "a<br/>b" is shown as two
                    // lines.
                    if (Feedback.length() > 0) {
                        Feedback = Feedback.replaceAll("<br/>", "\n");
                    }
                    txtcreatedby.setText(": "+CreatedBy);
                    textremarksValue.setText(": "+Feedback);
                    texttelecodesValue.setText(": "+telecode);
                    textdepartmentValue.setText(": "+DepartmentName);
                    textassigntoValue.setText(": "+AssigntoName);
                }

            }


        }

    }
    /**
     * Reads the first row for sr: columns 0 to 2 are assigned as they stand, while columns 3 to 16
     * overwrite a field only when non-null, so a null column keeps the value from an earlier run.
     */
    public void Fillcrmform() {
        Cursor cur = objSql.getCrmFormLatilongti(sr);
        if (cur != null) {
            if (cur.moveToFirst()) {
                Lati = cur.getString(0);
                Log.d("CheckLatitude","CheckLatitude: "+Lati);
                Longti = cur.getString(1);
                Accuracy = cur.getString(2);
                // Name, mobile and email read here override the matching JSON fields in Filldata
                // when non-empty.
                if(cur.getString(3) != null) {
                    Namestr = cur.getString(3);
                }if(cur.getString(4) != null) {
                    Mobilestr = cur.getString(4);
                }if(cur.getString(5) != null) {
                    Emailstr = cur.getString(5);
                }if(cur.getString(6) != null) {
                    CreatedDt = cur.getString(6);
                }if(cur.getString(7) != null) {
                    // UserStatus is the only field reset to "" on a null column; FillRmdData
                    // compares it with "3".
                    UserStatus = cur.getString(7);
                }else{
                    UserStatus = "";
                }if(cur.getString(8) != null) {
                    Pincode = cur.getString(8);
                }if(cur.getString(9) != null) {
                    Locality = cur.getString(9);
                }if(cur.getString(10) != null) {
                    Address = cur.getString(10);
                }if(cur.getString(11) != null) {
                    City = cur.getString(11);
                }if(cur.getString(12) != null) {
                    State = cur.getString(12);
                }if(cur.getString(13) != null) {
                    Country = cur.getString(13);
                }if(cur.getString(14) != null) {
                    isMobileVerify = cur.getString(14);
                }if(cur.getString(15) != null) {
                    CompanyName = cur.getString(15);
                }if(cur.getString(16) != null) {
                    CountryCode = cur.getString(16);
                }
            }
        }
    }
    /**
     * Address and profile fields filled from Fillcrmform columns 8 to 16; the "" defaults keep
     * Filldata rows valid when a column is null.
     */
    public String
            Pincode = "",Locality = "",Address = "",City = "",State = "",Country = "",isMobileVerify = "",
            CompanyName = "",CountryCode = "";
    // Updates the upload percentage of the photo field matching the broadcast image URL
    BroadcastReceiver Updatesynchteam = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects string extras "ImgURL" and "Per"; a broadcast without extras is ignored.
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String ImgURL = extras.getString("ImgURL");
                    String Per = extras.getString("Per");
                    // The row is found by matching its field value to ImgURL; with no match
                    // getIndex gives -1, list.get throws, and the catch drops the broadcast.
                    int notificationPosition = getIndex(ImgURL);
                    // Only name, value, type and the new percent are copied into the replacement
                    // row; the CountryCode and VerifyStatus set in Filldata are not carried over.
                    UserCRMFormModel item = new UserCRMFormModel();
                    item.setFieldName(list.get(notificationPosition).getFieldName());
                    item.setFieldValue(list.get(notificationPosition).getFieldValue());
                    item.setFieldType(list.get(notificationPosition).getFieldtype());
                    item.setUploadPer(Per);
                    list.set(notificationPosition, item);
                    adapter.notifyItemChanged(notificationPosition);
                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * as happens when onCreate fails before registering, so the call is wrapped.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(Updatesynchteam);
        } catch (Exception ex) {

        }
        super.onDestroy();
    }
    /**
     * Appends to list without clearing it, so callers clear first, as onResume does; rows come
     * from the stored JSON, then optional location rows, then fixed remark rows.
     */
    private void Filldata() {
        lnrloading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Column 0 of the details row holds a JSON array whose elements need "dtTitle", "dtVal"
        // and "dttype".
        Cursor cFollow = objSql.getCrmFormDetails(sr);
        if (cFollow != null) {
            if (cFollow.moveToFirst()) {
                try {
                    String responses = cFollow.getString(0);
                    JSONArray jarrrr = new JSONArray(responses);
                    for (int i = 0; i < jarrrr.length(); i++) {
                        // Each element has its own try, so one bad element is logged and skipped
                        // while the rest are still added.
                        try {
                            JSONObject job = jarrrr.getJSONObject(i);
                            String dtTitle = job.getString("dtTitle");
                            Log.d("CheckFieldName"," CheckFieldName "+dtTitle);
                            String dtVal = job.getString("dtVal");
                            String CountryCode = "";
                            String VerifyStatus = "";
                                // "CountryCode" and "VerifyStatus" may be absent; a missing key or
                                // the literal text "null" leaves them "".
                                try {
                                    CountryCode = job.getString("CountryCode");
                                    VerifyStatus = job.getString("VerifyStatus");
                                    if(CountryCode.equals("null")){
                                        CountryCode = "";
                                    }if(VerifyStatus.equals("null")){
                                        VerifyStatus = "";
                                    }
                                } catch (Exception ex) {
                                    VerifyStatus = "";
                                    Log.d("CheckMobile"," CheckMobile e "+ex.toString());
                                    CountryCode = "";
                                }
                            // Locally stored contact values win over the JSON value for the
                            // "Name", "Mobile" and "Email ID" titles, but only when non-empty.
                            if(dtTitle.equals("Name") && !Namestr.equals("")){
                                dtVal = Namestr;
                            }else if(dtTitle.equals("Mobile") && !Mobilestr.equals("")){
                                dtVal = Mobilestr;
                                // The local CountryCode shadows the field, so this.CountryCode
                                // reaches the value Fillcrmform read from column 16.
                                CountryCode = this.CountryCode;
                                VerifyStatus = isMobileVerify;
                            }else if(dtTitle.equals("Email ID") && !Emailstr.equals("")){
                                dtVal = Emailstr;
                            }
                            String dttype = job.getString("dttype");
                            UserCRMFormModel item = new UserCRMFormModel();
                            item.setFieldName(dtTitle);
                            item.setFieldValue(dtVal);
                            item.setFieldType(dttype);
                            item.setCountryCode(CountryCode);
                            item.setVerifyStatus(VerifyStatus);
                            // For field types "12" and "6" the value is checked with
                            // checkimgUploaded, giving "100" when it reports true and "0"
                            // otherwise; the broadcast receiver later updates this percent by
                            // matching the same value.
                            if (dttype.equals("12") || dttype.equals("6")) {
                                if (!objSql.checkimgUploaded(dtVal)) {
                                    item.setUploadPer("0");
                                } else {
                                    item.setUploadPer("100");
                                }
                            }
                            list.add(item);

                        } catch (Exception e) {
                            Log.d("CheckMobile"," CheckMobile1 "+e.toString());
                        }
                    }UserCRMFormModel item = new UserCRMFormModel();
                        // With GeoLocation "1" a marker row typed "MAPLOCATIONGETDETAILES" is
                        // added for the adapter to render.
                        if(GeoLocation.equals("1")) {
                          item.setFieldName("MAPLOCATIONGETDETAILES");
                          item.setFieldValue("");
                          item.setFieldType("MAPLOCATIONGETDETAILES");
                          list.add(item);
                            // Address rows need a latitude longer than four characters: "" or
                            // "0.0" adds none, while "12.34" adds all seven.
                            if(Lati.length() > 4) {
                                UserCRMFormModel item1 = new UserCRMFormModel();
                                item1.setFieldName("Company Name");
                                item1.setFieldValue(CompanyName);
                                item1.setFieldType("1");
                                list.add(item1);
                                UserCRMFormModel item2 = new UserCRMFormModel();
                                item2.setFieldName("Address");
                                item2.setFieldValue(Address);
                                item2.setFieldType("1");
                                list.add(item2);
                                UserCRMFormModel item3 = new UserCRMFormModel();
                                item3.setFieldName("Pincode");
                                item3.setFieldValue(Pincode);
                                item3.setFieldType("1");
                                list.add(item3);
                                UserCRMFormModel item4 = new UserCRMFormModel();
                                item4.setFieldName("Locality");
                                item4.setFieldValue(Locality);
                                item4.setFieldType("1");
                                list.add(item4);
                                UserCRMFormModel item5 = new UserCRMFormModel();
                                item5.setFieldName("City");
                                item5.setFieldValue(City);
                                item5.setFieldType("1");
                                list.add(item5);
                                UserCRMFormModel item6 = new UserCRMFormModel();
                                item6.setFieldName("State");
                                item6.setFieldValue(State);
                                item6.setFieldType("1");
                                list.add(item6);
                                UserCRMFormModel item7 = new UserCRMFormModel();
                                item7.setFieldName("Country");
                                item7.setFieldValue(Country);
                                item7.setFieldType("1");
                                list.add(item7);
                            }
                      }
                        // Remark rows mirror the values FillRmdData set; on the first pass in
                        // onCreate they are still empty because FillRmdData runs later.
                        UserCRMFormModel item11 = new UserCRMFormModel();
                        item11.setFieldName("Agent Remarks");
                        item11.setFieldValue("");
                        item11.setFieldType("7");
                        list.add(item11);
                        UserCRMFormModel item1 = new UserCRMFormModel();
                        item1.setFieldName("Created By");
                        item1.setFieldValue(CreatedBy);
                        item1.setFieldType("1");
                        list.add(item1);
                        UserCRMFormModel item2 = new UserCRMFormModel();
                        item2.setFieldName("Create Date");
                        item2.setFieldValue(CreatedDt);
                        item2.setFieldType("1");
                        list.add(item2);

                        UserCRMFormModel item3 = new UserCRMFormModel();
                        item3.setFieldName("Follow Status");
                        item3.setFieldValue(FollowStatus);
                        item3.setFieldType("1");
                        list.add(item3);

                        UserCRMFormModel item4 = new UserCRMFormModel();
                        item4.setFieldName("Follow Date");
                        item4.setFieldValue(FollowDate);
                        item4.setFieldType("1");
                        list.add(item4);

                        UserCRMFormModel item5 = new UserCRMFormModel();
                        item5.setFieldName("Department");
                        item5.setFieldValue(DepartmentName);
                        item5.setFieldType("1");
                        list.add(item5);

                        UserCRMFormModel item6 = new UserCRMFormModel();
                        item6.setFieldName("Assign To");
                        item6.setFieldValue(AssigntoName);
                        item6.setFieldType("1");
                        list.add(item6);


                        UserCRMFormModel item7 = new UserCRMFormModel();
                        item7.setFieldName("Telecode");
                        item7.setFieldValue(telecode);
                        item7.setFieldType("1");
                        list.add(item7);

                        UserCRMFormModel item8 = new UserCRMFormModel();
                        item8.setFieldName("Remarks");
                        item8.setFieldValue(Feedback);
                        item8.setFieldType("1");
                        list.add(item8);

                } catch (Exception ex) {
                    Log.d("CheckMobile"," CheckMobile "+ex.toString());
                }
            }

        }
    }
    LinearLayout lnrtimeline;
    /**
     * value 0 is the initial load and hides the timeline views; 1 is a pull-to-refresh and leaves
     * them visible with the spinner running.
     */
    public void getdatatimeline(int value) {
        try {
            // The list is cleared and the old adapter told at once, so stale entries disappear
            // while the request is in flight.
            listtimeline.clear();
            if (adaptertimeline != null) {
                adaptertimeline.notifyDataSetChanged();
            }
            Log.d("CheckuRL", "CheckuserUrl Ok");
            if(value == 0) {
                swipe_container.setVisibility(View.GONE);
                mRecyclerViewtimeline.setVisibility(View.GONE);
            }
            lnrloading.setVisibility(View.VISIBLE);
            // Each query value is URL-encoded in UTF-8 before being joined into the request URL.
            String userUrl = URLEncoder.encode(UserId, "UTF-8");
            String userKey = URLEncoder.encode(tokenKey, "UTF-8");
            String userCallerId = URLEncoder.encode(valuesr, "UTF-8");
            Log.d("CheckuRL", "CheckuserUrl :"+userCallerId);
            String tag_timeline_req = "Add timeline";
            String urlJsonObj = ServerUrl.of("https://api.example/mobileapi/GetremarksHistory?EntrySr=") + userCallerId + "&Userid=" + userUrl + "&tokenKey=" + userKey;
            // Uses the same tag under which the new request is queued below.
            Controller.getInstance().cancelPendingRequests(tag_timeline_req);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, urlJsonObj, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    try {
                        try  {
                            Log.d("CheckuRL", "CheckuserUrl " + response);
                            // A new layout manager and adapter are built on every response, both
                            // bound to the shared listtimeline.
                            mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
                            mRecyclerViewtimeline.setLayoutManager(mLayoutManager2);
                            adaptertimeline = new TimelineAdapter(UserCRMFormFieldsActivity.this, listtimeline);
                            lnrloading.setVisibility(View.GONE);
                            mRecyclerViewtimeline.setAdapter(adaptertimeline);
                            // The body must be a JSON array; a non-array body throws into the
                            // catch and the list stays empty.
                            JSONArray jarUsers = new JSONArray(response);
                            if (jarUsers.length() > 0) {
                                try {
                                    // Every listed key is read with getString, so an object
                                    // missing one throws and stops the loop, skipping the rest of
                                    // the array.
                                    for (int i = 0; i < jarUsers.length(); i++) {
                                        JSONObject object = jarUsers.getJSONObject(i);
                                        String RemarkDt = object.getString("cDt");
                                        String follow = object.getString("assignToName");
                                        String callername = object.getString("cByName");
                                        String status = object.getString("Telecode");
                                        String Remarks = object.getString("Remarks");
                                        // As in FillRmdData, "<br/>" in remarks becomes a line
                                        // break.
                                        if (Remarks.length() > 0) {
                                            Remarks = Remarks.replaceAll("<br/>", "\n");
                                        }
                                        String RemDate = object.getString("rmdDt");
                                        String assignToLoginID = object.getString("assignToLoginID");
                                        String Leadfrom = object.getString("Leadfrom");
                                        TimelinePL item = new TimelinePL("", RemarkDt, follow, callername, status, Remarks, RemDate, assignToLoginID, Leadfrom);
                                        listtimeline.add(item);
                                    }
                                    adaptertimeline.notifyDataSetChanged();
                                } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.d("CheckingData","CheckingData error "+ex.toString());
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }catch (Exception ex){

                    }finally{
                        // Runs whether parsing worked or not, so the spinner and loading panel
                        // never stay on after a response.
                        swipe_container.setRefreshing(false);lnrloading.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error only the refresh spinner is stopped.
                    swipe_container.setRefreshing(false);
                }
            });
            // The request waits 60000 ms per attempt, with Volley's default retry count and
            // backoff multiplier.
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            Controller.getInstance().addToRequestQueue(stringRequest, tag_timeline_req);
        } catch (Exception ex) {
            swipe_container.setRefreshing(false);
        }
    }
    /**
     * Delete is always hidden; edit shows only when valuesr is non-empty, that is, for an entry
     * that has a serial.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_user_crmform, menu);
        deleteItem = menu.findItem(R.id.action_delete);
        editItem = menu.findItem(R.id.action_edit);
        deleteItem.setVisible(false);
        if (valuesr.length() > 0) {
            editItem.setVisible(true);
        } else {
            editItem.setVisible(false);
        }
        return true;
    }
    /**
     * assignto is compared with UserId before editing and when the remarks warning is chosen; cBy
     * and UserStatus feed FillRmdData.
     */
    String assignto = "",cBy = "",UserStatus = "";
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled cases break rather than return, so edit and delete still reach the superclass
        // call at the end.
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            case R.id.action_delete:
                Toast.makeText(UserCRMFormFieldsActivity.this, "Delete", Toast.LENGTH_SHORT).show();
                break;
            // The action depends on the open tab: the form tab opens the form editor, the remarks
            // tab opens the reminder chooser, and the timeline tab does nothing.
            case R.id.action_edit:
                if (flagtype == 0) {
                    // Editing an entry assigned to someone else needs a confirmation; both paths
                    // pass FormID, valuesr as "sr" and the title.
                    if (!UserId.equals(assignto)) {
                        new AlertDialog.Builder(this)
                                .setMessage("This ticket is not assigned to you. Are you sure to edit it?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(UserCRMFormFieldsActivity.this, EditCRMFormFields.class);
                                        intent.putExtra("FormId", FormID);
                                        intent.putExtra("sr", valuesr);
                                        intent.putExtra("Heading", title);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("No", null).show();

                    } else {
                        Intent intent = new Intent(UserCRMFormFieldsActivity.this, EditCRMFormFields.class);
                        intent.putExtra("FormId", FormID);
                        intent.putExtra("sr", valuesr);
                        intent.putExtra("Heading", title);
                        startActivity(intent);
                    }
                } else if (flagtype == 1) {
                    // Column 0 of the offline remarks row is sent as the service type and column 1
                    // as the call id.
                    Cursor c2 = objSql.getOfflineCrmFormTBRemarks(valuesr);
                    if(c2 != null){
                        String  rimdertyp = "",Clstr = "";
                        if(c2.moveToFirst()) {
                            rimdertyp = c2.getString(0);
                            Clstr = c2.getString(1);
                        }
                        // The chooser opens only for a call id other than "0" and "".
                        if(!Clstr.equals("0") && !Clstr.equals("")){
                        if (!UserId.equals(assignto)) {
                            final String finalClstr = Clstr;
                            final String finalRimdertyp = rimdertyp;
                            new AlertDialog.Builder(this)
                                    .setMessage("This ticket is not assigned to you. Are you sure to edit it?")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent dt = new Intent(UserCRMFormFieldsActivity.this, ChooserActivity.class);
                                            dt.putExtra("Mobile", Mobilestr);
                                            dt.putExtra("CallId", finalClstr);
                                            dt.putExtra("ClickType", "Rmder");
                                            dt.putExtra("ServiceType", finalRimdertyp);
                                            // Started for result with request code 2.
                                            startActivityForResult(dt, 2);
                                        }
                                    }).setNegativeButton("No", null).show();

                        } else {
                            Intent dt = new Intent(UserCRMFormFieldsActivity.this, ChooserActivity.class);
                            dt.putExtra("Mobile", Mobilestr);
                            dt.putExtra("CallId", Clstr);
                            dt.putExtra("ClickType", "Rmder");
                            dt.putExtra("ServiceType", rimdertyp);
                            startActivityForResult(dt, 2);
                        }
                    }
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * flag 1 closes the activity when OK is pressed; any other flag only dismisses the dialog.
     */
    public void ShowError(String msg, final int flag) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(UserCRMFormFieldsActivity.this);
        builder1.setMessage(msg);
        builder1.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int id) {
                        if (flag == 1) {
                            supportFinishAfterTransition();
                        }
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
    public void ViewFullimg(String imgurl) {
        // The extension check ignores case, so "photo.Jpeg" opens the viewer while any other
        // extension does nothing.
        if (imgurl.toUpperCase().endsWith(".JPG") || imgurl.toUpperCase().endsWith(".PNG") || imgurl.toUpperCase().endsWith(".JPEG")) {
            Intent intent = new Intent(UserCRMFormFieldsActivity.this, Fullimages.class);
            intent.putExtra("Imageurl",imgurl);
            startActivity(intent);
        }
    }
    /**
     * Runs after onCreate and again on each return from another screen, such as the form editor.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the form tab the list is rebuilt from storage and a new adapter created so that edits
        // and updated location values appear.
        if (flagtype == 0) {
                if (list != null) {
                    Log.d("CheckUpdate", "CheckUpdate loc");
                    list.clear();
                    Fillcrmform();
                    Filldata();
                    adapter = new UserCRMFormDetailsAdapter(UserCRMFormFieldsActivity.this, list, Lati, Longti, Accuracy, GeoLocation);
                    mRecyclerView.setAdapter(adapter);
                }
        } else if (flagtype == 1) {
            mRecyclerView.setVisibility(View.GONE);
            lnrremarks.setVisibility(View.VISIBLE);
            mRecyclerViewtimeline.setVisibility(View.GONE);
            swipe_container.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the contact profile only for a non-empty mobile, passing it both as "Mobile" and as
     * "AcMobile".
     */
    public void OpenProfilePage() {
        if(Mobilestr.length() > 0) {
            Intent intent = new Intent(UserCRMFormFieldsActivity.this, ContactProfile.class);
            intent.putExtra("Mobile", Mobilestr);
            intent.putExtra("AcMobile", Mobilestr);
            intent.putExtra("Name", Namestr);
            startActivity(intent);
        }
    }
    /**
     * Linear scan that returns the first row whose field value equals uniqueId, or -1 when none
     * does.
     */
    public int getIndex(String uniqueId) {
        for (int i = 0; i < list.size(); i++) {
            if (uniqueId.equals(list.get(i).getFieldValue())) {
                return i;
            }
        }
        return -1;
    }
}
