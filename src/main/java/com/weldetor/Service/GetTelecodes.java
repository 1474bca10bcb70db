/*
 * Refreshes the local telecode list from the server. It posts the user id and device token and, on
 * a usable reply, replaces every stored telecode with the received rows and records the sync time.
 * Whether it succeeds, is offline or fails inside the try, it ends by broadcasting SynchCrmform
 * with Type Telecodes, the same action GetNewCrmTasksAll sends with Type CRMTasks.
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

import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTelecodes extends IntentService {

    NetworkInfo activeNetwork;
    ConnectivityManager cm;

    public GetTelecodes() {
        super(GetTelecodes.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The ids are read before the try, so a database failure here escapes without the closing
        // broadcast.
        AsSqlLite objsql = new AsSqlLite(getApplicationContext());
        String UserId = objsql.GetuserId();
        String DeviceId = objsql.getdeviceId();

        Log.d("CheckTelecode", "CheckTelecode:service ");

        try {
            cm = (ConnectivityManager) this.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = (activeNetwork != null && activeNetwork
                    .isConnectedOrConnecting());

            // There is a single request with no retry. When offline, the service only sends the
            // closing broadcast.
            if (isConnected == true) {

                String url = CommonMethods.BaseUrl + "getTeleCodeReminder";

                URL object = new URL(url);

                String urlParameters = "UserID="
                        + URLEncoder.encode(UserId, "UTF-8");

                urlParameters += "&tokenkey="
                        + URLEncoder.encode(DeviceId, "UTF-8");

                // The token key is kept out of the log
                Log.d("CheckTelecode", "CheckTelecode: " + url);

                HttpsURLConnection conn = (HttpsURLConnection) object
                        .openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setFixedLengthStreamingMode(urlParameters.getBytes().length);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");

                PrintWriter out = new PrintWriter(conn.getOutputStream());
                out.print(urlParameters);
                out.close();

                // getResponseCode returns error statuses without throwing, so any non-200 reply is
                // skipped and the stored telecodes are left as they are.
                if (conn.getResponseCode() == 200) {

                    StringBuilder sb = new StringBuilder();
                    Scanner sc = new Scanner(conn.getInputStream());
                    while (sc.hasNextLine()) {
                        sb.append(sc.nextLine());
                    }
                    // Bodies of 10 characters or fewer are ignored, so an empty array [] keeps the
                    // existing telecodes. A longer body must be a JSON array, or the parse throws
                    // into the catch.
                    if (sb.toString().length() > 10) {
                        String RecordData = sb.toString();
                        JSONArray customer_data = new JSONArray(RecordData);
                        JSONObject customer_details = null;
                        // The table is cleared only when rows have arrived. A row missing any key
                        // throws mid-loop, which leaves the table holding only the rows before it
                        // and the sync time unchanged.
                        if (customer_data.length() > 0) {
                            objsql.Removetelecodes();
                        }
                        for (int i = 0; i < customer_data.length(); i++) {
                            customer_details = customer_data.getJSONObject(i);

                            String TeleCodeName = customer_details.getString("TeleCodeName");
                            String OrderBy = customer_details.getString("OrderBy");
                            String DeptId = customer_details.getString("DeptId");
                            String For = customer_details.getString("For");
                            String teledepartmentId = customer_details.getString("teledepartmentId");
                            String assignToID = customer_details.getString("assignToID");
                            String rmdday = customer_details.getString("rmdday");
                            String rmdHour = customer_details.getString("rmdHour");
                            String rmdMinute = customer_details.getString("rmdMinute");
                            String rmdmonth = customer_details.getString("rmdmonth");
                            String isNotEditAutoFill = customer_details.getString("isNotEditAutoFill");
                            objsql.Inserttelecodes(OrderBy, TeleCodeName, DeptId, For, teledepartmentId, assignToID, rmdday, rmdHour, rmdMinute, rmdmonth, isNotEditAutoFill);
                        }

                        // The sync time is recorded, in yyyy-MM-dd HH:mm:ss form, only after every
                        // row has been inserted.
                        SimpleDateFormat DateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        String DateToStr = DateFormat.format(new Date());
                        objsql.Updatesynctelecodes(DateToStr);

                    }
                }
            }
        } catch (Exception ex)
        {
            Log.d("CheckTelecode", "CheckTelecode:error " + ex.toString());
        }finally {
            Intent i = new Intent();
            i.setAction("SynchCrmform");
            i.putExtra("Type","Telecodes");
            sendBroadcast(i);

        }
    }

}
