/*
 * Shows a ticket's form fields, grouped by stage, in a RecyclerView, reading them from the local
 * SQLite helper for the ticket passed in the fragment arguments. onCreate reads the "type" and
 * serialized NewLeadsPL "model" arguments and registers a receiver for "UpdateProgressCRMForm"
 * broadcasts, which rebuilds the list and re-reads the upload flag; onDestroy unregisters it.
 * onCreateView binds views and sets status labels, then init() puts one loader row into mdata and
 * calls FillCrmFormAll, which walks every stage and lets Filldata append a heading row plus field
 * rows, copying active-stage rows into Activemdata. The edit action sends Activemdata to
 * EditTasksCRMFormFields, and a RESULT_OK return reloads everything. Two further methods fetch one
 * stage's fields from the server, through Retrofit or Volley, and replace mdata with the parsed
 * JSON rows.
 */
package com.weldetor.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Activity.EditTasksCRMFormFields;
import com.weldetor.Adapter.TaskCrmFormAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.Model.TasksCRMFormPL;
import com.weldetor.R;
import com.weldetor.ApiClient.ApiClient;
import com.weldetor.Utility.ApiInterface;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment needs arguments "type" and "model"; mdata is the list given to the adapter, so
 * every list change here edits mdata and then calls notifyDataSetChanged.
 */
public class InnerCRMFormFragment extends Fragment
{
    /**
     * Root view inflated in onCreateView; init() looks up the RecyclerView through it, so init
     * must run after inflation.
     */
    View v;

    /**
     * txtpending shows "New Task" or "Pending on me" and txthold shows for HOLD, each only when
     * the ticket is assigned to the current user or to "-1".
     */
    TextView txtpending, txthold;

    /**
     * rlmsgs replaces the list whenever mdata ends up empty after a load.
     */
    RelativeLayout rlmsgs, rlbackground;

    /**
     * Filled by FillStageList; the broadcast receiver reads its selected position.
     */
    Spinner spnrstageslst;

    /**
     * type comes from the arguments; CRMFormUploadStatus is read from column 36 of the ticket
     * details row, and "1" turns on the uploading menu item and the tinted list background.
     */
    String type = "", CRMFormUploadStatus = "";
    /**
     * Copied from model.ActiveStage in onCreateView.
     */
    String SelectedPosition;

    /**
     * The ticket being shown; the code reads its AssgnUser, Lead_Status, ActiveStage, TicketNo,
     * AppTicketNo, TicketTypeID and Issue fields.
     */
    NewLeadsPL model;

    /**
     * Shows the sent image, or the sending image when UploadStatus is "0" after FillCrmFormAll.
     */
    ImageView imgStatus;

    LinearLayoutManager layoutManager;

    /**
     * Created in onCreateView, so every method that reads it depends on onCreateView having run
     * first.
     */
    AsSqlLite db;

    RecyclerView navrecyclerview;

    /**
     * Constructed over mdata in init(); rows are either a "Loader" placeholder, a stage heading
     * carrying "StgHeading" values, or a field row.
     */
    TaskCrmFormAdapter adapter;

    /**
     * Backing rows for the adapter, rebuilt wholesale by FillCrmFormAll and by the two server
     * fetches.
     */
    ArrayList<TasksCRMFormPL> mdata;

    /**
     * Only the rows of the stage equal to model.ActiveStage; these are the rows handed to the edit
     * screen.
     */
    ArrayList<TasksCRMFormPL> Activemdata;

    /**
     * Zero-based spinner position of the stage whose id equals model.ActiveStage, left at 0 when
     * no stage matches.
     */
    int SelectedStagePos = 0;

    /**
     * Ids are added for every stage row but names only when the name column is non-null, so
     * positions line up only while no name is null; FillStageList never clears either list, so
     * each call appends.
     */
    ArrayList<String> objStageNameLst = new ArrayList<>();
    ArrayList<String> objStageIdLst = new ArrayList<>();

    /**
     * Assigned in onCreateOptionsMenu, which can run after the data methods, so both may still be
     * null when those methods touch them.
     */
    MenuItem itemedit, action_uploading;

