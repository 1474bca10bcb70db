/*
 * Searches the key-company list on the server and adds the matching companies to the local
 * database. onHandleIntent posts the stored user and device IDs with the search text to
 * ViewkeyCompany. A "99" reply triggers the "KeyCompany" broadcast at once, while any other body
 * goes to GetDataCountTask, which inserts each record and then sends the same broadcast. No
 * broadcast is sent when the device is offline, when the status is not OK, or when the request
 * throws.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchKeyCompData extends IntentService {
	ConnectivityManager cm;
	NetworkInfo activeNetwork;
	AsSqlLite objsql;
	/**
	 * Replaced on every handled intent by the "SearchText" extra, or by an empty string when that
	 * extra is missing.
	 */
	String SearchText = "0";

	public SynchKeyCompData() {
		super(SynchKeyCompData.class.getName());

	}

	protected void onHandleIntent(Intent paramIntent) {
		StringBuilder response = new StringBuilder();
		objsql = new AsSqlLite(getApplicationContext());
		try {
			SearchText = paramIntent.getStringExtra("SearchText");
			if (SearchText == null)
				SearchText = "";

			String userid = objsql.getuserId();
			String token = objsql.getdeviceId();
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null
					&& activeNetwork.isConnectedOrConnecting();
			if (isConnected == true) {

				URL sendurl = new URL(CommonMethods.BaseUrl
						+ "ViewkeyCompany");
				String data = "UserId=" + URLEncoder.encode(userid, "UTF-8");
				data += "&" + "TokenKey" + "="
						+ URLEncoder.encode(token, "UTF-8");
				data += "&" + "searchtext" + "="
						+ URLEncoder.encode(SearchText, "UTF-8");

				HttpsURLConnection sendurlc = (HttpsURLConnection) sendurl
						.openConnection();
				sendurlc.setDoOutput(true);
				sendurlc.setRequestMethod("POST");
				sendurlc.setFixedLengthStreamingMode(data.getBytes().length);
				sendurlc.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter out = new PrintWriter(sendurlc.getOutputStream());
				out.print(data);
				Log.d("checkinguserdata", "checkinguserdata: " + userid);
				out.close();
				InputStream in = new BufferedInputStream(
						sendurlc.getInputStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						in));
				int rescode = sendurlc.getResponseCode();
				if (rescode == HttpURLConnection.HTTP_OK) {
					response = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					if (!response.toString().equals("99")) {
						new GetDataCountTask().execute(response.toString());
					} else {
						Intent BReceiverIntent = new Intent();
						BReceiverIntent.putExtra("Type", "KeyCompany");
						BReceiverIntent.setAction("KeyCompany");
						sendBroadcast(BReceiverIntent);

					}
				}
			}
		} catch (Exception localException) {
		}
	}

	private class GetDataCountTask extends AsyncTask<String, String, Long> {
		protected void onPreExecute() {

			super.onPreExecute();
		}

		/**
		 * Inserts run one by one with no enclosing transaction. A record missing a key stops the
		 * loop, and the records inserted before it are kept.
		 */
		protected Long doInBackground(String... aurl) {

			try {

				String result = aurl[0].toString();
				JSONArray jarray = new JSONArray(result);
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject json = jarray.getJSONObject(i);
					// This reply uses the lower-case key "sr".
					String SR = json.getString("sr");
					String CompanyName = json.getString("CompanyName");
					String categoryName = json.getString("categoryName");
					String Location = json.getString("Location");

					// Nothing in this class clears the table before these inserts.
					objsql.InsertKeyCompTB(SR, CompanyName, categoryName,
							Location);

				}

			} catch (Exception ex) {

			}
			return null;
		}

		protected void onPostExecute(Long result) {

			super.onPostExecute(result);

			// Identical to the "99" broadcast and sent even when parsing failed, so receivers
			// cannot tell these outcomes apart.
			Intent BReceiverIntent = new Intent();
			BReceiverIntent.putExtra("Type", "KeyCompany");
			BReceiverIntent.setAction("KeyCompany");
			sendBroadcast(BReceiverIntent);

		}

	}
}
