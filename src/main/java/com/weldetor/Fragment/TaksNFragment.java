/*
 * Hosts a three-page task pager ("On Me", "Upcoming", "New") whose tabs use custom views that
 * carry per-tab task counts, and swaps a matching header row as pages change. onCreateView
 * inflates the layout and runs init(), which builds the pager and adapter, binds the tabs,
 * installs this fragment as the page listener, applies the tab layouts and fills the counts from
 * the local database. The header rows and the search and filter views are looked up afterwards.
 * onPageSelected then shows one of the three header rows for the selected page index.
 */
package com.weldetor.Fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

import java.util.ArrayList;
import java.util.List;

public class TaksNFragment extends Fragment implements ViewPager.OnPageChangeListener {

    ImageView imgfilter,imgfilter1,imgfilter2;
    RelativeLayout rlonme,rluplcoming,rlnew;
    TextView txttitle,txtnewCount,txtongoingCount,txtopencount,txtmyteamcount,txtupcomingcount;
    AsSqlLite objSql;
    SearchView mSearchView,mSearchView1,mSearchView2;
    ViewPagerAdapter adapter;
    public View v;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.content_tasksn, container, false);
        // objSql must exist before init(), which queries it for the tab counts.
        objSql = new AsSqlLite(getActivity());
        init();
        rlonme=(RelativeLayout)v.findViewById(R.id.rlonme);
        rluplcoming=(RelativeLayout)v.findViewById(R.id.rluplcoming);
        rlnew=(RelativeLayout)v.findViewById(R.id.rlnew);
        mSearchView=(SearchView)v.findViewById(R.id.search);
        mSearchView1=(SearchView)v.findViewById(R.id.search1);
        mSearchView2=(SearchView)v.findViewById(R.id.search2);
        imgfilter=(ImageView)v.findViewById(R.id.imgfilter);
        imgfilter1=(ImageView)v.findViewById(R.id.imgfilter1);
        imgfilter2=(ImageView)v.findViewById(R.id.imgfilter2);

        return v;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // All three rows are hidden first so only the one for the new page ends up visible; an
        // index outside 0 to 2 leaves all of them hidden.
        rlonme.setVisibility(View.GONE);
        rluplcoming.setVisibility(View.GONE);
        rlnew.setVisibility(View.GONE);

        if(position==0)
        {
            rlonme.setVisibility(View.VISIBLE);
        }
        else if(position==1)
        {
            rluplcoming.setVisibility(View.VISIBLE);
        }
        else if(position==2)
        {
            rlnew.setVisibility(View.VISIBLE);
        }
        Log.d("CheckElements","CheckElements: "+position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    void init(){
        txttitle=(TextView)v.findViewById(R.id.txttitle);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so the three getTabAt calls below
        // rely on setupViewPager having added exactly three fragments.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(this);
        /* Custom layouts for the tabs */
        tabLayout.getTabAt(0).setCustomView(R.layout.tablayout_ongoing);
        tabLayout.getTabAt(1).setCustomView(R.layout.tablayout_tasks);
        tabLayout.getTabAt(2).setCustomView(R.layout.tablayout_new);



        /*Initialise TextView*/
        txtnewCount=(TextView)tabLayout.findViewById(R.id.txtnewcount);
        // The counters sit inside the custom tab views, so they are found through tabLayout and
        // only after setCustomView has inflated those views.
        txtongoingCount=(TextView)tabLayout.findViewById(R.id.txtongoingCount);
        txtopencount=(TextView)tabLayout.findViewById(R.id.txtopencount);
        txtmyteamcount=(TextView)tabLayout.findViewById(R.id.txtmyteamcount);
        txtupcomingcount=(TextView)tabLayout.findViewById(R.id.txtupcomingcount);
        // The same empty list is passed for both list arguments and empty strings for the text
        // arguments, so the calls differ only in their first argument: 0 for On Me, 2 for New and
        // 1 for Upcoming. Each result is wrapped in parentheses, so 4 is shown as "(4)".
        ArrayList userIds  = new ArrayList<>();
        txtongoingCount.setText("("+objSql.GetDueUpComingTasksCount(0,"",userIds,userIds,"","")+")");
        txtnewCount.setText("("+objSql.GetDueUpComingTasksCount(2,"",userIds,userIds,"","")+")");
        txtupcomingcount.setText("("+objSql.GetDueUpComingTasksCount(1,"",userIds,userIds,"","")+")");


    }
    public void setupViewPager(ViewPager viewPager) {
        // Pages are nested fragments, so the child fragment manager owns them. Their order here
        // fixes the page indexes that onPageSelected maps to header rows.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new CRMFormOngoingFragment(), "On Me");
        adapter.addFragment(new CRMTasksUpcomingFragment(), "Upcoming");
        adapter.addFragment(new CRMFormNewFragment(), "New");
        viewPager.setAdapter(adapter);

    }
    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * one position indexes both getItem and getPageTitle.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public void updatetitle(String Updatetitle){
            // Replaces the title of the second page (index 1) and tells the pager to refresh. At
            // least two pages must have been added first.
            mFragmentTitleList.set(1, Updatetitle);
            notifyDataSetChanged();
        }
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
