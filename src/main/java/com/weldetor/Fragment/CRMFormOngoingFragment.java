/*
 * Shows a swipe-to-refresh list of ongoing tasks read from the local SQLite store through
 * AsSqlLite, with rows still waiting to upload placed ahead of the due and upcoming tasks. Every
 * reload follows the same order: clear mData, call FilldataOffline, call Filldata(0), then notify
 * the adapter, because the paging offset depends on the pendingCount that FilldataOffline sets.
 * The search box, filter icon and count label belong to the parent TaksNFragment; a search change,
 * a filter result or an "UpdateUI" broadcast rebuilds the list with the current filters. A long
 * press opens a reschedule dialog, and saveSchedule then writes the new date into the local stage
 * and ticket tables.
 */
package com.weldetor.Fragment;

import com.weldetor.ApiClient.ServerUrl;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldetor.Activity.FilterNewActivityReport;
import com.weldetor.Activity.NewLeedOngoing;
import com.weldetor.Activity.RecyclerItemClickListener;
import com.weldetor.Adapter.NewTasksAdapterOffline;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.R;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Utility.CommonMethods;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CRMFormOngoingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Scroll figures from the layout manager, recomputed on every scroll event to decide when the
     * next page is due.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    LinearLayoutManager layoutManager;
    /**
     * Static, so the paging gate is shared by every instance of this fragment; Filldata sets it to
     * true and the scroll listener clears it before asking for a page.
     */
    public static boolean loading;
    public static int count;
    NetworkInfo activeNetwork;
    ConnectivityManager cm;
    int clickPosition = 0;
    /**
     * Number of pending-upload rows at the head of mData; the scroll listener subtracts it so the
     * query offset counts only rows from GetDueUpComingTasks.
     */
    int pendingCount = 0;
    AsSqlLite objSql;
    SwipeRefreshLayout swipeLayout;
    CommonMethods objCmn = new CommonMethods();
    RecyclerView navrecyclerview;
    RelativeLayout rlmsgs;
    ArrayList<NewLeadsPL> mData;
    NewTasksAdapterOffline adapter;
    /**
     * Task type passed to every query and count call and to the filter screen; nothing in this
     * fragment changes it from 0.
     */
    int type = 0;
    String SearchText = "";
    SearchView mSearchView;
    /**
     * Index in mData of the long-pressed row, read later by saveSchedule after the dialog or
     * pickers finish.
     */
    int SlectedPosition = 0;
    ImageView imgfilter;
    String Fromdate = "";
    String Todate = "";
    TextView txtongoingCount;
    ArrayList<String> ObjEmpLst = new ArrayList<>();
    ArrayList<String> ObjDispostionLst = new ArrayList<>();
    /**
     * TSR of the long-pressed row, sent as StageSr in the reschedule request parameters.
     */
    String STGSR = "";


    /**
     * Loads the first page before the adapter exists, so the adapter starts with the rows already
     * in mData. It also wires the search view, filter icon and count label of the parent, which
     * must be a TaksNFragment or the cast throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crmform, container, false);
        objSql = new AsSqlLite(getActivity());
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        FloatingActionButton fbadd = (FloatingActionButton) view.findViewById(R.id.fbadd);
        FloatingActionButton fbfilter = (FloatingActionButton) view.findViewById(R.id.fbfilter);
        // Neither add nor filter button is used on this tab; filtering goes through the parent's
        // imgfilter instead.
        fbadd.setVisibility(View.GONE);
        fbfilter.setVisibility(View.GONE);
        rlmsgs = (RelativeLayout) view.findViewById(R.id.rlmsgs);
        navrecyclerview = (RecyclerView) view.findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(getActivity());
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.setNestedScrollingEnabled(false);

        mData = new ArrayList<NewLeadsPL>();
        FilldataOffline();
        Filldata(0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("UpdateUI");
        // Receives "UpdateUI" broadcasts; the matching unregister is in onDestroy.
        getActivity().registerReceiver(UpdateUi, filter);

        // mData is handed to the adapter, so later clear and add calls on mData change what the
        // adapter shows once it is notified.
        adapter = new NewTasksAdapterOffline(getActivity(), mData, 20);
        navrecyclerview.setAdapter(adapter);
        navrecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a tap on a position that a reload has just removed.
                if (mData.size() > position) {
                    Intent in = new Intent(getActivity(), NewLeedOngoing.class);
                    in.putExtra("type", "0");
                    in.putExtra("model", mData.get(position));
                    startActivity(in);
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                if (mData.size() > position) {
                    // Only rows with a non-empty TSR can be rescheduled, since TSR becomes the
                    // StageSr sent by saveSchedule.
                    if (!mData.get(position).TSR.equals("")) {
                        STGSR = mData.get(position).TSR;
                        SlectedPosition = position;
                        filterreminder(position);
                    }
                }
            }
        }));
        navrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // load the next page once the end of the list is reached
                if (loading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Requires the first visible row to be past the top, so a list short
                        // enough to fit on screen does not keep loading pages.
                        if (pastVisiblesItems > 0) {
                            loading = false;
                            // Appends the next page: the current list size less the pending rows
                            // is the offset handed to the query, so with 20 tasks shown the next
                            // page starts at task 20.
                            // Clearing the flag first keeps further scroll events from asking for
                            // the same page again; Filldata sets it back to true once it has run.
                            int start = mData.size();
                            Filldata(start - pendingCount);
                            adapter.notifyItemRangeInserted(start, mData.size() - start);
                        }
                    }
                }
            }
        });
        TaksNFragment parentFragment = (TaksNFragment) getParentFragment();
        txtongoingCount = parentFragment.txtongoingCount;
        // The label shows the total count for the current type, search text and filters, not the
        // number of rows loaded into mData.
        txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");

        mSearchView = parentFragment.mSearchView;
        // Opening the search box stretches it to the parent's left edge, and closing it removes
        // that rule again; returning false lets SearchView collapse as usual.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mSearchView.setLayoutParams(params);
                return false;
            }
        });

        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mSearchView.setLayoutParams(params);
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Submit does nothing more, since the list already follows every text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke restarts from the first page, so rows fetched by earlier
                // scrolling are dropped.
                mData.clear();
                SearchText = s;
                FilldataOffline();
                Filldata(0);
                adapter.notifyDataSetChanged();
                txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");
                return true;
            }
        });
        imgfilter = parentFragment.imgfilter;
        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), FilterNewActivityReport.class);
                // The current filters are passed in so the filter screen opens with them; the
                // disposition list travels under the key "ObjDepartmentLst".
                in.putExtra("ObjEmpLst", ObjEmpLst);
                in.putExtra("ObjDepartmentLst", ObjDispostionLst);
                in.putExtra("Fromdate", Fromdate);
                in.putExtra("Todate", Todate);
                in.putExtra("type", "" + type);
                startActivityForResult(in, 206);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        });
        return view;
    }

    /**
     * Takes the filters back from the screen started with request code 206 and rebuilds the list
     * and count with them. Anything other than RESULT_OK with extras leaves the current filters as
     * they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CheckFilterData", "CheckFilterData");
        if (requestCode == 206) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Fromdate = extras.getString("Fromdate");
                        Todate = extras.getString("Todate");
                        ObjEmpLst = (ArrayList<String>) extras.getSerializable("ObjEmpLst");
                        ObjDispostionLst = (ArrayList<String>) extras.getSerializable("ObjDepartmentLst");
                        mData.clear();
                        FilldataOffline();
                        Filldata(0);
                        adapter.notifyDataSetChanged();
                        txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");
                    }
                }
            }
        }
    }

    /**
     * Appends every row from getPendingUploads to mData and records how many there are in
     * pendingCount. Columns 7, 10 and 25 to 29 are read but not used; columns 34 to 37 may be null
     * and default to an empty string.
     */
    public void FilldataOffline() {
        Cursor mCursor = null;
        try {
            mCursor = objSql.getPendingUploads();
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    String CompanyName = mCursor.getString(0);
                    String MobileNo = mCursor.getString(1);
                    String PhoneNo = mCursor.getString(2);
                    String FirstName = mCursor.getString(3);
                    String TicketNo = mCursor.getString(4);
                    String Subject = mCursor.getString(5);
                    String stage1 = mCursor.getString(6);
                    mCursor.getString(7);
                    String ActiveStage = mCursor.getString(8);
                    String monetaryValue = mCursor.getString(9);
                    mCursor.getString(10);
                    String LastName = mCursor.getString(11);
                    String TSR = mCursor.getString(12);
                    String Disposition = mCursor.getString(13);
                    String DispositionSr = mCursor.getString(14);
                    String AppTicketNo = mCursor.getString(15);
                    String EmailID = mCursor.getString(16);
                    String LeadID = mCursor.getString(17);
                    String Category = mCursor.getString(18);
                    String Descr = mCursor.getString(19);
                    String customFields = mCursor.getString(20);
                    String customValues = mCursor.getString(21);
                    String AssignedTo = mCursor.getString(22);
                    String AssignDate = mCursor.getString(23);
                    String Status = mCursor.getString(24);
                    mCursor.getString(25);
                    mCursor.getString(26);
                    mCursor.getString(27);
                    mCursor.getString(28);
                    mCursor.getString(29);
                    String mFrom = mCursor.getString(30);
                    String Strauid = mCursor.getString(31);
                    String duedate = mCursor.getString(32);
                    String isonhold = mCursor.getString(33);
                    String islocked = "";
                    if (mCursor.getString(34) != null) {
                        islocked = mCursor.getString(34);
                    }
                    String categoryname = "";
                    if (mCursor.getString(35) != null) {
                        categoryname = mCursor.getString(35);
                    }
                    String LeadValue = "";
                    if (mCursor.getString(36) != null) {
                        LeadValue = mCursor.getString(36);
                    }
                    // a locked entry passes its lock flag instead of the value from column 36
                    String closedby = LeadValue;
                    if (islocked.equals("1")) {
                        closedby = islocked;
                    }
                    String extraInfo = "";
                    if (mCursor.getString(37) != null) {
                        extraInfo = mCursor.getString(37);
                    }
                    // Fields that this list does not fill are passed as empty strings; the
                    // argument order must match the NewLeadsPL constructor.
                    NewLeadsPL obj = new NewLeadsPL(LastName, TicketNo, monetaryValue, TSR, FirstName, Disposition, Descr, CompanyName, MobileNo, DispositionSr, EmailID, AppTicketNo, "", "", "", "", "", "", "", "", "", "", customFields, "", "", Category, duedate, PhoneNo, "", "", ActiveStage, LeadID, customValues, stage1, AssignedTo, Status, Subject, AssignDate, mFrom, Strauid, isonhold, categoryname, closedby, extraInfo, "");
                    mData.add(obj);
                }
                while (mCursor.moveToNext());
            }
        } catch (Exception ex) {

        }
        pendingCount = mData.size();
    }

    /**
     * Appends one page of due and upcoming tasks starting at startpoint, reading the same column
     * layout as FilldataOffline. After a query that does not throw it re-enables paging and shows
     * either the list or the empty message according to the total size of mData, pending rows
     * included.
     */
    public void Filldata(int startpoint) {
        Cursor mCursor = null;
        try {
            mCursor = objSql.GetDueUpComingTasks(startpoint, type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate);
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    String CompanyName = mCursor.getString(0);
                    String MobileNo = mCursor.getString(1);
                    String PhoneNo = mCursor.getString(2);
                    String FirstName = mCursor.getString(3);
                    String TicketNo = mCursor.getString(4);
                    String Subject = mCursor.getString(5);
                    String stage1 = mCursor.getString(6);
                    mCursor.getString(7);
                    String ActiveStage = mCursor.getString(8);
                    String monetaryValue = mCursor.getString(9);
                    mCursor.getString(10);
                    String LastName = mCursor.getString(11);
                    String TSR = mCursor.getString(12);
                    String Disposition = mCursor.getString(13);
                    String DispositionSr = mCursor.getString(14);
                    String AppTicketNo = mCursor.getString(15);
                    String EmailID = mCursor.getString(16);
                    String LeadID = mCursor.getString(17);
                    String Category = mCursor.getString(18);
                    String Descr = mCursor.getString(19);
                    String customFields = mCursor.getString(20);
                    String customValues = mCursor.getString(21);
                    String AssignedTo = mCursor.getString(22);
                    String AssignDate = mCursor.getString(23);
                    String Status = mCursor.getString(24);
                    mCursor.getString(25);
                    mCursor.getString(26);
                    mCursor.getString(27);
                    mCursor.getString(28);
                    mCursor.getString(29);
                    String mFrom = mCursor.getString(30);
                    String Strauid = mCursor.getString(31);
                    String duedate = mCursor.getString(32);
                    String isonhold = mCursor.getString(33);
                    String islocked = "";
                    if (mCursor.getString(34) != null) {
                        islocked = mCursor.getString(34);
                    }
                    String categoryname = "";
                    if (mCursor.getString(35) != null) {
                        categoryname = mCursor.getString(35);
                    }
                    String LeadValue = "";
                    if (mCursor.getString(36) != null) {
                        LeadValue = mCursor.getString(36);
                    }
                    // a locked entry passes its lock flag instead of the value from column 36
                    String closedby = LeadValue;
                    if (islocked.equals("1")) {
                        closedby = islocked;
                    }
                    String extraInfo = "";
                    if (mCursor.getString(37) != null) {
                        extraInfo = mCursor.getString(37);
                    }
                    NewLeadsPL obj = new NewLeadsPL(LastName, TicketNo, monetaryValue, TSR, FirstName, Disposition, Descr, CompanyName, MobileNo, DispositionSr, EmailID, AppTicketNo, "", "", "", "", "", "", "", "", "", "", customFields, "", "", Category, duedate, PhoneNo, "", "", ActiveStage, LeadID, customValues, stage1, AssignedTo, Status, Subject, AssignDate, mFrom, Strauid, isonhold, categoryname, closedby, extraInfo, "");
                    mData.add(obj);
                }
                while (mCursor.moveToNext());
                Log.d("Checkdata", "Checkdata: " + mData.size());
            }
            // Set even when the page returned no rows, so a later scroll can query again.
            loading = true;
            if (mData.size() == 0) {
                rlmsgs.setVisibility(View.VISIBLE);
                navrecyclerview.setVisibility(View.GONE);
            } else {
                rlmsgs.setVisibility(View.GONE);
                navrecyclerview.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * With no extras the broadcast asks for a reload plus a background sync: the list is rebuilt
     * and, if a network is connected or connecting and GetNewCrmTasks is not running, that service
     * is started. With a "Resultsts" extra the sync has finished, so the refresh spinner stops and
     * the list and count label are rebuilt; other extras are ignored.
     */
    BroadcastReceiver UpdateUi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    mData.clear();
                    FilldataOffline();
                    Filldata(0);
                    adapter.notifyDataSetChanged();
                    cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                    if (isConnected) {
                        if (objCmn.isMyServiceRunninglogs(GetNewCrmTasks.class, getActivity()) == false) {
                            Intent j = new Intent(Intent.ACTION_SYNC, null, getActivity(), GetNewCrmTasks.class);
                            getActivity().startService(j);
                        }
                    }
                } else {
                    String str = extras.getString("Resultsts");
                    if (str != null) {
                        swipeLayout.setRefreshing(false);
                        mData.clear();
                        FilldataOffline();
                        Filldata(0);
                        adapter.notifyDataSetChanged();
                        txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Unregisters the broadcast receiver; the exception from a receiver that is no longer
     * registered is ignored.
     */
    @Override
    public void onDestroy() {
        try {
            getActivity().unregisterReceiver(UpdateUi);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Pull-to-refresh only starts the sync service; the spinner keeps running until an "UpdateUI"
     * broadcast carrying "Resultsts" arrives and clears it.
     */
    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        try {
            if (objCmn.isMyServiceRunninglogs(GetNewCrmTasks.class, getActivity()) == false) {
                Intent j = new Intent(Intent.ACTION_SYNC, null, getActivity(), GetNewCrmTasks.class);
                getActivity().startService(j);
            }
        } catch (Exception s) {

        }
    }

    /**
     * Reads the row's asDt into mYear through mMinute to use as picker defaults, then offers four
     * fixed delays from now or a custom date and time. If the date yields fewer than five parts,
     * the fields keep their earlier values.
     */
    public void filterreminder(int Position) {
        try {
            String datetext = objCmn.convertDatetimeFor(mData.get(Position).asDt, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd-HH-mm");
            String[] parts = datetext.split("-");
            if (parts.length > 4) {
                mYear = Integer.parseInt(parts[0]);
                // Calendar and DatePickerDialog count months from 0, so a month part of "03" is
                // stored as 2.
                mMonth = Integer.parseInt(parts[1]) - 1;
                mDay = Integer.parseInt(parts[2]);
                mHour = Integer.parseInt(parts[3]);
                mMinute = Integer.parseInt(parts[4]);
            }

            String arr[] = new String[]{"After 1 Hour", "After 3 Hours", "After 1 Day", "After 1 Week", "Custom Date"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.select_dialog_item, arr);
            AlertDialog.Builder suggestdia = new AlertDialog.Builder(getActivity());

            String Name = mData.get(Position).Name;
            String mobile = mData.get(Position).mobile;

            String username = "";
            // Falls back to the mobile number when the name is null or empty.
            if (Name != null && Name != "" && Name.length() > 0) {
                username = Name;
            } else {
                username = mobile;
            }
            suggestdia.setTitle("Reschedule for " + username);
            suggestdia.setAdapter(adapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each fixed option adds to the current time; the formatter drops seconds and
                    // ":00" is appended, giving the "yyyy-MM-dd HH:mm:ss" shape used by
                    // saveSchedule.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (which == 0) {
                        Calendar datetoSet = Calendar.getInstance();
                        datetoSet.add(Calendar.HOUR_OF_DAY, 1);
                        String Dt = df.format(datetoSet.getTime()) + ":00";
                        saveSchedule(Dt);
                    } else if (which == 1) {
                        Calendar datetoSet = Calendar.getInstance();
                        datetoSet.add(Calendar.HOUR_OF_DAY, 3);
                        String Dt = df.format(datetoSet.getTime()) + ":00";
                        saveSchedule(Dt);
                    } else if (which == 2) {
                        Calendar datetoSet = Calendar.getInstance();
                        datetoSet.add(Calendar.DATE, 1);
                        String Dt = df.format(datetoSet.getTime()) + ":00";
                        saveSchedule(Dt);
                    } else if (which == 3) {
                        Calendar datetoSet = Calendar.getInstance();
                        datetoSet.add(Calendar.DATE, 7);
                        String Dt = df.format(datetoSet.getTime()) + ":00";
                        saveSchedule(Dt);
                    } else if (which == 4) {
                        // The custom option continues through setdateCustom and then setTimeCustom
                        // before saveSchedule runs.
                        setdateCustom();
                    }
                }
            });
            AlertDialog suggestdialog = suggestdia.create();
            suggestdialog.show();
        } catch (Exception ex) {

        }
    }

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Opens a date picker that starts on the task's stored date and continues to the time picker
     * once a date is set.
     */
    public void setdateCustom() {
        try {
            DatePickerDialog mDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The picker's month is 0-based, so one is added before it reaches
                    // setTimeCustom, which expects 1 to 12.
                    setTimeCustom(day, month + 1, year);
                }
            }, mYear, mMonth, mDay);
            try {
                // Formatting today as "dd/MM/yyyy" and parsing it back drops the time of day, so
                // the minimum is the start of today and today itself stays selectable.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentDateandTime = sdf.format(new Date());
                sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date E = null;
                E = sdf.parse(currentDateandTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(E);
                mDate.getDatePicker().setMinDate(cal.getTimeInMillis());
            } catch (Exception s) {

            }
            mDate.show();
        } catch (Exception e) {

        }
    }

    /**
     * Opens a time picker on mHour and mMinute in 12-hour mode, then builds a "year-month-day
     * hour:minute:00" string from the chosen values and saves it.
     */
    public void setTimeCustom(final int day, final int month, final int year) {
        try {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    try {
                        new AsSqlLite(getActivity().getApplicationContext());
                        String Date;
                        // Only the month gets a leading zero; day, hour and minute are used as
                        // given, so 9 and 5 are written as "9:5:00". The string then goes through
                        // convertDatetimeFor with the same input and output pattern before saving.
                        if (month < 10) {
                            Date = year + "-0" + month + "-" + day + " " + hourOfDay + ":" + minute + ":00";
                        } else {
                            Date = year + "-" + month + "-" + day + " " + hourOfDay + ":" + minute + ":00";
                        }
                        String Dt = objCmn.convertDatetimeFor(Date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                        saveSchedule(Dt);
                    } catch (Exception ex) {

                    }
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Records a reschedule of the row at SlectedPosition to the date Dt, doing nothing if that
     * index is no longer in mData. It writes a new stage row and updates the ticket row in the
     * local database, then reloads the list from the first page.
     */
    public void saveSchedule(String Dt) {
        if (mData.size() > SlectedPosition) {
            CommonMethods.showdialog(getActivity());
            String scheduleurl = "";
            try {
                // Every request value is URL-encoded as UTF-8 so spaces and colons in Dt survive
                // in the query string.
                String requestParam = "baseTokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8") + "&StageSr=" + URLEncoder.encode(STGSR, "UTF-8") + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8") + "&AppointmentDate=" + URLEncoder.encode(Dt, "UTF-8");
                scheduleurl = ServerUrl.of("https://api.example/AppApi/UpdateReminderDate?") + requestParam;
                CommonMethods objCmns = new CommonMethods();
                // The ticket number comes from the row's AppTicketNo, otherwise from the database
                // lookup by TicketNo, otherwise from getRandomString15.
                String TicketNo = mData.get(SlectedPosition).AppTicketNo;
                if (mData.get(SlectedPosition).AppTicketNo.length() == 0) {
                    TicketNo = objSql.GetAppTicketNo(mData.get(SlectedPosition).TicketNo);
                }
                if (TicketNo.length() == 0) {
                    TicketNo = objCmns.getRandomString15();
                }
                // A new value for each call, so each reschedule adds its own stage row.
                String StageSr = objCmns.getRandomString15();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentDateandTime = sdf.format(new Date());
                // The timestamp is made and converted with "yyyy-MM-dd HH:mm".
                String mTimeStampNew = objCmns.convertDatetimeFor(currentDateandTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
                String userID = objSql.getuserId();
                objSql.insTicketsStageTB(TicketNo, StageSr, mData.get(SlectedPosition).TicketNo, mData.get(SlectedPosition).TicketTypeID, mData.get(SlectedPosition).Disposition, mData.get(SlectedPosition).DispositionSr, "3", mData.get(SlectedPosition).ActiveStage, userID, mData.get(SlectedPosition).ActiveStage, Dt, "", mTimeStampNew, 1, 0, 1);
                String stanmeNew = objSql.GetStagesNameTB(mData.get(SlectedPosition).ActiveStage);
                String mName = objSql.getAgentName(userID);
                // The ticket row is keyed by the task's TSR and gets the new date Dt with the
                // "HOLD" status, keeping the same stage and disposition.
                objSql.UpdateTicketTB(mData.get(SlectedPosition).TSR, mData.get(SlectedPosition).Disposition, mTimeStampNew, "", "", mData.get(SlectedPosition).ActiveStage, stanmeNew, mName, userID, mTimeStampNew, "", "", "1", "3", mData.get(SlectedPosition).CurrentStageNo, "1", "0", mData.get(SlectedPosition).DispositionSr, mData.get(SlectedPosition).TicketNo, TicketNo, "HOLD", Dt);
                // Reloaded from the first page because the rescheduled task's date changed and it
                // may now sort or filter differently.
                mData.clear();
                FilldataOffline();
                Filldata(0);
                adapter.notifyDataSetChanged();
                CommonMethods.hidedialog();
            } catch (Exception ex) {

            }
        }
    }
}
