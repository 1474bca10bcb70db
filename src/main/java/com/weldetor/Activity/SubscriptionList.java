/*
 * Shows the subscription plans fetched from the server in a list and opens a detail screen for a
 * tapped plan. onCreate binds the adapter to mData holding one placeholder row, then calls
 * getData, which posts a request through Controller's shared queue. The response is parsed into
 * SubscriptionListPL rows that replace the placeholder, and an empty-state view is swapped in when
 * no rows remain. The Status extra decides whether an expiry notice is shown and is forwarded
 * unchanged to SubscriptionActivity.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.SubscriptionListAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.SubscriptionListPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.RecyclerTouchListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionList extends AppCompatActivity {
    RecyclerView rdesignationlist;
    AsSqlLite objSql;
    LinearLayoutManager mLayoutManager;
    ArrayList<SubscriptionListPL> mData;
    SubscriptionListAdapter adapter;
    int pastVisiblesItems, visibleItemCount, totalItemCount, clickPosition = 0;
    boolean loading = false ;
    TextView txtstatus;
    RelativeLayout rlmsgs;
    /**
     * Starts empty so that it is not null when forwarded, even if the intent carries no extras.
     */
    String Status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rdesignationlist = (RecyclerView) findViewById(R.id.subscriptionlistlist);
        mData = new ArrayList<>();
        rdesignationlist.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rdesignationlist.setLayoutManager(mLayoutManager);
        objSql = new AsSqlLite(getApplicationContext());
        txtstatus = (TextView) findViewById(R.id.txtstatus);
        rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);


        // With no bundle, Status keeps its empty default. A bundle without a Status key is also
        // reset to "". Only "7" shows the notice, which uses the expiry date read from the local
        // database.
        Bundle b = getIntent().getExtras(); //Get the bundle
        if (b != null) {
            Status = b.getString("Status");
            if (Status != null) {
                if (Status.equals("7")) {
                    txtstatus.setVisibility(View.VISIBLE);
                    txtstatus.setText("You account has been expired on "+objSql.GetExpiryDate());
                }
            } else {
                Status = "";
            }
        }

        // The placeholder row is built with "Loader" values, so the click handler, which compares
        // sr with "Loader", ignores taps on it. It stays visible until a response clears mData.
        SubscriptionListPL objc1 = new SubscriptionListPL(String.valueOf("Loader"), "Loader", "", "", "", "");
        mData.add(objc1);

        adapter = new SubscriptionListAdapter(this, mData);
        rdesignationlist.setAdapter(adapter);

        // Called after setAdapter, so the later notifyDataSetChanged refreshes the adapter that is
        // already bound.
        getData();
        rdesignationlist.addOnItemTouchListener(new RecyclerTouchListener(this, rdesignationlist, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes mData directly, which holds only because the adapter was
                // given this same list.
                if (!mData.get(position).sr.equals("Loader")) {
                    Intent intent = new Intent(SubscriptionList.this, SubscriptionActivity.class);
                    // Passing the row as an extra requires SubscriptionListPL to be Serializable
                    // or Parcelable.
                    intent.putExtra("model", mData.get(position));
                    intent.putExtra("Status", Status);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }

    private void getData() {
        try {
            // Drops any earlier request under the same tag, so a stale response cannot also clear
            // and refill mData.
            Controller.getInstance().cancelPendingRequests("subscriptionlist");

            objSql.getuserId();
            String deviceId = objSql.getdeviceId();

            // The parameters are URL-encoded into the query string, even though the request is
            // sent as POST.
            String apiCode = "UserID=" + URLEncoder.encode("3014", "UTF-8");
            apiCode += "&isApi=" + URLEncoder.encode("1", "UTF-8");
            apiCode += "&BaseTokenkey=" + URLEncoder.encode(CommonMethods.BASE_TOKEN_KEY, "UTF-8");
            apiCode += "&loginTokenKey=" + URLEncoder.encode(deviceId, "UTF-8");

            String serverUrl = CommonMethods.BaseUrl + "SubscriptionPlan?" + apiCode;

            Log.d("Checkdistributerlist", "Checkdistributerlist: " + CommonMethods.BaseUrl + "SubscriptionPlan");

            StringRequest jr = new StringRequest(Request.Method.POST, serverUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A body of exactly "99" shows the failure message. Any other body must
                        // parse as a JSON array, or the JSONException catch shows the same
                        // message.
                        if (!(response.equals("99"))) {
                            JSONArray array = new JSONArray(response);
                            // Clearing here removes the placeholder before any plans are added. An
                            // empty array therefore leaves mData empty, and the empty-state view
                            // is shown.
                            mData.clear();
                            Log.d("CheckLoginDetails", "CheckLoginDetails: " + response);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Each object gets its own try block, so one that lacks any
                                    // key read below is logged and skipped while the rest are
                                    // still listed. The getString calls whose results are unused
                                    // still make those keys required.
                                    try {
                                        JSONObject jsonObject = array.getJSONObject(i);

                                        String ProductID = jsonObject.getString("ProductID");
                                        String ProductName = jsonObject.getString("ProductName");
                                        jsonObject.getString("Description");
                                        jsonObject.getString("GrossAmt");
                                        String NetAmt = jsonObject.getString("NetAmt");
                                        String HsnSac = jsonObject.getString("HsnSac");
                                        jsonObject.getString("UnitType");
                                        jsonObject.getString("Currency");
                                        jsonObject.getString("UserLimit");
                                        String MinUser = jsonObject.getString("MinUser");
                                        String MaxUser = jsonObject.getString("MaxUser");

                                        // Only for this product ID, both user bounds are
                                        // overridden to "1", whatever the server sent.
                                        if(ProductID.equals("12781")){
                                            MinUser="1";
                                            MaxUser="1";
                                        }

                                        SubscriptionListPL objSales = new SubscriptionListPL(ProductID, ProductName, MinUser, MaxUser,NetAmt,HsnSac);
                                        mData.add(objSales);
                                    } catch (Exception e11) {
                                        Log.d("CheckLoginDetails", "CheckLoginDetails: " + e11.toString());
                                    }
                                }

                            }

                            adapter.notifyDataSetChanged();

                            // No plans: the empty-state view replaces the list.
                            if (mData.size() == 0) {
                                rlmsgs.setVisibility(View.VISIBLE);
                                rdesignationlist.setVisibility(View.GONE);
                            } else {
                                rlmsgs.setVisibility(View.GONE);
                                rdesignationlist.setVisibility(View.VISIBLE);
                            }


                        } else {
                            CommonMethods.ShowError("Transaction failed. Please try again.", 0, SubscriptionList.this);
                        }
                    } catch (JSONException e) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 0, SubscriptionList.this);
                    } catch (Exception e) {
                    } finally {
                        // Runs in finally, so it is set whether parsing succeeded, failed, or the
                        // "99" branch was taken.
                        loading = true;

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error also removes the placeholder. The empty-state view is not
                    // toggled here, so the list area is simply left blank.
                    mData.clear();
                    adapter.notifyDataSetChanged();
                    CommonMethods.ShowError("Check Your Internet Connection.", 0, SubscriptionList.this);

                }
            });

            // The first attempt may wait up to 60 s, and one retry is allowed. Volley adds timeout
            // × multiplier on each retry, so with 1.0 the retry waits up to 120 s.
            int socketTimeout = 60000;

            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jr.setRetryPolicy(policy);

            // Queued under the same tag that cancelPendingRequests uses at the top of this method.
            Controller.getInstance().addToRequestQueue(jr, "subscriptionlist");

        } catch (Exception e) {
        }
    }
}
