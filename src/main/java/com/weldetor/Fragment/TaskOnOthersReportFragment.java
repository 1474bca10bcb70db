/*
 * Shows ticket counts for today, upcoming, overdue, new and everyone, read from one row of
 * AsSqlLite.GetOpenTicketsCountTB. It opens MyTeamDashboardActivity with ReportType "1" for one
 * category or for a ticked set. It reuses the fragment_onteamreport layout and refreshes on the
 * "UpdateUIOtherCount" broadcast until onDestroy. Its Apply action is bound to the parent
 * TaksReportFragment's txtOnotherApply. Category codes run from 0 to 4, with 4 meaning everyone,
 * and the everyone row is hidden whenever that count is "0".
 */
package com.weldetor.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.MyTeamDashboardActivity;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

public class TaskOnOthersReportFragment extends Fragment {
    /**
     * Count labels. FillCountdata toggles all of them as a group, based on the total of four
     * counts.
     */
    TextView txtTotalLeadcount, txttodayCount, txtupcomingcount, txtoverduecount, txtnewcount, txtevryonecount;
    /**
     * The five selection boxes. CheckCheckBox and the Apply handler both read all five, so adding
     * a category means changing both places.
     */
    CheckBox chkid, chkidupcoming, chkidoverdue, chkidnew, chkidevryone;
    View vwline;
    AsSqlLite objSql;
    RelativeLayout rltodayclick, rlclickupcoming, rlclickoverdue,
            rlclicknew, rlclickevryone, rlallevryone;
    LinearLayout linearLayout;
    /**
     * Belongs to the parent TaksReportFragment, not this layout. Its listener is replaced each
     * time this view is created.
     */
    TextView txtApply;

    public static int count=0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the team fragment; this class binds the everyone views and never touches
        // the drop views.
        View view = inflater.inflate(R.layout.fragment_onteamreport, container, false);

