/*
 * Replaces the locally stored team list with the one returned by the server's SynchDepartmentData
 * endpoint and records when that happened. onHandleIntent reads the user id and device token from
 * AsSqlLite and posts them when a network is active. On an OK response other than "99" it clears
 * the team table, inserts one row per array element and saves the current time through
 * Updatesyncagent. The finally block sends the "SynchTeams" and "SynchCrmform" broadcasts on every
 * path, including offline, errors and the "99" case.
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

public class SynchTeam extends IntentService {

    public SynchTeam() {
        super(SynchTeam.class.getName());
    }

    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    @Override
    protected void onHandleIntent(Intent arg0) {
        StringBuilder builder = new StringBuilder();
        Intent intent;
        final AsSqlLite objsql = new AsSqlLite(getApplicationContext());

        try {

            Log.d("Checkinguserdata", "Checkinguserdata");
            String UserId = objsql.getuserId();

            String Tokenkey = objsql.getdeviceId();

            boolean isInternetPresent = false;
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            isInternetPresent = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isInternetPresent) {

                URL urlToRequest = new URL(CommonMethods.BaseUrl + "SynchDepartmentData");


                String data = "userid=" + URLEncoder.encode(UserId, "UTF-8");
                data += "&tokenkey=" + URLEncoder.encode(Tokenkey, "UTF-8");


                HttpsURLConnection conn;
                conn = (HttpsURLConnection) urlToRequest.openConnection();
                conn.setDoOutput(true);


                 conn.setRequestMethod("POST");
                // Matches the byte length of the ASCII, URL-encoded body; closing the writer below
                // flushes those bytes so the response can be read.
                conn.setFixedLengthStreamingMode(data.getBytes().length);

                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                PrintWriter out = new PrintWriter(conn.getOutputStream());

                out.print(data);
                Log.d("checkinguserdata","checkinguserdata");




                out.close();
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

                        // The whole array is parsed before DeleteTeam runs, so a body that is not
                        // a JSON array throws while the old rows are still in place.
                        JSONArray jSytemReqlst = new JSONArray(builder.toString());
                        objsql.DeleteTeam();


                         // A missing key in any element throws mid-loop, leaving the table holding
                         // only the rows inserted so far and skipping the timestamp update.
                         for (int i = 0; i < jSytemReqlst.length(); i++){
                             JSONObject jSytemReq = jSytemReqlst.getJSONObject(i);


                             String teamName = jSytemReq.getString("Name");
                             String Id = jSytemReq.getString("Id");
                             String useid = jSytemReq.getString("userid");
                             String role = jSytemReq.getString("role");


                             objsql.insertTeamTb(Id,teamName, useid,role);

                         }

                        // The timestamp uses device local time with a 24-hour clock and is written
                        // only after every row has been inserted.
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date now = new Date();
                        String strDate = sdfDate.format(now);
                        objsql.Updatesyncagent(strDate);

                    }



                }

            }
        } catch (Exception e) {
            Log.e("SynchTeam", "Team sync failed", e);
        } finally {

            // Both broadcasts carry fixed values, so receivers learn only that the attempt ended,
            // not whether the team table changed.
            intent = new Intent();
            intent.putExtra("Resultsts", "1");
            intent.putExtra("ResultType", "1");
            intent.setAction("SynchTeams");
            sendBroadcast(intent);

            intent = new Intent();
            intent.putExtra("Type", "AllTeam");
            intent.setAction("SynchCrmform");
            sendBroadcast(intent);



        }
    }
}
