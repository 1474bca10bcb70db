/*
 * Lets the user pick report filters across four tabs (three selectable lists and a from/to date
 * range) and hands them back to the calling screen. The incoming intent seeds the dates and the
 * three selection lists. Tapping a list tab sets Click, swaps in one of three adapters and reloads
 * the one shared mData list from the local database, filtered by that tab's search text. Picked
 * dates are stored as full timestamp strings, and the clear button is shown only while some filter
 * is set. Apply returns every filter with RESULT_OK and closes the screen.
 */
package com.weldetor.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Adapter.FilterNewAdapterReport;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.FilterNewModel;
import com.weldetor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilterNewActivityReport extends AppCompatActivity {
    TextView txtdisposition, txtemploy,txtdate,txttickettype;
    LinearLayout lnrclear,lnrapply,lnrfromdtod,lnrsearch;
    RecyclerView filterlist;
    LinearLayoutManager layoutManager;
    FilterNewAdapterReport adapter,adapterEmp,adapterTicketType;
    /**
     * One backing list shared by all three adapters; each fill method clears and refills it, so it
     * only ever holds the active tab's rows.
     */
    ArrayList<FilterNewModel> mData;
    SearchView searchviewdata;
    /**
     * Active list tab: 1, 2 or 3 picks the adapter, the fill method and the search text field. The
     * date tab leaves it unchanged, so after visiting dates the clear and search handlers still
     * act on the last list tab.
     */
    int Click = 1;
    /**
     * Selected values for each list tab, sent back on apply and emptied by clear; onCreate
     * replaces them with the intent's lists when extras exist.
     */
    public ArrayList<String> ObjEmpLst = new ArrayList<String>();
    public ArrayList<String> ObjTickettypeLst = new ArrayList<String>();
    public ArrayList<String> ObjDepartmentLst = new ArrayList<>();
    AsSqlLite objSql;
    /**
     * Chosen range as yyyy-MM-dd HH:mm:ss strings, or empty for no bound; the from date is set to
     * the start of its day and the to date to its end.
     */
    String Fromdate = "", Todate = "";
    EditText txtfromdate, txttodate;
    private int mYear, mMonth, mDay, mHour, mMinute;
    ImageView imgfromdate, imgtodate;
    /**
     * Reminder mode from the intent: 0, 1 and 2 relabel the date tab and restrict the picker
     * range, and any other value leaves both unchanged.
     */
    String rmdtype = "";

    /**
     * Last search text for each list tab, kept so that returning to a tab reloads it with its
     * earlier query.
     */
    String DisSeaqrchText = "",EmpSeaqrchText="",TickettypeSearch = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_new);
        Toolbar toolbar = findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lnrapply=findViewById(R.id.lnrapply);
        lnrclear = findViewById(R.id.lnrclear);
        txtfromdate = findViewById(R.id.txtfromdate);
        txttodate = findViewById(R.id.txttodate);
        txtdate = findViewById(R.id.txtdate);
        txttickettype  = findViewById(R.id.txttickettype);
        imgfromdate = findViewById(R.id.imgfromdate);
        imgtodate = findViewById(R.id.imgtodate);
        // Every extra is optional. A missing list extra leaves the matching list empty, and a
        // missing date extra leaves the date as "".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            rmdtype = extras.getString("type", "");
            Fromdate = extras.getString("Fromdate", "");
            Todate = extras.getString("Todate", "");
            ObjEmpLst = (ArrayList<String>) extras.getSerializable("ObjEmpLst");
            ObjTickettypeLst = (ArrayList<String>) extras.getSerializable("ObjTickettypeLst");
            ObjDepartmentLst = (ArrayList<String>) extras.getSerializable("ObjDepartmentLst");
            if (ObjEmpLst == null) ObjEmpLst = new ArrayList<String>();
            if (ObjTickettypeLst == null) ObjTickettypeLst = new ArrayList<String>();
            if (ObjDepartmentLst == null) ObjDepartmentLst = new ArrayList<>();
            // Dates arrive in the stored timestamp form and are shown as dd-MMM-yyyy; an empty or
            // unparsable date shows as empty text.
            txtfromdate.setText(convertDatetoupcommingmonth(Fromdate));
            txttodate.setText(convertDatetoupcommingmonth(Todate));
            if (rmdtype != null) {
                if (rmdtype.equals("0") || rmdtype.equals("1") || rmdtype.equals("2")) {
                    txtdate.setText("Reminder Date");
                }
            }
        }
        txtfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setdate("fromdate");
            }
        });
        txttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setdate("todate");
            }
        });
        imgfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the from bound; the clear button's visibility is not recomputed
                // here.
                txtfromdate.setText("");
                Fromdate = "";
            }
        });
        imgtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txttodate.setText("");
                Todate = "";
            }
        });
        lnrclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txttodate.setText("");
                Todate = "";
                txtfromdate.setText("");
                Fromdate = "";
                // Clear resets the dates and all three selections but keeps the search texts, and
                // only the adapter of the tab in Click is told to redraw.
                ObjEmpLst.clear();
                ObjTickettypeLst.clear();
                ObjDepartmentLst.clear();
                lnrclear.setVisibility(View.GONE);
                if (Click == 1) {
                    adapter.notifyDataSetChanged();
                } else if (Click == 2) {
                    adapterEmp.notifyDataSetChanged();
                } else if (Click == 3) {
                    adapterTicketType.notifyDataSetChanged();
                }
            }
        });
        // Created before the first fill call below, which queries through it.
        objSql = new AsSqlLite(getApplicationContext());
        filterlist = (RecyclerView) findViewById(R.id.filterlist);

        filterlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        layoutManager = new LinearLayoutManager(this);
        filterlist.setLayoutManager(layoutManager);

        mData = new ArrayList<FilterNewModel>();
        // The last constructor argument tells each adapter which tab it serves; all three share
        // mData and receive this activity.
        adapter = new FilterNewAdapterReport(this, this, mData, 1);
        adapterEmp = new FilterNewAdapterReport(this, this, mData, 2);
        adapterTicketType = new FilterNewAdapterReport(this, this, mData, 3);
        filterlist.setAdapter(adapter);

        lnrapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The lists travel as Serializable ArrayList extras under the same keys that
                // onCreate reads back.
                intent.putExtra("ObjEmpLst", ObjEmpLst);
                intent.putExtra("ObjDepartmentLst", ObjDepartmentLst);
                intent.putExtra("ObjTickettypeLst", ObjTickettypeLst);
                intent.putExtra("Fromdate", Fromdate);
                intent.putExtra("Todate", Todate);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //Only Disposion call when Start
        FillDisposiondata();

        init();// Declaration and UI Validation
        isclearbtn();
    }

    /**
     * Shows the clear button when either date is non-empty or any of the three lists has an entry,
     * and hides it otherwise.
     */
    public void isclearbtn(){
        boolean isson=false;
        if(!Fromdate.equals("")){
            isson=true;
        }
        if(!Todate.equals("")) {
            isson=true;
        }
        if(ObjEmpLst.size()>0) {
            isson=true;
        }
        if(ObjDepartmentLst.size()>0) {
            isson=true;
        }
        if(ObjTickettypeLst.size()>0) {
            isson=true;
        }
        if(isson){
            lnrclear.setVisibility(View.VISIBLE);
        }else{
            lnrclear.setVisibility(View.GONE);
        }
    }
    /**
     * Reloads the first tab from column 0 of the query filtered by DisSeaqrchText. Rows with a
     * null value are skipped, and every model gets the fixed id "2". A failing query or cursor
     * read is swallowed, leaving the list as far as it was filled.
     */
    public void FillDisposiondata() {
        mData.clear();
        try {
            Cursor dataTB = objSql.GetAllDispositionsTB(DisSeaqrchText);
            if (dataTB != null) {
                if (dataTB.moveToFirst()) {
                    do {
                        String DESCRIPTION = null;
                        if (dataTB.getString(0) != null) {
                            DESCRIPTION = dataTB.getString(0);
                            FilterNewModel model = new FilterNewModel("2", DESCRIPTION);
                            mData.add(model);
                        }

                    } while (dataTB.moveToNext());
                }
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {

        }

    }

    /**
     * Builds each label from column 0, adding column 2 in parentheses when it is not null, and
     * uses column 1 as the model's id. For example, a row of A, 7, B becomes "A (B)" with id 7,
     * and A, 7, null becomes "A".
     */
    public void fillEmployeedata() {
        try {
            mData.clear();
            Cursor EmpRowsT = objSql.GetEmployeelist(EmpSeaqrchText);
            if (EmpRowsT.moveToFirst()) {
                do {
                    String Emp = "";
                    if (EmpRowsT.getString(2) != null) {
                        Emp = EmpRowsT.getString(0) + " (" + EmpRowsT.getString(2) + ")";
                    } else {
                        Emp = EmpRowsT.getString(0);
                    }
                    FilterNewModel model = new FilterNewModel(EmpRowsT.getString(1), Emp);
                    mData.add(model);

                } while (EmpRowsT.moveToNext());
            }
            adapterEmp.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }
    /**
     * Uses column 0 as the label and column 2 as the id, filtered by TickettypeSearch; as in the
     * other fill methods, a failure is swallowed.
     */
    public void fillTicketType() {
        try {
            mData.clear();
            Cursor EmpRowsT = objSql.getTicketsTamplateTB(TickettypeSearch);
            if (EmpRowsT.moveToFirst()) {
                do {
                    String Emp = EmpRowsT.getString(0);
                    FilterNewModel model = new FilterNewModel(EmpRowsT.getString(2), Emp);
                    mData.add(model);
                } while (EmpRowsT.moveToNext());
            }
            adapterTicketType.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
    /**
     * Binds the tab and search views and wires their listeners. It runs after the first
     * disposition fill, and the first tab starts highlighted to match that list.
     */
    void init() {

        txtdisposition = (TextView) findViewById(R.id.txtdisposition);
        txtemploy = (TextView) findViewById(R.id.txtemploy);
        searchviewdata = (SearchView) findViewById(R.id.searchviewdata);
        lnrfromdtod=findViewById(R.id.lnrfromdtod);
        lnrsearch=findViewById(R.id.lnrsearch);
        // Only ui
        txtdisposition.setBackgroundColor(Color.parseColor("#ffffff"));
        txtemploy.setBackgroundColor(Color.parseColor("#EAEAEA"));
        txtdate.setBackgroundColor(Color.parseColor("#EAEAEA"));

        searchviewdata.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        searchviewdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchviewdata.setOnSearchClickListener(this);
            }
        });

        searchviewdata.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        searchviewdata.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change clears the shared list and requeries only the tab in Click,
                // storing the text in that tab's own field.
                mData.clear();
                if (Click== 1) {
                    DisSeaqrchText = newText;
                    FillDisposiondata();
                } else if (Click == 2){
                    EmpSeaqrchText = newText;
                    fillEmployeedata();
                }else if(Click==3){
                    TickettypeSearch = newText;
                    fillTicketType();
                }
                return true;
            }
        });
        txtdisposition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click = 1;
                mData.clear();
                // The adapter is swapped before refilling so the list is bound to the adapter that
                // matches the rows about to be loaded.
                filterlist.setAdapter(adapter);
                FillDisposiondata();
                filterlist.setVisibility(View.VISIBLE);
                lnrsearch.setVisibility(View.VISIBLE);
                lnrfromdtod.setVisibility(View.GONE);
                // Only design
                txtdisposition.setBackgroundColor(Color.parseColor("#ffffff"));
                txtemploy.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txtdate.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txttickettype.setBackgroundColor(Color.parseColor("#EAEAEA"));
            }
        });

        txtemploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click = 2;
                mData.clear();
                filterlist.setAdapter(adapterEmp);
                fillEmployeedata();
                filterlist.setVisibility(View.VISIBLE);
                lnrsearch.setVisibility(View.VISIBLE);
                lnrfromdtod.setVisibility(View.GONE);
                // Only design
                txtdisposition.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txtemploy.setBackgroundColor(Color.parseColor("#ffffff"));
                txtdate.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txttickettype.setBackgroundColor(Color.parseColor("#EAEAEA"));
            }
        });

        txttickettype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click = 3;
                mData.clear();
                filterlist.setAdapter(adapterTicketType);
                fillTicketType();
                filterlist.setVisibility(View.VISIBLE);
                lnrsearch.setVisibility(View.VISIBLE);
                lnrfromdtod.setVisibility(View.GONE);
                // Only design
                txtdisposition.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txtemploy.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txttickettype.setBackgroundColor(Color.parseColor("#ffffff"));
                txtdate.setBackgroundColor(Color.parseColor("#EAEAEA"));
            }
        });

        // The date tab only swaps the visible panels and leaves Click and mData as they were.
        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterlist.setVisibility(View.GONE);
                lnrsearch.setVisibility(View.GONE);
                lnrfromdtod.setVisibility(View.VISIBLE);
                // Only design
                txtdisposition.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txtemploy.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txttickettype.setBackgroundColor(Color.parseColor("#EAEAEA"));
                txtdate.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Up navigation closes without calling setResult, so the caller gets RESULT_CANCELED and
        // no filters.
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                overridePendingTransition(R.anim.slide_ok, R.anim.slide_notok);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens a date picker that fills the from bound when the argument is "fromdate" and the to
     * bound otherwise. The picker starts on today, moved one day forward for mode 1 or one day
     * back for mode 2. The range limits for modes 0, 1 and 2 are applied to the dialog after
     * show().
     */
    public void setdate(final String fromdate) {
        Log.d("Checkdatefrom", "Checkdatefrom");
        DatePickerDialog datePickerDialog = null;
        try {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            if (rmdtype.equals("1")) {
                mDay += 1;
            } else if (rmdtype.equals("2")) {
                mDay = mDay - 1;
            }
            datePickerDialog = new DatePickerDialog(FilterNewActivityReport.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, so January's 0 becomes 1 before
                            // the string is built.
                            monthOfYear = monthOfYear + 1;
                            String datenew = "", dateapi = "";
                            if (fromdate.equals("fromdate")) {
                                // Only the month is zero-padded here. The day gets its padding
                                // from the round trip through convertDatetoupcommingOnlyTime:
                                // month 3 and day 5 give "-03-5" and come back as "-03-05".
                                if (monthOfYear < 10) {
                                    dateapi = year + "-" + "0" + monthOfYear + "-" + dayOfMonth + " 00:00:00";
                                } else {
                                    dateapi = year + "-" + monthOfYear + "-" + dayOfMonth + " 00:00:00";
                                }
                                datenew = convertDatetoupcommingOnlyTime(dateapi);
                                txtfromdate.setText(convertDatetoupcommingmonth(datenew));
                                // The from bound keeps 00:00:00 and the to bound 23:59:59, so
                                // picking the same day for both ends covers that whole day.
                                Fromdate = datenew;
                            } else {
                                if (monthOfYear < 10) {
                                    dateapi = year + "-" + "0" + monthOfYear + "-" + dayOfMonth + " 23:59:59";
                                } else {
                                    dateapi = year + "-" + monthOfYear + "-" + dayOfMonth + " 23:59:59";
                                }
                                datenew = convertDatetoupcommingOnlyTime(dateapi);
                                txttodate.setText(convertDatetoupcommingmonth(datenew));
                                Todate = datenew;
                            }
                            // Refreshes the clear button now that a bound has been set.
                            isclearbtn();
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();

            // Mode 0 sets both the minimum and the maximum to today's midnight, so only today can
            // be picked.
            if (rmdtype.equals("0")) {
                try {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String loadeDate = sdf.format(date);
                    // Formatting to dd/MM/yyyy and parsing back drops the time of day, giving
                    // midnight in the local time zone.
                    Date newdate = new SimpleDateFormat("dd/MM/yyyy").parse(loadeDate);

                    datePickerDialog.getDatePicker().setMaxDate(newdate.getTime());
                    datePickerDialog.getDatePicker().setMinDate(newdate.getTime());
                } catch (Exception e) {
                }
            } else if (rmdtype.equals("1")) {
                try {
                    Date date = new Date();
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(date);
                    // mDay was moved one day forward above. Calendar is lenient by default, so a
                    // day past the month's end rolls into the next month. The minimum becomes
                    // tomorrow's midnight, which blocks today and earlier.
                    c1.set(Calendar.DAY_OF_MONTH, mDay);
                    Date newDate = c1.getTime();
                    String newdateCheck = new SimpleDateFormat("dd/MM/yyyy").format(newDate);
                    Date newdate = new SimpleDateFormat("dd/MM/yyyy").parse(newdateCheck);
                    datePickerDialog.getDatePicker().setMinDate(newdate.getTime());
                } catch (Exception e) {
                    Log.d("checkdate", "checkdate:error " + e.toString());
                }
            } else if (rmdtype.equals("2")) {
                try {
                    Date date = new Date();
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(date);
                    // Same truncation with mDay one day back, set as the maximum so only yesterday
                    // and earlier can be chosen. Day 0 rolls back to the last day of the previous
                    // month.
                    c1.set(Calendar.DAY_OF_MONTH, mDay);
                    Date newDate = c1.getTime();
                    String newdateCheck = new SimpleDateFormat("dd/MM/yyyy").format(newDate);
                    Date newdate = new SimpleDateFormat("dd/MM/yyyy").parse(newdateCheck);
                    datePickerDialog.getDatePicker().setMaxDate(newdate.getTime());
                } catch (Exception e) {
                    Log.d("checkdate", "checkdate:error " + e.toString());
                }
            }

        } catch (Exception e) {
            Log.d("Checkdatefrom", "Checkdatefrom: error " + e.toString());
        }

    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and formats it as dd-MMM-yyyy with a short month name in the
     * default locale, so day 05 of month 03 shows as 05-Mar- followed by the year. Any parse
     * failure, an empty string included, returns "".
     */
    public String convertDatetoupcommingmonth(String Date) {
        String currentDateTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date loadeDate = sdf.parse(Date);
            SimpleDateFormat sdfc = new SimpleDateFormat("dd-MMM-yyyy");
            currentDateTime = sdfc.format(loadeDate);
        } catch (Exception e) {

        }
        return currentDateTime;
    }

    /**
     * Parses and reformats with the same pattern, which pads single-digit fields to two digits; it
     * returns "" on failure.
     */
    public String convertDatetoupcommingOnlyTime(String Date) {
        String currentDateTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date loadeDate = sdf.parse(Date);
            SimpleDateFormat sdfc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentDateTime = sdfc.format(loadeDate);
        } catch (Exception e) {

        }
        return currentDateTime;
    }

}
