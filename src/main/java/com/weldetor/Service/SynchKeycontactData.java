/*
 * Fetches key contacts for the user id stored in AsSqlLite from the server's Viewkeycontacts
 * endpoint and stores them, with any alternate numbers or emails, in the local SQLite database.
 * onHandleIntent reads the user id and device token, posts them with an optional search text as a
 * form body when a network is active, and hands a successful response body to GetDataCountTask.
 * That task parses the JSON array off the service thread through the shared objsql field and then
 * broadcasts the "Keycontact" action. A body of "99" skips parsing and sends the same broadcast at
 * once. Offline, non-OK or failed requests send no broadcast.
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
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchKeycontactData extends IntentService {
    /**
     * Replaced on every intent, so the initial value is never sent: onHandleIntent overwrites it
     * before building the request.
     */
    String SearchText = "0";
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    /**
     * Assigned at the start of each onHandleIntent and read later by GetDataCountTask on its
     * background thread, so it must be set before the task is executed.
     */
    AsSqlLite objsql;

    public SynchKeycontactData() {
        super(SynchKeycontactData.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent arg0) {
        StringBuilder builder = new StringBuilder();
        objsql = new AsSqlLite(getApplicationContext());

        try {

            SearchText = arg0.getStringExtra("SearchText");
            // getStringExtra yields null when the caller sent no SearchText; replacing it with an
            // empty string keeps URLEncoder.encode from being handed null and sends an empty
            // searchtext field.
            if(SearchText == null)
            {
                SearchText = "";
            }
            String UserId = objsql.getuserId();

            String Tokenkey = objsql.getdeviceId();

            boolean isInternetPresent = false;
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            // The request goes ahead only on an active network that is connected or connecting;
            // otherwise the method ends with neither a request nor a broadcast.
            isInternetPresent = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isInternetPresent) {

                URL urlToRequest = new URL(CommonMethods.BaseUrl + "Viewkeycontacts");

                String data = "UserId=" + URLEncoder.encode(UserId, "UTF-8");
                data += "&TokenKey=" + URLEncoder.encode(Tokenkey, "UTF-8");
                data += "&searchtext=" + URLEncoder.encode(SearchText, "UTF-8");

                HttpsURLConnection conn;
                conn = (HttpsURLConnection) urlToRequest.openConnection();
                conn.setDoOutput(true);

                 conn.setRequestMethod("POST");

                // The body is URL-encoded and therefore ASCII, so its byte count equals its
                // character count; for example "UserId=7&TokenKey=x&searchtext=" is 31 bytes. The
                // declared length must match what is written or the connection fails.
                conn.setFixedLengthStreamingMode(data.getBytes().length);

                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                PrintWriter out = new PrintWriter(conn.getOutputStream());

                out.print(data);
                Log.d("checkinguserdata","checkinguserdata");


                // Closing flushes the PrintWriter's buffer and completes the fixed-length body;
                // the response cannot be read until all declared bytes are sent.
                out.close();
                // For error status codes HttpURLConnection throws here, before getResponseCode is
                // reached, so those responses land in the catch.
                BufferedInputStream objbufferedinputstream = new BufferedInputStream(conn.getInputStream());
                BufferedReader objbf = new BufferedReader(new InputStreamReader(objbufferedinputstream));
                String line;
                int HttpResult = ((HttpURLConnection) conn).getResponseCode();

                if (HttpResult == HttpURLConnection.HTTP_OK) {
                    builder = new StringBuilder();
                    // Lines are joined without separators, which does not affect the JSON parsed
                    // later because line breaks between tokens are only whitespace.
                    while ((line = objbf.readLine()) != null) {
                        builder.append(line);
                    }

                    // Only a body of exactly "99" skips the task. Any other body, including an
                    // empty one, goes to the task; an empty string fails JSON parsing there, but
                    // the broadcast is still sent.
                    if (!builder.toString().equals("99")) {

                        // Parsing and inserting run on an AsyncTask, so onHandleIntent returns
                        // before the rows are stored; the broadcast is sent from onPostExecute
                        // once the insert finishes.
                        GetDataCountTask getDataCountTask = new GetDataCountTask();
                        getDataCountTask.execute(builder.toString());


                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("Type", "Keycontact");
                        intent.setAction("Keycontact");
                        sendBroadcast(intent);


                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the raw response text as its single parameter and always returns null; the Long result
     * only marks completion for onPostExecute.
     */
    private class GetDataCountTask extends AsyncTask<String, String, Long> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... para) {
            try {
                String jsonobject = para[0].toString();

                JSONArray jSytemReqlst = new JSONArray(jsonobject);
                // Each array element is one contact. A missing key in any contact throws in
                // getString and the outer catch ends the loop, so contacts already inserted stay
                // and the rest are skipped. No table is cleared here before inserting.
                for (int i = 0; i < jSytemReqlst.length(); i++) {

                    JSONObject jSytemReq = jSytemReqlst.getJSONObject(i);

                    String Sr = jSytemReq.getString("Sr");
                    String Name = jSytemReq.getString("Name");
                    String EmailID = jSytemReq.getString("EmailID");
                    String Mobile = jSytemReq.getString("Mobile");
                    String CountryCode = jSytemReq.getString("CountryCode");
                    String categoryName = jSytemReq.getString("categoryName");
                    String Designation = jSytemReq.getString("designationName");

                    // Failures while reading alternates are caught separately, so a contact whose
                    // objAltlst is missing or malformed is still inserted below.
                    try {

                        String objAltlst = jSytemReq.getString("objAltlst");



                        // Strings of 10 characters or fewer are not parsed; for example an empty
                        // array "[]" has length 2 and is skipped.
                        if(objAltlst.length() > 10)
                        {



                            JSONArray jSytemReqlst1 = new JSONArray(objAltlst);
                            for (int j = 0; j < jSytemReqlst1.length(); j++) {

                                JSONObject jSytemReq1 = jSytemReqlst1.getJSONObject(j);

                                String asr = jSytemReq1.getString("sr");
                                String asrCustomerSR = jSytemReq1.getString("customerSr");
                                String aMobOrEmail = jSytemReq1.getString("MobOrEmail");
                                String afType = jSytemReq1.getString("fType");
                                String aCountryCode = jSytemReq1.getString("CountryCode");

                                // Alternates are inserted before their parent contact row, and
                                // each row carries the customerSr taken from its own JSON rather
                                // than the contact's Sr.
                                objsql.InsertAlterNateNumberorEmailTB(asr,asrCustomerSR,aMobOrEmail,afType,aCountryCode);
                            }


                        }



                    }
                    catch (Exception ex)
                    {

                    }





                    objsql.InsertKeyContactTB(Sr,Name,EmailID,Mobile,CountryCode,categoryName,Designation);

                }
            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            // Runs on the main thread after doInBackground whether parsing succeeded, stopped
            // partway or failed, so receivers of "Keycontact" cannot tell these cases apart.
            Intent intent = new Intent();
            intent.putExtra("Type", "Keycontact");
            intent.setAction("Keycontact");
            sendBroadcast(intent);
        }
    }



}
