/*
 * Refreshes the locally stored milk chillers, villages and farmers from the SyncFarmerData
 * endpoint. onHandleIntent posts the stored user and device IDs and, when the reply is not "99",
 * hands the body to GetDataCountTask. That task parses a JSON object holding three arrays and
 * writes them inside one database transaction before stamping the farmer sync time. The task reads
 * the objsql and SyncType fields set by onHandleIntent. The "SynchCrmform" broadcast with Type
 * "CustomMaster" is sent only from the task's onPostExecute, so no broadcast follows when offline,
 * when the reply is "99", or when the request fails.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchFarmerData extends IntentService {
	ConnectivityManager cm;
	NetworkInfo activeNetwork;
	AsSqlLite objsql;
	/**
	 * Read by the task when it runs on its own thread, so it holds the value from the most
	 * recently handled intent.
	 */
	String SyncType = "0";

	public SynchFarmerData() {
		super(SynchFarmerData.class.getName());

	}

	protected void onHandleIntent(Intent paramIntent) {

		StringBuilder response = new StringBuilder();
		objsql = new AsSqlLite(getApplicationContext());
		try {
			// A missing extra becomes "0", which means a full sync. Only "1" (case ignored) keeps
			// the existing data and skips the village list.
			SyncType = paramIntent.getStringExtra("SyncType");
			if (SyncType == null)
				SyncType = "0";
			Log.d("Checkinguserdata", "Checkinguserdata");
			String userid = objsql.getuserId();
			String token = objsql.getdeviceId();
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null
					&& activeNetwork.isConnectedOrConnecting();
			if (isConnected == true) {

				URL sendurl = new URL(CommonMethods.BaseUrl
						+ "SyncFarmerData");
				String data = "UserId=" + URLEncoder.encode(userid, "UTF-8");
				data += "&" + "TokenKey" + "="
						+ URLEncoder.encode(token, "UTF-8");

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

						// Parsing runs in an AsyncTask that uses the objsql field, so the task can
						// still be running after the service has stopped.
						new GetDataCountTask().execute(response.toString());

					}
				}
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Parses and stores the reply off the main thread; its Long result is always null and unused.
	 */
	private class GetDataCountTask extends AsyncTask<String, String, Long> {
		protected void onPreExecute() {

			super.onPreExecute();
		}

		protected Long doInBackground(String... aurl) {
			// The delete and the inserts run in one transaction, so a reply that fails part way
			// leaves the old data as it was.
			SQLiteDatabase db = objsql.getWritableDatabase();
			db.beginTransaction();
			try {

				String result = aurl[0].toString();
				JSONObject jsonObject = new JSONObject(result);

				// All three arrays must be present. A missing key throws here, before anything is
				// deleted, so the transaction ends with no changes.
				JSONArray objmilkchillerlst = jsonObject
						.getJSONArray("objmilkchillerlst");
				JSONArray objvillagelst = jsonObject
						.getJSONArray("objvillagelst");
				JSONArray objfarmerlst = jsonObject
						.getJSONArray("objfarmerlst");

				// With SyncType "1" the old rows stay, the chiller and farmer records below are
				// added to them, and villages are not reloaded. Any other value clears everything
				// first.
				if (!SyncType.equalsIgnoreCase("1")) {
					objsql.DeleteAllFarmerData();
				}
				for (int i = 0; i < objmilkchillerlst.length(); i++) {
					JSONObject json = objmilkchillerlst.getJSONObject(i);
					String SR = json.getString("SR");
					String CENTERNAME = json.getString("CENTERNAME");
					objsql.insMILKCHILLERTB(SR, CENTERNAME);
				}

				if (!SyncType.equalsIgnoreCase("1")) {
					for (int i = 0; i < objvillagelst.length(); i++) {
						JSONObject json = objvillagelst.getJSONObject(i);

						String SR = json.getString("SR");
						String VILLAGENAME = json.getString("VILLAGENAME");
						String VillageCode = json.getString("VillageCode");
						String MILKCHILLERID = json
								.getString("MILKCHILLERID");
						String RMID = json.getString("RMID");
						String DRID = json.getString("DRID");

						objsql.insVILLAGETB(SR, VILLAGENAME,
								VillageCode, MILKCHILLERID, RMID, DRID);
					}
				}

				for (int i = 0; i < objfarmerlst.length(); i++) {
					JSONObject json = objfarmerlst.getJSONObject(i);

					String USERID = json.getString("USERID");
					String MOBILE = json.getString("MOBILE");
					String VILLAGEID = json.getString("VILLAGEID");
					String NAME = json.getString("NAME");

					String CountryCode = json.getString("CountryCode");

					objsql.insFarmerLoginTb(USERID, MOBILE,
							VILLAGEID, NAME,CountryCode);
				}

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String currentDateandTime = sdf.format(new Date());
				// Reached only if every record was inserted; on any JSON error the sync time stays
				// unchanged and the transaction is rolled back.
				objsql.UpdatesyncFarmer(currentDateandTime);
				// Without this mark, endTransaction in the finally block rolls the transaction
				// back instead of committing it.
				db.setTransactionSuccessful();

			} catch (Exception ex) {

			} finally {
				db.endTransaction();
			}
			return null;
		}

		protected void onPostExecute(Long result) {

			super.onPostExecute(result);

			// Runs on the main thread after doInBackground, even when the transaction was rolled
			// back, because that method swallows its exceptions.
			Intent BReceiverIntent = new Intent();
			BReceiverIntent.putExtra("Type", "CustomMaster");
			BReceiverIntent.setAction("SynchCrmform");
			sendBroadcast(BReceiverIntent);

		}

	}
}
