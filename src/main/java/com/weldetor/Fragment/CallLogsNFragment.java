/*
 * Shows the device's call log from the local SQLite store (AsSqlLite) as a searchable, paged list
 * and keeps it in step with the server. onCreateView wires the search box, swipe-to-refresh, taps,
 * long presses and scroll paging, and each of them ends in filldata, the one method that reads
 * rows into objlogs and notifies the shared LogsAdapter. A swipe refresh fetches calls over
 * Volley, writes them into the local store and then reloads the list from there, so the screen
 * always shows database rows and never raw response data. A long press records the pressed contact
 * in UserClickName and UserClickMobile and opens a dialog whose task and CRM form lists hand that
 * contact to the next activity. A broadcast with the action "GetIvercallupdate" also triggers a
 * reload for as long as the fragment is alive.
 */
package com.weldetor.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Activity.CRMFormFields;
import com.weldetor.Activity.ChatActivity;
import com.weldetor.Activity.CreateTasks;
import com.weldetor.Activity.TicketActivity;
import com.weldetor.Adapter.CrmformAdapterTemplete;
import com.weldetor.Adapter.LogsAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CalllogsPL;
import com.weldetor.Model.CrmformPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.DividerItemDecoration;
import com.weldetor.Utility.RecyclerTouchListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout gesture calls onRefresh directly on this
 * fragment.
 */
