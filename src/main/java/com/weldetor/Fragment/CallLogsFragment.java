/*
 * Shows a searchable, paged list of call records read from a local SQLite helper (objSql) and lets
 * the user add feedback to them or schedule and edit follow-ups. Pulling to refresh fetches a JSON
 * array of calls from the server with Volley, writes each call into the local store, and then
 * reloads the list from that store. A broadcast with extras, a search change, or request code 2 in
 * onActivityResult also trigger a full reload. The list objlogs is shared by every method, and the
 * field pos marks the last long-pressed row that the dialog methods act on. onCreateView must run
 * first, because it creates objSql, objlogs and adapter, which every other method reads.
 */
package com.weldetor.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Activity.CRMFormFields;
import com.weldetor.Activity.ChatActivity;
import com.weldetor.Adapter.CrmformAdapterTemplete;
import com.weldetor.Adapter.LogsAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CalllogsPL;
import com.weldetor.Model.CrmformPL;
import com.weldetor.Model.TeamPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.DividerItemDecoration;
import com.weldetor.Utility.RecyclerTouchListener;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the refresh and query-text listeners itself, so onCreateView registers this object
 * with the SwipeRefreshLayout and onCreateOptionsMenu registers it with the SearchView.
 */
public class CallLogsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    /**
     * List of call rows; it is bound to adapter and mLayoutManager in onCreateView.
     */
    RecyclerView recycler_first;

    /**
     * Besides laying out the list, this manager supplies the child count, item count and first
     * visible position that the scroll listener uses for paging.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * Built from objlogs; filldata changes objlogs and then notifies this adapter, either of a
     * full change or of an inserted range.
     */
    LogsAdapter adapter;
    /**
     * Rows currently shown; filldata clears it on a full reload (index 0) and appends to it on a
     * page load, and click positions from the RecyclerView index into it.
     */
    ArrayList<CalllogsPL> objlogs;
    AsSqlLite objSql;
    /**
     * Set by onQueryTextChange and passed to every objSql.getlogs call, so paging and reloads stay
     * filtered by the current query.
     */
    String Searchtext = "";
    /**
     * Paging gate: the scroll listener clears it before requesting a page and filldata sets it
     * again at its end, so one scroll past the end asks for at most one page at a time; if
     * filldata throws before that point it stays false and no further pages are requested.
     */
    boolean loaging = true;
    /**
     * Scroll metrics that the scroll listener refreshes on every scroll event before testing
     * whether the end of the list is visible.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems;
    /**
     * Index into objlogs of the last long-pressed row, set at the end of the long-press handler;
     * the reminder and edit methods read it to pick their row.
     */
    int pos = 0;
    /**
     * Read from objSql.getuserId in onCreateView; it is sent as userid on refresh and is used to
     * preselect the current user as assignee.
     */
    String UserId = "";
    /**
     * Chooses the dialog title and button text in fillRemarks and fillEditRemarks, and is stored
     * as text with each scheduled entry.
     */
    int ServiceType = 0;
    /**
     * Shared helper for date-format conversion, mobile trimming and random ids.
     */
    CommonMethods objcm = new CommonMethods();
    /**
     * Name of the long-pressed caller, captured so the CRM form click listener inside the dialog
     * can pass it on.
     */
    String UserClickName = "";
    /**
     * Phone number of the long-pressed caller, passed to CRMFormFields together with
     * UserClickName.
     */
    String UserClickMobile = "";
    SwipeRefreshLayout swipeLayout;
    /**
     * Volley tag: GetreminderRequest cancels pending requests with this tag before queuing a new
     * one, so only the latest refresh stays in flight.
     */
    private String tag_string_req = "GetivrCalls";

    /**
     * Telecode names for the telecode spinner; filltelecodes keeps "Select Telecode" at index 0,
     * which the save handlers treat as no choice.
     */
    ArrayList<String> objtelcodesName = new ArrayList<String>();
    /**
     * Assignee names shown in the assignee spinner; fillAssign keeps it index-aligned with
     * objassigntoId and lstagent, with a placeholder at 0.
     */
    ArrayList<String> objassignto = new ArrayList<String>();
    /**
     * Department names shown in the department spinner, index-aligned with objdepartmentId and
     * lstDepartment, with a placeholder at 0.
     */
    ArrayList<String> objdepartment = new ArrayList<String>();

    /**
     * Assignee ids in spinner order; fillRemarks looks up UserId here to preselect the current
     * user.
     */
    ArrayList<String> objassigntoId = new ArrayList<String>();
    /**
     * Department ids in spinner order; the dialogs look up a row's department id here to preselect
     * it, and indexOf gives -1 when it is absent.
     */
    ArrayList<String> objdepartmentId = new ArrayList<String>();
    /**
     * Department records in spinner order; a selected spinner position is mapped back through this
     * list to read the department Id.
     */
    List<TeamPL> lstDepartment = new ArrayList<TeamPL>();
    /**
     * Agent records in spinner order; fillRemarks reads the assignee's UserID from the entry at
     * the selected spinner position.
     */
    List<TeamPL> lstagent = new ArrayList<TeamPL>();
    /**
     * Hosting pager, taken from the container in onCreateView; fillRemarks moves it one page
     * forward after a successful save.
     */
    ViewPager pager;

    /**
     * Builds the GetIvrCalls request from the stored user id and device token and hands it to
     * GetreminderRequest; any exception here is swallowed.
     */
    @Override
    public void onRefresh() {
        try {
            String strUrl = "";
            // The finished URL has the form BaseUrl +
            // "GetIvrCalls?userid=<encoded>&tokenkey=<encoded>".
            strUrl = CommonMethods.BaseUrl + "GetIvrCalls?";
            String tokenkey = objSql.getdeviceId();
            // URLEncoder with UTF-8 escapes reserved characters, so a space becomes + and &
            // becomes %26, and neither value can break the query string.
            strUrl += "userid=" + URLEncoder.encode(UserId, "UTF-8");
            strUrl += "&tokenkey=" + URLEncoder.encode(tokenkey, "UTF-8");
            GetreminderRequest(strUrl);
        } catch (Exception ex) {

        }
    }

    /**
     * Cancels any earlier refresh, then issues a GET whose response is saved row by row into the
     * local store before the list is rebuilt from that store; the spinner is stopped on both
     * success and failure.
     */
    private void GetreminderRequest(String url) {
        // Tag used to cancel the request
        Controller.getInstance().cancelPendingRequests(tag_string_req);
        final StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array; an object or a malformed body throws
                            // into the outer catch, which logs it and skips filldata, while
                            // finally still stops the spinner.
                            JSONArray jsonobj = new JSONArray(response);
                            if (jsonobj.length() > 0) {

                                for (int i = 0; i < jsonobj.length(); i++) {
                                    // Per-item try: an element that lacks one of the keys is
                                    // skipped and the remaining elements are still stored.
                                    try {
                                        JSONObject jsonpobj = jsonobj.getJSONObject(i);

                                        String CallId = jsonpobj.getString(("CallId"));
                                        String Mobile = jsonpobj.getString(("Mobile"));
                                        String Duration = jsonpobj.getString(("Duration"));
                                        String cDt = jsonpobj.getString(("cDt"));
                                        String department = jsonpobj.getString(("department"));
                                        String Name = jsonpobj.getString(("Name"));
                                        // The server may send the text null (in any case) for the
                                        // department; it is stored as an empty string.
                                        if (department.toUpperCase().equals("NULL")) {
                                            department = "";
                                        }


                                        // Converts the server's 12-hour month-first timestamp to
                                        // the 24-hour yyyy-MM-dd HH:mm:ss form, so a time of
                                        // 02:05:09 PM becomes 14:05:09.
                                        cDt = objcm.convertDatetimeFor(cDt, "MM/dd/yyyy hh:mm:ss a", "yyyy-MM-dd HH:mm:ss");
                                        // Writes the call into the local log table that filldata
                                        // later reads; Mobile and CallId are each supplied for two
                                        // of the parameters.
                                        objSql.insertlogsDeivce(Mobile, Name, "", "20", CallId, "4", cDt, Duration, Mobile, CallId, department);
                                        // A name is stored in the customer table only if it is
                                        // non-null, non-empty and not the text null, so blank
                                        // server names never overwrite saved ones.
                                        if (Name != null && !Name.equals("") && Name.length() > 0 && !Name.equalsIgnoreCase("null")) {
                                            objSql.InsertCustomeTb(Mobile, Name);
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }

                            // Reloads from index 0 even when the array is empty, so the list
                            // always reflects what is in the local store after a successful parse.
                            filldata(0);


                        } catch (Exception e) {
                            Log.d("checkuserdata", "checkuserdata:error " + e.toString());
                        } finally {
                            // Runs whether parsing succeeded or threw, so the pull-to-refresh
                            // spinner cannot stay visible after a response.
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the current rows are kept and only the spinner is
                // stopped.
                swipeLayout.setRefreshing(false);
            }
        });


        // Queued under tag_string_req, which lets the next refresh cancel this request if it is
        // still pending.
        Controller.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay and take no arguments.
     */
    public CallLogsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the search action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns false so the SearchView keeps its default submit behaviour; filtering already
        // happens as text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each keystroke stores the query and rebuilds the list from offset 0, replacing the
        // current rows with the filtered first page.
        Searchtext = s;

        filldata(0);
        return false;
    }

    SearchView searchView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.main, menu);
            MenuItem item = menu.findItem(R.id.search);
            // Gets the SearchView attached to the search menu item, so this fragment can receive
            // its text changes.
            searchView = (SearchView) MenuItemCompat.getActionView(item);
            searchView.setOnQueryTextListener(this);

            // When a query is already stored as the menu is rebuilt, the search view is collapsed.
            if (!Searchtext.equals("") && Searchtext != null) {
                searchView.onActionViewCollapsed();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Inflates the layout and wires up the list, the swipe refresh, the receiver, tap and
     * long-press handling and endless scrolling; objSql and objlogs are created before the adapter
     * and the first filldata, which depend on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_logs, container, false);
        try {
            // The container is cast to ViewPager; if it is any other ViewGroup the cast throws,
            // and the outer catch skips all remaining setup while the bare view is still returned.
            pager = (ViewPager) container;
            recycler_first = (RecyclerView) rootView.findViewById(R.id.rclrlogs);
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            // Colours that the refresh spinner cycles through while a request runs.
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            // Must be created before getuserId and filldata below, since both go through it.
            objSql = new AsSqlLite(getContext());
            objlogs = new ArrayList<CalllogsPL>();


            UserId = objSql.getuserId();

            // The adapter is built on objlogs, so the first filldata can fill that list before the
            // RecyclerView is attached.
            adapter = new LogsAdapter(getActivity(), objlogs);
            // Loads the first page before the adapter is attached to the RecyclerView, so the list
            // shows rows as soon as it is laid out.
            filldata(0);

            // Listens for the GetIvercallupdate action, so another component can make this list
            // reload; onDestroy unregisters the receiver.
            IntentFilter intlst = new IntentFilter();
            intlst.addAction("GetIvercallupdate");
            getActivity().registerReceiver(GetIvercallupdate, intlst);

            mLayoutManager = new LinearLayoutManager(getContext());
            recycler_first.setLayoutManager(mLayoutManager);

            recycler_first.setItemAnimator(new DefaultItemAnimator());
            // Project divider decoration, created with the fragment's context.
            recycler_first.addItemDecoration(new DividerItemDecoration(this.getContext(), null));
            recycler_first.setAdapter(adapter);
            // A tap opens the chat screen for the row; a long press opens a dialog of CRM forms
            // for that caller.
            recycler_first.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler_first, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int pos) {
                    try {


                        String CName="";
                        // Name for the chat screen: CName if present, otherwise CustomerName,
                        // otherwise empty.
                        if (objlogs.get(pos).CName != ""
                                && objlogs.get(pos).CName != null) {
                            CName = objlogs.get(pos).CName;
                        } else {
                            if (objlogs.get(pos).CustomerName != ""
                                    && objlogs.get(pos).CustomerName != null) {
                                CName = objlogs.get(pos).CustomerName;
                            }
                        }

                        // ChatActivity receives the chosen name, the row's Mobile, and the row's
                        // Phonenumber as AcMobile.
                        Intent intent = new Intent(getActivity(), ChatActivity.class);

                        intent.putExtra("Name", CName);
                        intent.putExtra("Mobile", objlogs.get(pos).Mobile);
                        intent.putExtra("AcMobile", objlogs.get(pos).Phonenumber);
                        startActivity(intent);


                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onLongClick(View view, final int pos1) {
                    try {
                        String CName = "";
                        if (objlogs.get(pos1).CName != ""
                                && objlogs.get(pos1).CName != null) {
                            CName = objlogs.get(pos1).CName;
                        } else {
                            if (objlogs.get(pos1).CustomerName != ""
                                    && objlogs.get(pos1).CustomerName != null) {
                                CName = objlogs.get(pos1).CustomerName;
                            }
                        }
                        // Stored before the phone-number fallback below, so CRM forms receive an
                        // empty name when the row has none while the dialog header still shows the
                        // number.
                        UserClickName = CName;

                        String PhoneNumber = objlogs.get(pos1).Phonenumber;
                        // With no name, the dialog header shows the phone number instead.
                        if (CName == null || CName == "" || CName.length() <= 0) {
                            CName = PhoneNumber;
                        }
                        UserClickMobile = PhoneNumber;
                        // Declared final so the form click listener below can index into it.
                        final ArrayList<CrmformPL> objCrm = new ArrayList<CrmformPL>();

                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.customitemclick);
                        TextView txtnumber = (TextView) dialog.findViewById(R.id.number);

                        RecyclerView rclrform = (RecyclerView) dialog.findViewById(R.id.rclrform);
                        try {
                            objCrm.clear();
                            // Cursor columns are read by position: 0 form id, 1 heading, 2
                            // geolocation, 3 title, 4 tag id.
                            Cursor crmForms = objSql.getCrmForms();
                            if (crmForms != null) {

                                // An empty cursor leaves objCrm empty, and the dialog then shows
                                // no forms.
                                if (crmForms.moveToFirst()) {
                                    do {
                                        String FormId = crmForms.getString(0);
                                        String Heading = crmForms.getString(1);
                                        String geolocation = crmForms.getString(2);
                                        String crmFormTitle = crmForms.getString(3);
                                        String mobileTagId = crmForms.getString(4);
                                        objCrm.add(new CrmformPL(FormId, Heading, geolocation, crmFormTitle, mobileTagId));


                                    } while (crmForms.moveToNext());
                                }
                            }
                        } catch (Exception ex) {

                        }
                        CrmformAdapterTemplete objMobilecrm = new CrmformAdapterTemplete(getActivity(), objCrm);
                        rclrform.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rclrform.setItemAnimator(new DefaultItemAnimator());
                        rclrform.addItemDecoration(new DividerItemDecoration(getActivity(), null));

                        rclrform.setAdapter(objMobilecrm);
                        // A tap on a form opens CRMFormFields with the caller captured above plus
                        // the form's id, heading and geolocation.
                        rclrform.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), rclrform, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                Intent intent = new Intent(getActivity(), CRMFormFields.class);
                                intent.putExtra("Name", UserClickName);
                                intent.putExtra("Mobile", UserClickMobile);
                                intent.putExtra("FormId", objCrm.get(position).FormId);
                                intent.putExtra("Heading", objCrm.get(position).Heading);
                                intent.putExtra("geolocation", objCrm.get(position).geolocation);
                                startActivity(intent);


                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));

                        txtnumber.setText(CName);
                        dialog.show();
                        // Recorded only once the dialog is shown; AddFeedBack, fillRemarks,
                        // setEditdate and fillEditRemarks later use pos to select this row.
                        pos =pos1;
                    } catch (Exception ex) {

                    }


                }
            }));
            // Endless scrolling: once the last loaded row is on screen, the next page is requested
            // with the current row count as offset.
            recycler_first.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        if (loaging) {
                            // Example: 8 rows visible from position 12 with 20 loaded gives 8 + 12
                            // >= 20, so filldata(20) runs; the pastVisiblesItems > 0 test means a
                            // list resting at the top, such as one that fits on screen, never asks
                            // for more.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems > 0) {
                                // Cleared before loading so the scroll events that arrive while
                                // filldata runs do not request the same page again.
                                loaging = false;
                                filldata(objlogs.size());

                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }
        return rootView;
    }

    /**
     * Reads a page of rows from objSql.getlogs at offset index with the current search text: index
     * 0 replaces the list and redraws it, any other index appends the page and reports the
     * inserted range.
     */
    public void filldata(int index) {
        try {
            if (index == 0) {
                objlogs.clear();
            }

            Cursor cursorForm = objSql.getlogs(index, Searchtext);
            // Index of the last row before appending, -1 when the list is empty; the inserted
            // range begins just after it.
            int pastsize = objlogs.size() - 1;
            if (cursorForm != null) {

                if (cursorForm.moveToFirst()) {
                    do {
                        String Type = "";
                        String SMSText = "";
                        // Cursor columns are read by position, 0 to 16; column 15 holds the SMS
                        // text and 16 the entry type, so a change in the getlogs column order
                        // silently shifts fields.
                        String CallId = cursorForm.getString(0);
                        Type = cursorForm.getString(1);
                        SMSText = cursorForm.getString(15);
                        String Mobile = cursorForm.getString(2);
                        String Duration = cursorForm.getString(3);
                        String cDt = cursorForm.getString(4);
                        String devicecallId = cursorForm.getString(5);
                        String telecode = cursorForm.getString(6);
                        String DpId = cursorForm.getString(7);
                        String Feedback = cursorForm.getString(8);
                        String CName = cursorForm.getString(9);
                        String CustomerName = cursorForm.getString(10);
                        String Phonenumber = cursorForm.getString(11);
                        String DpName = cursorForm.getString(12);
                        String Telecode1 = cursorForm.getString(13);
                        String devicePhoneNumber = cursorForm.getString(14);
                        String Entrytype = cursorForm.getString(16);

                        // Fields that getlogs does not supply are passed to the model as empty
                        // strings.
                        String Entrytype1 = "";
                        String Uptime = "";

                        String CustomEntryfield = "";
                        String CustomFields = "";

                        // The CalllogsPL constructor is positional, so the arguments must follow
                        // its parameter order exactly.
                        CalllogsPL objmobiletag = new CalllogsPL(CallId, Type, Mobile, Duration, cDt, devicecallId, telecode, DpId, Feedback, CName, CustomerName, Phonenumber, DpName, Telecode1, Entrytype1, Uptime, CustomEntryfield, "", devicePhoneNumber, CustomFields, SMSText, Entrytype, "", "", "", "");

                        objlogs.add(objmobiletag);

                    } while (cursorForm.moveToNext());
                }
            }

            if (index == 0) {
                // A full reload redraws the whole list; an appended page reports the inserted
                // range.
                adapter.notifyDataSetChanged();
            } else {
                // Scrolls to the row that was last before the append, keeping the user at the
                // point where paging began.
                recycler_first.smoothScrollToPosition(pastsize);
                // Example: with 20 rows before (pastsize 19) and 15 appended, this reports 15
                // items inserted from position 20; an empty page reports a count of 0.
                adapter.notifyItemRangeInserted(pastsize + 1, objlogs.size() - (pastsize + 1));
            }
            // Reopens the paging gate that the scroll listener closed.
            loaging = true;
        } catch (Exception ex) {

        }
    }

    /**
     * Reloads the list from offset 0 when the broadcast carries extras; an intent without extras
     * is ignored.
     */
    BroadcastReceiver GetIvercallupdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    filldata(0);
                }
            } catch (Exception ex) {

            }
        }
    };


    /**
     * Rebuilds the three assignee lists, with a placeholder at index 0: "A" leaves only the
     * placeholder, "Admin" adds the first row of getuserdetails, and any other value is treated as
     * a department id whose agents from getAgent are all added.
     */
    public void fillAssign(String DepId) {
        try {
            objassignto.clear();
            objassigntoId.clear();
            lstagent.clear();

            // The placeholder keeps spinner position i aligned with lstagent.get(i), and position
            // 0 is what fillRemarks rejects as no assignee.
            objassignto.add("Assign To");
            objassigntoId.add("Assign To");
            TeamPL objTeamPL = new TeamPL("Assign To", "", "", "");
            lstagent.add(objTeamPL);
            if (!DepId.equals("A")) {
                if (DepId.equals("Admin")) {
                    Cursor asignto = objSql.getuserdetails();
                    if (asignto != null) {


                        if (asignto.moveToFirst()) {
                            objassignto.add(asignto.getString(0));
                            objassigntoId.add(asignto.getString(2));
                            // From the user-details cursor, column 0 supplies the display name and
                            // column 2 the id.
                            TeamPL objTeamPL2 = new TeamPL(asignto.getString(2), asignto.getString(0), asignto.getString(2), "");
                            lstagent.add(objTeamPL2);
                        }
                    }
                } else {
                    Cursor asignto = objSql.getAgent(DepId);
                    if (asignto != null) {

                        if (asignto.moveToFirst()) {
                            do {
                                objassignto.add(asignto.getString(1));
                                objassigntoId.add(asignto.getString(2));
                                // Agent rows use column 1 as the display name and column 2 as the
                                // id, matching the objassignto and objassigntoId entries added
                                // just above.
                                TeamPL objTeamPL1 = new TeamPL(asignto.getString(0), asignto.getString(1), asignto.getString(2), asignto.getString(3));
                                lstagent.add(objTeamPL1);


                            } while (asignto.moveToNext());
                        }
                    }


                }
            }
        } catch (Exception ex) {

        }

    }


    /**
     * Rebuilds the three department lists from getDepartmentTeam with a placeholder at index 0:
     * column 1 gives the name and column 0 the id, and every list grows by one entry per row so
     * their indices stay aligned.
     */
    public void filldepartment() {
        try {
            objdepartment.clear();
            objdepartmentId.clear();
            lstDepartment.clear();
            objdepartment.add("Department");
            objdepartmentId.add("Department");
            TeamPL objTeamPL = new TeamPL("Department", "Department", "", "");
            lstDepartment.add(objTeamPL);
            Cursor cursorForm = objSql.getDepartmentTeam();
            if (cursorForm != null) {

                if (cursorForm.moveToFirst()) {
                    do {
                        objdepartment.add(cursorForm.getString(1));
                        TeamPL objTeamPL1 = new TeamPL(cursorForm.getString(0), cursorForm.getString(1), cursorForm.getString(2), cursorForm.getString(3));

                        lstDepartment.add(objTeamPL1);
                        objdepartmentId.add(cursorForm.getString(0));
                    } while (cursorForm.moveToNext());
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Rebuilds objtelcodesName with "Select Telecode" at index 0 followed by column 1 of each
     * telecode row for the given department; check is passed through unchanged (AddFeedBack passes
     * 1, the reminder dialogs pass 2).
     */
    public void filltelecodes(int check, String Dept) {
        try {
            objtelcodesName.clear();

            objtelcodesName.add("Select Telecode");
            // Uses a separate helper instance built on the application context rather than objSql.
            AsSqlLite easySQL = new AsSqlLite(getActivity().getApplicationContext());

            // If gettelecodes returns null, moveToFirst throws into the catch and the list holds
            // only the placeholder.
            Cursor cur = easySQL.gettelecodes(check, Dept);
            if (cur.moveToFirst()) {
                do {
                    // Rows whose column 1 is null are skipped, so the spinner never lists a null
                    // entry.
                    if (cur.getString(1) != null && cur.getString(1) != null) {
                        objtelcodesName.add(cur.getString(1));
                    }

                } while (cur.moveToNext());
            }
        } catch (Exception ex) {

        }

    }


    /**
     * Shows the notes dialog in feedback mode for row posi: the assignee spinner is hidden, the
     * department choice drives the telecode list, and a valid save writes the feedback locally and
     * reloads the list.
     */
    public void AddFeedBack(int posi) {
        try {

            // "A" leaves only the assignee placeholder, which is enough here because the assignee
            // spinner is hidden below.
            fillAssign("A");
            filldepartment();
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogfornotes);

            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
            txt_title.setText("Add Feedback");

            final Spinner spinner_department = (Spinner) dialog.findViewById(R.id.spinner_department);
            final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
            final Spinner spinner_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);
            //  fill spinner with values
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);

            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner.setAdapter(adapter);
            spinner_allotedto.setVisibility(View.GONE);
            ArrayAdapter Departmnetadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objdepartment);
            spinner_department.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner_department.setAdapter(Departmnetadapter);


            final EditText edit_remarks = (EditText) dialog.findViewById(R.id.edit_remarks);
            final EditText txtName = (EditText) dialog.findViewById(R.id.txtName);


            TextView txtcancel = (TextView) dialog.findViewById(R.id.txt_cancel);

            txtcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView txt_reminder = (TextView) dialog.findViewById(R.id.txt_reminder);

            // Department preselection reads row pos, the last long-pressed row, while the name and
            // remarks below read row posi.
            String DpId = objlogs.get(pos).DpId;
                if (DpId != null && !DpId.equals("")) {
                    // The row's own department id is preselected when it has one; otherwise the
                    // department that getdepartmentName returns for the current user is used.
                    // indexOf gives -1 when the id is not in the list.
                    int indexdept = objdepartmentId.indexOf(DpId);
                    spinner_department.setSelection(indexdept);
                } else {
                    String department = objSql.getdepartmentName(UserId);
                    int indexdept = objdepartmentId.indexOf(department);
                    spinner_department.setSelection(indexdept);
                }

                String CName = "";
                // A row that already has a CName locks the name field, so only callers without a
                // name can be named here.
                if (objlogs.get(posi).CName != ""
                        && objlogs.get(posi).CName != null) {
                    CName = objlogs.get(posi).CName;
                    txtName.setFocusable(false);
                    txtName.setFocusableInTouchMode(false);
                    txtName.setClickable(false);
                } else {
                    if (objlogs.get(posi).CustomerName != ""
                            && objlogs.get(posi).CustomerName != null) {
                        CName = objlogs.get(posi).CustomerName;

                    }
                }
                txtName.setText(CName);
                // Prefills the remarks from the row's Feedback with the cursor at the end;
                // otherwise it uses any remarks stored for the row's CallId.
                if (objlogs.get(posi).Feedback != ""
                        && objlogs.get(posi).Feedback != null) {
                    edit_remarks.setText(objlogs.get(posi).Feedback);
                    if (objlogs.get(posi).Feedback != null && objlogs.get(posi).Feedback != "") {
                        edit_remarks.setSelection(objlogs.get(posi).Feedback.length());
                    }

                } else {
                    String Remarks = objSql.GetRmdrremarks(objlogs.get(posi).CallId);
                    if (Remarks != "" && Remarks != null) {
                        edit_remarks.setText(Remarks);
                    }
                }


            // Choosing a real department (not position 0) reloads its telecodes with check 1,
            // rebinds the telecode spinner, and reselects the row's telecode when it is longer
            // than one character; getPosition gives -1 when it is absent.
            spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        try {
                            filltelecodes(1, lstDepartment.get(position).Id);
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);

                            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner.setAdapter(adapter);
                            if (objlogs.get(posi).telecode != null) {
                                if (objlogs.get(posi).telecode.length() > 1) {
                                    int teleindex = adapter.getPosition(objlogs.get(posi).telecode);
                                    spinner.setSelection(teleindex);
                                }

                            }
                        } catch (Exception ex) {

                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            txt_reminder.setText("Add Feedback");
            txt_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks name, department, telecode and notes in that order and shows only the
                    // first failure; nothing is written until all four pass.
                    if (txtName.getText().toString().equals("")) {
                        txtName.setError("Enter Name");
                    } else if (spinner_department.getSelectedItemPosition() == 0) {
                        // The error is shown on the spinner's selected item view, which is a
                        // TextView for the dropdown layout used here.
                        TextView errorText = (TextView) spinner_department.getSelectedView();
                        errorText.setError("Select department");
                    } else if (spinner.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) spinner.getSelectedView();
                        errorText.setError("Select Telecode");
                    } else if (edit_remarks.getText().toString().equals("")) {
                        edit_remarks.setError("Enter notes");
                        // Each failed submit adds another watcher; the first keystroke clears the
                        // notes error.
                        edit_remarks.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                edit_remarks.setError(null);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {


                        String telecode = spinner.getSelectedItem().toString();
                        String DpId = lstDepartment.get(spinner_department.getSelectedItemPosition()).Id;
                        // A second guard against the placeholder text, in case position 0 is not
                        // the only place it could appear.
                        if (!telecode.equals("Select Telecode")) {
                            String remarks = edit_remarks.getText().toString();


                            // Writes the feedback record, the feedback on the log entry, the
                            // customer name and the reminder status, then reloads from offset 0 so
                            // the list shows the saved values before the dialog closes.
                            objSql.InsertFeedback(objlogs.get(posi).Mobile, txtName.getText().toString(), objlogs.get(posi).SMSText, objlogs.get(posi).Type, objlogs.get(posi).CallId, objlogs.get(posi).cDt, objlogs.get(posi).Duration, objlogs.get(posi).devicecallId, "0", telecode, remarks, DpId);
                            objSql.AddFeedback(remarks, telecode, objlogs.get(posi).CallId, txtName.getText().toString(), DpId);

                            objSql.InsertCustomeTb(objlogs.get(posi).Mobile, txtName.getText().toString());
                            objSql.UpdateRereminderStats(remarks, objlogs.get(posi).CallId, telecode, txtName.getText().toString(), DpId, objSql.getuserId());
                            filldata(0);

                            dialog.dismiss();


                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                        }


                    }
                }
            });
            dialog.show();


        } catch (Exception ex) {

        }


    }

    /**
     * Builds a feedback dialog in code; its positive button gets its own click listener once the
     * dialog is shown, so a failed check keeps the dialog open. A valid save stores the entered
     * name as the customer name and reloads the list.
     */
    public void AddFeedBackOld(int posi) {
        try {
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
            final Spinner sp = new Spinner(getActivity());
            sp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            sp.setAdapter(adapter);
            sp.setPadding(10, 10, 10, 10);
            AsSqlLite objSqLite = new AsSqlLite(getActivity().getApplicationContext());
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            LinearLayout layout = new LinearLayout(getActivity());

            TextView view = new TextView(getActivity());
            view.setText("Add Feedback");
            view.setTypeface(null, Typeface.BOLD);
            view.setPadding(10, 10, 10, 10);
            layout.addView(view);
            TextView textView = new TextView(getActivity());
            textView.setText("Name");
            textView.setPadding(10, 10, 10, 10);
            layout.addView(textView);
            final EditText txtName = new EditText(getActivity());
            txtName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(txtName);


            TextView textView1 = new TextView(getActivity());
            textView1.setText("Telecode");
            textView1.setPadding(10, 10, 10, 10);
            layout.addView(textView1);
            layout.addView(sp);


            TextView textView2 = new TextView(getActivity());
            textView2.setText("Feedback");
            textView2.setPadding(10, 10, 10, 10);
            layout.addView(textView2);
            final EditText input = new EditText(getActivity());
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(input);

            alert.setView(layout);
            layout.setPadding(10, 5, 10, 10);
            // The feedback text and the telecode preselection are applied only when the row has a
            // telecode.
            if (objlogs.get(posi).telecode != null) {
                if (objlogs.get(posi).Feedback != ""
                        && objlogs.get(posi).Feedback != null) {
                    input.setText(objlogs.get(pos).Feedback);
                    if (objlogs.get(posi).Feedback != null && objlogs.get(posi).Feedback != "") {
                        input.setSelection(objlogs.get(posi).Feedback.length());
                    }
                }
                if (objlogs.get(posi).telecode.length() > 1) {
                    // Preselects the row's telecode by its position in objtelcodesName; indexOf
                    // gives -1 when it is absent.
                    int teleindex = objtelcodesName.indexOf(objlogs.get(posi).telecode);
                    sp.setSelection(teleindex);
                }

            }
            String CName = "";
            if (objlogs.get(posi).CName != ""
                    && objlogs.get(posi).CName != null) {
                CName = objlogs.get(posi).CName;
                txtName.setFocusable(false);
                txtName.setFocusableInTouchMode(false);
                txtName.setClickable(false);
            } else {
                if (objlogs.get(posi).CustomerName != ""
                        && objlogs.get(posi).CustomerName != null) {
                    CName = objlogs.get(posi).CustomerName;
                }
            }
            txtName.setText(CName);

            // Null listeners only create the buttons; the real positive-button handler is set in
            // onShow below.
            alert.setPositiveButton("Add Feedback", null);
            alert.setNegativeButton("Cancel", null);

            final AlertDialog mAlertDialog = alert.create();
            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Replacing the button's click listener after show takes over from the
                    // dialog's default click handling, which would otherwise dismiss it even when
                    // a check fails.
                    Button button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String telecode = sp.getSelectedItem().toString();
                            if (txtName.getText().toString().equals("")) {
                                txtName.setError("Enter Name");
                            } else if (input.getText().toString().equals("")) {
                                input.setError("Enter Remarks");
                            } else if (!telecode.equals("Select Telecode")) {
                                String remarks = input.getText().toString();

                                objSql.InsertCustomeTb(objlogs.get(posi).Mobile, txtName.getText().toString());
                                mAlertDialog.dismiss();
                                filldata(0);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
            mAlertDialog.show();

        } catch (Exception ex) {

        }

    }

    /**
     * Current date and time, captured by setdate and setTime to open the pickers at now.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Opens a date picker at today that blocks past days, then hands the chosen day, the 1-based
     * month and the year for position to setTime.
     */
    public void setdate(final int position) {
        try {


            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    // DatePicker months are 0-based, so adding 1 turns a picked March (2) into 3.
                    setTime(position, dayOfMonth, monthOfYear + 1, year);
                }
            }, mYear, mMonth, mDay);

            datePickerDialog.show();
            // Formatting and reparsing with a date-only pattern drops the time, so the minimum is
            // the start of today in the default time zone and today itself stays selectable.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Date strDate = df.parse(df.format(new Date()));
            datePickerDialog.getDatePicker().setMinDate(strDate.getTime());
        } catch (Exception ex) {

        }

    }

    /**
     * Opens a 12-hour time picker at the current time, then builds the chosen date and time into a
     * yyyy-MM-dd HH:mm:ss string and passes it with a display form to fillRemarks.
     */
    public void setTime(final int position, final int mDay, final int mMonth, final int mYear) {
        try {
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);


            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            String Shedulingdate = "";
                            // Only the month is zero-padded here: month 3, day 7, 9:05 give a
                            // string ending in -03-7 9:5:00, which is then re-formatted by
                            // convertDatetimeFor with the same pattern on both sides.
                            if (mMonth < 10) {
                                Shedulingdate = mYear + "-0" + mMonth + "-" + mDay + " " + hour + ":" + minute + ":00";
                            } else {
                                Shedulingdate = mYear + "-" + mMonth + "-" + mDay + " " + hour + ":" + minute + ":00";
                            }
                            Shedulingdate = objcm.convertDatetimeFor(Shedulingdate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                            // Display form for the dialog title, such as 07-Mar-.. 09:05 AM in the
                            // dd-MMM-yy hh:mm a pattern.
                            String displaydate = objcm.convertDatetimeFor(Shedulingdate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy hh:mm a");
                            fillRemarks(objlogs.get(position).Mobile, Shedulingdate, "Call", displaydate);
                        }
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        } catch (Exception ex) {

        }
    }


    /**
     * Shows the notes dialog for scheduling a follow-up on row pos at Shedulingdate; a department
     * choice fills the assignees and telecodes, and a valid save writes the scheduled entry and
     * feedback, closes the dialog, and moves the pager one page forward.
     */
    public void fillRemarks(final String MobileNumber, final String Shedulingdate, final String type, String DisplayDate) {
        try {
            // Starts with only the assignee placeholder; a department selection refills the list.
            fillAssign("A");
            filldepartment();
            // Separate helper instance used only for insertshedulingCallTB below.
            AsSqlLite easySQL = new AsSqlLite(getActivity().getApplicationContext());
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogfornotes);

            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);

            final Spinner spinner_department = (Spinner) dialog.findViewById(R.id.spinner_department);

            final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);

            final Spinner spinner_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);


            //  fill spinner with values
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);

            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner.setAdapter(adapter);


            ArrayAdapter Assignadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objassignto);

            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner_allotedto.setAdapter(Assignadapter);

            ArrayAdapter Departmnetadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objdepartment);
            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            spinner_department.setAdapter(Departmnetadapter);


            final EditText edit_remarks = (EditText) dialog.findViewById(R.id.edit_remarks);

            final EditText txtName = (EditText) dialog.findViewById(R.id.txtName);


            TextView txtcancel = (TextView) dialog.findViewById(R.id.txt_cancel);
            TextView txt_reminder = (TextView) dialog.findViewById(R.id.txt_reminder);


            //show date in title
            if (ServiceType == 6) {
                txt_title.setText("Reminder on " + DisplayDate);
                txt_reminder.setText("Add Reminder");
            } else if (ServiceType == 11) {
                txt_title.setText("Service Request on " + DisplayDate);
                txt_reminder.setText("Add Service Request");
            } else if (ServiceType == 10) {
                txt_title.setText("Appointment on " + DisplayDate);
                txt_reminder.setText("Add Appointment");
            } else if (ServiceType == 13) {
                txt_title.setText("Pick up on " + DisplayDate);
                txt_reminder.setText("Add Pick up");
            } else {
                txt_title.setText("Reminder on " + DisplayDate);
                txt_reminder.setText("Add Reminder");
            }

            txtcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            String DpId = objlogs.get(pos).DpId;
            // The row's own department id is preselected when it has one, otherwise the current
            // user's department; the listener below reacts to that selection.
            if (DpId != null && !DpId.equals("")) {
                int indexdept = objdepartmentId.indexOf(DpId);
                spinner_department.setSelection(indexdept);
            } else {
                String department = objSql.getdepartmentName(UserId);
                int indexdept = objdepartmentId.indexOf(department);
                spinner_department.setSelection(indexdept);
            }

            String CName = "";
            if (objlogs.get(pos).CName != ""
                    && objlogs.get(pos).CName != null) {
                CName = objlogs.get(pos).CName;
                txtName.setFocusable(false);
                txtName.setFocusableInTouchMode(false);
                txtName.setClickable(false);
            } else {
                if (objlogs.get(pos).CustomerName != ""
                        && objlogs.get(pos).CustomerName != null) {
                    CName = objlogs.get(pos).CustomerName;

                }
            }
            txtName.setText(CName);
            // Prefills notes from the row's existing feedback, without moving the cursor to the
            // end.
            if (objlogs.get(pos).Feedback != ""
                    && objlogs.get(pos).Feedback != null) {
                edit_remarks.setText(objlogs.get(pos).Feedback);
            }


            spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        try {
                            // A department selection reloads its agents, rebinds the assignee
                            // spinner and preselects the current user; indexOf gives -1 when the
                            // user is not in that department.
                            fillAssign(lstDepartment.get(position).Id);
                            ArrayAdapter Assignadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objassignto);

                            spinner_allotedto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner_allotedto.setAdapter(Assignadapter);

                            int agentIndex = 0;
                            agentIndex = objassigntoId.indexOf(UserId);
                            spinner_allotedto.setSelection(agentIndex);

                            // Telecodes for this dialog are loaded with check 2, and the row's
                            // telecode is reselected when it is longer than one character.
                            filltelecodes(2, lstDepartment.get(position).Id);
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);

                            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner.setAdapter(adapter);
                            if (objlogs.get(pos).telecode != null && objlogs.get(pos).telecode.length() > 1) {
                                int teleindex = adapter.getPosition(objlogs.get(pos).telecode);
                                spinner.setSelection(teleindex);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            txt_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same checks as AddFeedBack plus an assignee, in the order name,
                    // department, assignee, telecode, notes.
                    if (txtName.getText().toString().equals("")) {
                        txtName.setError("Enter Name");
                    } else if (spinner_department.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) spinner_department.getSelectedView();
                        errorText.setError("Select department");
                    } else if (spinner_allotedto.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) spinner_allotedto.getSelectedView();
                        errorText.setError("Select assign to");
                    } else if (spinner.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) spinner.getSelectedView();
                        errorText.setError("Select Telecode");
                    } else if (edit_remarks.getText().toString().equals("")) {
                        edit_remarks.setError("Enter notes");
                        edit_remarks.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                edit_remarks.setError(null);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        // Local time of saving, in the same pattern as the scheduled date.
                        String addedon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        String mobile = objcm.mobiletrim(MobileNumber);
                        String telecode = spinner.getSelectedItem().toString();
                        String DpId = lstDepartment.get(spinner_department.getSelectedItemPosition()).Id;
                        if (!telecode.equals("Select Telecode")) {
                            // Reads the assignee from lstagent at the spinner's position, which
                            // depends on fillAssign keeping the two lists index-aligned.
                            String assigned = lstagent.get(spinner_allotedto.getSelectedItemPosition()).UserID;
                            // Fresh random id for the scheduled entry.
                            String ShedulingId = objcm.getRandomString();
                            String remarks = edit_remarks.getText().toString();
                            // Stores both the trimmed and the raw number, the row's CallId, the
                            // chosen department, and ServiceType as text.
                            easySQL.insertshedulingCallTB(txtName.getText().toString(), mobile, Shedulingdate, addedon, remarks, telecode, ShedulingId, "0", MobileNumber, UserId, assigned, objlogs.get(pos).CallId, DpId, objSql.getuserId(), ServiceType + "");

                            objSql.InsertFeedback(objlogs.get(pos).Mobile, txtName.getText().toString(), objlogs.get(pos).SMSText, objlogs.get(pos).Type, objlogs.get(pos).CallId, objlogs.get(pos).cDt, objlogs.get(pos).Duration, objlogs.get(pos).devicecallId, "0", telecode, remarks, DpId);
                            objSql.AddFeedback(remarks, telecode, objlogs.get(pos).CallId, txtName.getText().toString(), DpId);
                            dialog.dismiss();
                            objSql.InsertCustomeTb(mobile, txtName.getText().toString());
                            // After saving, the hosting pager moves to its next page.
                            pager.setCurrentItem(pager.getCurrentItem() + 1);

                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                        }


                    }
                }
            });


            dialog.show();


        } catch (Exception ex) {

        }
    }

    /**
     * Date and time of the stored entry, set by setEditdate and used to open the edit pickers
     * there.
     */
    private int EditmYear, EditmMonth, EditmDay, EditmHour, EditmMinute;

    /**
     * Unregisters the receiver added in onCreateView; unregisterReceiver throws
     * IllegalArgumentException when the receiver is not registered, and that is logged rather than
     * allowed to crash.
     */
    @Override
    public void onDestroy() {
        try {
            getContext().unregisterReceiver(GetIvercallupdate);
        } catch (Exception e) {
            Log.e("UnRegister", "> " + e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Opens a date picker at the scheduled date stored for row pos, no earlier than today, and
     * passes the chosen date to setEditTime.
     */
    public void setEditdate() {

        Cursor cursor = objSql.getReminderDetailsEdit(objlogs.get(pos).CallId, objlogs.get(pos).Mobile);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String Schddate = cursor.getString(0);
                // Reformats the stored time so every field is split on dashes: yyyy-MM-dd-HH-mm
                // gives five parts, such as ...-03-07-14-30 giving month 3, hour 14 and minute 30.
                Schddate = objcm.convertDatetimeFor(Schddate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd-HH-mm");
                String[] dateoftime = Schddate.split("-");
                // Fewer than five parts, or no stored record, leaves the Editm fields at their
                // previous values, which start at 0.
                if (dateoftime.length > 4) {
                    EditmYear = Integer.parseInt(dateoftime[0]);
                    // DatePicker takes a 0-based month, so the stored month 3 becomes 2.
                    EditmMonth = Integer.parseInt(dateoftime[1]) - 1;
                    EditmDay = Integer.parseInt(dateoftime[2]);
                    EditmHour = Integer.parseInt(dateoftime[3]);
                    EditmMinute = Integer.parseInt(dateoftime[4]);


                }
            }
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                setEditTime(dayOfMonth, monthOfYear + 1, year);
            }
        }, EditmYear, EditmMonth, EditmDay);
        // Past days cannot be chosen; the minimum is the start of today.
        try {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Date strDate = df.parse(df.format(new Date()));
            datePickerDialog.getDatePicker().setMinDate(strDate.getTime());
        } catch (Exception ex) {

        }
        datePickerDialog.show();

    }

    /**
     * Opens a 12-hour time picker at the stored hour and minute, builds the same yyyy-MM-dd
     * HH:mm:ss string as setTime, and passes it to fillEditRemarks.
     */
    public void setEditTime(final int mDay, final int mMonth, final int mYear) {
        try {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            String Shedulingdate = "";
                            if (mMonth < 10) {
                                Shedulingdate = mYear + "-0" + mMonth + "-" + mDay + " " + hour + ":" + minute + ":00";
                            } else {
                                Shedulingdate = mYear + "-" + mMonth + "-" + mDay + " " + hour + ":" + minute + ":00";
                            }
                            Shedulingdate = objcm.convertDatetimeFor(Shedulingdate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                            fillEditRemarks(Shedulingdate);


                        }
                    }, EditmHour, EditmMinute, false);
            timePickerDialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Id, remarks and telecode of the stored entry being edited, loaded by fillEditRemarks and
     * read by its listeners; when no record is found they keep the values from the previous edit.
     */
    String RmdrId = "";
    String RmdrRemarks = "";
    String RmdrTelecode = "";

    /**
     * Shows the notes dialog in edit mode for row pos: it loads the stored entry, preselects its
     * department and telecode, and a valid save updates the entry and its log, then records the
     * feedback and customer name.
     */
    public void fillEditRemarks(final String Shedulingdate) {
        try {


            filldepartment();
            Cursor cursor = objSql.getReminderDetailsEdit(objlogs.get(pos).CallId, objlogs.get(pos).Mobile);
            if (cursor != null) {
                // Cursor columns: 1 telecode, 2 remarks, 3 entry id.
                if (cursor.moveToNext()) {
                    RmdrId = cursor.getString(3);
                    RmdrRemarks = cursor.getString(2);
                    RmdrTelecode = cursor.getString(1);

                }
            }
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogfornotes);

            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);


            final EditText txtName = (EditText) dialog.findViewById(R.id.txtName);
            String DisplayDate = objcm.convertDatetimeFor(Shedulingdate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy hh:mm a");


            final Spinner spinner_department = (Spinner) dialog.findViewById(R.id.spinner_department);
            final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
            final Spinner spinner_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);
            // The department spinner is shown and the assignee spinner hidden, so editing keeps
            // the existing assignee.
            spinner_department.setVisibility(View.VISIBLE);
            spinner_allotedto.setVisibility(View.GONE);
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);

            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner.setAdapter(adapter);


            ArrayAdapter Departmnetadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objdepartment);
            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            spinner_department.setAdapter(Departmnetadapter);

            // Preselects the department stored for the row's CallId, if there is one.
            String DeptName = objSql.GetDepartmentID(objlogs.get(pos).CallId);
            if (DeptName != null) {
                int indexdept = objdepartmentId.indexOf(DeptName);
                spinner_department.setSelection(indexdept);
            }
            spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        try {
                            // A department selection reloads its telecodes with check 2 and
                            // reselects the stored telecode; getPosition gives -1 when it is
                            // absent.
                            filltelecodes(2, lstDepartment.get(position).Id);
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);

                            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner.setAdapter(adapter);
                            int teleindex = adapter.getPosition(RmdrTelecode);
                            spinner.setSelection(teleindex);

                        } catch (Exception ex) {

                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            final EditText edit_remarks = (EditText) dialog.findViewById(R.id.edit_remarks);
            // Prefills the notes with the stored remarks and puts the cursor at the end.
            if (RmdrRemarks != ""
                    && RmdrRemarks != null) {
                edit_remarks.setText(RmdrRemarks);
                if (RmdrRemarks != null && RmdrRemarks != "") {
                    edit_remarks.setSelection(RmdrRemarks.length());
                }
            }
            String CName = "";
            if (objlogs.get(pos).CName != ""
                    && objlogs.get(pos).CName != null) {
                CName = objlogs.get(pos).CName;
                txtName.setFocusable(false);
                txtName.setFocusableInTouchMode(false);
                txtName.setClickable(false);
            } else {
                if (objlogs.get(pos).CustomerName != ""
                        && objlogs.get(pos).CustomerName != null) {
                    CName = objlogs.get(pos).CustomerName;
                }
            }
            txtName.setText(CName);


            TextView txtcancel = (TextView) dialog.findViewById(R.id.txt_cancel);

            txtcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView txt_reminder = (TextView) dialog.findViewById(R.id.txt_reminder);
            if (ServiceType == 6) {
                txt_title.setText("Edit Reminder on " + DisplayDate);
                txt_reminder.setText("Update Reminder");
            } else if (ServiceType == 11) {
                txt_title.setText("Edit Service Request on " + DisplayDate);
                txt_reminder.setText("Update Service Request");
            } else if (ServiceType == 10) {
                txt_title.setText("Edit Appointment on " + DisplayDate);
                txt_reminder.setText("Update Appointment");
            } else if (ServiceType == 13) {
                txt_title.setText("Edit Pick up on " + DisplayDate);
                txt_reminder.setText("Update Pick up");
            } else {
                txt_title.setText("Edit Reminder on " + DisplayDate);
                txt_reminder.setText("Update Reminder");
            }


            txt_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only name, telecode and notes are checked; if the department spinner stays
                    // on the placeholder, lstDepartment.get(0).Id is saved as the department.
                    if (txtName.getText().toString().equals("")) {
                        txtName.setError("Enter Name");
                    } else if (spinner.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) spinner.getSelectedView();
                        errorText.setError("Select Telecode");
                    } else if (edit_remarks.getText().toString().equals("")) {
                        edit_remarks.setError("Enter notes");
                        edit_remarks.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                edit_remarks.setError(null);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {

                        String telecode = spinner.getSelectedItem().toString();
                        String DpId = lstDepartment.get(spinner_department.getSelectedItemPosition()).Id;
                        if (!telecode.equals("Select Telecode")) {
                            String remarks = edit_remarks.getText().toString();
                            // Updates the scheduled entry and its log entry with the new date,
                            // notes, telecode, name and department, then records the feedback; the
                            // list is not reloaded afterwards.
                            objSql.UpdateRereminder(remarks, RmdrId, Shedulingdate, telecode, txtName.getText().toString(), DpId, objSql.getuserId());
                            objSql.UpdateRereminderlogsNew(remarks, RmdrId, Shedulingdate, telecode, txtName.getText().toString(), DpId);


                            objSql.InsertFeedback(objlogs.get(pos).Mobile, txtName.getText().toString(), objlogs.get(pos).SMSText, objlogs.get(pos).Type, objlogs.get(pos).CallId, objlogs.get(pos).cDt, objlogs.get(pos).Duration, objlogs.get(pos).devicecallId, "0", telecode, remarks, DpId);
                            objSql.AddFeedback(remarks, telecode, objlogs.get(pos).CallId, txtName.getText().toString(), DpId);

                            objSql.InsertCustomeTb(objlogs.get(pos).Mobile, txtName.getText().toString());
                            dialog.dismiss();


                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                        }


                    }
                }
            });

            dialog.show();
        } catch (Exception ex) {
            // Unlike the other dialogs, failures here are logged.
            Log.d("CheckRemarkserror", "CheckRemarkserror: " + ex.toString());
        }
    }

    /**
     * Linear search of lstDepartment for a matching Id, returning the first match or -1; Id must
     * be non-null because equals is called on it.
     */
    public int getIndex(String Id) {
        int index = -1;
        for (int i = 0; i < lstDepartment.size(); i++) {
            if (Id.equals(lstDepartment.get(i).Id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Request code 2 reloads the list from offset 0; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                filldata(0);
                break;

            default:
                break;
        }
    }
}
