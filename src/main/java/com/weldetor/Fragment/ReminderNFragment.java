package com.weldetor.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weldetor.R;

/**
 * The home shell's reminders tab (call logs off): the CRM forms' reminders that are due and those
 * upcoming, one page each, under one search box (v's "search") the pages filter by.
 */
public class ReminderNFragment extends Fragment {
    public View v;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_remindern, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        KeyFragment.Pages pages = new KeyFragment.Pages(getChildFragmentManager());
        pages.add(new CRMFormFragment(), "Due");
        pages.add(new CRMFormUpCommingFragment(), "Upcoming");
        viewPager.setAdapter(pages);
        ((TabLayout) v.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return v;
    }
}
