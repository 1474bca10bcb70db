/*
 * Shows a paged, filterable list of CRM form entries read from the local SQLite store through
 * AsSqlLite, and lets the user open an entry, reschedule it, reassign it or send it to a follow-up
 * screen. filldata copies cursor rows into objlogs, the list the adapter holds. A load from offset
 * 0 clears and fully redraws the list, and scrolling near the end appends more rows, guarded by
 * the loaging flag. A swipe starts the GetCrmForm service, and a "Getcrm" broadcast reloads from
 * offset 0. A long-press stores the row index in pos, which the reschedule and reassign flows read
 * later, and each of their updates resets the row's upload status and reloads with rmdtype set to
 * 1.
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

public class CRMFormUpCommingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeLayout;
    RecyclerView recycler_first;
    ViewPager pager;
    OfflineCrmFormAdapter adapter;
    LinearLayoutManager mLayoutManager;
    RelativeLayout rlmsgs;
    TextView txttasks;
    LinearLayout lnrwifi;
    /**
     * Scroll metrics refreshed on every onScrolled call and used only to decide when to append the
     * next page.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Filter value passed to getCrmForm on every load and sent to FilterClass as a string; every
     * reschedule or reassign sets it to 1 before reloading.
     */
    public int rmdtype = 0;
    /**
     * Search term passed to getCrmForm; nothing here changes it from the empty string.
     */
    String Searchtext = "";
    AsSqlLite objSql;
    /**
     * True while another page may be requested; the scroll listener sets it false before loading,
     * and only a filldata call that finishes without an exception sets it back to true.
     */
    boolean loaging = true;
    View tab1, tab2;
    /**
     * Shared with the adapter, so filldata mutates it in place rather than replacing it; it is
     * created in onCreateView and must exist before the first load.
     */
    ArrayList<OfflineCrmformPL> objlogs;
    String UserId = "";
    SearchView searchView;

    SearchView mSearchView;
    CommonMethods objcm = new CommonMethods();


    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    boolean isConnected;

    /**
     * Filter values sent to FilterClass and replaced from its result; all three go to getCrmForm
     * on each load.
     */
    String strfromdate = "", strtodate = "";
    String strTelecode = "";

    /**
     * Parallel lists for the assign-to spinner: display names, agent ids and TeamPL rows share
     * indexes, with a placeholder at index 0 in each so the spinner position maps straight to the
     * id.
     */
    ArrayList<String> objassignto = new ArrayList<>();
    /**
     * Same layout for departments: names for the spinner, ids for preselection and TeamPL rows for
     * the selected department's Id, all with a placeholder at index 0.
     */
    ArrayList<String> objdepartment = new ArrayList<>();
    ArrayList<String> objassigntoId = new ArrayList<>();
    ArrayList<String> objdepartmentId = new ArrayList<>();
    List<TeamPL> lstDepartment = new ArrayList<>();
    List<TeamPL> lstagent = new ArrayList<>();
    FloatingActionButton fbadd, fbfilter;

    /**
     * Shows the refresh indicator and starts GetCrmForm only if it is not already running; the
     * indicator is cleared by the "Getcrm" receiver, not here, so a running service is trusted to
     * send that broadcast.
     */
    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        try {
            if (!objcm.isMyServiceRunninglogs(GetCrmForm.class, getActivity())) {
                final Intent i = new Intent("android.intent.action.SYNC", null, getActivity(), GetCrmForm.class);
                getActivity().startService(i);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The argument is 0 for a fresh load or the current row count when paging, and is passed
     * straight to getCrmForm as the offset together with the search text, rmdtype, telecode and
     * date-range filters.
     */
    public void filldata(int page) {
        try {
            if (page == 0) {
                objlogs.clear();
            }
            Cursor c = objSql.getCrmForm(page, Searchtext, rmdtype, strTelecode, strfromdate, strtodate);
            // Index of the last row before appending; with 20 rows it is 19, and if the cursor
            // adds 10 more the range inserted below is position 20, count 10. It is -1 after a
            // page-0 clear but is then not used.
            int curSize = objlogs.size() - 1;
            String id = "", rid = "", formname = "", formid = "", rmddate = "", rmrks = "", assignto = "", status = "", telecode = "", customername = "", customermobile = "", temrid = "", starttime = "", stoptime = "";

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // Columns are read by position, so this order must match the query in
                        // getCrmForm and the argument order of the OfflineCrmformPL constructor.
                        id = c.getString(0);
                        rid = c.getString(1);
                        formid = c.getString(2);
                        formname = c.getString(3);
                        rmddate = c.getString(4);
                        // Nullable columns default to an empty string, except telecode, which
                        // defaults to "0".
                        rmrks = c.getString(5) != null ? c.getString(5) : "";
                        assignto = c.getString(6) != null ? c.getString(6) : "";
                        // Display name for the assignee: the id "2" shows as "Everyone", any other
                        // id is looked up by getAgentName, and a null column leaves it empty.
                        String agent = "";
                        if (c.getString(6) != null) {
                            if (assignto.equals("2")) {
                                agent = "Everyone";
                            } else {
                                agent = objSql.getAgentName(assignto);
                            }
                        }

                        status = c.getString(7);
                        telecode = c.getString(8) != null ? c.getString(8) : "0";
                        temrid = c.getString(9) != null ? c.getString(9) : "";
                        customername = c.getString(10) != null ? c.getString(10) : "";
                        customermobile = c.getString(11) != null ? c.getString(11) : "";
                        starttime = c.getString(12) != null ? c.getString(12) : "";
                        stoptime = c.getString(13) != null ? c.getString(13) : "";
                        objlogs.add(new OfflineCrmformPL(id, rid, formid, formname, rmddate, rmrks, assignto, status, telecode, temrid, customername, customermobile, starttime, stoptime, agent));
                    } while (c.moveToNext());
                }
                c.close();
            }
            // A fresh load redraws everything; an appended page scrolls to the old last row and
            // notifies only the new range so existing rows keep their positions.
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                recycler_first.smoothScrollToPosition(curSize);
                adapter.notifyItemRangeInserted(curSize + 1, objlogs.size() - (curSize + 1));
            }
            Log.d("CheckingSize", "CheckingSize:Id " + objlogs.size());
            // An empty result hides the list and shows the "No CRM Form Found" message instead.
            if (objlogs.size() < 1) {
                Log.d("CheckingSize", "CheckingSize:in ");
                rlmsgs.setVisibility(View.VISIBLE);
                txttasks.setText("No CRM Form Found");
                recycler_first.setVisibility(View.GONE);
            } else {
                rlmsgs.setVisibility(View.GONE);
                recycler_first.setVisibility(View.VISIBLE);
            }
            // Re-enables paging only after the page is in the list, so one scroll burst triggers
            // at most one load.
            loaging = true;
        } catch (Exception ex) {
            Log.d("CheckingSize", "CheckingSize:error " + ex.toString());

        }
    }

    /**
     * Builds the list screen, registers for the "Getcrm" broadcast, loads the first page and wires
     * up clicks, long-presses, the two action buttons and scroll paging; any exception during
     * setup is swallowed and the partly built view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_crmform, container, false);
        try {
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
            // Database helper used by every load and update in this fragment; it and objlogs must
            // be created before filldata(0) runs.
            objSql = new AsSqlLite(getContext());
            objlogs = new ArrayList<>();
            UserId = objSql.getuserId();
            fbadd = (FloatingActionButton) v.findViewById(R.id.fbadd);
            fbfilter = (FloatingActionButton) v.findViewById(R.id.fbfilter);

            // Lets the sync service signal new data; the receiver reloads from offset 0 and is
            // unregistered in onDestroy.
            IntentFilter itfUpdateCrm = new IntentFilter();
            itfUpdateCrm.addAction("Getcrm");
            getActivity().registerReceiver(UpdatGetcrm, itfUpdateCrm);


            filldata(0);
            adapter = new OfflineCrmFormAdapter(getActivity(), objlogs);
            mLayoutManager = new LinearLayoutManager(getContext());
            recycler_first.setLayoutManager(mLayoutManager);
            recycler_first.setItemAnimator(new DefaultItemAnimator());
            recycler_first.addItemDecoration(new DividerItemDecoration(getContext(), null));
            recycler_first.setAdapter(adapter);
            // A tap opens the form fields screen for that row, passing its Id, valuesr, FormId and
            // FormName.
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
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onLongClick(View view, final int position) {
                    // Remembered for the reschedule and reassign flows, which run after this
                    // callback returns and read objlogs at pos.
                    pos = position;
                    if (objlogs.size() >= position) {
                        // Only rows with a non-empty valuesr get the action dialog; the others
                        // ignore the long-press.
                        if (!objlogs.get(position).valuesr.equals("")) {

                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.crmformeditdilog);

                            TextView txtSubheading = (TextView) dialog.findViewById(R.id.txtsubheading);
                            TextView txtReschedule = (TextView) dialog.findViewById(R.id.txtreschedule);
                            TextView txtReassign = (TextView) dialog.findViewById(R.id.txtreassign);
                            TextView txtEdit = (TextView) dialog.findViewById(R.id.txtedit);
                            TextView txtEscalte = (TextView) dialog.findViewById(R.id.txtescalate);
                            TextView txtConverted = (TextView) dialog.findViewById(R.id.txtconverted);
                            TextView txtLost = (TextView) dialog.findViewById(R.id.txtlost);
                            TextView txtReview = (TextView) dialog.findViewById(R.id.txtreview);
                            TextView txtFollow = (TextView) dialog.findViewById(R.id.txtfollow);

                            String cName = "";
                            if (objlogs.get(position).cName != "" && objlogs.get(position).cName != null) {
                                cName = objlogs.get(position).cName;
                            }
                            String cMobile = objlogs.get(position).cMobile;
                            // Heading shows the customer name, or the mobile number when the name
                            // is empty or null.
                            txtSubheading.setText((cName == null || cName == "" || cName.length() <= 0) ? cMobile : cName);

                            // Reschedule closes this dialog and opens the reschedule options for
                            // the row at pos.
                            txtReschedule.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    filterreminder();
                                }
                            });

                            txtReassign.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    ReassignReminder();
                                }
                            });

                            // Edit opens ChooserActivity for the row with ClickType "Rmder" and no
                            // RmdType; the other actions below add RmdType "2", "4", "5", "6" or
                            // "1". Request code 2 is not handled in onActivityResult, so their
                            // results are ignored.
                            txtEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    Log.d("CheckLogsId", "CheckLogsId: " + objlogs.get(position).Rid);
                                    Intent i = new Intent(getActivity(), ChooserActivity.class);
                                    i.putExtra("Mobile", objlogs.get(position).cMobile);
                                    i.putExtra("CallId", objlogs.get(position).Rid);
                                    i.putExtra("ClickType", "Rmder");
                                    i.putExtra("ServiceType", objlogs.get(position).Status);
                                    startActivityForResult(i, 2);
                                }
                            });

                            txtEscalte.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    Intent i = new Intent(getActivity(), ChooserActivity.class);
                                    i.putExtra("Mobile", objlogs.get(position).cMobile);
                                    i.putExtra("CallId", objlogs.get(position).Rid);
                                    i.putExtra("ClickType", "Rmder");
                                    i.putExtra("ServiceType", objlogs.get(position).Status);
                                    i.putExtra("RmdType", "2");
                                    startActivityForResult(i, 2);
                                }
                            });

                            txtConverted.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    Intent i = new Intent(getActivity(), ChooserActivity.class);
                                    i.putExtra("Mobile", objlogs.get(position).cMobile);
                                    i.putExtra("CallId", objlogs.get(position).Rid);
                                    i.putExtra("ClickType", "Rmder");
                                    i.putExtra("ServiceType", objlogs.get(position).Status);
                                    i.putExtra("RmdType", "4");
                                    startActivityForResult(i, 2);
                                }
                            });

                            txtLost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    Intent i = new Intent(getActivity(), ChooserActivity.class);
                                    i.putExtra("Mobile", objlogs.get(position).cMobile);
                                    i.putExtra("CallId", objlogs.get(position).Rid);
                                    i.putExtra("ClickType", "Rmder");
                                    i.putExtra("ServiceType", objlogs.get(position).Status);
                                    i.putExtra("RmdType", "5");
                                    startActivityForResult(i, 2);
                                }
                            });

                            txtReview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    Intent i = new Intent(getActivity(), ChooserActivity.class);
                                    i.putExtra("Mobile", objlogs.get(position).cMobile);
                                    i.putExtra("CallId", objlogs.get(position).Rid);
                                    i.putExtra("ClickType", "Rmder");
                                    i.putExtra("ServiceType", objlogs.get(position).Status);
                                    i.putExtra("RmdType", "6");
                                    startActivityForResult(i, 2);
                                }
                            });

                            txtFollow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.hide();
                                    Intent i = new Intent(getActivity(), ChooserActivity.class);
                                    i.putExtra("Mobile", objlogs.get(position).cMobile);
                                    i.putExtra("CallId", objlogs.get(position).Rid);
                                    i.putExtra("ClickType", "Rmder");
                                    i.putExtra("ServiceType", objlogs.get(position).Status);
                                    i.putExtra("RmdType", "1");
                                    startActivityForResult(i, 2);
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }));

            // Opens the screen for creating a new CRM form.
            fbadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), CRMForm.class);
                    startActivity(i);
                }
            });

            // Sends the current filters to FilterClass; its result comes back under request code
            // 206, which onActivityResult applies.
            fbfilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), FilterClass.class);
                    i.putExtra("strTelecode", strTelecode);
                    i.putExtra("strfromdate", strfromdate);
                    i.putExtra("strtodate", strtodate);
                    i.putExtra("rmdtype", "" + rmdtype);
                    startActivityForResult(i, 206);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            });

            // Appends the next page when the last visible row reaches the end of the list. With 20
            // rows, 8 visible and the first visible at 12, 8 + 12 >= 20 triggers filldata(20). The
            // pastVisiblesItems > 0 test stops loading while the list is still scrolled to the
            // top.
            recycler_first.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        if (loaging) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems > 0) {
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
        return v;
    }

    /**
     * Only the filter screen's result is handled: its three values replace the current filters and
     * the list reloads from offset 0. getStringExtra yields null for any value the result leaves
     * out.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 206) {
            if (data != null) {
                strTelecode = data.getStringExtra("strTelecode");
                strfromdate = data.getStringExtra("strfromdate");
                strtodate = data.getStringExtra("strtodate");
                filldata(0);
                Countupcomming();
            }
        }
    }

    public void Countupcomming() {

    }

    /**
     * Rebuilds the three parallel assign-to lists with the "Assign To" placeholder at index 0. "A"
     * leaves only the placeholder. "Admin" adds the single row from getuserdetails, with column 0
     * as the name and column 2 as the id. Any other value adds each agent of that department from
     * getAgent, with column 1 as the name and column 2 as the id.
     */
    public void fillAssign(String deptId) {
        try {
            objassignto.clear();
            objassigntoId.clear();
            lstagent.clear();
            objassignto.add("Assign To");
            objassigntoId.add("Assign To");
            TeamPL agentassign = new TeamPL("Assign To", "", "", "");
            lstagent.add(agentassign);
            if (deptId.equals("A")) {

            } else if (deptId.equals("Admin")) {
                Cursor c1 = objSql.getuserdetails();
                if (c1 != null) {
                    if (c1.moveToFirst()) {
                        objassignto.add(c1.getString(0));
                        objassigntoId.add(c1.getString(2));
                        TeamPL agentassignadmin = new TeamPL(c1.getString(2), c1.getString(0), c1.getString(2), "");
                        lstagent.add(agentassignadmin);
                    }
                }
            } else {
                Cursor c = objSql.getAgent(deptId);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            objassignto.add(c.getString(1));
                            objassigntoId.add(c.getString(2));
                            TeamPL agent = new TeamPL(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
                            lstagent.add(agent);
                        } while (c.moveToNext());

                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Rebuilds the department lists with the "Department" placeholder at index 0, then one entry
     * per row of getDepartmentTeam, with column 1 as the name and column 0 as the id used for
     * preselection and agent lookup.
     */
    public void filldepartment() {
        try {
            objdepartment.clear();
            objdepartmentId.clear();

            lstDepartment.clear();
            objdepartment.add("Department");
            objdepartmentId.add("Department");
            TeamPL deptteam = new TeamPL("Department", "Department", "", "");
            lstDepartment.add(deptteam);

            Cursor c2 = objSql.getDepartmentTeam();
            if (c2 != null) {
                if (c2.moveToFirst()) {
                    do {
                        objdepartment.add(c2.getString(1));
                        TeamPL dept = new TeamPL(c2.getString(0), c2.getString(1), c2.getString(2), c2.getString(3));
                        lstDepartment.add(dept);
                        objdepartmentId.add(c2.getString(0));
                    } while (c2.moveToNext());
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shows a reassign dialog for the row at pos. It reuses the notes layout with its name,
     * remarks, header and extra spinner hidden. The assign-to spinner starts with only the
     * placeholder because fillAssign("A") adds no agents.
     */
    public void ReassignReminder() {
        try {
            fillAssign("A");
            filldepartment();
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogfornotes);
            TextView txtnametitle = (TextView) dialog.findViewById(R.id.txtnametitle);
            txtnametitle.setVisibility(View.GONE);
            TextView txtName = (TextView) dialog.findViewById(R.id.txtName);
            txtName.setVisibility(View.GONE);
            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
            txt_title.setText(objlogs.get(pos).FormName);
            TextView txtrmhead = (TextView) dialog.findViewById(R.id.txtrmhead);
            txtrmhead.setVisibility(View.GONE);

            String cdate = objlogs.get(pos).Shedulingdate;

            objcm.convertDatetimeFor(cdate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy hh:mm a");
            final Spinner spinner_department = (Spinner) dialog.findViewById(R.id.spinner_department);
            final Spinner spinner1 = (Spinner) dialog.findViewById(R.id.spinner);
            spinner1.setVisibility(View.GONE);
            final Spinner spinner_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);
            ArrayAdapter<String> msgallotedAdapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    objassignto);
            spinner1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner_allotedto.setAdapter(msgallotedAdapter);

            ArrayAdapter<String> msgDepartmentAdapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    objdepartment);
            spinner1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner_department.setAdapter(msgDepartmentAdapter);

            final EditText edit_remarks = (EditText) dialog.findViewById(R.id.edit_remarks);
            edit_remarks.setVisibility(View.GONE);
            TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final TextView txt_reminder = (TextView) dialog.findViewById(R.id.txt_reminder);
            // Preselects the department of the row's current assignee by finding the id returned
            // by getdepartmentName in objdepartmentId.
            String DepartId = objSql.getdepartmentName(objlogs.get(pos).AssignTo);
            spinner_department.setSelection(objdepartmentId.indexOf(DepartId));
            txt_reminder.setText("Update");

            // Choosing a real department (not index 0) refills the agent lists for it, swaps in a
            // new spinner adapter and preselects the row's current assignee if that agent belongs
            // to the department.
            spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        try {
                            fillAssign(lstDepartment.get(i).Id);
                            ArrayAdapter<String> msgallotedAdapter = new ArrayAdapter<String>(
                                    getActivity(), android.R.layout.simple_spinner_dropdown_item,
                                    objassignto);
                            spinner_allotedto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner_allotedto.setAdapter(msgallotedAdapter);
                            int position1 = objassigntoId.indexOf(objlogs.get(pos).AssignTo);
                            spinner_allotedto.setSelection(position1);
                        } catch (Exception ex) {

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Update requires both spinners off their placeholders and marks the selected view
            // with an error otherwise. It then reads the agent's UserID from lstagent at the same
            // index, keeps the existing scheduling date, writes the new agent and current user,
            // resets the upload status of valuesr to 0 and reloads from offset 0 with rmdtype 1.
            txt_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (spinner_department.getSelectedItemPosition() == 0) {
                        TextView tv = (TextView) spinner_department.getSelectedView();
                        tv.setError("Select department");
                    } else if (spinner_allotedto.getSelectedItemPosition() == 0) {
                        TextView tv = (TextView) spinner_allotedto.getSelectedView();
                        tv.setError("Select assign to");
                    } else {
                        String agentId = lstagent.get(spinner_allotedto.getSelectedItemPosition()).UserID;

                        objSql.UpdateRereminderRemarksCRMFORM(objlogs.get(pos).Rid, objlogs.get(pos).Shedulingdate,
                                agentId, objSql.getuserId());

                        objSql.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, objlogs.get(pos).Shedulingdate);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        dialog.dismiss();
                        rmdtype = 1;
                        filldata(0);
                    }
                }
            });

            dialog.show();

        } catch (Exception ex) {

        }
    }

    /**
     * Index of the last long-pressed row, read later by ReassignReminder, filterreminder and
     * setTimeCustom; if objlogs is reloaded in between, pos refers to whatever row then sits at
     * that index.
     */
    int pos = 0;
    /**
     * Fired by the "Getcrm" broadcast: reloads from offset 0 and stops the refresh indicator
     * started by onRefresh.
     */
    BroadcastReceiver UpdatGetcrm = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("CheckCrmForm", "CheckCrmForm: rec ");
                filldata(0);
                swipeLayout.setRefreshing(false);
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Unregistering a receiver that is not registered throws, so the failure is logged and
     * teardown continues.
     */
    @Override
    public void onDestroy() {
        try {
            getActivity().unregisterReceiver(UpdatGetcrm);
        } catch (Exception e) {
            Log.e("UnRegister", "> " + e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Offers reschedule choices for the row at pos. It first seeds mYear to mMinute from the row's
     * current date for the custom pickers.
     */
    public void filterreminder() {
        try {
            String cdate = objlogs.get(pos).Shedulingdate;
            // Reformatted as year-month-day-hour-minute so one split on "-" gives five numeric
            // parts; with fewer parts the picker fields keep their previous values, which start at
            // 0.
            String formattedDate = objcm.convertDatetimeFor(cdate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd-HH-mm");

            String[] dateTimeSplit = formattedDate.split("-");
            if (dateTimeSplit.length > 4) {
                mYear = Integer.parseInt(dateTimeSplit[0]);
                // DatePicker months start at 0, so the parsed month is reduced by 1.
                mMonth = Integer.parseInt(dateTimeSplit[1]) - 1;
                mDay = Integer.parseInt(dateTimeSplit[2]);
                mHour = Integer.parseInt(dateTimeSplit[3]);
                mMinute = Integer.parseInt(dateTimeSplit[4]);
            }

            // Separate helper on the application context used for the schedule writes; objSql
            // still supplies the user id and resets the upload status.
            final AsSqlLite obj = new AsSqlLite(getActivity().getApplicationContext());
            // Choice indexes 0 to 4 map in order to these labels, and the handler below relies on
            // that order.
            String[] aspmodeArr = new String[]{"After 1 Hour", "After 3 Hours", "After 1 Day", "After 1 Week", "Custom Date"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, aspmodeArr);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String cName = objlogs.get(pos).cName;
            String cMobile = objlogs.get(pos).cMobile;
            builder.setTitle("Reschedule for " + ((cName == null || cName == "" || cName.length() <= 0) ? cMobile : cName));
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // New times are counted from the current clock, not from the old schedule, and
                    // formatted to the minute with ":00" appended so they match the "yyyy-MM-dd
                    // HH:mm:ss" pattern used elsewhere.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                    // Each fixed choice writes the new time to the reminder and the form's log,
                    // resets the upload status of valuesr to 0 and reloads from offset 0 with
                    // rmdtype 1; choice 4 goes to the date and time pickers instead.
                    if (which == 0) {
                        Log.d("CheckReminderUpdate", "CheckReminderUpdate");
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.HOUR_OF_DAY, 1);
                        String newTime = df.format(cal.getTime()) + ":00";
                        Log.d("CheckReminderUpdate", "CheckReminderUpdate: " + newTime + " " + objlogs.get(pos).Rid);
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, newTime, objSql.getuserId());
                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, newTime);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);
                    } else if (which == 1) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.HOUR_OF_DAY, 3);
                        String newTime = df.format(cal.getTime()) + ":00";
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, newTime, objSql.getuserId());
                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, newTime);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);
                    } else if (which == 2) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 1);
                        String newTime = df.format(cal.getTime()) + ":00";
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, newTime, objSql.getuserId());
                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, newTime);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);
                    } else if (which == 3) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 7);
                        String newTime = df.format(cal.getTime()) + ":00";
                        obj.UpdateRereminderCrmForm(objlogs.get(pos).Rid, newTime, objSql.getuserId());
                        obj.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, newTime);
                        objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                        rmdtype = 1;
                        filldata(0);
                    } else if (which == 4) {
                        setdateCustom();

                    }
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {

        }
    }

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Opens a date picker seeded from the row's current schedule and forwards the chosen day, a
     * 1-based month and the year to setTimeCustom.
     */
    public void setdateCustom() {
        try {

            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            setTimeCustom(dayOfMonth, monthOfYear + 1, year);
                        }
                    }, mYear, mMonth, mDay);
            try {
                // Formatting today as "dd/MM/yyyy" and parsing it back drops the time of day, so
                // the minimum is midnight today and only today or later can be picked.
                Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                dpd.getDatePicker().setMinDate(date1.getTime());
            } catch (Exception ex) {

            }
            dpd.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Opens a time picker in 12-hour view seeded with the row's current hour and minute, then
     * writes the combined date and time for the row at pos.
     */
    public void setTimeCustom(final int d, final int m, final int y) {
        try {
            TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view,
                                              int hour, int minute) {
                            try {
                                AsSqlLite lite = new AsSqlLite(getActivity().getApplicationContext());
                                String selectedDate = "";
                                // Only the month is zero-padded. With m 3, d 5, hour 9 and minute
                                // 7, the string is the year followed by "-03-5 9:7:00", which is
                                // then passed through convertDatetimeFor with the same pattern on
                                // both sides before it is stored.
                                if (m < 10)
                                    selectedDate = y + "-0" + m + "-" + d + " " + hour + ":" + minute + ":00";
                                else
                                    selectedDate = y + "-" + m + "-" + d + " " + hour + ":" + minute + ":00";
                                String convertedDate = objcm.convertDatetimeFor(selectedDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                                // Same writes as the fixed reschedule choices: reminder time, log
                                // time, upload status reset to 0, then a reload from offset 0 with
                                // rmdtype 1.
                                lite.UpdateRereminderCrmForm(objlogs.get(pos).Rid, convertedDate, objSql.getuserId());
                                lite.UpdateFormRmrksRechlogs(objlogs.get(pos).Rid, convertedDate);
                                objSql.UpdatUploadStatus(0, objlogs.get(pos).valuesr);
                                rmdtype = 1;
                                filldata(0);
                            } catch (Exception ex) {

                            }
                        }
                    }, mHour, mMinute, false);
            tpd.show();
        } catch (Exception ex) {

        }
     }
}
