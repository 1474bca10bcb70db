/*
 * Shows stored key contact counts for leads, customers and their sum, and opens AllKeyContacts for
 * one group or for the ticked groups, or AddkeyContact to create one. Counts come from AsSqlLite
 * in Fillreport, which on a first empty result starts the SynchKeycontactData service. That
 * service is also started by pull-to-refresh. The "Keycontact" broadcast handled by UpdateUi ends
 * the spinner and reloads the figures. The Apply label comes from the parent KeyFragment's
 * txtApply field, not its key company one.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.AddkeyContact;
import com.weldetor.Activity.AllKeyContacts;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Service.SynchKeycontactData;
import com.weldetor.Utility.CommonMethods;

public class KeyContactFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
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
     * One-shot latch for the empty-table sync in Fillreport; manual refresh bypasses it.
     */
    boolean CheckKeyContacts = false;
    FloatingActionButton fbadd;

    /**
     * Listens for "Keycontact". It first stops the spinner, so a reload that still finds zero rows
     * leaves the spinner off, because the latch is already set.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_keycontact, container, false);
        try {
            fbadd = (FloatingActionButton) v.findViewById(R.id.fbadd);

            IntentFilter filter = new IntentFilter();
            filter.addAction("Keycontact");
            // Registered against the host activity, so the matching unregister in onDestroy uses
            // getActivity() as well.
            getActivity().registerReceiver(UpdateUi, filter);

            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

            objSql = new AsSqlLite(getActivity());

            txtTotalLeadcount = (TextView) v.findViewById(R.id.txtTotalLeadcount);
            txtLeadCount = (TextView) v.findViewById(R.id.txtLeadCount);
            txtcustomercount = (TextView) v.findViewById(R.id.txtcustomercount);
            rlleadsclick = (RelativeLayout) v.findViewById(R.id.rlleadsclick);
            rlclickcustomer = (RelativeLayout) v.findViewById(R.id.rlclickcustomer);

            chkid = (CheckBox) v.findViewById(R.id.chkid);
            chkidupcoming = (CheckBox) v.findViewById(R.id.chkidupcoming);

            // Needs objSql, swipeLayout and the count views assigned above, since it reads the
            // database and writes to each of them.
            Fillreport();

            // Either box change recomputes the Apply colour from both boxes together.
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

            rlleadsclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inetnt = new Intent(getActivity(), AllKeyContacts.class);
                    inetnt.putExtra("Type", "Leads");
                    startActivity(inetnt);
                }
            });

            rlclickcustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inetnt = new Intent(getActivity(), AllKeyContacts.class);
                    inetnt.putExtra("Type", "Customers");
                    startActivity(inetnt);
                }
            });

            // Takes the parent's shared Apply label and replaces its click listener. A
            // non-KeyFragment parent makes the cast throw, and the catch leaves fbadd unwired.
            txtApply = ((KeyFragment) getParentFragment()).txtApply;
            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: both boxes ticked send Type "Leads,Customers"; only the second
                    // sends "Customers" with no leading comma.
                    String filters = "";
                    if (chkid.isChecked())
                        filters = filters + "Leads";
                    if (chkidupcoming.isChecked()) {
                        if (filters.length() == 0)
                            filters = filters + "Customers";
                        else filters = filters + ",Customers";
                    }

                    // An empty filter means no box is ticked, so the tap is ignored.
                    if (filters.length() > 0) {
                        Intent inetnt = new Intent(getActivity(), AllKeyContacts.class);
                        inetnt.putExtra("Type", filters);
                        startActivity(inetnt);
                    }
                }
            });

            // Unlike the companies screen, adding a contact needs no permission check before
            // launching.
            fbadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddkeyContact.class);
                    startActivityForResult(intent, 2018);
                }
            });

        } catch (Exception ex) {

        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2018) {
            // Counts are reloaded only when the add screen reports RESULT_OK under request code
            // 2018.
            if (resultCode == getActivity().RESULT_OK) {
                Fillreport();
            }
        }
    }

    /**
     * Sums the numeric counts into the total; a value objcm.isNumeric rejects is displayed as
     * returned but adds nothing. For example, "0" and "0" give 0 and trigger the first sync.
     */
    public void Fillreport() {

        String LeadsCount = "0";
        String CustomersCount = "0";
        int TotalCount = 0;

        LeadsCount = objSql.CountKeyContactTB("Leads");
        CustomersCount = objSql.CountKeyContactTB("Customers");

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
            // Setting the latch before starting the service stops the post-sync reload from
            // starting it a second time.
            if (CheckKeyContacts == false) {
                CheckKeyContacts = true;
                swipeLayout.setRefreshing(true);

                try {
                    // Skips startService when the sync is already running; the pending broadcast
                    // of that run will reset the spinner.
                    boolean IsServiceRunning = objcm.isMyServiceRunninglogs(SynchKeycontactData.class, getActivity());
                    if (IsServiceRunning == false) {
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), SynchKeycontactData.class);
                        getActivity().startService(intent);
                    }

                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on unconditionally and stays until a "Keycontact" broadcast
        // arrives.
        swipeLayout.setRefreshing(true);

        try {
            boolean IsServiceRunning = objcm.isMyServiceRunninglogs(SynchKeycontactData.class, getActivity());
            if (IsServiceRunning == false) {
                Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), SynchKeycontactData.class);
                getActivity().startService(intent);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Enables the Apply look when either checkbox is ticked, otherwise greys it out.
     */
    public void CheckCheckBox() {

        boolean CheckBox = false;
        if (chkid.isChecked())
            CheckBox = true;

        if (chkidupcoming.isChecked())
            CheckBox = true;

        if (CheckBox == true)
            txtApply.setTextColor(Color.parseColor("#ffffff"));
        else
            txtApply.setTextColor(Color.parseColor("#80bebebe"));

    }

    @Override
    public void onDestroy() {

        try {
            // Tolerates a receiver that was never registered, since unregisterReceiver throws
            // IllegalArgumentException in that case.
            getActivity().unregisterReceiver(this.UpdateUi);
        } catch (Exception ex) {

        }
        super.onDestroy();
    }


}
