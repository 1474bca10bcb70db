/*
 * Fetches one page of ongoing tickets from the ViewTickets service and appends them to a list
 * shown in a RecyclerView. init stores the views, list, adapter, page index and viewing option,
 * opens the local database, and starts the Volley request at once; getMyData runs the same fetch
 * through Retrofit. Each response handler drops the list's last row, parses the TicketLst array of
 * the reply's first element into NewLeadsPL rows, updates the count label, notifies the adapter
 * and switches between the list and the empty-state message. The caller owns the list and adapter,
 * and both sides share the static CRMFormNewFragment.loading flag, which the handlers set back to
 * true.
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

public class POngoingLeads implements INewLead {
    Context context;
    ArrayList<NewLeadsPL> mData;
    NewTasksAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout message;
    /**
     * Local store that supplies the device id and user id sent with every request; the Retrofit
     * path also writes ticket reminders to it.
     */
    AsSqlLite db;
    /**
     * Label that receives the number of tickets in the latest page only, not a running total.
     */
    TextView txtongoingCount;
    /**
     * Viewing option sent to the service, and also the suffix of the Volley request tag, so each
     * option has its own cancellable request.
     */
    int type;
    /**
     * Used only to reformat the reminder and assigned dates before they are written as reminders.
     */
    CommonMethods objCmn = new CommonMethods();

    /**
     * Must run before either fetch, because both read db, mData, adapter and the views set here;
     * it ends by starting the Volley fetch, so each call loads exactly one page.
     */
    @Override
    public void init(Context context, int lastIndex, ArrayList<NewLeadsPL> mData, final NewTasksAdapter adapter, RecyclerView recyclerView, RelativeLayout message, TextView txtongoingCount, int type) {
        this.context = context;
        db = new AsSqlLite(context);
        this.lastIndex = lastIndex;
        this.mData = mData;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.message = message;
        this.txtongoingCount = txtongoingCount;
        this.type = type;
        getMyDataVolly();
    }

    /**
     * Page number sent as page_index; it is set only by init, so a new page needs a new init call.
     */
    int lastIndex;

    /**
     * The query string built first is only logged; the Retrofit call passes the same values as
     * separate arguments, and its callback uses the same parsing and view updates as the Volley
     * path.
     */
    public void getMyData() {

        try {
            // Any encoding error in this block is swallowed, which only affects the log line, not
            // the request below.
            String myUrl = "https://tickets.example/MobileApi/ViewTickets?";
            myUrl += "TokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8");
            myUrl += "&fromDate=" + URLEncoder.encode("", "UTF-8");
            myUrl += "&toDate=" + URLEncoder.encode("", "UTF-8");
            myUrl += "&isAsAdmin=" + URLEncoder.encode("0", "UTF-8");
            myUrl += "&viewingOption=" + URLEncoder.encode(type + "", "UTF-8");
            myUrl += "&LeadStatus=" + URLEncoder.encode("", "UTF-8");
            myUrl += "&page_index=" + URLEncoder.encode(String.valueOf(lastIndex), "UTF-8");
            myUrl += "&userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");
            Log.d("CheckUrldata", "CheckUrldata:urlOngoing " + myUrl);
        } catch (Exception ex) {
        }
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Empty strings stand for the unused date, status and trailing filters, and "0" is the
        // isAsAdmin value, matching the query string logged above.
        Call<String> call = apiService.ViewTickets(db.getdeviceId(), "", "", db.getuserId(), "0", type + "", "", lastIndex + "", "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String strResponse = response.body();
                    Log.d("CheckUrldata", "CheckUrldata:data " + strResponse);
                    // A body of exactly "99" is the service's failure code; returning here still
                    // runs the finally block, so paging is re-enabled.
                    if (strResponse.equals("99")) {
                        Log.d("CheckUrldata", "CheckUrldata:5 ");
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                        return;
                    }

                    Log.d("CheckUrldata", "CheckUrldata:1 ");
                    if (strResponse.equals("99")) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 0, context);
                        Log.d("CheckUrldata", "CheckUrldata:4 ");
                    } else {
                        // Before appending, the last row of mData is removed, or the list is
                        // cleared when it holds only that row; an empty list makes remove(-1)
                        // throw, which lands in the outer catch.
                        int curSize = mData.size();
                        if (curSize == 1) {
                            mData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            mData.remove(curSize - 1);
                            adapter.notifyItemRemoved(curSize - 1);
                        }
                        // The reply must be a JSON array whose first element has a TicketLst
                        // array; anything else throws into the outer catch and shows the failure
                        // message.
                        JSONArray tempArray = new JSONArray(strResponse);
                        tempArray = tempArray.getJSONObject(0).getJSONArray("TicketLst");
                        if (tempArray.length() > 0) {
                            // For a page of 5 tickets the label reads "(5)"; an empty page leaves
                            // the previous text.
                            txtongoingCount.setText("(" + tempArray.length() + ")");
                            for (int i = 0; i < tempArray.length(); i++) {
                                // A missing key in one ticket throws here, and that ticket alone
                                // is logged and skipped while the rest of the page still loads.
                                try {
                                    JSONObject dataobj = tempArray.getJSONObject(i);
                                    String Sr = dataobj.getString("Sr");
                                    String CustName = dataobj.getString("CustName");
                                    String Remarks = dataobj.getString("Remarks");
                                    String CustomerID = dataobj.getString("CustomerID");
                                    String TicketNo = dataobj.getString("TicketNo");
                                    String EmailID = dataobj.getString("EmailID");
                                    String Mobile = dataobj.getString("Mobile");
                                    String Ticket_type = dataobj.getString("ticket_type");
                                    String cDtFormated = dataobj.getString("cDt_formated");
                                    String Tsr = dataobj.getString("TSR");
                                    String status = dataobj.getString("status");
                                    String aDT = dataobj.getString("aDT");
                                    String eDt = dataobj.getString("eDT");
                                    String rDt = dataobj.getString("rDT");
                                    String jobStDt = dataobj.getString("jobstDt");
                                    String TicketTypeID = dataobj.getString("TicketTypeID");
                                    String CountryCode = dataobj.getString("COUNTRYCODE");
                                    String ActiveStage = dataobj.getString("ActiveStage");
                                    String current_stage_desc = dataobj.getString("current_stage_desc");
                                    String Disposition = dataobj.getString("Disposition");
                                    String Assigned = dataobj.getString("Assigned");
                                    String AssgnUser = dataobj.getString("AssgnUser");
                                    String StageStartDate = dataobj.getString("StageStartDate");
                                    String AssgnDisp = dataobj.getString("AssgnDisp");
                                    // These fields are not read from the reply on this path, so
                                    // the rows carry empty strings for them.
                                    String ServiceCatID = "";
                                    String BrandID = "";
                                    String BrandIDName = "";
                                    String ProductID = "";
                                    String CustAddress = "";
                                    String CustArea = "";
                                    String CustCity = "";
                                    String CustLocation = "";
                                    String CustState = "";
                                    String CustCountry = "";
                                    String Distance = "";
                                    String LeadCity = "";
                                    String latitude = "";
                                    String Longtitude = "";

                                    // getString returns the text "null" for a JSON null, so these
                                    // four fields are blanked to keep "null" out of the UI.
                                    if (Assigned.equalsIgnoreCase("null")) {
                                        Assigned = "";
                                    }
                                    if (Disposition.equalsIgnoreCase("null")) {
                                        Disposition = "";
                                    }
                                    if (current_stage_desc.equalsIgnoreCase("null")) {
                                        current_stage_desc = "";
                                    }
                                    if (CountryCode.equalsIgnoreCase("null")) {
                                        CountryCode = "";
                                    }
                                    String deadLineDT = dataobj.getString("deadLineDT");

                                    // Only tickets whose rDT has more than two characters get a
                                    // reminder row; the reminder and assigned dates are both
                                    // converted with the same pair of patterns before insertion.
                                    if (rDt.length() > 2) {

                                        String formatedRemainderDate = objCmn.convertDatetimeFor(rDt, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                        String formatedAssingedDate = objCmn.convertDatetimeFor(aDT, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");

                                        // Stored with a final flag of 0; the reminder is written
                                        // before the row is added, so a later exception in this
                                        // ticket still leaves the reminder stored.
                                        db.InsertTaskReminderTB(Mobile, CustName, formatedRemainderDate, TicketNo, TicketTypeID, Tsr, Disposition, formatedAssingedDate, Remarks, 0);
                                    }

                                    // Argument order matters: the constructor takes about
                                    // forty-five positional strings, and the Volley path passes
                                    // Category, BrandName and ProductName in the slots that get
                                    // ServiceCatID, BrandID and ProductID here.
                                    NewLeadsPL objData = new NewLeadsPL(Sr, TicketTypeID, Remarks, CustomerID, TicketNo, EmailID, CountryCode, Mobile, CustName, Ticket_type, status, cDtFormated, CustAddress, CustArea, CustCity, CustLocation, CustState, CustCountry, Distance, ServiceCatID, BrandID, BrandIDName, ActiveStage, latitude, Longtitude, jobStDt, ProductID, rDt, "", LeadCity, aDT, eDt, current_stage_desc, Disposition, Assigned, StageStartDate, Tsr, AssgnUser, "", "", AssgnDisp, "", "0", deadLineDT, "");
                                    mData.add(objData);

                                } catch (Exception cmd) {
                                    Log.d("CheckUrldata", "CheckUrldata:error " + cmd.toString());
                                }
                            }
                        }
                        Log.d("CheckUrldata", "CheckUrldata:3 ");
                        // Only one insertion at the old size is announced, whatever number of rows
                        // was appended.
                        adapter.notifyItemInserted(curSize);
                        // Shows the empty message when nothing remains after removing the last row
                        // and appending the page.
                        if (mData.size() == 0) {
                            message.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            message.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception ex) {
                    Log.d("CheckUrldata", "CheckUrldata:Error  " + ex.toString());
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                } finally {
                    // Runs on success, on the "99" return and on any exception, so the caller can
                    // request the next page.
                    CRMFormNewFragment.loading = true;
                }
            }

            // A transport failure changes nothing: the list, the views and the loading flag stay
            // as they were.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }


    /**
     * Called from init; unlike getMyData it builds the full URL from CommonMethods.BaseUrl and the
     * encoded query, and it stores no reminders.
     */
    private void getMyDataVolly() {
        String Url = "";
        try {
            String myUrl = "TokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8");
            myUrl += "&fromDate=" + URLEncoder.encode("", "UTF-8");
            myUrl += "&toDate=" + URLEncoder.encode("", "UTF-8");
            myUrl += "&isAsAdmin=" + URLEncoder.encode("0", "UTF-8");
            myUrl += "&viewingOption=" + URLEncoder.encode(type + "", "UTF-8");
            myUrl += "&LeadStatus=" + URLEncoder.encode("", "UTF-8");
            myUrl += "&page_index=" + URLEncoder.encode(String.valueOf(lastIndex), "UTF-8");
            myUrl += "&userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");
            // If encoding throws, Url stays empty and the request is still queued with it.
            Url = CommonMethods.BaseUrl + "ViewTickets?" + myUrl;

            Log.d("CheckTickectIdCrm", "CheckTickectIdCrm: " + Url);
        } catch (Exception ex) {

        }

        // Cancels any earlier request for this viewing option still in flight, so only the newest
        // page's response reaches the shared list.
        Controller.getInstance().cancelPendingRequests("ViewTicketsOngoing" + type);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, Url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String strResponse) {
                try {
                    Log.d("CheckUrldata", "CheckUrldata:data " + strResponse);
                    // Here the "99" return does not touch CRMFormNewFragment.loading; only the
                    // catch and the error listener set it to true.
                    if (strResponse.equals("99")) {
                        Log.d("CheckUrldata", "CheckUrldata:5 ");
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                        return;
                    }

                    Log.d("CheckUrldata", "CheckUrldata:1 ");
                    if (strResponse.equals("99")) {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 0, context);
                        Log.d("CheckUrldata", "CheckUrldata:4 ");
                    } else {
                        // Same tail removal as the Retrofit path, with the same outcome on an
                        // empty list.
                        int curSize = mData.size();
                        if (curSize == 1) {
                            mData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            mData.remove(curSize - 1);
                            adapter.notifyItemRemoved(curSize - 1);
                        }
                        JSONArray tempArray = new JSONArray(strResponse);
                        tempArray = tempArray.getJSONObject(0).getJSONArray("TicketLst");
                        if (tempArray.length() > 0) {
                            txtongoingCount.setText("(" + tempArray.length() + ")");
                            for (int i = 0; i < tempArray.length(); i++) {
                                try {
                                    JSONObject dataobj = tempArray.getJSONObject(i);
                                    String Sr = dataobj.getString("Sr");
                                    String CustName = dataobj.getString("CustName");
                                    String Remarks = dataobj.getString("Remarks");
                                    String CustomerID = dataobj.getString("CustomerID");
                                    String TicketNo = dataobj.getString("TicketNo");
                                    String EmailID = dataobj.getString("EmailID");
                                    String Mobile = dataobj.getString("Mobile");
                                    // This path reads brand, product, category, address, distance
                                    // and coordinate fields that the Retrofit path leaves empty.
                                    String BrandName = dataobj.getString("BrandName");
                                    String ProductName = dataobj.getString("ProductName");
                                    String Category = dataobj.getString("Category");
                                    String Ticket_type = dataobj.getString("ticket_type");
                                    String cDtFormated = dataobj.getString("cDt_formated");
                                    String CustAddress = dataobj.getString("Cust_Address");
                                    String CustCity = dataobj.getString("Cust_City");
                                    String CustCountry = dataobj.getString("Cust_Country");
                                    String CustLocation = dataobj.getString("Cust_Location");
                                    String CustState = dataobj.getString("Cust_State");
                                    String Tsr = dataobj.getString("TSR");
                                    String status = dataobj.getString("status");
                                    String Distance = dataobj.getString("Distance");
                                    // s_city is required in the record but its value is not used
                                    dataobj.getString("s_city");
                                    String latitude = dataobj.getString("Latitude");
                                    String Longtitude = dataobj.getString("Longtitude");
                                    String aDT = dataobj.getString("aDT");
                                    String eDt = dataobj.getString("eDT");
                                    String rDt = dataobj.getString("rDT");
                                    String jobStDt = dataobj.getString("jobstDt");
                                    String TicketTypeID = dataobj.getString("TicketTypeID");
                                    String CountryCode = dataobj.getString("COUNTRYCODE");
                                    String ActiveStage = dataobj.getString("ActiveStage");
                                    String current_stage_desc = dataobj.getString("current_stage_desc");
                                    String Disposition = dataobj.getString("Disposition");
                                    String Assigned = dataobj.getString("Assigned");
                                    String AssgnUser = dataobj.getString("AssgnUser");
                                    String StageStartDate = dataobj.getString("StageStartDate");
                                    String AssgnDisp = dataobj.getString("AssgnDisp");
                                    // These three are not in the reply here and are passed as
                                    // empty strings.
                                    String BrandIDName = "";
                                    String CustArea = "";
                                    String LeadCity = "";

                                    if (Assigned.equalsIgnoreCase("null")) {
                                        Assigned = "";
                                    }
                                    if (Disposition.equalsIgnoreCase("null")) {
                                        Disposition = "";
                                    }
                                    if (current_stage_desc.equalsIgnoreCase("null")) {
                                        current_stage_desc = "";
                                    }
                                    if (CountryCode.equalsIgnoreCase("null")) {
                                        CountryCode = "";
                                    }
                                    String deadLineDT = dataobj.getString("deadLineDT");
                                    NewLeadsPL objData = new NewLeadsPL(Sr, TicketTypeID, Remarks, CustomerID, TicketNo, EmailID, CountryCode, Mobile, CustName, Ticket_type, status, cDtFormated, CustAddress, CustArea, CustCity, CustLocation, CustState, CustCountry, Distance, Category, BrandName, BrandIDName, ActiveStage, latitude, Longtitude, jobStDt, ProductName, rDt, "", LeadCity, aDT, eDt, current_stage_desc, Disposition, Assigned, StageStartDate, Tsr, AssgnUser, "", "", AssgnDisp, "", "0", deadLineDT, "");
                                    mData.add(objData);

                                } catch (Exception cmd) {
                                    Log.d("CheckUrldata", "CheckUrldata:error " + cmd.toString());
                                }
                            }
                        }
                        // The range starts at the index of the removed row: with 11 rows before,
                        // 10 remain, and a page of 10 gives size 20, so 10 rows are announced from
                        // index 10; with 1 row before, the list is cleared and the range starts at
                        // 0.
                        Log.d("CheckUrldata", "CheckUrldata:3 ");
                        // The outer catch reports a parse error on this path and resets
                        // CRMFormNewFragment.loading so paging stays enabled.
                        adapter.notifyItemRangeInserted(curSize - 1, mData.size() - (curSize - 1));
                        if (mData.size() == 0) {
                            message.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            message.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception ex) {
                    Log.d("CheckUrldata", "CheckUrldata:Error  " + ex.toString());
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                    // The successful path does not set this flag; only this catch and the error
                    // listener do.
                    CRMFormNewFragment.loading = true;
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CheckUrldata", "CheckUrldata:Error  " + error.toString());
                // Removes the current last row and notifies its index: a list of 11 loses index
                // 10, and the new size 10 equals that index.
                if (mData.size() > 0) {
                    mData.remove(mData.size() - 1);
                    adapter.notifyItemRemoved(mData.size());
                }
                CommonMethods.ShowError("Transaction failed. Please try again.", 1, context);
                CRMFormNewFragment.loading = true;
            }
        });
        // Timeout of 60 seconds with one retry and a backoff multiplier of 1.0, so the retry also
        // waits 60 seconds.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        // Tagged with the same string used for cancellation above, so the next init for this
        // option can cancel this request.
        Controller.getInstance().addToRequestQueue(jsonObjReq, "ViewTicketsOngoing" + type);
    }
}
