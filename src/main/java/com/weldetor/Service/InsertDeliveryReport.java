/*
 * Collects every row from the local delivery report table into a JSON array of CallId/Status
 * pairs. It posts the array in a single form-encoded request. Only a reply of exactly "0" or "1"
 * deletes the rows. Any other reply or any exception leaves them for the next run.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

/**
 * Sends every pending delivery report in one POST, then deletes the sent local rows when the reply
 * is accepted.
 */
public class InsertDeliveryReport extends IntentService {

	private static final String TAG = "DownloadService";
	ConnectivityManager cm;
	NetworkInfo activeNetwork;

	CommonMethods objcm = new CommonMethods();

	int fcount=0;//variable for count

	public InsertDeliveryReport()
	{
		super(InsertDeliveryReport.class.getName());
	}


	@Override
	protected void onHandleIntent(Intent intent) {

		//DATABASE OBJECT 
		AsSqlLite dba=new AsSqlLite(getApplicationContext());

		//getting user id and token key
		String UserId=dba.GetuserId();
		// Both values are sent with the batch as userid and tokenkey.
		String TokenKey=dba.getdeviceId();

		try 
		{
			Cursor crsAlog=dba.GetDeliveryReport();
			if(crsAlog!=null)
			{
				if(crsAlog.moveToFirst())
				{

					JSONArray obj=new JSONArray();

					String CallId;
					String Status;

					do
					{

						CallId="";
						Status="";

						// A null column leaves the value as "".
						if(crsAlog.getString(0)!=null && crsAlog.getString(0)!="")
							CallId=crsAlog.getString(0);
						if(crsAlog.getString(1)!=null && crsAlog.getString(1)!="")
							Status=crsAlog.getString(1);

						JSONObject objJon=new JSONObject();
						// Each row becomes one object such as {"CallId":"12","Status":"2"}.
						objJon.put("CallId",CallId);
						objJon.put("Status",Status);

						obj.put(objJon);


					}while(crsAlog.moveToNext());

					// The whole batch travels as JSON text inside the single DeliveryValue form
					// field.
					String DeliveryValue=obj.toString();

					URL url = new URL(CommonMethods.BaseUrl+"updateDeliveryReportnew");
					String data  = "userid=" + URLEncoder.encode(UserId, "UTF-8");
					data += "&tokenkey=" + URLEncoder.encode(TokenKey, "UTF-8");
					data += "&DeliveryValue=" + URLEncoder.encode(DeliveryValue, "UTF-8");
					HttpsURLConnection urlConnection = (HttpsURLConnection)url.openConnection();	
					urlConnection.setDoOutput(true);
					urlConnection.setRequestMethod("POST");
					urlConnection.setFixedLengthStreamingMode(data.getBytes().length);
					urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
					out.print(data);
					out.close();
					BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
					BufferedReader bf = new BufferedReader(new InputStreamReader(in));
					int status=urlConnection.getResponseCode();
					if(status==HttpURLConnection.HTTP_OK){
						StringBuilder sb = new StringBuilder();
						String line="";
						while ((line = bf.readLine()) != null) {
							sb.append(line);
						}
						// Any other reply keeps every row, so the full batch is sent again next
						// time.
						if(sb.toString().equals("0") || sb.toString().equals("1"))
						{
							// Every row in the batch is deleted after a successful send.
							if(crsAlog.moveToFirst())
							{
								do
								{
								//empty values fall back to those of the last row read
								if(crsAlog.getString(0)!=null && crsAlog.getString(0)!="")
									CallId=crsAlog.getString(0);
								if(crsAlog.getString(1)!=null && crsAlog.getString(1)!="")
									Status=crsAlog.getString(1);
                                
								// A row is deleted by matching both CallId and Status.
								dba.DeleteDelivery(CallId, Status);
								}while(crsAlog.moveToNext());
							}
						}
					}
				}
			}
		} 
		catch (Exception ex) 
		{
		}

	}



}
