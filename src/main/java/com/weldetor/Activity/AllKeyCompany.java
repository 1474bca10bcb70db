/*
 * Lists key companies from the local AsSqlLite store in a RecyclerView, page by page, filtered by
 * the "Type" extra and the search text. Filldata appends one page, starting at a given offset, to
 * mData, which the adapter shares, and sets the static loading flag. The scroll listener loads the
 * next page at the list's end, while each search text change clears the list and reloads from
 * offset 0. Tapping a row opens KeyCompanyDetails with that row's model.
 */
package com.weldetor.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Adapter.KeyCompanyAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.KeyCompanytPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.DividerItemDecoration;

import java.util.ArrayList;

public class AllKeyCompany extends AppCompatActivity {
    CommonMethods objcm = new CommonMethods();
    TextView toolbar_title;
    KeyCompanyAdapter adapter;
    /**
     * Gates paging: cleared before a page load starts and set again by Filldata, even when the
     * page is empty. Because it is static, it is shared by every instance of this screen.
     */
    public static boolean loading;
    ArrayList<KeyCompanytPL> mData;
    RecyclerView navrecyclerview;
    LinearLayoutManager layoutManager;
    public static int count;
    SearchView mSearchView;
    int clickPosition = 0;
    AsSqlLite objSql;
    RelativeLayout rlmsgs;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Both are passed to every query; SearchText starts empty, so the first load is unfiltered.
     */
    String Type = "", SearchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allkeycomp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        objSql = new AsSqlLite(getApplicationContext());


        toolbar_title = (TextView) findViewById(R.id.toolbar_title);


        Bundle bndl = getIntent().getExtras();
        if (bndl != null) {
            Type = bndl.getString("Type");
        }
        // The title count is taken once, with an empty search, and is not updated as the user
        // searches.
        toolbar_title.setText("Key Company (" + objSql.GetKeyCompTBCount(Type, SearchText) + ")");


        rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);

        navrecyclerview = (RecyclerView) findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(this);

        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.addItemDecoration(
                new DividerItemDecoration(getApplicationContext(), null));
        navrecyclerview.setNestedScrollingEnabled(false);


        mData = new ArrayList<>();
        // The first page is loaded before the adapter exists; the adapter then holds the same
        // list, so later appends show after a notify call.
        Filldata(0);
        adapter = new KeyCompanyAdapter(this, mData);
        navrecyclerview.setAdapter(adapter);


        navrecyclerview.addOnItemTouchListener(
                new RecyclerItemClickListener(AllKeyCompany.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Guards against a tap on a position the list no longer has, e.g. while a
                        // search is reloading it.
                        if (mData.size() > position) {
                            Intent intent = new Intent(AllKeyCompany.this, KeyCompanyDetails.class);
                            intent.putExtra("model", mData.get(position));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {

                    }
                })
        );

        // loads the next page once the list is scrolled to its end
        navrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // Example: with 20 items, 8 on screen and the first visible at 12, 8 + 12 >= 20
                // triggers a load. The pastVisiblesItems > 0 test stops this from firing when the
                // list fits on screen without scrolling.
                if (loading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (pastVisiblesItems > 0) {
                            loading = false;
                            int start = mData.size();
                            Filldata(start);
                            // Notifies only the new range, which is empty when the page returned
                            // no rows.
                            adapter.notifyItemRangeInserted(start, mData.size() - start);

                        }
                    }
                }

            }
        });


        mSearchView = (SearchView) findViewById(R.id.search);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearchView.getLayoutParams();
                mSearchView.setLayoutParams(layoutParams);
                toolbar_title.setVisibility(View.VISIBLE);
                return false;
            }
        });

        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearchView.getLayoutParams();
                mSearchView.setLayoutParams(layoutParams);
                toolbar_title.setVisibility(View.GONE);

            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke resets the list and queries again from offset 0 with the new
                // text.
                mData.clear();
                SearchText = newText;
                Filldata(0);
                adapter.notifyDataSetChanged();
                return true;
            }
        });

    }


    /**
     * Shows an alert whose OK button only closes it.
     */
    public void ShowError(String msg, final int Status, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * pos is the row offset of the page to fetch, equal to the current list size when paging.
     * Columns are read by position: 0 is the created date, 1 the id, 2 the company name and 3 the
     * category, so they must match GetKeyCompTB's select order. An empty list shows the
     * empty-state layout instead of the list.
     */
    public void Filldata(int pos) {

        try {
            Cursor cs = objSql.GetKeyCompTB(pos, Type, SearchText);
            if (cs != null && cs.moveToFirst()) {
                do {

                    String createdDate = cs.getString(0);
                    String iD = cs.getString(1);
                    String companyName = cs.getString(2);
                    String Category = cs.getString(3);

                    KeyCompanytPL model = new KeyCompanytPL(createdDate, iD, companyName, Category);
                    mData.add(model);
                } while (cs.moveToNext());
                Log.d("Checkdata", "Checkdata: " + mData.size());
            }
            if (cs != null) {
                cs.close();
            }
            loading = true;
            if (mData.size() == 0) {
                rlmsgs.setVisibility(View.VISIBLE);
                navrecyclerview.setVisibility(View.GONE);
            } else {
                rlmsgs.setVisibility(View.GONE);
                navrecyclerview.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The Up arrow closes the screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
