/*
 * Pulls CRM tickets changed since the last sync from the server and mirrors them into the local
 * SQLite reminder table. onHandleIntent loads the last-update time, user id and device token from
 * AsSqlLite, then runs the inner task's fetch and completion steps directly on the service worker
 * thread. The fetch posts those values plus a running row offset, deletes tickets the server lists
 * as removed, rewrites reminders for tickets assigned to this user or to -1, and stores the last
 * row's update time and the sync time. It requests another page whenever a page of exactly 5000
 * rows arrives. Completion hands the collected ticket numbers to GetCrmTasksCRMFormData and sends
 * two broadcasts.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewCrmTasksAll extends IntentService {

    AsSqlLite objsql;
    NetworkInfo activeNetwork;
    ConnectivityManager cm;
    CommonMethods objCm = new CommonMethods();

    /**
     * Userid and tokenKey are reloaded from the database on every intent. StrTicketNo collects the
     * ticket numbers inserted during this run as a comma-separated list, so tickets A1 then B2
     * give "A1,B2", and it is cleared at the start of each intent.
     */
    String Userid = "", tokenKey = "", StrTicketNo = "";

    /**
     * Count of rows read from the server so far in this run, sent as TotalRecords so that each
     * request asks for the next page. It is reset to 0 for each intent and incremented for every
     * row, even rows that fail to parse.
     */
    int TotalRecords = 0;

    /**
     * Lower bound for changed tickets, in the dd-MMM-yyyy HH:mm form sent to the server; an empty
     * value asks for everything. It is assigned only when a last-update time exists or a full sync
     * is requested.
     */
    String fromDate = "";

    public GetNewCrmTasksAll() {
        super(GetNewCrmTasksAll.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        objsql = new AsSqlLite(this.getApplicationContext());
        TotalRecords = 0;
        StrTicketNo = "";

        // A full resync is requested by passing the extra SynchAll with the value SynchAll; any
        // other value, or none, means an incremental sync.
        String SynchType = intent.getStringExtra("SynchAll");
        if (SynchType == null) {
            SynchType = "";
        }

        try {

            String LastSyncDt = "";
            // The stored time is in yyyy-MM-dd HH:mm:ss form and is converted to the dd-MMM-yyyy
            // HH:mm form the request uses.
            LastSyncDt = objsql.getLastTaskUpdated();
            if (LastSyncDt.length() > 0) {
                fromDate = objCm.convertDatetimeFor(LastSyncDt, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy HH:mm");
            }

            // A full sync overrides the stored time, so the server is asked for tickets regardless
            // of age.
            if (SynchType.equals("SynchAll")) {
                fromDate = "";
            }

            Userid = objsql.getuserId();
            tokenKey = objsql.getdeviceId();

            // The fetch runs on this worker thread, so onHandleIntent returns only after the
            // network work ends; the service stops itself once no intents remain queued.
            GetDataCountTask task = new GetDataCountTask();
            task.onPostExecute(task.doInBackground(""));

        } catch (Exception ex) {

        }
    }

    /**
     * Used as a holder for the fetch and completion steps. onHandleIntent calls them directly
     * rather than through execute, so onPreExecute is never run.
     */
    private class GetDataCountTask extends AsyncTask<String, String, Long> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Each pass of the loop is one HTTPS request, and k counts attempts. A busy reply, a
         * non-200 status, no network or unparseable JSON uses up one attempt. A page shorter than
         * 5000 rows ends the sync, and any exception outside the JSON handling ends it at once.
         * The return value is always null.
         */
        @Override
        protected Long doInBackground(String... params) {
            // ON server busy Repeate request for 10 Times
            for (int k = 0; k < 10; k++) {

                try {

                    StringBuilder sb = new StringBuilder();
                    // Connectivity is rechecked on every attempt, with no pause between attempts,
                    // so with no network all ten attempts pass immediately.
                    cm = (ConnectivityManager) GetNewCrmTasksAll.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());

                    if (isConnected == true) {
                        URL url = new URL(CommonMethods.BaseUrl + "ViewTicketsSync");
                        // The body is form-encoded and each value is URL-encoded, so spaces or
                        // symbols in ids and dates survive; for example, the space in fromDate is
                        // sent as +.
                        String urlParameters = "userID=" + URLEncoder.encode(Userid, "UTF-8");
                        urlParameters += "&fromDate=" + URLEncoder.encode(fromDate, "UTF-8");
                        urlParameters += "&TokenKey=" +URLEncoder.encode(tokenKey, "UTF-8");
                        urlParameters += "&TotalRecords=" + URLEncoder.encode("" + TotalRecords, "UTF-8");

                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        // Fixed-length streaming needs the exact byte count of the body. After URL
                        // encoding the body is plain ASCII, so this length matches what
                        // PrintWriter writes.
                        conn.setFixedLengthStreamingMode(urlParameters.getBytes().length);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        PrintWriter out = new PrintWriter(conn.getOutputStream());

                        out.print(urlParameters);
                        out.close();

                        // Receive a response
                        InputStream in = new BufferedInputStream(conn.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        // For status codes of 400 and above, getInputStream already throws, which
                        // ends the sync through the outer catch. The else branch therefore sees
                        // only other non-200 codes, and each of those costs one attempt.
                        if (conn.getResponseCode() == 200) {

                            String line;

                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            String RecordData = sb.toString();
                            if (RecordData.equals("99"))
                                continue;
                        } else {
                            continue;
                        }

                        JSONArray myarray = null;
                        JSONArray objTicketDllst = null;

                        try {

                            // The reply is an array whose first object carries two arrays:
                            // TicketLst holds changed tickets and objTicketDllst holds tickets
                            // removed on the server. A missing key or a malformed body jumps to
                            // the JSON catch and costs one attempt.
                            myarray = new JSONArray(sb.toString());
                            JSONObject Object = myarray.getJSONObject(0);
                            myarray = Object.getJSONArray("TicketLst");
                            objTicketDllst = Object.getJSONArray("objTicketDllst");
                            if (objTicketDllst.length() > 0) {
                                for (int i = 0; i < objTicketDllst.length(); i++) {
                                    try {
                                        JSONObject object1 = objTicketDllst.getJSONObject(i);
                                        String TicketNo = object1.getString("TicketNo");
                                        String TicketSr = object1.getString("TicketSr");
                                        // Deletions prefer the ticket serial. A TicketSr that is
                                        // neither empty nor 0 deletes by serial; otherwise a
                                        // non-empty TicketNo deletes by number. An entry with both
                                        // values empty is ignored, and an entry that throws is
                                        // skipped without stopping the rest.
                                        if (!TicketSr.equals("") && !TicketSr.equals("0")) {
                                            objsql.DeleteTaskReminderDeletedTicketrSr(TicketSr);
                                        } else {
                                            if (!TicketNo.equals("")) {
                                                objsql.DeleteTaskReminderDeleted(TicketNo);
                                            }
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }

                            // Counts rows in this page only and is compared with the 5000-row page
                            // size below, whereas TotalRecords spans all pages.
                            int num_rows = 0;

                            if (myarray.length() > 0) {

                                String updt = "";

                                for (int t = 0; t < myarray.length(); t++) {
                                    try {
                                        // Both counters grow before any field is read, so a row
                                        // that throws still advances the server offset and is not
                                        // requested again in this run.
                                        TotalRecords++;
                                        num_rows++;
                                        JSONObject customer_details = myarray.getJSONObject(t);

                                        String Sr = customer_details.getString("Sr");
                                        String CustName = customer_details.getString("CustName");
                                        String Remarks = customer_details.getString("Remarks");
                                        String CustomerID = customer_details.getString("CustomerID");
                                        String TicketNo = customer_details.getString("TicketNo");
                                        String EmailID = customer_details.getString("EmailID");
                                        String Mobile = customer_details.getString("Mobile");
                                        String ticket_type = customer_details.getString("ticket_type");
                                        String cDt_formated = customer_details.getString("cDt_formated");
                                        String TSR = customer_details.getString("TSR");
                                        String status = customer_details.getString("status");
                                        String aDT = customer_details.getString("aDT");
                                        String eDT = customer_details.getString("eDT");
                                        String rDT = customer_details.getString("rDT");
                                        String jobstDt = customer_details.getString("jobstDt");
                                        String TicketTypeID = customer_details.getString("TicketTypeID");
                                        String COUNTRYCODE = customer_details.getString("COUNTRYCODE");
                                        String ActiveStage = customer_details.getString("ActiveStage");
                                        String current_stage_desc = customer_details.getString("current_stage_desc");
                                        String Disposition = customer_details.getString("Disposition");
                                        String Assigned = customer_details.getString("Assigned");
                                        String AssgnUser = customer_details.getString("AssgnUser");
                                        String AssgnDisp = customer_details.getString("AssgnDisp");
                                        String StageStartDate = customer_details.getString("StageStartDate");
                                        String IsFinishedStage = customer_details.getString("IsFinishedStage");
                                        String LastStage = customer_details.getString("LastStage");
                                        String IsLastStage = customer_details.getString("IsLastStage");
                                        String TicketStatus = customer_details.getString("TicketStatus");
                                        String Project = customer_details.getString("Project");
                                        String CurrentStageDispositionType = customer_details.getString("CurrentStageDispositionType");
                                        String CurrentStageNo = customer_details.getString("CurrentStageNo");
                                        String TotalStage = customer_details.getString("TotalStage");
                                        String LastupDt = customer_details.getString("LastupDt");
                                        // updt ends up holding the LastupDt of the last row that
                                        // parsed this far, whether or not that row is inserted
                                        // below.
                                        updt = LastupDt;
                                        String leadSourceName = customer_details.getString("leadSourceName");

                                        // A JSON null arrives from getString as the text null.
                                        // These four fields are blanked, so the stored row holds
                                        // an empty string instead.
                                        if (Assigned.equalsIgnoreCase("null")) {
                                            Assigned = "";
                                        }
                                        if (Disposition.equalsIgnoreCase("null")) {
                                            Disposition = "";
                                        }
                                        if (current_stage_desc.equalsIgnoreCase("null")) {
                                            current_stage_desc = "";
                                        }
                                        if (COUNTRYCODE.equalsIgnoreCase("null")) {
                                            COUNTRYCODE = "";
                                        }

                                        // Server dates arrive as dd-MMM-yyyy HH:mm and are stored
                                        // as yyyy-MM-dd HH:mm:ss; empty values are left as they
                                        // are.
                                        if (!cDt_formated.equals("")) {
                                            cDt_formated = objCm.convertDatetimeFor(cDt_formated, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                        }
                                        if (!eDT.equals("")) {
                                            eDT = objCm.convertDatetimeFor(eDT, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                        }
                                        if (!jobstDt.equals("")) {
                                            jobstDt = objCm.convertDatetimeFor(jobstDt, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                        }
                                        if (!StageStartDate.equals("")) {
                                            StageStartDate = objCm.convertDatetimeFor(StageStartDate, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                        }

                                        // Tickets whose form upload is still pending locally are
                                        // not deleted here. Otherwise the local reminder is
                                        // removed when the ticket is DROP or DONE, or when it now
                                        // belongs to a user other than this user or -1.
                                        if(!objsql.CheckCrmFormUploadStatus(TicketNo)) {
                                            if (status.equalsIgnoreCase("DROP") || status.equalsIgnoreCase("DONE")) {
                                                objsql.DeleteTaskReminder(TicketNo, TicketTypeID);
                                            }
                                            if (!AssgnUser.equalsIgnoreCase(Userid) && !AssgnUser.equalsIgnoreCase("-1")) {
                                                objsql.DeleteTaskReminder(TicketNo, TicketTypeID);
                                            }
                                        }

                                        if (!rDT.equals("")) {
                                            rDT = objCm.convertDatetimeFor(rDT, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                        }
                                        if (!aDT.equals("")) {
                                            aDT = objCm.convertDatetimeFor(aDT, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                        }

                                        // Only tickets assigned to this user or to -1 are written
                                        // locally. This step doesn't depend on the status or the
                                        // upload check above.
                                        if (AssgnUser.equalsIgnoreCase(Userid) || AssgnUser.equalsIgnoreCase("-1")) {

                                            int isnew = 0;

                                            // isnew is 1 only for the exact, case-sensitive status
                                            // TO DO, and 0 for everything else.
                                            if (status.equals("TO DO")) {
                                                isnew = 1;
                                            }
                                            // A ticket assigned to this user with no reminder time
                                            // falls back to the stage start time, which was
                                            // already converted above, so both values share a
                                            // format. Tickets assigned to -1 keep an empty
                                            // reminder time.
                                            if (AssgnUser.equalsIgnoreCase(Userid)) {
                                                if (rDT.equals("")) {
                                                    rDT = StageStartDate;
                                                }
                                            }

                                            // An AssgnDisp of 0 is stored as empty.
                                            if (AssgnDisp.equals("0")) {
                                                AssgnDisp = "";
                                            }
                                            // This field is read only for rows being inserted, so
                                            // a missing deadLineDT fails just those rows, which
                                            // are logged and skipped.
                                            String deadLineDT = customer_details.getString("deadLineDT");
                                            objsql.InsertTaskReminderTBSync(Mobile, CustName, rDT, TicketNo, TicketTypeID,
                                                    TSR, Disposition, aDT, Remarks, isnew, Sr,
                                                    CustomerID, EmailID, ticket_type, cDt_formated, status, eDT, jobstDt, COUNTRYCODE,
                                                    ActiveStage, current_stage_desc, Assigned, AssgnUser, StageStartDate, IsFinishedStage, LastStage,
                                                    IsLastStage, TicketStatus, CurrentStageDispositionType, CurrentStageNo, TotalStage, Project, AssgnDisp,deadLineDT,leadSourceName);
                                            // Ticket numbers inserted across all pages are joined
                                            // with commas and later handed to
                                            // GetCrmTasksCRMFormData.
                                            if (StrTicketNo.length() > 0) {
                                                StrTicketNo += "," + TicketNo;
                                            } else {
                                                StrTicketNo = TicketNo;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        Log.d("CheckUrldata", "CheckUrldata:error " + ex.toString());
                                    }
                                }

                                // Only the last row's update time is saved, once per page, after
                                // it is converted to the local format. A page with no parsable
                                // LastupDt leaves the stored time as it was.
                                if (!updt.equals("")) {
                                    updt = objCm.convertDatetimeFor(updt, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                    objsql.updatTicketUpdateDate(updt);
                                }
                            }


                            // The sync time is recorded after every page that parses, even an
                            // empty one.
                            SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String DateToStr = DateFormat.format(new Date());
                            objsql.updatCrmTaskslastsync(DateToStr);

                            // A page of exactly 5000 rows is taken as full, so another request
                            // follows with the raised TotalRecords offset. Setting k to 0 makes it
                            // 1 after the loop increment, which gives the next page nine attempts,
                            // k from 1 to 9. A shorter page ends the sync.
                            if (num_rows == 5000) {
                                k = 0;
                            } else {
                                return null;
                            }
                        } catch (Exception ex) {
                            Log.d("CheckCalluploadings", "CheckCalluploadings:error1 " + ex.toString());
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (Exception ex) {
                    // Any failure outside the JSON handling, including an error status thrown by
                    // getInputStream or an I/O error, ends the sync without further attempts.
                    return null;
                }
            }

            // Reached only when every attempt has been used up.
            return null;
        }

        /**
         * This runs on the service worker thread here. GetCrmTasksCRMFormData is started with the
         * collected ticket numbers only when it isn't already running and at least one ticket was
         * inserted. The two broadcasts are sent whatever the fetch returned.
         */
        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            if (!objCm.isMyServiceRunninglogs(GetCrmTasksCRMFormData.class, getApplicationContext()))
            {
                if (StrTicketNo.length() > 0) {
                    Intent crmdata = new Intent(getApplicationContext(), GetCrmTasksCRMFormData.class);
                    crmdata.putExtra("CrmTicketNos", StrTicketNo);
                    startService(crmdata);

                }
            }

            // Update UI with fetched data
            Intent i = new Intent();
            // Two separate broadcasts are sent: UpdateUI carrying Resultsts 1, and SynchCrmform
            // tagged with Type CRMTasks, the same action GetTelecodes sends with Type Telecodes.
            i.putExtra("Resultsts", "1");
            i.setAction("UpdateUI");
            sendBroadcast(i);

            i = new Intent();
            i.putExtra("Type", "CRMTasks");
            i.setAction("SynchCrmform");
            sendBroadcast(i);

        }

    }


}
