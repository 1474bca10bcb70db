/*
 * Shows the team's task list in a RecyclerView that loads page by page. The list starts with one
 * placeholder row whose first field is "Loader", and PNewLeads is asked to fill it from the static
 * count offset. When scrolling reaches the end, another placeholder is appended and the presenter
 * is asked for the next page, using the current list size as the offset. Fetches are gated by the
 * static loading flag, which this code only ever sets to false. Tapping a row opens NewLeedOngoing
 * with that row's model.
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

public class CRMFormMyTeamFragment extends Fragment {
    /**
     * Static, so the flag is shared by every instance of this fragment; a next-page fetch is
     * started only while it is true.
     */
    public static boolean loading;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Static offset passed to the presenter for the first page.
     */
    public static int count=0;
    NewTasksAdapter adapter;
    ArrayList<NewLeadsPL> mData;
    RecyclerView navrecyclerview;
    int clickPosition = 0;
    RelativeLayout rlmsgs;
    TextView txtmyteamcount;
    LinearLayoutManager layoutManager;
    PNewLeads mINewLead;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_crmform, container, false);
        mINewLead = new PNewLeads();
        FloatingActionButton fbadd =  rootView.findViewById(R.id.fbadd);
        FloatingActionButton fbfilter = rootView.findViewById(R.id.fbfilter);
        fbadd.setVisibility(View.GONE);

        fbfilter.setVisibility(View.GONE);
        rlmsgs = (RelativeLayout) rootView.findViewById(R.id.rlmsgs);

        navrecyclerview = (RecyclerView) rootView.findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(getActivity());
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.setNestedScrollingEnabled(false);


        mData = new ArrayList<>();
        // Placeholder row marked "Loader" in its first field; it is the only item until the
        // presenter fills the list.
        NewLeadsPL objNewLead = new NewLeadsPL("Loader",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "");
        mData.add(objNewLead);

        // 22 is the same mode value passed to the presenter in both init calls.
        adapter = new NewTasksAdapter(getActivity(), mData, 22);

        navrecyclerview.setAdapter(adapter);
        navrecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                intent = new Intent(getActivity(), NewLeedOngoing.class);
                intent.putExtra("type", "0");
                // The model is taken from mData by position, so tapping a placeholder row passes
                // that placeholder.
                intent.putExtra("model", mData.get(position));
                startActivity(intent);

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

                // Near the end of the list: append a loader row and fetch the next page
                if (loading) {
                    // Fires once the last row is visible and the list is scrolled past the top.
                    // Example: 8 visible rows from index 12 of 20 gives 20 ≥ 20, so it fetches.
                    // The pastVisiblesItems > 0 check keeps a short list that fits on screen from
                    // triggering.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems > 0) {
                        // Cleared before fetching so further scroll events do not start duplicate
                        // requests.
                        loading = false;
                        // The size before the placeholder is added becomes the page offset; with
                        // 20 rows the offset is 20 and the placeholder sits at index 20.
                        int ii = mData.size();
                        NewLeadsPL objNewLead = new NewLeadsPL("Loader",
                                "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "");
                        mData.add(objNewLead);
                        mINewLead.init(getActivity(), ii, mData, adapter, navrecyclerview, rlmsgs, txtmyteamcount,22);
                        // This reports an insert at the loader row's index, the last in the list.
                        adapter.notifyItemInserted(mData.size() - 1);


                    }
                }
            }
        });

        // The parent fragment must be a TaksNFragment or this cast throws. The field must be set
        // before the init call below, which receives it.
        txtmyteamcount = ((TaksNFragment) getParentFragment()).txtmyteamcount;
        // First page request, starting at the static count offset.
        mINewLead.init(getActivity(), count, mData, adapter, navrecyclerview, rlmsgs, txtmyteamcount,22);
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
