/*
 * Shows how many key companies are stored locally as leads, as customers and in total, and lets
 * the user open either list, open a filtered list from the ticked boxes, add a company, or pull
 * fresh data. onCreateView binds the views, registers the UpdateUi receiver and calls Fillreport,
 * which reads both counts from AsSqlLite and, the first time they sum to zero, starts the
 * SynchKeyCompData service. Pull-to-refresh also starts that service. A broadcast with action
 * "KeyCompany" stops the spinner and re-runs Fillreport. The Apply label is owned by the parent
 * KeyFragment, so this fragment must be hosted inside one.
 */
package com.weldetor.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.AddKeyCompanyLocation;
import com.weldetor.Activity.AllKeyCompany;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Service.SynchKeyCompData;
import com.weldetor.Utility.CommonMethods;

public class KeyCompaniesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    AsSqlLite objSql;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    TextView txtTotalLeadcount, txtLeadCount, txtcustomercount, txtApply;
    RelativeLayout rlleadsclick, rlclickcustomer;
    CommonMethods objcm = new CommonMethods();
    SwipeRefreshLayout swipeLayout;
    CheckBox chkid, chkidupcoming;
    public static int count = 0;
    /**
     * Guards the automatic sync in Fillreport so it fires at most once per fragment instance;
     * onRefresh does not look at it.
     */
    boolean CheckKeyCompany = false;
    FloatingActionButton fbadd;
    /**
     * Request code sent with the location permission request, which goes through the host
     * activity.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Reacts to the "KeyCompany" broadcast by ending the refresh animation and reloading the
     * counts; any exception, such as views not yet bound, is swallowed.
     */
    BroadcastReceiver UpdateUi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The spinner is cleared before Fillreport. If the counts are still zero after the
                // first sync, Fillreport will not switch the spinner back on, because
                // CheckKeyCompany is already true, so it stays off.
                swipeLayout.setRefreshing(false);
                Fillreport();
            } catch (Exception ex) {

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_keycompnies, container, false);
        try {

            fbadd = (FloatingActionButton) v.findViewById(R.id.fbadd);

            // Registered on the host activity rather than the fragment, so onDestroy must
            // unregister it from the same activity.
            IntentFilter filter = new IntentFilter();
            filter.addAction("KeyCompany");
            getActivity().registerReceiver(UpdateUi, filter);

            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

            // Must exist before Fillreport runs below, which reads both counts through it.
            objSql = new AsSqlLite(getActivity());

            txtTotalLeadcount = (TextView) v.findViewById(R.id.txtTotalLeadcount);
            txtLeadCount = (TextView) v.findViewById(R.id.txtLeadCount);
            txtcustomercount = (TextView) v.findViewById(R.id.txtcustomercount);
            rlleadsclick = (RelativeLayout) v.findViewById(R.id.rlleadsclick);
            rlclickcustomer = (RelativeLayout) v.findViewById(R.id.rlclickcustomer);

            chkid = (CheckBox) v.findViewById(R.id.chkid);
            chkidupcoming = (CheckBox) v.findViewById(R.id.chkidupcoming);

            // Placed after swipeLayout and the three count views are bound, because Fillreport
            // writes to all of them.
            Fillreport();

            // Both boxes route to CheckCheckBox, which looks at the state of both boxes rather
            // than this callback's isChecked.
            chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    CheckCheckBox();
                }
            });

            chkidupcoming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckCheckBox();
                }
            });

            // The row shortcuts ignore the checkboxes and always open the list for their own
            // group.
            rlleadsclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inetnt = new Intent(getActivity(), AllKeyCompany.class);
                    inetnt.putExtra("Type", "Leads");
                    startActivity(inetnt);
                }
            });

            rlclickcustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inetnt = new Intent(getActivity(), AllKeyCompany.class);
                    inetnt.putExtra("Type", "Customers");
                    startActivity(inetnt);
                }
            });

            // Borrows the parent's txtkeyCompApply view. If the parent is not a KeyFragment, the
            // cast throws, the catch below swallows it, and the add button is left without a
            // listener.
            txtApply = ((KeyFragment) getParentFragment()).txtkeyCompApply;
            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds a comma-joined type list. Leads only gives "Leads", Customers only
                    // gives "Customers", and both give "Leads,Customers".
                    String filters = "";
                    if (chkid.isChecked())
                        filters = filters + "Leads";
                    if (chkidupcoming.isChecked()) {
                        if (filters.length() == 0)
                            filters = filters + "Customers";
                        else filters = filters + ",Customers";
                    }

                    // With no box ticked nothing is opened, which matches the grey colour
                    // CheckCheckBox gives the label.
                    if (filters.length() > 0) {
                        Intent inetnt = new Intent(getActivity(), AllKeyCompany.class);
                        inetnt.putExtra("Type", filters);
                        startActivity(inetnt);
                    }
                }
            });

            fbadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without fine location permission the tap only asks for it and does not open
                    // the add screen; the user has to tap again after granting.
                    if (!checkPermissionAll())
                        requestPermissionAll();
                    else {
                        Intent intent = new Intent(getActivity(), AddKeyCompanyLocation.class);
                        // Request code 2018 is the one onActivityResult checks before refreshing
                        // the counts.
                        startActivityForResult(intent, 2018);
                    }
                }
            });

        } catch (Exception ex) {

        }
        return v;
    }

    /**
     * Returns false only when the check completes and reports ACCESS_FINE_LOCATION as not granted;
     * if the check throws, the method still returns true.
     */
    private boolean checkPermissionAll() {

        Boolean boolcamera = true;
        try {
            int ForegroundService = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (ForegroundService != PackageManager.PERMISSION_GRANTED) {
                boolcamera = false;
            }

        } catch (Exception ex) {

        }

        return boolcamera;
    }

    private void requestPermissionAll() {
        try {
            // Because the request goes through ActivityCompat with the activity, the grant result
            // is delivered to the activity's callback, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);

        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2018) {
            // Only a RESULT_OK from the add screen reloads the counts; a cancelled add leaves the
            // figures unchanged.
            if (resultCode == getActivity().RESULT_OK) {
                Fillreport();
            }
        }
    }

    /**
     * Recomputes the three figures from the local table. A count is added to the total only when
     * objcm.isNumeric accepts it. For example, "3" and "5" show a total of 8, while "3" and a
     * non-numeric customer value show 3, with the raw string displayed as the customer count.
     */
    public void Fillreport() {

        String LeadsCount = "0";
        String CustomersCount = "0";
        int TotalCount = 0;

        LeadsCount = objSql.CountKeyCompTB("Leads");
        CustomersCount = objSql.CountKeyCompTB("Customers");

        boolean IsNumber = objcm.isNumeric(LeadsCount);
        if (IsNumber) {
            TotalCount = TotalCount + Integer.parseInt(LeadsCount);
        }

        IsNumber = objcm.isNumeric(CustomersCount);
        if (IsNumber)
            TotalCount = TotalCount + Integer.parseInt(CustomersCount);

        txtTotalLeadcount.setText(String.valueOf(TotalCount));
        txtLeadCount.setText(String.valueOf(LeadsCount));
        txtcustomercount.setText(String.valueOf(CustomersCount));

        // Nothing stored locally yet: start a one-time sync
        if (TotalCount == 0) {
            // The auto-sync path runs once per instance. Later zero totals, including the reload
            // after the sync's own broadcast, do not restart the service.
            if (CheckKeyCompany == false) {
                CheckKeyCompany = true;
                swipeLayout.setRefreshing(true);
                try {
                    // A service that is already running is not started again; its own broadcast
                    // will clear the spinner.
                    boolean IsServiceRunning = objcm.isMyServiceRunninglogs(SynchKeyCompData.class, getActivity());
                    if (IsServiceRunning == false) {
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), SynchKeyCompData.class);
                        getActivity().startService(intent);
                    }

                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Pull-to-refresh always shows the spinner and relies on the broadcast to hide it. If a sync
     * is already under way, only that run's broadcast ends the animation.
     */
    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);

        try {
            boolean IsServiceRunning = objcm.isMyServiceRunninglogs(SynchKeyCompData.class, getActivity());
            if (IsServiceRunning == false) {
                Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), SynchKeyCompData.class);
                getActivity().startService(intent);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Marks the Apply label active when at least one group is ticked.
     */
    public void CheckCheckBox() {

        boolean CheckBox = false;
        if (chkid.isChecked())
            CheckBox = true;

        if (chkidupcoming.isChecked())
            CheckBox = true;

        // Opaque white means Apply will open a list; the translucent grey (alpha 0x80) signals
        // that a tap does nothing.
        if (CheckBox == true)
            txtApply.setTextColor(Color.parseColor("#ffffff"));
        else
            txtApply.setTextColor(Color.parseColor("#80bebebe"));

    }

    @Override
    public void onDestroy() {

        // Wrapped in try because unregistering a receiver that was never registered throws
        // IllegalArgumentException, which can happen when onCreateView failed before the register
        // call.
        try {
            getActivity().unregisterReceiver(this.UpdateUi);
        } catch (Exception ex) {

        }
        super.onDestroy();
    }
}