    public InnerCRMFormFragment()
    {
        // Required empty public constructor
    }

    /**
     * getArguments() must carry "type" and a serializable "model"; without arguments the first
     * getString call throws and creation fails.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        model = (NewLeadsPL) getArguments().getSerializable("model");

        // Both lists exist before onCreateView so init() can add the loader row and the receiver
        // can clear them.
        mdata = new ArrayList<>();
        Activemdata = new ArrayList<>();

        // Registered on the activity in onCreate and removed in onDestroy, so the receiver lives
        // for the whole fragment, including while its view is gone.
        IntentFilter filter = new IntentFilter();
        filter.addAction("UpdateProgressCRMForm");
        getActivity().registerReceiver(UpdateReceiver, filter);
    }

    String UploadStatus = "";

    /**
     * Runs on the main thread for any "UpdateProgressCRMForm" broadcast that carries extras; the
     * extras' contents are ignored, they only gate the refresh.
     */
    BroadcastReceiver UpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                Bundle bundle = intent.getExtras();
                if (bundle != null)
                {
                    try
                    {
                        // Before onCreateView has run the spinner is null, so this throws and the
                        // inner catch drops the whole refresh.
                        int TicketType = spnrstageslst.getSelectedItemPosition();

                        // The list is rebuilt first and the upload flag second, so the background
                        // color set by the second call applies to the refreshed list.
                        FillCrmFormAll();

                        FilldataTicketsDetialsTicketsCrm();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {

            }
        }
    };

