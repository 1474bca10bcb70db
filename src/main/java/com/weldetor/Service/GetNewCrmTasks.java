/*
 * Pulls CRM task changes from the server on the IntentService worker thread and mirrors them into
 * the local SQLite store through AsSqlLite. onHandleIntent loads the last-updated time, user id
 * and device id from the database into fields. FillData then posts them as a form to the
 * ViewTicketsSync endpoint, applies the returned deletions and inserts tasks assigned to this user
 * or to "-1". It also stores the newest update time and the sync time. Ticket numbers that were
 * inserted are gathered in StrTicketNo, which the finally block passes to GetCrmTasksCRMFormData
 * before the UpdateUI and SynchCrmform broadcasts go out. FillData reads the fields that
 * onHandleIntent fills, so it depends on being called after them.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewCrmTasks extends IntentService {
    /**
     * Helper for converting between the two date patterns used here and for checking whether a
     * service is already running.
     */
    CommonMethods objCm = new CommonMethods();
    /**
     * Set only inside FillData, for the connectivity check before any request is made.
     */
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    /**
     * Both are loaded from the database for each intent; Userid is also compared with each task's
     * AssgnUser to decide which tasks are kept locally.
     */
    String Userid = "", tokenKey = "";
    AsSqlLite objsql;
    /**
     * Comma-separated list of the ticket numbers inserted during the current intent, for example
     * "A,B", passed on as the CrmTicketNos extra.
     */
    String StrTicketNo="";
    /**
     * Counts the task entries read from the response and is sent to the server as the Index form
     * value.
     */
    int TotalRecords=0;
    /**
     * Server-format start time for the request; it is assigned only when the database returns a
     * non-empty last-updated value and is not cleared between intents.
     */
    String fromDate="";
    /**
     * IntentService uses this name for its worker thread; intents are handled one at a time on
     * that thread.
     */
    public GetNewCrmTasks() {
        super(GetNewCrmTasks.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new database helper is created for each intent, using the application context instead
        // of the service itself.
        objsql = new AsSqlLite(getApplicationContext());
        // Both fields persist on the service instance, so they are cleared here; without this,
        // ticket numbers from an earlier intent would be handed on again.
        TotalRecords = 0;
        StrTicketNo = "";

        String SynchAll = intent.getStringExtra("SynchAll");
        try {
            // The stored time uses the yyyy-MM-dd HH:mm:ss pattern and is converted to the
            // dd-MMM-yyyy HH:mm pattern that the request sends.
            String Fromdate = objsql.getLastTaskUpdated();
            if (Fromdate.length() > 0) {
                fromDate = objCm.convertDatetimeFor(Fromdate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy HH:mm");
            }
            Userid = objsql.getuserId();
            tokenKey = objsql.getdeviceId();
            // Any exception thrown before or inside this call still reaches the finally block, so
            // the broadcasts below go out on every path.
            FillData();
        } catch (Exception ex) {
            // the finally block below still notifies
        } finally {
            // The form-data service starts only when it is not already running and at least one
            // ticket was inserted during this intent.
            if (!objCm.isMyServiceRunninglogs(GetCrmTasksCRMFormData.class, getApplicationContext()) && StrTicketNo.length() > 0) {
                Intent intent1 = new Intent(getApplicationContext(), GetCrmTasksCRMFormData.class);
                intent1.putExtra("CrmTicketNos", StrTicketNo);
                startService(intent1);
            }
            // UpdateUI carries Resultsts "1" even when offline, on a "99" reply or on failure, so
            // receivers cannot use it to tell whether the sync succeeded.
            Intent broadcast = new Intent();
            broadcast.putExtra("Resultsts", "1");
            broadcast.setAction("UpdateUI");
            sendBroadcast(broadcast);
            Intent synch = new Intent();
            synch.putExtra("Type", "CRMTasks");
            synch.setAction("SynchCrmform");
            sendBroadcast(synch);
        }


    }


    public void FillData() {
        try {
            StringBuilder strbuild = new StringBuilder();
            // With no active or connecting network the method returns before any request, and
            // nothing is written to the database.
            cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null
                    && activeNetwork.isConnectedOrConnecting();
            if (!isConnected) return;

                String url = CommonMethods.BaseUrl + "ViewTicketsSync";
                URL obj = new URL(url);
                // Each value is URL-encoded as UTF-8, so the body is plain ASCII and its byte
                // count below matches what the server receives.
                String Action = "userID=" + URLEncoder.encode(Userid, "UTF-8");
                Action += "&fromDate=" + URLEncoder.encode(fromDate, "UTF-8");
                Action += "&TokenKey=" + URLEncoder.encode(tokenKey, "UTF-8");
                // FillData runs once per intent, right after TotalRecords is reset, so this value
                // is 0 when it is sent.
                Action += "&Index=" + URLEncoder.encode(TotalRecords+"", "UTF-8");
                Log.d("CheckDataUrl", "CheckDataUrl: " + url);
                URLConnection con = obj.openConnection();
                    // The cast requires BaseUrl to be an https address; any other scheme throws
                    // ClassCastException, which the outer catch absorbs.
                    HttpsURLConnection httpCon = (HttpsURLConnection) con;
                    httpCon.setDoOutput(true);
                    httpCon.setRequestMethod("POST");
                    // Fixed-length streaming needs the exact body length before writing; the
                    // length comes from the same string that is printed below.
                    httpCon.setFixedLengthStreamingMode(
                            Action.getBytes().length);
                    httpCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    PrintWriter out = new PrintWriter(httpCon.getOutputStream());
                    out.print(Action);
                    // Closing the writer flushes the form body and ends the request body before
                    // the response is read.
                    out.close();
                    BufferedInputStream in = new BufferedInputStream(httpCon.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    int responseCode = httpCon.getResponseCode();
                    // Any code other than 200 ends the method without writing anything to the
                    // database.
                    if (responseCode == HttpsURLConnection.HTTP_OK) {
                        String line = null;
                        StringBuilder strbuild1 = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            strbuild1.append(line);
                        }
                        // A body of exactly "99" ends the sync with no deletions, inserts or
                        // last-sync update.
                        if (strbuild1.toString().equals("99")) return;
                        try {
                        String Ticktstring = strbuild1.toString();
                        // The reply must be a JSON array whose first element holds both TicketLst
                        // and objTicketDllst; a missing key throws to the inner catch, which only
                        // logs, and all writes are skipped.
                        JSONArray lst = new JSONArray(Ticktstring);
                        JSONObject obj1 = lst.getJSONObject(0);
                        String LastupDt = "";
                        JSONArray aslst = obj1.getJSONArray("TicketLst");
                        JSONArray deletes = obj1.getJSONArray("objTicketDllst");
                        int Totalrecods=0;
                        // Deletions run before the task list, so a ticket that appears in both can
                        // still be written again by the loop below.
                        if (deletes.length() > 0) {
                            for (int i = 0; i < deletes.length(); i++) {
                                try {
                                    JSONObject jsonObject = deletes.getJSONObject(i);
                                    String TicketNo = jsonObject.getString("TicketNo");
                                    String TicketSr = jsonObject.getString("TicketSr");
                                    // A non-empty, non-zero TicketSr deletes by serial; otherwise
                                    // the ticket number is used.
                                    if (!TicketSr.equals("") && !TicketSr.equals("0"))
                                        objsql.DeleteTaskReminderDeletedTicketrSr(TicketSr);
                                    else if (!TicketNo.equals(""))
                                        objsql.DeleteTaskReminderDeleted(TicketNo);
                                } catch (Exception ex) {
                                    // a malformed delete entry is skipped
                                }
                            }
                        }
                        // Each entry has its own try, so a malformed entry is logged and skipped
                        // while the rest still load; the counters were already incremented for it.
                        if (aslst.length() > 0) {
                            for (int j = 0; j < aslst.length(); j++) {
                                try {
                                    // TotalRecords is a field reset for each intent, while
                                    // Totalrecods counts this response only and is just logged.
                                    TotalRecords=TotalRecords+1;
                                    Totalrecods=Totalrecods+1;
                                    JSONObject jsonObject = aslst.getJSONObject(j);
                                    String Sr = jsonObject.getString("Sr");
                                    String CustName = jsonObject.getString("CustName");
                                    String Remarks = jsonObject.getString("Remarks");
                                    String CustomerID = jsonObject.getString("CustomerID");
                                    String TicketNo = jsonObject.getString("TicketNo");
                                    String EmailID = jsonObject.getString("EmailID");
                                    String Mobile = jsonObject.getString("Mobile");
                                    String ticket_type = jsonObject.getString("ticket_type");
                                    String Cdate = jsonObject.getString("cDt_formated");
                                    String TSR = jsonObject.getString("TSR");
                                    String status = jsonObject.getString("status");
                                    String aDT = jsonObject.getString("aDT");
                                    String eDT = jsonObject.getString("eDT");
                                    String rDT = jsonObject.getString("rDT");
                                    String jobstDt = jsonObject.getString("jobstDt");
                                    String TicketTypeID = jsonObject.getString("TicketTypeID");

                                    String COUNTRYCODE = jsonObject.getString("COUNTRYCODE");
                                    String ActiveStage = jsonObject.getString("ActiveStage");
                                    String current_stage_desc = jsonObject.getString("current_stage_desc");
                                    String Disposition = jsonObject.getString("Disposition");
                                    String Assigned = jsonObject.getString("Assigned");
                                    String AssgnUser = jsonObject.getString("AssgnUser");
                                    String AssgnDisp = jsonObject.getString("AssgnDisp");
                                    String StageStartDate = jsonObject.getString("StageStartDate");
                                    String IsFinishedStage = jsonObject.getString("IsFinishedStage");
                                    String LastStage = jsonObject.getString("LastStage");
                                    String IsLastStage = jsonObject.getString("IsLastStage");
                                    String TicketStatus = jsonObject.getString("TicketStatus");
                                    String Project = jsonObject.getString("Project");
                                    String CurrentStageDispositionType = jsonObject.getString("CurrentStageDispositionType");
                                    String CurrentStageNo = jsonObject.getString("CurrentStageNo");
                                    String TotalStage = jsonObject.getString("TotalStage");
                                    String leadSourceName = jsonObject.getString("leadSourceName");
                                    // This is overwritten for every entry that gets this far, so
                                    // after the loop it holds the value from the last entry that
                                    // was read successfully.
                                    LastupDt = jsonObject.getString("LastupDt");

                                    // The server may send the literal text "null" for these four
                                    // fields; it is stored as an empty string instead.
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
                                    // Server dates arrive as dd-MMM-yyyy HH:mm and are stored as
                                    // yyyy-MM-dd HH:mm:ss; empty values are left empty.
                                    if (!Cdate.equals("")) {
                                        Cdate = objCm.convertDatetimeFor(Cdate, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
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

                                    // Local reminders are removed only when
                                    // CheckCrmFormUploadStatus is false for the ticket and the
                                    // task is DROP or DONE, or is assigned to a user other than
                                    // this one and other than "-1".
                                    if (!objsql.CheckCrmFormUploadStatus(TicketNo)) {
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
                                    // Only tasks assigned to this user or to "-1" are inserted;
                                    // tasks for other users are not written.
                                    if (AssgnUser.equalsIgnoreCase(Userid) || AssgnUser.equalsIgnoreCase("-1")) {
                                        // IsToDo is 1 only for the exact status "TO DO", which is
                                        // case-sensitive, unlike the DROP and DONE checks above.
                                        int IsToDo = 0;
                                        if (status.equals("TO DO")) {
                                            IsToDo = 1;
                                        }

                                        // For tasks assigned directly to this user, an empty
                                        // reminder time falls back to StageStartDate, which was
                                        // already converted above, so both values use the storage
                                        // pattern.
                                        if (AssgnUser.equalsIgnoreCase(Userid) && rDT.equals("")) {
                                            rDT = StageStartDate;
                                        }
                                        // An AssgnDisp of "0" is stored as empty.
                                        if (AssgnDisp.equals("0")) {
                                            AssgnDisp = "";
                                        }
                                        // This key is read only for inserted tasks and is stored
                                        // without date conversion; if it is missing, the entry is
                                        // skipped, although any deletion made above for that
                                        // ticket has already been applied.
                                        String deadLineDT = jsonObject.getString("deadLineDT");

                                        objsql.InsertTaskReminderTBSync(Mobile, CustName, rDT, TicketNo, TicketTypeID,
                                                TSR, Disposition, aDT, Remarks, IsToDo, Sr, CustomerID, EmailID, ticket_type, Cdate, status, eDT,
                                                jobstDt, COUNTRYCODE, ActiveStage, current_stage_desc, Assigned, AssgnUser, StageStartDate, IsFinishedStage,
                                                LastStage, IsLastStage, TicketStatus, CurrentStageDispositionType, CurrentStageNo, TotalStage, Project, AssgnDisp, deadLineDT, leadSourceName);
                                        // The first ticket starts the list and later ones are
                                        // appended after a comma, so inserting A and then B gives
                                        // "A,B".
                                        if (StrTicketNo.length() > 0)
                                            StrTicketNo += "," + TicketNo;
                                        else
                                            StrTicketNo = TicketNo;
                                    }
                                }
                                catch (Exception ex)
                                {
                                    Log.d("CheckUrldata", "CheckUrldata:error "+ex.toString());
                                }
                            }
                            Log.d("CheckLastupdate", "CheckLastupdate: " + LastupDt);
                            // Stored only when the list was non-empty and the last read entry had
                            // a LastupDt, after converting it to the storage pattern.
                            if (!LastupDt.equals("")) {
                                LastupDt = objCm.convertDatetimeFor(LastupDt, "dd-MMM-yyyy HH:mm", "yyyy-MM-dd HH:mm:ss");
                                objsql.updatTicketUpdateDate(LastupDt);
                            }
                        }
                        // The sync time uses the device clock and is recorded whenever the reply
                        // parses, even if both lists were empty.
                        String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        objsql.updatCrmTaskslastsync(datetime);
                        // Logs the entry count for this response alone, including entries that
                        // later failed.
                        Log.d("CheckDataUrl", "CheckDataUrl:TotalRecords "+ Totalrecods);
                        } catch (Exception ex) {
                            Log.d("CheckCalluploadings", "CheckCalluploadings:error1 " + ex.toString());
                        }
                    }
        } catch (Exception ex) {
            // connection or read failures end the sync silently
        }
    }

}
