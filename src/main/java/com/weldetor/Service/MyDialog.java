package com.weldetor.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.weldetor.Activity.DialogCallmessage;
import com.weldetor.R;

/**
 * The IVR call popup: "Type" 1 shows who is calling ("Mobile"), opening the call's screen
 * (DialogCallmessage) when tapped; "Type" 2 takes the popup away.
 */
public class MyDialog extends Service {
    static final int POPUP_ID = 126;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String type = intent == null ? "2" : intent.getStringExtra("Type");
        if ("1".equals(type)) {
            String mobile = intent.getStringExtra("Mobile");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel("channel-ivr", "IVR calls", NotificationManager.IMPORTANCE_HIGH));
            }
            Intent open = new Intent(this, DialogCallmessage.class);
            open.putExtra("Mobile", mobile);
            open.putExtra("Type", "1");
            open.putExtra("CallFrom", intent.getStringExtra("CallFrom"));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent.getActivity(this, POPUP_ID, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            nm.notify(POPUP_ID, new NotificationCompat.Builder(this, "channel-ivr")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("IVR call")
                    .setContentText("Call from " + mobile)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pending)
                    .setAutoCancel(true)
                    .build());
        } else {
            nm.cancel(POPUP_ID);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
