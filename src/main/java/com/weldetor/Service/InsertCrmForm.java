/*
 * Uploads locally saved CRM form rows to the server when a network is available. Each row's retry
 * count is raised and stored first. The row is then posted over HttpsURLConnection to one of three
 * endpoints, chosen by the form type in column 6. A numeric reply other than "99" marks the row
 * uploaded, resets its count and broadcasts "SynchCrmform". A single try wraps the whole loop, so
 * an exception leaves the remaining rows for a later run. The finally block then starts the
 * GetCrmForm and CrmFormImagesuploading services if they are not running. A private Volley GET
 * also pulls form details from the server into the local tables.
 */
package com.weldetor.Service;

import com.weldetor.ApiClient.ServerUrl;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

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
 * IntentService is deprecated on newer Android APIs, and this annotation hides those warnings.
 */
@SuppressWarnings("deprecation")
public class InsertCrmForm extends IntentService {
	NetworkInfo activeNetwork;
	ConnectivityManager cm;

	CommonMethods objcm = new CommonMethods();
	/**
	 * Set at the start of each onHandleIntent call; GetcrmForms reads it, so it must not run
	 * before an intent has been handled.
	 */
	AsSqlLite objSql;

	public InsertCrmForm()
	{
		// The name given to IntentService names its single worker thread, which handles queued
		// intents one at a time.
		super(InsertCrmForm.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("UpdatImgPar","UpdatImgPar Service");
		objSql = new AsSqlLite(getApplicationContext());
		try{
			// These two values are sent as UserID and TokenKey with every upload below.
			String userId=objSql.getuserId();
			String deviceId=objSql.getdeviceId();

			cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetwork = cm.getActiveNetworkInfo();	
			// A network that is still connecting also counts, so a request may start before
			// traffic flows; its failure then lands in the catch.
			boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

			if(isConnected)
			{
				//Get all crm forms not yet uploaded to server
				Cursor crsr = objSql.getCrmFormForuploadserver();
				// A null or empty cursor goes straight to the finally block.
				if(crsr!=null && crsr.moveToFirst())
				{
					// These are declared outside the loop and reset at the start of each row, so a
					// row with a null column sends "".
					String fvalues="";
					String Lati="";
					String Longti="";
					String Accuracy="";
					String obsDt="";
					String Pincode="";
					String Locality="";
					String Address="";
					String City="";
					String State="";
					String Country="";
					String Email="";
					String CompanyName="";
					do
					{
						Lati=Longti=Accuracy=obsDt=Pincode=Locality=Address=City=State=Country=Email=CompanyName="";
						// If column 6 is null the type stays "0", which falls to the
						// saveFormValueN branch.
						String formType="0";

						if(crsr.getString(6)!=null)
							formType=crsr.getString(6);

						// Column 0 is the form id sent to the server as FormID; column 1 is the
						// local row key used for counts and status updates.
						String formid=crsr.getString(0);
						String ID=crsr.getString(1);
						fvalues=crsr.getString(2);
						if(crsr.getString(3)!=null)
							Lati=crsr.getString(3);
						if(crsr.getString(4)!=null)
							Longti=crsr.getString(4);
						if(crsr.getString(5)!=null)
							Accuracy=crsr.getString(5);
						if(crsr.getString(7)!=null)
							obsDt=crsr.getString(7);
						if(crsr.getString(8)!=null)
							Pincode=crsr.getString(8);
						if(crsr.getString(9)!=null)
							Locality=crsr.getString(9);
						if(crsr.getString(10)!=null)
							Address=crsr.getString(10);
						if(crsr.getString(11)!=null)
							City=crsr.getString(11);
						if(crsr.getString(12)!=null)
							State=crsr.getString(12);
						if(crsr.getString(13)!=null)
							Country=crsr.getString(13);
						if(crsr.getString(14)!=null)
							CompanyName=crsr.getString(14);
						if(crsr.getString(15)!=null)
							Email=crsr.getString(15);

						int trycount=0;
						// Column 16 holds the number of attempts so far; for example, a stored 2
						// becomes 3 here.
						if(crsr.getString(16)!=null)
							trycount=Integer.parseInt(crsr.getString(16));

						trycount++;

						//Upload only forms with values that have been tried fewer than seven times
						if(fvalues.length()>10 && trycount<7)
						{
							// The raised count is saved before the request, so an attempt that
							// throws still counts. A stored 6 becomes 7 and fails the check, so a
							// row gets at most six attempts.
							objSql.UpOfflineCrmFormTBCount(ID, trycount);
							// Type "1" sends only the observation date and the form values.
							if(formType.equals("1"))
							{
								URL url = new URL(ServerUrl.of("https://app-backend.example/MobileApi/UpdateCRMFormValue"));
								String data  = "UserID=" + URLEncoder.encode(userId, "UTF-8");
								data += "&TokenKey=" + URLEncoder.encode(deviceId, "UTF-8"); 
								data += "&d=" + URLEncoder.encode(obsDt, "UTF-8"); 
								data += "&frmVals=" + URLEncoder.encode(fvalues, "UTF-8");
								HttpsURLConnection urlConnection = (HttpsURLConnection)url.openConnection();	
								urlConnection.setDoOutput(true);
								urlConnection.setRequestMethod("POST");
								// The body is URL-encoded and therefore ASCII, so its byte length
								// equals its character count.
								urlConnection.setFixedLengthStreamingMode(data.getBytes().length);
								urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
								PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
								out.print(data);
								out.close();
								// HttpURLConnection throws here for error statuses (4xx/5xx),
								// which ends the loop through the catch below.
								BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
								BufferedReader bf = new BufferedReader(new InputStreamReader(in));
								int status=urlConnection.getResponseCode();
								if(status==HttpURLConnection.HTTP_OK)
								{
									StringBuilder sb = new StringBuilder();
									String line="";
									while ((line = bf.readLine()) != null) {
										sb.append(line);
									}
									// Reply lines are joined with no separator; success means a
									// numeric reply that is not "99".
									if(!sb.toString().equals("99") && CommonMethods.isNumeric(sb.toString()))
									{
										//Upload Status						
										Intent intentsync = new Intent();
										intentsync.putExtra("Type","CRMformUpload");
										intentsync.putExtra("Resultsts","1");
										intentsync.putExtra("ResultType","1");
										intentsync.setAction("SynchCrmform");
										sendBroadcast(intentsync);

										//update status
										objSql.insOfflineCrmFormTB(ID, obsDt);
										objSql.UpdatUploadStatus(1, obsDt);
										// The count goes back to 0 once the upload has been
										// accepted.
										objSql.UpOfflineCrmFormTBCount(ID, 0);
									}
								}

							}
							else
								//Update location of the form
								if(formType.equals("3"))
								{
									URL url = new URL(ServerUrl.of("https://app-backend.example/MobileApi/UpdateCrmformLatitude"));
									String data  = "UserID=" + URLEncoder.encode(userId, "UTF-8");
									data += "&TokenKey=" + URLEncoder.encode(deviceId, "UTF-8");
									data += "&FormID=" + URLEncoder.encode(formid, "UTF-8");
									data += "&Lati=" + URLEncoder.encode(Lati, "UTF-8");
									data += "&Longti=" + URLEncoder.encode(Longti, "UTF-8");
									data += "&Accuracy=" + URLEncoder.encode(Accuracy, "UTF-8");
									data += "&Valuesr=" + URLEncoder.encode(obsDt, "UTF-8");
									data += "&Pincode=" + URLEncoder.encode(Pincode, "UTF-8");
									data += "&Locality=" + URLEncoder.encode(Locality, "UTF-8");
									data += "&Address=" + URLEncoder.encode(Address, "UTF-8");
									data += "&City=" + URLEncoder.encode(City, "UTF-8");
									data += "&State=" + URLEncoder.encode(State, "UTF-8");
									data += "&Country=" + URLEncoder.encode(Country, "UTF-8"); 
									data += "&CompanyName=" + URLEncoder.encode(CompanyName, "UTF-8");
									// The log starts at "&FormID=", so UserID and TokenKey are
									// kept out of it; FormID is always appended, so indexOf finds
									// it.
									Log.d("CheckUserUpdates","CheckUserUpdates: " + data.substring(data.indexOf("&FormID=")));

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
									if(status==HttpURLConnection.HTTP_OK)
									{
										StringBuilder sb = new StringBuilder();
										String line="";
										while ((line = bf.readLine()) != null) {
											sb.append(line);
										}
										if(!sb.toString().equals("99") && CommonMethods.isNumeric(sb.toString()))
										{
											//Upload Status			
											Intent intentsync = new Intent();
											intentsync.putExtra("Type","CRMformUpload");
											intentsync.putExtra("Resultsts","1");
											intentsync.putExtra("ResultType","1");
											intentsync.setAction("SynchCrmform");
											sendBroadcast(intentsync);

											// This branch updates the location record instead of
											// calling insOfflineCrmFormTB.
											objSql.updateOfflineCrmFormTBLati(ID);
											objSql.UpdatUploadStatus(1, obsDt);
											objSql.UpOfflineCrmFormTBCount(ID, 0);
										}
									}
								}
								else
								{
									// Every other type, including the default "0", posts the full
									// form with values and location.
									URL url = new URL(ServerUrl.of("https://app-backend.example/MobileApi/saveFormValueN"));
									String data  = "UserID=" + URLEncoder.encode(userId, "UTF-8");
									data += "&TokenKey=" + URLEncoder.encode(deviceId, "UTF-8");
									data += "&FormID=" + URLEncoder.encode(formid, "UTF-8");
									data += "&FormValues=" + URLEncoder.encode(fvalues, "UTF-8");
									data += "&Lati=" + URLEncoder.encode(Lati, "UTF-8");
									data += "&Longti=" + URLEncoder.encode(Longti, "UTF-8");
									data += "&Accuracy=" + URLEncoder.encode(Accuracy, "UTF-8");
									data += "&Pincode=" + URLEncoder.encode(Pincode, "UTF-8");
									data += "&Locality=" + URLEncoder.encode(Locality, "UTF-8");
									data += "&Address=" + URLEncoder.encode(Address, "UTF-8");
									data += "&City=" + URLEncoder.encode(City, "UTF-8");
									data += "&State=" + URLEncoder.encode(State, "UTF-8");
									data += "&Country=" + URLEncoder.encode(Country, "UTF-8"); 
									data += "&CompanyName=" + URLEncoder.encode(CompanyName, "UTF-8");
									// The Email column value is sent under the CountryCode
									// parameter.
									data += "&CountryCode=" + URLEncoder.encode(Email, "UTF-8");
									// FId carries the local row key alongside the server FormID.
									data += "&FId=" + URLEncoder.encode(ID, "UTF-8");
									Log.d("CheckUserUpdates","CheckUserUpdates: " + data.substring(data.indexOf("&FormID=")));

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
									if(status==HttpURLConnection.HTTP_OK)
									{
										StringBuilder sb = new StringBuilder();
										String line="";
										while ((line = bf.readLine()) != null) {
											sb.append(line);
										}
										if(!sb.toString().equals("99") && CommonMethods.isNumeric(sb.toString()))
										{
											// This branch stores the server's numeric reply
											// against the row, where type "1" stores obsDt.
											objSql.insOfflineCrmFormTB(ID, sb.toString());
											objSql.UpdatUploadStatus(1, obsDt);
											objSql.UpOfflineCrmFormTBCount(ID, 0);

											Intent intentsync = new Intent();
											intentsync.putExtra("Type","CRMformUpload");
											intentsync.putExtra("Resultsts","1");
											intentsync.putExtra("ResultType","1");
											intentsync.setAction("SynchCrmform");
											sendBroadcast(intentsync);
										}
									}
								}

						}
					}while(crsr.moveToNext());	

				}
			}
		}
		catch(Exception e){
			// Rows after the one that threw keep their counts and are retried on the next run.
			Log.d("UpdatImgPar","UpdatImgPar Service error " + e.toString());
		}
		finally
		{
			// The finally block runs whether or not there was a network, so both follow-up
			// services are checked after every intent.
			if(!objcm.isMyServiceRunninglogs(GetCrmForm.class,getApplicationContext()))
			{
				startService(new Intent("android.intent.action.SYNC", null, getApplicationContext(), GetCrmForm.class));
			}
			// the photos of the forms filled go up on their own (CrmFormImagesuploading)
			if(!objcm.isMyServiceRunninglogs(CrmFormImagesuploading.class,getApplicationContext()))
			{
				startService(new Intent("android.intent.action.SYNC", null, getApplicationContext(), CrmFormImagesuploading.class));
			}

		}	

	}

	//get crmforms
	private void GetcrmForms() {
		// If building the query throws, the URL stays "" and the request below is still queued
		// with it.
		String Urllink="";

		try{
			String deviceId=objSql.getdeviceId();
			String data  = "UserId=" + URLEncoder.encode(objSql.GetuserId(), "UTF-8");
			data += "&Tokenkey=" + URLEncoder.encode(deviceId, "UTF-8");
			Urllink=ServerUrl.of("https://app-backend.example/MobileApi/GetcrmFormDetailsNew?")+data;
		}

		catch (Exception e) {

		}

		// Cancelling by the same tag used in addToRequestQueue keeps only one form-details fetch
		// pending.
		Controller.getInstance().cancelPendingRequests("GetcrmFormDetails");	 
		final StringRequest ContDatareq = new StringRequest(Request.Method.GET,Urllink, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				String EntrySr;
				try{
					// The reply must be a JSON array; anything else throws and is dropped silently
					// by the outer catch.
					JSONArray objJsonArray=new JSONArray(response.toString());
					if(objJsonArray.length()>0){
						for(int i=0;i<objJsonArray.length();i++){

							// Each element has its own try, so one bad element is skipped and the
							// rest are still stored.
							try{
								JSONObject objJson=objJsonArray.getJSONObject(i);
								String CRMForlTitle=objJson.getString("CRMForlTitle");
								String FormID=objJson.getString("FormID");
								// "DELETECRMFORM" in FormID is a delete marker, and CRMForlTitle
								// is then passed to Deltecrmform.
								if(FormID.equals("DELETECRMFORM"))
								{
									objSql.Deltecrmform(CRMForlTitle);
								}
								else
								{
									EntrySr=objJson.getString("EntrySr");
									String rmdEmail=objJson.getString("rmdEmail");
									String rmdName=objJson.getString("rmdName");
									String rmdMobile=objJson.getString("rmdMobile");
									String cByID=objJson.getString("cByID");
									String assignToID=objJson.getString("assignToID");
									String MobDt=objJson.getString("MobDt");
									String objMobLst=objJson.getString("objMobLst");
									String Lati=objJson.getString("Lati");
									String Longti=objJson.getString("Longti");
									String Accuracy=objJson.getString("Accuracy");
									String remdsremarks=objJson.getString("rmdRemarks");
									String assignTotelecode=objJson.getString("assignTotelecode");
									String rmindersr=objJson.getString("rmdid");
									String rmdid=objJson.getString("rmdsts");
									String assignTodpetId=objJson.getString("assignTodepatmentId");
									String CallType=objJson.getString("rmdtype");
									String MobrmdDt=objJson.getString("MobrmdDt");
									String DeliveryStatus=objJson.getString("DeliveryStatus");
									// Android's JSONObject.getString returns the text "null" for a
									// JSON null, so it is mapped to "0" here to let parseInt below
									// succeed.
									if(DeliveryStatus==null||DeliveryStatus.equals("null"))
									{
										DeliveryStatus="0";
									}
									// A missing reminder date, whether "null" or empty, falls back
									// to MobDt.
									if(MobrmdDt.equals("null"))
										MobrmdDt="";
									if(MobrmdDt.equals(""))
										MobrmdDt = MobDt;
									// Reminder status "2" is stored locally as "0".
									if(rmdid.equals("2"))
										rmdid="0";
									// For a form assigned to this user whose status is not "2" or
									// "3", a delivery report with status "2" is queued locally.
									if(assignToID.equals(objSql.getuserId()) && !DeliveryStatus.equals("3") && !DeliveryStatus.equals("2"))
									{
										objSql.InsertDeliveryReport(EntrySr,"2");
									}
									objSql.insOfflineCrmFormTBServer(EntrySr, FormID, CRMForlTitle, rmdName, rmdMobile, cByID, assignToID,MobDt,objMobLst, Lati, Longti, Accuracy,rmdEmail);
									objSql.insertshedulingCallTBFromserver(rmdName, rmdMobile, MobrmdDt, MobDt, remdsremarks, assignTotelecode, rmindersr, rmdid, rmdMobile, cByID, assignToID, assignTodpetId, cByID, "1", CallType, rmindersr,EntrySr);
									// A non-numeric status throws here after both inserts have
									// run, and the per-element catch swallows it.
									objSql.UpdatUploadStatus(Integer.parseInt(DeliveryStatus),EntrySr);
								}
							}
							catch(Exception e){

							}
						}


					}
				}
				catch(Exception ex){

				}
			}
		}, new Response.ErrorListener() {

			// Failures are ignored; apart from the retry policy, nothing is retried until this
			// method is called again.
			@Override
			public void onErrorResponse(VolleyError error) {


			}
		});
		/*Set the retry policy*/
		ContDatareq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
		/* Add your Requests to the request queue to process the requests */
		Controller.getInstance().addToRequestQueue(ContDatareq,"GetcrmFormDetails");
	}

}
