/*
 * Shows the key contact companies of one customer, loaded once from a web service into a list.
 * onCreate reads the CustomerSr extra, binds the RecyclerView to the shared list mData through the
 * adapter, and then calls getMyDataVolly. The Volley response handler appends parsed rows to
 * mData, notifies the adapter and switches between the empty-list message and the list. Tapping a
 * row opens KeyCompanyDetails with that row's model, and the toolbar up arrow closes the screen.
 */
package com.weldetor.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.KeyCompanyAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.KeyCompanytPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.DividerItemDecoration;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyContactCompany extends AppCompatActivity  {
    CommonMethods objcm = new CommonMethods();
    ImageView imgaddkeyComp;
    RecyclerView navrecyclerview;
    KeyCompanyAdapter adapter;
    SearchView mSearchView;
    ArrayList<KeyCompanytPL> mData ;
    TextView toolbar_title;
    RelativeLayout rlmsgs;
    AsSqlLite objSql;
    /**
     * Stays empty when the launching intent has no extras; otherwise it is replaced by the
     * CustomerSr extra and sent as a query parameter of the request.
     */
    String CustomerSr="";
    String SearchText="";
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    int clickPosition = 0;
    public static boolean loading;
    public static int count;
    LinearLayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allkeycomp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objSql = new AsSqlLite(getApplicationContext());
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        mSearchView = (SearchView) findViewById(R.id.search);
        imgaddkeyComp = (ImageView) findViewById(R.id.imgaddkeyComp);
        // On this screen the search box is hidden and the add icon is shown.
        mSearchView.setVisibility(View.GONE);
        imgaddkeyComp.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CustomerSr = bundle.getString("CustomerSr");
        }
        objSql = new AsSqlLite(getApplicationContext());
        rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);
        navrecyclerview = (RecyclerView) findViewById(R.id.rclrlogs);
        layoutManager = new LinearLayoutManager(this);
        navrecyclerview.setLayoutManager(layoutManager);
        navrecyclerview.setItemAnimator(new DefaultItemAnimator());
        navrecyclerview.addItemDecoration(new DividerItemDecoration(getApplicationContext(),null));
        navrecyclerview.setNestedScrollingEnabled(false);
        mData = new ArrayList<KeyCompanytPL>();
        // The adapter is given mData, and the response handler later adds rows to that list and
        // then calls notifyDataSetChanged.
        adapter = new KeyCompanyAdapter(KeyContactCompany.this, mData);
        navrecyclerview.setAdapter(adapter);
        // Runs after the adapter is attached, so the response handler always has an adapter to
        // notify.
        getMyDataVolly();
        navrecyclerview.addOnItemTouchListener(
                new RecyclerItemClickListener(KeyContactCompany.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tap at a position with no loaded row is ignored; for example, with 3
                        // rows in mData, position 3 fails this check.
                        if (mData.size() > position ) {
                            Intent intent = new Intent(KeyContactCompany.this,KeyCompanyDetails.class);
                            // Passes the tapped item under the extra key "model".
                            intent.putExtra("model", mData.get(position));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongPress(View childView, int position) {
                    }
                }));
    }

    /**
     * Builds a one-button dialog on the given context; pressing OK only closes it.
     */
    public void ShowError(String strErrorMessage,int IsSuccess,Context CurrentActivity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CurrentActivity);
        alertDialogBuilder.setMessage(strErrorMessage);
        String strOk = "OK";
        alertDialogBuilder.setPositiveButton(strOk,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Shows the progress dialog, builds a GET URL with three URL-encoded query parameters, and
     * queues the request with a 60 second timeout under the tag ViewkeyContactCompany.
     */
    private void getMyDataVolly() {
        String url="";
        try {
            CommonMethods.showdialog(KeyContactCompany.this);
            // Each value is URL-encoded as UTF-8, so a CustomerSr of "A B" is sent as "A+B".
            String strParams = "TokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8")+ "&CustomerSr"
                    + "=" + URLEncoder.encode(CustomerSr, "UTF-8")
                    +"&Userid"+ "=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
            url = CommonMethods.BaseUrl + "ViewkeyContactCompany?" + strParams;
            // Query parameters carry the token key, so they are left out of the log
            Log.d("CheckTickectIdCrm","CheckTickectIdCrm: "+CommonMethods.BaseUrl + "ViewkeyContactCompany");
        } catch (Exception ex) {
        }
        // Uses the same tag that the new request is queued under below.
        Controller.getInstance().cancelPendingRequests("ViewkeyContactCompany");
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The server reports failure either as the exact body "99" or as text
                            // containing "Failed! Invalid ". Then the body is shown in a dialog
                            // and the list is left unchanged, but the empty-list check below still
                            // runs.
                            if (response.equals("99") || response.contains("Failed! Invalid ")) {
                                CommonMethods.ShowError(response, 0, KeyContactCompany.this);
                            } else {
                                // Any other body must be a JSON array of objects. getString throws
                                // when a key is missing, which jumps to the catch below, and rows
                                // added before that point stay in mData.
                                JSONArray jmessage = new JSONArray(response);
                                for (int i = 0; i < jmessage.length(); i++) {
                                    JSONObject sObject = jmessage.getJSONObject(i);
                                    String sr = sObject.getString("sr");
                                    String CompanyName = sObject.getString("CompanyName");
                                    String categoryName = sObject.getString("categoryName");

                                    // Only sr and CompanyName are stored; the last two fields are
                                    // set to empty strings.
                                    KeyCompanytPL item = new KeyCompanytPL(sr, CompanyName,"","");
                                    mData.add(item);

                                }
                            }
                            // Runs on both the failure-text path and the parsed path, so the
                            // visibility switch below always reflects the current size of mData.
                            adapter.notifyDataSetChanged();
                            // With no rows, the rlmsgs message replaces the list.
                            if (mData.size() == 0) {
                                rlmsgs.setVisibility(View.VISIBLE);
                                navrecyclerview.setVisibility(View.GONE);
                            } else {
                                rlmsgs.setVisibility(View.GONE);
                                navrecyclerview.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            // Parse or key errors are shown with the exception text after "Failed
                            // ".
                            CommonMethods.ShowError("Failed " + ex.toString(), 0, KeyContactCompany.this);
                        } finally {
                            // Hides the progress dialog on every path through onResponse.
                            CommonMethods.hidedialog();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog is hidden and nothing else changes, so the
                        // list and rlmsgs keep their current visibility.
                        CommonMethods.hidedialog();
                    }
                }
        );
        // Sets a 60000 ms timeout per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Controller.getInstance().addToRequestQueue(postRequest, "ViewkeyContactCompany");

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Handles the up arrow that onCreate enables, finishing the activity and running an
            // exit transition if one is set.
            case android.R.id.home: {
                supportFinishAfterTransition();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
