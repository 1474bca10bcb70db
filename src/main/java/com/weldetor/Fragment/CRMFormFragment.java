/*
 * Lists CRM form records from the local SQLite store in a paged RecyclerView and lets the user
 * search, filter, refresh, open, reschedule or reassign them. Pending rows from getCrmFormPending
 * always sit at the head of objlogs, and paged rows from getCrmForm follow them. onCreateView
 * wires up the parent fragment's search view, the swipe refresh, a "Getcrm" broadcast receiver,
 * the row tap and long-press handlers, the add and filter buttons and an end-of-list scroll
 * listener. The search, broadcast, filter result and scroll paths all reload through filldata, and
 * pendingCount with the loaging flag keeps paging offsets in step. A long press stores the row
 * index in pos, which the reschedule, reassign and custom date/time methods read later when they
 * write updates through AsSqlLite and rebuild the list.
 */
package com.weldetor.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldetor.Activity.CRMForm;
import com.weldetor.Activity.ChooserActivity;
import com.weldetor.Activity.FilterClass;
import com.weldetor.Activity.UserCRMFormFieldsActivity;
import com.weldetor.Adapter.OfflineCrmFormAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.OfflineCrmformPL;
import com.weldetor.Model.TeamPL;
import com.weldetor.R;
import com.weldetor.Service.GetCrmForm;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.DividerItemDecoration;
import com.weldetor.Utility.RecyclerTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnRefreshListener so a swipe calls onRefresh, which only starts the sync service; the
 * list itself is reloaded in UpdatGetcrm when a "Getcrm" broadcast arrives.
 */
