/*
 * Shows tasks in a RecyclerView whose rows are loaded by PNewLeads.init, which receives the list,
 * adapter, views and count label directly, with the code 23 also passed to the adapter. A row
 * whose first field is "Loader" is appended before each request: once for the first page at offset
 * count, and again whenever scrolling reaches the bottom while loading is true. Tapping a row
 * opens it in NewLeedOngoing.
 */
package com.weldetor.Fragment;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.NewLeedOngoing;
import com.weldetor.Activity.RecyclerItemClickListener;
import com.weldetor.Adapter.NewTasksAdapter;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.Presenter.PNewLeads;
import com.weldetor.R;

import java.util.ArrayList;

public class CRMFormOpenFragment extends Fragment{
    RecyclerView navrecyclerview;
    ArrayList<NewLeadsPL> mData;
    NewTasksAdapter adapter;
    RelativeLayout rlmsgs;
    TextView txtopencount;
    /**
     * Static and shared by all instances; the scroll listener requests a page only while it is
     * true and clears it first, and this class never sets it back to true.
     */
    public static boolean loading;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int clickPosition = 0;
    public static int count = 0;
    PNewLeads mINewLead;
    LinearLayoutManager layoutManager;
    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public CRMFormOpenFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_crmform, container, false);
        mINewLead = new PNewLeads();
        FloatingActionButton fb = (FloatingActionButton) parentView.findViewById(R.id.fbadd);
        FloatingActionButton fb2 = (FloatingActionButton) parentView.findViewById(R.id.fbfilter);
        fb.setVisibility(View.GONE);
        fb2.setVisibility(View.GONE);
        rlmsgs = (RelativeLayout) parentView.findViewById(R.id.rlmsgs);
        navrecyclerview = (RecyclerView) parentView.findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(getActivity());
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.setNestedScrollingEnabled(false);
        mData = new ArrayList<NewLeadsPL>();
        // The first row has "Loader" as its first field and empty strings elsewhere, and it is in
        // the list before the adapter is created, so the adapter starts with one row.
        NewLeadsPL nplObj = new NewLeadsPL("Loader", "","","", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "");
        mData.add(nplObj);
        adapter = new NewTasksAdapter(getActivity(), mData, 23);
        navrecyclerview.setAdapter(adapter);
        navrecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any position inside the list opens NewLeedOngoing with type "0", including a
                // Loader row if one is there.
                if (mData.size() > position) {
                    Intent ConfirmTravelPlan = new Intent(getActivity(), NewLeedOngoing.class);
                    ConfirmTravelPlan.putExtra("type", "0");
                    ConfirmTravelPlan.putExtra("model", mData.get(position));
                    startActivity(ConfirmTravelPlan);
                }

            }


            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
        navrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    // Same end-of-list test as a plain pager: the last visible row must reach the
                    // total and the first row must have scrolled away.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems > 0) {
                        loading = false;
                        // The size before the Loader row is added is the offset of the next page,
                        // so that row is not counted; for example, 20 rows give offset 20 while
                        // the list then holds 21.
                        int currentSize = mData.size();
                        NewLeadsPL nplObj = new NewLeadsPL("Loader", "","","", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "");
                        mData.add(nplObj);
                        // txtopencount is read when the scroll happens, by which time onCreateView
                        // has assigned it below.
                        mINewLead.init(getActivity(), currentSize, mData, adapter, navrecyclerview, rlmsgs, txtopencount, 23);
                        adapter.notifyItemInserted(mData.size() - 1);
                    }
                }

            }
        });

        // The parent must be TaksNFragment; its open-count label is handed to PNewLeads.init.
        txtopencount = ((TaksNFragment) getParentFragment()).txtopencount;
        // The first page starts at the static count offset, which is 0 unless other code has
        // changed it.
        mINewLead.init(getActivity(), count, mData, adapter, navrecyclerview, rlmsgs, txtopencount, 23);
        return parentView;
    }
}
