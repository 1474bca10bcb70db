/*
 * Shows the user's own task counts by type code (0 to 3) with a total, and lets the user open the
 * task list for one type by tapping its tile, or for several types by ticking checkboxes and
 * pressing the parent's apply label. Counts come from Fillreport, which reads the local database
 * when the view is created and again whenever an "UpdateUI" broadcast arrives. Pull-to-refresh
 * starts the GetNewCrmTasks service if it is not already running, and that broadcast clears the
 * refresh spinner. The receiver is registered in onCreateView and unregistered in onDestroy.
 */
package com.weldetor.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.AllTasks;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Utility.CommonMethods;

public class TaskOnMeReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    CommonMethods objcm = new CommonMethods();
    TextView txttodayCount,txtupcomingcount,txtoverduecount,txtnewcount,txtApply,txtTotalLeadcount;
    RelativeLayout rltodayclick,rlclickupcoming,rlclickoverdue,rlclicknew;
    AsSqlLite objSql;
    public static int count;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    SwipeRefreshLayout swipeLayout;
    CheckBox chkid,chkidoverdue,chkidupcoming,chkidnew;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_onmereport, container, false);
        // Any exception in this block is swallowed, so the view is still returned. Every step
        // after the failing one is skipped, including lookups, listeners and the first report
        // fill.
        try {

            // The receiver is registered on the activity, not on the fragment, so it stays active
            // until onDestroy unregisters it.
            IntentFilter filter = new IntentFilter();
            filter.addAction("UpdateUI");
            getActivity().registerReceiver(UpdateUi, filter);
            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            objSql = new AsSqlLite(getActivity());
            txtTotalLeadcount=(TextView) v.findViewById(R.id.txtTotalLeadcount);
             txttodayCount=(TextView) v.findViewById(R.id.txttodayCount);
            txtupcomingcount=(TextView) v.findViewById(R.id.txtupcomingcount);
            txtoverduecount=(TextView) v.findViewById(R.id.txtoverduecount);
            txtnewcount=(TextView) v.findViewById(R.id.txtnewcount);

            rltodayclick=(RelativeLayout)v.findViewById(R.id.rltodayclick);
            rlclickupcoming=(RelativeLayout)v.findViewById(R.id.rlclickupcoming);
            rlclickoverdue=(RelativeLayout)v.findViewById(R.id.rlclickoverdue);
            rlclicknew=(RelativeLayout)v.findViewById(R.id.rlclicknew);

            chkid=(CheckBox)v.findViewById(R.id.chkid);
            chkidupcoming=(CheckBox)v.findViewById(R.id.chkidupcoming);
            chkidoverdue=(CheckBox)v.findViewById(R.id.chkidoverdue);
            chkidnew=(CheckBox)v.findViewById(R.id.chkidnew);
            // Fillreport runs before the listeners are attached and needs objSql and the count
            // TextViews above to be set.
            Fillreport();
            // All four checkboxes share one handler that recolours the apply label from their
            // combined state.
            chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckCheckBox();
                }
            });
            chkidnew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckCheckBox();
                }
            });
            chkidoverdue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckCheckBox();
                }
            });
            chkidupcoming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckCheckBox();
                }
            });

            // Each tile opens AllTasks for a single type code, the same code Fillreport passes for
            // that tile's count.
            rltodayclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), AllTasks.class);
                    intent.putExtra("Type", "0");
                    startActivity(intent);
                }
            });
            rlclickupcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), AllTasks.class);
                    intent.putExtra("Type", "1");
                    startActivity(intent);
                }
            });
            rlclickoverdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), AllTasks.class);
                    intent.putExtra("Type", "2");
                    startActivity(intent);
                }
            });
            rlclicknew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), AllTasks.class);
                    intent.putExtra("Type", "3");
                    startActivity(intent);
                }
            });

            // The apply label belongs to the parent TaksReportFragment, so this fragment must be
            // hosted as its child page and the parent's init() must already have assigned
            // txtApply. Otherwise the cast or the listener call throws and the catch below skips
            // the remaining setup.
            txtApply=((TaksReportFragment)getParentFragment()).txtApply;
            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comma-separated list of the checked task types
                    String type = "";
                    // Codes are always appended in the order 0,1,2,3, whatever order the boxes
                    // were ticked in. For example, ticking new then today gives "0,3", and ticking
                    // overdue alone gives "2" with no leading comma.
                    if(chkid.isChecked()){
                        type += "0";
                    }
                    if(chkidupcoming.isChecked()){
                        if((type.length() == 0)){
                            type += "1";
                        }
                        else {
                            type += ",1";
                        }
                    }
                    if(chkidoverdue.isChecked()){
                        if((type.length() == 0)){
                            type +="2" ;
                        }
                        else {
                            type += ",2";
                        }
                    }
                    if(chkidnew.isChecked()){
                        if((type.length() == 0)){
                            type +="3" ;
                        }else {
                            type += ",3";
                        }
                    }
                    // With no box ticked the string stays empty and nothing is opened.
                    if (type.length()>0){
                        Intent intent=new Intent(getActivity(), AllTasks.class);
                        intent.putExtra("Type", type);
                        startActivity(intent);
                    }

                }
            });


        } catch (Exception ex) {
        }
        return v;
    }

    public void Fillreport() {
        // Counts arrive as strings; only those that pass isNumeric are added to the total, but
        // every one is shown as returned. For example, "3", "2", "x" and "1" give a total of 6,
        // while "x" still appears in the overdue field.
        int intTotal = 0;
        String todayCount = objSql.GetDueUpComingTasksCountReport(0);
        String upcomingCount = objSql.GetDueUpComingTasksCountReport(1);
        String overdueCount = objSql.GetDueUpComingTasksCountReport(2);
        String newCount = objSql.GetDueUpComingTasksCountReport(3);
        if (CommonMethods.isNumeric(todayCount))
            intTotal = intTotal + Integer.parseInt(todayCount);
        if (CommonMethods.isNumeric(upcomingCount))
            intTotal = intTotal + Integer.parseInt(upcomingCount);
        if (CommonMethods.isNumeric(overdueCount))
            intTotal = intTotal + Integer.parseInt(overdueCount);
        if (CommonMethods.isNumeric(newCount))
            intTotal = intTotal + Integer.parseInt(newCount);

        txtTotalLeadcount.setText(String.valueOf(intTotal));
        txttodayCount.setText(String.valueOf(todayCount));
        txtupcomingcount.setText(String.valueOf(upcomingCount));
        txtoverduecount.setText(String.valueOf(overdueCount));
        txtnewcount.setText(String.valueOf(newCount));

    }

    @Override
    public void onRefresh() {
        // The service is started only when isMyServiceRunninglogs reports it is not running. In
        // both cases the spinner stays on until an "UpdateUI" broadcast reaches UpdateUi.
        swipeLayout.setRefreshing(true);
        Intent intent;
        try {
            if (!objcm.isMyServiceRunninglogs(GetNewCrmTasks.class, getActivity())) {
                intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), GetNewCrmTasks.class);
                getActivity().startService(intent);
            }
        } catch (Exception ex) {
        }

    }


    /**
     * Stops the refresh spinner and reloads the counts when an "UpdateUI" broadcast arrives.
     * Exceptions are caught so they do not propagate out of onReceive.
     */
    BroadcastReceiver UpdateUi = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                swipeLayout.setRefreshing(false);
                Fillreport();
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Colours the parent's apply label white when at least one of the four boxes is ticked, and a
     * half-transparent grey (alpha 0x80) when none is. This matches the apply handler, which does
     * nothing when no box is ticked.
     */
    public void CheckCheckBox(){
        boolean ischecked = chkid.isChecked();
        if(chkidupcoming.isChecked()){
            ischecked = true;
        }
        if(chkidoverdue.isChecked()){
            ischecked = true;
        }
        if(chkidnew.isChecked()){
            ischecked = true;
        }
        if (ischecked){
            txtApply.setTextColor(Color.parseColor("#ffffff"));
        }
        else {
            txtApply.setTextColor(Color.parseColor("#80bebebe"));
        }
    }
    @Override
    public void onDestroy() {
        try {
            // Unregistering inside a try block lets onDestroy proceed even if the receiver was
            // never registered, for example when the setup block threw before registerReceiver.
            // super.onDestroy() still runs last.
            getActivity().unregisterReceiver(UpdateUi);
        } catch (Exception ex) {
        }

        super.onDestroy();

    }
}