public class CRMFormFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreateView over the same objlogs instance, so changes made to objlogs show only
     * after the notify calls at the end of filldata.
     */
    OfflineCrmFormAdapter adapter;
    AsSqlLite objSql;
    /**
     * Backing list shared with the adapter: pending rows fill indices 0 to pendingCount-1 and
     * paged rows follow. filldata clears and refills this same instance rather than replacing it,
     * because the adapter keeps the reference.
     */
    ArrayList<OfflineCrmformPL> objlogs;
    LinearLayoutManager mLayoutManager;
    SearchView searchView;
    ViewPager pager;
    RelativeLayout rlmsgs;
    RecyclerView recycler_first;
    FloatingActionButton fbadd;
    FloatingActionButton fbfilter;
    TextView txttasks;
    LinearLayout lnrwifi;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    boolean isConnected;
    SearchView mSearchView;
    /**
     * Passed to both cursor queries and sent to the filter screen as a string; every reschedule
     * and reassign path sets it back to 1 before reloading.
     */
    public int rmdtype = 1;
    /**
     * Current query from the parent's SearchView, passed to both the pending and the paged query;
     * it stays empty until the user types.
     */
    String Searchtext = "";
    /**
     * Scratch values that the scroll listener refreshes from the layout manager on every scroll
     * event.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    View tab1, tab2;
    /**
     * Paging guard: the scroll listener sets it false before it requests a page, and filldata sets
     * it true only after a load completes, so one burst of scroll events triggers a single page
     * request. If a load throws first, it stays false until a later filldata call finishes.
     */
    boolean loaging = true;
    /**
     * Count of pending rows at the head of objlogs, set on each reset. The scroll listener
     * subtracts it so the paging offset counts only getCrmForm rows: with 3 pending and 20 paged
     * rows the next offset is 20.
     */
    int pendingCount = 0;
    /**
     * Read once in onCreateView; the update paths call objSql.getuserId() directly instead of
     * reading this field.
     */
    String UserId = "";
    CommonMethods objcm = new CommonMethods();

    /**
     * Filter values start empty and are replaced only by the filter screen result in
     * onActivityResult. They go to getCrmForm only, so pending rows are not narrowed by them.
     */
    String strfromdate = "";
    String strtodate = "";
    String strTelecode = "";

    /**
     * objassignto holds display names and objassigntoId holds the ids at the same indexes, with a
     * placeholder at index 0, so spinner position 0 always means nothing chosen.
     */
    ArrayList<String> objassignto = new ArrayList<>();
    ArrayList<String> objdepartment = new ArrayList<>();
    ArrayList<String> objassigntoId = new ArrayList<>();
    ArrayList<String> objdepartmentId = new ArrayList<>();
    /**
     * Kept index-aligned with the name/id lists above. ReassignReminder reads lstagent and
     * lstDepartment by spinner position, so all three lists must be added to in the same order.
     */
    List<TeamPL> lstDepartment = new ArrayList<>();
    List<TeamPL> lstagent = new ArrayList<>();

    SwipeRefreshLayout swipeLayout;
    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        try {
            boolean s = objcm.isMyServiceRunninglogs(GetCrmForm.class, getActivity());

            if (s == false) {
                Intent svc1 = new Intent(Intent.ACTION_SYNC, null, getActivity(), GetCrmForm.class);
                getActivity().startService(svc1);
            }
        } catch (Exception e) {

        }
    }
    /**
     * Registered on the activity for the "Getcrm" action in onCreateView and unregistered in
     * onDestroy. Each broadcast rebuilds the list from offset 0 and then stops the swipe spinner.
     */
    BroadcastReceiver UpdatGetcrm = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("CheckCrmForm", "CheckCrmForm: rec ");
                // A reset, not an append, so a sync result replaces the whole list and restarts
                // paging at the first page.
                filldata(0);
                swipeLayout.setRefreshing(false);
            } catch (Exception e) {

            }
        }
    };
    /**
     * Appends every row of getCrmFormPending to objlogs without clearing it first. filldata(0)
     * clears the list beforehand and records how many rows this added as pendingCount. It reads
     * the same 14-column layout as filldata, so a change in column order must be made in both
     * places.
     */
    public void fillpendingrmdr() {
        String id;
        String Rid;
        String FormId;
        String FormName;
        String Shedulingdate;
        String valuesr;
        String AssignTo;
        String name;
        String Status;
        String ReminderCount;
        String cName;
        String cMobile;
        String remarks;
        String lstatus;
        String department;
        // Offset 0 is fixed here, so pending rows are never paged; the whole pending result is
        // loaded on every reset. The date and telecode filters are not passed.
        Cursor cur = objSql.getCrmFormPending(0, Searchtext, this.rmdtype);
        if (cur != null && cur.moveToFirst()) {
            do {

                id = cur.getString(0);
                Rid = cur.getString(1);
                FormId = cur.getString(2);
                FormName = cur.getString(3);
                Shedulingdate = cur.getString(4);

                // Nullable text columns default to "" so the model never receives null for them;
                // columns 0 to 4 and Status (column 7) are copied as they come.
                valuesr = "";
                if (cur.getString(5) != null)
                    valuesr = cur.getString(5);

                AssignTo = "";
                name = "";
                if (cur.getString(6) != null) {
                    AssignTo = cur.getString(6);
                    // An AssignTo value of "2" is shown as "Everyone"; any other value is looked
                    // up with getAgentName, which is one extra query per row.
                    name = AssignTo.equals("2") ? "Everyone" : objSql.getAgentName(AssignTo);
                }
                Status = cur.getString(7);
                // A null reminder count becomes "0" instead of "", so the field always holds a
                // number string.
                ReminderCount = "0";
                if (cur.getString(8) != null)
                    ReminderCount = cur.getString(8);

                cName = "";
                if (cur.getString(9) != null)
                    cName = cur.getString(9);

                cMobile = "";
                if (cur.getString(10) != null)
                    cMobile = cur.getString(10);

                remarks = "";
                if (cur.getString(11) != null)
                    remarks = cur.getString(11);

                lstatus = "";
                if (cur.getString(12) != null)
                    lstatus = cur.getString(12);

                department = "";
                if (cur.getString(13) != null)
                    department = cur.getString(13);
                // The argument order differs from the column order: the looked-up name goes last,
                // after department.
                OfflineCrmformPL p = new OfflineCrmformPL(id, Rid, FormId, FormName, Shedulingdate, valuesr, AssignTo, Status, ReminderCount, cName, cMobile, remarks, lstatus, department, name);
                objlogs.add(p);
            }
            while (cur.moveToNext());

        }
        // The cursor is closed on every path, including when it has no rows.
        if (cur != null)
            cur.close();
    }

    /**
     * j is the paging offset. When j is 0 the list is rebuilt: it is cleared, the pending rows are
     * added first, then the first page of getCrmForm. Any other j appends the page starting at
     * that offset. The scroll listener passes objlogs.size() minus the pending rows as j, so each
     * page continues where the last one ended.
     */
    public void filldata(int j) {

        try {

            // Reset path: the pending rows go in first, and pendingCount is captured before any
            // paged row is added so it counts only them.
            if (j == 0) {
                objlogs.clear();
                fillpendingrmdr();
                pendingCount = objlogs.size();
            }

            String id;
            String Rid;
            String FormId;
            String FormName;
            String Shedulingdate;
            String valuesr;
            String AssignTo;
            String name;
            String Status;
            String ReminderCount;
            String cName;
            String cMobile;
            String remarks;
            String lstatus;
            String department;

            // Only this query receives the telecode and date filters; j is the offset into its
            // result, not into objlogs.
            Cursor cur = objSql.getCrmForm(j, Searchtext, this.rmdtype, this.strTelecode, this.strfromdate, this.strtodate);
            // Index of the last row before this page, or -1 when the list is empty. Example: with
            // 25 rows it is 24, and a 20-row page then reports notifyItemRangeInserted(25, 20).
            int lastposition = objlogs.size() - 1;
            if (cur != null && cur.moveToFirst()) {
                do {
                    id = cur.getString(0);
                    Rid = cur.getString(1);
                    FormId = cur.getString(2);
                    FormName = cur.getString(3);
                    Shedulingdate = cur.getString(4);

                    valuesr = "";
                    if (cur.getString(5) != null)
                        valuesr = cur.getString(5);

                    AssignTo = "";
                    name = "";
                    // Same column mapping and null defaults as fillpendingrmdr, so pending and
                    // paged rows look the same to the adapter.
                    if (cur.getString(6) != null) {
                        AssignTo = cur.getString(6);
                        name = AssignTo.equals("2") ? "Everyone" : objSql.getAgentName(AssignTo);
                    }
                    Status = cur.getString(7);
                    ReminderCount = "0";
                    if (cur.getString(8) != null)
                        ReminderCount = cur.getString(8);

                    cName = "";
                    if (cur.getString(9) != null)
                        cName = cur.getString(9);

                    cMobile = "";
                    if (cur.getString(10) != null)
                        cMobile = cur.getString(10);

                    remarks = "";
                    if (cur.getString(11) != null)
                        remarks = cur.getString(11);

                    lstatus = "";
                    if (cur.getString(12) != null)
                        lstatus = cur.getString(12);

                    department = "";
                    if (cur.getString(13) != null)
                        department = cur.getString(13);
                    OfflineCrmformPL p = new OfflineCrmformPL(id, Rid, FormId, FormName, Shedulingdate, valuesr, AssignTo, Status, ReminderCount, cName, cMobile, remarks, lstatus, department, name);
                    objlogs.add(p);
                }
                while (cur.moveToNext());
            }
            if (cur != null)
                cur.close();
            // A reset reports the whole data set as changed. A page load reports the inserted
            // range from the first new index and scrolls to the old last row.
            if (j == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // When the page is empty the inserted count is objlogs.size() - (lastposition + 1)
                // = 0, so the adapter is told of no new rows.
                recycler_first.smoothScrollToPosition(lastposition);
                adapter.notifyItemRangeInserted(lastposition + 1, objlogs.size() - (lastposition + 1));
            }

            Log.d("CheckingSize", "CheckingSize:Id " + objlogs.size());
            // The empty-state message is shown only when both the pending and the paged query
            // returned nothing; otherwise the list is made visible again.
            if (objlogs.size() < 1) {
                Log.d("CheckingSize", "CheckingSize:in ");
                rlmsgs.setVisibility(View.VISIBLE);
                txttasks.setText("No CRM Form Found");
                recycler_first.setVisibility(View.GONE);
            } else {
                rlmsgs.setVisibility(View.GONE);
                recycler_first.setVisibility(View.VISIBLE);
            }

            // Reopens paging for the scroll listener. It sits at the end of the try block, so a
            // load that throws leaves paging closed.
            loaging = true;
        } catch (Exception e) {
            Log.d("CheckingSize", "CheckingSize:error " + e.toString());

        }
    }

    /**
     * Index into objlogs of the last long-pressed row. ReassignReminder, filterreminder and
     * setTimeCustom read objlogs.get(pos) later, so pos is valid only while objlogs keeps the same
     * rows in the same order.
     */
    int pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_crmform, container, false);
        try {
            mSearchView = (SearchView) ((ReminderNFragment) getParentFragment()).v.findViewById(R.id.search);
            // The close listener removes ALIGN_PARENT_LEFT and the search-click listener adds it
            // back, so the search field stretches from the left while open. Returning false keeps
            // SearchView's default close behaviour.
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
                public void onClick(View v) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mSearchView.setLayoutParams(params);
                }
            });
            // Submit and every text change both run callSearch, so each keystroke stores the query
            // and rebuilds the list from offset 0.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    callSearch(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    callSearch(newText);
                    return true;
                }

                public void callSearch(String query) {
                    Log.d("CheckSearch", "CheckSearch: " + query);
                    Searchtext = query;
                    filldata(0);
                }
            });


            // The container is cast to ViewPager, so this fragment is expected to be a page inside
            // one.
            pager = (ViewPager) container;
            rlmsgs = (RelativeLayout) v.findViewById(R.id.rlmsgs);
            txttasks = (TextView) v.findViewById(R.id.txttasks);
            lnrwifi = (LinearLayout) v.findViewById(R.id.lnrwifi);


            recycler_first = (RecyclerView) v.findViewById(R.id.rclrlogs);
            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // The database helper and the list are created before the first filldata call, because
            // filldata reads both.
            objSql = new AsSqlLite(getContext());
            objlogs = new ArrayList<>();
            UserId = objSql.getuserId();
            fbadd = (FloatingActionButton) v.findViewById(R.id.fbadd);

            fbfilter = (FloatingActionButton) v.findViewById(R.id.fbfilter);

            IntentFilter intentFilterF = new IntentFilter();
            intentFilterF.addAction("Getcrm");
            // Registered on the activity rather than the fragment; onDestroy removes it with the
            // matching unregisterReceiver call.
            getActivity().registerReceiver(UpdatGetcrm, intentFilterF);


            // Loads the pending rows and the first page into objlogs. The adapter created next
            // wraps this same list, so it already holds those rows when it is attached.
            filldata(0);
            adapter = new OfflineCrmFormAdapter(getActivity(), objlogs);


            mLayoutManager = new LinearLayoutManager(getContext());
            recycler_first.setLayoutManager(mLayoutManager);
            recycler_first.setItemAnimator(new DefaultItemAnimator());

            recycler_first.addItemDecoration(new DividerItemDecoration(getContext(), null));
            recycler_first.setAdapter(adapter);
            // A tap opens UserCRMFormFieldsActivity for the tapped row, passing its Id as "sr"
            // along with its valuesr, FormId and FormName.
            recycler_first.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler_first, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                    try {


                        Intent i = new Intent(getActivity(), UserCRMFormFieldsActivity.class);

                        i.putExtra("sr", objlogs.get(position).Id);
                        i.putExtra("valuesr", objlogs.get(position).valuesr);
                        i.putExtra("FormID", objlogs.get(position).FormId);
                        i.putExtra("title", objlogs.get(position).FormName);

                        startActivity(i);

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onLongClick(View view, final int position) {

                    // The index is stored before the check so the dialog options, and the methods
                    // they call, act on this row.
                    pos = position;
                    // The action menu opens only for rows with a non-empty valuesr; a long press
                    // on other rows does nothing.
                    if (objlogs.size() >= position && !objlogs.get(position).valuesr.equals("")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.crmformeditdilog);

                        final TextView txtsubheading = (TextView) dialog.findViewById(R.id.txtsubheading);
                        final TextView txtreschedule = (TextView) dialog.findViewById(R.id.txtreschedule);

                        String cname = "";
                        if (objlogs.get(position).cName != "" && objlogs.get(position).cName != null) {
                            cname = objlogs.get(position).cName;
                        }
                        String cMobile = objlogs.get(position).cMobile;
                        // The heading shows the customer name and falls back to the mobile number
                        // when the name is empty.
                        txtsubheading.setText(cname == null || cname == "" || cname.length() <= 0 ? cMobile : cname);


                        txtreschedule.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each menu option hides the menu dialog first and then runs its
                                // action against the row at pos.
                                dialog.hide();
                                filterreminder();
                            }
                        });
                        final TextView txtreassign = (TextView) dialog.findViewById(R.id.txtreassign);
                        txtreassign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.hide();
                                ReassignReminder();
                            }
                        });
                        final TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
                        txtedit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.hide();

                                Log.d("CheckLogsId", "CheckLogsId: " + objlogs.get(position).Rid);
                                // Edit, escalate, converted, lost, review and follow-up all open
                                // ChooserActivity with the row's mobile, Rid as CallId, "Rmder"
                                // and Status. They differ only in RmdType: edit sends none, and
                                // the others send "2", "4", "5", "6" and "1". All use request code
                                // 2, which onActivityResult does not handle.
                                Intent intent = new Intent(getActivity(), ChooserActivity.class);
                                intent.putExtra("Mobile", objlogs.get(position).cMobile);
                                intent.putExtra("CallId", objlogs.get(position).Rid);
                                intent.putExtra("ClickType", "Rmder");
                                intent.putExtra("ServiceType", objlogs.get(position).Status);
                                startActivityForResult(intent, 2);
                            }
                        });
                        final TextView txtescalate = (TextView) dialog.findViewById(R.id.txtescalate);
                        txtescalate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.hide();

                                Intent intent = new Intent(getActivity(), ChooserActivity.class);
                                intent.putExtra("Mobile", objlogs.get(position).cMobile);
                                intent.putExtra("CallId", objlogs.get(position).Rid);
                                intent.putExtra("ClickType", "Rmder");
                                intent.putExtra("ServiceType", objlogs.get(position).Status);
                                intent.putExtra("RmdType", "2");
                                startActivityForResult(intent, 2);
                            }
                        });

                        final TextView txtconverted = (TextView) dialog.findViewById(R.id.txtconverted);
                        txtconverted.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.hide();

                                Intent intent = new Intent(getActivity(), ChooserActivity.class);
                                intent.putExtra("Mobile", objlogs.get(position).cMobile);
                                intent.putExtra("CallId", objlogs.get(position).Rid);
                                intent.putExtra("ClickType", "Rmder");
                                intent.putExtra("ServiceType", objlogs.get(position).Status);
                                intent.putExtra("RmdType", "4");
                                startActivityForResult(intent, 2);
                            }
                        });


                        final TextView txtlost = (TextView) dialog.findViewById(R.id.txtlost);
                        txtlost.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.hide();

                                Intent intent = new Intent(getActivity(), ChooserActivity.class);
                                intent.putExtra("Mobile", objlogs.get(position).cMobile);
                                intent.putExtra("CallId", objlogs.get(position).Rid);
                                intent.putExtra("ClickType", "Rmder");
                                intent.putExtra("ServiceType", objlogs.get(position).Status);
                                intent.putExtra("RmdType", "5");
                                startActivityForResult(intent, 2);
                            }
                        });

                        final TextView txtreview = (TextView) dialog.findViewById(R.id.txtreview);
                        txtreview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.hide();

                                Intent intent = new Intent(getActivity(), ChooserActivity.class);
                                intent.putExtra("Mobile", objlogs.get(position).cMobile);
                                intent.putExtra("CallId", objlogs.get(position).Rid);
                                intent.putExtra("ClickType", "Rmder");
                                intent.putExtra("ServiceType", objlogs.get(position).Status);
                                intent.putExtra("RmdType", "6");
                                startActivityForResult(intent, 2);
                            }
                        });

                        final TextView txtfollow = (TextView) dialog.findViewById(R.id.txtfollow);
                        txtfollow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.hide();

                                Intent intent = new Intent(getActivity(), ChooserActivity.class);
                                intent.putExtra("Mobile", objlogs.get(position).cMobile);
                                intent.putExtra("CallId", objlogs.get(position).Rid);
                                intent.putExtra("ClickType", "Rmder");
                                intent.putExtra("ServiceType", objlogs.get(position).Status);
                                intent.putExtra("RmdType", "1");
                                startActivityForResult(intent, 2);
                            }
                        });

                        dialog.show();
                    }
                }
            }));
            fbadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens CRMForm to create a new record; this fragment does not reload its list
                    // when that screen returns.
                    Intent myIntent = new Intent(getActivity(), CRMForm.class);
                    startActivity(myIntent);
                }
            });

            fbfilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current filters and rmdtype to FilterClass under request code 206;
                    // the chosen values come back through onActivityResult.
                    Intent in = new Intent(getActivity(), FilterClass.class);
                    in.putExtra("strTelecode", strTelecode);
                    in.putExtra("strfromdate", strfromdate);
                    in.putExtra("strtodate", strtodate);
                    in.putExtra("rmdtype", "" + rmdtype);
                    startActivityForResult(in, 206);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            });

            // Loads the next page once the list is scrolled to its end
            recycler_first.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView,
                                       int dx, int dy) {
                    try {
                        // Trigger example: 5 children visible starting at position 15 out of 20
                        // items gives 5 + 15 >= 20, so the next page is requested.
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        if (loaging) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Requiring a first visible position above 0 stops a list that
                                // fits on one screen from requesting pages on small scrolls.
                                if (pastVisiblesItems > 0) {
                                    loaging = false;
                                    // Offset = rows in objlogs minus the pending rows; 23 rows
                                    // with 3 pending requests offset 20.
                                    filldata(objlogs.size() - pendingCount);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception er) {
            Log.d("CheckError", "CheckError: " + er.toString());
        }

        return v;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case (206):
                if (data != null) {
                    (strTelecode) = data.getStringExtra("strTelecode");
                    (strfromdate) = data.getStringExtra("strfromdate");
                    (strtodate) = data.getStringExtra("strtodate");
                    // Reloads from offset 0 so the new filters apply to the first page and paging
                    // restarts.
                    filldata(0);
                    Countupcomming();
                }
                break;
        }
    }

    /**
     * Rebuilds the assignee lists with a placeholder at index 0. Type "A" leaves only the
     * placeholder. "Admin" adds the current user from getuserdetails (name in column 0, id in
     * column 2). Any other value is passed to getAgent, whose rows give the name in column 1 and
     * the id in column 2.
     */
    public void fillAssign(String type) {
        try {

            objassignto.clear();
            objassigntoId.clear();
            lstagent.clear();
            objassignto.add("Assign To");
            objassigntoId.add("Assign To");
            TeamPL obj = new TeamPL("Assign To", "", "", "");
            lstagent.add(obj);
            if (!type.equals("A")) {

                if (type.equals("Admin")) {

                    Cursor adm = objSql.getuserdetails();
                    if (adm != null && adm.moveToFirst()) {
                        objassignto.add(adm.getString(0));
                        objassigntoId.add(adm.getString(2));

                        // For the admin entry, column 2 is passed as both the first and the third
                        // TeamPL argument, and the last argument is empty.
                        TeamPL obj1 = new TeamPL(adm.getString(2), adm.getString(0), adm.getString(2), "");
                        lstagent.add(obj1);
                    }
                } else {
                    Cursor cur = objSql.getAgent(type);
                    if (cur != null && cur.moveToFirst()) {
                        do {
                            objassignto.add(cur.getString(1));
                            objassigntoId.add(cur.getString(2));

                            // Each agent's TeamPL is built from columns 0 to 3. Its UserID is read
                            // back in ReassignReminder at the same index as the assignee spinner
                            // selection.
                            TeamPL obj_team = new TeamPL(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3));
                            lstagent.add(obj_team);
                        } while (cur.moveToNext());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the department lists with a "Department" placeholder at index 0. Each cursor row
     * adds its name (column 1), its id (column 0) and a TeamPL, whose Id later becomes the type
     * argument to fillAssign.
     */
    public void filldepartment() {
        try {
            objdepartment.clear();
            objdepartmentId.clear();
            lstDepartment.clear();
            objdepartment.add("Department");
            objdepartmentId.add("Department");

            TeamPL obj = new TeamPL("Department", "Department", "", "");
            lstDepartment.add(obj);
            Cursor cur = objSql.getDepartmentTeam();
            if (cur != null && cur.moveToFirst()) {
                do {
                    objdepartment.add(cur.getString(1));

                    TeamPL obj_team = new TeamPL(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3));
                    lstDepartment.add(obj_team);

                    objdepartmentId.add(cur.getString(0));

                } while (cur.moveToNext());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Opens a reassign dialog for the row at pos. It starts with only the assignee placeholder,
     * preselects the department found for the row's AssignTo, and fills the assignee spinner
     * whenever a real department is chosen. On Update it writes the new assignee and reloads the
     * list.
     */
    public void ReassignReminder() {
        try {
            fillAssign("A");
            filldepartment();

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Reuses the notes dialog layout and hides its name, reminder heading, sub-spinner and
            // remarks views, leaving the title and the two spinners.
            dialog.setContentView(R.layout.dialogfornotes);

            TextView txtnametitle = (TextView) dialog.findViewById(R.id.txtnametitle);
            txtnametitle.setVisibility(View.GONE);
            TextView txtName = (TextView) dialog.findViewById(R.id.txtName);
            txtName.setVisibility(View.GONE);
            TextView txttitle = (TextView) dialog.findViewById(R.id.txt_title);
            txttitle.setText(objlogs.get(pos).FormName);

            TextView txtremindertitle = (TextView) dialog.findViewById(R.id.txtrmhead);
            txtremindertitle.setVisibility(View.GONE);

            objcm.convertDatetimeFor(objlogs.get(pos).Shedulingdate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy hh:mm a");

            final Spinner spinner_department = (Spinner) dialog.findViewById(R.id.spinner_department);

            Spinner spinnersub = (Spinner) dialog.findViewById(R.id.spinner);
            spinnersub.setVisibility(View.GONE);
            final Spinner spinner_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);

            ArrayAdapter<String> adptr = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, objassignto);

            spinnersub.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spinner_allotedto.setAdapter(adptr);

            ArrayAdapter<String> adpt = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, objdepartment);

            spinnersub.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spinner_department.setAdapter(adpt);
            EditText edit_remarks = (EditText) dialog.findViewById(R.id.edit_remarks);
            edit_remarks.setVisibility(View.GONE);

            TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView txt_reminder = (TextView) dialog.findViewById(R.id.txt_reminder);
            String tid = objSql.getdepartmentName(objlogs.get(pos).AssignTo);

            // objdepartmentId holds ids at the same indexes as the department spinner, so indexOf
            // on the looked-up value gives the position to preselect. The spinner reports that
            // selection to the listener below once it is laid out.
            spinner_department.setSelection(objdepartmentId.indexOf(tid));
            txt_reminder.setText("Update");

            spinner_department.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView,
                                                   View selectedItemView, int position, long id) {
                            // Position 0 is the placeholder; choosing it leaves the assignee
                            // spinner as it was.
                            if (position != 0) {
                                try {
                                    // The chosen department's Id refills the three assignee lists.
                                    // A new adapter is then set on them, and the row's current
                                    // assignee is preselected by its index in objassigntoId.
                                    fillAssign(lstDepartment.get(position).Id);
                                    ArrayAdapter<String> adptr = new ArrayAdapter<String>(getActivity(),
                                            android.R.layout.simple_spinner_dropdown_item, objassignto);


                                    spinner_allotedto.setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    spinner_allotedto.setAdapter(adptr);


                                    int valu = objassigntoId.indexOf(objlogs.get(pos).AssignTo);
                                    spinner_allotedto.setSelection(valu);
                                } catch (Exception ex) {

                                }


                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });
            txt_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either spinner left on its placeholder gets an error mark on its selected
                    // view, and nothing is written until both have a real choice.
                    if (spinner_department.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) spinner_department.getSelectedView();

                        errorText.setError("Select department");

                    } else if (spinner_allotedto.getSelectedItemPosition() == 0) {
                        TextView errorText = (TextView) spinner_allotedto.getSelectedView();

                        errorText.setError("Select assign to");

                    } else {

                        // Reads the assignee id from lstagent at the spinner position, which works
                        // only because lstagent is index-aligned with the spinner's name list.
                        String assignTo = lstagent.get(spinner_allotedto.getSelectedItemPosition()).UserID;
                        String valuesr = objlogs.get(pos).valuesr;

                        String id = objlogs.get(pos).Rid;
                        String rmd = objlogs.get(pos).Shedulingdate;

                        // The existing scheduling time is passed unchanged, so only the assignee
                        // changes. The form log row is updated next, and the record's upload
                        // status is then set to 0 by its valuesr before the reset reload.
                        objSql.UpdateRereminderRemarksCRMFORM(id, rmd, assignTo, objSql.getuserId());

                        objSql.UpdateFormRmrksRechlogs(id, rmd);

                        objSql.UpdatUploadStatus(0, valuesr);
                        dialog.dismiss();

                        rmdtype = 1;

                        filldata(0);
                    }
                }

            });
            dialog.show();
        } catch (Exception es) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Removes the receiver registered in onCreateView; if it was never registered the
            // exception is logged instead of crashing teardown.
            getActivity().unregisterReceiver(this.UpdatGetcrm);
        } catch (Exception e) {
            Log.e("UnRegister", "> " + e.getMessage());
        }
        super.onDestroy();
    }

    public void Countupcomming() {
    }

    /**
     * Seeds mYear to mMinute from the scheduled time of the row at pos, then offers four preset
     * delays and a custom date. The time is reformatted as yyyy-MM-dd-HH-mm, so splitting on "-"
     * yields five numbers.
     */
    public void filterreminder() {
        try {
            String s = objcm.convertDatetimeFor(objlogs.get(pos).Shedulingdate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd-HH-mm");
            String[] d = s.split("-");
            if (d.length > 4) {
                mYear = Integer.parseInt(d[0]);
                // The month is reduced by one because DatePickerDialog takes zero-based months. If
                // fewer than five parts come back, the previous values are kept.
                mMonth = Integer.parseInt(d[1]) - 1;
                mDay = Integer.parseInt(d[2]);
                mHour = Integer.parseInt(d[3]);
                mMinute = Integer.parseInt(d[4]);
            }

            // A second helper on the application context does the reminder and log writes, while
            // the upload-status write still goes through objSql.
            final AsSqlLite obj = new AsSqlLite(getActivity().getApplicationContext());


            final String[] items = new String[]{"After 1 Hour", "After 3 Hours", "After 1 Day",
                    "After 1 Week", "Custom Date"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.select_dialog_item, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            String cname = objlogs.get(pos).cName;
            String cMobile = objlogs.get(pos).cMobile;
            builder.setTitle("Reschedule for " + (cname == null || cname == "" || cname.length() <= 0 ? cMobile : cname));
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Each preset adds its delay to the current time, not to the existing
                    // schedule, and appends ":00" so seconds are always zero: at 14:37 "After 1
                    // Hour" stores 15:37:00 on the same day.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (item == 0) {
                        Log.d("CheckReminderUpdate", "CheckReminderUpdate");
                        Calendar rightNow = Calendar.getInstance();
                        rightNow.add(Calendar.HOUR_OF_DAY, 1);
                        String Sheduling = dateFormat.format(rightNow.getTime()) + ":00";
                        Log.d("CheckReminderUpdate", "CheckReminderUpdate: " + Sheduling + " " + objlogs.get(pos).Rid);
                        // Every preset runs the same sequence: update the reminder, update the
                        // form log, set upload status 0 for the row's valuesr, reset rmdtype to 1,
                        // and rebuild the list.
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, Sheduling, objSql.getuserId());

                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, Sheduling);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);
                    } else if (item == 1) {
                        Calendar rightNow = Calendar.getInstance();
                        rightNow.add(Calendar.HOUR_OF_DAY, 3);
                        String Sheduling = dateFormat.format(rightNow.getTime()) + ":00";
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, Sheduling, objSql.getuserId());

                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, Sheduling);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);

                    } else if (item == 2) {
                        Calendar rightNow = Calendar.getInstance();
                        rightNow.add(Calendar.DATE, 1);
                        String Sheduling = dateFormat.format(rightNow.getTime()) + ":00";
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, Sheduling, objSql.getuserId());
                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, Sheduling);

                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);
                    } else if (item == 3) {
                        Calendar rightNow = Calendar.getInstance();
                        rightNow.add(Calendar.DATE, 7);
                        String Sheduling = dateFormat.format(rightNow.getTime()) + ":00";
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, Sheduling, objSql.getuserId());
                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, Sheduling);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;

                        filldata(0);
                    } else if (item == 4) {
                        // Custom Date moves on to the date picker, and the write happens later in
                        // setTimeCustom.
                        setdateCustom();
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {

        }
    }

    /**
     * Initial values for the date and time pickers, set from the row's schedule in filterreminder;
     * they stay 0 until that method has parsed a time.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Shows a date picker that opens on the row's scheduled date. It passes the chosen day, the
     * one-based month (picker month + 1) and the year on to setTimeCustom.
     */
    public void setdateCustom() {

        try {
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    setTimeCustom(day, (month + 1), year);
                }
            }, mYear, mMonth, mDay);


            try {
                // Formatting now as dd/MM/yyyy and parsing it back drops the time of day, giving
                // today's midnight. As the minimum date, this keeps today selectable and blocks
                // earlier days.
                Date dt = new SimpleDateFormat("dd/MM/yyyy").parse(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                dialog.getDatePicker().setMinDate(dt.getTime());
            } catch (Exception c) {

            }

            dialog.show();

        } catch (Exception e) {

        }


    }


    /**
     * Shows a time picker that opens on the row's scheduled hour and minute, using a 12-hour
     * display because of the false flag. It builds the new schedule from the chosen date and time
     * and applies the same write sequence as the preset options.
     */
    public void setTimeCustom(final int day, final int month, final int year) {
        try {

            new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view,
                                      int hourOfDay, int minute) {
                    try {
                        AsSqlLite objLite = new AsSqlLite(getActivity().getApplicationContext());
                        String endtime = "";
                        // Only the month gets a leading zero; day, hour and minute are added
                        // without padding. Day 5, month 3, hour 9, minute 7 gives "<year>-03-5
                        // 9:7:00" before conversion.
                        if (month < 10)
                            endtime = year + "-0" + month + "-" + day + " "
                                    + hourOfDay + ":" + minute + ":00";
                        else
                            endtime = year + "-" + month + "-" + day + " "
                                    + hourOfDay + ":"
                                    + minute + ":00";

                        // The built string goes through convertDatetimeFor with the same pattern
                        // on both sides before it is stored.
                        endtime = objcm.convertDatetimeFor(endtime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");


                        // Uses pos, so the row written is whichever index was long-pressed last;
                        // the sequence then marks the record for upload, resets rmdtype to 1 and
                        // rebuilds the list.
                        objLite.UpdateRereminderCrmForm(objlogs.get(pos).Rid, endtime, objSql.getuserId());
                        objLite.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, endtime);

                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);
                    } catch (Exception e) {

                    }

                }

            }, mHour, mMinute, false).show();

        } catch (Exception e) {

        }
    }

}
