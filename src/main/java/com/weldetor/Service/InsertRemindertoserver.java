package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import javax.net.ssl.HttpsURLConnection;

/**
 * IntentService that posts each pending reminder row to InsertReminderNew, one request per row,
 * and broadcasts each time the server accepts one.
 */
public class InsertRemindertoserver extends IntentService {
    NetworkInfo activeNetwork;
    ConnectivityManager cm;

    CommonMethods objcm = new CommonMethods();

    public InsertRemindertoserver() {
        super(InsertRemindertoserver.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent arg0) {
        Log.d("Checkingrmder", "Checkingrmder: service InsertRemindertoserver ");
       AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        try {
            String UserId = objSql.getuserId();
            String TokenKey = objSql.getdeviceId();

            URL url;
            BufferedReader reader;
            PrintWriter writer;
            cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            // With no active or connecting network, nothing is read or sent.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

                // Fields are read by column position, and column 7 is never read. Reordering the
                // query's columns changes what every field below carries.
                Cursor reminerdata = objSql.getPendingreminder();
                if (reminerdata != null) {
                    if (reminerdata.moveToFirst()) {
                        do {
                            String Name, Scheduledate, mobiledate, telecode, remarks, remid, cby, allocateto,
                                    mobile, logid, Dispid, checkuploadingserver, valueSr;
                            if (reminerdata.getString(1) != null) {
                                mobile = reminerdata.getString(1);
                            } else {
                                mobile = "";
                            }
                            // The contact name is looked up by the trimmed mobile number. An empty
                            // mobile still goes through the lookup.
                            Name = objSql.getcontactRemderName(objcm.mobiletrim(mobile));
                            if (reminerdata.getString(2) != null) {
                                Scheduledate = reminerdata.getString(2);
                            } else {
                                Scheduledate = "";
                            }
                            if (reminerdata.getString(3) != null) {
                                mobiledate = reminerdata.getString(3);
                            } else {
                                mobiledate = "";
                            }
                            if (reminerdata.getString(4) != null) {
                                telecode = reminerdata.getString(4);
                            } else {
                                telecode = "";
                            }
                            if (reminerdata.getString(5) != null) {
                                remarks = reminerdata.getString(5);
                            } else {
                                remarks = "";
                            }
                            if (reminerdata.getString(6) != null) {
                                remid = reminerdata.getString(6);
                            } else {
                                remid = "";
                            }
                            if (reminerdata.getString(8) != null) {
                                checkuploadingserver = reminerdata.getString(8);
                            } else {
                                checkuploadingserver = "";
                            }
                            if (reminerdata.getString(9) != null) {
                                cby = reminerdata.getString(9);
                            } else {
                                cby = "";
                            }
                            if (reminerdata.getString(10) != null) {
                                allocateto = reminerdata.getString(10);
                            } else {
                                allocateto = "";
                            }
                            if (reminerdata.getString(11) != null) {
                                logid = reminerdata.getString(11);
                            } else {
                                logid = "";
                            }
                            if (reminerdata.getString(12) != null && reminerdata.getString(12) != "") {
                                Dispid = reminerdata.getString(12);
                            } else {
                                Dispid = "";
                            }

                            String type;

                            if (reminerdata.getString(13) != null) {
                                type = reminerdata.getString(13);
                            } else {
                                // A reminder with no type is sent as type "6".
                                type = "6";
                            }

                            if (reminerdata.getString(14) != null) {
                                valueSr = reminerdata.getString(14);
                            } else {
                                valueSr = "";
                            }
                            // Type "0" is sent to the server as "2"
                            if (type.equals("0")) {
                                type = "2";
                            }
                            // The row is marked with status 1 before the request is made, so the
                            // mark stays even if the request fails or throws.
                            objSql.UpdateReminder(1, remid);
                            url = new URL(CommonMethods.BaseUrl + "InsertReminderNew");
                            String data;
                            // Every value is URL-encoded as UTF-8. Null columns were replaced with
                            // "" above, so no encode call gets null from the cursor.
                            data = "Userid=" + URLEncoder.encode(UserId, "UTF-8");
                            data += "&tokenkey=" + URLEncoder.encode(TokenKey, "UTF-8");
                            data += "&cBy=" + URLEncoder.encode(cby, "UTF-8");
                            data += "&resID=" + URLEncoder.encode(remid, "UTF-8");
                            data += "&Mobile=" + URLEncoder.encode(mobile, "UTF-8");
                            data += "&alloatedTo=" + URLEncoder.encode(allocateto, "UTF-8");
                            data += "&mobDt=" + URLEncoder.encode(mobiledate, "UTF-8");
                            data += "&scheduleDt=" + URLEncoder.encode(Scheduledate, "UTF-8");
                            data += "&Name=" + URLEncoder.encode(Name, "UTF-8");
                            data += "&teleCode=" + URLEncoder.encode(telecode, "UTF-8");
                            data += "&Status=" + URLEncoder.encode(checkuploadingserver, "UTF-8");
                            data += "&remarks=" + URLEncoder.encode(remarks, "UTF-8");
                            data += "&LogsId=" + URLEncoder.encode(logid, "UTF-8");
                            data += "&DpId=" + URLEncoder.encode(Dispid, "UTF-8");
                            data += "&type=" + URLEncoder.encode(type, "UTF-8");
                            data += "&valueSr=" + URLEncoder.encode(valueSr, "UTF-8");
                            // The token is masked in the log by matching its encoded form. This
                            // only works while the body encodes it the same way.
                            Log.d("Checkremindersts", "Checkremindersts: "
                                    + data.replace("&tokenkey=" + URLEncoder.encode(TokenKey, "UTF-8"), "&tokenkey=***"));
                            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                            conn.setDoOutput(true);
                            conn.setRequestMethod("POST");
                            // The body is URL-encoded, so it is pure ASCII and its byte count
                            // equals its character count in the default charset.
                            conn.setFixedLengthStreamingMode(data.getBytes().length);
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            writer = new PrintWriter(conn.getOutputStream());
                            writer.print(data);
                            writer.close();
                            // An error status makes getInputStream throw. That exits the loop
                            // through the catch, and the remaining rows wait for a later run.
                            InputStream in = new BufferedInputStream(conn.getInputStream());
                            reader = new BufferedReader(new InputStreamReader(in));

                            if (conn.getResponseCode() == 200) {

                                StringBuilder sb = new StringBuilder();
                                String line = null;
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line);
                                }
                                Log.d("Checkingrmder", "Checkingrmder: " + sb.toString());
                                // Only a body of exactly "0" counts as accepted. Any other text
                                // leaves the row's local state as set before the request.
                                if (sb.toString().equals("0")) {

                                    // Accepted type "1" reminders are deleted locally. Other types
                                    // are kept, and their upload status is set through valueSr.
                                    if (type.equals("1")) {
                                        objSql.DeleteReminder(remid);
                                    }
                                    objSql.UpdateReminder(1, remid);
                                    objSql.UpdatUploadStatus(1, valueSr);
                                    // One broadcast is sent per accepted reminder, not one per
                                    // run.
                                    Intent objIntent = new Intent();
                                    objIntent.putExtra("Type", "rmdupload");
                                    objIntent.putExtra("Resultsts", "1");
                                    objIntent.putExtra("ResultType", "1");
                                    objIntent.setAction("SynchCrmform");
                                    sendBroadcast(objIntent);

                                }

                            }

                        } while (reminerdata.moveToNext());

                    }
                }
            }


        } catch (Exception s) {

        }
    }


}
