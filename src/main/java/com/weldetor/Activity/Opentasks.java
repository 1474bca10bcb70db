/*
 * Shows a paged, searchable list of task records, fills it through PNewLeadsAct.init and opens a
 * record's detail screen on tap. Launch extras give the list type and the filter lists. Each
 * filter list is joined into a comma-separated string that every init call sends. The initial
 * load, the scroll-driven next page, each search change and each filter result all put a "Loader"
 * row into mData before calling init. The first three calls pass the same adapter and list, and
 * init gets either the current row count or 0 as the starting position. FillTotalcount is public
 * so a caller can put the total in the title.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Adapter.NewTasksAdapter;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.Presenter.PNewLeadsAct;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class Opentasks extends AppCompatActivity {
    CommonMethods objcm = new CommonMethods();
    /**
     * Static, so the value is shared by every instance; it is only read here, as the starting
     * position of the first load.
     */
    public static int count = 0;
    /**
     * Static flag that gates paging: the scroll listener fetches only while it is true and clears
     * it itself, so nothing here sets it back.
     */
    public static boolean loading;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    LinearLayoutManager layoutManager;
    int clickPosition = 0;
    RelativeLayout rlmsgs;
    RecyclerView navrecyclerview;
    NewTasksAdapter adapter;
    ArrayList<NewLeadsPL> mData;
    PNewLeadsAct mINewLead;
    TextView toolbar_title;
    /**
     * Used when the activity starts without extras; it must always parse as an integer because it
     * goes through Integer.parseInt for the adapter and every init call.
     */
    String Type = "22";
    String SearchText = "";
    SearchView mSearchView;
    public String Fromdate = "";
    public String Todate = "";
    ImageView imgfilter;
    ArrayList<String> ObjTickettypeLst = new ArrayList<String>();
    ArrayList<String> ObjEmpLst = new ArrayList<String>();
    ArrayList<String> ObjDispostionLst = new ArrayList<String>();
    ArrayList<String> ObjStglstLst = new ArrayList<String>();
    /**
     * Comma-joined forms of the filter lists, rebuilt whenever the lists change, because init
     * takes strings and not lists.
     */
    String strObjEmpLst = "", strObjDispostionLst = "", strObjTickettypeLst = "";
    public String strObjStglstLst = "";
    public String TicketTypeId = "";
    public String  EmpTypeStaus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opentasks);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        imgfilter = (ImageView) findViewById(R.id.imgfilter);

        // Without extras, all filter lists and strings keep their empty defaults and Type stays
        // "22".
        Bundle intent = getIntent().getExtras();
        if (intent != null) {

            Type = intent.getString("Type");
            EmpTypeStaus=intent.getString("EmpTypeStaus");
            if (EmpTypeStaus==null)
                EmpTypeStaus="";

            TicketTypeId=intent.getString("TicketTypeId");
            if (TicketTypeId==null)
                TicketTypeId="";

            ObjEmpLst = (ArrayList<String>) intent.getSerializable("ObjEmpLst");
            ObjTickettypeLst = (ArrayList<String>) intent.getSerializable("ObjTickettypeLst");
            ObjDispostionLst = (ArrayList<String>) intent.getSerializable("ObjDepartmentLst");
            ObjStglstLst = (ArrayList<String>) intent.getSerializable("ObjStglstLst");





            // TicketTypeId is appended before joining, so it is sent along with any ticket types
            // chosen earlier; for example ["4"] with "9" gives "4,9".
            if (ObjTickettypeLst != null) {
                if (TicketTypeId.length()>0)
                    ObjTickettypeLst.add(TicketTypeId);
                // The joining loop skips the comma before the first item, so ["3","7"] becomes
                // "3,7" and an empty list stays "".
                for (int i = 0; i < ObjTickettypeLst.size(); i++) {
                    if (strObjTickettypeLst.equals("")) {
                        strObjTickettypeLst = ObjTickettypeLst.get(i);
                    } else {
                        strObjTickettypeLst = strObjTickettypeLst + "," + ObjTickettypeLst.get(i);
                    }
                }
            } else {
                // A missing list is replaced by an empty one, so the filter screen later gets a
                // list and not null.
                ObjTickettypeLst = new ArrayList<>();
                if (TicketTypeId.length()>0)
                    ObjTickettypeLst.add(TicketTypeId);
            }




            if (ObjStglstLst != null) {
                for (int i = 0; i < ObjStglstLst.size(); i++) {
                    if (strObjStglstLst.equals("")) {
                        strObjStglstLst = ObjStglstLst.get(i);
                    } else {
                        strObjStglstLst = strObjStglstLst + "," + ObjStglstLst.get(i);
                    }
                }
            } else {
                ObjStglstLst = new ArrayList<>();
            }

            if (ObjEmpLst != null) {
                for (int i = 0; i < ObjEmpLst.size(); i++) {
                    if (strObjEmpLst.equals("")) {
                        strObjEmpLst = ObjEmpLst.get(i);
                    } else {
                        strObjEmpLst = strObjEmpLst + "," + ObjEmpLst.get(i);
                    }
                }
            } else {
                ObjEmpLst = new ArrayList<>();
            }
            if (ObjDispostionLst != null) {
                for (int i = 0; i < ObjDispostionLst.size(); i++) {
                    if (strObjDispostionLst.equals("")) {
                        strObjDispostionLst = ObjDispostionLst.get(i);
                    } else {
                        strObjDispostionLst = strObjDispostionLst + "," + ObjDispostionLst.get(i);
                    }
                }
            } else {
                ObjDispostionLst = new ArrayList<>();
            }

        }

        // Types "23" and "106" share one title, and "22" and "105" share another; other values
        // leave the title from the layout unchanged.
        if (getSupportActionBar() != null) {
            if (Type.equalsIgnoreCase("23") || Type.equalsIgnoreCase("106"))
                toolbar_title.setText("Open Tasks");
            else if (Type.equalsIgnoreCase("22"))
                toolbar_title.setText("My Team Tasks");
            else if (Type.equalsIgnoreCase("105"))
                toolbar_title.setText("My Team Tasks");
        }

        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filter screen gets the current selections so it can show them; request code
                // 206 ties its reply to the check in onActivityResult.
                Intent intent = new Intent(Opentasks.this, FilterNewActivityReport.class);
                intent.putExtra("ObjEmpLst", ObjEmpLst);
                intent.putExtra("ObjDepartmentLst", ObjDispostionLst);
                intent.putExtra("ObjTickettypeLst", ObjTickettypeLst);
                intent.putExtra("Fromdate", Fromdate);
                intent.putExtra("Todate", Todate);
                intent.putExtra("type", "10");
                startActivityForResult(intent, 206);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

            }
        });


        mINewLead = new PNewLeadsAct();

        rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);

        navrecyclerview = (RecyclerView) findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(Opentasks.this);
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.setNestedScrollingEnabled(false);
        mData = new ArrayList<NewLeadsPL>();
        // The list starts with one row whose first field is "Loader" and every other field empty,
        // added before the first load.
        NewLeadsPL mModel = new NewLeadsPL("Loader", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        mData.add(mModel);

        adapter = new NewTasksAdapter(Opentasks.this, mData, Integer.parseInt(Type));
        navrecyclerview.setAdapter(adapter);

        navrecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap past the end of mData, such as during a reload after clear, is ignored so
                // get cannot throw.
                if (mData.size() > position) {
                    Intent intent = new Intent(Opentasks.this, NewLeedOngoing.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("model", mData.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
        navrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The three values describe the current window: rows on screen, rows in the
                // adapter, and the first visible position.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    // The bottom has been reached when the rows on screen plus the first visible
                    // index cover the total; for example 5 + 15 >= 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Requiring a first visible index above 0 stops paging when the whole list
                        // fits on screen without scrolling.
                        if (pastVisiblesItems > 0) {
                            // Cleared before the request so further scroll events cannot start a
                            // second fetch for the same page.
                            loading = false;
                            // Taken before the loader row is added, so with 20 rows init gets 20
                            // as the position where the next page begins.
                            int lastPosition = mData.size();
                            NewLeadsPL mModel = new NewLeadsPL("Loader", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                            mData.add(mModel);
                            // This call passes SearchText, so later pages of a search result are
                            // filtered by the query.
                            mINewLead.init(Opentasks.this, lastPosition, mData, adapter, navrecyclerview, rlmsgs, Integer.parseInt(Type), SearchText,Fromdate, Todate, strObjEmpLst, strObjDispostionLst,strObjTickettypeLst);
                            adapter.notifyItemInserted(mData.size() - 1);
                        }
                    }

                }
            }
        });

        // The first load passes an empty query, while later loads pass SearchText.
        mINewLead.init(Opentasks.this, count, mData, adapter, navrecyclerview, rlmsgs, Integer.parseInt(Type), "", Fromdate, Todate, strObjEmpLst, strObjDispostionLst, strObjTickettypeLst);

        mSearchView = (SearchView) findViewById(R.id.search);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                return false;
            }
        });

        mSearchView.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submit only returns true, because onQueryTextChange has already loaded results
                // for the same text.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke drops every loaded row and reloads from position 0 with the new
                // text.
                mData.clear();
                SearchText = newText;
                NewLeadsPL mModel = new NewLeadsPL("Loader", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                mData.add(mModel);

                mINewLead.init(Opentasks.this, 0, mData, adapter, navrecyclerview, rlmsgs, Integer.parseInt(Type), SearchText, Fromdate, Todate, strObjEmpLst, strObjDispostionLst, strObjTickettypeLst);
                adapter.notifyDataSetChanged();
                return true;
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Log.d("Checkdatfromdata", "Checkdatfromdata");
        // Only replies from the filter screen opened with code 206 and ended with RESULT_OK change
        // the list; cancelling keeps the current filters.
        if (requestCode == 206) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Fromdate = bundle.getString("Fromdate");
                        Todate = bundle.getString("Todate");
                        ObjTickettypeLst = (ArrayList<String>) bundle.getSerializable("ObjTickettypeLst");
                        ObjEmpLst = (ArrayList<String>) bundle.getSerializable("ObjEmpLst");
                        ObjDispostionLst = (ArrayList<String>) bundle.getSerializable("ObjDepartmentLst");
                        // Cleared first so the loops below rebuild the strings and do not add to
                        // the old ones; a list that comes back null leaves its string empty.
                        strObjEmpLst = "";
                        strObjDispostionLst = "";
                        strObjTickettypeLst = "";
                        if (ObjTickettypeLst != null) {
                            for (int i = 0; i < ObjTickettypeLst.size(); i++) {
                                if (strObjTickettypeLst.equals("")) {
                                    strObjTickettypeLst = ObjTickettypeLst.get(i);
                                } else {
                                    strObjTickettypeLst = strObjTickettypeLst + "," + ObjTickettypeLst.get(i);
                                }
                            }
                        }
                        if (ObjEmpLst != null) {
                            for (int i = 0; i < ObjEmpLst.size(); i++) {
                                if (strObjEmpLst.equals("")) {
                                    strObjEmpLst = ObjEmpLst.get(i);
                                } else {
                                    strObjEmpLst = strObjEmpLst + "," + ObjEmpLst.get(i);
                                }
                            }
                        }
                        if (ObjDispostionLst != null) {
                            for (int i = 0; i < ObjDispostionLst.size(); i++) {
                                if (strObjDispostionLst.equals("")) {
                                    strObjDispostionLst = ObjDispostionLst.get(i);
                                } else {
                                    strObjDispostionLst = strObjDispostionLst + "," + ObjDispostionLst.get(i);
                                }
                            }
                        }

                        // The list is reloaded from position 0 with the new dates and filters, and
                        // the current search text is kept.
                        mData.clear();
                        NewLeadsPL mModel = new NewLeadsPL("Loader", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                        mData.add(mModel);
                        mINewLead.init(Opentasks.this, 0, mData, adapter, navrecyclerview, rlmsgs, Integer.parseInt(Type), SearchText, Fromdate, Todate, strObjEmpLst, strObjDispostionLst, strObjTickettypeLst);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the total to the title; for example "12" gives "Open Tasks (12)". Type "28" gets a
     * title only here, once a total arrives.
     */
    public void FillTotalcount(String total) {

        if (getSupportActionBar() != null) {
            if (Type.equalsIgnoreCase("23") || Type.equalsIgnoreCase("106"))
                toolbar_title.setText("Open Tasks" + " (" + total + ")");
            else if (Type.equalsIgnoreCase("22") || Type.equalsIgnoreCase("105"))
                toolbar_title.setText("My Team Tasks" + " (" + total + ")");
            else if (Type.equalsIgnoreCase("28"))
                toolbar_title.setText("All Tasks" + " (" + total + ")");
        }

    }


}
