/*
 * Asks the server's sendOTP endpoint to send a verification code again for the user ID stored in
 * the local database, then tells listeners it has finished. The request is made only when the
 * device reports an active or connecting network, and its result is never examined. The
 * "Verificationcallotp" broadcast goes out afterwards in every case, including when the device is
 * offline or when any step throws.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class Resendverificationcode extends IntentService {
	ConnectivityManager cm;
	NetworkInfo activeNetwork;
	int fcount = 0;
	

	public Resendverificationcode() {
		super(Resendverificationcode.class.getName());

	}

	protected void onHandleIntent(Intent paramIntent) {
		AsSqlLite objsql = new AsSqlLite(getApplicationContext());
	
		try {

			String reSend=paramIntent.getStringExtra("reSend");
			cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			 activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
			if (isConnected == true){

				URL sendurl = new URL(CommonMethods.BaseUrl+ "sendOTP");
				String data = "userID=" + URLEncoder.encode(objsql.getuserId(), "UTF-8");
				
				
				 // A missing "reSend" extra makes encode throw a NullPointerException, which the
				 // empty catch swallows, so only the broadcast happens.
				 data += "&" + "reSend" + "=" + URLEncoder.encode(reSend, "UTF-8");
				HttpsURLConnection sendurlc = (HttpsURLConnection) sendurl.openConnection();
				sendurlc.setDoOutput(true);
				sendurlc.setRequestMethod("POST");
				sendurlc.setFixedLengthStreamingMode(data.getBytes().length);
				sendurlc.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				PrintWriter out = new PrintWriter(sendurlc.getOutputStream());
				out.print(data);
				out.close();
				// Reading the status code makes the connection complete the POST; the value itself
				// is discarded.
				sendurlc.getResponseCode();
				}
			
		} catch (Exception localException) {
		} finally {
	
			Intent BReceiverIntent = new Intent();
			BReceiverIntent.setAction("Verificationcallotp");
			sendBroadcast(BReceiverIntent);
		}
	}
	
}
