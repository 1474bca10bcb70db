/*
 * Lists call recordings still waiting to upload, read from the local database through AsSqlLite,
 * and lets the user search them, open a chat for a call, or ask for a manual upload. filldata
 * rebuilds objlogs and the parallel CallId list from a cursor and installs a new PendingAdapter,
 * and the search box calls it on every edit. A broadcast with action "broadcastName" that carries
 * a CallId refreshes the upload status of that one row. A banner shows the failed-upload count and
 * clears all counters when tapped. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.weldetor.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Adapter.PendingAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CalllogsPL;
import com.weldetor.R;
import com.weldetor.Utility.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Random;

public class Pendinguploads extends AppCompatActivity {

    RecyclerView recyclerView;
    private static EditText edtSeach;
    private boolean isSearchOpened = false;
    private MenuItem mSearchAction;
    private boolean Menucreated = false;
    PendingAdapter adapter;
    ArrayList<CalllogsPL> objlogs;
    AsSqlLite obj;
    final ArrayList<String> CallId = new ArrayList<String>();
    LinearLayout lnrfailed, lnrfailedclick;
    TextView txtfailed;
    /**
     * Count as returned by the database, compared as a string against "0" to decide whether the
     * banner is shown.
     */
    String totalFailedCount = "0";
    /**
     * Row picked by the last long press, kept in a field so the dialog click handler, which runs
     * after the listener has returned, reads the row that opened the dialog.
     */
    int selectedposion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrypending);
        objlogs = new ArrayList<CalllogsPL>();
        recyclerView = (RecyclerView) findViewById(R.id.lstsearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(Pendinguploads.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, null));

        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcastName");
        // Listens for upload broadcasts with the custom action "broadcastName"; the matching
        // unregister is in onDestroy.
        registerReceiver(UpdateReceiver, filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtSeach = (EditText) findViewById(R.id.edtSeach);
        lnrfailed = (LinearLayout) findViewById(R.id.lnrfailed);
        lnrfailedclick = (LinearLayout) findViewById(R.id.lnrfailedclick);
        txtfailed = (TextView) findViewById(R.id.txtfailed);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Pending Uploads");
        }
        lnrfailed.setVisibility(android.view.View.GONE);
        obj = new AsSqlLite(getApplicationContext());
        totalFailedCount = obj.GetTotalFailedrecordingcount();
        // A count such as "3" shows the banner as "Manual Upload(3)"; only the exact string "0"
        // hides it.
        if (!totalFailedCount.equals("0")) {
            txtfailed.setText("Manual Upload(" + totalFailedCount + ")");
            lnrfailed.setVisibility(android.view.View.VISIBLE);
        } else {
            lnrfailed.setVisibility(android.view.View.GONE);
        }
        lnrfailedclick.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                try {
                    // Clears every recording counter in the database and only then hides the
                    // banner, so a thrown exception leaves the banner on screen.
                    obj.RemoveAllrecodingcounter();
                    lnrfailed.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        // First load uses an empty search string.
        filldata("");
        edtSeach.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Each edit reloads from the database, so every keystroke runs a new query and
                // installs a new adapter.
                filldata(s.toString());
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                String Callername = "";
                // Prefers CName, falls back to CustomerName, and passes an empty name when neither
                // holds text.
                if (objlogs.get(position).CName != "" && objlogs.get(position).CName != null) {
                    Callername = objlogs.get(position).CName;
                } else if (objlogs.get(position).CustomerName != "" && objlogs.get(position).CustomerName != null) {
                    Callername = objlogs.get(position).CustomerName;
                }
                Intent i = new Intent(Pendinguploads.this, ChatActivity.class);
                i.putExtra("Name", Callername);
                i.putExtra("Mobile", objlogs.get(position).Mobile);
                i.putExtra("AcMobile", objlogs.get(position).Phonenumber);
                startActivity(i);
            }

            @Override
            public void onItemLongPress(View view, int position) {
                try
                {
                    boolean checklongpress=false;
                    // If the database reports a manual upload already requested for this call, no
                    // dialog appears.
                    checklongpress=obj.CheckManualaudioUpload(CallId.get(position));
                    if(!checklongpress)
                    {
                        String[] items = {"Upload Manual"};
                        // A row whose SMSText is anything other than "0" is offered as a retry
                        // rather than a first upload.
                        if (!objlogs.get(position).SMSText.equals("0")) {
                            items[0] = "Retry Manual";
                        }
                        selectedposion=position;
                        ArrayAdapter < String > adapter = new ArrayAdapter < String > (Pendinguploads.this, android.R.layout.select_dialog_item, items);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Pendinguploads.this);
                        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                if (!objlogs.get(selectedposion).SMSText.equals("0")) {
                                    // For a retry the call's recording counter is removed before
                                    // ManualaudioUpload is called; a first upload only calls
                                    // ManualaudioUpload.
                                    obj.Removerecodingcounter(CallId.get(selectedposion));
                                    obj.ManualaudioUpload(CallId.get(selectedposion));
                                } else {
                                    obj.ManualaudioUpload(CallId.get(selectedposion));
                                }
                                // Stores a flag in the "ManualUpload" preferences after the
                                // request; commit writes it synchronously before returning.
                                SharedPreferences mSharedPref = getSharedPreferences("ManualUpload", 0);
                                SharedPreferences.Editor editor = mSharedPref.edit();
                                editor.putString("ManualUploadsts", "ManualUpload");
                                editor.commit();
                            }
                        }).create().show();
                    }
                }
                catch (Exception ex)
                {}
            }
        }));

    }

    /**
     * Replaces both lists with the rows returned for pendingSearch. Columns are read by index: 0
     * type, 1 name, 2 image, 3 phone, 4 mobile, 5 upload status, 6 call id, 7 duration, 8 call
     * time text, 9 read flag; CustomerName is always passed empty. A null or empty cursor leaves
     * both lists empty and still installs an adapter, so the view shows no rows.
     */
    public void filldata(String pendingSearch) {
        CallId.clear();
        objlogs.clear();
        Cursor cursordata = obj.GetpendingUploads(pendingSearch);
        if (cursordata != null && cursordata.moveToFirst()) {
            do {
                String CustomerName = "";
                String CallType = cursordata.getString(0);
                String CallName = cursordata.getString(1);
                String ContactImage = cursordata.getString(2);
                String PhoneNumber = cursordata.getString(3);
                String Mobile = cursordata.getString(4);
                String UploadStatus = cursordata.getString(5);
                String CId = cursordata.getString(6);
                String Duration = cursordata.getString(7);
                String IsRead = cursordata.getString(9);
                String CallTimeText = cursordata.getString(8);
                CalllogsPL clpl = new CalllogsPL(CId, CallName, ContactImage, UploadStatus, CallTimeText, "", CallType, "", Duration, CustomerName, "", "", IsRead, "", PhoneNumber, "", "", "", "", "", Mobile, "", "", "", "", "");
                objlogs.add(clpl);
                // kept parallel to objlogs so list positions map to call ids
                CallId.add(CId);
            } while (cursordata.moveToNext());
        }
        if (cursordata != null) {
            cursordata.close();
        }
        // A fresh adapter is set on each call; the broadcast receiver notifies this field, so it
        // has to point at the adapter that holds the current objlogs.
        adapter = new PendingAdapter(this, objlogs);
        recyclerView.setAdapter(adapter);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the search item so handleMenuSearch can swap its icon.
        mSearchAction = menu.findItem(R.id.action_search);
        return super.onPrepareOptionsMenu(menu);
    }

    private static final String _CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private static final int RANDOM_STR_LENGTH = 10;
    Random random = new Random();

    /**
     * Draws 0..35 and subtracts one from any draw above 0, so results span 0..34: draws 0 and 1
     * both give 0, and a draw of 35 gives 34.
     */
    private int getRandomNumber() {
        int randomInt = 0;
        randomInt = random.nextInt(_CHAR.length());
        if (randomInt - 1 == -1) {
            return randomInt;
        } else {
            return randomInt - 1;
        }
    }

    /**
     * Builds a 10-character string from _CHAR using getRandomNumber, so the last character of
     * _CHAR never appears in it.
     */
    public String getRandomString() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < RANDOM_STR_LENGTH; i++) {
            int number = getRandomNumber();
            char ch = _CHAR.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    /**
     * Toggles the search box in the action bar. Setting the text to empty first fires
     * afterTextChanged, which reloads the full list whether the box is opening or closing. Any
     * exception thrown here is swallowed.
     */
    protected void handleMenuSearch() {
        try {
            edtSeach.setText("");
            Menucreated = true;
            ActionBar action = getSupportActionBar(); //get the actionbar
            if (isSearchOpened) { //test if the search is open
                action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
                action.setDisplayShowTitleEnabled(true); //show the title in the action bar
                //hides the keyboard
                edtSeach.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                //add the search icon in the action bar
                mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_magnify));
                isSearchOpened = false;
            } else { //open the search entry
                action.setDisplayShowCustomEnabled(true); //enable it to display a
                // custom view in the action bar.
                action.setDisplayShowTitleEnabled(false); //hide the title
                edtSeach.setVisibility(View.VISIBLE);
                edtSeach.requestFocus();
                //open the keyboard focused in the edtSearch
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);
                //add the close icon
                mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_action));

                isSearchOpened = true;
            }
        } catch (Exception e) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.addparticipaint, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_search) {
            handleMenuSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back closes an open search first and only leaves the screen on the next press.
        if (isSearchOpened) {
            handleMenuSearch();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Updates one row in place: finds the broadcast CallId in the parallel list, reads that call's
     * status from the database into upfl and redraws only that item. An id missing from the list
     * gives index -1, the lookup throws, and the catch drops the broadcast.
     */
    BroadcastReceiver UpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle recievedBundle = intent.getExtras();
                if (recievedBundle != null) {
                    String CalId = recievedBundle.getString("CallId");
                    int attenPos = CallId.indexOf(CalId);
                    String uploadresult = obj.getuploadstatus(CalId);
                    CalllogsPL clpl = objlogs.get(attenPos);
                    clpl.upfl = uploadresult;
                    objlogs.set(attenPos, clpl);
                    adapter.notifyItemChanged(attenPos);
                }
            } catch (Exception ex) {

            }
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // Pairs with the registration in onCreate; a failure is only logged so super.onDestroy
            // still runs.
            unregisterReceiver(UpdateReceiver);
        } catch (Exception e) {
            Log.e("UnRegister", "> " + e.getMessage());
        }
        super.onDestroy();
    }
}
