/*
 * Fetches the user's CRM tasks from the server, stores them locally and reports the outcome by
 * broadcast. onHandleIntent posts the user ID, the device token and the totalRows and searchTxt
 * extras, then parses the JSON array reply. Each row is written to the task table, except a
 * CountTask row, which updates the task count instead. The finally block always broadcasts action
 * taskupdate, limited to this package, with Result and with the caller's type extra returned as
 * resulttype.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCRMtasks extends IntentService {

    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    int fcount = 0;

    public GetCRMtasks() {
        super(GetCRMtasks.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        final AsSqlLite objSql = new AsSqlLite(this.getApplicationContext());
        String strUserID = objSql.getuserId();
        // Result codes: '0' for no network or a non-200 success status, '99' for a server reply of
        // 99 or for any exception, and otherwise the raw JSON text.
        String result = "0";
        String pno = intent.getStringExtra("totalRows");
        String id = intent.getStringExtra("searchTxt");
        String tokenKey = objSql.getdeviceId();
        String Cfroms = intent.getStringExtra("type");
        try {
            cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);


            activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isConnected) {
                URL url = new URL(CommonMethods.BaseUrl + "getCrmtasks");
                // URLEncoder.encode throws on a null string, so a missing totalRows or searchTxt
                // extra, or a null user ID or token, ends in the catch with result 99.
                String helpData = "userID=" + URLEncoder.encode(strUserID, "UTF-8");
                helpData += "&tokenKey=" + URLEncoder.encode(tokenKey, "UTF-8");
                helpData += "&totalRows=" + URLEncoder.encode(pno, "UTF-8");
                helpData += "&searchTxt=" + URLEncoder.encode(id, "UTF-8");

                HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setFixedLengthStreamingMode(helpData.getBytes().length);


                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                PrintWriter out = new PrintWriter(con.getOutputStream());
                out.print(helpData);
                out.close();

                // This first call sends the request and waits for the status; getInputStream below
                // throws for error statuses, which also gives 99.
                con.getResponseCode();


                BufferedInputStream in = new BufferedInputStream(con.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                if (con.getResponseCode() == 200) {
                    StringBuilder json = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }

                    if (json.toString().equals("99")) {
                        result = "99";
                    } else {

                        // result holds the raw text before parsing; if the reply is not a valid
                        // JSON array, the constructor throws and the catch replaces result with
                        // 99.
                        result = json.toString();

                        JSONArray jr1 = new JSONArray(json.toString());
                        for (int i = 0; i < jr1.length(); i++) {
                            // Each row has its own try, so a row missing a key is skipped while
                            // the remaining rows are still stored.
                            try {

                                JSONObject row1 = jr1.getJSONObject(i);
                                String formID = row1.getString("formID");
                                // A CountTask row passes the literal 'CountTask' to
                                // UpdateTaskcount; every other row needs all the keys read below.
                                if (formID.equals("CountTask")) {

                                    objSql.UpdateTaskcount(formID);
                                } else {
                                    String formName = row1.getString("dataFormTitle");
                                    String fname = row1.getString("name");
                                    String recordID = row1.getString("sr");
                                    // The value named imgUrl comes from the TaskcDt key and
                                    // recordID comes from sr, while bfile is always empty.
                                    String imgUrl = row1.getString("TaskcDt");
                                    String bfile = "";
                                    String Taskstatus = row1.getString("Taskstatus");
                                    String cByName = row1.getString("cByName");
                                    String EstimateRevenue = row1.getString("EstimateRevenue");
                                    objSql.insCrmTaskTB(recordID, formName, fname, imgUrl, bfile, Taskstatus, cByName,EstimateRevenue);
                                }
                            } catch (Exception e) {
                                // a bad row is skipped
                            }
                        }

                    }

                }


            } else {
                result = "0";
            }

        } catch (Exception ex) {
            result = "99";
        } finally {
            Intent intresult = new Intent();
            intresult.putExtra("Result", result);
            intresult.putExtra("resulttype", Cfroms);
            intresult.setAction("taskupdate");
            intresult.setPackage(getPackageName());
            sendBroadcast(intresult);
        }
    }
}
