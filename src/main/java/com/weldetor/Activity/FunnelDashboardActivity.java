package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.FunneldashboardAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CRMTicketsPL;
import com.weldetor.Model.EmpdashboardPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows per-stage counts for one ticket template; the spinner picks the template and each pick
 * reloads the list from the server.
 */
public class FunnelDashboardActivity extends AppCompatActivity {
    LinearLayout lnrapply;
    RecyclerView rclremp;
    Spinner spnrtickets;

    String rmdtype = "";
    CommonMethods objcm = new CommonMethods();
    /**
     * Cleared on every reload and never filled in this class, so RedirectPage only opens Opentasks
     * when something else has added entries.
     */
    public ArrayList<String> ObjEmpLst = new ArrayList<>();
    ArrayList<String> objTicketsLst = new ArrayList<>();
    LinearLayoutManager layoutManager;
    AsSqlLite objSql;
    ArrayList<EmpdashboardPL> mData;
    ArrayList<CRMTicketsPL> objCrm;
    FunneldashboardAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_funnel_dashboard_new);
            androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.gmail_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            objSql=new AsSqlLite(getApplicationContext());
            lnrapply = (LinearLayout) findViewById(R.id.lnrapply);
            rclremp = (RecyclerView) findViewById(R.id.rclremp);
            spnrtickets = (Spinner) findViewById(R.id.spnrtickets);
            rclremp.addItemDecoration(new DividerItemDecoration(FunnelDashboardActivity.this, DividerItemDecoration.VERTICAL));
            layoutManager = new LinearLayoutManager(FunnelDashboardActivity.this);
            rclremp.setLayoutManager(layoutManager);
            rclremp.setNestedScrollingEnabled(false);
            mData = new ArrayList<>();
            objCrm=new ArrayList<>();
            adapter = new FunneldashboardAdapter(FunnelDashboardActivity.this,FunnelDashboardActivity.this,mData,1);
            rclremp.setAdapter(adapter);
            // Filldata must run before the listener is attached below, because objCrm positions
            // have to match spinner positions for objCrm.get(i) to work.
            Filldata();
            // setSelection(0) on a freshly filled spinner normally triggers onItemSelected after
            // layout, which loads the first template's funnel without user input.
            if(objTicketsLst.size()>0){
                spnrtickets.setSelection(0);
            }
            lnrapply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RedirectPage();
                }
            });
            spnrtickets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        ObjEmpLst.clear();
                        mData.clear();
                        // A new adapter is built over the same mData list, so the old rows
                        // disappear before the network reply arrives.
                        adapter = new FunneldashboardAdapter(FunnelDashboardActivity.this,FunnelDashboardActivity.this,mData,1);
                        rclremp.setAdapter(adapter);
                        // Index i is the spinner position; it only maps to the right template
                        // while objCrm and objTicketsLst are filled in the same loop.
                        getMyDataVolly(objCrm.get(i).TickectFormId);
                    }catch (Exception ex){

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        }catch (Exception ex){

        }

    }
    /**
     * Loads every ticket template from local storage; columns 0 to 3 are name, form id, form name
     * and day count. An empty or null cursor leaves the spinner with no items.
     */
    public void Filldata() {
        try {
            objCrm.clear();
            objTicketsLst.clear();
            Cursor objCursor = objSql.getTicketsTamplateTB("");
            if (objCursor != null) {
                if (objCursor.moveToFirst()) {
                    do {
                        String TicketName = objCursor.getString(0);
                        objTicketsLst.add(TicketName);
                        String TickectFormId = objCursor.getString(1);
                        String FormName = objCursor.getString(2);
                        String NoofDays = objCursor.getString(3);
                        // Fields this screen does not read are filled with "" or "0" placeholders.
                        CRMTicketsPL objcrmpl = new CRMTicketsPL(TicketName, "", FormName, NoofDays, TickectFormId, "0", "0", "0", "", "", "");
                        objCrm.add(objcrmpl);
                    }
                    while (objCursor.moveToNext());
                }
            }
        }catch (Exception ex){

        }

        ArrayAdapter<String> formlistadpter = new ArrayAdapter<>(FunnelDashboardActivity.this, R.layout.custom_spinner_style, objTicketsLst);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        spnrtickets.setLayoutParams(layoutParams);
        spnrtickets.setAdapter(formlistadpter);
    }
    /**
     * Uses the current spinner position to find the template id, so it depends on objCrm still
     * lining up with the spinner.
     */
    public void RedirectPage(){
        if(ObjEmpLst.size()>0){
            Intent objIntent = new Intent(FunnelDashboardActivity.this, Opentasks.class);
            objIntent.putExtra("Type", "28");
            objIntent.putExtra("TicketTypeId", objCrm.get(spnrtickets.getSelectedItemPosition()).TickectFormId);
            objIntent.putExtra("ObjStglstLst", ObjEmpLst);
            startActivity(objIntent);
        }
    }
    /**
     * Requests funnel counts for one ticket type and fills mData with one row per stage, in the
     * order the server returns them.
     */
    private void getMyDataVolly(String pTicketTypeIDid) {

        String mUrl = "";
        try {
            CommonMethods.showdialog(FunnelDashboardActivity.this);
            // Every value is URL-encoded as UTF-8; type 28 also has to match the "Type" extra sent
            // to Opentasks.
            String mparam = "TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8") + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8") + "&TicketTypeID=" + URLEncoder.encode(pTicketTypeIDid, "UTF-8")
                    + "&type=" + URLEncoder.encode("28", "UTF-8");
            mUrl = CommonMethods.BaseUrl + "ViewTicketsFunnelDashboard?" + mparam;
            Log.d("CheckTickectIdCrm", "CheckTickectIdCrm: " + pTicketTypeIDid);
        } catch (Exception e) {

        }
        // Cancels any earlier request under the same tag, so a late reply for a template chosen
        // before cannot overwrite the current one.
        Controller.getInstance().cancelPendingRequests("ViewTicketsEmpDashboard");
        StringRequest jsobj = new StringRequest(com.android.volley.Request.Method.GET, mUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //parsing jsonarry
                        try {
                            ObjEmpLst.clear();
                            mData.clear();
                            // The body "99" is shown as an error message instead of being parsed
                            // as JSON.
                            if (!response.equals("99")) {
                                JSONArray jarray = new JSONArray(response);
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.getJSONObject(i);
                                    String Userid = jobj.getString("Userid");
                                    String Count = jobj.getString("Count");
                                    if (CommonMethods.isNumeric(Count)) {
                                        int intCount = Integer.parseInt(Count);
                                    }
                                    String Name = jobj.getString("Name");
                                    // Stage numbers start at 1 from the array index, so the third
                                    // element reads "Name (Stage 3)".
                                    Name=Name+" (Stage " + (i+1) + ")";
                                    EmpdashboardPL objEmpdashboardPL = new EmpdashboardPL(Userid, Count, Name, "");
                                    mData.add(objEmpdashboardPL);
                                }
                            } else {
                                CommonMethods.ShowError(response, 0, FunnelDashboardActivity.this);
                            }
                            // Runs on the error path too, so rows cleared above disappear from
                            // view even when nothing new arrives.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            CommonMethods.ShowError("Failed " + e.toString(), 0, FunnelDashboardActivity.this);
                        } finally {
                            CommonMethods.hidedialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonMethods.hidedialog();
            }
        });
        // 60 s timeout, one retry, backoff multiplier 1.0, so the retry also waits 60 s.
        jsobj.setRetryPolicy(new DefaultRetryPolicy(60000, 1, (float) 1.0));
        // The tag here must match the one cancelled above.
        Controller.getInstance().addToRequestQueue(jsobj, "ViewTicketsEmpDashboard");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                overridePendingTransition(R.anim.slide_ok, R.anim.slide_notok);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