        // Any exception during setup is ignored and the view is still returned. Wiring after the
        // step that threw is then skipped.
        try {
            objSql = new AsSqlLite(getActivity());

            txtTotalLeadcount = (TextView) view.findViewById(R.id.txtTotalLeadcount);
            txttodayCount = (TextView) view.findViewById(R.id.txttodayCount);
            txtupcomingcount = (TextView) view.findViewById(R.id.txtupcomingcount);
            txtoverduecount = (TextView) view.findViewById(R.id.txtoverduecount);
            txtevryonecount = (TextView) view.findViewById(R.id.txtevryonecount);
            txtnewcount = (TextView) view.findViewById(R.id.txtnewcount);

            rltodayclick = (RelativeLayout) view.findViewById(R.id.rltodayclick);
            rlclickupcoming = (RelativeLayout) view.findViewById(R.id.rlclickupcoming);
            rlclickoverdue = (RelativeLayout) view.findViewById(R.id.rlclickoverdue);
            rlclicknew = (RelativeLayout) view.findViewById(R.id.rlclicknew);
            rlallevryone = (RelativeLayout) view.findViewById(R.id.rlallevryone);
            rlclickevryone = (RelativeLayout) view.findViewById(R.id.rlclickevryone);

            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            chkidevryone = (CheckBox) view.findViewById(R.id.chkidevryone);
            vwline = view.findViewById(R.id.vwline);
            chkid = (CheckBox) view.findViewById(R.id.chkid);
            chkidupcoming = (CheckBox) view.findViewById(R.id.chkidupcoming);
            chkidoverdue = (CheckBox) view.findViewById(R.id.chkidoverdue);
            chkidnew = (CheckBox) view.findViewById(R.id.chkidnew);

            IntentFilter filter = new IntentFilter();
            filter.addAction("UpdateUIOtherCount");
            // Registered on the host activity with the UpdateUi field, so onDestroy can unregister
            // that same instance. Each matching broadcast reruns FillCountdata.
            getActivity().registerReceiver(UpdateUi, filter);

            // Runs after every view field is bound, since it writes to the labels, the divider,
            // linearLayout and rlallevryone.
            FillCountdata();

            // Ticking or unticking any box only recolours Apply; the selection is read when Apply
            // is clicked.
            chkidevryone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CheckCheckBox();
                }
            });

            chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CheckCheckBox();
                }
            });

            chkidnew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CheckCheckBox();
                }
            });

            chkidoverdue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CheckCheckBox();
                }
            });

            chkidupcoming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CheckCheckBox();
                }
            });


            // Each tile opens the dashboard for a single category: today "0", upcoming "1",
            // overdue "2", new "3", everyone "4", always with ReportType "1".
            rltodayclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "0");
                    intent.putExtra("ReportType", "1");
                    startActivity(intent);
                }
            });

            rlclickupcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "1");
                    intent.putExtra("ReportType", "1");
                    startActivity(intent);
                }
            });

            rlclickoverdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "2");
                    intent.putExtra("ReportType", "1");
                    startActivity(intent);
                }
            });

            rlclicknew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "3");
                    intent.putExtra("ReportType", "1");
                    startActivity(intent);
                }
            });

            rlclickevryone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "4");
                    intent.putExtra("ReportType", "1");
                    startActivity(intent);
                }
            });

            Fragment fragment = getParentFragment();

            // Assumes the parent is a TaksReportFragment. If the cast or the field access throws,
            // the outer catch leaves Apply without this listener.
            txtApply = ((TaksReportFragment) fragment).txtOnotherApply;

            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // comma-separated list of the selected report types
                    String Types = "";
                    // Codes follow a fixed order, with a comma only after an earlier code. With
                    // today and everyone ticked the result is "0,4".
                    if (chkid.isChecked()) {
                        Types = Types + "" + "0";
                    }

                    if (chkidupcoming.isChecked()) {
                        if (Types.length() == 0) {
                            Types = Types + "" + "1";
                        } else {
                            Types = Types + "," + "1";
                        }
                    }

                    if (chkidoverdue.isChecked()) {
                        if (Types.length() == 0) {
                            Types = Types + "" + "2";
                        } else {
                            Types = Types + "," + "2";
                        }
                    }

                    if (chkidnew.isChecked()) {
                        if (Types.length() == 0) {
                            Types = Types + "" + "3";
                        } else {
                            Types = Types + "," + "3";
                        }
                    }

                    if (chkidevryone.isChecked()) {
                        if (Types.length() == 0) {
                            Types = Types + "" + "4";
                        } else {
                            Types = Types + "," + "4";
                        }
                    }

                    // An empty selection leaves Types empty, so the click starts nothing. This
                    // matches the grey colour set by CheckCheckBox.
                    if (Types.length() > 0) {
                        Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                        intent.putExtra("Type", Types);
                        intent.putExtra("ReportType", "1");
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {

        }

        return view;
    }

    /**
     * Loads the open-ticket count row into five strings, each defaulting to "0", computes a total
     * and updates visibility. It is called from onCreateView and from the receiver.
     */
    public void FillCountdata() {

        String todaycount = "0";
        String upcomingcount = "0";
        String overduecount = "0";
        String newcount = "0";
        String evryonecount = "0";

        // column order: today, upcoming, new, overdue, everyone
        Cursor cursor = objSql.GetOpenTicketsCountTB();
        // A null or empty cursor leaves all five counts at "0", which gives a total of 0 and hides
        // the block.
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getString(0) != null) {
                todaycount = cursor.getString(0);
            }

            if (cursor.getString(1) != null) {
                upcomingcount = cursor.getString(1);
            }

            if (cursor.getString(2) != null) {
                newcount = cursor.getString(2);
            }

            if (cursor.getString(3) != null) {
                overduecount = cursor.getString(3);
            }

            if (cursor.getString(4) != null) {
                evryonecount = cursor.getString(4);
            }
        }

        // The total adds today, upcoming, overdue and everyone, but not new. For example, today
        // "1", upcoming "0", overdue "2", everyone "5" and new "3" give 8. A string that
        // CommonMethods.isNumeric rejects adds nothing.
        int totalcount = 0;

        if (CommonMethods.isNumeric(todaycount)) {
            totalcount = totalcount + Integer.parseInt(todaycount);
        }
        if (CommonMethods.isNumeric(upcomingcount)) {
            totalcount = totalcount + Integer.parseInt(upcomingcount);
        }
        if (CommonMethods.isNumeric(overduecount)) {
            totalcount = totalcount + Integer.parseInt(overduecount);
        }
        if (CommonMethods.isNumeric(evryonecount)) {
            totalcount = totalcount + Integer.parseInt(evryonecount);
        }
        // A zero total hides every count label, the divider and linearLayout, even when the new
        // count is nonzero. rlallevryone keeps whatever visibility it already had.
        if (totalcount == 0) {
            txtTotalLeadcount.setVisibility(View.GONE);
            txttodayCount.setVisibility(View.GONE);
            txtupcomingcount.setVisibility(View.GONE);
            txtoverduecount.setVisibility(View.GONE);
            txtnewcount.setVisibility(View.GONE);
            txtevryonecount.setVisibility(View.GONE);
            vwline.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else {
            txtTotalLeadcount.setText(String.valueOf(totalcount));
            txttodayCount.setText(String.valueOf(todaycount));
            txtupcomingcount.setText(String.valueOf(upcomingcount));
            txtoverduecount.setText(String.valueOf(overduecount));
            txtnewcount.setText(String.valueOf(newcount));
            txtevryonecount.setText(String.valueOf(evryonecount));

            txtTotalLeadcount.setVisibility(View.VISIBLE);
            txttodayCount.setVisibility(View.VISIBLE);
            txtupcomingcount.setVisibility(View.VISIBLE);
            txtoverduecount.setVisibility(View.VISIBLE);
            txtnewcount.setVisibility(View.VISIBLE);
            vwline.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            // This is a text comparison, so the everyone row is hidden only for exactly "0". That
            // includes the default used when the column is null.
            if (evryonecount.equals("0")) {
                rlallevryone.setVisibility(View.GONE);
            } else {
                rlallevryone.setVisibility(View.VISIBLE);
            }

            // The everyone label is shown even when its row is hidden above.
            txtevryonecount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the Apply text to white when any of the five boxes is ticked, otherwise to translucent
     * grey. This is only visual; the click handler checks for an empty selection itself.
     */
    public void CheckCheckBox(){
        boolean bavailable = false;
        if (chkid.isChecked()) {
            bavailable = true;
        }

        if (chkidupcoming.isChecked()) {
            bavailable = true;
        }

        if (chkidoverdue.isChecked()) {
            bavailable = true;
        }

        if (chkidnew.isChecked()) {
            bavailable = true;
        }

        if (chkidevryone.isChecked()) {
            bavailable = true;
        }

        if (bavailable) {
            txtApply.setTextColor(Color.parseColor("#ffffff"));
        } else {
            txtApply.setTextColor(Color.parseColor("#80bebebe"));
        }
    }

    /**
     * Kept as a field so one instance is registered and later unregistered. Exceptions from the
     * refresh are swallowed.
     */
    BroadcastReceiver UpdateUi = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                FillCountdata();
            }catch(Exception e){

            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            // The catch covers a receiver that was never registered or a missing activity, so
            // super.onDestroy still runs.
            getActivity().unregisterReceiver(UpdateUi);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

}
