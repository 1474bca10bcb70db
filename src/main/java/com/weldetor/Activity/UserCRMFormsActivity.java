/*
 * Lists CRM form records read from the local SQLite helper for the mobile number passed in the
 * "Mobile" extra, with a toolbar search box that filters them. The records live in objlogs, which
 * filldata fills from a cursor and which the adapter displays, so the screen and the adapter share
 * that one ArrayList. Typing in the search box stores the text in Searchtext and reloads from the
 * start, while tapping a row opens UserCRMFormFieldsActivity with that record's identifiers. The
 * search menu item toggles the box in and out of the action bar, and Back closes the box before it
 * closes the screen.
 */
package com.weldetor.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.weldetor.Adapter.OfflineCrmFormAdapterUser;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.OfflineCrmformPL;
import com.weldetor.R;
import com.weldetor.Utility.DividerItemDecoration;
import com.weldetor.Utility.RecyclerTouchListener;

import java.util.ArrayList;

public class UserCRMFormsActivity extends AppCompatActivity {
    /**
     * Static, so it is shared across instances of this class; onCreate reassigns it each time the
     * screen is built.
     */
    private static EditText edtSeach;
    OfflineCrmFormAdapterUser adapter;
    LinearLayoutManager mLayoutManager;
    private MenuItem mSearchAction;
    AsSqlLite objSql;
    ArrayList<OfflineCrmformPL> objlogs;
    int pastVisiblesItems;
    RecyclerView recycler_first;
    RelativeLayout rlmsgs;
    SearchView searchView;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Current filter text passed to every query; empty by default, so the first load is
     * unfiltered.
     */
    String Searchtext = "";
    boolean loaging = true;
    /**
     * Stays empty when the intent carries no extras at all.
     */
    String Mobile = "";
    /**
     * True while the search box is shown in the action bar; handleMenuSearch flips it and
     * onBackPressed reads it.
     */
    private boolean isSearchOpened = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_user_crmforms);
            edtSeach = (EditText) findViewById(R.id.edtSeach);
            Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.objSql = new AsSqlLite(getApplicationContext());
            this.objlogs = new ArrayList<>();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.Mobile = extras.getString("Mobile");
            }
            this.recycler_first = (RecyclerView) findViewById(R.id.rclrcrmform);
            this.rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);
            this.mLayoutManager = new LinearLayoutManager(getApplicationContext());
            this.recycler_first.setLayoutManager(this.mLayoutManager);
            this.recycler_first.setItemAnimator(new DefaultItemAnimator());
            this.recycler_first.addItemDecoration(new DividerItemDecoration(this, null));
            // The adapter built next wraps the same objlogs list, so it sees whatever rows this
            // first load added.
            filldata(0);
            this.adapter = new OfflineCrmFormAdapterUser(this, this.objlogs);
            this.recycler_first.setAdapter(this.adapter);
            // Each tap reads the record at the tapped position from objlogs and forwards its Id as
            // "sr", plus valuesr, FormId and FormName as "title"; any failure, such as an index
            // outside the list, is swallowed and nothing opens.
            this.recycler_first.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), this.recycler_first, new RecyclerTouchListener.ClickListener() {
                public void onClick(View view, int position) {
                    try {
                        Intent Mi = new Intent(UserCRMFormsActivity.this, UserCRMFormFieldsActivity.class);
                        Mi.putExtra("sr", UserCRMFormsActivity.this.objlogs.get(position).Id);
                        Mi.putExtra("valuesr", UserCRMFormsActivity.this.objlogs.get(position).valuesr);
                        Mi.putExtra("FormID", UserCRMFormsActivity.this.objlogs.get(position).FormId);
                        Mi.putExtra("title", UserCRMFormsActivity.this.objlogs.get(position).FormName);
                        UserCRMFormsActivity.this.startActivity(Mi);
                    } catch (Exception e) {
                    }
                }

                public void onLongClick(View view, int position) {
                }
            }));
            edtSeach.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Every edit restarts from row 0, which clears the list and re-queries with the
                // new text, so results from two filters never mix.
                public void afterTextChanged(Editable s) {
                    UserCRMFormsActivity.this.Searchtext = s.toString();
                    UserCRMFormsActivity.this.filldata(0);
                }
            });
        } catch (Exception e) {
            Log.d("checkuserprofile", "checkuserprofile error " + e.toString());
        }
    }

    /**
     * Reads one batch of CRM form rows for the current Searchtext and Mobile and merges them into
     * objlogs. RowCount 0 means a fresh load: the list is cleared and the whole adapter is
     * refreshed. Any other value appends the rows after the existing ones and reports only the new
     * range. Example: with 20 rows shown and 10 returned, pos is 19, the list scrolls to position
     * 19 and items 20 to 29 are reported as inserted.
     */
    public void filldata(int RowCount) {
        try {
            if (RowCount == 0) {
                this.objlogs.clear();
            }
            Cursor c = this.objSql.getCrmFormUser(RowCount, this.Searchtext, this.Mobile);
            // Index of the last row before this batch; -1 after a clear.
            int pos = this.objlogs.size() - 1;
            if (c != null && c.moveToFirst()) {
                do {
                    String Id = c.getString(0);
                    String FormId = c.getString(1);
                    String FormName = c.getString(2);
                    String cName = c.getString(3);
                    String cMobile = c.getString(4);
                    String cBy = c.getString(5);
                    String AssignTo = c.getString(6);
                    String cDt = c.getString(7);
                    // Columns 8 to 13 may be null; a null upload status becomes "0" and the other
                    // optional text columns become "", so the model never holds null for them.
                    String UploadStatus = c.getString(8) != null ? c.getString(8) : "0";
                    String valuesr = c.getString(9) != null ? c.getString(9) : "";
                    String Telecode = c.getString(10) != null ? c.getString(10) : "";
                    String Status = c.getString(11) != null ? c.getString(11) : "";
                    String Shedulingdate = c.getString(12) != null ? c.getString(12) : "";
                    String Rid = c.getString(13) != null ? c.getString(13) : "";
                    // The final constructor argument is always an empty string here.
                    OfflineCrmformPL modlog = new OfflineCrmformPL(Id, FormId, FormName, cName, cMobile, cBy, AssignTo, cDt, UploadStatus, valuesr, Telecode, Status, Shedulingdate, Rid, "");
                    this.objlogs.add(modlog);
                } while (c.moveToNext());
            }
            if (c != null) {
                // Closed once every row has been copied into model objects, which hold plain
                // strings.
                c.close();
            }
            if (RowCount == 0) {
                this.adapter.notifyDataSetChanged();
            } else {
                this.recycler_first.smoothScrollToPosition(pos);
                // Every row the cursor added is announced.
                this.adapter.notifyItemRangeInserted(pos + 1, this.objlogs.size() - (pos + 1));
            }
            Log.d("CheckingSize", "CheckingSize:Id " + this.objlogs.size());
            // An empty result shows the message panel and hides the list.
            if (this.objlogs.size() < 1) {
                // Visibility is decided from the whole list, not just this batch, so an appended
                // empty batch keeps the list shown.
                this.rlmsgs.setVisibility(View.VISIBLE);
                this.recycler_first.setVisibility(View.GONE);
            } else {
                this.rlmsgs.setVisibility(View.GONE);
                this.recycler_first.setVisibility(View.VISIBLE);
            }
            this.loaging = true;
        } catch (Exception e) {
            Log.d("CheckingSize", "CheckingSize:error " + e.toString());
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addparticipaint, menu);
        // Kept so handleMenuSearch can swap this item's icon; toggling search relies on the menu
        // having been inflated first.
        this.mSearchAction = menu.findItem(R.id.action_search);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id != R.id.action_search) {
            return super.onOptionsItemSelected(item);
        } else {
            handleMenuSearch();
            return true;
        }
    }

    /**
     * Toggles the search box. It first clears the box, which fires the text watcher and reloads
     * with an empty filter, so closing search shows the unfiltered list again. Opening hides the
     * title, shows and focuses the box and asks for the keyboard; closing reverses each step and
     * hides the keyboard using the box's window token.
     */
    protected void handleMenuSearch() {
        try {
            edtSeach.setText("");
            ActionBar action = getSupportActionBar();
            if (this.isSearchOpened) {
                action.setDisplayShowCustomEnabled(false);
                action.setDisplayShowTitleEnabled(true);
                edtSeach.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtSeach.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                this.mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_magnify));
                this.isSearchOpened = false;
                return;
            }
            action.setDisplayShowCustomEnabled(true);
            action.setDisplayShowTitleEnabled(false);
            edtSeach.setVisibility(View.VISIBLE);
            edtSeach.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);
            this.mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_action));
            this.isSearchOpened = true;
        } catch (Exception e) {
        }
    }

    /**
     * With the search box open, Back only closes it; a second Back leaves the screen.
     */
    public void onBackPressed() {
        if (this.isSearchOpened) {
            handleMenuSearch();
        } else {
            super.onBackPressed();
        }
    }
}
