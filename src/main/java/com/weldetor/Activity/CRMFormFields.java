/*
 * Shows a data-entry form whose field definitions are read from local SQLite storage for the
 * FormId passed in the launching Intent. It validates the user's entries when the next button is
 * tapped and saves them as an offline record, then starts the InsertCrmForm service if it is not
 * already running. The objCrm list is shared with the ContactEditdetailsAdaptor and is changed in
 * place by updatecontactdetails, the camera and file-picker results (through PhotupdatePos) and
 * the location code. When the "geolocation" extra is "1", a GoogleApiClient is built and connected
 * and a GeoLocation row is appended last. Coordinates come from the last known fix or from
 * MyLocationCRMForm (request code 356), and a save needs a non-zero latitude. FillDataOffline must
 * fill objCrm before the adapter is created, and the location client must be built before connect
 * or settingsrequest is called.
 */
package com.weldetor.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.weldetor.Adapter.ContactEditdetailsAdaptor;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CrmformFieldsPL;
import com.weldetor.Model.PathUtil;
import com.weldetor.Model.TeamPL;
import com.weldetor.R;
import com.weldetor.Service.InsertCrmForm;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.DividerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class CRMFormFields extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,ResultCallback<LocationSettingsResult>{

    RecyclerView rclrcrmform;
    ContactEditdetailsAdaptor adapter;
    /**
     * One entry per form field in display order, and the same list instance the adapter was given;
     * when geolocation is "1" its last entry is the GeoLocation row, which the location code
     * refreshes by position size()-1.
     */
    ArrayList<CrmformFieldsPL> objCrm;

    /**
     * Rebuilt on each save attempt; holds one TeamPL per valid fieldType "12" or "6" entry with a
     * non-empty value, carrying FormID and the stored file name.
     */
    List<TeamPL> objimg;

    LinearLayoutManager mLayoutManager;

    CommonMethods objcm=new CommonMethods();

    /**
     * Keys the stored field definitions, the server query strings and the prefix of every
     * generated file name.
     */
    String FormID="";

    String TAG = "Path";
    String Heading = "";

    RelativeLayout rlmsgs;
    AsSqlLite objSql;

    LinearLayout lnrloading,lnrnextclick;

    ImageView imageView;
    TextView txtfilename;

    /**
     * Only the exact value "1" turns on location capture, the trailing GeoLocation row and the
     * non-zero latitude requirement on save.
     */
    String geolocation = "";

    /**
     * Latitude stays 0.0 until a fix or a picker result arrives; UpdateCrmform treats exactly 0 as
     * "no location chosen" and blocks the save.
     */
    public double Userlati = 0.0, UserLongti = 0.0;
    String UserAccuracy = "0";
    String NameHistry = "";
    String MobileHistry = "";

    /**
     * Address parts are filled only from the MyLocationCRMForm result (request code 356) and are
     * written with the offline record.
     */
    public String   Usercountry = "", Userlocality = "", UserAddress = "";
    public String   Userstate = "", UserCity = "", UserPincode = "" ;
    public String   CompnayName = "";

    protected Boolean mRequestingLocationUpdates = false;

    /**
     * Applied to mLocationRequest: updates every 10000 ms, and no faster than every 5000 ms (half
     * of that).
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    protected GoogleApiClient mGoogleApiClient;

    protected LocationRequest mLocationRequest;

    protected LocationSettingsRequest mLocationSettingsRequest;

    protected Location mCurrentLocation;

    protected String mLastUpdateTime;

    /**
     * Bundle keys read back by updateValuesFromBundle when the activity is recreated.
     */
    protected static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";
    protected static final String KEY_LOCATION = "location";
    protected static final String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";
    /**
     * Passed to startResolutionForResult when the system location-settings dialog has to be shown.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Set true once a record has been saved; after that UpdateCrmform only re-shows the form, so a
     * second tap cannot insert a second row.
     */
    boolean InsertClick = false;

    /**
     * Volley tags; each request first cancels pending requests under its own tag, so only the
     * latest fetch or save of each kind stays queued.
     */
    private String tag_string_req = "Getform";
    private String tag_string_req1 = "Updateform";

    /**
     * Name of the file the camera was told to write; copied to ImgUrlId only when the capture
     * returns RESULT_OK, so a cancelled capture leaves the field unchanged.
     */
    String ImgUrlIdtemp = "";
    String ImgUrlId = "";
    ProgressDialog pg;

    private static final  int PERMISSION_REQUEST_CODE = 100;
    private static final int FILE_CHOOSER = 18;
    private static final int CAMERA_REQUEST = 1888;
    private static final String AUTHORITY = "com.weldetor.provider";
    /**
     * Index into objCrm of the field that started the last camera or file-picker request;
     * onActivityResult writes the result back at this index.
     */
    int PhotupdatePos = 0;
    /**
     * Display text for the current accuracy, e.g. a 12.4 m fix becomes "12 Meters".
     */
    public String Accuracy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.crmforms);
            Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            objSql=new AsSqlLite(getApplicationContext());
            rlmsgs = findViewById(R.id.rlmsgs);
            // Name and Mobile pre-fill the fields of the same name in FillDataOffline, so they
            // must be read before that call.
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                FormID = extras.getString("FormId");
                Heading = extras.getString("Heading");
                geolocation = extras.getString("geolocation");
                NameHistry = extras.getString("Name");
                MobileHistry = extras.getString("Mobile");
                if (getSupportActionBar() != null)
                {
                    getSupportActionBar().setTitle(Heading);
                }
            }

            pg = new ProgressDialog(this);
            pg.setMessage("Please Wait...");

            // Back dismisses the dialog; returning true for every key also stops any other key
            // from reaching it.
            pg.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (pg != null){
                            pg.dismiss();
                        }
                    }
                    return true;
                }
            });

            objCrm=new ArrayList<CrmformFieldsPL>();
            // Fills objCrm before the adapter is built, because the adapter is handed this same
            // list.
            FillDataOffline();
            adapter=new ContactEditdetailsAdaptor(CRMFormFields.this,objCrm,CRMFormFields.this,geolocation);
            rclrcrmform=findViewById(R.id.rclrcrmform);

            lnrloading= findViewById(R.id.lnrloading);
            lnrnextclick= findViewById(R.id.lnrnextclick);

            mLayoutManager=new LinearLayoutManager(getApplicationContext());
            rclrcrmform.setLayoutManager(mLayoutManager);
            rclrcrmform.setItemAnimator(new DefaultItemAnimator());
            rclrcrmform.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));
            rclrcrmform.setAdapter(adapter);
            lnrnextclick.setVisibility(View.VISIBLE);

            lnrnextclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden so the button cannot be tapped again while a save is in progress;
                    // UpdateCrmform makes it visible again when validation fails.
                    lnrnextclick.setVisibility(View.GONE);
                    UpdateCrmform();
                }
            });

           // Order matters: the client and both requests must exist before connect and
           // settingsrequest use them; onConnected then reads the last known location.
           if (geolocation.equals("1"))
            {
                updateValuesFromBundle(savedInstanceState);
                buildGoogleApiClient();
                createLocationRequest();
                buildLocationSettingsRequest();
                mGoogleApiClient.connect();
                settingsrequest();
            }
        }catch(Exception ex){
        }
    }

    /**
     * Validates every field, marks failures in objCrm and, only if all pass, saves one offline
     * record plus attachment rows. Any exception, including a non-numeric length rule hitting
     * Integer.parseInt, ends in the failure dialog with nothing saved.
     */
    public void UpdateCrmform()
    {
        try
        {
            objimg=new ArrayList<>();
            Log.d("CheckError", "CheckError:"+"User ");
            JSONArray jsonarray = new JSONArray();
            // Values of the fields titled Name and Mobile (case-insensitive) are saved as separate
            // columns next to the JSON.
            String CheckName = "", CheckMobile = "";
            String CheckCountryCode = "";
            // Becomes true as soon as any field fails or no location is chosen; when true nothing
            // is saved.
            boolean editclick = false;
            for (int i = 0; i < objCrm.size(); i++)
            {
                boolean isvalidValue= true;
                boolean isvalidmobileno = true;
                // Normalised to "" so the equals and length calls below cannot throw on an
                // untouched field.
                if (objCrm.get(i).EditValue == null){
                    objCrm.get(i).EditValue = "";
                }

                // fieldType "20" gets the length and first-character rules. Example: StartWith
                // "6789", LengthAllowed "10", value "5123": the first-character check fails, then
                // length 4 < 10 also fails, so ErrorMsg ends as "Please Enter Valid ...".
                if (objCrm.get(i).fieldType.equals("20"))
                {
                    String Parameter = objCrm.get(i).LengthAllowed;
                    String Parameter1 = objCrm.get(i).MaxLengthAllowed;
                    String Parameter2 = objCrm.get(i).StartWith;
                    // The last failing check decides the message shown
                    String ErrorMsg = "";


                    // A null rule becomes "" and "" means the rule is not applied.
                    if (Parameter1 == null) {
                        Parameter1 = "";
                    }
                    if (Parameter == null) {
                        Parameter = "";
                    }
                    if (Parameter2 == null) {
                        Parameter2 = "";
                    }

                    if (objCrm.get(i).compulsory.equals("1"))
                    {
                        if (objCrm.get(i).EditValue.equals(""))
                        {
                            ErrorMsg = "Enter " + objCrm.get(i).fieldName;
                            isvalidmobileno = false;
                        }
                    }

                    if (!Parameter2.equals(""))
                    {
                        if (objCrm.get(i).EditValue.length() > 0)
                        {
                            // StartWith is treated as a set of allowed first characters: with
                            // "6789", "9876543210" passes and "5123" fails.
                            if (!Parameter2.contains(objCrm.get(i).EditValue.substring(0, 1)))
                            {
                                ErrorMsg = "Please Enter " + objCrm.get(i).fieldName + " Start With " + Parameter2;
                                isvalidmobileno = false;
                            }
                        }
                    }


                    // The minimum length applies only when something was typed or the field is
                    // compulsory, so an empty optional field passes.
                    if (!Parameter.equals("") && (!objCrm.get(i).EditValue.equals("") || objCrm.get(i).compulsory.equals("1")))
                    {
                        if (objCrm.get(i).EditValue.length() < Integer.parseInt(Parameter))
                        {
                            ErrorMsg = "Please Enter Valid " + objCrm.get(i).fieldName;
                            isvalidmobileno = false;
                        }
                    }

                    if (!Parameter1.equals(""))
                    {
                        // The maximum length is checked even on an empty value; 0 never exceeds a
                        // non-negative limit.
                        if (objCrm.get(i).EditValue.length() > Integer.parseInt(Parameter1))
                        {
                            ErrorMsg = "Please Enter Valid " + objCrm.get(i).fieldName;
                            isvalidmobileno = false;
                        }
                    }

                    if (!isvalidmobileno)
                    {
                        isvalidValue = false;
                        // Looks the entry up by formID and replaces it with a copy carrying
                        // ErrorMsg and a true flag, which the adapter sees when it is rebuilt
                        // below.
                        int Ischeckindex = getIndex(objCrm.get(i).formID);
                        objCrm.set(Ischeckindex, new CrmformFieldsPL(objCrm.get(i).formID, objCrm.get(i).fieldName, objCrm.get(i).fieldType, objCrm.get(i).fieldValue, objCrm.get(i).compulsory, objCrm.get(i).EditValue, true, "", objCrm.get(i).CountryCode, objCrm.get(i).LengthAllowed, objCrm.get(i).StartWith, objCrm.get(i).MaxLengthAllowed, objCrm.get(i).Otpverify, ErrorMsg, false));
                    }
                }


                // Generic compulsory check: an empty value or "Select" fails, except for types 7
                // and 14 and for type 20, which was already checked above.
                if (objCrm.get(i).compulsory.equals("1"))
                {
                    if (objCrm.get(i).EditValue.equals("") || objCrm.get(i).EditValue.equals("Select"))
                    {
                        if (!objCrm.get(i).fieldType.equals("7") && !objCrm.get(i).fieldType.equals("14") && !objCrm.get(i).fieldType.equals("20"))
                        {
                            isvalidValue = false;
                            int Isdatevaliindex = getIndex(objCrm.get(i).formID);
                            objCrm.set(Isdatevaliindex, new CrmformFieldsPL(objCrm.get(i).formID, objCrm.get(i).fieldName, objCrm.get(i).fieldType, objCrm.get(i).fieldValue, objCrm.get(i).compulsory, objCrm.get(i).EditValue, true, "", objCrm.get(i).CountryCode, objCrm.get(i).LengthAllowed, objCrm.get(i).StartWith, objCrm.get(i).MaxLengthAllowed, objCrm.get(i).Otpverify, "", false));
                        }
                    }
                }



                if (!isvalidValue)
                {
                    editclick = true;
                }

                // Only valid fields go into the array, but since one invalid field stops the save,
                // any array that is saved holds every field.
                if (isvalidValue)
                {
                    JSONObject TotalObject = new JSONObject();
                    TotalObject.put("dtCmpl", objCrm.get(i).compulsory);
                    TotalObject.put("dtID", objCrm.get(i).formID);
                    TotalObject.put("dtTitle", objCrm.get(i).fieldName);
                    TotalObject.put("dtVal", objCrm.get(i).EditValue);
                    TotalObject.put("dttype", objCrm.get(i).fieldType);
                    TotalObject.put("CountryCode", objCrm.get(i).CountryCode);
                    // VerifyStatus is always sent as an empty string from this screen.
                    TotalObject.put("VerifyStatus", "");

                    if (objCrm.get(i).fieldName.toUpperCase().equals("NAME"))
                    {
                        CheckName = objCrm.get(i).EditValue;
                    }

                    if (objCrm.get(i).fieldName.toUpperCase().equals("MOBILE"))
                    {
                        CheckMobile = objCrm.get(i).EditValue;
                        CheckCountryCode = objCrm.get(i).CountryCode;
                    }
                    jsonarray.put(TotalObject);

                    // Fields of type 12 and 6 hold a stored file name; each non-empty one becomes
                    // an attachment row linked to this record.
                    if (objCrm.get(i).fieldType.equals("12") && !objCrm.get(i).EditValue.equals(""))
                    {
                        TeamPL model=new TeamPL(FormID,objCrm.get(i).EditValue,"","");
                        objimg.add(model);
                    }else if (objCrm.get(i).fieldType.equals("6") && !objCrm.get(i).EditValue.equals(""))
                    {
                        TeamPL model=new TeamPL(FormID,objCrm.get(i).EditValue,"","");
                        objimg.add(model);
                    }
                }
            }

            // With location capture on, a latitude of exactly 0 counts as not selected and blocks
            // the save.
            if (geolocation.equals("1"))
            {
                if (Userlati == 0)
                {
                    ShowError("Select Your Location.", 0);
                    editclick = true;
                }
            }

            // A fresh adapter over the same list makes every row redraw with the error values set
            // above.
            if (editclick || InsertClick)
            {
                lnrnextclick.setVisibility(View.VISIBLE);
                adapter = new ContactEditdetailsAdaptor(CRMFormFields.this, objCrm, CRMFormFields.this, geolocation);
                rclrcrmform.setAdapter(adapter);
            } else
            {
                InsertClick = true;

                String basJson = jsonarray.toString();

                // Record ID is FormID, "_" and a 15-character random string, e.g. "42_" followed
                // by 15 characters; the attachment rows below use it to link back.
                String uniqueID=FormID+"_"+objcm.getRandomString15();
                // Local device time in yyyy-MM-dd HH:mm:ss.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String Formdate = dateFormat.format(date);
                // Coordinates are stored as text, so the 0.0 default would be stored as "0.0".
                objSql.insOfflineCrmFormTBWithAddress(uniqueID,FormID,Heading,CheckName,CheckMobile,objSql.getuserId(), "",Formdate,basJson,
                        Userlati + "", UserLongti + "",UserAccuracy,UserPincode,Userlocality,UserAddress,UserCity,Userstate,Usercountry,CompnayName,CheckCountryCode);


                for (int i = 0; i < objimg.size(); i++){
                    objSql.insCrmFormImgTB(FormID,objimg.get(i).Name,uniqueID);
                }
                // The sync service is started only when the helper reports it is not already
                // running.
                if (!objcm.isMyServiceRunninglogs(InsertCrmForm.class,getApplicationContext()))
                {
                    startService(new Intent("android.intent.action.SYNC", null, getApplicationContext(), InsertCrmForm.class));
                }
                // Passing 1 makes the OK button close the activity.
                ShowError("Successfully Saved.", 1);
            }
        }catch (Exception ex) {
            Log.d("CheckError", "CheckError: " + ex.toString());
            ShowError("Updation failed. Please try again.", 0);
        }
    }


    /**
     * Reads the JSON array stored for FormID and turns each object into a CrmformFieldsPL, using
     * "sr" as the field's formID. An object missing any of the ten keys makes getString throw and
     * is skipped and logged, and the other entries still load.
     */
    public void FillDataOffline()
    {
        String Checkupdate = objSql.getOfflineCrmFormFieldTB(FormID);
        if (Checkupdate != "")
        {
            try {
                JSONArray json = new JSONArray(Checkupdate);
                for (int i = 0; i < json.length(); i++)
                {
                    try {
                        JSONObject e = json.getJSONObject(i);
                        String sr = e.getString("sr");
                        String fieldName = e.getString("fieldName");
                        String fieldType = e.getString("fieldType");
                        String fieldValue = e.getString("fieldValue");
                        String compulsory = e.getString("compulsory");
                        String CountryCode = e.getString("CountryCode");
                        String LengthAllowed = e.getString("LengthAllowed");
                        String StartWith = e.getString("StartWith");
                        String MaxLengthAllowed = e.getString("MaxLengthAllowed");
                        String Otpverify = e.getString("Otpverify");


                        String EditValue = "";
                        // Exact-case titles "Name" and "Mobile" are pre-filled from the launching
                        // Intent; every other field starts empty.
                        if (fieldName.equals("Name"))
                        {
                            EditValue = NameHistry;
                        }else if (fieldName.equals("Mobile"))
                        {
                            EditValue = MobileHistry;
                        }

                        CrmformFieldsPL  objCrminsert = new CrmformFieldsPL(sr, fieldName, fieldType, fieldValue, compulsory,EditValue,false, "", CountryCode,LengthAllowed,StartWith,MaxLengthAllowed,Otpverify,"",true);
                        objCrm.add(objCrminsert);
                    } catch (Exception ex) {
                        Log.d("CheckingData", "CheckingData error "+ex.toString());
                    }
                }

                if (geolocation.equals("1"))
                {
                    // Synthetic row with ID "Geolocation", added last so the location code can
                    // refresh it at size()-1.
                    CrmformFieldsPL  objCrminsert = new CrmformFieldsPL("Geolocation", "GeoLocation", "", "", "","",false, "", "","","","","","",true);
                    objCrm.add(objCrminsert);
                }
            }catch (Exception ex){

            }
        }
    }

    /**
     * Clears objCrm, then sends a GET to getFormCustomValue with the user ID, device ID and
     * FormID, each URL-encoded as UTF-8.
     */
    public void Filldata(){
        try{
            objCrm.clear();
            String User = objSql.getuserId();
            String AddUrls = CommonMethods.BaseUrl +"getFormCustomValue?";
            String DeviceID = objSql.getdeviceId();
            String Url = AddUrls +"userid=" + URLEncoder.encode(User, "UTF-8") + "&tokenkey=" + URLEncoder.encode(DeviceID, "UTF-8")+ "&FormID=" + URLEncoder.encode(FormID, "UTF-8");
            Log.d("CheckuserUrl", "CheckuserUrl "+Url);
            GetreminderRequest(Url);
        }catch (Exception ex){}
    }

    /**
     * Clears objCrm and sends the whole FormValues JSON in the query string of a GET to
     * saveFormValue; an encoding failure shows the failure dialog.
     */
    public void UpdateCrmFormData(String JSONStr){
        try{
            objCrm.clear();
            String User = objSql.getuserId();
            String AddUrls = CommonMethods.BaseUrl +"saveFormValue?";
            String DeviceID = objSql.getdeviceId();
            String Url = AddUrls +"UserID=" + URLEncoder.encode(User, "UTF-8") + "&TokenKey=" + URLEncoder.encode(DeviceID, "UTF-8")+ "&FormID=" + URLEncoder.encode(FormID, "UTF-8")+ "&FormValues=" + URLEncoder.encode(JSONStr, "UTF-8");
            UpdateCRMForm(Url);
        }catch (Exception ex){
            ShowError("Updation failed. Please try again.", 0);
        }
    }

    /**
     * Replaces the entry whose formID is fieldID with a rebuilt one holding the new values,
     * keeping LengthAllowed, StartWith, MaxLengthAllowed and Otpverify from the old entry. An
     * unknown fieldID gives index -1, so get(-1) throws, the catch swallows it and the list is
     * unchanged.
     */
    public void updatecontactdetails(String fieldname, String fieldID, String fieldValue, String fieldType, String fieldlistval, String AvailableDateformat, String CountryCode){
        try{
            int index = getIndex(fieldID);
            objCrm.set(index,new CrmformFieldsPL(fieldID, fieldname, fieldType, fieldlistval, AvailableDateformat,fieldValue,false,"", CountryCode,objCrm.get(index).LengthAllowed,objCrm.get(index).StartWith,objCrm.get(index).MaxLengthAllowed,objCrm.get(index).Otpverify, "",true));
        }catch(Exception ex){}
    }

    /**
     * Linear search for the first entry with that formID; returns -1 when none matches.
     */
    public int  getIndex(String Num){
        int index = -1;

        for (int i=0;i<objCrm.size();i++){
            if (Num.equals(objCrm.get(i).formID)){
                index = i;
                break;
            }
        }
        return index;
    }

    //******************************** Get Form Fields Request **********************************************
    private void  GetreminderRequest(final String TagID ) {
        // Cancel a previous in-flight request
        Controller.getInstance().cancelPendingRequests(tag_string_req);

        // Parses the response as a JSON array and reads each entry's keys, logging its fieldType;
        // the finally block then picks the view by objCrm's size whether or not parsing succeeded.
        StringRequest jsObjRequest = new StringRequest(Request.Method.GET, TagID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray json;
                try {
                    json = new JSONArray(response);
                    if (json.length() > 0)
                    {
                        for (int i = 0; i < json.length(); i++)
                        {
                            try {
                                JSONObject e = json.getJSONObject(i);
                                e.getString("sr");
                                e.getString("fieldName");
                                String fieldType = e.getString("fieldType");
                                e.getString("fieldValue");
                                e.getString("compulsory");
                                Log.d("CheckuserData", "CheckuserData: act "+fieldType);
                            } catch (Exception ex) {
                                Log.d("CheckingData", "CheckingData error "+ex.toString());
                            }
                        }
                    }
                } catch (Exception e1) {
                } finally {
                    // An empty list shows the message panel; otherwise the next button is shown.
                    // The loader is hidden in both cases.
                    if (objCrm.size() == 0)
                    {
                        rlmsgs.setVisibility(View.VISIBLE);
                        lnrloading.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }else {
                        lnrnextclick.setVisibility(View.VISIBLE);
                        lnrloading.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {

                // On a network error the message panel appears only if nothing is loaded; the
                // loader is hidden either way.
                if (objCrm.size() == 0)
                {
                    rlmsgs.setVisibility(View.VISIBLE);
                }
                lnrloading.setVisibility(View.GONE);
            }
        });

        // Add  request to request queue
        Controller.getInstance().addToRequestQueue(jsObjRequest, tag_string_req);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow closes the activity with its exit transition.
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showProgressDialog() {
        pg.show();
    }

    /**
     * hide() rather than dismiss() keeps the same dialog usable for the next showProgressDialog
     * call.
     */
    private void hideProgressDialog() {
        if (pg.isShowing()) {
            pg.hide();
        }
    }

    /**
     * Builds a new alert each time; CheckC 1 closes the activity when OK is pressed, and any other
     * value only closes the alert.
     */
    public void ShowError(String errmsgs, int CheckC)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CRMFormFields.this);
        alertDialog.setMessage(errmsgs);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        if (CheckC == 1)
                        {
                            supportFinishAfterTransition();
                        }
                    }
                });
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Sends the save request with the progress dialog showing. A response body of exactly "99"
     * means failure, and any other body is treated as success.
     */
    private void UpdateCRMForm(final String TagID) {
        // Cancel a previous in-flight request
        Controller.getInstance().cancelPendingRequests(tag_string_req1);
        showProgressDialog();
        StringRequest jsObjRequest = new StringRequest(Request.Method.GET, TagID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (!response.equals("99")) {
                        ShowError("Successfully Saved.", 1);
                    }else{
                        ShowError("Updation failed. Please try again.", 0);
                    }
                } catch (Exception e1) {
                }
                // Hidden after the result dialog is shown, also when handling the response throws.
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                hideProgressDialog();
                ShowError("Check Your Internet Connection", 0);
            }
        });

        // Add  request to request queue
        Controller.getInstance().addToRequestQueue(jsObjRequest, tag_string_req1);
    }

    /**
     * True only when storage write, storage read and camera are all granted; an exception returns
     * whatever had been decided before it.
     */
    private boolean checkPermissionAll() {
        Boolean Iscamera = true;
        try {
            int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
            int camera = ContextCompat.checkSelfPermission(this, CAMERA);
            if (result != PackageManager.PERMISSION_GRANTED){
                Iscamera = false;
            }
            if (result1 != PackageManager.PERMISSION_GRANTED){
                Iscamera = false;
            }
            if (camera != PackageManager.PERMISSION_GRANTED){
                Iscamera = false;
            }
        } catch (Exception ex) {
        }
        return Iscamera;
    }

    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }catch (Exception ex){}
    }

    /**
     * Without all three permissions it only asks for them and returns, so the user has to tap
     * again after granting. Otherwise it creates the "Mobile CRM Plus/CRM Form" folder under
     * external storage and passes the camera a FileProvider URI for FormID_random.jpg.
     */
    public void setcameraView(int position)
    {
        try {
            if (!checkPermissionAll() == true) {
                requestPermissionAll();
            } else {
                PhotupdatePos = position;
                File MediaDirectory =new File(Environment.getExternalStorageDirectory(),"/Mobile CRM Plus/CRM Form");
                if (!MediaDirectory.exists()){
                    MediaDirectory.mkdirs();
                }
                ImgUrlIdtemp = FormID + "_" + objcm.getRandomString() + ".jpg";
                // getUriForFile needs AUTHORITY to match a FileProvider registered by the app and
                // the path to be one it shares; otherwise it throws and the catch logs it.
                Uri outputFileUri = FileProvider.getUriForFile(CRMFormFields.this, AUTHORITY, new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/CRM Form/" + ImgUrlIdtemp));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        }catch (Exception ex){
            Log.d("CheckImgeClck", "CheckImgeClck error "+ex.toString());
        }
    }

    /**
     * Same permission gate as setcameraView, then opens a chooser for any openable file type; the
     * result arrives as FILE_CHOOSER.
     */
    public void getfile(int position)  {
        try {
            if (!checkPermissionAll() == true) {
                requestPermissionAll();
            }else{
                PhotupdatePos = position;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),FILE_CHOOSER);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(CRMFormFields.this, "Please install a File Manager.",Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception ex){}

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //********** First Check Geolocation Start Here**************
            if (requestCode == 356 && data != null)
            {
                // Picker result: accuracy is rounded, e.g. "12.6" gives UserAccuracy "13" and
                // Accuracy "13 Meters". This branch runs whenever data is present, whatever the
                // result code.
                String Accu = data.getStringExtra("Accuracy");
                Log.d("CheckAccuracy", "CheckAccuracy: "+Accu);
                double d = Double.parseDouble(Accu);
                UserAccuracy = "" + Math.round(d);
                Accuracy = Math.round(d) + " Meters";
                String latti = data.getStringExtra("latitude");
                String longti = data.getStringExtra("longitude");
                Usercountry = data.getStringExtra("Country");
                Userlocality = data.getStringExtra("locality");
                UserAddress = data.getStringExtra("Address");
                UserCity = data.getStringExtra("city");
                Userstate = data.getStringExtra("state");
                UserPincode = data.getStringExtra("Pincode");

                // Missing coordinates leave the previous values, so an earlier fix is kept.
                if (latti != null){
                    Userlati = Double.parseDouble(latti);
                }
                if (longti != null){
                    UserLongti = Double.parseDouble(longti);
                }
                // The GeoLocation row is last, so only that row is redrawn.
                adapter.notifyItemChanged(objCrm.size()-1);
        }
        //********** First Check Geolocation End Here**************


        //********** Second Check CAMERA_REQUEST Start Here**************

        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try
            {
                // EditValue gets the bare file name, not a path; the camera writes the file to the
                // folder chosen in setcameraView.
                ImgUrlId = ImgUrlIdtemp;
                objCrm.set(PhotupdatePos, new CrmformFieldsPL(objCrm.get(PhotupdatePos).formID,objCrm.get(PhotupdatePos).fieldName, objCrm.get(PhotupdatePos).fieldType, objCrm.get(PhotupdatePos).fieldValue, objCrm.get(PhotupdatePos).compulsory,ImgUrlId, false, "", objCrm.get(PhotupdatePos).CountryCode,objCrm.get(PhotupdatePos).LengthAllowed,objCrm.get(PhotupdatePos).StartWith,objCrm.get(PhotupdatePos).MaxLengthAllowed,objCrm.get(PhotupdatePos).Otpverify,"", false));
                adapter.notifyItemChanged(PhotupdatePos);
            }catch (Exception ex){}
        }
        //********** Second Check CAMERA_REQUEST End Here**************

        //********** Third Check FILE_CHOOSER Start Here**************
        if (requestCode == FILE_CHOOSER && resultCode == RESULT_OK) {
            // Size check: length / 1024 is whole kilobytes, then / 1024.0 gives megabytes, e.g.
            // 10,485,760 bytes gives 10240 KB and 10.0 MB, which is rejected because the limit is
            // strictly under 10.
            Uri selectedImageURI = data.getData();
            File imgFile = null;
            try {
                String selectedImagePath = PathUtil.getPath(getApplicationContext(), selectedImageURI);
                imgFile = new File(selectedImagePath);
                long fileSizeInKB = imgFile.length() / 1024;
                double fileSizeInMB = fileSizeInKB;
                double Mb = fileSizeInMB / 1024;

                if (Mb < 10) {

                    // The picked file is copied into the form folder under a new name,
                    // FormID_random plus the original extension, and only that name is stored in
                    // the field.
                    String Ext = FilenameUtils.getExtension(imgFile.getAbsolutePath());
                    File MediaDirectory =new File(Environment.getExternalStorageDirectory(),"/Mobile CRM Plus/CRM Form");
                    if (!MediaDirectory.exists()){
                        MediaDirectory.mkdirs();
                    }
                    ImgUrlId = FormID + "_" + objcm.getRandomString() + "." + Ext;
                    File destFile = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/CRM Form/" + ImgUrlId);
                    try {
                        FileUtils.copyFile(imgFile, destFile);
                    } catch (IOException e) {}
                    objCrm.set(PhotupdatePos, new CrmformFieldsPL(objCrm.get(PhotupdatePos).formID,objCrm.get(PhotupdatePos).fieldName, objCrm.get(PhotupdatePos).fieldType, objCrm.get(PhotupdatePos).fieldValue, objCrm.get(PhotupdatePos).compulsory,ImgUrlId, false, "", objCrm.get(PhotupdatePos).CountryCode,objCrm.get(PhotupdatePos).LengthAllowed,objCrm.get(PhotupdatePos).StartWith,objCrm.get(PhotupdatePos).MaxLengthAllowed,objCrm.get(PhotupdatePos).Otpverify,"", false));
                    adapter.notifyItemChanged(PhotupdatePos);
                }else{
                    Toast.makeText(CRMFormFields.this, "File size is too Large ", Toast.LENGTH_SHORT).show();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        //********** Third Check FILE_CHOOSER End Here**************
    }

    /**
     * Resolves a content URI through its "_data" column and a file URI through its path; any other
     * scheme, a failed query or an empty cursor returns null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Restores the location-update flag, last location and last update time, but only for keys
     * present in the saved Bundle; a null Bundle changes nothing.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null)
            {
                if (savedInstanceState.keySet().contains(KEY_REQUESTING_LOCATION_UPDATES)) {
                    mRequestingLocationUpdates = savedInstanceState.getBoolean(
                            KEY_REQUESTING_LOCATION_UPDATES);
                }

                if (savedInstanceState.keySet().contains(KEY_LOCATION)) {
                    mCurrentLocation = savedInstanceState.getParcelable(KEY_LOCATION);
                }

                if (savedInstanceState.keySet().contains(KEY_LAST_UPDATED_TIME_STRING)) {
                    mLastUpdateTime = savedInstanceState.getString(KEY_LAST_UPDATED_TIME_STRING);
                }
            }
        }catch (Exception ex){}
    }
    /**
     * Registers this activity for connection callbacks and failures and adds the fused location
     * API; it must run before connect() or any call that takes mGoogleApiClient.
     */
    protected synchronized void buildGoogleApiClient() {
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }catch (Exception ex){}
    }

    /**
     * High-accuracy request using the 10 s and 5 s intervals declared above.
     */
    protected void createLocationRequest() {
       try {
           mLocationRequest = new LocationRequest();
           mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

           // Sets the fastest rate for active location updates.
           mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

           mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
       }catch (Exception ex){}
    }

    /**
     * Wraps mLocationRequest, so createLocationRequest has to run first.
     */
    protected void buildLocationSettingsRequest() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
        }catch (Exception ex){}
    }

    /**
     * When the client is not connected it rebuilds and reconnects it; a fix is then read only if
     * fine or coarse location is granted (either one is enough). A null last location leaves the
     * coordinates unchanged; otherwise latitude, longitude and rounded accuracy are set and the
     * last row is redrawn.
     */
    public void GetLocation()
    {
        if (!mGoogleApiClient.isConnected())
        {
            buildGoogleApiClient();
            createLocationRequest();
            buildLocationSettingsRequest();
            mGoogleApiClient.connect();
            settingsrequest();
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mCurrentLocation != null)
        {
            Userlati = mCurrentLocation.getLatitude();
            UserLongti = mCurrentLocation.getLongitude();
            double Mts = mCurrentLocation.getAccuracy();
            UserAccuracy =""+Math.round(Mts);
            Accuracy = Math.round(Mts) + " Meters";
            int index = objCrm.size()-1;
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * The result comes back to onActivityResult under request code 356.
     */
    public  void OpenLive()
    {
        Intent intent = new Intent(this, MyLocationCRMForm.class);
        startActivityForResult(intent, 356);
    }

    /**
     * Callback from the activity's ResultCallback interface; it simply runs the settings check
     * again.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        settingsrequest();
    }

    /**
     * Uses its own request with 30 s and 5 s intervals. setAlwaysShow asks for the dialog to be
     * offered even if the user declined before. RESOLUTION_REQUIRED opens the system dialog under
     * REQUEST_CHECK_SETTINGS, and every other status is ignored.
     */
    public void settingsrequest() {
        try {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(CRMFormFields.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }
                }
            });
        }catch (Exception ex){}
    }

    /**
     * Runs only when no location was restored; records the connect time and then fills the
     * coordinates through GetLocation.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            if (mCurrentLocation == null) {
                mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                GetLocation();
            }
        }catch (Exception ex){

        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Disconnects the location client when the activity stops, but only if it was built and is
     * connected.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.disconnect();
        }
    }
}
