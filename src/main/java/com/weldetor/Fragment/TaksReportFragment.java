/*
 * Hosts a three-page report pager ("On Me", "On Others", "My Team") under tabs, with one apply
 * label per page and an add button that opens the task template screen. onCreateView creates the
 * database helper and runs init(), which builds the pager, binds the tabs, registers this fragment
 * as the page listener and looks up the labels. onPageSelected shows only the label that belongs
 * to the selected page. The labels are package-visible so child pages can reach them.
 */
package com.weldetor.Fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.Activity.CreateTasksTamplete;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

import java.util.ArrayList;
import java.util.List;

public class TaksReportFragment extends Fragment implements ViewPager.OnPageChangeListener {

    TextView txttitle,txtApply,txtTeamApply,txtOnotherApply;
    ImageView imgaddtickets;
    AsSqlLite objSql;
    ViewPagerAdapter adapter;

    public View v;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.content_tasksreport, container, false);
        objSql = new AsSqlLite(getActivity());

        init();

        return v;
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Hiding all three first leaves at most one visible. The mapping follows the page order
        // from setupViewPager, so index 1 ("On Others") shows txtOnotherApply and index 2 ("My
        // Team") shows txtTeamApply.
        txtApply.setVisibility(View.GONE);
        txtTeamApply.setVisibility(View.GONE);
        txtOnotherApply.setVisibility(View.GONE);

        if(position==0)
        {
            txtApply.setVisibility(View.VISIBLE);
        }
        else if(position==2)
        {
            txtTeamApply.setVisibility(View.VISIBLE);
        }
        else if(position==1)
        {
            txtOnotherApply.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    void init(){
        txttitle=(TextView)v.findViewById(R.id.txttitle);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, so the tabs are created from its three
        // page titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(this);

        // onPageSelected and the child report pages use these labels, so they must be looked up
        // before either of them runs.
        txtApply=(TextView)v.findViewById(R.id.txtApply);
        txtTeamApply=(TextView)v.findViewById(R.id.txtTeamApply);
        txtOnotherApply=(TextView)v.findViewById(R.id.txtOnotherApply);
        imgaddtickets=(ImageView)v.findViewById(R.id.imgaddtickets);
        imgaddtickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreateTasksTamplete.class);
                startActivity(intent);
            }
        });


    }
    public void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested in this fragment.
        // Changing the order here changes which label onPageSelected pairs with each page.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new TaskOnMeReportFragment(), "On Me");
        adapter.addFragment(new TaskOnOthersReportFragment(), "On Others");
        adapter.addFragment(new TaskOnMyTeamReportFragment(), "My Team");
        viewPager.setAdapter(adapter);

    }
    /**
     * Same parallel-list adapter as the tasks pager: addFragment appends a fragment and its title
     * together, and updatetitle overwrites the title at index 1, which needs at least two pages.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public void updatetitle(String Updatetitle){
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
