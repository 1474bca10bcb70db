package com.weldetor.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks the server what the signed-in account's state is now (CheckUserStatus) and keeps it on the
 * device: the account's status, plan expiry and company settings, which HomePageActivity routes
 * by at the next start, and the app's versions ("latest,forced,name" in the "Updatedversion"
 * preferences), which the update checks read. It then broadcasts "UpdateRec" with ResultType
 * "Status" and Resultsts "2" when the token is no longer the account's (signed in on another
 * device), "1" when offline, else "0".
 */
public class Checkuserstatus extends IntentService {

    public Checkuserstatus() {
        super(Checkuserstatus.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String result = "1";
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                AsSqlLite objSql = new AsSqlLite(getApplicationContext());
                String reply = request(objSql.getuserId(), objSql.getdeviceId());
                if (reply.equals("99")) {
                    result = "2";
                } else {
                    store(getApplicationContext(), objSql, new JSONObject(reply));
                    result = "0";
                }
            }
        } catch (Exception ex) {
            result = "1";
        } finally {
            Intent status = new Intent("UpdateRec");
            status.putExtra("ResultType", "Status");
            status.putExtra("Resultsts", result);
            sendBroadcast(status);
        }
    }

    /** The server's reply for that account and token ("99" when the token is not its own). */
    public static String request(String userID, String tokenKey) throws Exception {
        URL url = new URL(CommonMethods.BaseUrl + "CheckUserStatus?userID=" + URLEncoder.encode(userID, "UTF-8")
                + "&tokenKey=" + URLEncoder.encode(tokenKey, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        StringBuilder sb = new StringBuilder();
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
            while (in.hasNextLine()) sb.append(in.nextLine());
        }
        return sb.toString().trim();
    }

    /** Keeps the account's state and the app's versions from a CheckUserStatus reply. */
    public static void store(Context context, AsSqlLite objSql, JSONObject account) throws Exception {
        objSql.UpdateUserAccount(account.getString("userID"), account.getString("Name"), account.getString("EmailID"),
                account.getString("parentID"), account.getString("CompanyName"), account.getInt("status"),
                account.getString("ExpiryDate"), account.getString("LogsSetting"), account.getString("CRMFormSetting"));
        SharedPreferences.Editor pref = context.getSharedPreferences("Updatedversion", Context.MODE_PRIVATE).edit();
        pref.putString("version", account.getString("Version"));
        pref.apply();
    }
}
