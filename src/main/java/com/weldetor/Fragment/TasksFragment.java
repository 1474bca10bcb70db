/*
 * Shows a searchable, paged list of tasks that is always read from a local SQLite store
 * (AsSqlLite) and refreshed by starting the GetCRMtasks service. onCreateView builds the store,
 * the shared objtasks list and the adapter, then fills the list through fillofflineData, which may
 * start a sync through Filltask. Results come back through UpdateReceiver, registered for the
 * "taskupdate" action: it writes each JSON task into the store and then rebuilds the list from the
 * store. Swipe-to-refresh, search and scrolling to the end all change objtasks and then notify the
 * adapter. The loaging flag lets only one scroll-triggered load run at a time.
 */
package com.weldetor.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Activity.TaskDetailsActivity;
import com.weldetor.Adapter.TasksAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.TasksPL;
import com.weldetor.R;
import com.weldetor.Service.GetCRMtasks;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.DividerItemDecoration;
import com.weldetor.Utility.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the refresh and query listeners itself, so swipe gestures go to onRefresh and search
 * typing goes to onQueryTextChange.
 */
public class TasksFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    /**
     * Shown when the device is offline at first load or a request fails; hidden again once results
     * are loaded.
     */
    LinearLayout lnrwifi;
    /**
     * Shown only when a sync finishes and the reloaded list is empty.
     */
    RelativeLayout rlmsgs;
    //RecyclerView View
    RecyclerView recycler_first;
    ViewPager pager;
    TasksAdapter adapter;
    SwipeRefreshLayout swipeLayout;
    AsSqlLite objSql;
    /**
     * The same list instance is handed to TasksAdapter, so every add, remove or clear here must be
     * followed by a matching adapter notify call.
     */
    ArrayList<TasksPL> objtasks;
    /**
     * Starts as "" and is passed to both the local query and the service intent, so search affects
     * what is read locally and what is requested.
     */
    String Searchtext = "";
    SearchView searchView;
    NetworkInfo activeNetwork;
    ConnectivityManager cm;
    boolean isConnected;
    LinearLayoutManager mLayoutManager;
    /**
     * Filled on each scroll event from mLayoutManager and compared to detect that the last row is
     * on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * While true, reaching the end of the list may load more rows; it is set false when a load
     * starts and set true again in fillofflineData and in every response or receiver finally
     * block.
     */
    boolean loaging = true;
    String UserId = "";
    CommonMethods objcm = new CommonMethods();
    /**
     * Volley requests are queued under this tag, and pending ones with the same tag are cancelled
     * before a new request is added.
     */
    String tag_string_req = "Tasks";

    /**
     * Handles "taskupdate" broadcasts that carry a JSON array in the "Result" extra and an
     * integer, as a string, in "resulttype".
     */
    BroadcastReceiver UpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent arg1) {
            try {
                Bundle b = arg1.getExtras();
                if (b != null) {
                    String Result = b.getString("Result");
                    // A missing or non-numeric "resulttype" throws here; the outer catch absorbs
                    // it and the finally block still stops the spinner.
                    int type = Integer.parseInt(b.getString("resulttype"));

                    // A Result of exactly "99" changes nothing; only the finally block runs.
                    if (!Result.equals("99")) {
                        // For types 0 and 1, the flows in this class leave a single "Loader"
                        // placeholder at the end. A one-item list is cleared outright; otherwise
                        // only the last item is removed, so the reload below starts without it.
                        if (type == 0 || type == 1) {
                            int size = objtasks.size();
                            if (size == 1) {
                                objtasks.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                objtasks.remove(size - 1);
                                adapter.notifyItemRemoved(size - 1);
                            }
                        }

                        JSONArray jsonArray = new JSONArray(Result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String TaskId, dataFormTitle, name, sr, taskcDt, taskStatus, cByName, estimateRevenue;
                            // Each item has its own try, so one malformed object is skipped and
                            // the rest of the array is still stored.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TaskId = jsonObject.getString("formID");

                                // An item whose formID is "CountTask" is passed to UpdateTaskcount
                                // instead of being stored as a task.
                                if (TaskId.equals("CountTask")) {
                                    objSql.UpdateTaskcount(TaskId);
                                } else {

                                    dataFormTitle = jsonObject.getString("dataFormTitle");
                                    name = jsonObject.getString("name");
                                    sr = jsonObject.getString("sr");
                                    taskcDt = jsonObject.getString("TaskcDt");
                                    taskStatus = jsonObject.getString("Taskstatus");
                                    cByName = jsonObject.getString("cByName");
                                    estimateRevenue = jsonObject.getString("EstimateRevenue");
                                    // The fifth argument is always an empty string; the other
                                    // fields come straight from the JSON keys read above.
                                    objSql.insCrmTaskTB(sr, dataFormTitle, name, taskcDt, "", taskStatus, cByName, estimateRevenue);
                                }
                            } catch (Exception ex) {

                            }
                        }

                        // Types 0 and 1 rebuild the list from the store at offset 0 with type 1,
                        // which only appends rows and never starts another sync. Type 2 stores
                        // rows without touching the visible list.
                        if (type == 0 || type == 1) {
                            fillofflineData(0, 1);
                            int size1 = objtasks.size() ;
                            adapter.notifyItemInserted(size1);
                            lnrwifi.setVisibility(View.GONE);
                            rlmsgs.setVisibility(View.GONE);
                            recycler_first.setVisibility(View.VISIBLE);
                            // If nothing came back from the store after the reload, the list is
                            // hidden and the empty message is shown instead.
                            if (objtasks.size() < 1) {
                                lnrwifi.setVisibility(View.GONE);
                                rlmsgs.setVisibility(View.VISIBLE);
                                recycler_first.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            } finally {
                // Runs even after a parse failure, so paging is re-enabled and the refresh spinner
                // never stays on.
                loaging = true;
                swipeLayout.setRefreshing(false);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the search view is never
        // wired.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        try {
            Searchtext = newText;
            objtasks.clear();
            fillofflineData(0, 1);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.main, menu);
            final MenuItem searchItem = menu.findItem(R.id.search);
            // MenuItemCompat pulls the action view out of the search menu item; the cast assumes
            // R.menu.main uses an androidx SearchView.
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(TasksFragment.this);

            // When a search text is already set from earlier, the search action view is collapsed
            // as the menu is recreated.
            if (!Searchtext.equals("") && Searchtext != null) {
                searchView.onActionViewCollapsed();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tasks, container, false);
        try {
            // The container is cast to ViewPager. Any other container throws here, the catch below
            // absorbs it, and the rest of setup is skipped.
            pager = (ViewPager) container;

            rlmsgs = (RelativeLayout) rootView.findViewById(R.id.rlmsgs);
            lnrwifi = (LinearLayout) rootView.findViewById(R.id.lnrwifi);
            recycler_first = (RecyclerView) rootView.findViewById(R.id.rclrlogs);

            //SwpieLayout
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            swipeLayout.setOnRefreshListener(this);
            // Configure the refreshing colors
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            // The store and list must exist before fillofflineData, which reads both.
            objSql = new AsSqlLite(getContext());
            objtasks = new ArrayList<TasksPL>();
            UserId = objSql.getuserId();

            // Type 0 is the first load. It reads local rows, then checks connectivity and may add
            // a placeholder and start a sync.
            fillofflineData(0, 0);

            // The adapter is created after the first fill, so rows already in objtasks appear
            // without a notify call.
            adapter = new TasksAdapter(getActivity(), objtasks);

            mLayoutManager = new LinearLayoutManager(getContext());
            recycler_first.setLayoutManager(mLayoutManager);
            recycler_first.setItemAnimator(new DefaultItemAnimator());
            recycler_first.addItemDecoration(new DividerItemDecoration(getContext(), null));
            recycler_first.setAdapter(adapter);

            recycler_first.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler_first, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    try {
                        // The tapped row must be inside the list and must not be the "Loader"
                        // placeholder; only then is TaskDetailsActivity opened with that row's
                        // TaskId.
                        if (objtasks.size() >= position && position >= 0) {
                            if (!objtasks.get(position).TaskId.equals("Loader")) {
                                Intent i = new Intent(getActivity(), TaskDetailsActivity.class);
                                i.putExtra("TaskId", objtasks.get(position).TaskId);
                                startActivity(i);
                            }
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            recycler_first.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        // findFirstVisibleItemPosition returns the index of the top row on screen;
                        // the three values together show whether the last row is visible.
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        if (loaging) {


                            // For example, 20 rows in total, 8 on screen and the first visible at
                            // 12 gives 8 + 12 = 20 ≥ 20, so more rows are loaded.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Requiring the first visible position to be above 0 stops a list
                                // that fits on one screen from loading repeatedly.
                                if (pastVisiblesItems > 0) {
                                    // Blocks further scroll loads until fillofflineData resets the
                                    // flag.
                                    loaging = false;
                                    int size = objtasks.size();

                                    // The offset is the current size minus one; with 50 rows the
                                    // store is queried from 49 and any rows returned are appended.
                                    fillofflineData(objtasks.size() - 1, 1);
                                    // The inserted range starts at the old size and covers only
                                    // the rows just appended; for example, from 50 to 70 it
                                    // notifies 20 rows starting at index 50.
                                    adapter.notifyItemRangeInserted(size, objtasks.size() - size);

                                    // Example: a size of 2500 starts Filltask(2000, 2) and a size
                                    // of 4200 starts Filltask(4000, 2). Sizes up to 1900, and
                                    // exactly 3800, start no service call.
                                    if (objtasks.size() > 1900 && objtasks.size() < 3800) {
                                        Filltask(2000, 2);
                                    } else if (objtasks.size() > 3800) {
                                        Filltask(4000, 2);
                                    }


                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });
            IntentFilter SendJobFilter = new IntentFilter();
            SendJobFilter.addAction("taskupdate");
            // Registered on the host activity here and unregistered in onDestroy. The receiver
            // touches objtasks, adapter and the views, so those must exist before a broadcast
            // arrives.
            getActivity().registerReceiver(UpdateReceiver, SendJobFilter);
        } catch (Exception ex) {

        }
        return rootView;

    }

    /**
     * Appends every row from objSql.getcrmtasks(Start, Searchtext) to objtasks without clearing it
     * first; callers clear or trim the list themselves. Only type 0 goes on to decide whether to
     * sync; every other type just appends.
     */
    public void fillofflineData(int Start, int type) {
        try {
            Cursor Cur = objSql.getcrmtasks(Start, Searchtext);
            if (Cur != null) {
                // Paging is re-enabled as soon as a cursor comes back, even if it has no rows.
                loaging = true;
                if (Cur.moveToFirst()) {
                    do {
                        try {
                            String Name, Who, Title, Time, Date, Status, CreatedBy, EstimatedRevenue;
                            // The eight columns are read by position in the order the TasksPL
                            // constructor takes them, so the query's column order must match.
                            Name = Cur.getString(0);
                            Who = Cur.getString(1);
                            Title = Cur.getString(2);
                            Time = Cur.getString(3);
                            Date = Cur.getString(4);
                            Status = Cur.getString(5);
                            CreatedBy = Cur.getString(6);
                            EstimatedRevenue = Cur.getString(7);

                            TasksPL pl = new TasksPL(Name, Who, Title, Time, Date, Status, CreatedBy, EstimatedRevenue);
                            // The inner try skips one unreadable row and keeps the loop going; the
                            // cursor is still closed afterwards.
                            objtasks.add(pl);
                        } catch (Exception ex) {
                        }
                    } while (Cur.moveToNext());
                }
                Cur.close();
            }

            // Four cases. An empty list while online gets a "Loader" placeholder and Filltask(0,
            // 0). An empty list while offline shows the no-connection layout. A non-empty list
            // while online starts Filltask(0, 2) and keeps the shown rows. A non-empty list while
            // offline does nothing more.
            if (type == 0) {
                cm = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                activeNetwork = cm.getActiveNetworkInfo();
                // isConnectedOrConnecting counts a network that is still connecting as online.
                isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (objtasks.size() == 0) {
                    if (isConnected) {
                        TasksPL pl = new TasksPL("Loader", "", "", "", "", "", "", "");
                        objtasks.add(pl);
                        Filltask(0, 0);
                    } else {
                        lnrwifi.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isConnected) {
                        Filltask(0, 2);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Starts GetCRMtasks with an explicit ACTION_SYNC intent and does not update the list itself;
     * results are expected to come back through UpdateReceiver.
     */
    private void Filltask(int TotalRows, int type) {
        try {
            Log.d("Checktask", "Checktask");

            final Intent msgIntent = new Intent(Intent.ACTION_SYNC, null, getActivity(), GetCRMtasks.class);
            // totalRows is sent as a String built by concatenation, while type is sent as an int
            // extra.
            msgIntent.putExtra("totalRows", "" + TotalRows);
            msgIntent.putExtra("searchTxt", Searchtext);
            msgIntent.putExtra("type", type);

            getActivity().startService(msgIntent);

        } catch (Exception ex) {

        }
    }

    /**
     * Sends a Volley GET to Url and handles the body the same way UpdateReceiver does. The type
     * rules are the same: 0 and 1 trim the placeholder and reload from the store, and the literal
     * "99" is ignored.
     */
    private void GetcrmTasks(final String Url, final int type) {
        // Cancelling requests under the same tag first lets only the newest request deliver a
        // response here.
        Controller.getInstance().cancelPendingRequests(tag_string_req);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    if (!response.equals("99")) {
                        if (type == 0 || type == 1) {
                            int size = objtasks.size();
                            if (size == 1) {
                                objtasks.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                objtasks.remove(size - 1);
                                adapter.notifyItemRemoved(size - 1);
                            }
                        }

                        // The body must be a JSON array; anything else throws, is logged in the
                        // catch, and leaves the list as it was after trimming.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String TaskId, dataFormTitle, name, sr, taskcDt, taskStatus, cByName, estimateRevenue;
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TaskId = jsonObject.getString("formID");

                                if (TaskId.equals("CountTask")) {
                                    objSql.UpdateTaskcount(TaskId);
                                } else {

                                    dataFormTitle = jsonObject.getString("dataFormTitle");
                                    name = jsonObject.getString("name");
                                    sr = jsonObject.getString("sr");
                                    taskcDt = jsonObject.getString("TaskcDt");
                                    taskStatus = jsonObject.getString("Taskstatus");
                                    cByName = jsonObject.getString("cByName");
                                    estimateRevenue = jsonObject.getString("EstimateRevenue");
                                    objSql.insCrmTaskTB(sr, dataFormTitle, name, taskcDt, "", taskStatus, cByName, estimateRevenue);
                                }
                            } catch (Exception ex) {

                            }
                        }
                        if (type == 0 || type == 1) {
                            fillofflineData(0, 1);
                            int size1 = objtasks.size() ;
                            adapter.notifyItemInserted(size1);
                            lnrwifi.setVisibility(View.GONE);
                            rlmsgs.setVisibility(View.GONE);
                            recycler_first.setVisibility(View.VISIBLE);
                            if (objtasks.size() < 1) {
                                lnrwifi.setVisibility(View.GONE);
                                rlmsgs.setVisibility(View.VISIBLE);
                                recycler_first.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.d("CheckUrllogin", "CheckUrllogin:e " + ex.toString());
                } finally {
                    loaging = true;
                    swipeLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, paging is re-enabled, the spinner stops, and the
                // no-connection layout replaces both the list and the empty message.
                loaging = true;
                swipeLayout.setRefreshing(false);
                lnrwifi.setVisibility(View.VISIBLE);
                rlmsgs.setVisibility(View.GONE);
                recycler_first.setVisibility(View.GONE);
            }
        });
        // Adding request to request queue
        Controller.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Same request flow as GetcrmTasks, but the response body is not parsed or stored. For types 0
     * and 1 it only removes the placeholder and reloads from the local store.
     */
    private void GetcrmTasksOld(final String Url, final int type) {
        Controller.getInstance().cancelPendingRequests(tag_string_req);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    if (!response.equals("99")) {
                        if (type == 0 || type == 1) {
                            int size = objtasks.size();
                            if (size == 1) {
                                objtasks.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                objtasks.remove(size - 1);
                                adapter.notifyItemRemoved(size - 1);
                            }
                        }


                        if (type == 0 || type == 1) {
                            fillofflineData(0, 1);
                            int size1 = objtasks.size() ;
                            adapter.notifyItemInserted(size1);
                            lnrwifi.setVisibility(View.GONE);
                            rlmsgs.setVisibility(View.GONE);
                            recycler_first.setVisibility(View.VISIBLE);
                            if (objtasks.size() < 1) {
                                lnrwifi.setVisibility(View.GONE);
                                rlmsgs.setVisibility(View.VISIBLE);
                                recycler_first.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.d("CheckUrllogin", "CheckUrllogin:e " + ex.toString());
                } finally {
                    loaging = true;
                    swipeLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loaging = true;
                swipeLayout.setRefreshing(false);
                lnrwifi.setVisibility(View.VISIBLE);
                rlmsgs.setVisibility(View.GONE);
                recycler_first.setVisibility(View.GONE);
            }
        });
        // Adding request to request queue
        Controller.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onRefresh() {
        try {
            objtasks.clear();
            TasksPL pl = new TasksPL("Loader", "", "", "", "", "", "", "");
            objtasks.add(pl);
            adapter.notifyDataSetChanged();
            Filltask(0, 1);
        } catch (Exception ex) {
        }

    }

    @Override
    public void onDestroy() {
        try {
            // Pairs with the registration in onCreateView. If setup failed before registering,
            // unregisterReceiver throws, and the message is only logged so that super.onDestroy
            // still runs.
            getActivity().unregisterReceiver(UpdateReceiver);
        } catch (Exception e) {
            Log.e("UnRegister", "> " + e.getMessage());
        }
        super.onDestroy();
    }
}
