/*
 * Lists due and upcoming CRM tasks of one type from the local SQLite store, one page at a time,
 * and masks each mobile number before it reaches the adapter. Filldata is the single loader: it
 * queries AsSqlLite with an offset plus the current search text, filter lists and date range,
 * appends rows to mData, and switches between the list and the empty-message layout. A search
 * change, a filter result and an UpdateUI broadcast each clear mData, reload from offset 0 and
 * refresh the count shown in the parent TaksNFragment, while scrolling to the end appends the next
 * page. Pull to refresh starts GetNewCrmTasks when it is not already running.
 */
package com.weldetor.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.FilterNewActivityReport;
import com.weldetor.Activity.NewLeedOngoing;
import com.weldetor.Activity.RecyclerItemClickListener;
import com.weldetor.Adapter.NewTasksAdapterOffline;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.R;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class CRMFormNewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView navrecyclerview;
    ArrayList<NewLeadsPL> mData;
    NewTasksAdapterOffline adapter;
    RelativeLayout rlmsgs;
    TextView txtnewCount;
    ImageView imgfilter;
    SearchView mSearchView;
    /**
     * Static, so every instance shares it; Filldata sets it to true after each load, and the
     * scroll listener only asks for another page while it is true and clears it before doing so.
     */
    public static boolean loading;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int clickPosition = 0;
    public static int count = 0;
    SwipeRefreshLayout swipeLayout;
    AsSqlLite objSql;
    LinearLayoutManager layoutManager;
    /**
     * Task type passed to every AsSqlLite query and count, and to the filter screen as a string.
     */
    int type = 2;
    /**
     * The search text and the filter values below are the query criteria; all start empty, are
     * replaced by search changes or the filter screen's result, and are reused by every reload and
     * count.
     */
    String SearchText = "";
    CommonMethods objCmn = new CommonMethods();
    String Fromdate = "";
    String Todate = "";
    ArrayList<String> ObjEmpLst = new ArrayList<>();
    ArrayList<String> ObjDispostionLst = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_crmform, container, false);
        FloatingActionButton fb = (FloatingActionButton) parentView.findViewById(R.id.fbadd);
        FloatingActionButton fb2 = (FloatingActionButton) parentView.findViewById(R.id.fbfilter);
        fb.setVisibility(View.GONE);
        fb2.setVisibility(View.GONE);
        // Must exist before the Filldata call below, since every query and count goes through it.
        objSql = new AsSqlLite(getActivity());
        swipeLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // rlmsgs and the RecyclerView are looked up before the first Filldata call because
        // Filldata switches their visibility.
        rlmsgs = (RelativeLayout) parentView.findViewById(R.id.rlmsgs);
        navrecyclerview = (RecyclerView) parentView.findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(getActivity());
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.setNestedScrollingEnabled(false);
        mData = new ArrayList<>();
        // Loads the first page before the adapter is built, so the adapter starts with those rows
        // already in mData.
        Filldata(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("UpdateUI");
        // Registered on the host activity and removed in onDestroy; depending on the broadcast's
        // extras it either reloads the list or starts the sync service.
        getActivity().registerReceiver(UpdateUi, filter);
        adapter = new NewTasksAdapterOffline(getActivity(), mData, 12);
        navrecyclerview.setAdapter(adapter);
        navrecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a touch reported for a position past the current list, for example just
                // after a reload has cleared it.
                if (mData.size() > position) {
                    Intent iNewLead = new Intent(getActivity(), NewLeedOngoing.class);
                    // The selected NewLeadsPL goes to NewLeedOngoing with type "0"; the model
                    // carries the masked number built in Filldata, not the raw one.
                    iNewLead.putExtra("type", "0");
                    iNewLead.putExtra("model", mData.get(position));
                    startActivity(iNewLead);
                }

            }


            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
        navrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    // Loads more once the last visible row reaches the end of the list and the
                    // first row has scrolled away; for example, with 20 rows, 8 visible and the
                    // first visible at 12, 12 + 8 >= 20 triggers a load from offset 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems > 0) {
                        loading = false;
                        // The current size becomes the next offset, and only the rows Filldata
                        // appended are announced, so existing rows keep their positions.
                        int start = mData.size();
                        Filldata(start);
                        adapter.notifyItemRangeInserted(start, mData.size() - start);

                    }
                }

            }
        });
        // This fragment must be a child of TaksNFragment, because the count label, search view and
        // filter icon belong to that parent and are read through this cast.
        TaksNFragment mLogsFrm = ((TaksNFragment) getParentFragment());
        txtnewCount = mLogsFrm.txtnewCount;
        // The count comes from a separate count query with the same criteria, so it shows all
        // matches, not only the rows loaded so far.
        txtnewCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst,
                ObjEmpLst, Fromdate, Todate) + ")");
        mSearchView = mLogsFrm.mSearchView2;
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view removes the left alignment added on search click, and
                // returning false leaves the SearchView's own close handling in place.
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)(mSearchView).getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mSearchView.setLayoutParams(params);
                return false;
            }
        });
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)(mSearchView).getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mSearchView.setLayoutParams(params);
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra because every text change already reloads.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change clears the list, reloads from offset 0 with the new text and
                // recounts; nothing is filtered in memory.
                mData.clear();
                SearchText = s;
                Filldata(0);
                adapter.notifyDataSetChanged();
                txtnewCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst,
                        ObjEmpLst, Fromdate, Todate) + ")");

                return true;
            }
        });
        imgfilter = mLogsFrm.imgfilter2;
        imgfilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FilterNewActivityReport.class);
                intent.putExtra("ObjEmpLst", ObjEmpLst);
                // The disposition list travels under the key ObjDepartmentLst, both here and when
                // it comes back in onActivityResult.
                intent.putExtra("ObjDepartmentLst", ObjDispostionLst);
                intent.putExtra("Fromdate", Fromdate);
                intent.putExtra("Todate", Todate);
                intent.putExtra("type", "" + type);
                startActivityForResult(intent, 206);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        });
        return parentView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Checkdatfromdata","Checkdatfromdata");
        // Only a successful result for request 206 that has extras replaces the criteria; a cancel
        // keeps the previous filter and list.
        if (requestCode == 206) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle b = data.getExtras();
                if (b != null) {
                    Fromdate = b.getString("Fromdate");
                    Todate = b.getString("Todate");
                    // Both lists are replaced by what the filter screen returns; a missing key
                    // gives null, and that null is passed on to the queries.
                    ObjEmpLst = (ArrayList<String>) b.getSerializable("ObjEmpLst");
                    ObjDispostionLst = (ArrayList<String>) b.getSerializable("ObjDepartmentLst");
                    mData.clear();
                    Filldata(0);
                    adapter.notifyDataSetChanged();
                    txtnewCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst,
                            ObjEmpLst, Fromdate, Todate) + ")");

                }
            }
        }
    }

    /**
     * The parameter is the row offset for the query and hides the static count field; 0 after
     * mData has been cleared starts afresh, and a positive value appends.
     */
    public void Filldata(int count) {

        try {
            // Columns are read by position, so their order must match the query built by
            // GetDueUpComingTasks.
            Cursor cr = objSql.GetDueUpComingTasks(count, type, SearchText, ObjDispostionLst,
                    ObjEmpLst, Fromdate, Todate);
            if (cr != null) {
                if (cr.moveToFirst()) {
                    do {
                        String mobileno = cr.getString(0);
                        // Masks the mobile number in column 0: a number longer than two characters
                        // keeps its first and last two, so 12345 becomes 12XXXXXX45; two
                        // characters or fewer keep XXXXXXXX, and a null number throws inside the
                        // try, which also leaves XXXXXXXX.
                        String masked_mobile = "XXXXXXXX";
                        try {
                            if (mobileno.length() > 2) {
                                masked_mobile = mobileno.substring(0, 2);
                                try {
                                    masked_mobile = masked_mobile
                                            + "XXXXXX"
                                            + mobileno.substring(
                                            mobileno.length() - 2,
                                            mobileno.length());
                                } catch (Exception ex) {
                                }
                            }
                        } catch (Exception ex) {
                        }
                        String Guid = cr.getString(1);
                        String TypeofCC = cr.getString(2);
                        String crmFormName = cr.getString(3);
                        String PMSNID = cr.getString(4);
                        String RegistrationCode = cr.getString(5);
                        String lastcalldur = cr.getString(6);
                        cr.getString(7);
                        String Driverrot = cr.getString(8);
                        String Listenerrot = cr.getString(9);
                        cr.getString(10);
                        String NewLeed = cr.getString(11);
                        String Note = cr.getString(12);
                        String CampID = cr.getString(13);
                        String CustomerUID = cr.getString(14);
                        String InteractionStatus = cr.getString(15);
                        String DeviceID = cr.getString(16);
                        String DispositionID = cr.getString(17);
                        String FingerPrint = cr.getString(18);
                        String Address = cr.getString(19);
                        String Email = cr.getString(20);
                        String CallGuid=cr.getString(21);
                        String CallLeadID=cr.getString(22);
                        String BranchGUID=cr.getString(23);
                        String IsDownloaded=cr.getString(24);
                        cr.getString(25);
                        cr.getString(26);
                        cr.getString(27);
                        cr.getString(28);
                        cr.getString(29);
                        String RefereneceNo=cr.getString(30);
                        String RefParamGroup=cr.getString(31);
                        String RefParamID=cr.getString(32);
                        String FmisID=cr.getString(33);
                        String RefParamID2=cr.getString(34);
                        String FmisStatus=cr.getString(35);
                        String FmisFollowUpDate="";
                        // Column 36 may be null; an empty string is stored in that case.
                        if(cr.getString(36)!=null)
                        {
                            FmisFollowUpDate=cr.getString(36);
                        }
                        // Fields not read from the cursor get empty strings, and the argument
                        // order follows the NewLeadsPL constructor, not the column order.
                        NewLeadsPL nplObj = new NewLeadsPL(NewLeed, PMSNID, Listenerrot,
                                Note, crmFormName, CampID, Address, masked_mobile, Guid, CustomerUID, DeviceID,
                                InteractionStatus, "", "", "", "", "", "", "", "", "", "",
                                Email, "", "", FingerPrint, RefParamID, TypeofCC, "", "", Driverrot,
                                DispositionID, CallGuid, lastcalldur, CallLeadID, IsDownloaded, RegistrationCode,
                                BranchGUID, RefereneceNo, RefParamGroup, FmisID, FmisStatus, RefParamID2,
                                FmisFollowUpDate, "");


                        mData.add(nplObj);

                    }
                    while (cr.moveToNext());
                    Log.d("Checkdata","Checkdata: "+mData.size());

                }
                cr.close();
            }
            // Paging is turned back on after every successful call, including one that found no
            // rows; an exception before this line leaves the flag unchanged because the catch
            // swallows it.
            loading = true;
            // An empty list shows the message layout instead of the RecyclerView.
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

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws if the receiver is not registered, so the error is caught and
            // ignored.
            getActivity().unregisterReceiver(UpdateUi);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * A non-null Resultsts stops the refresh spinner and reloads from offset 0 with a fresh count;
     * a broadcast with no extras starts a sync the same way pull to refresh does; extras without
     * Resultsts change nothing.
     */
    BroadcastReceiver UpdateUi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bndl = intent.getExtras();
                if (bndl != null) {
                    String Resultsts = bndl.getString("Resultsts");
                    if (Resultsts != null) {
                        swipeLayout.setRefreshing(false);
                        mData.clear();
                        Filldata(0);
                        adapter.notifyDataSetChanged();
                        txtnewCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst,
                                ObjEmpLst, Fromdate, Todate) + ")");
                    }
                } else {
                    swipeLayout.setRefreshing(true);
                    try {
                        // The service starts only when isMyServiceRunninglogs reports it is not
                        // running, so repeated triggers do not start it twice.
                        if (!objCmn.isMyServiceRunninglogs(GetNewCrmTasks.class, getActivity())) {
                            Intent serviceIntent = new Intent("android.intent.action.SYNC", null,
                                    getActivity(), GetNewCrmTasks.class);
                            getActivity().startService(serviceIntent);
                        }
                    } catch (Exception ex) {

                    }
                }
            } catch (Exception ex) {

            }
        }
    };

    @Override
    public void onRefresh() {
        // The spinner stays on until the receiver gets an UpdateUI broadcast with Resultsts, the
        // only place here that turns it off.
        swipeLayout.setRefreshing(true);
        try {
            if (!objCmn.isMyServiceRunninglogs(GetNewCrmTasks.class, getActivity())) {
                Intent serviceIntent = new Intent("android.intent.action.SYNC", null,
                        getActivity(), GetNewCrmTasks.class);
                getActivity().startService(serviceIntent);
            }
        } catch (Exception ex) {

        }
    }
}
