package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Copies the phone's calls that the device log lacks (by their call-log id) into it, then
 * broadcasts "GetIvercallupdate" so the call-log lists reload. Without the call-log permission it
 * copies nothing.
 */
public class Callogsget extends IntentService {

    public Callogsget() {
        super(Callogsget.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        CommonMethods objcm = new CommonMethods();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try (Cursor calls = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION}, null, null, CallLog.Calls.DATE)) {
            while (calls != null && calls.moveToNext()) {
                String deviceCallId = calls.getString(0);
                if (objSql.isDeviceCallLogged(deviceCallId)) continue;
                String number = calls.getString(1) == null ? "" : calls.getString(1);
                String name = calls.getString(2) == null ? "" : calls.getString(2);
                String cDt = format.format(new Date(calls.getLong(4)));
                // the device log counts an outgoing call as "1" and an incoming one as "2", the phone's log the other way round
                String type = calls.getString(3);
                if ("1".equals(type)) type = "2";
                else if ("2".equals(type)) type = "1";
                objSql.insertlogsDeivce(objcm.mobiletrim(number.replace(" ", "")), name, "", type,
                        objcm.getRandomString15(), "1", cDt, calls.getString(5), number, deviceCallId, "");
            }
        } catch (SecurityException ignored) {
        } finally {
            sendBroadcast(new Intent("GetIvercallupdate").putExtra("logs", intent == null ? "" : intent.getStringExtra("logs")));
        }
    }
}
