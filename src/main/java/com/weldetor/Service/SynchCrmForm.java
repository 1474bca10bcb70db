/*
 * Downloads the CRM form list and each form's field definitions into the local database.
 * onHandleIntent posts the stored user and device IDs to getFormData. A reply other than "99" is
 * parsed as a JSON array, the stored forms are deleted and each form is inserted, and for each one
 * GetcrmFieldData makes a second request to getFormCustomValue and saves that raw reply. The
 * last-sync time is written only after every form has been processed. GetcrmFieldData reads the
 * objsql field that onHandleIntent sets, and a "SynchCrmform" broadcast follows in every outcome.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchCrmForm extends IntentService {
	ConnectivityManager cm;
	NetworkInfo activeNetwork;
	AsSqlLite objsql;

	public SynchCrmForm() {
		super(SynchCrmForm.class.getName());

	}

	protected void onHandleIntent(Intent paramIntent) {
		StringBuilder response = new StringBuilder();
		objsql = new AsSqlLite(getApplicationContext());
		try {
			String Errormsg  = "";
			String userid = objsql.getuserId();
			String token =objsql.getdeviceId();
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null	&& activeNetwork.isConnectedOrConnecting();
			if (isConnected == true) {

				Errormsg = CommonMethods.BaseUrl+ "getFormData";
				URL sendurl = new URL(Errormsg);
				String data = "userid=" + URLEncoder.encode(userid, "UTF-8");
				data += "&" + "tokenkey" + "="	+ URLEncoder.encode(token, "UTF-8");

				HttpsURLConnection sendurlc = (HttpsURLConnection) sendurl
						.openConnection();
				sendurlc.setDoOutput(true);
				sendurlc.setRequestMethod("POST");
				sendurlc.setFixedLengthStreamingMode(data.getBytes().length);
				sendurlc.setRequestProperty("Content-Type",	"application/x-www-form-urlencoded");
				PrintWriter out = new PrintWriter(sendurlc.getOutputStream());
				out.print(data);
				out.close();
				Log.d("CheckcrmUrl","CheckcrmUrl: "+ Errormsg);
				// The input stream is opened before the status is read, and for error statuses
				// (400 and up) getInputStream throws, so those replies end in the empty catch
				// rather than at the HTTP_OK test.
				InputStream in = new BufferedInputStream(	sendurlc.getInputStream());
				BufferedReader reader = new BufferedReader(	new InputStreamReader(in));
				int rescode = sendurlc.getResponseCode();
				if (rescode == HttpURLConnection.HTTP_OK) {
					response = new StringBuilder();	
					String line;
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					// Lines are joined without separators, so "99" is recognised only as the whole
					// body. That reply is treated as having no forms and leaves the stored data
					// and the sync time untouched.
					if(!response.toString().equals("99")){
						
						JSONArray jarray=new JSONArray(response.toString());
							// The delete runs only once the whole reply has parsed as an array,
							// but before any insert. If a later record lacks a key, getString
							// throws, so only the forms before it are inserted and no new sync
							// time is written.
							objsql.DeleteCRMForm();
						for(int i=0;i<jarray.length();i++)
						{
							JSONObject json=jarray.getJSONObject(i);
							String dataFormTitle=json.getString("dataFormTitle");
							String sTrcDt=json.getString("sTrcDt");
							String formID=json.getString("formID");
							String fieldCount=json.getString("fieldCount");
							String geolocationMob=json.getString("geolocationMob");
							String isMobileverfyMob=json.getString("isMobileverfyMob");
							String signatureMob=json.getString("signatureMob");
							
							objsql.InsertCRMForm(dataFormTitle, sTrcDt, formID, fieldCount, geolocationMob, isMobileverfyMob, signatureMob);
						    // Runs synchronously on this worker thread, so N forms mean N more
						    // requests in sequence. Its own failures are swallowed inside it, and
						    // the loop goes on.
						    GetcrmFieldData(formID);
						}
						
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String currentDateandTime = sdf
								.format(new Date());
						objsql.updatCrmlastsync(currentDateandTime);
					}
				}
			} 
		} catch (Exception localException) {		
		} finally {
			
			// Sent from finally, so listeners get "Resultsts" and "ResultType" of "1" whether the
			// sync succeeded, failed or was skipped offline.
			Intent BReceiverIntent = new Intent();
			BReceiverIntent.putExtra("Type", "CRMform");
			BReceiverIntent.putExtra("Resultsts", "1");
			BReceiverIntent.putExtra("ResultType", "1");
			BReceiverIntent.setAction("SynchCrmform");
			sendBroadcast(BReceiverIntent);
		}
	}
	
	
	/**
	 * Fetches one form's field definitions using the same credentials plus the form ID. Any
	 * failure, including objsql not yet being set, ends silently without storing anything.
	 */
	public void GetcrmFieldData(String FormId){
		
		try {
			String Errormsg = "";
			String userid = objsql.getuserId();
			String token = objsql
					.getdeviceId();
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null
					&& activeNetwork.isConnectedOrConnecting();
			if (isConnected == true) {

				Errormsg = CommonMethods.BaseUrl
						+ "getFormCustomValue";
				URL sendurl = new URL(Errormsg);
				String data = "userid=" + URLEncoder.encode(userid, "UTF-8");
				data += "&" + "tokenkey" + "="
						+ URLEncoder.encode(token, "UTF-8");
				data += "&" + "FormID" + "="
						+ URLEncoder.encode(FormId, "UTF-8");
				HttpsURLConnection sendurlc = (HttpsURLConnection) sendurl
						.openConnection();
				sendurlc.setDoOutput(true);
				sendurlc.setRequestMethod("POST");
				sendurlc.setFixedLengthStreamingMode(data.getBytes().length);
				sendurlc.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				PrintWriter out = new PrintWriter(sendurlc.getOutputStream());
				out.print(data);
				out.close();

				InputStream in = new BufferedInputStream(
						sendurlc.getInputStream());
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				int rescode = sendurlc.getResponseCode();
				if (rescode == HttpURLConnection.HTTP_OK) {
					StringBuilder response = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}

					if (!response.toString().equals("99")) {
						
						try {
							JSONArray jarray = new JSONArray(response.toString());

							// An empty array "[]" is not stored, so earlier field data for this
							// form stays in place.
							if ((jarray != null) & (jarray.length() > 0)) {
								// Stores the complete reply text rather than the parsed records.
								objsql.insOfflineCrmFormFieldTB(FormId,response.toString());
							}

						} catch (Exception ex) {

						}
					}
				}
			}
		} catch (Exception localException) {
		}
	}

}
