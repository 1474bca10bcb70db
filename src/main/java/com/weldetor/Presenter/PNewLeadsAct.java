/*
 * Fetches one page of tickets from the ViewTickets web endpoint and appends them to a list that
 * backs a RecyclerView. init stores the caller's list, adapter, views and filter strings, then at
 * once sends a Volley GET built from those values. For some viewing types, extra filters are read
 * off the hosting Opentasks screen. On success the last list entry is removed and the total count
 * is handed to the hosting activity. Each ticket object then becomes a NewLeadsPL row, and the
 * adapter is told which range was inserted. The list, the adapter and the activities' static
 * loading flags are shared with the caller and changed in place.
 */
package com.weldetor.Presenter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Activity.Opentasks;
import com.weldetor.Activity.TasksHistory;
import com.weldetor.Adapter.NewTasksAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Interface.INewLeadAct;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own between pages beyond what init last assigned, so each init call fully
 * redefines the next request.
 */
public class PNewLeadsAct implements INewLeadAct {
    Context context;
    ArrayList<NewLeadsPL> mData;
    NewTasksAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout message;
    /**
     * Sent as page_index, so the caller picks the page by the value passed to init.
     */
    int lastIndex;
    /**
     * Sent as viewingOption and also picks behaviour: 28, 105 and 106 pull extra filters from
     * Opentasks, and 35 routes results to TasksHistory. Because the context is cast accordingly,
     * it must be a TasksHistory when this is 35 and an Opentasks otherwise.
     */
    int type;
    AsSqlLite db;
    CommonMethods objCmn = new CommonMethods();

    /**
     * These filters default to empty strings and are replaced on every init call.
     */
    String Searchtext = "";
    String FromDate = "", Todate = "";
    String ObjEmpLst = "";
    String ObjDispostionLst = "";
    String ObjTickettypeLst = "";

    /**
     * The database helper is created here because the request needs the device id and user id from
     * it.
     */
    @Override
    public void init(Context context, int lastIndex, ArrayList<NewLeadsPL> mData, NewTasksAdapter adapter, RecyclerView
            recyclerView, RelativeLayout message, int type, String Searchtext, String FromDate, String Todate, String ObjEmpLst, String ObjDispostionLst, String ObjTickettypeLst) {
        this.context = context;
        db = new AsSqlLite(context);
        this.lastIndex = lastIndex;
        this.mData = mData;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.message = message;
        this.type = type;
        this.Searchtext = Searchtext;
        this.FromDate = FromDate;
        this.Todate = Todate;
        this.ObjEmpLst = ObjEmpLst;
        this.ObjDispostionLst = ObjDispostionLst;
        this.ObjTickettypeLst = ObjTickettypeLst;

            // Must stay after the assignments above, since the request reads every field they set.
            getMyDataVolly();

    }