public class CallLogsNFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View v;
    AsSqlLite objSql;
    /**
     * Backing list shared with the LogsAdapter; filldata clears or appends in place, so the
     * adapter sees changes only through the notify calls made there.
     */
    ArrayList<CalllogsPL> objlogs;
    RecyclerView recycler_first;
    LogsAdapter adapter;
    RelativeLayout rlmsgs;
    /**
     * Filter text passed to getlogs on every load; it is replaced on every keystroke, so paging
     * and reloads always apply the latest query.
     */
    String Searchtext = "";
    /**
     * Paging gate: true while another page may be requested. The scroll listener sets it false
     * before loading and filldata sets it true again, so a burst of scroll events asks for one
     * page, not several.
     */
    boolean loaging = true;
    String UserId = "";
    int pos = 0;
    CommonMethods objcm = new CommonMethods();
    LinearLayoutManager mLayoutManager;
    /**
     * Scroll metrics refreshed on each onScrolled call and used only for the end-of-list test
     * there.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    SearchView mSearchView;
    SwipeRefreshLayout swipeLayout;
    /**
     * Contact chosen by the last long press; the task and form lists in the dialog read these when
     * a row is tapped, so they must be set before the dialog is shown.
     */
    String UserClickName = "";
    String UserClickMobile = "";
    /**
     * Volley tag that lets GetreminderRequest cancel an earlier refresh still in flight.
     */
    private String tag_string_req = "GetivrCalls";

    /**
     * Reloads from offset zero only when the broadcast carries extras; a bare intent with this
     * action is ignored.
     */
    BroadcastReceiver GetIvercallupdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    filldata(0);
                }
            } catch (Exception e) {
            }
        }
    };




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must supply search, rlmsgs, rclrlogs and swipe_container; a missing view ends
        // setup through the catch below, leaving a partly wired screen.
        v = inflater.inflate(R.layout.fragment_logs, container, false);
        try {
            mSearchView = (SearchView) v.findViewById(R.id.search);
            rlmsgs = (RelativeLayout) v.findViewById(R.id.rlmsgs);
            // On close the ALIGN_PARENT_LEFT rule is removed so the collapsed search icon returns
            // to its own position. Returning false lets SearchView run its default close handling.
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mSearchView.setLayoutParams(params);
                    return false;
                }
            });
            // When the search is expanded, aligning it to the parent's left edge lets the field
            // stretch across the header.
            mSearchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mSearchView.setLayoutParams(params);
                }
            });
            // Submit and every text change both reload from offset zero, so each keystroke runs a
            // fresh filtered query and drops any pages loaded before.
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
                    Searchtext = query;
                    filldata(0);
                }

            });

            recycler_first = (RecyclerView) v.findViewById(R.id.rclrlogs);
            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // The store, list and adapter are created before the first filldata call, which reads
            // from objSql and notifies the adapter.
            objSql = new AsSqlLite(getContext());
            objlogs = new ArrayList<>();
            // Read once here; onRefresh sends this id, so a later change of the stored user is not
            // seen until the view is recreated.
            UserId = objSql.getuserId();
            adapter = new LogsAdapter(getActivity(), objlogs);
            filldata(0);
            // Registered on the host activity; onDestroy unregisters it through getContext, which
            // is that same activity while attached.
            IntentFilter filter = new IntentFilter();
            filter.addAction("GetIvercallupdate");
            getActivity().registerReceiver(GetIvercallupdate, filter);
            mLayoutManager = new LinearLayoutManager(getContext());
            recycler_first.setLayoutManager(mLayoutManager);
            recycler_first.setItemAnimator(new DefaultItemAnimator());
            recycler_first.addItemDecoration(new DividerItemDecoration(getContext(), null));
            recycler_first.setAdapter(adapter);
            // Tap opens the chat for the row. The size check guards against a position that is
            // stale because a reload cleared the list.
            recycler_first.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler_first,
                    new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            try {
                                if (objlogs.size() > position) {
                                    String Name = "";
                                    // The display name prefers CName, falls back to CustomerName
                                    // and stays empty when both are null or blank.
                                    if (objlogs.get(position).CName != null && !objlogs.get(position).CName.isEmpty()) {
                                        Name = objlogs.get(position).CName;
                                    } else if (objlogs.get(position).CustomerName != null && !objlogs.get(position).CustomerName.isEmpty()) {
                                        Name = objlogs.get(position).CustomerName;
                                    }
                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("Name", Name);
                                    // Mobile and Phonenumber are sent as two separate extras,
                                    // Mobile and AcMobile.
                                    intent.putExtra("Mobile", objlogs.get(position).Mobile);
                                    intent.putExtra("AcMobile", objlogs.get(position).Phonenumber);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onLongClick(View view, final int pos) {
                            try {
                                if (objlogs.size() > pos) {
                                    String Name = "";
                                    if (objlogs.get(pos).CName != null && !objlogs.get(pos).CName.isEmpty()) {
                                        Name = objlogs.get(pos).CName;
                                    } else if (objlogs.get(pos).CustomerName != null && !objlogs.get(pos).CustomerName.isEmpty()) {
                                        Name = objlogs.get(pos).CustomerName;
                                    }
                                    // UserClickName takes the name before the number fallback
                                    // below, so a contact with no name passes an empty name to the
                                    // task and form screens while the dialog title shows the
                                    // number.
                                    UserClickName = Name;
                                    String Num = objlogs.get(pos).Phonenumber;
                                    if (Name == null || Name == "" || Name.length() <= 0) {
                                        Name = Num;
                                    }
                                    UserClickMobile = Num;
                                    final Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.customitemclick);
                                    TextView number = (TextView) dialog.findViewById(R.id.number);
                                    // Task templates are always listed. The CRM form section is
                                    // filled unless the stored switch is "1", in which case it is
                                    // hidden; FillCrmformtamplate can still hide it when it finds
                                    // no forms.
                                    FillTasks(dialog);
                                    String vanmode = objSql.getCRMFormonoff();
                                    RelativeLayout rlcrmform = (RelativeLayout) dialog.findViewById(R.id.rlcrmform);
                                    if (!vanmode.equals("1")) {
                                        FillCrmformtamplate(dialog);
                                    } else {
                                        rlcrmform.setVisibility(View.GONE);
                                    }
                                    number.setText(Name);
                                    dialog.show();
                                    CallLogsNFragment.this.pos = pos;
                                }
                            } catch (Exception e) {
                            }
                        }
                    })
            );

            // Infinite scroll: when the first visible index plus the visible count reaches the
            // total, the next page is loaded with the current size as offset. For example, with 20
            // rows, first visible 14 and 6 visible, 14 + 6 >= 20, so filldata(20) runs.
            recycler_first.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        if (loaging) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Requiring a first visible index above 0 stops paging when every
                                // row already fits on screen, and also when the list is empty and
                                // the index is -1.
                                if (pastVisiblesItems > 0) {
                                    loaging = false;
                                    filldata(objlogs.size());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
            Log.d("CheckError", "CheckError: " + e.toString());
        }
        return v;
    }

    /**
     * Builds the task section of the long-press dialog from getTicketsTamplateTB(""), reading
     * columns 0, 2, 3 and 6 for each row. An empty result hides both the section and its list,
     * though the adapter and touch listener are still attached.
     */
    public void FillTasks(final Dialog dialog) {
        final ArrayList<CrmformPL> objCrm = new ArrayList<>();
        RelativeLayout rlcrmform = (RelativeLayout) dialog.findViewById(R.id.rlcrmtasks);
        final RecyclerView rclrtickects = (RecyclerView) dialog.findViewById(R.id.rclrtickects);
        try {
            objCrm.clear();
            String FormId = "", Heading = "", geolocation = "", Remarks = "";
            Cursor cursor = objSql.getTicketsTamplateTB("");
            // A null cursor or one with no rows leaves objCrm empty, and any read error is
            // swallowed, so the dialog still opens with this section hidden.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FormId = cursor.getString(0);
                        Heading = cursor.getString(2);
                        geolocation = cursor.getString(3);
                        Remarks = cursor.getString(6);
                        objCrm.add(new CrmformPL(FormId, "", Heading, geolocation, Remarks));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
        }
        if (objCrm.size() == 0) {
            rlcrmform.setVisibility(View.GONE);
            rclrtickects.setVisibility(View.GONE);
        }

        final CrmformAdapterTemplete mAdapter = new CrmformAdapterTemplete(getActivity(), objCrm);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rclrtickects.setLayoutManager(mLayoutManager);
        rclrtickects.setItemAnimator(new DefaultItemAnimator());
        rclrtickects.addItemDecoration(new DividerItemDecoration(getActivity(), null));
        rclrtickects.setAdapter(mAdapter);

        rclrtickects.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), rclrtickects, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A row whose geolocation field is "true", ignoring case, opens CreateTasks for a
                // result with request code 400. Any other value opens TicketActivity without a
                // result.
                if (objCrm.size() > position) {
                    if (objCrm.get(position).geolocation.equalsIgnoreCase("true")) {
                        Intent intent = new Intent(getActivity(), CreateTasks.class);
                        intent.putExtra("FormId", objCrm.get(position).FormId);
                        intent.putExtra("Heading", objCrm.get(position).Heading);
                        intent.putExtra("Remarks", "");
                        intent.putExtra("Name", UserClickName);
                        intent.putExtra("Mobile", UserClickMobile);
                        startActivityForResult(intent, 400);
                    } else {
                        Intent intent = new Intent(getActivity(), TicketActivity.class);
                        intent.putExtra("Name", UserClickName);
                        intent.putExtra("Mobile", UserClickMobile);
                        intent.putExtra("FormId", objCrm.get(position).FormId);
                        intent.putExtra("Heading", objCrm.get(position).Heading);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Builds the CRM form section of the dialog from getCrmForms, reading columns 0 to 4 of each
     * row. Tapping a form opens CRMFormFields with the long-pressed contact and the form's id,
     * heading and geolocation value.
     */
    public void FillCrmformtamplate(final Dialog dialog) {
        final ArrayList<CrmformPL> objCrm = new ArrayList<>();
        final RecyclerView rclrform = (RecyclerView) dialog.findViewById(R.id.rclrform);
        RelativeLayout rlcrmform = (RelativeLayout) dialog.findViewById(R.id.rlcrmform);
        try {
            objCrm.clear();
            String FormId = "", Heading = "", geolocation = "", Remarks = "", Color = "";
            Cursor cursor = objSql.getCrmForms();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FormId = cursor.getString(0);
                        Heading = cursor.getString(1);
                        geolocation = cursor.getString(2);
                        Remarks = cursor.getString(3);
                        Color = cursor.getString(4);
                        objCrm.add(new CrmformPL(FormId, Heading, geolocation, Remarks, Color));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
        }
        // An empty form list hides the section; the lists in this dialog are set up again on each
        // long press, because a new dialog is built every time.
        if (objCrm.size() == 0) {
            rlcrmform.setVisibility(View.GONE);
            rclrform.setVisibility(View.GONE);
        }
        final CrmformAdapterTemplete mAdapter = new CrmformAdapterTemplete(getActivity(), objCrm);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rclrform.setLayoutManager(mLayoutManager);
        rclrform.setItemAnimator(new DefaultItemAnimator());
        rclrform.addItemDecoration(new DividerItemDecoration(getActivity(), null));
        rclrform.setAdapter(mAdapter);
        rclrform.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), rclrform, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), CRMFormFields.class);
                intent.putExtra("Name", UserClickName);
                intent.putExtra("Mobile", UserClickMobile);
                intent.putExtra("FormId", objCrm.get(position).FormId);
                intent.putExtra("Heading", objCrm.get(position).Heading);
                intent.putExtra("geolocation", objCrm.get(position).geolocation);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Builds a GET URL of the form BaseUrl + "GetIvrCalls?userid=...&tokenkey=..." with both
     * values URL-encoded as UTF-8, so for example a space becomes "+". Any exception while
     * building the URL is swallowed before a request is queued.
     */
    @Override
    public void onRefresh() {
        try {
            String Url = CommonMethods.BaseUrl + "GetIvrCalls?";
            String TokenId = objSql.getdeviceId();
            String Parameters = "userid=" + URLEncoder.encode(UserId, "UTF-8");
            Parameters += "&tokenkey=" + URLEncoder.encode(TokenId, "UTF-8");
            Url += Parameters;
            GetreminderRequest(Url);
        } catch (Exception ex) {
        }
    }

    /**
     * Cancels any earlier request with the same tag, so only the latest refresh writes to the
     * store and finally clears the spinner.
     */
    private void GetreminderRequest(String url) {
        Controller.getInstance().cancelPendingRequests(tag_string_req);
        StringRequest stringReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be a JSON array; anything else goes to the catch below,
                    // which logs it, skips the reload and still stops the spinner in finally.
                    JSONArray arryRes = new JSONArray(response);
                    if (arryRes.length() > 0) {
                        for (int i = 0; i < arryRes.length(); i++) {
                            // Each element has its own try, so one element with a missing key or a
                            // bad date is skipped and the rest are still stored.
                            try {
                                JSONObject objSub = arryRes.getJSONObject(i);
                                String CallId = objSub.getString("CallId");
                                String Mobile = objSub.getString("Mobile");
                                String Duration = objSub.getString("Duration");
                                String CDate = objSub.getString("cDt");
                                String department = objSub.getString("department");
                                String CName = objSub.getString("Name");
                                // A department given as the text "NULL", in any case, is stored as
                                // empty.
                                if (department.toUpperCase().equals("NULL"))
                                    department = "";
                                // Converts the server's 12-hour time with AM/PM into the store's
                                // 24-hour "yyyy-MM-dd HH:mm:ss" form, so that 2 PM becomes hour
                                // 14.
                                CDate = objcm.convertDatetimeFor(CDate, "MM/dd/yyyy hh:mm:ss a", "yyyy-MM-dd HH:mm:ss");
                                objSql.insertlogsDeivce(Mobile, CName, "", "20", CallId, "4", CDate, Duration, Mobile, CallId, department);
                                // A name is saved to the customer table only when it is non-empty
                                // and not the literal text "null".
                                if (CName != null && !CName.equals("") && CName.length() > 0 && !CName.equalsIgnoreCase("null"))
                                    objSql.InsertCustomeTb(Mobile, CName);
                            } catch (Exception Ex) {
                            }
                        }
                    }
                    // Reloads from the store instead of the response, so the list shows merged and
                    // filtered rows even when the array was empty.
                    filldata(0);
                } catch (Exception Ex) {
                    Log.d("checkuserdata", "checkuserdata:error " + Ex.toString());
                } finally {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only stops the spinner; the list keeps its current rows.
                swipeLayout.setRefreshing(false);
            }
        });
        Controller.getInstance().addToRequestQueue(stringReq, tag_string_req);
    }

    /**
     * limit is the offset of the page to read. Zero clears the list and reloads the first page;
     * any other value appends the rows returned for that offset after the existing ones.
     */
    public void filldata(int limit) {
        try {
            if (limit == 0) {
                objlogs.clear();
            }
            CalllogsPL Obcl = null;
            Cursor cursor = objSql.getlogs(limit, Searchtext);
            // Index of the last row before the append, or -1 after a clear; the appended range
            // starts right after it.
            int pos = objlogs.size() - 1;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        String id = cursor.getString(0);
                        String UID = cursor.getString(1);
                        // Columns are read by position and 15 is read out of order, so the query
                        // in getlogs and these indices must change together.
                        String UId = cursor.getString(15);
                        String UMN = cursor.getString(2);
                        String Phonenumber = cursor.getString(3);
                        String AlernateNo = cursor.getString(4);
                        String CType = cursor.getString(5);
                        String DateTime = cursor.getString(6);
                        String Cmode = cursor.getString(7);
                        String PulseRate = cursor.getString(8);
                        String Cn = cursor.getString(9);
                        String TradingName = cursor.getString(10);
                        String ModifiedName = cursor.getString(11);
                        String Channels = cursor.getString(12);
                        String Modeviatc = cursor.getString(13);
                        String CName = cursor.getString(14);
                        String SyncID = cursor.getString(16);

                        Obcl = new CalllogsPL(id, UID, UMN, Phonenumber, AlernateNo, CType, DateTime,
                                Cmode, PulseRate, Cn, TradingName, ModifiedName, Channels, Modeviatc, "", "", "", "", CName, "", UId, SyncID, "", "", "", "");
                        objlogs.add(Obcl);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // A full reload needs a whole-set notify because rows were cleared. An appended page
            // reports the inserted range to the adapter.
            if (limit == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // After an append this scrolls to the last row that was already there. For
                // example, 20 existing rows give pos 19, a page of 20 makes the size 40, and rows
                // 20 to 39 are reported as inserted. An empty page reports a count of 0.
                recycler_first.smoothScrollToPosition(pos);
                adapter.notifyItemRangeInserted(pos + 1, objlogs.size() - (pos + 1));
            }
            // An empty result swaps the list for the rlmsgs placeholder, and the list comes back
            // as soon as any row loads.
            if (objlogs.size() == 0) {
                rlmsgs.setVisibility(View.VISIBLE);
                recycler_first.setVisibility(View.GONE);
            } else {
                rlmsgs.setVisibility(View.GONE);
                recycler_first.setVisibility(View.VISIBLE);
            }
            // Reopens the paging gate only after a load finishes, so the next page is requested
            // only once this one is shown.
            loaging = true;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws when the receiver was never registered, for example if
            // onCreateView failed before registering it; the exception is logged and destruction
            // goes on.
            getContext().unregisterReceiver(GetIvercallupdate);
        } catch (Exception Ex) {
            Log.e("UnRegister", "> " + Ex.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 reloads the list; any other code, including the 400 used by
        // FillTasks, is handled by super alone.
        switch (requestCode) {
            case 2:
                filldata(0);
                break;
        }
    }

}
