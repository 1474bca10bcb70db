/*
 * Shows one lead's customer details, dates, stage and disposition, and lets the assigned user
 * accept, transfer, forward, hold, resume, drop or end it. Data arrives in three passes: the
 * argument model, a replacement built from the local database, and a refresh from the lead-detail
 * web call, each overwriting text and button visibility set by the one before. Buttons and menu
 * items open activities for a result, call Retrofit endpoints, or open disposition dialogs whose
 * save writes stage and ticket rows locally and starts the upload service. The static stage and
 * Selectposition fields carry state between these steps.
 */
package com.weldetor.Fragment;

import com.weldetor.ApiClient.ServerUrl;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Activity.ContactProfile;
import com.weldetor.Activity.EditCustomerName;
import com.weldetor.Activity.EmployeeList;
import com.weldetor.Activity.MoveBackActivity;
import com.weldetor.Activity.MoveForwardActivity;
import com.weldetor.Activity.NewLeedOngoing;
import com.weldetor.Activity.RecyclerItemClickListener;
import com.weldetor.Activity.RemindMe;
import com.weldetor.Activity.Transfer;
import com.weldetor.Adapter.DispostionAdapter;
import com.weldetor.Adapter.DispostionAdapterInsideDrop;
import com.weldetor.Adapter.ServiceCategoryAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.DispostionPL;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.Model.ServiceDetailsPL;
import com.weldetor.Model.TasksCRMFormPL;
import com.weldetor.R;
import com.weldetor.Service.InsertTaskToServer;
import com.weldetor.ApiClient.ApiClient;
import com.weldetor.Utility.ApiInterface;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The host activity must be a NewLeedOngoing, because hold, resume, drop, end and several dialog
 * callbacks cast getActivity() to it to reload its tabs. A host of any other type makes those
 * casts throw. Most of those throws land in empty catch blocks, so the action silently stops.
 */
public class LeadInfoFragment extends Fragment {
    /**
     * Root view inflated in onCreateView. init and the click listeners find their widgets through
     * it, so it must be set before init runs.
     */
    View v;
    /**
     * Starts as the "model" argument. FilldataTicketsDetials replaces it when the local query
     * returns rows, and getRespondData later overwrites single fields such as Disposition, Issue,
     * mobile, CountryCode and TSR in place.
     */
    NewLeadsPL model;
    /**
     * Read from the "type" argument. The value "1" hides the schedule button and the bottom action
     * bar; null or any other value shows both.
     */
    String type = "";
    LinearLayoutManager layoutManager;
    AsSqlLite db;
    TextView txtname, txtemailid, txtmobilenumber, txtaddress, txtdistance, txtcall, txtviewonmap;
    TextView ScheduleDate, txtdeadline, txtleadsource, txttaskname, txtissue, txtcurrentstage, txtpending, txtstageowner,
            txtleadId, tctcreatedate, tctAppointmentdate, tctAccepteddate, txtstartdate, txtenddate, txtstarteddate, txtstrtheading, txtendheading,
            txtdisposition, txtremarks, txtproject;
    EditText txtassignto;
    LinearLayout lnrservicedetails, lnrforword, lnrtransfer, lnrAccept, lnrreopen, lnrdrop, lnrresume, lnrhold, lnrendjob, lnrbottom;
    RelativeLayout rlservice, rlmain;
    RecyclerView recyclerview_servicecategory, rclrservice;
    CommonMethods Objcm = new CommonMethods();
    Dialog d;
    ImageView imgcall, imgloc, imgnameedit, imgwhatsapp;
    /**
     * Index of the chosen row in whichever disposition dialog is open, with -1 meaning nothing is
     * chosen. Being static, it is shared by every dialog and every instance of this fragment, and
     * no dialog resets it to -1 when it opens. The drop and end dialogs set it to 0 when their
     * list has exactly one entry.
     */
    public static int Selectposition = -1;
    /**
     * Ticket type used for disposition lookups, stage lists and reminder deletion. It is copied
     * from the model in getRespondDataoffline and overwritten by each entry of the server's
     * TicketAssignmentLst.
     */
    String TicketTypeID = "";
    /**
     * Filled from CheckTicketValidationRemarks in init. When it equals "true", ignoring case, the
     * drop and end dialogs refuse to save with blank remarks.
     */
    String isRemarksComp = "";
    /**
     * The map listeners use the coordinate link only when Latitude is longer than one character;
     * otherwise they fall back to the address text.
     */
    String Latitude = "", Longtitude = "";
    /**
     * IsFinishedStage, IsLastStage and TicketStatus are copied from the server row whose
     * ActiveStage matches the model, and they decide which action buttons getRespondData shows.
     */
    String IsFinishedStage = "";
    String IsLastStage = "";
    String TicketStatus = "";
    /**
     * Employee id returned by EmployeeList for request code 2000. getMarkAsCompleteDataForward
     * sends it as the assignee.
     */
    String Assignto = "";
    /**
     * Spinner index of the next stage, found by FillStageList. The spinner adapter enables and
     * darkens only this position.
     */
    int SelectedStagePos = 0;
    /**
     * Stage serial returned by GetNextStageSr for the current stage number. FillStageList compares
     * each stage row's first column against it.
     */
    String NextstgSr = "";
    /**
     * Active stage id, shared statically. getRespondDataoffline sets it from the model and
     * getRespondData replaces it with the matching server stage. Resume, end job, forward, hold,
     * schedule, move back and transfer all do nothing while it is empty.
     */
    public static String stage = "";
    /**
     * Disposition serial from the matching server stage row. The transfer menu action passes it to
     * Transfer as "dspId".
     */
    public static String DispositionSR = "";

    /**
     * Stage labels shown in the assign-stage spinner. FillStageList appends to this list on each
     * call.
     */
    ArrayList<String> objStageNameLst = new ArrayList<>();
    /**
     * Numeric stage position. init parses it from CurrentStageNo when numeric; otherwise it stays
     * 0. In getRespondData it grows by one for each non-matching stage row while CurrentStageNo is
     * "0". The value 1 hides move back, and 0 drops the stage number from the current-stage label.
     */
    int CrntStg = 0;
    /**
     * CRM form fields of the active stage, rebuilt by FillCrmFormdata each time
     * checkCrmformvalidation runs.
     */
    ArrayList<TasksCRMFormPL> objCrm = new ArrayList<>();

    /**
     * These menu items stay null until onCreateOptionsMenu has run. The visibility code in both
     * data loaders checks each item for null before use because the loaders can run before the
     * menu exists.
     */
    MenuItem action_moveback, action_drop, action_transfer, action_upload;

