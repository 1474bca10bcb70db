/*
 * Loads one page of tickets and appends them to a list owned by the caller, which is shown through
 * a RecyclerView adapter. init stores the list, adapter, views, page index and viewing option,
 * opens the local database and at once queues a Volley GET. getMyData fetches the same page
 * through Retrofit and parses it the same way, but it also writes reminder rows to the local
 * database. Both response paths expect the list to end with a single footer entry. They remove
 * that entry, append the parsed NewLeadsPL rows, report the exact changed range to the adapter,
 * and switch between the list and the empty-state view. The callbacks read the fields that init
 * sets, so init must run before either request method.
 */
package com.weldetor.Presenter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Adapter.NewTasksAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Fragment.CRMFormNewFragment;
import com.weldetor.Interface.INewLead;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.ApiClient.ApiClient;
import com.weldetor.Utility.ApiInterface;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance holds the state of one load. Calling init again overwrites every field and starts
 * another request against the new list and views.
 */
public class PNewLeads implements INewLead {
    Context context;
    ArrayList<NewLeadsPL> mData;
    NewTasksAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout message;
    /**
     * Sent as page_index. It stays fixed for the life of this load.
     */
    int lastIndex;
    /**
     * Sent as viewingOption. It is also appended to the Volley request tag, so each viewing option
     * has its own slot that can be cancelled.
     */
    int type;
    /**
     * Provides the device id sent as TokenKey and the user id sent as userID. getMyData also
     * writes reminder rows through it.
     */
    AsSqlLite db;
    CommonMethods objCmn = new CommonMethods();
    TextView txtcount;
    @Override
    public void init(Context context, int lastIndex, ArrayList<NewLeadsPL> mData, NewTasksAdapter adapter, RecyclerView recyclerView, RelativeLayout message8, TextView count, int type) {
        this.context = context;
        db = new AsSqlLite(context);
        this.lastIndex = lastIndex;
        this.mData = mData;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.message = message8;
        this.txtcount = count;
        this.type = type;
        getMyDataVolly();

    }

