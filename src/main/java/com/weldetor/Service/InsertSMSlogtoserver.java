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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

/**
 * IntentService that posts each SMS log row to InsertSmsLogs and clears sent rows when the server
 * accepts one.
 */
public class InsertSMSlogtoserver extends IntentService {
    private static final String TAG = "DownloadService";
    int fcount = 0;
    NetworkInfo activeNetwork;
    ConnectivityManager cm;


    CommonMethods objcm = new CommonMethods();

    public InsertSMSlogtoserver() {
        super(InsertSMSlogtoserver.class.getName());

    }

    @Override
    protected void onHandleIntent(Intent arg0) {


        AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        String TokenKey, UserId;
        // The user id and token are read outside the try, so an exception here is not caught by
        // the handler below.
        UserId = objSql.GetuserId();
        TokenKey = objSql.getdeviceId();
        try {
            URL url;
            String mobile, SmsText, type, DispId, cdt = "", telecode = "", feedback = "", Phonebookname, DpId;

            // Rows are read and posted here without any connectivity check.
            Cursor insertserver = objSql.getuploadingserverSMS();
            if (insertserver.moveToFirst()) {
                do {


                    if (insertserver.getString(0) != null && insertserver.getString(0) != "") {
                        mobile = insertserver.getString(0);
                    } else {
                        mobile = "";
                    }
                    Phonebookname = objSql.getcontactRemderName(objcm.mobiletrim(mobile));
                    if (insertserver.getString(2) != null && insertserver.getString(2) != "") {
                        SmsText = insertserver.getString(2);
                        // The SMS text reaches the server altered: "&" becomes "and", and
                        // backticks and tildes become spaces.
                        SmsText = SmsText.replace("&", "and");
                        SmsText = SmsText.replace("`", " ");
                        SmsText = SmsText.replace("~", " ");

                    } else {
                        SmsText = "";
                    }
                    if (insertserver.getString(3) != null && insertserver.getString(3) != "") {
                        type = insertserver.getString(3);
                    } else {
                        type = "";
                    }
                    if (insertserver.getString(4) != null && insertserver.getString(4) != "") {
                        DispId = insertserver.getString(4);
                    } else {
                        DispId = "";
                    }
                    if (insertserver.getString(5) != null && insertserver.getString(5) != "") {
                        cdt = insertserver.getString(5);
                    } else {
                        cdt = "";
                    }
                    if (insertserver.getString(7) != null && insertserver.getString(7) != "") {
                        telecode = insertserver.getString(7);
                    } else {
                        telecode = "";
                    }
                    if (insertserver.getString(8) != null && insertserver.getString(8) != "") {
                        feedback = insertserver.getString(8);
                    } else {
                        feedback = "";
                    }
                    if (insertserver.getString(9) != null && insertserver.getString(9) != "") {
                        DpId = insertserver.getString(9);
                    } else {
                        DpId = "";
                    }
                    // All whitespace is stripped only after the name lookup above, which used its
                    // own trimmed form of the number.
                    mobile = mobile.replace(" ", "").trim();
                    mobile = mobile.replaceAll("\\s+", "");

                    url = new URL(CommonMethods.BaseUrl + "InsertSmsLogs");
                    String data;
                    data = "userid=" + URLEncoder.encode(UserId, "UTF-8");
                    data += "&tokenkey=" + URLEncoder.encode(TokenKey, "UTF-8");
                    data += "&mobileno=" + URLEncoder.encode(mobile, "UTF-8");
                    data += "&callid=" + URLEncoder.encode(DispId, "UTF-8");
                    data += "&cdt=" + URLEncoder.encode(cdt, "UTF-8");
                    data += "&type=" + URLEncoder.encode(type, "UTF-8");
                    data += "&smsText=" + URLEncoder.encode(SmsText, "UTF-8");
                    data += "&name=" + URLEncoder.encode(Phonebookname, "UTF-8");
                    data += "&telecode=" + URLEncoder.encode(telecode, "UTF-8");
                    data += "&Feedback=" + URLEncoder.encode(feedback, "UTF-8");
                    data += "&DpId=" + URLEncoder.encode(DpId, "UTF-8");
                    Log.d("CheckupdateUrl", "CheckupdateUrl SMS url "
                            + data.replace("&tokenkey=" + URLEncoder.encode(TokenKey, "UTF-8"), "&tokenkey=***"));
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setFixedLengthStreamingMode(data.getBytes().length);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    PrintWriter writer = new PrintWriter(conn.getOutputStream());
                    writer.print(data);
                    writer.close();
                    // A non-success status makes getInputStream throw, which ends the loop and
                    // leaves the later rows unsent.
                    InputStream in = new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    if (conn.getResponseCode() == 200) {

                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        Log.d("Checkinguserdata", "Checkinguserdata SMS Response " + sb.toString());


                        // Only a body of exactly "0" counts as accepted.
                        if (sb.toString().equals("0")) {

                            // The row is marked by DispId before sent rows are removed. Swapping
                            // these two steps would remove rows before they are marked.
                            objSql.Updatelistid(DispId);
                            objSql.removesentlogsdataNew();
                            // The last-upload time has minute precision and uses the device's
                            // default time zone.
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date = new Date();
                            objSql.UpdateLastlogsupload(dt.format(date));
                        }
                    }

                } while (insertserver.moveToNext());
            }
        } catch (Exception s) {

        }

    }
}
