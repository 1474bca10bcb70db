/*
 * Handles Firebase data messages by branching on the payload's "title" value. A new-task message
 * builds a lead model, posts a notification that opens it, and starts the task sync service. IVR
 * messages fetch call records over HTTP into the local SQLite store and start the dialog service
 * or activity. Reminder messages start the form sync service, and one of them also posts a
 * reminder notification. Title and Notificationtxt are overwritten on every message and read by
 * the notification-building code. objSql is recreated at the start of each onMessageReceived, and
 * GetIvrCalls depends on it.
 */
package com.weldetor.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.weldetor.Activity.DialogCallmessage;
import com.weldetor.Activity.HomePageActivity;
import com.weldetor.Activity.NewLeedOngoing;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.R;
import com.weldetor.Service.GetCrmForm;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Service.MyDialog;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Title value that selects the reminder branch, which starts form sync and posts the reminder
     * notification.
     */
    private String tag_string_rmdr = "GetReminder";
    AsSqlLite objSql;
    CommonMethods objcm = new CommonMethods();
    String Notificationtxt = "", Title = "", cDt = "", ImgName = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
             // Recreated per message so the user id and device id reads below and in GetIvrCalls
             // always have a database helper.
             objSql = new AsSqlLite(getApplicationContext());
            if (remoteMessage != null) {
                Title = remoteMessage.getData().get("title");
                Notificationtxt = remoteMessage.getData().get("body");
                Log.d("StartActivity", "StartActivity: " + Title + " " + Notificationtxt);
                // If the payload has no "title" key, get returns null and equals throws
                // NullPointerException; the outer catch swallows it and the message is dropped.
                if (Title.equals("GetCRmTaskTonification")) {

                    String Remarks = remoteMessage.getData().get("Remarks");
                    String FormId = remoteMessage.getData().get("FormId");
                    String TicketId = remoteMessage.getData().get("TicketId");
                    String Mobile = remoteMessage.getData().get("Mobile");
                    String NewName = remoteMessage.getData().get("Name");
                    String sdt = remoteMessage.getData().get("dt");
                    String Telecode = remoteMessage.getData().get("Telecode");
                    String AssgnStage = remoteMessage.getData().get("AssgnStage");
                    // The constructor is positional, so each payload value must stay at its slot.
                    // The row is created in the "TO DO" state for the current user id and travels
                    // as the notification's "model" extra to NewLeedOngoing.
                    NewLeadsPL objForms = new NewLeadsPL("", FormId, Remarks, "", TicketId, "", "",
                            Mobile, NewName, "", "", "", "", "", "", "", "", "", "", "", "",
                            "TO DO", AssgnStage, "", "", "", "", sdt, "",
                            "", sdt,
                            "", "", Telecode, "", "", "", objSql.getuserId(), "0", "", "", "", "0","","");

                    String toput = "";
                    // Example: Name "X" with TicketId "42" gives the heading "X #42"; an empty
                    // Name gives "Mobile CRM". A missing Name is null and throws here, so the
                    // message is dropped.
                    if (NewName.equalsIgnoreCase("") || (NewName.length() <= 0))
                        toput = "Mobile CRM";
                    else
                        toput = NewName + " #" + TicketId;

                    TasksNotification(toput, "You have a New Enquiry from Mobile CRM" , objForms);
                    // The service is started only when isMyServiceRunninglogs reports it is not
                    // already running, so repeated pushes do not stack sync runs.
                    if (!objcm.isMyServiceRunninglogs(GetNewCrmTasks.class, getApplicationContext())) {
                        Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), GetNewCrmTasks.class);
                        startService(service);
                    }
                } else if (Title.equals("GetCRmTaskNotify")) {
                    // Same sync start as the branch above, but without posting a notification.
                    if (!objcm.isMyServiceRunninglogs(GetNewCrmTasks.class, getApplicationContext())) {
                        Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), GetNewCrmTasks.class);
                        startService(service);
                    }
                } else if (Title.equals("GetIVR")) {
                    // GetIvrCalls is asynchronous, so the service and activity below start before
                    // its response is stored.
                    GetIvrCalls();
                  // Type "2" with an empty mobile goes to MyDialog first. The dialog flag is then
                  // cleared and DialogCallmessage opens with the message body as the number and
                  // Type "1".
                  Intent serviceIntent = new Intent(MyFirebaseMessagingService.this, MyDialog.class);
                    serviceIntent.putExtra("Mobile", "");
                    serviceIntent.putExtra("Type", "2");
                    serviceIntent.putExtra("CallFrom", "ivr");
                    startService(serviceIntent);

                    ((Controller) getApplicationContext()).setisdialogshow(false);
                    Intent intent1 = new Intent(getApplicationContext(), DialogCallmessage.class);
                    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("Mobile", Notificationtxt);
                    intent1.putExtra("Type", "1");
                    intent1.putExtra("CallFrom", "ivr");
                    startActivity(intent1);
                } else if (Title.equals("GetIvrCallnotify")) {

                    // If the Controller flag says a dialog is showing, MyDialog first receives
                    // Type "2" with an empty mobile. The flag is then set true and Type "1" is
                    // sent with the body as the number, so the flag marks that a Type "1" dialog
                    // was the last one sent.
                    if(((Controller) getApplicationContext()).getisdialogshow()){
                        Intent serviceIntent = new Intent(MyFirebaseMessagingService.this, MyDialog.class);
                        serviceIntent.putExtra("Mobile", "");
                        serviceIntent.putExtra("Type", "2");
                        serviceIntent.putExtra("CallFrom", "ivr");
                        startService(serviceIntent);
                        ((Controller) getApplicationContext()).setisdialogshow(false);
                    }
                    ((Controller) getApplicationContext()).setisdialogshow(true);
                    Intent intent1 = new Intent(getApplicationContext(), MyDialog.class);
                    intent1.putExtra("Mobile", Notificationtxt);
                    intent1.putExtra("Type", "1");
                    intent1.putExtra("CallFrom", "ivr");
                    startService(intent1);

                } else if (Title.equals(tag_string_rmdr)) {
                    // A reminder starts the form sync service and posts the fixed reminder
                    // notification; "GetReminderDelivery" below only starts the sync.
                    GetcrmForms();
                    ReminderNotification();
                } else if (Title.equals("GetReminderDelivery")) {
                    GetcrmForms();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Volley tag for the IVR fetch, so a new request can cancel any earlier one still pending.
     */
    String tag_string_req = "GetivrCalls";

    /**
     * Builds a GET URL of the form BaseUrl + "GetIvrCalls?userid=…&tokenkey=…", with the device id
     * as token key. It parses the JSON array response into local call-log rows and then broadcasts
     * "GetIvercallupdate". If encoding throws, the URL stays partly built and the request still
     * goes out. Network errors are ignored.
     */
    private void GetIvrCalls() {
        String crm = "";
        try {
            crm = CommonMethods.BaseUrl + "GetIvrCalls?";
            String pwds = objSql.getdeviceId();
            String user = "userid=" + URLEncoder.encode(objSql.getuserId(), "UTF-8");
            String tokenkey = "&tokenkey=" + URLEncoder.encode(pwds, "UTF-8");
            crm = crm + user + tokenkey;

        } catch (Exception e) {
        }

        // Cancels a previous in-flight request with the same tag so only the latest fetch writes
        // rows.
        Controller.getInstance().cancelPendingRequests(tag_string_req);
        StringRequest req = new StringRequest(Request.Method.GET, crm, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    // The response must be a JSON array; anything else throws and is silently
                    // ignored.
                    JSONArray json = new JSONArray(response);
                    if (json.length() > 0) {
                        for (int i = 0; i < json.length(); i++) {
                            // Each record has its own try, so a record missing a key is skipped
                            // without stopping the loop.
                            try {
                                JSONObject jsonObject = json.getJSONObject(i);
                                String CallId = jsonObject.getString("CallId");
                                String PhoneNum = jsonObject.getString("Mobile");
                                String Duration = jsonObject.getString("Duration");
                                String CallDateTm = jsonObject.getString("cDt");
                                String dept = jsonObject.getString("department");
                                // A department read as the text "null" in any letter case is
                                // stored as empty; getString yields "null" for a JSON null.
                                if (dept.toUpperCase().equals("NULL")) {
                                    dept = "";
                                }
                                String val;
                                // Converts a 12-hour time with AM/PM to 24-hour form with year
                                // first; for example "02:07:09 PM" becomes "14:07:09".
                                val = objcm.convertDatetimeFor(CallDateTm, "MM/dd/yyyy hh:mm:ss a", "yyyy-MM-dd HH:mm:ss");


                                // Each record is written with the converted time, duration and
                                // department. The phone number and call id are each passed twice,
                                // and the codes "20" and "4" are the same for every IVR row.
                                objSql.insertlogsDeivce(PhoneNum, "", "", "20", CallId, "4", val, Duration, PhoneNum, CallId, dept);

                            } catch (Exception e) {
                            }
                        }

                        // Sent once after the loop whenever the array was non-empty, even if every
                        // record failed to parse.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction("GetIvercallupdate");
                        sendBroadcast(sendIntent);

                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        Controller.getInstance().addToRequestQueue(req, tag_string_req);
    }


    /**
     * Starts the form sync service only if it is not already running.
     */
    private void GetcrmForms() {
        if (!objcm.isMyServiceRunninglogs(GetCrmForm.class, getApplicationContext())) {
            Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), GetCrmForm.class);
            startService(service);
        }
    }

    /**
     * Posts a big-picture notification from the current Title, Notificationtxt and the given
     * bitmap. Tapping it opens HomePageActivity on a synthetic back stack, with the heading, text,
     * formatted time and image name as extras.
     */
    private void handleMessage(Bitmap bmp) {
        CommonMethods objCommon = new CommonMethods();

        NotificationCompat.Builder remoteViews =
                new NotificationCompat.Builder(this);
        remoteViews.setSmallIcon(R.mipmap.ic_launcher);
        remoteViews.setContentTitle(Title);
        remoteViews.setContentText(Notificationtxt);
        remoteViews.setTicker("Mobile CRM");

        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bmp);
        s.setSummaryText(Notificationtxt);
        remoteViews.setStyle(s);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        remoteViews.setSound(sound);

        Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
        i.putExtra("Heading", Title);
        i.putExtra("notification", Notificationtxt);
        // Reformats cDt from "yyyy-MM-dd HH:mm:ss" to "dd-MMM-yyyy hh:mm a"; for example a time of
        // 14:07:09 shows as "02:07 PM".
        i.putExtra("cDt", objCommon.convertDatetimeFor(cDt, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a"));
        i.putExtra("ImgUrl", ImgName);

        PendingIntent pendingIntent = null;
        // Below API 16, pendingIntent stays null and the notification has no tap action.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // The stack builder object will contain an artificial back stack for the
            // started Activity.
            // This ensures that navigating backward from the Activity leads out of
            // your app to the Home screen.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(HomePageActivity.class);

            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(i);
            pendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        remoteViews.setContentIntent(pendingIntent);

        remoteViews.setAutoCancel(true);
        NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 11 makes each new notification of this kind replace the previous one.
        notifManager.notify(11, remoteViews.build());
    }


    /**
     * Posts a fixed "Reminder" notification. Tapping it opens HomePageActivity with the extra
     * "clickCrmform".
     */
    private void ReminderNotification() {
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            long time = System.currentTimeMillis();
            Context context;
            context = getApplicationContext();

            Intent notificationIntent;
            notificationIntent = new Intent(this, HomePageActivity.class);
            notificationIntent.putExtra("clickCrmform", "clickCrmform");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with flags 0, so an existing matching PendingIntent is reused with
            // its old extras.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a channel is required to post. Creating "channel-01" again when it
            // exists leaves it unchanged.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                mNM.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                    .setContentTitle("Reminder")
                    .setContentText("You have received reminder")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(contentIntent);

            // Id 125 is also used by TasksNotification, so a reminder replaces a pending task
            // notification and vice versa.
            mNM.notify(125, nBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a notification titled Heading with text Msg on "channel-01". Tapping it opens
     * NewLeedOngoing with type "0" and the lead passed in as "model". Any exception is swallowed,
     * so a failure shows nothing.
     */
    private void TasksNotification(String Heading, String Msg, NewLeadsPL objForms1) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            long time = System.currentTimeMillis();
            Notification mainNotification = new Notification(R.mipmap.ic_launcher, Heading, time);
            Context context = getApplicationContext();

            Intent notificationIntent = new Intent(this, NewLeedOngoing.class);
            notificationIntent.putExtra("type", "0");
            notificationIntent.putExtra("model", objForms1);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT replaces the extras of the existing request-code-0 intent, so
            // the tap opens the newest lead.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                mNM.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                    .setContentTitle(Heading)
                    .setContentText(Msg)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(contentIntent);

            // Shares id 125 with the reminder, so only the latest of the two stays visible.
            mNM.notify(125, nBuilder.build());
        } catch (Exception e) {

        }

    }

    /**
     * Posts a fixed "Test" notification with id 0. Tapping it opens NewLeedOngoing with type
     * "type2000".
     */
    public void sendNotification() {
        Intent intent = new Intent(this, NewLeedOngoing.class);
        intent.putExtra("type", "type2000");

        // The request code is the low 28 bits of the current time, which stays a non-negative int
        // after the cast. Calls made at different milliseconds therefore get separate
        // PendingIntents.
        PendingIntent pIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() & 0xfffffffL), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // build notification
        Notification n = new NotificationCompat.Builder(this)
                .setTicker("Test")
                .setSmallIcon(android.R.drawable.ic_menu_view)
                .setContentTitle("Test")
                .setContentText("Test")
                .setContentIntent(pIntent)
                .setAutoCancel(true).build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(0, n);


    }
}