    /**
     * Enables the options menu so onCreateOptionsMenu is called. The fragment must be created with
     * arguments holding a NewLeadsPL under "model"; without arguments, getArguments returns null
     * and the getString call throws here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        type = args.getString("type");
        model = (NewLeadsPL) args.getSerializable("model");
    }

    /**
     * The database helper is created before init because init, and the loaders it calls, query it
     * straight away.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_leadinfo, container, false);
        db = new AsSqlLite(getActivity());
        init();
        return v;
    }

    /**
     * Binds every widget, replaces the model from the local database, wires all click listeners,
     * fills the text fields, then runs the offline and online stage loaders. The whole body sits
     * in one try with an empty catch, so an exception at any step, such as a null model field,
     * silently skips every later step, including listener setup and both loaders.
     */
    void init() {
        try {
            imgnameedit = (ImageView) v.findViewById(R.id.imgnameedit);
            imgwhatsapp = (ImageView) v.findViewById(R.id.imgwhatsapp);
            rclrservice = (RecyclerView) v.findViewById(R.id.rclrservice);
            txtproject = (TextView) v.findViewById(R.id.txtproject);
            txtstageowner = (TextView) v.findViewById(R.id.txtstageowner);
            txtcurrentstage = (TextView) v.findViewById(R.id.txtcurrentstage);
            txtpending = (TextView) v.findViewById(R.id.txtpending);
            txtissue = (TextView) v.findViewById(R.id.txtissue);
            txtstarteddate = (TextView) v.findViewById(R.id.txtstarteddate);
            txttaskname = (TextView) v.findViewById(R.id.txttaskname);
            txtremarks = (TextView) v.findViewById(R.id.txtremarks);
            txtname = (TextView) v.findViewById(R.id.txtname);
            rlservice = (RelativeLayout) v.findViewById(R.id.rlservice);
            rlmain = (RelativeLayout) v.findViewById(R.id.rlmain);
            lnrservicedetails = (LinearLayout) v.findViewById(R.id.lnrservicedetails);
            lnrforword = (LinearLayout) v.findViewById(R.id.lnrforword);
            lnrtransfer = (LinearLayout) v.findViewById(R.id.lnrtransfer);
            lnrAccept = (LinearLayout) v.findViewById(R.id.lnrAccept);
            lnrreopen = (LinearLayout) v.findViewById(R.id.lnrreopen);
            lnrdrop = (LinearLayout) v.findViewById(R.id.lnrdrop);
            lnrresume = (LinearLayout) v.findViewById(R.id.lnrresume);

            recyclerview_servicecategory = (RecyclerView) v.findViewById(R.id.recyclerview_servicecategory);
            txtemailid = (TextView) v.findViewById(R.id.txtemailid);
            txtmobilenumber = (TextView) v.findViewById(R.id.txtmobilenumber);
            txtaddress = (TextView) v.findViewById(R.id.txtaddress);
            txtdistance = (TextView) v.findViewById(R.id.txtdistance);
            txtcall = (TextView) v.findViewById(R.id.txtcall);
            imgcall = (ImageView) v.findViewById(R.id.imgcall);
            imgloc = (ImageView) v.findViewById(R.id.imgloc);
            ScheduleDate = (TextView) v.findViewById(R.id.ScheduleDate);
            txtviewonmap = (TextView) v.findViewById(R.id.txtviewonmap);
            tctcreatedate = (TextView) v.findViewById(R.id.tctcreatedate);
            txtleadId = (TextView) v.findViewById(R.id.txtleadId);
            lnrbottom = (LinearLayout) v.findViewById(R.id.lnrbottom);
            txtstartdate = (TextView) v.findViewById(R.id.txtstartdate);
            txtenddate = (TextView) v.findViewById(R.id.txtenddate);
            txtstrtheading = (TextView) v.findViewById(R.id.txtstrtheading);
            txtendheading = (TextView) v.findViewById(R.id.txtendheading);
            tctAccepteddate = (TextView) v.findViewById(R.id.tctAccepteddate);
            tctAppointmentdate = (TextView) v.findViewById(R.id.tctAppointmentdate);
            lnrendjob = (LinearLayout) v.findViewById(R.id.lnrendjob);
            lnrhold = (LinearLayout) v.findViewById(R.id.lnrhold);
            lnrresume = (LinearLayout) v.findViewById(R.id.lnrresume);
            TextView txthold = (TextView) v.findViewById(R.id.txthold);
            TextView txtresume = (TextView) v.findViewById(R.id.txtresume);
            txtdeadline = (TextView) v.findViewById(R.id.txtdeadline);
            txtleadsource = (TextView) v.findViewById(R.id.txtleadsource);

            // Must run before any model field is read below, because it can swap in a new model
            // object built from the local tables.
            FilldataTicketsDetials();
            // Status labels appear only when the lead is assigned to the signed-in user or to
            // "-1". "TO DO" reads "New Task" and "DOING" reads "Pending on me"; "HOLD" shows the
            // hold label instead.
            if (model.AssgnUser.equals(db.getuserId())||model.AssgnUser.equals("-1"))
            {
                if(model.Lead_Status.equals("HOLD")){
                    txthold.setVisibility(View.VISIBLE);
                }
                if(model.Lead_Status.equals("TO DO")){
                    txtpending.setText("New Task");
                    txtpending.setVisibility(View.VISIBLE);
                }else if(model.Lead_Status.equals("DOING")){
                    txtpending.setText("Pending on me");
                    txtpending.setVisibility(View.VISIBLE);
                }
            }
            // UploadStatus "1" tints the whole card. The same flag shows the upload menu item and
            // stops init from calling getRespondData.
            if (model.UploadStatus != null && model.UploadStatus.equals("1")) {
                rlmain.setBackgroundColor(Color.parseColor("#FAECEB"));
            }
            // A deadline of four characters or fewer is treated as absent. Longer values are
            // reformatted from "yyyy-MM-dd HH:mm:ss" to "dd-MMM-yyyy HH:mm" before the bold label
            // is prefixed.
            if (model.DeadLineDate.length() > 4) {
                String DeadLineDate = "<b>DeadLine:- </b>" + Objcm.convertDatetimeFor(model.DeadLineDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy HH:mm");
                txtdeadline.setText(Html.fromHtml(DeadLineDate));
                txtdeadline.setVisibility(View.VISIBLE);
            }

            if (model.Assigned.length() > 0) {
                // Capitalises only the first letter of the stage owner before display. For
                // example, "admin" becomes "Admin" and "mary jones" becomes "Mary jones". The
                // change is written back into the model.
                model.Assigned = model.Assigned.substring(0, 1).toUpperCase() + model.Assigned.substring(1);
                String stagedetails = "<b>Stage Owner:- </b>" + model.Assigned;
                txtstageowner.setText((Html.fromHtml(stagedetails)));

            }

            // Looked up once per view creation. The drop and end dialogs read it later to decide
            // whether remarks are compulsory.
            isRemarksComp = db.CheckTicketValidationRemarks(model.TicketTypeID);
            // Accept goes through the same server call as transfer. An empty assignee string marks
            // it as an accept, while the transfer flow passes the chosen employee id.
            lnrAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Are you sure to accept this lead?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                   AcceptLead("");
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });

            // Opens the name editor only for leads with a TicketSr. Request code 2020 brings the
            // edited name back to onActivityResult, which updates the heading but not the model.
            imgnameedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.TicketSr != null && model.TicketSr.length() > 0) {
                        Intent intent = new Intent(getActivity(), EditCustomerName.class);
                        intent.putExtra("Name", model.Name);
                        intent.putExtra("TicketSr", model.TicketSr);
                        startActivityForResult(intent, 2020);
                    }
                }
            });

            // The employee picker answers on request code 2001. onActivityResult then asks for
            // confirmation and calls AcceptLead with the picked employee id.
            lnrtransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), EmployeeList.class);
                    startActivityForResult(intent, 2001);
                }
            });

            // Resume updates the local tables only, with no server call, and then reloads the
            // first tab.
            lnrresume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!stage.equals("")) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Are you sure to resume this job?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getResume();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                }
            });

            // The profile screen receives the model's mobile under both the "Mobile" and
            // "AcMobile" keys.
            txtname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ContactProfile.class);
                    i.putExtra("Mobile", model.mobile);
                    i.putExtra("AcMobile", model.mobile);
                    i.putExtra("Name", model.Name);
                    startActivity(i);
                }
            });

            // Drop uses the locally stored dispositions for type "4" and disposition serial "4",
            // the same call the drop menu item makes.
            lnrdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDispositionDataDrop("4", "4");
                }
            });

            // With coordinates, it opens a maps web link that labels the pin with the customer
            // city. Without them, it sends a geo query built from the URL-encoded address,
            // provided the address is longer than four characters, and targets the Google Maps
            // package. A missing maps app throws, and the catch logs it.
            imgloc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Log.d("Clickmap", "Clickmap");
                        if (Latitude.length() > 1) {
                            String map = "http://maps.google.com/maps?q=" + Latitude + "," + Longtitude + "(" + model.CustCity + ")&iwloc=A&hl=es";
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                            startActivity(intent);
                        } else if (txtaddress.getText().toString().length() > 4) {
                            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(txtaddress.getText().toString()));
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            startActivity(mapIntent);
                        }
                    } catch (Exception e) {
                        Log.d("Clickmap", "Clickmap Error " + e.toString());
                    }
                }
            });

            // Same choice of coordinate link or address query as the location icon, but failures
            // are swallowed without a log entry.
            txtviewonmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Latitude.length() > 1) {
                            String map = "http://maps.google.com/maps?q=" + Latitude + "," + Longtitude + "(" + model.CustCity + ")&iwloc=A&hl=es";
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                            startActivity(intent);
                        } else if (txtaddress.getText().toString().length() > 4) {
                            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(txtaddress.getText().toString()));
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            startActivity(mapIntent);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            imgwhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (model.mobile.length() > 0 && CommonMethods.isNumeric(model.mobile)) {
                            String mobile = model.mobile;
                            Intent sendIntent = new Intent("android.intent.action.MAIN");
                            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            sendIntent.putExtra("jid", model.CountryCode + mobile + "@s.whatsapp.net");
                            sendIntent.setPackage("com.whatsapp");
                            startActivity(sendIntent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // ACTION_DIAL only fills in the dialer and needs no call permission. The number is
            // "tel:+" plus the country code plus the mobile; unlike the chat icon, it is not
            // checked for digits.
            imgcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (model.mobile.length() > 0) {
                            String mobile = model.mobile;
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:+" + model.CountryCode + mobile));
                            startActivity(callIntent);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // The call text performs the same dial action as the call icon.
            txtcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (model.mobile.length() > 0) {
                            String mobile = model.mobile;
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:+" + model.CountryCode + mobile));
                            startActivity(callIntent);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // checkCrmformvalidation returns true when a compulsory CRM field is blank. So false
            // lets the end flow open its disposition dialog, and true shows the error instead. On
            // the error path, dismissing the alert reloads the first tab.
            lnrendjob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isValid = checkCrmformvalidation();
                    if (!isValid) {
                        if (!stage.equals("")) {
                            getDispositionData("1", "1", "End");
                        }
                    }
                    else {
                        CommonMethods.ShowError("CRM Form is mandatory please fill CRM Form!", 1, getActivity());
                    }
                }
            });

            // Forward passes the stage position as a string. A RESULT_OK on request code 2003
            // reloads the second tab.
            lnrforword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!stage.equals("")) {
                        Intent intent = new Intent(getActivity(), MoveForwardActivity.class);
                        intent.putExtra("TicketTypeID", TicketTypeID);
                        intent.putExtra("stage", stage);
                        intent.putExtra("Name", model.Name);
                        intent.putExtra("TicketName", model.Issue);
                        intent.putExtra("AppTicketNo", model.AppTicketNo);
                        intent.putExtra("TSR", model.TSR);
                        intent.putExtra("TicketNo", model.TicketNo);
                        intent.putExtra("CrntStg", "" + CrntStg);
                        startActivityForResult(intent, 2003);
                    }
                }
            });

            // Hold is handled by RemindMe. A RESULT_OK on request code 2002 reloads the first tab.
            lnrhold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!stage.equals("")) {
                        Intent intent = new Intent(getActivity(), RemindMe.class);
                        intent.putExtra("TicketTypeID", TicketTypeID);
                        intent.putExtra("stage", stage);
                        intent.putExtra("Name", model.Name);
                        intent.putExtra("TicketName", model.Issue);
                        intent.putExtra("TSR", model.TSR);
                        intent.putExtra("TicketNo", model.TicketNo);
                        intent.putExtra("AppTicketNo", model.AppTicketNo);
                        intent.putExtra("CurrentStageNo", model.CurrentStageNo);
                        startActivityForResult(intent, 2002);
                    }
                }
            });

            // Scheduling needs an active stage, like the other stage actions.
            LinearLayout lnrschedulebutton = (LinearLayout) v.findViewById(R.id.lnrschedulebutton);
            lnrschedulebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!stage.equals("")) {
                        scheduledat();
                    }
                }
            });

            // Only the exact value "1" hides the schedule button and the action bar; null and
            // every other value show them.
            if (type != null) {
                if (type.equals("1")) {
                    lnrschedulebutton.setVisibility(View.GONE);
                    lnrbottom.setVisibility(View.GONE);
                } else {
                    lnrschedulebutton.setVisibility(View.VISIBLE);
                    lnrbottom.setVisibility(View.VISIBLE);
                }
            } else {
                lnrschedulebutton.setVisibility(View.VISIBLE);
                lnrbottom.setVisibility(View.VISIBLE);
            }

            txtname.setText(model.Name);
            txtemailid.setText(model.EmailID);
            // The country name is looked up only when a country code exists. With code "44",
            // mobile "7000" and name "United Kingdom", the result is "+447000 (United Kingdom)".
            // An empty name drops the bracket, and an empty code shows the bare mobile.
            String CntryTxt = "";
            if (!model.CountryCode.equals("")) {
                CntryTxt = db.selectCountryName(model.CountryCode);
            }
            if (!model.CountryCode.equals("")) {
                if (!CntryTxt.equals("")) {
                    txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile + " (" + CntryTxt + ")");
                }
                else {
                    txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile);
                }
            }
            else {
                txtmobilenumber.setText(model.mobile);
            }

            txtaddress.setText(model.CustAddress);
            txtleadId.setText("#" + model.TicketNo);
            txttaskname.setText("" + model.Issue + " #" + model.TicketNo);
            tctcreatedate.setText(model.cDt);

            // Empty remarks leave the layout's default text in place.
            if (model.Remarks.length() > 0) {
                String RemarksList = "<b>Remarks:- </b>" + model.Remarks;
                txtissue.setText(Html.fromHtml(RemarksList));
            }

            //Disposition
            txtdisposition = (TextView) v.findViewById(R.id.txtdisposition);
            if (model.Disposition.length() > 0) {
                String RemarksList = "<b>Disposition:- </b>" + model.Disposition;
                txtdisposition.setText(Html.fromHtml(RemarksList));
            }

            // The literal string "null" counts as no project, and the project row is hidden.
            if (model.Product.length() > 0 && !model.Product.equalsIgnoreCase("null")) {
                String RemarksList = "<b>Project:- </b>" + model.Product;
                txtproject.setText(Html.fromHtml(RemarksList));
            }
            else {
                txtproject.setVisibility(View.GONE);
            }

            txtcurrentstage = (TextView) v.findViewById(R.id.txtcurrentstage);
            String distance = model.Distance;
            txtdistance.setText("" + distance);

            // Default line from the creation time, reformatted from "yyyy-MM-dd HH:mm" to a
            // 12-hour form. jobstDt below, and both stage loaders, can replace it.
            txtstarteddate.setText("Created on: " + Objcm.convertDatetimeFor(model.cDt, "yyyy-MM-dd HH:mm", "dd-MMM-yyyy hh:mm a"));
            // Date strings of six characters or fewer are treated as missing, and the start and
            // end rows hide together with their headings.
            if (model.aDt.length() > 6) {
                txtstartdate.setText("" + model.aDt);
            } else {
                txtstartdate.setVisibility(View.GONE);
                txtstrtheading.setVisibility(View.GONE);
            }
            if (model.asDt.length() > 6) {
                ScheduleDate.setText("" + model.asDt);
                tctAppointmentdate.setText("" + model.asDt);
            }
            if (model.eDt.length() > 6) {
                txtenddate.setText("" + model.eDt);
            } else {
                txtenddate.setVisibility(View.GONE);
                txtendheading.setVisibility(View.GONE);
            }
            // A job start time replaces the "Created on" line with "Started on" and fills the
            // accepted-date field.
            if (model.jobstDt.length() > 6) {
                tctAccepteddate.setText("" + model.jobstDt);
                txtstarteddate.setText("Started on: " + Objcm.convertDatetimeFor(model.jobstDt, "yyyy-MM-dd HH:mm", "dd-MMM-yyyy hh:mm a"));
            }

            // Non-numeric stage numbers leave CrntStg at 0, so the current-stage label shows only
            // the description, without a number.
            if (CommonMethods.isNumeric(model.CurrentStageNo)) {
                CrntStg = Integer.parseInt(model.CurrentStageNo);
            }


            // The offline pass runs first so buttons appear at once from local state. The server
            // refresh runs only when UploadStatus is non-null and not "1"; a null status skips it
            // too.
            getRespondDataoffline();
            if (model.UploadStatus != null && !model.UploadStatus.equals("1"))
            {
                getRespondData();
            }
            Log.d("CheckleadSourceName","CheckleadSourceName: "+model.leadSourceName);
            // A null lead source becomes empty so the length checks below cannot throw. An empty
            // source falls back to the task-reminder table, and the row stays hidden if that is
            // empty too.
            if(model.leadSourceName == null)
            {
                model.leadSourceName = "";
            }
            if(model.leadSourceName.length() == 0)
            {
                model.leadSourceName =  db.getTaskReminderTBLeadSource(model.TicketNo);
                if(model.leadSourceName.length() > 0)
                {
                    txtleadsource.setVisibility(View.VISIBLE);
                    String RemarksList = "<b>Lead Source:- </b>" + model.leadSourceName;
                    txtleadsource.setText(Html.fromHtml(RemarksList));
                }
            }else
            {
                txtleadsource.setVisibility(View.VISIBLE);
                String RemarksList = "<b>Lead Source:- </b>" + model.leadSourceName;
                txtleadsource.setText(Html.fromHtml(RemarksList));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reloads the active stage's CRM fields and returns true when any compulsory field is blank.
     * Mobile fields (type "13") fail on an empty country code or number, and type "3" fields fail
     * when empty or still showing "Select <label>". For example, a compulsory type "3" field
     * labelled "City" holding "Select City" returns true. An exception stops the scan and returns
     * the result found so far.
     */
    public boolean checkCrmformvalidation() {
        boolean isValid = false;
        FillCrmFormdata(model.ActiveStage);
        try {
            for (int i = 0; i < objCrm.size(); i++) {
                // Null inputs become empty so that length checks on them cannot throw.
                if(objCrm.get(i).InputValue == null)
                {
                    objCrm.get(i).InputValue = "";
                }
                if (objCrm.get(i).isCompulsory.equals("1") && objCrm.get(i).CountryCode.length() == 0 && objCrm.get(i).label_type.equals("13")) {
                    isValid = true;
                }
                else if (objCrm.get(i).isCompulsory.equals("1") && objCrm.get(i).InputValue.length() == 0 && objCrm.get(i).label_type.equals("13")) {
                    isValid = true;
                }
                else if (objCrm.get(i).isCompulsory.equals("1") && (objCrm.get(i).InputValue.length() == 0 || objCrm.get(i).InputValue.equals("Select " + objCrm.get(i).Stage_Label)) && objCrm.get(i).label_type.equals("3")) {
                    isValid = true;
                }
                else if (objCrm.get(i).isCompulsory.equals("1") && objCrm.get(i).InputValue.length() == 0) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
        }
        return  isValid;

    }

    /**
     * Fetches the full lead detail over Volley and rewrites the contact fields, the stage label
     * and the button layout from it. Query values are URL-encoded; if encoding throws, the request
     * still goes out with a partly built URL. Pending requests under the same tag are cancelled
     * first, so only the newest one calls back.
     */
    private void getRespondData() {
        String URlL = "";
        try {
             URlL = CommonMethods.BaseUrl+"GetFullLeadDetailAPI?";
            String param = "baseTokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8");
            param += "&TicketNo=" + URLEncoder.encode(model.TicketNo, "UTF-8");
            param += "&userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");
            URlL += param;
            Log.d("CheckUrlManagement","CheckUrlManagement: Url "+URlL);

        } catch (Exception e) {
        }
        Controller.getInstance().cancelPendingRequests("GetFullLeadDetailAPI");
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URlL, new Response.Listener<String>() {

            @Override
            public void onResponse(String Response) {
                try {
                    // The body "99" is the server's failure reply. Dismissing the alert reloads
                    // nothing, since it passes 0.
                    if (Response.equals("99")) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 0, getActivity());
                    } else {
                        try {
                            JSONObject jsonObjMain = new JSONObject(Response);
                            // A missing isAdmin, TicketLst or TicketAssignmentLst key throws a
                            // JSONException, and the outer catch logs it with nothing updated.
                            String isAdmin = jsonObjMain.getString("isAdmin");
                            JSONArray jsonArrTicketLst = jsonObjMain.getJSONArray("TicketLst");
                            JSONArray jsonArrTicketDspstnLst = jsonObjMain.getJSONArray("TicketAssignmentLst");
                            String EmailID = "";
                            String MobileNo = "";
                            // Service details are parsed in their own try, so a missing
                            // TicketServiceLst does not stop the assignment and stage lists below.
                            // The service section appears only when at least one entry exists.
                            try {
                                ArrayList<ServiceDetailsPL> objServiceLst = new ArrayList<>();
                                JSONArray jsonArrTicketServiceLst = jsonObjMain.getJSONArray("TicketServiceLst");
                                for (int i = 0; i < jsonArrTicketServiceLst.length(); i++) {
                                    JSONObject jsonObjItm = jsonArrTicketServiceLst.getJSONObject(i);
                                    String ServiceFieldName = jsonObjItm.getString("ServiceFieldName");
                                    String ServiceFieldValue = jsonObjItm.getString("ServiceFieldValue");
                                    objServiceLst.add(new ServiceDetailsPL(ServiceFieldName, ServiceFieldValue));
                                }
                                if (objServiceLst.size() > 0) {
                                    rlservice.setVisibility(View.VISIBLE);
                                    lnrservicedetails.setVisibility(View.VISIBLE);
                                    RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    rclrservice.setLayoutManager(linearLayoutManager);
                                    rclrservice.setItemAnimator(new DefaultItemAnimator());
                                    rclrservice.setNestedScrollingEnabled(false);
                                    ServiceCategoryAdapter mAdapter = new ServiceCategoryAdapter(getActivity(), objServiceLst);
                                    rclrservice.setAdapter(mAdapter);
                                }
                            } catch (Exception e) {

                            }

                            // Each assignment entry overwrites the same fields, so the last entry
                            // decides the remarks, disposition, task name, TicketTypeID and mobile
                            // shown.
                            if (jsonArrTicketDspstnLst.length() > 0) {
                                for (int i = 0; i < jsonArrTicketDspstnLst.length(); i++) {
                                    JSONObject jsonObjItm = jsonArrTicketDspstnLst.getJSONObject(i);
                                    String Action = jsonObjItm.getString("Action");
                                    // A dropped or finished assignment removes the local reminder
                                    // for this ticket, using the TicketTypeID set by the previous
                                    // entry or by the offline pass.
                                    if(Action.equalsIgnoreCase("DROP") || Action.equalsIgnoreCase("DONE"))
                                    {
                                        db.DeleteTaskReminder(model.TicketNo,TicketTypeID);
                                    }
                                    String Remarks = jsonObjItm.getString("Remarks");
                                    String ticket_type = jsonObjItm.getString("ticket_type");
                                    String Disposition = jsonObjItm.getString("Disposition");
                                    MobileNo = jsonObjItm.getString("Mobile");
                                    model.Disposition = Disposition;
                                    if (model.Disposition.length() > 0) {
                                        String RemarksList = "<b>Disposition:- </b>" + model.Disposition;
                                        txtdisposition.setText(Html.fromHtml(RemarksList));
                                    }
                                    model.Issue = ticket_type;
                                    txttaskname.setText("" + model.Issue + " #" + model.TicketNo);
                                    TicketTypeID = jsonObjItm.getString("TicketTypeID");

                                    txtremarks.setText("" + Remarks);
                                    String RemarksList = "<b>Remarks:- </b>" + Remarks;
                                    txtissue.setText(Html.fromHtml(RemarksList));

                                    String CNTRYCODE = jsonObjItm.getString("COUNTRYCODE");
                                    // The country code is replaced only when the server sends a
                                    // non-empty value other than the text "null".
                                    if (CNTRYCODE.length() > 0 && !CNTRYCODE.equalsIgnoreCase("null")) {
                                        model.CountryCode = (CNTRYCODE);
                                    }
                                    jsonObjItm.getString("Mobile");
                                    EmailID = jsonObjItm.getString("EmailID");

                                    // Name, email, mobile and country code are taken from the
                                    // server only when the local value is empty; local values win.
                                    if (model.Name.equals("")) {
                                        model.Name = (jsonObjItm.getString("CustName"));
                                    }
                                    txtname.setText(model.Name);

                                    if (model.EmailID.equals("")) {
                                        model.EmailID = (jsonObjItm.getString("EmailID"));
                                    }
                                    txtemailid.setText(model.EmailID);

                                    if (model.mobile.equals("")) {
                                        model.mobile = (jsonObjItm.getString("Mobile"));
                                    }
                                    if (model.CountryCode.equals("")) {
                                        model.CountryCode = (jsonObjItm.getString("COUNTRYCODE"));
                                    }
                                    String CntryTxt = "";
                                    if (!model.CountryCode.equals("")) {
                                        CntryTxt = db.selectCountryName(model.CountryCode);
                                    }
                                    if (!model.CountryCode.equals("")) {
                                        if (!CntryTxt.equals("")) {
                                            txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile + " (" + CntryTxt + ")");
                                        }
                                        else {
                                            txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile);
                                        }
                                    }
                                    else {
                                        txtmobilenumber.setText(model.mobile);
                                    }
                                }
                            }


                            // The call and chat icons are hidden before the stage rows are
                            // scanned. They become visible again only in branches that also show
                            // the server's mobile.
                            if (jsonArrTicketLst.length() > 0) {
                                imgcall.setVisibility(View.GONE);
                                imgwhatsapp.setVisibility(View.GONE);

                                for (int i = 0; i < jsonArrTicketLst.length(); i++) {
                                    JSONObject jsonObjItm = jsonArrTicketLst.getJSONObject(i);
                                    String ActiveStage = jsonObjItm.getString("ActiveStage");
                                    Log.d("CheckActivestage","CheckActivestage: "+ActiveStage+" Last: "+model.ActiveStage);
                                    // Only the stage row matching the model's ActiveStage is
                                    // applied. If the lead is not assigned to this user or to
                                    // "-1", the local reminder is deleted.
                                    if (ActiveStage.equals(model.ActiveStage)) {
                                        if(model.AssgnUser.equals(db.getuserId()) || model.AssgnUser.equals("-1"))
                                        {

                                        }
                                        else
                                        {
                                           db.DeleteTaskReminder(model.TicketNo,TicketTypeID);
                                        }
                                        IsFinishedStage = jsonObjItm.getString("IsFinishedStage");
                                        IsLastStage = jsonObjItm.getString("IsLastStage");
                                        TicketStatus = jsonObjItm.getString("TicketStatus");
                                        DispositionSR = jsonObjItm.getString("DispositionSR");
                                        // Stage details and buttons are refreshed only when the
                                        // server marks the matching stage as unfinished.
                                        if (IsFinishedStage.equalsIgnoreCase("false")) {

                                            String CurrentStageDispositionType = jsonObjItm.getString("CurrentStageDispositionType");
                                            String stageDescription = jsonObjItm.getString("aDt");
                                            String stageDescription1 = jsonObjItm.getString("cDt");
                                            String stageDescriptionLast = jsonObjItm.getString("LastStage");
                                            String TicktSr = jsonObjItm.getString("Sr");
                                            String Stage_desc = jsonObjItm.getString("stage_desc");
                                            if (Stage_desc != null && Stage_desc.length() > 0) {

                                                String CurrentStage = "";
                                                // With CrntStg 2 and stage_desc "Visit", the label
                                                // reads "Stage 2 (Visit)". With CrntStg 0, it uses
                                                // the model's stored description instead.
                                                if (CrntStg == 0) {
                                                    CurrentStage = "<b>Current Stage:- </b>" + model.current_stage_desc;
                                                } else {
                                                    CurrentStage = "<b>Current Stage:- </b>" + "Stage " + CrntStg + " (" + Stage_desc + ")";
                                                }

                                                txtcurrentstage.setText(Html.fromHtml(CurrentStage));
                                            }

                                            // The server's stage serial and active stage replace
                                            // the local ones, so later hold, forward, accept and
                                            // menu actions use them.
                                            model.TSR = TicktSr;
                                            stage = ActiveStage;
                                            // aDt is expected as "dd-MMM-yyyy HH:mm", a different
                                            // pattern from the local "yyyy-MM-dd HH:mm". The cDt
                                            // fallback only swaps its "T" separator for a space,
                                            // without reformatting.
                                            if (stageDescription.length() > 6) {
                                                tctAccepteddate.setText("" + stageDescription);
                                                txtstarteddate.setText("Started on: " + Objcm.convertDatetimeFor(stageDescription, "dd-MMM-yyyy HH:mm", "dd-MMM-yyyy hh:mm a"));
                                            } else if (stageDescription1.length() > 2) {
                                                txtstarteddate.setText("Started on: " + stageDescription1.replace("T", " "));
                                            }

                                            if (model.AssgnUser.equals(db.getuserId()) || model.AssgnUser.equals("-1")) {
                                                if (IsFinishedStage.equalsIgnoreCase("true") && IsLastStage.equals("1")) {
                                                    lnrforword.setVisibility(View.GONE);
                                                    lnrtransfer.setVisibility(View.GONE);
                                                    lnrAccept.setVisibility(View.GONE);
                                                    lnrreopen.setVisibility(View.GONE);
                                                    lnrdrop.setVisibility(View.GONE);
                                                    lnrresume.setVisibility(View.GONE);
                                                    lnrhold.setVisibility(View.GONE);
                                                    lnrendjob.setVisibility(View.GONE);
                                                    if(action_moveback != null) {
                                                        action_moveback.setVisible(false);
                                                    }
                                                    if(action_drop != null) {
                                                        action_drop.setVisible(false);
                                                    }
                                                    if(action_transfer != null) {
                                                        action_transfer.setVisible(true);
                                                    }
                                                } else if (TicketStatus.equals("1")) {
                                                    lnrforword.setVisibility(View.GONE);
                                                    lnrtransfer.setVisibility(View.GONE);
                                                    lnrAccept.setVisibility(View.GONE);
                                                    lnrreopen.setVisibility(View.GONE);
                                                    lnrdrop.setVisibility(View.GONE);
                                                    lnrresume.setVisibility(View.GONE);
                                                    lnrhold.setVisibility(View.GONE);
                                                    lnrendjob.setVisibility(View.GONE);

                                                    if (CurrentStageDispositionType.equals("3")) {
                                                        lnrresume.setVisibility(View.VISIBLE);
                                                        lnrdrop.setVisibility(View.VISIBLE);

                                                    } else {
                                                        // The end button appears when the active stage
                                                        // equals the server's LastStage value. Otherwise the
                                                        // lead can still move forward.
                                                        if (stageDescriptionLast.equals(ActiveStage)) {
                                                            lnrendjob.setVisibility(View.VISIBLE);
                                                        } else {
                                                            lnrforword.setVisibility(View.VISIBLE);
                                                        }
                                                        lnrhold.setVisibility(View.VISIBLE);
                                                    }

                                                    // Move back is hidden on stage 1 because there is no
                                                    // earlier stage.
                                                    if (CrntStg == 1) {
                                                        if(action_moveback != null) {
                                                            action_moveback.setVisible(false);
                                                        }
                                                    } else {
                                                        if(action_moveback != null) {
                                                            action_moveback.setVisible(true);
                                                        }
                                                    }
                                                    if(action_drop != null) {
                                                        action_drop.setVisible(true);
                                                    }
                                                    if(action_transfer != null) {
                                                        action_transfer.setVisible(true);
                                                    }
                                                    imgcall.setVisibility(View.VISIBLE);
                                                    imgwhatsapp.setVisibility(View.VISIBLE);
                                                    // The mobile from the last assignment entry replaces
                                                    // the model's number, so the dial and chat icons use
                                                    // it.
                                                    model.mobile = MobileNo;
                                                    String CntryTxt = "";
                                                    if (!model.CountryCode.equals("")) {
                                                        CntryTxt = db.selectCountryName(model.CountryCode);
                                                    }
                                                    if (!model.CountryCode.equals("")) {
                                                        if (!CntryTxt.equals("")) {
                                                            txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile + " (" + CntryTxt + ")");
                                                        }
                                                        else {
                                                            txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile);
                                                        }
                                                    }
                                                    else {
                                                        txtmobilenumber.setText( model.mobile);
                                                    }
                                                }
                                                else {
                                                    txtpending.setText("New Task");
                                                    txtpending.setVisibility(View.VISIBLE);
                                                    lnrforword.setVisibility(View.GONE);
                                                    lnrtransfer.setVisibility(View.VISIBLE);
                                                    lnrAccept.setVisibility(View.VISIBLE);
                                                    lnrreopen.setVisibility(View.GONE);
                                                    lnrdrop.setVisibility(View.GONE);
                                                    lnrresume.setVisibility(View.GONE);
                                                    lnrhold.setVisibility(View.GONE);
                                                    lnrendjob.setVisibility(View.GONE);
                                                    if(action_moveback != null) {
                                                        action_moveback.setVisible(false);
                                                    }
                                                    if(action_drop != null) {
                                                        action_drop.setVisible(false);
                                                    }
                                                    if(action_transfer != null) {
                                                        action_transfer.setVisible(false);
                                                    }
                                                }
                                            }
                                            // Admins get the transfer menu action whatever the
                                            // branches above decided.
                                            if (isAdmin.equalsIgnoreCase("true")) {
                                                action_transfer.setVisible(true);
                                            }
                                            // Stops at the first matching stage row; later rows
                                            // are not read.
                                            break;
                                        } else {
                                            // For a lead this user dropped, a TicketStatus "1"
                                            // restores the server's mobile and email and shows the
                                            // contact icons. Any other status re-offers transfer
                                            // and accept.
                                            if (model.AssgnUser.equals(db.getuserId()) && model.Lead_Status.equalsIgnoreCase("DROP")) {
                                                if (TicketStatus.equals("1")) {
                                                    model.mobile = MobileNo;
                                                    model.EmailID = EmailID;
                                                    String CntryTxt = "";
                                                    if (!model.CountryCode.equals("")) {
                                                        CntryTxt = db.selectCountryName(model.CountryCode);
                                                    }
                                                    if (!model.CountryCode.equals("")) {
                                                        if (!CntryTxt.equals("")) {
                                                            txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile + " (" + CntryTxt + ")");
                                                        }
                                                        else {
                                                            txtmobilenumber.setText("+" + model.CountryCode + "" + model.mobile);
                                                        }
                                                    }
                                                    else {
                                                        txtmobilenumber.setText(model.mobile);
                                                    }
                                                    txtemailid.setText(model.EmailID);
                                                    imgcall.setVisibility(View.VISIBLE);
                                                    imgwhatsapp.setVisibility(View.VISIBLE);
                                                } else {
                                                    lnrtransfer.setVisibility(View.VISIBLE);
                                                    lnrAccept.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    } else if(model.CurrentStageNo.equals("0"))
                                    {
                                        // While the stored stage number is "0", each stage row
                                        // before the match adds one, so CrntStg ends up as the
                                        // count of preceding rows. For example, rows A, B, C with
                                        // C active take it from 0 to 2. A second call keeps adding
                                        // from the previous total.
                                        CrntStg = CrntStg + 1;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            Log.d("CheckError", "CheckError: " + e.toString());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CommonMethods.hidedialog();
            }
        });
        // A 60-second timeout, with Volley's default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Controller.getInstance().addToRequestQueue(strReq, "GetFullLeadDetailAPI");

    }

    /**
     * Rebuilds the model from the local ticket query keyed by TicketNo and AppTicketNo. Each row
     * builds a fresh model, so with several rows the last one wins; with no rows, or on any
     * exception, the current model is kept. Columns are read by position, so the query's column
     * order must match the indices used here.
     */
    public void FilldataTicketsDetials() {
        try {
            Cursor objCursor = db.GetTasksTicketDetails(model.TicketNo, model.AppTicketNo);
            if (objCursor != null && objCursor.moveToFirst()) {
                do {
                    String Name = objCursor.getString(0);
                    String Issue = objCursor.getString(1);
                    String Remarks = objCursor.getString(2);
                    String mobile = objCursor.getString(3);
                    String CustAddress = objCursor.getString(4);
                    String EmailID = objCursor.getString(5);
                    String CustCity = objCursor.getString(6);
                    objCursor.getString(7);
                    String CountryCode = objCursor.getString(8);
                    String TicketNo = objCursor.getString(9);
                    objCursor.getString(10);
                    String TicketNum = objCursor.getString(11);
                    String TRSFRFROM = objCursor.getString(12);
                    String column13 = objCursor.getString(13);
                    String TyprofWork = objCursor.getString(14);
                    String sourceName = objCursor.getString(15);
                    String sourceSr = objCursor.getString(16);
                    String bussinessNm = objCursor.getString(17);
                    String bussinessCity = objCursor.getString(18);
                    String cDt = objCursor.getString(19);
                    String bussinessArea = objCursor.getString(20);
                    String Country = objCursor.getString(21);
                    String bussinessPincode = objCursor.getString(22);
                    String fatherhusbName = objCursor.getString(23);
                    String CheckIns = objCursor.getString(24);
                    objCursor.getString(25);
                    objCursor.getString(26);
                    objCursor.getString(27);
                    objCursor.getString(28);
                    objCursor.getString(29);
                    String column30 = objCursor.getString(30);
                    String UploadStatus = objCursor.getString(31);
                    String leadSourceName = objCursor.getString(32);
                    String jobstDt = objCursor.getString(33);
                    String EndJob = "";
                    // Columns 34 to 37 can be null and default to empty strings, so the
                    // comparisons below cannot throw.
                    if(objCursor.getString(34) != null)
                    {
                        EndJob = objCursor.getString(34);
                    }
                    String FilledCRMForm = "";
                    if(objCursor.getString(35) != null)
                    {
                        FilledCRMForm = objCursor.getString(35);
                    }
                    String DropJob = "";
                    if(objCursor.getString(36) != null)
                    {
                        DropJob = objCursor.getString(36);
                    }
                    // column 34 takes precedence when it is "1", otherwise column 36 is used
                    String JobStatus = EndJob.equals("1") ? EndJob : DropJob;
                    String Disposition = "";
                    if(objCursor.getString(37) != null)
                    {
                        Disposition = objCursor.getString(37);
                    }
                    // Arguments are positional; the empty strings fill slots the local query has
                    // no value for, so changing the constructor's parameter order needs a matching
                    // change here.
                    model = new NewLeadsPL(TicketNum, CustAddress, TicketNo, TRSFRFROM, mobile, column13, cDt, Name,
                            Issue, TyprofWork, sourceSr, sourceName, "", "", "", "", "", "", "", "", "", "", bussinessArea, "",
                            "", bussinessCity, leadSourceName, Remarks, "", "", CountryCode, bussinessNm, Country, CustCity, bussinessPincode,
                            CheckIns, EmailID, fatherhusbName, column30, UploadStatus, jobstDt, FilledCRMForm, JobStatus, Disposition, "");
                } while (objCursor.moveToNext());
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds the current-stage label, the start line and the action buttons from the model alone,
     * with no network. Every button and menu item is hidden first, then re-shown only for a lead
     * assigned to this user or to "-1" whose status is not DROP or DONE. The same status rules are
     * repeated in onCreateOptionsMenu for when the menu is created later.
     */
    private void getRespondDataoffline() {
        try {
            TicketTypeID = model.TicketTypeID;
            stage = model.ActiveStage;
            if (model.current_stage_desc.length() > 0) {
                String CurrentStage = "";
                if (CrntStg == 0) {
                    CurrentStage = "<b>Current Stage:- </b>" + model.current_stage_desc;
                } else {
                    CurrentStage = "<b>Current Stage:- </b>" + "Stage " + CrntStg + " (" + model.current_stage_desc + ")";
                }

                txtcurrentstage.setText(Html.fromHtml(CurrentStage));
            }
            // The assignment time wins over creation time; both are reformatted from "yyyy-MM-dd
            // HH:mm".
            if (model.aDt.length() > 6) {
                tctAccepteddate.setText("" + model.aDt);
                txtstarteddate.setText("Started on: " + Objcm.convertDatetimeFor(model.aDt, "yyyy-MM-dd HH:mm", "dd-MMM-yyyy hh:mm a"));
            }
            else if (model.cDt.length() > 2) {
                txtstarteddate.setText("Started on: " + Objcm.convertDatetimeFor(model.cDt, "yyyy-MM-dd HH:mm", "dd-MMM-yyyy hh:mm a"));
            }

            lnrforword.setVisibility(View.GONE);
            lnrtransfer.setVisibility(View.GONE);
            lnrAccept.setVisibility(View.GONE);
            lnrreopen.setVisibility(View.GONE);
            lnrdrop.setVisibility(View.GONE);
            lnrresume.setVisibility(View.GONE);
            lnrhold.setVisibility(View.GONE);
            lnrendjob.setVisibility(View.GONE);

            if(action_moveback != null) {
                action_moveback.setVisible(false);
            }
            if(action_drop != null) {
                action_drop.setVisible(false);
            }
            if(action_transfer != null) {
                action_transfer.setVisible(false);
            }


            if (model.AssgnUser.equals(db.getuserId()) || model.AssgnUser.equals("-1")) {
                if(model.Lead_Status.equalsIgnoreCase("DROP") || model.Lead_Status.equalsIgnoreCase("DONE"))
                {

                }
                else if (model.Lead_Status.equalsIgnoreCase("TO DO")) {
                    txtpending.setText("New Task");
                    txtpending.setVisibility(View.VISIBLE);
                    lnrforword.setVisibility(View.GONE);
                    lnrtransfer.setVisibility(View.VISIBLE);
                    lnrAccept.setVisibility(View.VISIBLE);
                    lnrreopen.setVisibility(View.GONE);
                    lnrdrop.setVisibility(View.GONE);
                    lnrresume.setVisibility(View.GONE);
                    lnrhold.setVisibility(View.GONE);
                    lnrendjob.setVisibility(View.GONE);

                    if(action_moveback != null) {
                        action_moveback.setVisible(false);
                    }
                    if(action_drop != null) {
                        action_drop.setVisible(false);
                    }
                    if(action_transfer != null) {
                        action_transfer.setVisible(false);
                    }


                } else {
                    // Name editing is enabled only for leads that are in progress or on hold.
                    imgnameedit.setVisibility(View.VISIBLE);
                    if(model.Lead_Status.equalsIgnoreCase("HOLD"))
                    {
                        lnrresume.setVisibility(View.VISIBLE);
                        lnrdrop.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Both values are compared as strings, so stage "3" of total "3" shows end
                        // job, while "3" against "03" would show forward.
                        if (model.CurrentStageNo.equals(model.TotalStage))
                        {
                            lnrendjob.setVisibility(View.VISIBLE);
                        } else {
                            lnrforword.setVisibility(View.VISIBLE);
                        }
                        lnrhold.setVisibility(View.VISIBLE);
                    }

                    if (CrntStg == 1) {
                        if(action_moveback != null) {
                            action_moveback.setVisible(false);
                        }
                    } else {
                        if(action_moveback != null) {
                            action_moveback.setVisible(true);
                        }
                    }
                    if(action_drop != null) {
                        action_drop.setVisible(true);
                    }
                    if(action_transfer != null) {
                        action_transfer.setVisible(true);
                    }

                    imgcall.setVisibility(View.VISIBLE);
                    imgwhatsapp.setVisibility(View.VISIBLE);
                }
            }


        } catch (Exception e) {
            Log.d("CheckError", "CheckError: " + e.toString());
        }
    }

    /**
     * Accepts the lead when TicketAssign is empty, or transfers it to that employee id, through
     * viaTicketAcceptAndTransfer. The URL string is built only for the log. Any reply other than
     * "99" or "0" is shown as-is, and closing the alert reloads the first tab. A null body throws
     * inside the inner try and shows the generic failure.
     */
    public void AcceptLead(final String TicketAssign) {
        try {
            // The progress dialog opened here is hidden in both onResponse and onFailure.
            CommonMethods.showdialog(getActivity());
            String param = "baseTokenKey=" +  URLEncoder.encode(db.getdeviceId(), "UTF-8");
            param += "&Sr=" +  URLEncoder.encode(model.TSR, "UTF-8");
            param += "&AssgnUser=" +  URLEncoder.encode(TicketAssign, "UTF-8");
            param += "&UserID=" +  URLEncoder.encode(db.getuserId(), "UTF-8");
            String URLs = CommonMethods.BaseUrl + "viaTicketAcceptAndTransfer?" + param;
            Log.d("viaTicketAcceptAnd","viaTicketAcceptAnd: "+URLs);
        } catch (Exception e) {

        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiInterface.viaTicketAcceptAndTransfer(db.getdeviceId(), model.TSR, db.getuserId(),TicketAssign);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    try {
                        String Response = response.body();
                        CommonMethods.hidedialog();
                        if (!Response.equals("99")) {
                            if (Response.equals("99")) {
                                ShowError("something went wrong!", 1, getActivity());
                            } else {
                                try {
                                    if (Response.equals("Ticket Assigned Successfully.")) {
                                        ShowError(Response, 1, getActivity());
                                    } else if (Response.equals("0")) {
                                        ShowError("something went wrong!", 1, getActivity());
                                    } else {
                                        ShowError(Response, 1, getActivity());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ShowError("something went wrong!", 1, getActivity());
                        }
                    } catch (Exception e) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                    }
                } catch (Throwable t) {
                    throw t;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Transaction failed. Please try again.", 0, getActivity());
            }
        });
    }

    /**
     * Resumes the lead locally: it adds a stage row for the current stage stamped with the current
     * time, sets the ticket status to DOING with UploadStatus "1", and reloads the first tab.
     * AppTicketNo falls back from the model to the database and then to a random 15-character
     * string. The new stage row always gets a fresh random serial.
     */
    public void getResume() {
        try {
            CommonMethods.showdialog(getActivity());
            String param = "baseTokenKey=" +  URLEncoder.encode(db.getdeviceId(), "UTF-8");
            param += "&Sr=" +  URLEncoder.encode(model.TSR, "UTF-8");
            param += "&UserID=" +  URLEncoder.encode(db.getuserId(), "UTF-8");
            String URLs = CommonMethods.BaseUrl + "ResumeLead?" + param;
            CommonMethods Objcm = new CommonMethods();
            String AppTicketNo = model.AppTicketNo;
            if (AppTicketNo.length() == 0) {
                AppTicketNo = db.GetAppTicketNo(model.TicketNo);
            }
            if (AppTicketNo.length() == 0) {
                AppTicketNo = Objcm.getRandomString15();
            }

            String TSR = Objcm.getRandomString15();

            String JobStartedDateTime = "";
            String JobAcceptedDateTime = "";
            String aDt ="";
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String TicketAccepted = "";

            aDt = sdf.format(date);
            TicketAccepted = db.getuserId();
            String NSCD = stage;
            String UploadStatus = "1";
            String Stg = "1";
            db.insTicketsStageTB(AppTicketNo, TSR, model.TicketNo, TicketTypeID, model.Disposition, model.DispositionSr, Stg, NSCD, TicketAccepted, stage, JobStartedDateTime, JobAcceptedDateTime, aDt, 1, 0, 3);
            String Status = "DOING";
            db.UpdateTicketStatusTB(Stg, UploadStatus, "0", model.TicketNo, AppTicketNo, Status);
            ((NewLeedOngoing) getActivity()).ReloadActivity(1);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the hold dispositions from GetAutoFillDisposition for the current ticket type and
     * stage. A JSON array of objects with "Sr" and "disposition" becomes the list for
     * showDispositionHold. Nothing opens when the reply is "99" or cannot be parsed.
     */
    public void getDispositionDataHold(final String DispositionType, final String TicketDispositionSR) {
        CommonMethods.showdialog(getActivity());
        try {
            String param = "baseTokenKey=" +  URLEncoder.encode(db.getdeviceId(), "UTF-8");
            param += "&ticketTypeID=" +  URLEncoder.encode(TicketTypeID, "UTF-8");
            param += "&DispositionSr=" +  URLEncoder.encode(TicketDispositionSR, "UTF-8");
            param += "&UserId=" +  URLEncoder.encode(db.getuserId(), "UTF-8");
            param += "&stageId=" +  URLEncoder.encode(stage, "UTF-8");
            String URLs = CommonMethods.BaseUrl + "GetAutoFillDisposition?" + param;
            Log.d("CheckUrlDisposition","CheckUrlDisposition: "+URLs);

        } catch (Exception e) {

        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiInterface.GetAutoFillDisposition(db.getdeviceId(),TicketTypeID,stage,TicketDispositionSR,db.getuserId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    try {
                        String Response = response.body();
                        CommonMethods.hidedialog();
                        if (!Response.equals("99")) {
                            if (Response.equals("99")) {
                                CommonMethods.ShowError("Transaction failed. Please try again.", 0, getActivity());
                            } else {
                                try {
                                    JSONArray jsonArr = new JSONArray(Response);
                                    ArrayList<DispostionPL> objCityLst = new ArrayList<>();
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject jsonObjItm = jsonArr.getJSONObject(i);
                                        String Sr = jsonObjItm.getString("Sr");
                                        String name = jsonObjItm.getString("disposition");
                                        objCityLst.add(new DispostionPL(Sr, name));
                                    }
                                    showDispositionHold(objCityLst, DispositionType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                        }
                    } catch (Exception e) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                    }
                } catch (Throwable t) {
                    throw t;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }


    /**
     * Reads dispositions from the local table for the ticket type, the given serial and the
     * current stage. Column 0 is the serial and column 2 the name, with nulls turned into empty
     * strings. The dialog opens even when the list is empty; save then cannot pick anything.
     */
    public void getDispositionDataDrop(final String DispositionType, final String DispositionSR) {
        try {
            ArrayList<DispostionPL> objCityLst = new ArrayList<>();
            Cursor objCursor = db.GetFarwordDispositionsTB(TicketTypeID, DispositionSR, stage);
            if (objCursor != null) {
                objCityLst.clear();
                if (objCursor.moveToFirst()) {
                    do {
                        String Sr = "";
                        if (objCursor.getString(0) != null) {
                            Sr = objCursor.getString(0);
                        }
                        String code = "";
                        if (objCursor.getString(1) != null) {
                            code = objCursor.getString(1);
                        }
                        String name = "";
                        if (objCursor.getString(2) != null) {
                            name = objCursor.getString(2);
                        }
                        objCityLst.add(new DispostionPL(Sr, name));
                    } while (objCursor.moveToNext());
                }
            }
            showDispositionDrop(objCityLst, DispositionType);

        } catch (Exception e) {

        }
    }

    /**
     * Full-screen drop dialog with the rating row hidden. Tapping a row selects it, and tapping
     * the same row again clears it. Save checks the selection first, then the remarks when remarks
     * are compulsory, and passes the chosen serial and name to getMarkAsCompleteDataDrop.
     */
    void showDispositionDrop(final ArrayList<DispostionPL> mData, final String DispositionType) {
        try {
            d = new Dialog(getActivity());
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // requestWindowFeature must be called before setContentView, otherwise the window
            // throws.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.layout_dipostion);
            final RecyclerView recyclerview_dispositionlist = (RecyclerView) d.findViewById(R.id.recyclerview_dispositionlist);
            final EditText textremarks = (EditText) d.findViewById(R.id.textremarks);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerview_dispositionlist.setLayoutManager(layoutManager);
            recyclerview_dispositionlist.setItemAnimator(new DefaultItemAnimator());
            recyclerview_dispositionlist.setNestedScrollingEnabled(false);
            final DispostionAdapterInsideDrop mAdapter = new DispostionAdapterInsideDrop(getActivity(), mData);
            recyclerview_dispositionlist.setAdapter(mAdapter);

            RelativeLayout rlrating = (RelativeLayout) d.findViewById(R.id.rlrating);
            rlrating.setVisibility(View.GONE);

            TextView name = (TextView) d.findViewById(R.id.name);
            name.setText("" + model.Name);
            TextView txtsave = (TextView) d.findViewById(R.id.txtsave);

            // A single-entry list is preselected so the user can save without tapping it.
            if (mData.size() == 1) {
                Selectposition = 0;
            }
            recyclerview_dispositionlist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (Selectposition == position) {
                        Selectposition = -1;
                    } else {
                        Selectposition = position;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemLongPress(View view, int position) {

                }
            }));

            txtsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selectposition == -1) {
                        CommonMethods.ShowError("Please select disposition list", 1, getActivity());
                    } else if (isRemarksComp.equalsIgnoreCase("true") && (textremarks == null || textremarks.getText() == null || TextUtils.isEmpty(textremarks.getText().toString().trim()))) {
                        CommonMethods.ShowError("Please Enter Remark", 1, getActivity());
                    } else {
                        // Guards against a stale static index from an earlier, longer list; an
                        // out-of-range index makes save do nothing.
                        if (mData.size() > Selectposition) {
                            getMarkAsCompleteDataDrop(mData.get(Selectposition).Sr, DispositionType, textremarks.getText().toString().trim(), mData.get(Selectposition).name);
                            d.dismiss();
                        }
                    }
                }
            });
            d.setCancelable(true);
            d.create();
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same local disposition lookup as the drop path, but it opens the end-job dialog. The end
     * button passes type "1" and serial "1".
     */
    public void getDispositionData(final String DispositionType, final String DispositionSR, final String ACTION) {
        try {
            ArrayList<DispostionPL> objCityLst = new ArrayList<>();
            Cursor objCursor = db.GetFarwordDispositionsTB(TicketTypeID, DispositionSR, stage);
            if (objCursor != null) {
                objCityLst.clear();
                if (objCursor.moveToFirst()) {
                    do {
                        String Sr = "";
                        if (objCursor.getString(0) != null) {
                            Sr = objCursor.getString(0);
                        }
                        String code = "";
                        if (objCursor.getString(1) != null) {
                            code = objCursor.getString(1);
                        }
                        String name = "";
                        if (objCursor.getString(2) != null) {
                            name = objCursor.getString(2);
                        }

                        objCityLst.add(new DispostionPL(Sr, name));
                    } while (objCursor.moveToNext());
                }
            }
            showDisposition(objCityLst, DispositionType);
        } catch (Exception e) {

        }
    }

    /**
     * Forward dialog with a disposition list, an assign-stage spinner fixed on the next stage, and
     * an assignee field. The field is stored in txtassignto so onActivityResult can fill it when
     * EmployeeList answers on request code 2000. Save needs both a selected disposition and an
     * assignee.
     */
    void showDispositionForward(final ArrayList<DispostionPL> mData, final String DispositionType) {
        try {
            d = new Dialog(getActivity());
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.layout_dipostionforward);
            RecyclerView recyclerview_dispositionlist = (RecyclerView) d.findViewById(R.id.recyclerview_dispositionlist);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerview_dispositionlist.setLayoutManager(layoutManager);
            recyclerview_dispositionlist.setItemAnimator(new DefaultItemAnimator());
            recyclerview_dispositionlist.setNestedScrollingEnabled(false);
            final DispostionAdapter mAdapter = new DispostionAdapter(getActivity(), mData);
            recyclerview_dispositionlist.setAdapter(mAdapter);

            this.txtassignto = (EditText) d.findViewById(R.id.txtassignto);
            TextView txtsave = (TextView) d.findViewById(R.id.txtsave);

            Spinner spnrassignStage = (Spinner) d.findViewById(R.id.spnrassignStage);
            FillStageList(spnrassignStage);

            txtassignto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EmployeeList.class);
                    startActivityForResult(intent, 2000);
                }
            });

            recyclerview_dispositionlist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (Selectposition == position) {
                        Selectposition = -1;
                    } else {
                        Selectposition = position;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemLongPress(View view, int position) {

                }
            }));

            txtsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selectposition == -1) {
                        CommonMethods.ShowError("Please select disposition list", 1, getActivity());
                    } else if (txtassignto.getText().toString().length() == 0) {
                        CommonMethods.ShowError("Assign Stage Owner", 1, getActivity());
                    } else if (mData.size() > Selectposition) {
                        getMarkAsCompleteDataForward(mData.get(Selectposition).Sr, DispositionType);
                        d.dismiss();
                    }

                }
            });
            d.setCancelable(true);
            d.create();
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the assign-stage spinner and locks it to the next stage. Labels are 1-based, so rows
     * S1, S2, S3 become "Stage 1 - …", "Stage 2 - …", "Stage 3 - …". When the next stage serial is
     * S2, SelectedStagePos becomes 1; if no row matches, it stays 0.
     */
    public void FillStageList(Spinner spnrassignStage) {
        int i = 0;
        NextstgSr = db.GetNextStageSr(CrntStg, TicketTypeID);
        try {
            Cursor objCursor = db.GetAllstageNamelist(TicketTypeID);
            if (objCursor != null) {
                if (objCursor.moveToFirst()) {
                    SelectedStagePos = 0;
                    do {
                        if(NextstgSr.equals(objCursor.getString(0)))
                        {
                            SelectedStagePos = i;
                        }
                        i = i + 1;
                        String StageName = "";
                        if (objCursor.getString(1) != null) {
                            StageName = objCursor.getString(1);
                            objStageNameLst.add("Stage " + i + " - " + StageName);
                        }
                    } while (objCursor.moveToNext());
                }
            }
        } catch (Exception e) {

        }
        // Only the next stage is enabled and shown in black; the others are greyed and cannot be
        // picked.
        ArrayAdapter<String> categoryAdapt = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_style, objStageNameLst) {
            @Override
            public boolean isEnabled(int position) {
                return position == SelectedStagePos;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == SelectedStagePos) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(Color.GRAY);
                }

                return view;
            }
        };
        categoryAdapt.setDropDownViewResource(R.layout.custom_spinner_style);
        spnrassignStage.setAdapter(categoryAdapt);
        spnrassignStage.setSelection(SelectedStagePos);

    }

    /**
     * Dispatches on request code: 2000 fills the forward dialog's assignee, 2020 shows the edited
     * name, and 2001 confirms a transfer to the picked employee. After a RESULT_OK, 2002 (hold)
     * reloads the first tab, while 2003 (forward or transfer) and 2004 (move back) reload the
     * second. Codes 2000, 2020 and 2001 also need non-null result data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CheckHoldDatauploading","CheckHoldDatauploading");
        if (requestCode == 2000 && resultCode == getActivity().RESULT_OK && null != data) {
            Bundle bundle = data.getExtras();
            String EmpName = bundle.getString("EmpName");
            Assignto = bundle.getString("EmpId");
            txtassignto.setText(EmpName);
        }
        else if (requestCode == 2020 && resultCode == getActivity().RESULT_OK && null != data) {
            String Name = data.getStringExtra("Name");
            txtname.setText(Name);
        }
        else if (requestCode == 2001 && resultCode == getActivity().RESULT_OK && null != data) {
            Bundle bundle = data.getExtras();
            String EmpId = bundle.getString("EmpId");
            new AlertDialog.Builder(getActivity())
                    .setMessage("Are you sure to transfer this lead?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AcceptLead(EmpId);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        }
        else if (requestCode == 2002 && resultCode == getActivity().RESULT_OK) {
            ((NewLeedOngoing) getActivity()).ReloadActivity(1);
        }
        else if (requestCode == 2003 && resultCode == getActivity().RESULT_OK) {
            ((NewLeedOngoing) getActivity()).ReloadActivity(2);
        }
        else if (requestCode == 2004 && resultCode == getActivity().RESULT_OK) {
            ((NewLeedOngoing) getActivity()).ReloadActivity(2);
        }
    }

    /**
     * End-job dialog: same selection and remarks rules as the drop dialog, with the rating row
     * left visible. Save calls getMarkAsCompleteData, which records the lead as DONE.
     */
    void showDisposition(final ArrayList<DispostionPL> mData, final String DispositionType) {
        try {
            d = new Dialog(getActivity());
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.layout_dipostion);
            RecyclerView recyclerview_dispositionlist = (RecyclerView) d.findViewById(R.id.recyclerview_dispositionlist);
            final EditText textremarks = (EditText) d.findViewById(R.id.textremarks);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerview_dispositionlist.setLayoutManager(layoutManager);
            recyclerview_dispositionlist.setItemAnimator(new DefaultItemAnimator());
            recyclerview_dispositionlist.setNestedScrollingEnabled(false);
            final DispostionAdapter mAdapter = new DispostionAdapter(getActivity(), mData);
            recyclerview_dispositionlist.setAdapter(mAdapter);
            TextView name = (TextView) d.findViewById(R.id.name);
            name.setText("" + model.Name);
            TextView txtsave = (TextView) d.findViewById(R.id.txtsave);


            if (mData.size() == 1) {
                Selectposition = 0;
            }
            recyclerview_dispositionlist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (Selectposition == position) {
                        Selectposition = -1;
                    } else {
                        Selectposition = position;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemLongPress(View view, int position) {

                }
            }));

            txtsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selectposition == -1) {
                        CommonMethods.ShowError("Please select disposition list", 1, getActivity());
                    } else if (isRemarksComp.equalsIgnoreCase("true") && (textremarks == null || textremarks.getText() == null || TextUtils.isEmpty(textremarks.getText().toString().trim()))) {
                        CommonMethods.ShowError("Please Enter Remark", 1, getActivity());
                    } else if (mData.size() > Selectposition) {
                        getMarkAsCompleteData(mData.get(Selectposition).Sr, DispositionType, textremarks.getText().toString().trim(), mData.get(Selectposition).name);
                        d.dismiss();
                    }
                }
            });
            d.setCancelable(true);
            d.create();
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width of the whole display in pixels, read from system resources rather than this fragment's
     * context; here it is only logged.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Hold dialog: the hold-time row is hidden, though its date and time fields still get pickers.
     * Unlike the drop and end dialogs, it does not preselect a single entry and never requires
     * remarks.
     */
    void showDispositionHold(final ArrayList<DispostionPL> mData, final String DispositionType) {

        try {
            d = new Dialog(getActivity());
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.layout_dipostion);
            RecyclerView recyclerview_dispositionlist = (RecyclerView) d.findViewById(R.id.recyclerview_dispositionlist);
            final EditText textremarks = (EditText) d.findViewById(R.id.textremarks);
            LinearLayout lnrholdtime = (LinearLayout) d.findViewById(R.id.lnrholdtime);
            lnrholdtime.setVisibility(View.GONE);

            Log.d("CheckWidth","CheckWidth:Screen "+getScreenWidth());

            final TextView txtindate = (TextView) d.findViewById(R.id.txtindate);
            TextView txtouttime = (TextView) d.findViewById(R.id.txtouttime);

            txtindate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectdate(txtindate);
                }
            });

            txtouttime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settimetext(txtouttime);
                }
            });

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerview_dispositionlist.setLayoutManager(layoutManager);
            recyclerview_dispositionlist.setItemAnimator(new DefaultItemAnimator());
            recyclerview_dispositionlist.setNestedScrollingEnabled(false);
            final DispostionAdapter mAdapter = new DispostionAdapter(getActivity(), mData);
            recyclerview_dispositionlist.setAdapter(mAdapter);

            RelativeLayout rlrating = (RelativeLayout) d.findViewById(R.id.rlrating);
            rlrating.setVisibility(View.GONE);

            TextView name = (TextView) d.findViewById(R.id.name);
            name.setText("" + model.Name);
            TextView txtsave = (TextView) d.findViewById(R.id.txtsave);

            recyclerview_dispositionlist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (Selectposition == position) {
                        Selectposition = -1;
                    } else {
                        Selectposition = position;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemLongPress(View view, int position) {

                }
            }));

            txtsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selectposition == -1) {
                        CommonMethods.ShowError("Please select disposition list", 1, getActivity());
                    } else if (mData.size() > Selectposition) {
                        getMarkAsHoldData(mData.get(Selectposition).Sr, DispositionType, textremarks.getText().toString().trim());
                        d.dismiss();
                    }

                }
            });
            d.setCancelable(true);
            d.create();
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the lead on hold through TicketAssignment, keeping it on the same stage and assigned to
     * this user. Only the reply "1" shows a success message, whose OK reloads the first tab. Other
     * replies besides "99" show nothing.
     */
    public void getMarkAsHoldData(final String dispositionSr, final String DispositionType, final String Remarks) {
        CommonMethods.showdialog(getActivity());
        try {
            String param = "baseTokenKey=" +  URLEncoder.encode(db.getdeviceId(), "UTF-8");
            param += "&stageSr=" +  URLEncoder.encode(model.TSR, "UTF-8");
            param += "&AssgnStage=" +  URLEncoder.encode(stage, "UTF-8");
            param += "&AssgnUser=" +  URLEncoder.encode(db.getuserId(), "UTF-8");
            param += "&AssgnDisp=" +  URLEncoder.encode(dispositionSr, "UTF-8");
            param += "&AssgnDispositionType=" +  URLEncoder.encode(DispositionType, "UTF-8");
            param += "&Remarks=" +  URLEncoder.encode(Remarks, "UTF-8");
            param += "&TicketNo=" +  URLEncoder.encode(model.TicketNo, "UTF-8");
            param += "&Userid=" +  URLEncoder.encode(db.getuserId(), "UTF-8");
            param += "&currentStage=" +  URLEncoder.encode(stage, "UTF-8");
            String URLs = CommonMethods.BaseUrl + "TicketAssignment?" + param;
            Log.d("TicketAssignment","TicketAssignment: "+URLs);

        } catch (Exception e) {

        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiInterface.TicketAssignment(db.getdeviceId(),model.TSR,stage,db.getuserId(),dispositionSr,DispositionType,Remarks,stage,model.TicketNo,db.getuserId(),"");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    try {
                        String Response = response.body();
                        CommonMethods.hidedialog();
                        if (!Response.equals("99")) {
                            if (Response.equals("99")) {
                                ShowError("Transaction failed. Please try again!", 1, getActivity());
                            } else {
                                try {
                                    if (Response.equals("1")) {
                                        ShowError("You hold Job successfully!", 1, getActivity());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ShowError("Transaction failed. Please try again!", 1, getActivity());
                        }
                    } catch (Exception e) {
                        ShowError("Transaction failed. Please try again!", 1, getActivity());
                    }
                } catch (Throwable t) {
                    throw t;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Forwards the lead through TicketAssignment to the next stage from GetNextStageSr and to the
     * employee in Assignto, with empty remarks. A reply of "1" shows a message whose OK reloads
     * the second tab.
     */
    public void getMarkAsCompleteDataForward(final String dispositionSr, final String DispositionType) {
        String assignStage = db.GetNextStageSr(CrntStg, TicketTypeID);
        CommonMethods.showdialog(getActivity());
        try {
            String param = "baseTokenKey=" +  URLEncoder.encode("", "UTF-8");
            param += "&stageSr=" +  URLEncoder.encode(model.TSR, "UTF-8");
            param += "&AssgnStage=" +  URLEncoder.encode(assignStage, "UTF-8");
            param += "&AssgnUser=" +  URLEncoder.encode(Assignto, "UTF-8");
            param += "&AssgnDisp=" +  URLEncoder.encode(dispositionSr, "UTF-8");
            param += "&AssgnDispositionType=" +  URLEncoder.encode(DispositionType, "UTF-8");
            param += "&Remarks=" +  URLEncoder.encode("", "UTF-8");
            param += "&TicketNo=" +  URLEncoder.encode(model.TicketNo, "UTF-8");
            param += "&currentStage=" +  URLEncoder.encode(stage, "UTF-8");
            String URLs = CommonMethods.BaseUrl + "TicketAssignment?" + param;
            Log.d("CheckUrlForward","CheckUrlForward: "+URLs);
        } catch (Exception e) {

        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiInterface.TicketAssignment(db.getdeviceId(),model.TSR,assignStage,Assignto,dispositionSr,DispositionType,"",stage,model.TicketNo,db.getuserId(),"");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    try {
                        String Response = response.body();
                        CommonMethods.hidedialog();
                        if (!Response.equals("99")) {
                            if (Response.equals("99")) {
                                CommonMethods.ShowError("Transaction failed. Please try again.", 0, getActivity());
                            } else {
                                try {
                                    if (Response.equals("1")) {
                                        ShowError("You have forward lead successfully!", 2, getActivity());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                        }
                    } catch (Exception e) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                    }
                } catch (Throwable t) {
                    throw t;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Drops the lead locally: it adds a stage row on the current stage stamped with the current
     * time, rewrites the ticket row with status DROP and the agent's name, and reloads the second
     * tab. It then starts InsertTaskToServer with ACTION_SYNC unless that service is already
     * running. AppTicketNo falls back from the model to the database and then to a random string.
     */
    public void getMarkAsCompleteDataDrop(final String dispositionSr, final String DispositionType, final String Remarks, final String Disposition) {
        String assignStage = stage;
        CommonMethods.showdialog(getActivity());
        try {
            String param = "baseTokenKey=" +  URLEncoder.encode("", "UTF-8");
            param += "&stageSr=" +  URLEncoder.encode(model.TSR, "UTF-8");
            param += "&AssgnStage=" +  URLEncoder.encode(assignStage, "UTF-8");
            param += "&AssgnUser=" +  URLEncoder.encode(db.getuserId(), "UTF-8");
            param += "&AssgnDisp=" +  URLEncoder.encode(dispositionSr, "UTF-8");
            param += "&AssgnDispositionType=" +  URLEncoder.encode(DispositionType, "UTF-8");
            param += "&Remarks=" +  URLEncoder.encode(Remarks, "UTF-8");
            param += "&TicketNo=" +  URLEncoder.encode(model.TicketNo, "UTF-8");
            param += "&currentStage=" +  URLEncoder.encode(stage, "UTF-8");

        } catch (Exception e) {

        }

        CommonMethods Objcm = new CommonMethods();
        String AppTicketNo = model.AppTicketNo;
        if (AppTicketNo.length() == 0) {
            AppTicketNo = db.GetAppTicketNo(model.TicketNo);
        }
        if (AppTicketNo.length() == 0) {
            AppTicketNo = Objcm.getRandomString15();
        }

        String TSR = Objcm.getRandomString15();
        String JobStartedDateTime = "";
        String JobAcceptedDateTime = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String AssgnDate = sdf.format(date);
        String AssgnUser = db.getuserId();
        // The assignment time doubles as the NSCD value stored in both the stage row and the
        // ticket row.
        String NSCD = AssgnDate;
        String Stg = "1";
        int WiseTask = 1;
        int IsForward = 0;
        db.insTicketsStageTB(AppTicketNo, TSR, model.TicketNo, TicketTypeID, Disposition, dispositionSr, DispositionType, assignStage, AssgnUser, assignStage, AssgnDate, Remarks, NSCD, 1, IsForward, WiseTask);
        String Status = "DROP";
        String NSCD_tt = NSCD;
        String Assigned = db.getAgentName(AssgnUser);
        db.UpdateTicketTB(model.TSR, Disposition, NSCD_tt, "", "", assignStage, db.GetStagesNameTB(assignStage), Assigned, AssgnUser, AssgnDate, JobStartedDateTime, JobAcceptedDateTime, Stg, DispositionType, model.CurrentStageNo, "1", "0", dispositionSr, model.TicketNo, AppTicketNo, Status, AssgnDate);
        ((NewLeedOngoing) getActivity()).ReloadActivity(2);

        // Checking first avoids a second start request while the service is already running.
        if (!Objcm.isMyServiceRunninglogs(InsertTaskToServer.class, getActivity())) {
            Intent zService = new Intent(Intent.ACTION_SYNC, null, getActivity(), InsertTaskToServer.class);
            getActivity().startService(zService);
        }
    }


    /**
     * Marks the lead DONE locally, the same way the drop path records a DROP: a new stage row, a
     * rewritten ticket row, a reload of the second tab, then the sync service. Here everything
     * sits inside one try, so a failure part-way skips the later steps silently.
     */
    public void getMarkAsCompleteData(final String dispositionSr, final String DispositionType, final String Remarks, final String Disposition) {
        CommonMethods.showdialog(getActivity());

        String assignStage = stage;
        try {
            String param = "baseTokenKey=" +  URLEncoder.encode("", "UTF-8");
            param += "&stageSr=" +  URLEncoder.encode(model.TSR, "UTF-8");
            param += "&AssgnStage=" +  URLEncoder.encode(assignStage, "UTF-8");
            param += "&AssgnUser=" +  URLEncoder.encode(db.getuserId(), "UTF-8");
            param += "&AssgnDisp=" +  URLEncoder.encode(dispositionSr, "UTF-8");
            param += "&AssgnDispositionType=" +  URLEncoder.encode(DispositionType, "UTF-8");
            param += "&Remarks=" +  URLEncoder.encode(Remarks, "UTF-8");
            param += "&TicketNo=" +  URLEncoder.encode(model.TicketNo, "UTF-8");
            param += "&currentStage=" +  URLEncoder.encode(stage, "UTF-8");
            String URLs = ServerUrl.of("https://crm.example/AppApi/TicketAssignment?") + param;
            CommonMethods Objcm = new CommonMethods();
            String AppTicketNo = model.AppTicketNo;
            if (AppTicketNo.length() == 0) {
                AppTicketNo = db.GetAppTicketNo(model.TicketNo);
            }
            if (AppTicketNo.length() == 0) {
                AppTicketNo = Objcm.getRandomString15();
            }

            String TSR = Objcm.getRandomString15();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String AssgnDate = sdf.format(date);
            String AssgnUser = db.getuserId();
            String NSCD = AssgnDate;
            int WiseTask = 1;
            int IsForward = 0;
            db.insTicketsStageTB(AppTicketNo, TSR, model.TicketNo, TicketTypeID, Disposition, dispositionSr, DispositionType, assignStage, AssgnUser, assignStage, AssgnDate, Remarks, NSCD, 1, IsForward, WiseTask);

            String Status = "DONE";

            String NSCD_tt = NSCD;
            String Assigned = db.getAgentName(AssgnUser);
            db.UpdateTicketTB(model.TSR, Disposition, NSCD_tt, "", "", assignStage, db.GetStagesNameTB(assignStage), Assigned, AssgnUser, AssgnDate, "", "", "1", DispositionType, model.CurrentStageNo, "1", "0", dispositionSr, model.TicketNo, AppTicketNo, Status, AssgnDate);
            ((NewLeedOngoing) getActivity()).ReloadActivity(2);

            if (!Objcm.isMyServiceRunninglogs(InsertTaskToServer.class, getActivity())) {
                Intent zService = new Intent(Intent.ACTION_SYNC, null, getActivity(), InsertTaskToServer.class);
                getActivity().startService(zService);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Static alert used by the server callbacks. pos 1 reloads the first tab on OK and pos 2 the
     * second; other values only close the alert. For pos 1 or 2, mcontext must be a
     * NewLeedOngoing, or the cast throws when OK is pressed.
     */
    public static void ShowError(String Message, final int pos, final Context mcontext) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mcontext);
        alert.setMessage(Message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (pos == 1) {
                    ((NewLeedOngoing) mcontext).ReloadActivity(1);
                } else if (pos == 2) {
                    ((NewLeedOngoing) mcontext).ReloadActivity(2);
                }
            }
        });
        AlertDialog d = alert.create();
        alert.show();
    }

    /**
     * Schedule dialog with date and time pickers and the schedule-job row hidden. Save requires
     * both a date and a time before dismissing.
     */
    void scheduledat()
    {
        try {
            d = new Dialog(getActivity());
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.layout_schedule);

            TextView txtindate = (TextView) d.findViewById(R.id.txtindate);
            final TextView txtouttime = (TextView) d.findViewById(R.id.txtouttime);
            ImageView imgDate = (ImageView) d.findViewById(R.id.imgdate);
            ImageView imgTime = (ImageView) d.findViewById(R.id.imgtime);
            LinearLayout lnrselectdate = (LinearLayout) d.findViewById(R.id.lnrselectdate);
            LinearLayout lnrtime = (LinearLayout) d.findViewById(R.id.lnrtime);
            RelativeLayout rlschedulejob = (RelativeLayout) d.findViewById(R.id.rlschedulejob);
            rlschedulejob.setVisibility(View.GONE);

            lnrselectdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectdate(txtindate);
                }
            });

            lnrtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settimetext(txtouttime);
                }
            });


             TextView name = (TextView) d.findViewById(R.id.name);
            name.setText("" + model.Name);
            TextView txtsave = (TextView) d.findViewById(R.id.txtsave);

            txtsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txtindate == null || txtindate.getText() == null || TextUtils.isEmpty(txtindate.getText().toString().trim())) {
                        CommonMethods.ShowError("Please Enter Date", 1, getActivity());
                    } else if (txtouttime == null || txtouttime.getText() == null || TextUtils.isEmpty(txtouttime.getText().toString().trim())) {
                        CommonMethods.ShowError("Please Enter Time", 1, getActivity());
                    } else {
                        String Message = txtindate.getText().toString().trim()+" "+txtouttime.getText().toString().trim();
                        d.dismiss();
                    }
                }
            });

            d.setCancelable(true);
            d.create();
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Time picker preset to the current time, in 12-hour mode. The chosen time is written as hour
     * and minute without zero padding, so 9:05 appears as "9:5".
     */
    private void settimetext(final TextView txttime) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                txttime.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }



    /**
     * Date picker preset to today. The result is formatted as "dd-MMM-yyyy" with the US locale, so
     * month abbreviations stay English whatever the device language.
     */
    private void selectdate(final TextView textdate) {
        try {
            final Calendar newCal = Calendar.getInstance();
            final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            DatePickerDialog toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month,
                                      int day) {

                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, month, day);

                   Log.d("DatePicker",dateFormatter.format(newDate.getTime()));
                    textdate.setText(dateFormatter.format(newDate.getTime()));
                }

            }, newCal.get(Calendar.YEAR), newCal.get(Calendar.MONTH),
                    newCal.get(Calendar.DAY_OF_MONTH));
            toDatePickerDialog.show();
        } catch (Exception e) {

        }
    }



    /**
     * Keeps the item references so the data loaders can change their visibility later. Everything
     * starts hidden; UploadStatus "1" shows upload, and the assignee and status rules repeat those
     * in getRespondDataoffline. A null item, or a null model field, ends the method in the empty
     * catch.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.leadmenu, menu);
            action_moveback = menu.findItem(R.id.action_moveback);
            action_drop = menu.findItem(R.id.action_drop);
            action_transfer = menu.findItem(R.id.action_transfer);
            action_upload = menu.findItem(R.id.action_upload);
            action_transfer.setVisible(false);
            action_moveback.setVisible(false);
            action_drop.setVisible(false);
            action_upload.setVisible(false);

            if (model.UploadStatus != null && model.UploadStatus.equals("1")) {
                action_upload.setVisible(true);
                action_transfer.setVisible(false);
            }

            if (model.AssgnUser.equals(db.getuserId()) || model.AssgnUser.equals("-1")) {
                if(model.Lead_Status.equalsIgnoreCase("DROP") || model.Lead_Status.equalsIgnoreCase("DONE"))
                {
                    action_moveback.setVisible(false);
                    action_drop.setVisible(false);
                    action_transfer.setVisible(false);

                }
                else if(model.Lead_Status.equalsIgnoreCase("TO DO")){

                    action_moveback.setVisible(false);
                    action_drop.setVisible(false);
                    action_transfer.setVisible(false);

                }
                else {

                    if (CrntStg == 1) {
                        action_moveback.setVisible(false);
                    } else {
                        action_moveback.setVisible(true);
                    }
                    action_drop.setVisible(true);
                    action_transfer.setVisible(true);

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Drop reuses the drop-button flow. Move back and transfer need an active stage and answer on
     * request codes 2004 and 2003. Upload, and any other item, goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_drop) {
            try {
                getDispositionDataDrop("4", "4");
            } catch (Exception e) {

            }
            return true;
        } else if (id == R.id.action_moveback) {
            try {
                if (!stage.equals("")) {
                    Intent intent = new Intent(getActivity(), MoveBackActivity.class);
                    intent.putExtra("TicketTypeID", TicketTypeID);
                    intent.putExtra("stage", stage);
                    intent.putExtra("Name", model.Name);
                    intent.putExtra("TicketName", model.Issue);
                    intent.putExtra("TSR", model.TSR);
                    intent.putExtra("TicketNo", model.TicketNo);
                    intent.putExtra("CrntStg", "" + CrntStg);
                    startActivityForResult(intent, 2004);
                }
            } catch (Exception e) {

            }
            return true;
        } else if (id == R.id.action_transfer) {
            try {
                if (!stage.equals("")) {
                    Intent intent = new Intent(getActivity(), Transfer.class);
                    intent.putExtra("TicketTypeID", TicketTypeID);
                    intent.putExtra("stage", stage);
                    intent.putExtra("Name", model.Name);
                    intent.putExtra("TicketName", model.Issue);
                    intent.putExtra("TSR", model.TSR);
                    intent.putExtra("TicketNo", model.TicketNo);
                    intent.putExtra("dspId", DispositionSR);
                    intent.putExtra("CrntStg", "" + CrntStg);
                    startActivityForResult(intent, 2003);
                }
            } catch (Exception e) {

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds objCrm from the CRM form rows saved for this ticket and the given stage; the
     * parameter hides the static stage field. moveToNext on a fresh cursor starts at the first
     * row, so every row is read. A null cursor leaves the list empty.
     */
    public void FillCrmFormdata(String stage) {
        try {
            objCrm = new ArrayList<>();
            Cursor objCursor = db.getCrmTaskCRMForms(model.TicketNo, stage);
            if (objCursor != null) {
                while (objCursor.moveToNext()) {
                    String label = objCursor.getString(0);
                    String InputValue = objCursor.getString(1);
                    String metatag = objCursor.getString(2);
                    String type = objCursor.getString(3);
                    String Stage_Label = objCursor.getString(4);
                    String isCompulsory = objCursor.getString(5);

                    String stageSr = objCursor.getString(6);
                    String SrTicket = objCursor.getString(7);
                    String stageName = objCursor.getString(8);
                    String TaskSr = objCursor.getString(9);

                    String label_type = objCursor.getString(10);
                    String Numeric = objCursor.getString(11);
                    String CountryCode = "";
                    // mobile inputs are stored as "<country code>-<number>"
                    if (label_type.equalsIgnoreCase("13") && InputValue != null && InputValue.length() > 0) {
                        // "44-7000" splits into CountryCode "44" and InputValue "7000". A value
                        // without exactly one hyphen stays whole with an empty country code, and
                        // checkCrmformvalidation then treats a compulsory field of this kind as
                        // blank.
                        String MobileArr[] = InputValue.split("-");
                        if (MobileArr.length == 2) {
                            CountryCode = MobileArr[0].toString();
                            InputValue = MobileArr[1].toString();
                        }
                    }


                    objCrm.add(new TasksCRMFormPL(label, InputValue, metatag, type, Stage_Label, isCompulsory, stageSr, SrTicket,
                            stageName, TaskSr, label_type, Numeric, CountryCode, false, ""));

                }
            }
        } catch (Exception e) {

        }
    }
}
