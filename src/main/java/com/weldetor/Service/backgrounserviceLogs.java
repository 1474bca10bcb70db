package com.weldetor.Service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;

/**
 * Keeps running in the background and copies each new call of the phone's call log into the
 * device log (Callogsget) as it appears.
 */
public class backgrounserviceLogs extends Service {
    private ContentObserver observer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (observer == null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    Intent logs = new Intent(getApplicationContext(), Callogsget.class);
                    logs.putExtra("logs", "1");
                    startService(logs);
                }
            };
            try {
                getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
            } catch (SecurityException ignored) {
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (observer != null) getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
