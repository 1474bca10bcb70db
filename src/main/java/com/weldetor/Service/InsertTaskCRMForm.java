package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.TasksCRMFormPL;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.CrmFormJsonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * IntentService that uploads pending CRM form data as JSON, one request per ticket and stage, then
 * starts a follow-up fetch for the tickets it tried.
 */
public class InsertTaskCRMForm extends IntentService {
    private static final String TAG = "DownloadService";
    int fcount = 0;
    NetworkInfo activeNetwork;
    ConnectivityManager cm;
    AsSqlLite objSql;
    ArrayList<TasksCRMFormPL> mdata;
    CommonMethods objcm = new CommonMethods();


    public InsertTaskCRMForm() {
        super(InsertTaskCRMForm.class.getName());

    }

    @Override
    protected void onHandleIntent(Intent arg0) {


        URL UpdateFeedback;
        StringBuilder sb;
        String userid, Tokenkey;
        BufferedReader reader1;
        PrintWriter writer1;
        String CrmTicketNo = "";
        try {
            cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                objSql = new AsSqlLite(getApplicationContext());
                userid = objSql.GetuserId();
                Tokenkey = objSql.getdeviceId();

                Cursor mdataphoneimagedata = objSql.getCrmTaskCRMFormsPending();
                if (mdataphoneimagedata != null && mdataphoneimagedata.moveToFirst()) {
                    do {
                        String TicketNO, Stagesr;
                        String checkuploadCount = "0";
                        int Icheckuploadcnt = 0;
                        if (mdataphoneimagedata.getString(0) != null) {
                            TicketNO = mdataphoneimagedata.getString(0);
                        } else {
                            TicketNO = "";
                        }
                        // Tickets already flagged by CheckTicketUploadStatus are skipped entirely.
                        if (!objSql.CheckTicketUploadStatus(TicketNO)) {
                            if (mdataphoneimagedata.getString(1) != null) {
                                Stagesr = mdataphoneimagedata.getString(1);
                            } else {
                                Stagesr = "";
                            }
                            if (mdataphoneimagedata.getString(2) != null) {
                                checkuploadCount = mdataphoneimagedata.getString(2);
                            } else {
                                checkuploadCount = "0";
                            }
                            // Rows without both a ticket number and a stage are skipped.
                            if (TicketNO.length() > 0 && Stagesr.length() > 0) {
                                // A non-numeric stored count is treated as 0.
                                if (objcm.isNumeric(checkuploadCount)) {
                                    Icheckuploadcnt = Integer.parseInt(checkuploadCount);
                                }
                                // Filldata replaces mdata on every call. It must run before the
                                // size check so the check sees this ticket's fields.
                                Filldata(TicketNO, Stagesr);

                                // At most three upload attempts per ticket and stage
                                if (mdata.size() > 0) {
                                    // The count is raised and stored before the request, so failed
                                    // attempts also count. For example, a stored 2 sends once and
                                    // stores 3, and later runs then skip that stage.
                                    if (Icheckuploadcnt < 3) {
                                        // The ticket is added to the comma list, such as "T1,T2",
                                        // before the upload. The list therefore names tickets
                                        // whose upload may have failed.
                                        if (CrmTicketNo.length() > 0) {
                                            CrmTicketNo = CrmTicketNo + "," + TicketNO;
                                        } else {
                                            CrmTicketNo = TicketNO;
                                        }
                                        Icheckuploadcnt = Icheckuploadcnt + 1;
                                        objSql.UpdateTaskCrmTaskUploadCount(Icheckuploadcnt, TicketNO, Stagesr);
                                        String JSONData = "";
                                        JSONData = CrmFormJsonUtils.toJSon(mdata);
                                        UpdateFeedback = new URL(CommonMethods.BaseUrl + "AddUpdateTasksCrmFormData");
                                        String data1;
                                        data1 = "userID=" + URLEncoder.encode(userid, "UTF-8");
                                        data1 += "&baseTokenKey=" + URLEncoder.encode(Tokenkey, "UTF-8");
                                        data1 += "&TicketNo=" + URLEncoder.encode(TicketNO, "UTF-8");
                                        data1 += "&stageSr=" + URLEncoder.encode(Stagesr, "UTF-8");
                                        data1 += "&JsonData=" + URLEncoder.encode(JSONData, "UTF-8");
                                        Log.d("CheckCrmFormUpload", "CheckCrmFormUpload: "
                                                + data1.replace("&baseTokenKey=" + URLEncoder.encode(Tokenkey, "UTF-8"), "&baseTokenKey=***"));
                                        HttpsURLConnection conn1 = (HttpsURLConnection) UpdateFeedback.openConnection();
                                        conn1.setDoOutput(true);
                                        conn1.setRequestMethod("POST");
                                        conn1.setFixedLengthStreamingMode(data1.getBytes().length);
                                        conn1.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                        writer1 = new PrintWriter(conn1.getOutputStream());
                                        writer1.print(data1);
                                        writer1.close();
                                        InputStream in1 = new BufferedInputStream(conn1.getInputStream());
                                        reader1 = new BufferedReader(new InputStreamReader(in1));
                                        if (conn1.getResponseCode() == 200) {
                                            sb = new StringBuilder();
                                            String line1 = null;
                                            while ((line1 = reader1.readLine()) != null) {
                                                sb.append(line1);
                                            }
                                            // The success text is compared ignoring case. Any
                                            // other reply leaves the stage pending, to be retried
                                            // until the count reaches 3.
                                            if (sb.toString().equalsIgnoreCase("Successfully Updated")) {
                                                objSql.UpdateTaskCrmFormTask(1, TicketNO, Stagesr);
                                                objSql.UpdateTaskCrmTaskCRMFormUploadStatus(0, TicketNO);

                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    while (mdataphoneimagedata.moveToNext());
                }
            }
        } catch (Exception s) {

        } finally {
            // Runs even after an exception. The follow-up service starts only if it is not already
            // running and at least one ticket was attempted.
            if (!objcm.isMyServiceRunninglogs(GetCrmTasksCRMFormData.class, getApplicationContext())) {
                if (CrmTicketNo.length() > 0) {
                    Intent msgIntent = new Intent(getApplicationContext(), GetCrmTasksCRMFormData.class);
                    msgIntent.putExtra("CrmTicketNos", CrmTicketNo);
                    startService(msgIntent);
                }
            }
            // Both broadcasts are sent whatever the outcome, including when there was no network.
            Intent objIntent = new Intent();
            objIntent.putExtra("Resultsts", "1");
            objIntent.setAction("UpdateProgressCRMForm");
            sendBroadcast(objIntent);


            Intent objIntent1 = new Intent();
            objIntent1.putExtra("Resultsts", "1");
            objIntent1.setAction("UpdateTicketInsert");
            sendBroadcast(objIntent1);

        }
    }


    /**
     * Rebuilds mdata from the stored form rows for one ticket and stage. An exception stops the
     * loop, leaving the list with the rows added so far.
     */
    public void Filldata(String TicketNO, String Stagesr) {
        try {
            mdata = new ArrayList<>();
            Cursor imagedata = objSql.getCrmTaskCRMForms(TicketNO, Stagesr);
            // On a freshly opened cursor, moveToNext lands on the first row, the same as
            // moveToFirst.
            if (imagedata != null && imagedata.moveToNext()) {
                do {
                    String sno, stagecode, stageDetails, typeofField, mendatoryField, minChar, maxChar, datetype, name
                            , regex, placeholder, Substagecode = "";
                    sno = (imagedata.getString(0));
                    stagecode = (imagedata.getString(2));
                    stageDetails = (imagedata.getString(1));
                    typeofField = (imagedata.getString(10));
                    mendatoryField = (imagedata.getString(4));
                    minChar = (imagedata.getString(6));
                    maxChar = (imagedata.getString(3));
                    datetype = (imagedata.getString(5));
                    name = (imagedata.getString(7));
                    regex = (imagedata.getString(9));
                    placeholder = (imagedata.getString(8));
                    // Field type 13 holds "code-details"; split it into its two parts
                    if (typeofField.equalsIgnoreCase("13") && stageDetails.length() > 0) {
                        // Only exactly one hyphen splits the value. Text like "A-B-C" stays whole
                        // with an empty Substagecode.
                        String[] arrary = stageDetails.split("-");
                        if (arrary.length == 2) {
                            Substagecode = arrary[0].toString();
                            stageDetails = arrary[1].toString();
                        }
                    }
                    // typeofField is passed for two constructor arguments, and the last two
                    // arguments are always false and "".
                    TasksCRMFormPL model = new TasksCRMFormPL(sno, stageDetails, stagecode, maxChar, mendatoryField
                            , datetype, minChar, name, placeholder, regex, typeofField, typeofField, Substagecode, false, "");
                    mdata.add(model);

                } while
                        (imagedata.moveToNext());
            }
        } catch (Exception s) {

        }
    }


}
