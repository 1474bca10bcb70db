package com.weldetor.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Service.Checkuserstatus;
import com.weldetor.Service.Getcontactlist;
import com.weldetor.Service.InsertTaskToServer;
import com.weldetor.Service.backgrounserviceLogs;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entry screen with no layout of its own; it routes to another activity based on the stored
 * version and user status, then finishes itself.
 */
public class HomePageActivity extends Activity {
    CommonMethods objcm = new CommonMethods();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Controller aController = (Controller) getApplicationContext();
        // Resets these application-wide flags on every launch, before any screen that reads them
        // opens.
        aController.setcheckcallruning(false);
        aController.setisdialogshow(false);

        // "1" means a forced update is needed, and routing stops there.
        String checkversionstatus = checkversion();
        if (checkversionstatus.equals("1")) {
            Intent intent = new Intent(HomePageActivity.this, UpdateForceFully.class);
            startActivity(intent);
            finish();
        } else {
            final AsSqlLite asSqlLite = new AsSqlLite(getApplicationContext());
            String CheckUserStatus = asSqlLite.getregisteredornot();
            Log.d("CheckUserStatus", "CheckUserStatus: " + CheckUserStatus);

            // Status codes 10, 0 and 2 go to the splash page, 3 to adding a company, 4 to
            // subscriptions; all other codes continue below.
            if (CheckUserStatus.equals("10") || CheckUserStatus.equals("0") || CheckUserStatus.equals("2")) {
                Intent intent = new Intent(HomePageActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            } else if (CheckUserStatus.equals("3")) {
                Intent intent = new Intent(HomePageActivity.this, AddCompany.class);
                startActivity(intent);
                finish();
            } else if (CheckUserStatus.equals("4")) {
                Intent intent = new Intent(HomePageActivity.this, SubscriptionList.class);
                intent.putExtra("Status", CheckUserStatus);
                startActivity(intent);
                finish();
            } else {
                // checkstatusloguserid is fixed at "0", so checkstatus can never be "1" and the
                // dialog branch below never runs.
                String checkstatusloguserid = "0";
                String checkstatus = "";
                if (checkstatusloguserid != null && checkstatusloguserid.length() > 0) {
                    checkstatus = checkstatusloguserid;
                }
                if (checkstatus.equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
                    builder.setMessage("You are already Logged in other device.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            asSqlLite.updateuserStatus(0);
                            Intent intent = new Intent(HomePageActivity.this, SplashActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    try {
                        //update fcm id
                        final String fcmId = FirebaseInstanceId.getInstance().getToken();
                        Log.d("checkFcmId", "checkFcmId: " + fcmId);
                        // The raw token is saved first; if it is not JSON, the JSONObject
                        // constructor throws, the catch logs it, and the raw value stays stored.
                        if (fcmId != null && fcmId.length() > 0) {
                            asSqlLite.UpdateFCMID(fcmId);
                            JSONObject objFcm = new JSONObject(fcmId);
                            String Token = objFcm.getString("token");
                            // Replaces the raw value with its "token" field when the token parses
                            // as JSON.
                            asSqlLite.UpdateFCMID(Token);
                        }
                    } catch (Exception ex) {
                        Log.d("checkFcmId", "checkFcmId: " + ex.toString());
                    }

                    //end update fcm id


                    //checking backgroundservice is running or not
                    if (!objcm.isMyServiceRunninglogs(backgrounserviceLogs.class, getApplicationContext())) {
                        startService(new Intent(getApplicationContext(), backgrounserviceLogs.class));
                    }
                    if (!objcm.isMyServiceRunninglogs(Getcontactlist.class, getApplicationContext())) {
                        startService(new Intent(getApplicationContext(), Getcontactlist.class));
                    }
                    if (!objcm.isMyServiceRunninglogs(InsertTaskToServer.class, getApplicationContext())) {
                        // Started with the SYNC action so InsertTaskToServer can tell this start
                        // apart from others by its action.
                        startService(new Intent("android.intent.action.SYNC", null, getApplicationContext(), InsertTaskToServer.class));
                    }
                    Intent intent = new Intent(getApplicationContext(), Checkuserstatus.class);
                    startService(intent);


                    Bundle bExtras = getIntent().getExtras();
                    if (bExtras != null) {
                        String nm = bExtras.getString("clickCrmform");
                        Log.d("CheckcrmformClick", "CheckcrmformClick:get " + nm);
                    }


                    // A setting of "1" switches off logs or the CRM form, and each combination has
                    // its own main screen.
                    String getLogsstatus = asSqlLite.getLogsSeting();
                    String getCRMForm = asSqlLite.getCRMFormonoff();

                    Intent objintent;
                    // Status 7 wins over both settings.
                    if (CheckUserStatus.equals("7")) {
                        objintent = new Intent(HomePageActivity.this, MainActivityExpire.class);
                    } else if (getLogsstatus.equals("1") && getCRMForm.equals("1")) {
                        objintent = new Intent(HomePageActivity.this, MainActivityWithoutlogsWithoutForm.class);
                    } else if (getLogsstatus.equals("1")) {
                        objintent = new Intent(HomePageActivity.this, MainActivityWithoutlogs.class);
                    } else if (getCRMForm.equals("1")) {
                        objintent = new Intent(HomePageActivity.this, MainActivityWithoutCrmForm.class);
                    } else {
                        objintent = new Intent(HomePageActivity.this, MainActivity.class);
                    }

                    startActivity(objintent);
                    finish();
                }
            }
        }
    }

    /**
     * Builds a JSON array of pending stages for one ticket, with pTicketNo copied into every
     * entry. It returns "" if anything throws, and "[]" when there are no rows.
     */
    public String GetStagejson(String pMobTicketSr, String pTicketNo) {
        String strJson = "";
        try {
            AsSqlLite objSql = new AsSqlLite(getApplicationContext());
            JSONArray jarry = new JSONArray();
            Cursor objCursor = objSql.GetPendingStagesTB(pMobTicketSr);
            if (objCursor != null) {
                if (objCursor.moveToFirst()) {
                    do {
                        String MobTicketSr = "";
                        String MobStageId = "";
                        String AssgnDisp = "";
                        String AssgnDispositionType = "";
                        String AssgnStage = "";
                        String AssgnUser = "";
                        String currentStage = "";
                        String rDt = "";
                        String Remarks = "";
                        String cDt = "";
                        String cType = "";
                        // Null columns become "", so every key is always present in the JSON.
                        if (objCursor.getString(0) != null) {
                            MobTicketSr = objCursor.getString(0);
                        }
                        if (objCursor.getString(1) != null) {
                            MobStageId = objCursor.getString(1);
                        }
                        if (objCursor.getString(3) != null) {
                            AssgnDisp = objCursor.getString(3);
                        }
                        if (objCursor.getString(4) != null) {
                            AssgnDispositionType = objCursor.getString(4);
                        }
                        if (objCursor.getString(5) != null) {
                            AssgnStage = objCursor.getString(5);
                        }
                        if (objCursor.getString(6) != null) {
                            AssgnUser = objCursor.getString(6);
                        }
                        if (objCursor.getString(7) != null) {
                            currentStage = objCursor.getString(7);
                        }
                        if (objCursor.getString(8) != null) {
                            rDt = objCursor.getString(8);
                        }
                        if (objCursor.getString(9) != null) {
                            Remarks = objCursor.getString(9);
                        }
                        if (objCursor.getString(10) != null) {
                            cDt = objCursor.getString(10);
                        }
                        if (objCursor.getString(11) != null) {
                            cType = objCursor.getString(11);
                        }
                        // Column 12 is read but its value is not kept. Column 2 is never read, and
                        // StageSr is always sent empty.
                        if (objCursor.getString(12) != null) {
                            objCursor.getString(12);
                        }

                        JSONObject objStage = new JSONObject();
                        objStage.put("MobTicketSr", MobTicketSr);
                        objStage.put("MobStageId", MobStageId);
                        objStage.put("StageSr", "");
                        objStage.put("AssgnUser", AssgnUser);
                        objStage.put("AssgnStage", AssgnStage);
                        objStage.put("AssgnDisp", AssgnDisp);
                        objStage.put("AssgnDispositionType", AssgnDispositionType);
                        objStage.put("Remarks", Remarks);
                        objStage.put("TicketNo", pTicketNo);
                        objStage.put("currentStage", currentStage);
                        objStage.put("rDt", rDt);
                        objStage.put("cDt", cDt);
                        objStage.put("cType", cType);
                        jarry.put(objStage);
                    }
                    while (objCursor.moveToNext());
                }
            }
            strJson = jarry.toString();
            Log.d("checkstrjson", "checkstrjson: " + strJson);
        } catch (Exception ex) {
            Log.d("CheckError", "CheckError: " + ex.toString());
        }
        return strJson;
    }

    /**
     * Returns "1" only when the stored value has exactly three comma-separated parts, the first is
     * above the installed versionCode, and the second is also above it. For "12,10,x" with
     * installed 9, both 12 and 10 exceed 9, giving "1".
     */
    public String checkversion() {
        String UpdateStatus = "0";

        try {
            String strSharedPrefGetlocation = "Updatedversion";
            SharedPreferences Updatedversion = getApplicationContext().getSharedPreferences(strSharedPrefGetlocation, MODE_PRIVATE);
            String strversion = Updatedversion.getString("version", "");
            String currentVersion = "";
            int intcurrversion;
            // stored value holds three comma-separated parts
            if (strversion != "" && strversion.length() > 2) {
                String[] arrversion = strversion.split(",");
                if (arrversion.length == 3) {
                    PackageInfo pInfo = null;
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    intcurrversion = (int) Math.round(pInfo.versionCode);
                    if (Integer.parseInt(arrversion[0]) > intcurrversion) {
                        currentVersion = arrversion[1];
                        if (currentVersion != "" && currentVersion != null) {
                            if (intcurrversion < Integer.parseInt(currentVersion)) {
                                UpdateStatus = "1";
                            }
                        }
                    }
                }
            }
        } catch (Exception E) {

        }
        return UpdateStatus;
    }
}
