/*
 * Lists upcoming due tasks from the local SQLite store, page by page, inside a parent
 * TaksNFragment that supplies the search box, filter icon and count label. Filldata appends one
 * page of cursor rows to mData, the list the adapter also holds. Every search, filter or sync
 * result clears mData, reloads from offset 0, notifies the adapter and recounts. A long press
 * opens a reschedule dialog; an interval or a custom date and time goes to saveSchedule, which
 * writes a new stage row, updates the ticket locally and reloads. Swipe refresh and "UpdateUI"
 * broadcasts start the GetNewCrmTasks sync service.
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
import android.widget.Toast;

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

public class CRMTasksUpcomingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * add, and each change is followed by a notify call on the adapter.
     */
    ArrayList<NewLeadsPL> mData;
    NewTasksAdapterOffline adapter;
    SwipeRefreshLayout swipeLayout;
    RecyclerView navrecyclerview;
    AsSqlLite objSql;
    LinearLayoutManager layoutManager;
    int clickPosition = 0;
    /**
     * Static, so it is shared by every instance of this class. Filldata sets it true after each
     * load and the scroll listener sets it false before asking for the next page, so reaching the
     * end requests one page at a time.
     */
    public static boolean loading;
    CommonMethods objCmn = new CommonMethods();
    public static int count;
    /**
     * Passed unchanged to every task and count query, and to the filter screen as a string.
     */
    int type = 1;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * The current search text and date range. The list query and the count query both receive the
     * same values, so the label matches the list.
     */
    String SearchText = "", Fromdate = "", Todate = "";
    /**
     * Employee and disposition filters returned by FilterNewActivityReport. They are replaced as a
     * whole in onActivityResult.
     */
    ArrayList<String> ObjEmpLst = new ArrayList<>();
    ArrayList<String> ObjDispostionLst = new ArrayList<>();
    SearchView mSearchView;
    TextView txtongoingCount;
    RelativeLayout rlmsgs;
    ImageView imgfilter;
    /**
     * Set on long press and read later by saveSchedule, after the dialogs close, to find the task
     * being rescheduled.
     */
    int SlectedPosition = 0;
    /**
     * Initial values for the custom date and time pickers, filled by filterreminder. mMonth is
     * zero-based because DatePickerDialog expects that.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * The TSR of the long-pressed task, sent as StageSr in saveSchedule's request parameters.
     */
    String STGSR = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crmform, container, false);
        objSql = new AsSqlLite(getActivity());
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        FloatingActionButton fbadd = (FloatingActionButton) rootView
                .findViewById(R.id.fbadd);
        FloatingActionButton fbfilter = (FloatingActionButton) rootView
                .findViewById(R.id.fbfilter);
        // Neither add nor filter buttons are used in this tab; filtering goes through the parent's
        // filter icon.
        fbadd.setVisibility(View.GONE);
        fbfilter.setVisibility(View.GONE);
        rlmsgs = (RelativeLayout) rootView.findViewById(R.id.rlmsgs);
        navrecyclerview = (RecyclerView) rootView.findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(getActivity());
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.setNestedScrollingEnabled(false);
        // The list must exist before Filldata and the adapter use it. The views found above must
        // also be set first, because Filldata toggles their visibility.
        mData = new ArrayList<NewLeadsPL>();
        Filldata(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("UpdateUI");
        // Listens for "UpdateUI" broadcasts from the sync flow; onDestroy unregisters it.
        getActivity().registerReceiver(UpdateUi, filter);
        adapter = new NewTasksAdapterOffline(getActivity(), mData, 21);
        navrecyclerview.setAdapter(adapter);
        navrecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(
                getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a tap on a row index the list no longer holds, for example during
                // a reload.
                if (mData.size() > position) {
                    if (mData.size() > position) {
                        Intent i = new Intent(getActivity(), NewLeedOngoing.class);
                        i.putExtra("type", "0");
                        i.putExtra("model", mData.get(position));
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                if (mData.size() >= position) {
                    // Tasks with an empty TSR are ignored on long press. Otherwise the TSR and
                    // position are stored before the dialog opens, because its callbacks run
                    // later.
                    if (mData.get(position).TSR.equals("")) {

                    } else {
                        STGSR = mData.get(position).TSR;
                        SlectedPosition = position;
                        filterreminder(position);
                    }
                }
            }
        })
        );

        navrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Pagination check. Example: 10 children visible, first visible at 40, 50 items
                // total gives 10 + 40 >= 50, so the next page loads from offset 50. The
                // pastVisiblesItems > 0 test stops loading while the list still sits at its top.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager
                        .findFirstVisibleItemPosition();

                if (loading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems > 0) {
                        // Cleared before loading so further scroll events do not request the same
                        // page again; Filldata sets it back to true.
                        loading = false;
                        int start = mData.size();
                        Filldata(start);
                        // Only the rows just appended are announced. If the page was empty the
                        // range is 0 and nothing changes.
                        adapter.notifyItemRangeInserted(start, mData.size() - start);
                    }
                }
            }
        });
        // The parent must be a TaksNFragment, or this cast throws. The search view, filter icon
        // and count label all belong to the parent.
        TaksNFragment objtsk = (TaksNFragment) getParentFragment();
        txtongoingCount = objtsk.txtupcomingcount;
        txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");
        mSearchView = objtsk.mSearchView1;
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                // The search view is pinned to the left while expanded and unpinned on close.
                // Returning false keeps SearchView's default close handling.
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
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                                               public boolean onQueryTextChange(String newText) {
                                                   // Each keystroke restarts the list at the first page
                                                   // with the new text, so no earlier pages are mixed
                                                   // in.
                                                   mData.clear();
                                                   SearchText = newText;
                                                   Filldata(0);
                                                   adapter.notifyDataSetChanged();
                                                   txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");
                                                   return true;
                                               }

                                               // Submit is consumed without action because
                                               // filtering already happens on every text change.
                                               public boolean onQueryTextSubmit(String query) {
                                                   return true;
                                               }
                                           }

        );
        imgfilter = objtsk.imgfilter1;
        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FilterNewActivityReport.class);
                // The filter screen gets the current filters so it can show them. The disposition
                // list travels under "ObjDepartmentLst" both ways.
                i.putExtra("ObjEmpLst", ObjEmpLst);
                i.putExtra("ObjDepartmentLst", ObjDispostionLst);
                i.putExtra("Fromdate", Fromdate);
                i.putExtra("Todate", Todate);
                i.putExtra("type", "" + type);
                // Request code 206 is matched in onActivityResult.
                startActivityForResult(i, 206);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 206:
                // Filters change only when the filter screen returns RESULT_OK with extras.
                // Otherwise the previous filters and list stay as they are.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle b = data.getExtras();
                        if (b != null) {
                            Fromdate = b.getString("Fromdate");
                            Todate = b.getString("Todate");
                            ObjEmpLst = (ArrayList<String>) b.getSerializable("ObjEmpLst");
                            ObjDispostionLst = (ArrayList<String>) b.getSerializable("ObjDepartmentLst");
                            mData.clear();
                            Filldata(0);
                            adapter.notifyDataSetChanged();
                            txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Appends rows starting at the given offset and never replaces them, so callers clear mData
     * first for a fresh load. The parameter hides the static count field.
     */
    public void Filldata(int count) {
        Cursor cursor = null;
        try {
            cursor = objSql.GetDueUpComingTasks(count, type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate);
            if (cursor != null) {
                if (cursor
                        .moveToFirst()) {
                    do {

                        // Columns are read by position, so this code depends on the column order
                        // of GetDueUpComingTasks. Some columns are read and thrown away, and
                        // column 36 is not read.
                        String TSR = cursor.getString(0);
                        String TicketTypeID = cursor.getString(1);
                        String TicketNo = cursor.getString(2);
                        String CurrentStageNo = cursor.getString(3);
                        String CreationDt = cursor.getString(4);
                        String Disposition = cursor.getString(5);
                        String DispositionSr = cursor.getString(6);
                        cursor.getString(7);
                        String AssignedTSR = cursor.getString(8);
                        String AgentName = cursor.getString(9);
                        cursor.getString(10);
                        String OwnerTSR = cursor.getString(11);
                        String HoldOnAssTSR = cursor.getString(12);
                        String OwnerServiceID = cursor.getString(13);
                        String ActiveStage = cursor.getString(14);
                        String ProductCd = cursor.getString(15);
                        String ProductSr = cursor.getString(16);
                        String TicketTypeName = cursor.getString(17);
                        String CreatorAgentName = cursor.getString(18);
                        String Stage = cursor.getString(19);
                        String AppTicketNo = cursor.getString(20);
                        String CustName = cursor.getString(21);
                        String SourceType = cursor.getString(22);
                        String OwnerAgentName = cursor.getString(23);
                        String AssignedToName = cursor.getString(24);
                        cursor.getString(25);
                        cursor.getString(26);
                        cursor.getString(27);
                        cursor.getString(28);
                        cursor.getString(29);
                        String Priority = cursor.getString(30);
                        String sourceRef = cursor.getString(31);
                        String DispositionSubCat = cursor.getString(32);
                        String mobile = cursor.getString(33);
                        String Col34 = cursor.getString(34);
                        String Col35 = cursor.getString(35);

                        String RCount = "";
                        // A null column 37 becomes an empty string before it reaches the model.
                        if (cursor.getString(37) != null) {
                            RCount = cursor.getString(37);
                        }

                        // Arguments are positional and many slots get empty strings, so this order
                        // must match the NewLeadsPL constructor exactly.
                        NewLeadsPL objdp = new NewLeadsPL(OwnerTSR, CreationDt, AgentName,
                                HoldOnAssTSR, CurrentStageNo, OwnerServiceID, Stage,
                                TSR, TicketTypeID, ActiveStage, ProductSr,
                                ProductCd, "", "", "", "",
                                "", "", "", "", "",
                                "", AppTicketNo, "", "", CreatorAgentName, DispositionSubCat,
                                TicketNo, "", "", AssignedTSR, TicketTypeName,
                                CustName, DispositionSr, SourceType, AssignedToName, Disposition, OwnerAgentName, Priority,
                                sourceRef, mobile, Col35, Col34, RCount, ""
                        );
                        mData.add(objdp);
                    } while (cursor.moveToNext());
                    Log.d("Checkdata", "Checkdata: " + mData.size());
                }
            }
            // Allows the scroll listener to load again. It is set even when the page was empty, so
            // a later scroll can try the next offset again.
            loading = true;
            // Shows the empty-state message instead of the list when nothing has loaded at all,
            // counting earlier pages.
            if (mData.size() == 0) {
                rlmsgs.setVisibility(View.VISIBLE);
                navrecyclerview.setVisibility(View.GONE);
            } else {
                rlmsgs.setVisibility(View.GONE);
                navrecyclerview.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        } finally {
            // Any exception above is swallowed. Closing here still releases the cursor, and rows
            // added before the failure stay in mData.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the reschedule dialog for task i. The task's asDt is reformatted so that splitting on
     * "-" gives five numbers: year, month, day, hour and minute. The month is shifted to
     * zero-based for the date picker. With fewer than five parts the earlier picker values stay.
     */
    public void filterreminder(int i) {
        try {
            // Preset the custom pickers to the task's current appointment time
            String newformdatetime = objCmn.convertDatetimeFor(mData.get(i).asDt, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd-HH-mm");
            String[] arr;
            arr = newformdatetime.split("-");
            if (arr.length > 4) {
                mYear = Integer.parseInt(arr[0]);
                mMonth = Integer.parseInt(arr[1]) - 1;
                mDay = Integer.parseInt(arr[2]);
                mHour = Integer.parseInt(arr[3]);
                mMinute = Integer.parseInt(arr[4]);
            }
            new AsSqlLite(getActivity().getApplicationContext());
            // The item index chosen in onClick selects the offset: 0 is one hour, 1 is three
            // hours, 2 is one day, 3 is seven days, and 4 is custom.
            final String items[] = new String[]{"After 1 Hour", "After 3 Hours", "After 1 Day", "After 1 Week", "Custom Date"};
            ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String CustName = mData.get(i).Name;

            String mobile = mData.get(i).mobile;

            // The title uses the customer name when present, otherwise the mobile number.
            if (CustName != null && CustName != "" && CustName.length() > 0) {
                builder.setTitle("Reschedule for " + CustName);
            } else {
                builder.setTitle("Reschedule for " + mobile);
            }
            builder.setAdapter(adp, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {


                    // The time is formatted to the minute and ":00" is added, so every preset ends
                    // with zero seconds. Example: at 09:15, "After 3 Hours" gives a time part of
                    // 12:15:00. Calendar.add carries past midnight, so 23:30 plus one hour becomes
                    // 00:30 on the next day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (item == 0) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.HOUR_OF_DAY, 1);
                        String sdt = sdf.format(cal.getTime());
                        sdt = sdt + ":00";
                        saveSchedule(sdt);
                    } else if (item == 1) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.HOUR_OF_DAY, 3);
                        String sdt = sdf.format(cal.getTime());
                        sdt = sdt + ":00";
                        saveSchedule(sdt);
                    } else if (item == 2) {
                        Calendar cal = Calendar.getInstance();
                        // Adding days keeps the current time of day, so "After 1 Day" is exactly
                        // 24 hours on the clock.
                        cal.add(Calendar.DATE, 1);
                        String sdt = sdf.format(cal.getTime());
                        sdt = sdt + ":00";
                        saveSchedule(sdt);
                    } else if (item == 3) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 7);
                        String sdt = sdf.format(cal.getTime());
                        sdt = sdt + ":00";
                        saveSchedule(sdt);
                    } else if (item == 4) {
                        // The custom path runs the date picker and then the time picker, and only
                        // the time callback saves.
                        setdateCustom();
                    }

                }

            });
            AlertDialog al = builder.create();
            al.show();
        } catch (Exception ex) {
        }
    }

    public void setdateCustom() {
        try {
            DatePickerDialog dp = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added before the time step.
                    setTimeCustom(dayOfMonth, month + 1, year);

                }
            }, mYear, mMonth, mDay);
            try {
                // Formatting today as a date only and parsing it back gives midnight today. Today
                // stays selectable while earlier days are blocked. If this fails, the picker opens
                // with no minimum date.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                String datenow = formatter.format(new Date());
                Date min = formatter.parse(datenow);
                dp.getDatePicker().setMinDate(min.getTime());
            } catch (Exception ex) {

            }
            dp.show();
        } catch (Exception ex) {
        }
    }

    public void setTimeCustom(final int day, final int month, final int year) {
        try {
            // Opens at the task's current hour and minute in 12-hour mode. The chosen values
            // arrive in 24-hour form as hourOfDay.
            TimePickerDialog dp = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    try {

                        new AsSqlLite(getActivity().getApplicationContext());
                        String tdate = "";

                        // Only the month is zero-padded here. Example: day 5, month 3 and time
                        // 9:07 give "-03-5 9:7:00" after the year. The result goes through
                        // convertDatetimeFor, with the same pattern in and out, before it is
                        // saved.
                        if (month < 10) {
                            tdate = year + "-0" + month + "-" + day + " " + hourOfDay + ":" + minute + ":00";
                        } else {
                            tdate = year + "-" + month + "-" + day + " " + hourOfDay + ":" + minute + ":00";
                        }
                        String newformdatetime = objCmn.convertDatetimeFor(tdate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                        saveSchedule(newformdatetime);
                    } catch (Exception ex) {

                    }
                }
            }, mHour, mMinute, false);
            dp.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Reschedules the task at SlectedPosition to sdt. It does nothing if the list has shrunk below
     * that position since the long press. On any exception it logs, hides the progress dialog and
     * shows a toast. Local writes that finished before the failure are kept.
     */
    public void saveSchedule(String sdt) {
        if (mData.size() > SlectedPosition) {
            CommonMethods.showdialog(getActivity());
            CommonMethods.showdialog(getActivity());
            try {
                String parametersString = "";
                // Each value is URL-encoded as UTF-8 before being joined into the query string.
                String deviceId = URLEncoder.encode(objSql.getdeviceId(), "UTF-8");
                parametersString += "baseTokenKey=" + deviceId;
                parametersString += "&StageSr=" + URLEncoder.encode(STGSR, "UTF-8");
                parametersString += "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
                parametersString += "&AppointmentDate=" + URLEncoder.encode(sdt, "UTF-8");
                String url = ServerUrl.of("https://reminders.example/AppApi/UpdateReminderDate?") + parametersString;
                CommonMethods objCmn = new CommonMethods();
                String appTicketNo = "", strMyTicket = "";
                // Resolves the ticket number: first the model's AppTicketNo, then a lookup by
                // TicketNo, and as a last resort a new 15-character random string.
                if (mData.get(SlectedPosition).AppTicketNo.length() == 0) {
                    appTicketNo = objSql.GetAppTicketNo(mData.get(SlectedPosition).TicketNo);
                } else {
                    appTicketNo = mData.get(SlectedPosition).AppTicketNo;
                }

                if (appTicketNo.length() == 0) {
                    strMyTicket = objCmn.getRandomString15();
                } else {
                    strMyTicket = appTicketNo;
                }
                // Each reschedule gets a new random stage key, so repeated reschedules add rows
                // rather than overwrite one.
                String StageSr = objCmn.getRandomString15();
                // The current time is taken to the minute and converted to the seconds pattern,
                // giving the same timestamp shape as sdt.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String FormattedDate = sdf.format(new Date());
                FormattedDate = objCmn.convertDatetimeFor(FormattedDate, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
                String userid = objSql.getuserId();
                // Writes the new stage row with sdt as its date. Arguments are positional, so
                // their order must match insTicketsStageTB.
                objSql.insTicketsStageTB(
                        strMyTicket,
                        StageSr,
                        mData.get(SlectedPosition).TicketNo,
                        mData.get(SlectedPosition).TicketTypeID,
                        mData.get(SlectedPosition).Disposition,
                        mData.get(SlectedPosition).DispositionSr,
                        "3",
                        mData.get(SlectedPosition).ActiveStage,
                        userid,
                        mData.get(SlectedPosition).ActiveStage,
                        sdt,
                        "",
                        FormattedDate,
                        1,
                        0,
                        1
                );

                // Updates the ticket itself, marking it "HOLD" with sdt as the new appointment. It
                // uses the same strMyTicket as the stage row so the two stay linked.
                objSql.UpdateTicketTB(
                        mData.get(SlectedPosition).TSR,
                        mData.get(SlectedPosition).Disposition,
                        FormattedDate,
                        "",
                        "",
                        mData.get(SlectedPosition).ActiveStage,
                        objSql.GetStagesNameTB(mData.get(SlectedPosition).ActiveStage),
                        objSql.getAgentName(userid),
                        userid,
                        FormattedDate,
                        "",
                        "",
                        "1",
                        "3",
                        mData.get(SlectedPosition).CurrentStageNo,
                        "1",
                        "0",
                        mData.get(SlectedPosition).DispositionSr,
                        mData.get(SlectedPosition).TicketNo,
                        strMyTicket,
                        "HOLD",
                        sdt
                );
                // Reloads from the first page so the list and count reflect the new date.
                mData.clear();
                Filldata(0);
                adapter.notifyDataSetChanged();
                txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");
                CommonMethods.hidedialog();
            } catch (Exception e) {
                Log.e("saveSchedule", "Reschedule could not be saved", e);
                CommonMethods.hidedialog();
                Toast.makeText(getActivity(), "Reschedule could not be saved", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onRefresh() {
        // The spinner stays on until the receiver gets a broadcast carrying "Resultsts". If the
        // service is already running, nothing new starts and the spinner waits for that run.
        swipeLayout.setRefreshing(true);

        try {
            if (!objCmn.isMyServiceRunninglogs(GetNewCrmTasks.class, getActivity())) {
                Intent bootIntent = new Intent("android.intent.action.SYNC", null, getActivity(), GetNewCrmTasks.class);
                getActivity().startService(bootIntent);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Handles "UpdateUI". With no extras it acts like a swipe refresh and starts a sync. With a
     * "Resultsts" extra it stops the spinner and reloads from the first page. Extras without that
     * key are ignored.
     */
    BroadcastReceiver UpdateUi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle b = intent.getExtras();
                if (b == null) {

                    swipeLayout.setRefreshing(true);
                    if (!objCmn.isMyServiceRunninglogs(GetNewCrmTasks.class, getActivity())) {
                        Intent bootIntent = new Intent("android.intent.action.SYNC", null, getActivity(), GetNewCrmTasks.class);
                        getActivity().startService(bootIntent);
                    }

                } else {
                    if (b.getString("Resultsts") != null) {
                        swipeLayout.setRefreshing(false);
                        mData.clear();
                        Filldata(0);
                        adapter.notifyDataSetChanged();
                        txtongoingCount.setText("(" + objSql.GetDueUpComingTasksCount(type, SearchText, ObjDispostionLst, ObjEmpLst, Fromdate, Todate) + ")");

                    }
                }
            } catch (Exception ex) {
            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            // Pairs with the registration in onCreateView. It is wrapped so a failed unregister,
            // such as a receiver that was never registered, still lets super.onDestroy run.
            getActivity().unregisterReceiver(UpdateUi);
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
