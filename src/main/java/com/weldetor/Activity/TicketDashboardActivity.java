package com.weldetor.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.EmpdashboardPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The older version's ticket dashboards, like the funnel: rows (an employee or a disposition)
 * with their ticket counts from the server; rows are picked with their checkbox (ObjEmpLst) and
 * Apply, or one alone by tapping it, and RedirectPage opens their tickets.
 */
public abstract class TicketDashboardActivity extends AppCompatActivity {
    public ArrayList<String> ObjEmpLst = new ArrayList<>();
    protected final ArrayList<EmpdashboardPL> mData = new ArrayList<>();
    protected AsSqlLite objSql;
    protected String Type = "";
    protected RecyclerView rclremp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funnel_dashboard_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objSql = new AsSqlLite(getApplicationContext());
        String t = getIntent().getStringExtra("Type");
        Type = t == null ? "" : t;
        findViewById(R.id.spnrtickets).setVisibility(View.GONE);
        rclremp = (RecyclerView) findViewById(R.id.rclremp);
        rclremp.setLayoutManager(new LinearLayoutManager(this));
        rclremp.setAdapter(adapter());
        findViewById(R.id.lnrapply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedirectPage();
            }
        });
    }

    /** The rows' adapter, over mData. */
    protected abstract RecyclerView.Adapter<?> adapter();

    /** Opens the tickets of the rows picked. */
    public abstract void RedirectPage();

    /** Fills the rows from a dashboard endpoint of the server: [{Userid, Count, Name, Designation}]. */
    protected void load(String endpoint, String params) {
        String url;
        try {
            url = CommonMethods.BaseUrl + endpoint + "?TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8")
                    + "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8") + params;
        } catch (Exception e) {
            return;
        }
        CommonMethods.showdialog(this);
        Controller.getInstance().cancelPendingRequests(endpoint);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ObjEmpLst.clear();
                    mData.clear();
                    if (!response.equals("99")) {
                        JSONArray rows = new JSONArray(response);
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            mData.add(new EmpdashboardPL(row.getString("Userid"), row.getString("Count"), row.getString("Name"),
                                    row.optString("Designation", "")));
                        }
                    } else {
                        CommonMethods.ShowError(response, 0, TicketDashboardActivity.this);
                    }
                    rclremp.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    CommonMethods.ShowError("Failed " + e, 0, TicketDashboardActivity.this);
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
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Controller.getInstance().addToRequestQueue(request, endpoint);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