    /**
     * The query string built first only feeds the log line; the Retrofit call below takes its own
     * arguments. Compared with the Volley path, this one keeps the raw mobile number, shows the
     * page length rather than a server total, and stores reminders. It also resets
     * CRMFormNewFragment.loading on every outcome.
     */
    public void getMyData() {
        try {
            String url = "TokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8")
                    + "&fromDate=" + URLEncoder.encode("", "UTF-8")
                    + "&toDate=" + URLEncoder.encode("", "UTF-8")
                    + "&isAsAdmin=" + URLEncoder.encode("0", "UTF-8")
                    + "&viewingOption=" + URLEncoder.encode("" + type, "UTF-8")
                    + "&LeadStatus=" + URLEncoder.encode("", "UTF-8")
                    + "&page_index=" + URLEncoder.encode(String.valueOf(lastIndex), "UTF-8")
                    + "&userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");
            url = "https://api.example/MobileApi/ViewTickets?" + url;
            // replaceFirst masks everything from TokenKey= up to the next ampersand, so the device
            // id is never written to the log.
            Log.d("CheckUrldata", "CheckUrldata:url " + url.replaceFirst("TokenKey=[^&]*", "TokenKey=***"));
        } catch (Exception e) {

        }
        // Passes the stored device id, user id, viewing option and page index, plus empty and
        // fixed values. enqueue runs the call in the background and later delivers onResponse or
        // onFailure.
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).ViewTickets(db.getdeviceId(), "", "", db.getuserId(), "0", "" + type, "", "" + lastIndex, "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Retrofit gives a null body for an unsuccessful status. The equals call below
                    // then throws, and the outer catch shows the error.
                    String data = response.body();
                    Log.d("CheckUrldata", "CheckUrldata:data " + data);
                    // A body of exactly "99" counts as a failed call. The list, footer included,
                    // is left untouched.
                    if (data.equals("99")) {
                        Log.d("CheckUrldata", "CheckUrldata:5 ");
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                    } else {
                        Log.d("CheckUrldata", "CheckUrldata:1 ");
                        if (!data.equals("99")) {
                            // At this point the list must end with one footer entry. With size 1
                            // only the footer exists, so the list is emptied and fully refreshed.
                            // Otherwise only the last slot is removed; for example, size 11 drops
                            // index 10. An empty list would make remove(-1) throw into the outer
                            // catch.
                            int previousSize = mData.size();
                            //if there was already last page, remove footer
                            if (previousSize == 1) {
                                mData.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                mData.remove(previousSize - 1);
                                adapter.notifyItemRemoved(previousSize - 1);
                            }
                            Log.d("CheckUrldata", "CheckUrldata:2 ");
                            // The body must be a JSON array whose first object holds TicketLst.
                            // Any other shape throws into the outer catch after the footer has
                            // already been removed.
                            JSONArray jarray = new JSONArray(data);
                            JSONObject jdata = jarray.getJSONObject(0);
                            JSONArray items = jdata.getJSONArray("TicketLst");

                            if (items.length() > 0) {
                                // Shows how many tickets this page returned. An empty page leaves
                                // the label unchanged.
                                txtcount.setText("(" + items.length() + ")");
                                for (int i = 0; i < items.length(); i++) {
                                    // Each item is parsed in its own try. A malformed item is
                                    // logged and skipped while the rest of the page still loads.
                                    try {
                                        JSONObject item = items.getJSONObject(i);

                                        // getString throws when a key is absent, which drops the
                                        // whole item. A JSON null comes back as the four-letter
                                        // text "null".
                                        String sr = item.getString("Sr");
                                        String custName = item.getString("CustName");
                                        String remarks = item.getString("Remarks");
                                        String customer_id = item.getString("CustomerID");
                                        String ticket_no = item.getString("TicketNo");
                                        String email = item.getString("EmailID");
                                        String mobile = item.getString("Mobile");
                                        String brand_name = item.getString("BrandName");
                                        String product_name = item.getString("ProductName");
                                        String categories = item.getString("Category");
                                        String ticket_type = item.getString("ticket_type");
                                        String c_dt = item.getString("cDt_formated");
                                        String customer_address = item.getString("Cust_Address");
                                        String cust_city = item.getString("Cust_City");
                                        String customer_country = item.getString("Cust_Country");
                                        String customer_location = item.getString("Cust_Location");
                                        String customer_state = item.getString("Cust_State");
                                        String tsr = item.getString("TSR");
                                        String status = item.getString("status");
                                        String distance = item.getString("Distance");
                                        // The value is discarded, but the lookup still makes
                                        // s_city a required key.
                                        item.getString("s_city");
                                        String latitude = item.getString("Latitude");
                                        String longitude = item.getString("Longtitude");
                                        String adt = item.getString("aDT");
                                        String eDt = item.getString("eDT");
                                        String rDt = item.getString("rDT");
                                        String stDt = item.getString("jobstDt");
                                        String ticket_type_id = "" + item.getString("TicketTypeID");
                                        String cCode = item.getString("COUNTRYCODE");
                                        String activestage = item.getString("ActiveStage");
                                        String current_stage_desc = "" + item.getString("current_stage_desc");
                                        String disposition = "" + item.getString("Disposition");
                                        String assigned = "" + item.getString("Assigned");
                                        String assignDisposition = "" + item.getString("AssgnDisp");
                                        String assignUser = "" + item.getString("AssgnUser");
                                        String stageStartDate = "" + item.getString("StageStartDate");
                                        String deadlineDate = item.getString("deadLineDT");

                                        //NA checking
                                        if (assigned.equalsIgnoreCase("null"))
                                            assigned = "";
                                        // These checks turn the "null" text into an empty string
                                        // for assigned, disposition, stage description and country
                                        // code. Every other field keeps "null" as text.
                                        if (disposition.equalsIgnoreCase("null"))
                                            disposition = "";
                                        if (current_stage_desc.equalsIgnoreCase("null"))
                                            current_stage_desc = "";
                                        if (cCode.equalsIgnoreCase("null"))
                                            cCode = "";
                                        //NA checking
                                        if (rDt.length() > 2) {
                                            // Runs only when rDt has more than two characters. rDt
                                            // and aDT are converted from the dd-MMM-yyyy HH:mm
                                            // pattern to yyyy-MM-dd HH:mm:ss before storage. The
                                            // flag passed is 1, and the disposition has already
                                            // had "null" removed.
                                            Log.d("AddingRmdDate", "AddingRmdDate: "+rDt);
                                            db.InsertTaskReminderTB(mobile, custName, objCmn.convertDatetimeFor(rDt, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss"), ticket_no, ticket_type_id, tsr, disposition, objCmn.convertDatetimeFor(adt, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss"), remarks, 1);
                                        }
                                        // Built with the raw mobile number. The positions this
                                        // response does not supply are filled with empty strings
                                        // or "0".
                                        NewLeadsPL objj = new NewLeadsPL(sr, ticket_type_id, remarks, customer_id, ticket_no, email, cCode, mobile, custName, ticket_type, status, c_dt, customer_address, "", cust_city, customer_location, customer_state, customer_country, distance, categories, brand_name, "", activestage, latitude, longitude, stDt, product_name, rDt, "", "", adt, eDt, current_stage_desc, disposition, assigned, stageStartDate, tsr, assignUser, "", "",assignDisposition,"","0",deadlineDate,"");

                                        mData.add(objj);

                                    } catch (Exception e) {
                                        Log.d("CheckUrldata", "CheckUrldata:error " + e.toString());
                                    }
                                }
                            }
                            Log.d("CheckUrldata", "CheckUrldata:3 ");
                            // Insertion starts at the footer's old position. For example, 10 items
                            // plus the footer gives previousSize 11. After removing the footer and
                            // adding 10 items the size is 20, so 10 items are reported from
                            // position 10. Starting from the footer alone, previousSize 1 gives
                            // position 0.
                            adapter.notifyItemRangeInserted(previousSize - 1, mData.size() - (previousSize - 1));
                            // If nothing was loaded, the message view replaces the list. Otherwise
                            // the list is shown and the message hidden.
                            if (mData.size() == 0) {
                                message.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                message.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            CommonMethods.ShowError("Transaction failed. Please try again.", 0, context);
                            Log.d("CheckUrldata", "CheckUrldata:4 ");
                        }
                    }

                } catch (Exception e) {
                    Log.d("CheckUrldata", "CheckUrldata:Error  " + e.toString());
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                } finally {
                    // Because this sits in finally, the flag is set after success, after the "99"
                    // response and after any exception.
                    CRMFormNewFragment.loading = true;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("CheckUrldata", "CheckUrldata:failure " + t.toString());
                // This handler leaves mData untouched, so the footer stays in the list, unlike the
                // Volley error path.
                CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                CRMFormNewFragment.loading = true;
            }
        });
    }

    /**
     * Loads the same page through the shared Volley queue and is the method init calls. The label
     * shows the server TotalCount. Mobile numbers are masked before they reach the model, and no
     * reminder rows are written.
     */
    private void getMyDataVolly() {

        // If encoding throws, for example because a null id is passed to URLEncoder.encode, the
        // assignment never completes. url then stays empty and the request is still queued.
        String url="";
        try {
            url = "TokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8")
                    + "&fromDate=" + URLEncoder.encode("", "UTF-8")
                    + "&toDate=" + URLEncoder.encode("", "UTF-8")
                    + "&isAsAdmin=" + URLEncoder.encode("0", "UTF-8")
                    + "&viewingOption=" + URLEncoder.encode("" + type, "UTF-8")
                    + "&LeadStatus=" + URLEncoder.encode("", "UTF-8")
                    + "&page_index=" + URLEncoder.encode(String.valueOf(lastIndex), "UTF-8")
                    + "&userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");
                    // Only now is CommonMethods.BaseUrl prepended, so the log line below shows the
                    // full address with the token masked.
                    url = CommonMethods.BaseUrl +"ViewTickets?"+ url;
            Log.d("CheckTickectIdCrm", "CheckTickectIdCrm: "+url.replaceFirst("TokenKey=[^&]*", "TokenKey=***"));
        } catch (Exception e) {

        }
        // Cancels any request still pending under the same tag first. Only the newest request for
        // this viewing option then delivers into the list.
        Controller.getInstance().cancelPendingRequests("ViewTickets" + type);
        StringRequest jsArrRequest = new StringRequest
                (Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String data){
                        String data1 = data;
                        try {
                            // A body of exactly "99" shows the error and leaves the list, footer
                            // included, unchanged. Any exception in the parsing below is swallowed
                            // by the empty catch at the end.
                            if (!data1.equals("99")) {
                                // Removes the footer by the same rule as in getMyData. The list
                                // must hold at least the footer here, or remove(-1) throws into
                                // the silent catch.
                                int previousSize = mData.size();
                                //if there was already last page, remove footer
                                if (previousSize == 1) {
                                    mData.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mData.remove(previousSize - 1);
                                    adapter.notifyItemRemoved(previousSize - 1);
                                }
                                Log.d("CheckUrldata", "CheckUrldata:2 ");
                                JSONArray jarray = new JSONArray(data);
                                JSONObject jdata = jarray.getJSONObject(0);
                                // TotalCount is read before TicketLst, so the label shows the
                                // server total even when this page is empty. A missing TotalCount
                                // throws, and the whole page is dropped without a message after
                                // the footer is gone.
                                String totalCount = jdata.getString("TotalCount");
                                txtcount.setText("(" + totalCount + ")");
                                Log.d("CheckToalCount", "CheckToalCount "+totalCount);
                                JSONArray items = jdata.getJSONArray("TicketLst");
                                if (items.length() > 0) {
                                    for (int i = 0; i < items.length(); i++) {
                                        try {
                                            JSONObject item = items.getJSONObject(i);

                                            String sr = item.getString("Sr");
                                            String custName = item.getString("CustName");
                                            String remarks = item.getString("Remarks");
                                            String customer_id = item.getString("CustomerID");
                                            String ticket_no = item.getString("TicketNo");
                                            String email = item.getString("EmailID");
                                            String mobile = item.getString("Mobile");
                                            // Mask the mobile number, keeping only its first and last two digits
                                            String encMobile = "XXXXXXXX";
                                            try {
                                                // The first two and last two characters are kept,
                                                // with always six X characters between them. For
                                                // example, "1234567890" becomes "12XXXXXX90". A
                                                // value of two characters or fewer stays "XXXXXXXX".
                                                // With three characters the ends overlap, so "123"
                                                // gives "12XXXXXX23".
                                                if (mobile.length() > 2) {
                                                    String remLen = "XXXXXX";
                                                    String simpleSplit = "";
                                                    String encLast = "";
                                                    encLast = mobile.substring(0, 2);
                                                    simpleSplit = mobile.substring(mobile.length() - 2, mobile.length());
                                                    encMobile = encLast + remLen + simpleSplit;
                                                }
                                            } catch (Exception e) {
                                                encMobile = "XXXXXXXX";
                                            }
                                            String brand_name = item.getString("BrandName");
                                            String product_name = item.getString("ProductName");
                                            String categories = item.getString("Category");
                                            String ticket_type = item.getString("ticket_type");
                                            String c_dt = item.getString("cDt_formated");
                                            String customer_address = item.getString("Cust_Address");
                                            String cust_city = item.getString("Cust_City");
                                            String customer_country = item.getString("Cust_Country");
                                            String customer_location = item.getString("Cust_Location");
                                            String customer_state = item.getString("Cust_State");
                                            String tsr = item.getString("TSR");
                                            String status = item.getString("status");
                                            String distance = item.getString("Distance");
                                            // Discarded, but the lookup still makes s_city
                                            // required for the item to be kept.
                                            item.getString("s_city");
                                            String latitude = item.getString("Latitude");
                                            String longitude = item.getString("Longtitude");
                                            String adt = item.getString("aDT");
                                            String eDt = item.getString("eDT");
                                            String rDt = item.getString("rDT");
                                            String stDt = item.getString("jobstDt");
                                            String ticket_type_id = "" + item.getString("TicketTypeID");
                                            String cCode = item.getString("COUNTRYCODE");
                                            String activestage = item.getString("ActiveStage");
                                            String current_stage_desc = "" + item.getString("current_stage_desc");
                                            String disposition = "" + item.getString("Disposition");
                                            String assigned = "" + item.getString("Assigned");
                                            String assignUser = "" + item.getString("AssgnUser");
                                            String stageStartDate = "" + item.getString("StageStartDate");

                                            //NA checking
                                            if (assigned.equalsIgnoreCase("null"))
                                                assigned = "";
                                            // Each JSON null arrives as the text "null". These
                                            // checks blank assigned, disposition, stage
                                            // description and country code; all other fields keep
                                            // the text.
                                            if (disposition.equalsIgnoreCase("null"))
                                                disposition = "";
                                            if (current_stage_desc.equalsIgnoreCase("null"))
                                                current_stage_desc = "";
                                            if (cCode.equalsIgnoreCase("null"))
                                                cCode = "";
                                            //NA checking
                                            String assignDisposition = "" + item.getString("AssgnDisp");
                                            // Like AssgnDisp just above, deadLineDT is read after
                                            // the null checks, so a JSON null stays as the text
                                            // "null".
                                            String deadlineDate = item.getString("deadLineDT");

                                            // This path gives the model only the masked number,
                                            // never the raw mobile.
                                            NewLeadsPL objj = new NewLeadsPL(sr, ticket_type_id, remarks, customer_id, ticket_no, email, cCode, encMobile, custName, ticket_type, status, c_dt, customer_address, "", cust_city, customer_location, customer_state, customer_country, distance, categories, brand_name, "", activestage, latitude, longitude, stDt, product_name, rDt, "", "", adt, eDt, current_stage_desc, disposition, assigned, stageStartDate, tsr, assignUser, "", "",assignDisposition,"","0",deadlineDate,"");

                                            mData.add(objj);

                                        } catch (Exception e) {
                                            Log.d("CheckUrldata", "CheckUrldata:error " + e.toString());
                                        }
                                    }
                                }
                                Log.d("CheckUrldata", "CheckUrldata:3 ");
                                // The whole range of items added after the removed footer is
                                // announced. When the page is empty nothing is reported.
                                adapter.notifyItemRangeInserted(previousSize - 1, mData.size() - (previousSize - 1));
                                // The empty-state view is chosen from the whole list after
                                // insertion, not from this page alone.
                                if (mData.size() == 0) {
                                    message.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    message.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CommonMethods.ShowError("Transaction failed. Please try again.", 0, context);
                                Log.d("CheckUrldata", "CheckUrldata:4 ");
                            }

                        } catch (Exception e) {
                        }

                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Removes the last entry, which is assumed to be the footer, only if the
                        // list is not empty, and notifies that single position. The page index and
                        // other fields are unchanged, so a later call retries the same page.
                        if (!mData.isEmpty()) {
                            int footer = mData.size() - 1;
                            mData.remove(footer);
                            adapter.notifyItemRemoved(footer);
                        }
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                    }
                });

        // The timeout is 1 × 60 × 1000 = 60000 ms per attempt, with Volley's default retry count
        // and backoff multiplier.
        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag matches the one cancelled above. That match is what lets the next call for the
        // same viewing option cancel this request while it is still pending.
        Controller.getInstance().addToRequestQueue(jsArrRequest, "ViewTickets" + type);
    }
}
