/*
 * Requests a fresh verification code by mobile number rather than by stored user ID, posting the
 * number, a fixed base token and the "reSend" flag to the MobileCrmsendOtp endpoint. It checks
 * connectivity first, limits how long connecting may take, and prints the stack trace of any
 * failure. In every outcome it sends the same "Verificationcallotp" broadcast as the other resend
 * service, so a receiver cannot tell the two apart.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldetor.Utility.CommonMethods;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ResendverificationcodeNew extends IntentService {
	ConnectivityManager cm;
	NetworkInfo activeNetwork;
	int fcount = 0;
	

	public ResendverificationcodeNew() {
		super(Resendverificationcode.class.getName());

	}

	protected void onHandleIntent(Intent paramIntent) {
	
	
		try {
			String Errormsg  = "";
			String mobile=paramIntent.getStringExtra("mobile");
			String reSend=paramIntent.getStringExtra("reSend");
			cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			 activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
			if (isConnected == true){
				
				Errormsg = CommonMethods.BaseUrl+ "MobileCrmsendOtp";
				URL sendurl = new URL(Errormsg);
				String data = "Mobile=" + URLEncoder.encode( mobile, "UTF-8");
				 data += "&" + "BaseTokenkey" + "=" + URLEncoder.encode(CommonMethods.BASE_TOKEN_KEY, "UTF-8");
				 data += "&" + "reSend" + "=" + URLEncoder.encode(reSend, "UTF-8");
				HttpURLConnection sendurlc = (HttpURLConnection) sendurl.openConnection();
				sendurlc.setDoOutput(true);
				sendurlc.setRequestMethod("POST");
				// 30000 ms is 30 seconds, and this limits only establishing the connection, not
				// waiting for the response.
				sendurlc.setConnectTimeout(30000); 				
				sendurlc.setFixedLengthStreamingMode(data.getBytes().length);
				sendurlc.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				PrintWriter out = new PrintWriter(sendurlc.getOutputStream());
				out.print(data);
				out.close();
				// The status code is read only to drive the request to completion; the server's
				// reply is ignored.
				sendurlc.getResponseCode();				
				}
			
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
	
			Intent BReceiverIntent = new Intent();
			BReceiverIntent.setAction("Verificationcallotp");
			sendBroadcast(BReceiverIntent);
		}
	}
	
}