    private void getMyDataVolly() {
        String CheckUrldata = "";
        try {
            String Stglst = "";
            String TicketTypeId = "";
            String EmpTypeStaus="";

            // For type 28 the stage list, ticket type and date range come from the Opentasks host,
            // overriding the dates passed to init.
            if (type == 28) {
                Stglst = ((Opentasks) context).strObjStglstLst;
                TicketTypeId = ((Opentasks) context).TicketTypeId;
                this.FromDate = ((Opentasks) context).Fromdate;
                this.Todate = ((Opentasks) context).Todate;
            }
            // Types 105 and 106 take the employee type status and the date range from Opentasks
            // instead.
            if (type == 105||type == 106) {
                EmpTypeStaus= ((Opentasks) context).EmpTypeStaus;
                this.FromDate = ((Opentasks) context).Fromdate;
                this.Todate = ((Opentasks) context).Todate;
            }

            String apipath = "ViewTickets";
            // Each value is URL-encoded as UTF-8 and appended as one query pair; TokenKey carries
            // the device id stored in the local database.
            String Params = "TokenKey=" + URLEncoder.encode(db.getdeviceId(), "UTF-8");
            Params = Params + "&fromDate=" + URLEncoder.encode(this.FromDate, "UTF-8");
            Params = Params + "&toDate=" + URLEncoder.encode(this.Todate, "UTF-8");
            Params = Params + "&EmpLst=" + URLEncoder.encode(ObjEmpLst, "UTF-8");
            Params = Params + "&DispostionLst=" + URLEncoder.encode(ObjDispostionLst, "UTF-8");
            Params = Params + "&ObjTickettypeLst=" + URLEncoder.encode(ObjTickettypeLst, "UTF-8");
            // isAsAdmin is always sent as 0 and LeadStatus always as an empty value.
            Params = Params + "&isAsAdmin=" + URLEncoder.encode("0", "UTF-8");
            Params = Params + "&viewingOption=" + URLEncoder.encode("" + type, "UTF-8");
            Params = Params + "&LeadStatus=" + URLEncoder.encode("", "UTF-8");
            // With lastIndex 2 this appends page_index=2.
            Params = Params + "&page_index=" + URLEncoder.encode(String.valueOf(lastIndex), "UTF-8");
            Params = Params + "&Searchtext=" + URLEncoder.encode(this.Searchtext, "UTF-8");
            Params = Params + "&Stglst=" + URLEncoder.encode(Stglst, "UTF-8");
            Params = Params + "&TicketTypeId=" + URLEncoder.encode(TicketTypeId, "UTF-8");
            Params = Params + "&EmpTypeStaus=" + URLEncoder.encode(EmpTypeStaus, "UTF-8");
            Params = Params + "&userID=" + URLEncoder.encode(db.getuserId(), "UTF-8");

            CheckUrldata = CommonMethods.BaseUrl + apipath + "?" + Params;
            Log.d("CheckTickectIdCrm", "CheckTickectIdCrm: " + CheckUrldata);
        } catch (Exception ex) {

        }
        // Requests are tagged by "ViewTickets" plus the type, so this drops any still-queued
        // request for the same viewing type and leaves other types alone.
        Controller.getInstance().cancelPendingRequests("ViewTickets" + type);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, CheckUrldata,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {

                            // A body of exactly "99" is handled as a server-side failure; any
                            // other body is parsed as a JSON array.
                            if (!response.equals("99")) {
                                int size = mData.size();
                                // With exactly one entry the list is emptied and fully refreshed;
                                // otherwise only the last entry is removed, e.g. size 11 removes
                                // position 10.
                                if (size == 1) {
                                    mData.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mData.remove(size - 1);
                                    adapter.notifyItemRemoved(size - 1);
                                }

                                Log.d("CheckUrldata", "CheckUrldata:2 ");

                                // The first array element carries both the overall TotalCount and
                                // the TicketLst array of this page.
                                JSONArray DataLst = new JSONArray(response);
                                JSONObject getLsopnCount = DataLst.getJSONObject(0);
                                String CntCount = getLsopnCount.getString("TotalCount");

                                // The total goes to TasksHistory for type 35 and to Opentasks for
                                // every other type, and that activity's loading flag is set back
                                // to true.
                                if (type == 35) {
                                    ((TasksHistory) context).FillTotalcount(CntCount);
                                    TasksHistory.loading = true;
                                } else {
                                    ((Opentasks) context).FillTotalcount(CntCount);
                                    Opentasks.loading = true;
                                }


                                Log.d("CheckToalCount", "CheckToalCount " + CntCount);

                                JSONArray responseArray = getLsopnCount.getJSONArray("TicketLst");
                                if (responseArray.length() > 0) {


                                    for (int i = 0; i < responseArray.length(); i++) {
                                        // Each ticket is parsed in its own try, so one with a
                                        // missing field is logged and skipped while the rest are
                                        // still added.
                                        try {
                                            JSONObject obj = responseArray.getJSONObject(i);
                                            String Sr = obj.getString("Sr");
                                            String CName = obj.getString("CustName");

                                            String Remarks = obj.getString("Remarks");
                                            String strCustomerID = obj.getString("CustomerID");
                                            String startCode = obj.getString("TicketNo");
                                            String EmailID = obj.getString("EmailID");
                                            String Mobile = obj.getString("Mobile");
                                            // Mask the mobile number, keeping only its first and last two characters
                                            String MobileNo = "XXXXXXXX";
                                            try {
                                                // For "9876543210" this yields "98XXXXXX10"; numbers
                                                // of two characters or fewer keep the full
                                                // "XXXXXXXX".
                                                if (Mobile.length() > 2) {
                                                    MobileNo = Mobile.substring(0, 2) + "XXXXXX" + Mobile.substring((Mobile.length() - 2), Mobile.length());
                                                }
                                            } catch (Exception ex) {
                                                MobileNo = "XXXXXXXX";
                                            }

                                            String BrandName = obj.getString("BrandName");
                                            String Project = obj.getString("Project");
                                            String Category = obj.getString("Category");
                                            String TicketType = obj.getString("ticket_type");
                                            String cDt = obj.getString("cDt_formated");
                                            String Address = obj.getString("Cust_Address");
                                            String Cust_City = obj.getString("Cust_City");
                                            String Cust_Country = obj.getString("Cust_Country");
                                            String Cust_Location = obj.getString("Cust_Location");
                                            String Cust_State = obj.getString("Cust_State");
                                            String TSR = obj.getString("TSR");
                                            String status = obj.getString("status");
                                            String tlatitude = obj.getString("Distance");
                                            obj.getString("s_city");
                                            String TC_LAT = obj.getString("Latitude");
                                            String TC_LNG = obj.getString("Longtitude");


                                            String Adt = obj.getString("aDT");
                                            String Edt = obj.getString("eDT");
                                            String Rdt = obj.getString("rDT");
                                            String Jobdate = obj.getString("jobstDt");
                                            String TTypeId = obj.getString("TicketTypeID");
                                            String strCountryCode= obj.getString("COUNTRYCODE");
                                            String strActiveStage= obj.getString("ActiveStage");
                                            String Stage= obj.getString("current_stage_desc");
                                            String Disposition= obj.getString("Disposition");
                                            String AssignTo= obj.getString("Assigned");
                                            String AsgnDispo= obj.getString("AssgnDisp");
                                            String LeadSrc= obj.getString("leadSourceName");
                                            String SlaDt= obj.getString("deadLineDT");
                                            String AssignUser =obj.getString("AssgnUser");
                                            String AssignDt = obj.getString("StageStartDate");


                                            // JSON nulls read with getString arrive as the text
                                            // "null", so these four fields are blanked instead of
                                            // showing that word.
                                            if (AssignTo.equalsIgnoreCase("null"))
                                             {
                                                      AssignTo="";
                                             }

                                            if (Disposition.equalsIgnoreCase("null"))
                                            {
                                                Disposition="";
                                            }
                                            if (Stage.equalsIgnoreCase("null"))
                                            {
                                                Stage="";
                                            }
                                            if(strCountryCode.equalsIgnoreCase("null"))
                                            {
                                                strCountryCode="";
                                            }









                                            // Empty strings and "0" fill the constructor slots
                                            // that this response does not supply.
                                            NewLeadsPL nt = new NewLeadsPL(Sr, TTypeId, Remarks, strCustomerID,
                                                    startCode, EmailID, strCountryCode,MobileNo, CName, TicketType, status, cDt,
                                                    Address, "", Cust_City, Cust_Location,
                                                    Cust_State, Cust_Country, tlatitude, Category, BrandName,
                                                    "", strActiveStage, TC_LAT, TC_LNG, Jobdate, Project, Rdt, "", "", Adt, Edt, Stage, Disposition, AssignTo, AssignDt, TSR, AssignUser, "", "", AsgnDispo,
                                                    "", "0",SlaDt,LeadSrc);
                                            mData.add(nt);

                                        } catch (Exception e) {
                                            Log.d("CheckUrldata", "CheckUrldata:error " + e.toString());
                                        }

                                    }

                                }
                                Log.d("CheckUrldata", "CheckUrldata:3 ");
                                // If the list was cleared, new rows start at 0; otherwise they
                                // start at the removed slot. E.g. size 11 with 20 tickets added
                                // leaves 30 rows and notifies the range starting at 10 with count
                                // 20.
                                int start = (size == 1) ? 0 : size - 1;
                                adapter.notifyItemRangeInserted(start, mData.size() - start);
                                // An empty result shows the message layout and hides the list; any
                                // rows reverse that.
                                if (mData.size() == 0) {
                                    message.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    message.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // On "99" the list and the loading flag are left as they were, and
                                // only the error is shown.
                                CommonMethods.ShowError("Transaction failed. Please try again.",0,context);
                                Log.d("CheckUrldata", "CheckUrldata:4 ");

                            }
                        }catch (Exception ex)
                        {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error removes the last entry if one exists and resets
                        // the loading flag so another page can be requested later.
                        int size = mData.size();
                        if (size > 0) {
                            mData.remove(size - 1);
                            adapter.notifyItemRemoved(size - 1);
                        }
                        if (type == 35) {
                            TasksHistory.loading = true;
                        } else {
                            Opentasks.loading = true;
                        }
                        CommonMethods.ShowError("Transaction failed. Please try again.",0,context);
                    }
                }
        );
        // Waits 60 seconds, retries once, and with a backoff multiplier of 1.0 the retry gets the
        // same 60-second timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        // Uses the same tag that the cancel call above matches, so the next request for this type
        // can drop this one.
        Controller.getInstance().addToRequestQueue(stringRequest, "ViewTickets" + type);
    }
}
