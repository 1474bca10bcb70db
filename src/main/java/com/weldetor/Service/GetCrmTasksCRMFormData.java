/*
 * Downloads CRM form field values for a comma-separated list of ticket numbers given in the intent
 * and stores them locally. It POSTs the user id, the ticket list and the device token, expects a
 * JSON array of form-field rows, and inserts a row through AsSqlLite only when
 * CheckCrmFormUploadStatusForm returns true for that row's ticket. Failures are caught and
 * discarded, and the service sends no broadcast and starts no other service.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As an IntentService it handles requests one at a time on a worker thread.
 */
public class GetCrmTasksCRMFormData extends IntentService {
    public GetCrmTasksCRMFormData() {
        super(GetCrmTasksCRMFormData.class.getName());
    }

    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    com.weldetor.Utility.CommonMethods objCm = new com.weldetor.Utility.CommonMethods();


    @Override
    protected void onHandleIntent(Intent intent) {
        final StringBuilder sbBUStatus = new StringBuilder();
        final AsSqlLite objAslite = new AsSqlLite(getApplicationContext());
        try {
            try {
                // When there is no CrmTicketNos extra, nothing is requested.
                final String CrmTickeno = intent.getStringExtra("CrmTicketNos");
                if (CrmTickeno != null) {
                    String userId = objAslite.getuserId();
                    String LsrLu = objAslite.getdeviceId();

                    cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnectedOrConnecting();

                    // When offline the run ends here, and the code does not try again.
                    if (isConnected) {
                        URL url = new URL(CommonMethods.BaseUrl + "GetTasksCrmFormDataSync");

                        String data = "userID" + "=" + URLEncoder.encode(userId, "UTF-8");
                        // The whole ticket list is sent as one encoded value with its commas
                        // included; for example 101,102 becomes 101%2C102.
                        data += "&" + "TicketNo" + "=" + URLEncoder.encode(CrmTickeno, "UTF-8");

                        // Logged before the token key is appended so it stays out of the log
                        Log.d("CheckDataUrl", "CheckDataUrl: " + data);
                        data += "&" + "TokenKey" + "=" + URLEncoder.encode(LsrLu, "UTF-8");

                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        // The body is URL-encoded ASCII, so its byte count equals the number of
                        // characters written.
                        conn.setFixedLengthStreamingMode(data.getBytes().length);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        PrintWriter out = new PrintWriter(conn.getOutputStream());
                        out.print(data);
                        out.close();

                        InputStream in = new BufferedInputStream(conn.getInputStream());
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        int statusCode = conn.getResponseCode();
                        // Only an HTTP 200 body is read, and its lines are joined into one string
                        // without line breaks.
                        if (statusCode == HttpsURLConnection.HTTP_OK) {
                            String line;
                            while ((line = br.readLine()) != null) {
                                sbBUStatus.append(line);
                            }
                            // A body of exactly 99 is not parsed.
                            if (!sbBUStatus.toString().equals("99")) {

                                String[] separated = CrmTickeno.split(",");
                                JSONArray msgarray = new JSONArray(sbBUStatus.toString());
                                // There is no catch for each row, so a missing key in one row ends
                                // the loop, and the rows inserted before it stay in the database.
                                for (int i = 0; i < msgarray.length(); i++) {

                                    JSONObject objjason = msgarray.getJSONObject(i);
                                    String StageLabel = objjason.getString("Stage_Label");
                                    String InputValue = objjason.getString("InputValue");
                                    String Sequence = objjason.getString("Sequence");
                                    String StageLabelSr = objjason.getString("StageLabelSr");
                                    String TicketNo = objjason.getString("TicketNo");
                                    String LastStage = objjason.getString("LastStage");
                                    String TicketMasterSr = objjason.getString("TicketMasterSr");
                                    String ActiveStage = objjason.getString("ActiveStage");
                                    String LSR = objjason.getString("LSR");
                                    String labelValue = objjason.getString("labelValue");
                                    String labelType = objjason.getString("label_type");
                                    String IsCompulsory = objjason.getString("isCompulsory");


                                    // The check runs for every row, including rows that share a
                                    // ticket number.
                                    if (objAslite.CheckCrmFormUploadStatusForm(TicketNo)) {
                                        // Each row is stored with the fixed value 1 and an empty
                                        // string as its last two arguments.
                                        objAslite.insCRMTaskCRMFormTBSync(StageLabel, InputValue, Sequence, StageLabelSr, TicketNo, LastStage, TicketMasterSr, ActiveStage, LSR, labelValue, labelType, IsCompulsory, 1, "");
                                    }


                                }


                            }
                        }


                    }
                }

            } catch (Exception e) {

            }

        } catch (Exception e) {

        }
    }


}
