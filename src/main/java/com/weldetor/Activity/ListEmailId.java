package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.ListEmailIdAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.ListEmailIdPL;
import com.weldetor.R;
import com.weldetor.Service.Checkuserstatus;
import com.weldetor.Service.GetTelecodes;
import com.weldetor.Service.SynchCrmForm;
import com.weldetor.Service.SynchTeam;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.RecyclerTouchListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * After the mobile is verified: the accounts (e-mail ids) that mobile has on the server. Picking
 * one signs the device in as that account: its state is fetched and kept (CheckUserStatus), the
 * team, telecodes and CRM forms are synced, and the older version starts again from
 * HomePageActivity, which routes by the account's status.
 */
public class ListEmailId extends AppCompatActivity {
    final ArrayList<ListEmailIdPL> mData = new ArrayList<>();
    ListEmailIdAdapter adapter;
    AsSqlLite objSql;
    String tokenKey = "", mobile = "", contryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_email_id);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Account");
        objSql = new AsSqlLite(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tokenKey = extras.getString("tokenKey", "");
            mobile = extras.getString("Mobile", "");
            contryCode = extras.getString("contryCode", "");
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.emailidlist);
        list.setLayoutManager(new LinearLayoutManager(this));
        mData.add(new ListEmailIdPL("Loader", ""));
        adapter = new ListEmailIdAdapter(this, mData);
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position >= 0 && !mData.get(position).Id.equals("Loader")) {
                    signIn(mData.get(position).Id);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        getAccounts();
    }

    void getAccounts() {
        try {
            String url = CommonMethods.BaseUrl + "GetEmailIdList?Mobile=" + URLEncoder.encode(mobile, "UTF-8")
                    + "&countryCode=" + URLEncoder.encode(contryCode, "UTF-8")
                    + "&tokenKey=" + URLEncoder.encode(tokenKey, "UTF-8");
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mData.clear();
                    try {
                        JSONArray accounts = new JSONArray(response);
                        for (int i = 0; i < accounts.length(); i++) {
                            JSONObject account = accounts.getJSONObject(i);
                            mData.add(new ListEmailIdPL(account.getString("userID"), account.getString("EmailID")));
                        }
                    } catch (Exception ex) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 0, ListEmailId.this);
                    }
                    adapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                    CommonMethods.ShowError("Check Your Internet Connection.", 0, ListEmailId.this);
                }
            });
            Controller.getInstance().addToRequestQueue(request, "ListEmailId");
        } catch (Exception ignored) {
        }
    }

    /** Signs the device in as the picked account, then starts the older version again. */
    void signIn(final String userID) {
        CommonMethods.showdialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failure = null;
                try {
                    String reply = Checkuserstatus.request(userID, tokenKey);
                    if (reply.equals("99")) {
                        failure = "Verification failed. Try Again.";
                    } else {
                        Checkuserstatus.store(getApplicationContext(), objSql, new JSONObject(reply));
                    }
                } catch (Exception ex) {
                    failure = "Check Your Internet Connection.";
                }
                final String error = failure;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.hidedialog();
                        if (error != null) {
                            CommonMethods.ShowError(error, 0, ListEmailId.this);
                            return;
                        }
                        startService(new Intent(ListEmailId.this, GetTelecodes.class));
                        startService(new Intent(ListEmailId.this, SynchCrmForm.class));
                        startService(new Intent(ListEmailId.this, SynchTeam.class));
                        Intent home = new Intent(ListEmailId.this, HomePageActivity.class);
                        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(home);
                        finish();
                    }
                });
            }
        }).start();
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
