/*
 * Fetches CRM form records for the logged-in user from the server and stores them in the local
 * SQLite database through AsSqlLite. Each run reads the user id and device token from the
 * database, POSTs them as a form-encoded body and reads the whole reply as one JSON array. An
 * array entry either deletes a local form or is written into the offline form table and the
 * scheduled-call table, after which its upload status is updated and its EntrySr is collected. In
 * the finally block the collected ids are handed to UpdateGetStatus, and a Getcrm broadcast is
 * sent whether or not the fetch worked.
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
 * As an IntentService it handles each start request on a worker thread, one at a time, and stops
 * itself when no requests remain.
 */
public class GetCrmForm extends IntentService {
    public GetCrmForm() {
        super(GetCrmForm.class.getName());
    }

    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    /**
     * Used only in the finally block, to check whether UpdateGetStatus is already running.
     */
    com.weldetor.Utility.CommonMethods objCm = new com.weldetor.Utility.CommonMethods();


    @Override
    protected void onHandleIntent(Intent intent) {
        final StringBuilder sbBUStatus = new StringBuilder();
        final AsSqlLite mydb = new AsSqlLite(getApplicationContext());
        // Comma-joined EntrySr values of stored records, declared outside the try so the finally
        // block can pass them on even when a failure stops the loop part-way.
        String Updatevalues = "";

        try {
            Log.d("CheckCrmForm", "CheckCrmForm");
            String userId = mydb.getuserId();
            String LsrLu = mydb.getdeviceId();

            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            // With no active network the request is skipped, but the finally block still runs and
            // sends the broadcast.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isConnected) {
                URL url = new URL(CommonMethods.BaseUrl + "GetcrmFormDetailsNew");

                String data = "UserId" + "=" + URLEncoder.encode(userId, "UTF-8");
                data += "&" + "Tokenkey" + "=" + URLEncoder.encode(LsrLu, "UTF-8");


                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // The body holds only URL-encoded ASCII, so its byte length equals the number of
                // characters PrintWriter writes and the fixed length matches.
                conn.setFixedLengthStreamingMode(data.getBytes().length);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                PrintWriter out = new PrintWriter(conn.getOutputStream());
                out.print(data);
                // Closing the writer flushes and ends the request body before the reply is read.
                out.close();

                InputStream in = new BufferedInputStream(conn.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(in));

                int statusCode = conn.getResponseCode();
                // Only a 200 reply is parsed, and its lines are joined without separators into one
                // string.
                if (statusCode == 200) {

                    String line;
                    while ((line = br.readLine()) != null) {
                        sbBUStatus.append(line);
                    }
                    // A body of exactly 99 is not parsed, and nothing is stored.
                    if (!sbBUStatus.toString().equals("99")) {

                    try {

                        // A body that is not a JSON array throws here and is logged as error1, so
                        // Updatevalues stays empty.
                        JSONArray msgarray2 = new JSONArray(sbBUStatus.toString());

                        if (msgarray2.length() > 0) {
                            Updatevalues = "";
                            for (int i = 0; i < msgarray2.length(); i++) {
                                // Each entry has its own try, so a missing key or a bad value
                                // skips only that entry and the loop goes on.
                                try {

                                    JSONObject objjasoncallplan = msgarray2.getJSONObject(i);
                                    String AutodialingID_get = objjasoncallplan.getString("FormID");
                                    String AutodialingStatus_get = objjasoncallplan.getString("CRMForlTitle");
                                    // A "DELETECRMFORM" entry removes the form named by its title
                                    if (AutodialingID_get.equals("DELETECRMFORM")){
                                        mydb.Deltecrmform(AutodialingStatus_get);
                                    }else {
                                        // getString throws when any of these keys is absent, so a
                                        // non-delete entry needs every field before anything is
                                        // written.
                                        String CustomerId_get = objjasoncallplan.getString("EntrySr");
                                        String LastCallDate_get = objjasoncallplan.getString("rmdEmail");
                                        String CustomerName_get = objjasoncallplan.getString("rmdName");
                                        String CustomerMobileNo_get = objjasoncallplan.getString("rmdMobile");
                                        String CampaignId_get = objjasoncallplan.getString("cByID");
                                        String ScheduleCallDate_get = objjasoncallplan.getString("assignToID");
                                        String ScheduleTime_get = objjasoncallplan.getString("MobDt");
                                        String Customer360ID_get = objjasoncallplan.getString("objMobLst");
                                        String CustomerCompanyName_get = objjasoncallplan.getString("Lati");
                                        String ReScheduleDate_get = objjasoncallplan.getString("Longti");
                                        String LastStage_get = objjasoncallplan.getString("Accuracy");
                                        String Remarks_get = objjasoncallplan.getString("rmdRemarks");

                                        String followuptelecode = objjasoncallplan.getString("assignTotelecode");
                                        String CallCode_get = objjasoncallplan.getString("rmdid");
                                        String CallStatusCode_get = objjasoncallplan.getString("rmdsts");
                                        String followupdepartmentId = objjasoncallplan.getString("assignTodepatmentId");
                                        String Schedulests = objjasoncallplan.getString("rmdtype");


                                        String Callfollowupdt_get = objjasoncallplan.getString("MobrmdDt");
                                        String DeliveryStatus_get = objjasoncallplan.getString("DeliveryStatus");
                                        String Pincode = objjasoncallplan.getString("Pincode");
                                        String Locality = objjasoncallplan.getString("Locality");
                                        String Address = objjasoncallplan.getString("Address");
                                        String City = objjasoncallplan.getString("City");
                                        String State = objjasoncallplan.getString("State");
                                        String Country = objjasoncallplan.getString("Country");
                                        String isMobileVerify = objjasoncallplan.getString("isMobileVerify");
                                        String companyName = objjasoncallplan.getString("companyName");
                                        String CountryCode = objjasoncallplan.getString("CountryCode");

                                        // The literal text null is treated as status 0 so that the
                                        // parseInt below succeeds.
                                        if (DeliveryStatus_get == null || DeliveryStatus_get.equals("null")) {
                                            DeliveryStatus_get = "0";
                                        }
                                        if (Callfollowupdt_get.equals("null")) {
                                            Callfollowupdt_get = "";
                                        }
                                        // Example: a MobrmdDt of null becomes empty above and is
                                        // then replaced by the MobDt value, which becomes the
                                        // follow-up time of the scheduled call.
                                        Callfollowupdt_get = Callfollowupdt_get.equals("") ? ScheduleTime_get : Callfollowupdt_get;
                                        // An rmdsts of 2 is stored locally as 0, and other codes
                                        // pass through unchanged.
                                        if (CallStatusCode_get.equals("2")) {
                                            CallStatusCode_get = "0";
                                        }
                                        // A delivery report with status 2 is recorded for EntrySr
                                        // when the record is assigned to the current user and its
                                        // delivery status is neither 2 nor 3; for example status 0
                                        // gets a report and status 3 does not.
                                        if (ScheduleCallDate_get.equals(mydb.getuserId()) && !DeliveryStatus_get.equals("3") && !DeliveryStatus_get.equals("2")) {
                                            mydb.InsertDeliveryReport(CustomerId_get, "2");
                                        }


                                        // The arguments are positional, so their order must match
                                        // the method's parameters: EntrySr comes first, then
                                        // FormID and the title, and rmdEmail after Accuracy.
                                        mydb.insOfflineCrmFormTBServerAddress(CustomerId_get, AutodialingID_get, AutodialingStatus_get, CustomerName_get, CustomerMobileNo_get, CampaignId_get, ScheduleCallDate_get, ScheduleTime_get, Customer360ID_get, CustomerCompanyName_get, ReScheduleDate_get,
                                                LastStage_get, LastCallDate_get, Pincode, Locality, Address, City, State, Country, isMobileVerify, companyName, CountryCode);

                                        // The mobile number, cByID and rmdid are each passed twice
                                        // and 1 is a fixed argument, and the follow-up time is the
                                        // fallback value worked out above.
                                        mydb.insertshedulingCallTBFromserver(CustomerName_get, CustomerMobileNo_get, Callfollowupdt_get, ScheduleTime_get, Remarks_get, followuptelecode, CallCode_get, CallStatusCode_get, CustomerMobileNo_get, CampaignId_get, ScheduleCallDate_get, followupdepartmentId, CampaignId_get, "1", Schedulests, CallCode_get, CustomerId_get);


                                        // A non-numeric delivery status throws here, after the
                                        // rows above are inserted, so for that entry neither the
                                        // upload status nor the id list is updated.
                                        int datavalue = Integer.parseInt(DeliveryStatus_get);
                                        mydb.UpdatUploadStatus(datavalue, CustomerId_get);
                                        // Builds the list without a leading comma; for example ids
                                        // 12 and then 15 give 12,15.
                                        if (Updatevalues.equals("")) {
                                            Updatevalues = CustomerId_get;
                                        } else {
                                            Updatevalues = Updatevalues + "," + CustomerId_get;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("CheckCalluploadings", "CheckCalluploadings:error " + e.toString());
                                }

                            }

                        }
                    } catch (Exception e) {
                        Log.d("CheckCalluploadings", "CheckCalluploadings:error1 " + e.toString());
                    }
                    }
                }
            }

        } catch (Exception e) {
        } finally {


            // If isMyServiceRunninglogs reports UpdateGetStatus as running, the collected ids are
            // not passed on in this run.
            if (!objCm.isMyServiceRunninglogs(UpdateGetStatus.class, getApplicationContext())) {
                // More than two characters are needed: a lone id 12 is not passed on, while 123 or
                // 12,15 starts the sync.
                if (Updatevalues.length() > 2) {
                    Intent GetOtherlogs = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), UpdateGetStatus.class);
                    GetOtherlogs.putExtra("Updatevaluesr", Updatevalues);
                    startService(GetOtherlogs);
                }
            }

            // Sent at the end of every run, including offline runs and failed requests, with the
            // same Resultsts value of 1.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Resultsts", "1");
            resultIntent.setAction("Getcrm");
            sendBroadcast(resultIntent);
        }
    }
}