    /**
     * Inflates the layout, binds views, applies status labels, then builds the list and upload
     * state from the database.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.fragment_innercrmform, container, false);

        txtpending = (TextView) v.findViewById(R.id.txtpending);
        txthold = (TextView) v.findViewById(R.id.txthold);
        rlmsgs = (RelativeLayout) v.findViewById(R.id.rlmsgs);
        rlbackground = (RelativeLayout) v.findViewById(R.id.rlbackground);
        spnrstageslst = (Spinner) v.findViewById(R.id.spnrstageslst);
        imgStatus = (ImageView) v.findViewById(R.id.imgStatus);
        db = new AsSqlLite(getActivity());

        // Labels appear only for the assigned user or the "-1" value; any other assignee sees
        // neither.
        if (model.AssgnUser.equals(db.getuserId()) || model.AssgnUser.equals("-1"))
        {
            // HOLD is checked separately from TO DO and DOING, so txthold can show alongside
            // txtpending.
            if (model.Lead_Status.equals("HOLD"))
            {
                txthold.setVisibility(View.VISIBLE);
            }

            if (model.Lead_Status.equals("TO DO"))
            {
                txtpending.setText("New Task");
                txtpending.setVisibility(View.VISIBLE);
            }
            else if (model.Lead_Status.equals("DOING"))
            {
                txtpending.setText("Pending on me");
                txtpending.setVisibility(View.VISIBLE);
            }
        }

        // Kept as a string stage id, not a position.
        SelectedPosition = model.ActiveStage;

        // init() must come before the ticket-details call, because that call sets the background
        // of navrecyclerview, which init() assigns.
        init();
        FilldataTicketsDetialsTicketsCrm();
        return v;
    }

    /**
     * Reads the first ticket-details row for TicketNo and AppTicketNo; column 36, when non-null,
     * becomes CRMFormUploadStatus and drives the menu item and list background. A missing row or
     * null column leaves the previous status and UI untouched.
     */
    public void FilldataTicketsDetialsTicketsCrm()
    {
        try
        {
            Cursor cur = db.GetTasksTicketDetails(model.TicketNo, model.AppTicketNo);
            if (cur != null)
            {
                if (cur.moveToFirst())
                {
                    if (cur.getString(36) != null)
                    {
                        CRMFormUploadStatus = cur.getString(36);

                        if (CRMFormUploadStatus.equals("1"))
                        {
                            // If the menu is not built yet, onCreateOptionsMenu re-applies the
                            // same "1" check later.
                            if (action_uploading != null)
                            {
                                action_uploading.setVisible(true);
                            }
                            navrecyclerview.setBackgroundColor(Color.parseColor("#FAECEB"));
                        }
                        else
                        {
                            // Any value other than "1", including an empty string, gives the white
                            // background and hides the uploading item.
                            navrecyclerview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            if (action_uploading != null)
                            {
                                action_uploading.setVisible(false);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Loads the ticket type's stages into the spinner with names such as "Stage 3 - Survey" for
     * the third row, then selects the active stage.
     */
    public void FillStageList()
    {
        try
        {
            Cursor c = db.GetAllstageNamelist(model.TicketTypeID);
            if (c != null)
            {
                if (c.moveToFirst())
                {
                    SelectedStagePos = 0;
                    int Stgcnt = 0;
                    do
                    {
                        // The match is recorded before Stgcnt is incremented, so a match on the
                        // second row gives position 1.
                        if (model.ActiveStage.equals(c.getString(0)))
                        {
                            SelectedStagePos = Stgcnt;
                        }

                        objStageIdLst.add(c.getString(0));

                        Stgcnt = Stgcnt + 1;

                        // Stgcnt still advances for a null name, so later names keep their true
                        // stage number even though one entry is skipped.
                        if (c.getString(1) != null)
                        {
                            objStageNameLst.add("Stage " + Stgcnt + " - " + c.getString(1));
                        }
                    }
                    while (c.moveToNext());
                }
            }
        }
        catch (Exception e)
        {

        }

        // Built even when the cursor had no rows, giving an empty spinner; the raw ArrayAdapter
        // shows each string with toString.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.custom_spinner_style,
                objStageNameLst);

        spnrstageslst.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        spnrstageslst.setAdapter(spinnerArrayAdapter);

        // With an empty adapter, selecting position 0 shows nothing.
        spnrstageslst.setSelection(SelectedStagePos);
    }

    /**
     * Inflates the edit menu; because the upload flag may already be known from onCreateView, the
     * uploading item is shown here when the flag is "1".
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        try
        {
            inflater.inflate(R.menu.editmenu, menu);
            itemedit = menu.findItem(R.id.action_edit);
            action_uploading = menu.findItem(R.id.action_uploading);

            if (CRMFormUploadStatus.equals("1"))
            {
                action_uploading.setVisible(true);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The edit action opens the field editor for the active stage; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_edit)
        {
            try
            {
                Intent intent = new Intent(getActivity(), EditTasksCRMFormFields.class);
                // The ArrayList travels through the Serializable overload of putExtra, so its
                // TasksCRMFormPL elements must be serializable as well.
                intent.putExtra("model", Activemdata);
                intent.putExtra("Heading", model.Issue);

                intent.putExtra("TicketNo", model.TicketNo);
                intent.putExtra("ActiveStage", model.ActiveStage);
                intent.putExtra("AppTicketNo", model.AppTicketNo);

                // Request code 240 must match the check in onActivityResult, or the return does
                // not reload the list.
                startActivityForResult(intent, 240);
            }
            catch (Exception e)
            {

            }

            // Returns true even if starting the activity threw, so the item counts as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up a vertical RecyclerView with one "Loader" row, then replaces it with the stored form
     * rows.
     */
    private void init()
    {
        navrecyclerview = (RecyclerView) v.findViewById(R.id.recyclerview_timeline);
        layoutManager = new LinearLayoutManager(getActivity());
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        // Turned off so the list scrolls with an enclosing scroll container instead of on its own.
        navrecyclerview.setNestedScrollingEnabled(false);

        // Placeholder row with "Loader" in its first five fields; FillCrmFormAll clears mdata at
        // once, so it stays only if that call throws before clearing.
        TasksCRMFormPL objNew = new TasksCRMFormPL("Loader", "Loader", "Loader", "Loader", "Loader", "",
                "", "", "", "", "", "", "", false, "");
        mdata.add(objNew);
        adapter = new TaskCrmFormAdapter(getActivity(), mdata);
        navrecyclerview.setAdapter(adapter);

        FillCrmFormAll();

    }

    /**
     * Asks the server through Retrofit for one stage's fields and replaces mdata with the parsed
     * rows; the call is asynchronous and the callbacks run on the main thread.
     */
    public void getRespondData(final String StageId)
    {
        String url = "";

        try
        {
            // The URL-encoded string is only logged; the Retrofit call below receives the raw
            // values.
            String parameters = "baseTokenKey=" +
                    URLEncoder.encode(db.getdeviceId(), "UTF-8") + "&TicketNo=" +
                    URLEncoder.encode(model.TicketNo, "UTF-8") + "&userID=" +
                    URLEncoder.encode(db.getuserId(), "UTF-8") + "&ActiveStage=" +
                    URLEncoder.encode(StageId, "UTF-8");

            url = CommonMethods.BaseUrl + "GetTasksCrmFormData?" + parameters;
            String sCheck = "CheckTickectIdCrm: " + url;
            Log.d("CheckTickectIdCrm", sCheck);
        }
        catch (Exception e)
        {

        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<String> call = apiService.GetTasksCrmFormData(db.getdeviceId(), model.TicketNo,
                db.getuserId(), StageId);

        call.enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                try
                {
                    // A null body, as on an HTTP error, makes the equals call throw and lands in
                    // the outer catch, which shows the error message.
                    String strData = response.body();

                    String strResult = "CheckTickectIdCrm:Result " + strData;
                    Log.d("CheckTickectIdCrm", strResult);

                    // A body of exactly "99" is the server's failure reply; mdata is then left
                    // unchanged.
                    if (strData.equals("99"))
                    {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                    }
                    else
                    {
                        if (strData.equals("99"))
                        {
                            CommonMethods.ShowError("Transaction failed. Please try again.", 0, getActivity());
                        }
                        else
                        {
                            // Cleared before parsing; if an element fails part way, rows parsed
                            // before it stay in mdata and the notify call below is skipped.
                            mdata.clear();

                            try
                            {
                                String s = "CheckTickectIdCrm:data " + strData;
                                Log.d("CheckTickectIdCrm", s);

                                JSONArray jarr = new JSONArray(strData);
                                for (int i = 0; i < jarr.length(); i++)
                                {
                                    JSONObject c = jarr.getJSONObject(i);

                                    // getString throws when a key is missing, which aborts the
                                    // remaining elements through the inner catch.
                                    String StageLabel = c.getString("Stage_Label");
                                    String InputValue = c.getString("InputValue");
                                    String Sequence = c.getString("Sequence");
                                    String StageLabelSr = c.getString("StageLabelSr");
                                    String TicketNo = c.getString("TicketNo");
                                    String LastStage = c.getString("LastStage");
                                    String TicketMasterSr = c.getString("TicketMasterSr");
                                    String ActiveStage = c.getString("ActiveStage");
                                    String LSR = c.getString("LSR");
                                    String labelValue = c.getString("labelValue");
                                    String label_type = c.getString("label_type");
                                    String isCompulsory = c.getString("isCompulsory");

                                    String labelTitle = "";
                                    // For label_type "13" a value like "A-B" splits into title "A"
                                    // and value "B"; "A-B-C" gives three parts and stays unsplit,
                                    // and "A-" gives one part because split drops trailing empty
                                    // strings.
                                    if (label_type.equalsIgnoreCase("13"))
                                    {
                                        if (InputValue.length() > 0)
                                        {
                                            String[] Details = InputValue.split("-");
                                            if (Details.length == 2)
                                            {
                                                labelTitle = Details[0].toString();
                                                InputValue = Details[1].toString();

                                            }
                                        }
                                    }

                                    // The last two constructor arguments are always false and ""
                                    // for rows built here.
                                    TasksCRMFormPL objNew = new TasksCRMFormPL(StageLabel, InputValue, Sequence,
                                            StageLabelSr, TicketNo, LastStage, TicketMasterSr, ActiveStage,
                                            LSR, labelValue, label_type, isCompulsory, labelTitle, false, "");

                                    mdata.add(objNew);
                                }

                                adapter.notifyDataSetChanged();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                String str = e.toString();
                                Log.d("Checktimelineerror", "Checktimelineerror: " + str);
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                }
                finally
                {
                    // Runs on every path, including the "99" branch where mdata was not touched,
                    // so visibility always follows the current size of mdata.
                    if (mdata.size() == 0)
                    {
                        navrecyclerview.setVisibility(View.GONE);
                        rlmsgs.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        navrecyclerview.setVisibility(View.VISIBLE);
                        rlmsgs.setVisibility(View.GONE);
                    }
                }
            }

            // A network failure changes neither the list nor its visibility.
            @Override
            public void onFailure(Call<String> call, Throwable t)
            {

            }
        });
    }

    /**
     * Rebuilds mdata and Activemdata from the local database for every stage of the ticket type,
     * numbering stages from 1, then sets list visibility and the upload status image.
     */
    public void FillCrmFormAll()
    {
        try
        {
            // Reset so Filldata can take the first non-empty upload value from the active stage
            // during this pass.
            UploadStatus = "";
            mdata.clear();
            Activemdata.clear();

            Cursor c = db.GetAllstageNamelist(model.TicketTypeID);
            if (c != null)
            {
                if (c.moveToFirst())
                {
                    int Stgcnt = 0;
                    do
                    {
                        Stgcnt = Stgcnt + 1;

                        // A second stage named "Survey" gives "Stage 2 (Survey)"; a null name is
                        // concatenated as the text "null".
                        String SubHeading = "Stage " + Stgcnt + " " + "(" + c.getString(1) + ")";

                        Filldata(c.getString(0), SubHeading);

                    }
                    while (c.moveToNext());
                }
            }
            // Called once after all stages are added, so the adapter sees a single change.
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {

        }
        finally
        {
            // The finally block runs even after an exception, so the empty-message panel and image
            // always follow the rows actually added.
            if (mdata.size() == 0)
            {
                navrecyclerview.setVisibility(View.GONE);
                rlmsgs.setVisibility(View.VISIBLE);
            }
            else
            {
                navrecyclerview.setVisibility(View.VISIBLE);
                rlmsgs.setVisibility(View.GONE);
            }

            // Only "0" gives the sending image; an empty status, from no active-stage rows or null
            // values, gives the sent image.
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sent);
            if (UploadStatus.equalsIgnoreCase("0"))
            {
                originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sending);
                imgStatus.setImageBitmap(originalBitmap);
            }
            else
            {
                imgStatus.setImageBitmap(originalBitmap);
            }
        }
    }

    /**
     * Appends one stage: a heading row and then one row per field, but only when the cursor has
     * rows, so empty stages leave no heading.
     */
    public void Filldata(String StageId, String SubHeading)
    {
        try
        {
            // Query keys are ticket number, stage id, ticket type and app ticket number; columns 0
            // to 12 are read by position below.
            Cursor tasks = db.getCrmTaskCRMFormsN(model.TicketNo, StageId, model.TicketTypeID, model.AppTicketNo);

            if (tasks != null)
            {
                if (tasks.moveToFirst())
                {
                    // Heading row: the stage title first, then "StgHeading" in the next three
                    // fields.
                    TasksCRMFormPL objhead = new TasksCRMFormPL(SubHeading, "StgHeading", "StgHeading",
                            "StgHeading", "", "", "", "", "", "", "", "", "", false, "");
                    mdata.add(objhead);
                    do
                    {
                        // Defaults of "" turn null columns into empty strings so the later equals
                        // and length checks cannot throw.
                        String StageLabel = "", InputValue = "", Sequence = "", StageLabelSr = "",
                                TicketNo = "", LastStage = "", TicketMasterSr = "", ActiveStage = "", LSR = "",
                                labelValue = "", label_type = "", isCompulsory = "";

                        if (tasks.getString(0) != null)
                        {
                            StageLabel = tasks.getString(0);
                        }
                        if (tasks.getString(1) != null)
                        {
                            InputValue = tasks.getString(1);
                        }
                        if (tasks.getString(2) != null)
                        {
                            Sequence = tasks.getString(2);
                        }
                        if (tasks.getString(3) != null)
                        {
                            StageLabelSr = tasks.getString(3);
                        }
                        if (tasks.getString(4) != null)
                        {
                            TicketNo = tasks.getString(4);
                        }
                        if (tasks.getString(5) != null)
                        {
                            LastStage = tasks.getString(5);
                        }
                        if (tasks.getString(6) != null)
                        {
                            TicketMasterSr = tasks.getString(6);
                        }
                        if (tasks.getString(7) != null)
                        {
                            ActiveStage = tasks.getString(7);
                        }
                        if (tasks.getString(8) != null)
                        {
                            LSR = tasks.getString(8);
                        }
                        if (tasks.getString(9) != null)
                        {
                            labelValue = tasks.getString(9);
                        }
                        if (tasks.getString(10) != null)
                        {
                            label_type = tasks.getString(10);
                        }
                        if (tasks.getString(11) != null)
                        {
                            isCompulsory = tasks.getString(11);
                        }
                        // Column 12 is kept only for the active stage and only while UploadStatus
                        // is still empty, so the first non-empty value found wins.
                        if (tasks.getString(12) != null)
                        {
                            if (tasks.getString(12) != null)
                            {
                                if (model.ActiveStage.equals(StageId))
                                {
                                    if ((UploadStatus.equalsIgnoreCase("")))
                                    {
                                        UploadStatus = tasks.getString(12);
                                    }
                                }
                            }
                        }

                        // Same "13" split as the server paths, for example "A-B" becomes title "A"
                        // and value "B".
                        String labelTitle = "";
                        if (label_type.equalsIgnoreCase("13"))
                        {
                            if (InputValue.length() > 0)
                            {
                                String[] Details = InputValue.split("-");
                                if (Details.length == 2)
                                {
                                    labelTitle = Details[0].toString();
                                    InputValue = Details[1].toString();
                                }
                            }
                        }

                        TasksCRMFormPL objNew = new TasksCRMFormPL(StageLabel, InputValue, Sequence,
                                StageLabelSr, TicketNo, LastStage, TicketMasterSr, ActiveStage,
                                LSR, labelValue, label_type, isCompulsory, labelTitle, false, "");

                        mdata.add(objNew);

                        // The same object goes into both lists, so a change to an active row is
                        // seen through mdata and Activemdata alike.
                        if (model.ActiveStage.equals(StageId))
                        {
                            Activemdata.add(objNew);
                        }
                    }
                    while (tasks.moveToNext());
                }
            }
        }
        catch (Exception e)
        {
            // Rows added before the failure stay in mdata; FillCrmFormAll goes on with the next
            // stage.
            String str = "CheckCrmFormError:error " + e.toString();
            Log.d("CheckCrmFormError", str);
        }
    }

    /**
     * Volley version of the stage fetch: it cancels requests tagged "GetTasksCrmFormData" through
     * Controller, then queues a GET under the same tag and parses the reply like getRespondData.
     */
    private void getRespondDataVolly(final String StageId)
    {
        String url = "";

        try
        {
            String parameters = "baseTokenKey=" +
                    URLEncoder.encode(db.getdeviceId(), "UTF-8") + "&TicketNo=" +
                    URLEncoder.encode(model.TicketNo, "UTF-8") + "&userID=" +
                    URLEncoder.encode(db.getuserId(), "UTF-8") + "&ActiveStage=" +
                    URLEncoder.encode(StageId, "UTF-8");

            // If encoding throws, url stays "" and the request is still queued with it.
            url = CommonMethods.BaseUrl + "GetTasksCrmFormData?" + parameters;
            String sCheck = "CheckTickectIdCrm: " + url;
            Log.d("CheckTickectIdCrm", sCheck);
        }
        catch (Exception e)
        {

        }
        // Cancelling before adding means an earlier request under this tag does not deliver a
        // reply on top of the new one.
        Controller.getInstance().cancelPendingRequests("GetTasksCrmFormData");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String strResult)
                    {
                        try
                        {
                            // "99" is treated as a server failure here too, leaving mdata
                            // unchanged.
                            if (strResult.equals("99"))
                            {
                                CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
                            }
                            else
                            {
                                if (strResult.equals("99"))
                                {
                                    CommonMethods.ShowError("Transaction failed. Please try again.", 0, getActivity());
                                }
                                else
                                {
                                    // Cleared before parsing, so a reply whose first element fails
                                    // to parse leaves an empty list and the message panel.
                                    mdata.clear();

                                    try
                                    {
                                        JSONArray jarr = new JSONArray(strResult);
                                        for (int i = 0; i < jarr.length(); i++)
                                        {
                                            JSONObject c = jarr.getJSONObject(i);

                                            String StageLabel = c.getString("Stage_Label");
                                            String InputValue = c.getString("InputValue");
                                            String Sequence = c.getString("Sequence");
                                            String StageLabelSr = c.getString("StageLabelSr");
                                            String TicketNo = c.getString("TicketNo");
                                            String LastStage = c.getString("LastStage");
                                            String TicketMasterSr = c.getString("TicketMasterSr");
                                            String ActiveStage = c.getString("ActiveStage");
                                            String LSR = c.getString("LSR");
                                            String labelValue = c.getString("labelValue");
                                            String label_type = c.getString("label_type");
                                            String isCompulsory = c.getString("isCompulsory");

                                            String labelTitle = "";
                                            // Same split: "A-B" gives title "A" and value "B";
                                            // anything but exactly two parts is left as is.
                                            if (label_type.equalsIgnoreCase("13"))
                                            {
                                                if (InputValue.length() > 0)
                                                {
                                                    String[] Details = InputValue.split("-");
                                                    if (Details.length == 2)
                                                    {
                                                        labelTitle = Details[0].toString();
                                                        InputValue = Details[1].toString();

                                                    }
                                                }
                                            }

                                            TasksCRMFormPL objNew = new TasksCRMFormPL(StageLabel, InputValue, Sequence,
                                                    StageLabelSr, TicketNo, LastStage, TicketMasterSr, ActiveStage,
                                                    LSR, labelValue, label_type, isCompulsory, labelTitle, false, "");

                                            mdata.add(objNew);
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        String str = e.toString();
                                        Log.d("Checktimelineerror", "Checktimelineerror: " + str);
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {

                        }
                        finally
                        {
                            // Runs on every path, so a "99" reply still sets visibility from the
                            // rows that were already present.
                            if (mdata.size() == 0)
                            {
                                navrecyclerview.setVisibility(View.GONE);
                                rlmsgs.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                navrecyclerview.setVisibility(View.VISIBLE);
                                rlmsgs.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener()
        {
            // A Volley error changes neither the list nor its visibility.
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        // Timeout in milliseconds, with at most one retry and Volley's default backoff multiplier.
        int socketTimeout = 60000; // 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        Controller.getInstance().addToRequestQueue(stringRequest, "GetTasksCrmFormData");
    }

    /**
     * Unregisters the receiver registered in onCreate; skipping this would leak it on the
     * activity.
     */
    @Override
    public void onDestroy()
    {
        getActivity().unregisterReceiver(UpdateReceiver);
        super.onDestroy();
    }

    /**
     * After the editor returns RESULT_OK for request 240, shows a loader row, rebuilds from the
     * database and refreshes the upload flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 240)
        {
            // RESULT_OK is a static constant of Activity, read here through the instance.
            if (resultCode == getActivity().RESULT_OK)
            {
                mdata.clear();
                // FillCrmFormAll clears mdata synchronously right after, so this loader row lasts
                // only until that call finishes.
                TasksCRMFormPL objNew = new TasksCRMFormPL("Loader", "Loader", "Loader", "Loader", "Loader", "",
                        "", "", "", "", "", "", "", false, "");
                mdata.add(objNew);
                adapter.notifyDataSetChanged();
                FillCrmFormAll();

                // Runs after the rebuild so the background color applies to the fresh list and the
                // menu item follows the latest flag.
                FilldataTicketsDetialsTicketsCrm();
            }
        }
    }

}//End  Main Class
