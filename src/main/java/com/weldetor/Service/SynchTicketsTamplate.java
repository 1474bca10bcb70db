/*
 * Downloads ticket templates and their related lists from the GetticketsTamplate endpoint and
 * rebuilds local tables from them. onHandleIntent first calls Altertable, then posts the user id
 * and device token when a network is active. On an OK response other than "99" it reads one JSON
 * object holding five arrays and stores templates, stages, dispositions, projects and geo-tag
 * options, in that order. For each template it calls GetTasksCrmForm synchronously, which makes a
 * second request and stores that template's form fields. The last-sync time is saved only when
 * every section completes, and the finally block always broadcasts "SynchCrmform" with Type
 * "TicketsTamp".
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchTicketsTamplate extends IntentService {

    public SynchTicketsTamplate() {
        super(SynchTicketsTamplate.class.getName());
    }

    ConnectivityManager cm;

    NetworkInfo activeNetwork;

    /**
     * Set at the start of onHandleIntent and used by GetTasksCrmForm, which therefore must run
     * only after that assignment.
     */
    AsSqlLite objsql;

    @Override
    protected void onHandleIntent(Intent arg0) {
        StringBuilder builder = new StringBuilder();
        objsql = new AsSqlLite(getApplicationContext());


        try {

             // Runs on every intent before the connectivity check, so it happens even when
             // offline; if it throws, the rest is skipped and only the finally broadcast is sent.
             objsql.Altertable();


            String Userid = objsql.getuserId();

            String Tokenkey = objsql.getdeviceId();

            boolean isInternetPresent = false;
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            isInternetPresent = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isInternetPresent) {

                URL urlToRequest = new URL(CommonMethods.BaseUrl + "GetticketsTamplate");


                String data = "Userid=" + URLEncoder.encode(Userid, "UTF-8");
                data += "&Tokenkey=" + URLEncoder.encode(Tokenkey, "UTF-8");


                HttpsURLConnection conn;
                conn = (HttpsURLConnection) urlToRequest.openConnection();
                conn.setDoOutput(true);


                 conn.setRequestMethod("POST");
                conn.setFixedLengthStreamingMode(data.getBytes().length);

                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                PrintWriter out = new PrintWriter(conn.getOutputStream());

                out.print(data);
                out.close();

                Log.d("CheckcrmUrl","CheckcrmUrl");

                BufferedInputStream objbufferedinputstream = new BufferedInputStream(conn.getInputStream());
                BufferedReader objbf = new BufferedReader(new InputStreamReader(objbufferedinputstream));
                String line;
                int HttpResult = ((HttpURLConnection) conn).getResponseCode();

                if (HttpResult == HttpURLConnection.HTTP_OK) {
                    builder = new StringBuilder();
                    while ((line = objbf.readLine()) != null) {
                        builder.append(line);
                    }

                    if (!builder.toString().equals("99")) {

                        // The body must be a JSON object. A bare array or any other text throws
                        // here and skips all five sections, leaving those tables unchanged.
                        JSONObject jSytemReqlst = new JSONObject(builder.toString());

                        JSONArray TickesJson = jSytemReqlst.getJSONArray("objCRMTicketslst");
                        // The template table is cleared only after objCRMTicketslst has been
                        // found, so a response without that key leaves the old templates in place.
                        objsql.DeleteTicketsTamplateTB();

                        for (int i = 0; i < TickesJson.length(); i++) {
                            JSONObject Tickesroot = TickesJson.getJSONObject(i);

                            String ticket_type = Tickesroot.getString("ticket_type");
                            String is_multi_stage = Tickesroot.getString("is_multi_stage");
                            String Sr = Tickesroot.getString("Sr");
                            String strcDt = Tickesroot.getString("strcDt");

                            String TotalStage = Tickesroot.getString("TotalStage");
                            String IsProjectCompulsory = Tickesroot.getString("IsProjectCompulsory");
                            String isRemarksComp = Tickesroot.getString("isRemarksComp");
                            String isSkipRemarks = Tickesroot.getString("isSkipRemarks");

                            String isDeadline = Tickesroot.getString("isDeadline");
                            String isGeoTag = Tickesroot.getString("isGeoTag");


                            // Each template row is stored, then GetTasksCrmForm below fetches its
                            // form with ActiveStage "0", one blocking request per template on this
                            // worker thread. Errors inside that call are caught there, so the loop
                            // moves on, but a missing key in any template ends the whole sync
                            // after the earlier templates and their forms are saved.
                            objsql.InsertTamplateTB(ticket_type,is_multi_stage,Sr,strcDt,TotalStage,IsProjectCompulsory,isRemarksComp,isSkipRemarks,isDeadline,isGeoTag);

                            // Get Task Crm Form Fields TimeLine View

                            GetTasksCrmForm(Userid,Tokenkey,"0",Tickesroot.getString("Sr"));

                        }



                        /// Get Tickets type Stage

                        JSONArray TicketTypeStagelst = jSytemReqlst.getJSONArray("objticketstagelst");

                        // Stages, dispositions and projects are inserted without their tables
                        // being cleared first in this class.
                        for (int i = 0; i < TicketTypeStagelst.length(); i++) {
                            JSONObject TicketTypeStagelstroot = TicketTypeStagelst.getJSONObject(i);

                            String Sr = TicketTypeStagelstroot.getString("Sr");
                            String ticketSr = TicketTypeStagelstroot.getString("ticketSr");
                            String stage_desc = TicketTypeStagelstroot.getString("stage_desc");
                            String sequence = TicketTypeStagelstroot.getString("sequence");


                            /////// insert data

                            objsql.InsertTicketTypeStagesTB(Sr,ticketSr,stage_desc,sequence);

                        }
                        ///// Get DispositionObjects

                        JSONArray objdispositionlst = jSytemReqlst.getJSONArray("objdispositionlst");

                        for (int i = 0; i < objdispositionlst.length(); i++) {
                            JSONObject objdispositionlstroot = objdispositionlst.getJSONObject(i);

                            String Sr = objdispositionlstroot.getString("Sr");
                            String DispositionSR = objdispositionlstroot.getString("DispositionSR");
                            String Disposition_Items = objdispositionlstroot.getString("Disposition_Items");
                            String stageSr = objdispositionlstroot.getString("stageSr");

                            String tiketSr = objdispositionlstroot.getString("tiketSr");

                            /////// insert data

                            objsql.InsertDispositionsTB(Sr,DispositionSR,Disposition_Items,stageSr,tiketSr);

                        }

                        ///// Get All Projects

                        JSONArray objprojectlstmain = jSytemReqlst.getJSONArray("objprojectlst");

                        for (int i = 0; i < objprojectlstmain.length(); i++) {
                            JSONObject objprojectlstroot = objprojectlstmain.getJSONObject(i);

                            String Sr = objprojectlstroot.getString("Sr");
                            String ProjectName = objprojectlstroot.getString("ProjectName");

                            /////// insert data

                            objsql.InsertProjectTB(Sr,ProjectName);
                        }

                        ///////// objgeotaglst Get

                        JSONArray objgeotaglst = jSytemReqlst.getJSONArray("objgeotaglst");
                        // As with templates, the geo-tag table is cleared only after objgeotaglst
                        // has been read; each option is stored with an empty third value.
                        objsql.DeleteGeoTagOptionTB();

                        for (int i = 0; i < objgeotaglst.length(); i++) {
                            JSONObject objnonbusinesslstroot = objgeotaglst.getJSONObject(i);

                            String TicketTypeSr = objnonbusinesslstroot.getString("TicketTypeSr");
                            String Option = objnonbusinesslstroot.getString("Option");

                            /////// insert data

                            objsql.InsertGeoTagOptionTB(TicketTypeSr,Option,"");
                        }


                        // Reached only when all five arrays were read and stored, so a partial
                        // sync never moves the last-sync time.
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date now = new Date();
                        String strDate = sdfDate.format(now);
                        objsql.updatTicketlastsync(strDate);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Checktimelineerror","Checktimelineerror: " + e.toString());
        } finally {


            // Sent on every path, including offline and failure, with fixed result values.
            Intent intent = new Intent();
            intent.putExtra("Type", "TicketsTamp");
            intent.putExtra("Resultsts", "1");
            intent.putExtra("ResultType", "1");
            intent.setAction("SynchCrmform");
            sendBroadcast(intent);

        }
    }



    /**
     * Fetches the form fields for one ticket template and replaces that template's stored fields.
     * It posts baseTokenKey, TicketNo, userID and ActiveStage, and on an OK body other than "99"
     * it deletes the existing rows for TicketNo before parsing, so a body that is not a JSON array
     * leaves that template with no rows. Every exception is caught and logged here, so callers
     * never see a failure.
     */
    public   void GetTasksCrmForm(String Userid,String baseTokenKey,String ActiveStage,String TicketNo) {

        try {

            URL urlToRequest = new URL(CommonMethods.BaseUrl + "GetTasksCrmFormDataOncreate");

            String data = "baseTokenKey=" + URLEncoder.encode(baseTokenKey, "UTF-8");
            data += "&TicketNo=" + URLEncoder.encode(TicketNo, "UTF-8");
            data += "&userID=" + URLEncoder.encode(Userid, "UTF-8");
            data += "&ActiveStage=" + URLEncoder.encode(ActiveStage, "UTF-8");


            HttpsURLConnection conn;
            conn = (HttpsURLConnection) urlToRequest.openConnection();
            conn.setDoOutput(true);

             conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode(data.getBytes().length);

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            PrintWriter out = new PrintWriter(conn.getOutputStream());

            out.print(data);
            out.close();

            Log.d("CheckcrmUrl","CheckcrmUrl");

            BufferedInputStream objbufferedinputstream = new BufferedInputStream(conn.getInputStream());
            BufferedReader objbf = new BufferedReader(new InputStreamReader(objbufferedinputstream));
            String line;
            int HttpResult = ((HttpURLConnection) conn).getResponseCode();

            if (HttpResult == HttpURLConnection.HTTP_OK) {
                StringBuilder builder = new StringBuilder();
                while ((line = objbf.readLine()) != null) {
                    builder.append(line);
                }

                if (!builder.toString().equals("99")) {
                    try {

                        objsql.DeleteTicketFarmTemplateData(TicketNo);

                        JSONArray jArray = new JSONArray(builder.toString());


                        // A missing key in one element stops the loop, keeping the rows inserted
                        // before it.
                        for (int i = 0; i < jArray.length(); i++) {


                            JSONObject object = jArray.getJSONObject(i);
                            String Stage_Label = object.getString("Stage_Label");
                            String InputValue = object.getString("InputValue");
                            String Sequence = object.getString("Sequence");
                            String StageLabelSr = object.getString("StageLabelSr");
                            String LastStage = object.getString("LastStage");
                            String TicketMasterSr = object.getString("TicketMasterSr");
                            String RowActiveStage = object.getString("ActiveStage");
                            String LSR = object.getString("LSR");
                            String labelValue = object.getString("labelValue");
                            String label_type = object.getString("label_type");
                            String isCompulsory = object.getString("isCompulsory");
                            // Rows are keyed by the TicketNo argument rather than the row's own
                            // TicketMasterSr, and the row's ActiveStage value is stored apart from
                            // the ActiveStage request parameter; the trailing 1 is the same for
                            // every row.
                            objsql.insOnCreateCRMTaskCRMFormTBSync(Stage_Label,InputValue,Sequence,StageLabelSr,TicketNo,LastStage,TicketMasterSr,RowActiveStage,LSR,labelValue,label_type,isCompulsory,1);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Checktimelineerror","Checktimelineerror: " + e.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Checktimelineerror","Checktimelineerror: " + e.toString());
        }
    }

}
