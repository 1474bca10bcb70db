package com.weldetor.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weldetor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home shells' key accounts tab: key companies, key contacts and the addresses near me, one
 * page each. The companies and contacts pages each have an Apply label here (txtkeyCompApply,
 * txtApply), shown with its page.
 */
public class KeyFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public TextView txtkeyCompApply, txtApply;
    public View v;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_key, container, false);
        txtkeyCompApply = (TextView) v.findViewById(R.id.txtkeyCompApply);
        txtApply = (TextView) v.findViewById(R.id.txtApply);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        Pages pages = new Pages(getChildFragmentManager());
        pages.add(new KeyCompaniesFragment(), "Companies");
        pages.add(new KeyContactFragment(), "Contacts");
        pages.add(new KeyAddressFragment(), "Near Me");
        viewPager.setAdapter(pages);
        ((TabLayout) v.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        onPageSelected(0);
        return v;
    }

    @Override
    public void onPageSelected(int position) {
        txtkeyCompApply.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        txtApply.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The tab's pages with their titles. */
    static class Pages extends FragmentPagerAdapter {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();

        Pages(FragmentManager manager) {
            super(manager);
        }

        void add(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
