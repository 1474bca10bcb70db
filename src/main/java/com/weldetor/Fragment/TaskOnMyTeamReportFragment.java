/*
 * Shows the team's ticket counts for today, upcoming, overdue, new and drop, read from one row of
 * AsSqlLite.GetTeamTicketsCountTB. It also opens MyTeamDashboardActivity for one category or for
 * several ticked ones. onCreateView binds the views, registers a receiver for the
 * "UpdateUITeamCount" broadcast, fills the counts once, then wires the tiles, the checkboxes and
 * the parent TaksReportFragment's txtTeamApply button. Every launch passes a "Type" code (0, 1, 2,
 * 3 or 5) with ReportType "0". The receiver reruns FillCountdata on each broadcast until onDestroy
 * unregisters it.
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

public class TaskOnMyTeamReportFragment extends Fragment {
    /**
     * Count labels. FillCountdata hides or shows all of them together with vwline and
     * linearLayout, depending on the computed total.
     */
    TextView txtTotalLeadcount, txttodayCount, txtupcomingcount, txtoverduecount, txtnewcount, txtdropcount;
    /**
     * The five selection boxes. CheckCheckBox and the Apply handler each read all five, so adding
     * a category means changing both places.
     */
    CheckBox chkid, chkidupcoming, chkidoverdue, chkidnew, chkiddrop;
    View vwline;
    AsSqlLite objSql;
    RelativeLayout rltodayclick, rlclickupcoming, rlclickoverdue,
            rlclicknew, rlclickdrop, rlallnew;
    LinearLayout linearLayout;
    /**
     * Not part of this layout. It is taken from the parent TaksReportFragment, and
     * setOnClickListener replaces any earlier listener on it each time this view is created.
     */
    TextView txtApply;

    public static int count=0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onteamreport, container, false);

        // Any exception during setup is caught and ignored, so the inflated view is still
        // returned. Steps after the one that threw, such as listener wiring, are then left undone.
        try {
            // Must exist before FillCountdata runs, because that method queries it.
            objSql = new AsSqlLite(getActivity());

            txtTotalLeadcount = (TextView) view.findViewById(R.id.txtTotalLeadcount);
            txttodayCount = (TextView) view.findViewById(R.id.txttodayCount);
            txtupcomingcount = (TextView) view.findViewById(R.id.txtupcomingcount);
            txtoverduecount = (TextView) view.findViewById(R.id.txtoverduecount);
            txtnewcount = (TextView) view.findViewById(R.id.txtnewcount);
            txtdropcount = (TextView) view.findViewById(R.id.txtdropcount);
            rlallnew = (RelativeLayout) view.findViewById(R.id.rlallnew);

            rlclickdrop = (RelativeLayout) view.findViewById(R.id.rlclickdrop);
            rltodayclick = (RelativeLayout) view.findViewById(R.id.rltodayclick);
            rlclickupcoming = (RelativeLayout) view.findViewById(R.id.rlclickupcoming);
            rlclickoverdue = (RelativeLayout) view.findViewById(R.id.rlclickoverdue);
            rlclicknew = (RelativeLayout) view.findViewById(R.id.rlclicknew);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);

            vwline = view.findViewById(R.id.vwline);
            chkid = (CheckBox) view.findViewById(R.id.chkid);
            chkidupcoming = (CheckBox) view.findViewById(R.id.chkidupcoming);
            chkidoverdue = (CheckBox) view.findViewById(R.id.chkidoverdue);
            chkidnew = (CheckBox) view.findViewById(R.id.chkidnew);
            chkiddrop = (CheckBox) view.findViewById(R.id.chkiddrop);

            IntentFilter filter = new IntentFilter();
            filter.addAction("UpdateUITeamCount");
            // Registered on the host activity rather than the fragment, using the UpdateUi field,
            // so onDestroy can unregister that same instance. Each broadcast with this action
            // reruns FillCountdata.
            getActivity().registerReceiver(UpdateUi, filter);

            // Shown unconditionally here. FillCountdata never changes the visibility of rlallnew.
            rlallnew.setVisibility(View.VISIBLE);

            // Runs only after every view field is bound, since it writes to the count labels, the
            // divider and linearLayout.
            FillCountdata();

            // A change to any box only recolours the Apply button. The selection itself is read
            // when Apply is clicked.
            chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    CheckCheckBox();
                }
            });

            chkiddrop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
            // overdue "2", new "3" and drop "5", always with ReportType "0".
            rltodayclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "0");
                    intent.putExtra("ReportType", "0");
                    startActivity(intent);
                }
            });

            rlclickupcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "1");
                    intent.putExtra("ReportType", "0");
                    startActivity(intent);
                }
            });

            rlclickoverdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "2");
                    intent.putExtra("ReportType", "0");
                    startActivity(intent);
                }
            });

            rlclicknew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "3");
                    intent.putExtra("ReportType", "0");
                    startActivity(intent);
                }
            });

            rlclickdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                    intent.putExtra("Type", "5");
                    intent.putExtra("ReportType", "0");
                    startActivity(intent);
                }
            });

            Fragment fragment = getParentFragment();

            // Assumes this fragment sits inside a TaksReportFragment. Otherwise the cast or the
            // field access throws, and the outer catch skips the Apply wiring.
            txtApply = ((TaksReportFragment) fragment).txtTeamApply;

            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // comma-separated list of the selected report types
                    String Types = "";
                    // Codes are appended in a fixed order whatever order the boxes were ticked in,
                    // and a comma is added only after an earlier code. With upcoming and drop
                    // ticked the result is "1,5".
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

                    if (chkiddrop.isChecked()) {
                        if (Types.length() == 0) {
                            Types = Types + "" + "5";
                        } else {
                            Types = Types + "," + "5";
                        }
                    }

                    // With nothing ticked, Types stays empty and the click does nothing. This
                    // matches the grey text that CheckCheckBox gives the button in that state.
                    if (Types.length() > 0) {
                        Intent intent = new Intent(getActivity(), MyTeamDashboardActivity.class);
                        intent.putExtra("Type", Types);
                        intent.putExtra("ReportType", "0");
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {

        }

        return view;
    }

    /**
     * Reads the first row of the team count query into five strings. Each defaults to "0" when the
     * cursor is missing or its column is null. The method then shows or hides the count block. It
     * is called from onCreateView and from the receiver.
     */
    public void FillCountdata() {

        String todaycount = "0";
        String upcomingcount = "0";
        String overduecount = "0";
        String newcount = "0";
        String drpcount = "0";

        // column order: today, upcoming, new, overdue, drop
        Cursor cursor = objSql.GetTeamTicketsCountTB();
        // A null or empty cursor leaves every count at "0", which hides the block below. The
        // cursor is closed once the row has been read.
        if (cursor != null && cursor.moveToFirst()) {
            if(cursor.getString(0)!=null) {
                todaycount = cursor.getString(0);
            }
            if(cursor.getString(1)!=null) {
                upcomingcount = cursor.getString(1);
            }

            if(cursor.getString(2)!=null) {
                newcount = cursor.getString(2);
            }

            if(cursor.getString(3)!=null) {
                overduecount = cursor.getString(3);
            }

            if(cursor.getString(4)!=null) {
                drpcount = cursor.getString(4);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The total adds only today, upcoming and overdue, while new and drop are displayed but
        // not summed. For example, today "2", upcoming "3", overdue "1" and new "4" give 6. A
        // string that CommonMethods.isNumeric rejects adds nothing.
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
        // A zero total hides every label, the divider and linearLayout, even when the new or drop
        // count is nonzero.
        if (totalcount == 0) {
            txtTotalLeadcount.setVisibility(View.GONE);
            txttodayCount.setVisibility(View.GONE);
            txtupcomingcount.setVisibility(View.GONE);
            txtoverduecount.setVisibility(View.GONE);
            txtnewcount.setVisibility(View.GONE);
            vwline.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            txtdropcount.setVisibility(View.GONE);
        } else {
            // The five category labels show the strings exactly as read from the cursor, so only
            // the total is a computed number.
            txtTotalLeadcount.setText(String.valueOf(totalcount));
            txttodayCount.setText(String.valueOf(todaycount));
            txtupcomingcount.setText(String.valueOf(upcomingcount));
            txtoverduecount.setText(String.valueOf(overduecount));
            txtnewcount.setText(String.valueOf(newcount));
            txtdropcount.setText(String.valueOf(drpcount));

            txtTotalLeadcount.setVisibility(View.VISIBLE);
            txttodayCount.setVisibility(View.VISIBLE);
            txtupcomingcount.setVisibility(View.VISIBLE);
            txtoverduecount.setVisibility(View.VISIBLE);
            txtnewcount.setVisibility(View.VISIBLE);
            vwline.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            txtdropcount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the Apply text to white when at least one of the five boxes is ticked, otherwise to
     * translucent grey. This only changes the colour; the click handler makes its own empty check.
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

        if (chkiddrop.isChecked()) {
            bavailable = true;
        }

        if (bavailable) {
            txtApply.setTextColor(Color.parseColor("#ffffff"));
        } else {
            txtApply.setTextColor(Color.parseColor("#80bebebe"));
        }
    }

    /**
     * Kept as a field so the same instance is registered in onCreateView and unregistered in
     * onDestroy. Any exception from the refresh is swallowed.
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
            // Unregisters from the activity it was registered with. The catch covers a receiver
            // that was never registered or a missing activity, so super.onDestroy still runs.
            getActivity().unregisterReceiver(UpdateUi);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

}
