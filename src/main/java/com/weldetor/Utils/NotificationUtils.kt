/*
 * Posts local notifications for the app, plays a bundled sound, and offers static helpers that
 * check whether the app is in the foreground, clear the tray and parse timestamps.
 * showNotificationMessage is the entry point. It drops empty messages, wraps the intent in a
 * back-stack PendingIntent, then takes the channel-based path on API 26 and above or the plain
 * path below it, and finally plays the raw sound resource. Each notification gets a random id from
 * 1000 to 9998, so a new one usually adds to the tray rather than replacing an earlier one. Both
 * posting paths also acquire a 15-second wake lock.
 */
package com.weldetor.Utils

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.text.Html
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.weldetor.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

class NotificationUtils(private val mContext: Context) {

    @JvmOverloads
    fun showNotificationMessage(title: String,
                                message: String?,
                                timeStamp: String,
                                intent: Intent?,
                                imageUrl: String? = null) {
        // Check for empty message
        if (TextUtils.isEmpty(message)) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither one posts a
            // notification or plays a sound.
            return
        }

        // Random Id For Notification
        val iUniqueId = (Random().nextInt(9999 - 1000) + 1000)

        // The task stack rebuilds the intent's parent activities from the manifest, so pressing
        // back from the opened screen leads into the app rather than out of it.
        val stackBuilder = TaskStackBuilder.create(mContext)
        // Adds the Intent together with its parent back stack
        stackBuilder.addNextIntentWithParentStack(intent)
        // The random id is the request code here. Because request codes differ,
        // FLAG_UPDATE_CURRENT updates only a matching PendingIntent and leaves the extras of
        // earlier notifications alone.
        val resultPendingIntent = stackBuilder.getPendingIntent(iUniqueId,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val alarmSound = Uri.parse("android.resource://" + mContext.packageName + "/" + R.raw.ipc)
        // Notification channels exist only from API 26, and notifications posted there without a
        // channel are not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showSmallNotificationForOreo(R.mipmap.ic_launcher_round, title, message, timeStamp, resultPendingIntent, alarmSound)
        } else {
            showSmallNotification(R.mipmap.ic_launcher_round, title, message, timeStamp, resultPendingIntent, alarmSound)
        }
        // The sound plays through RingtoneManager after the notification is posted, separately
        // from the notification itself.
        playNotificationSound()
    }

    private fun showSmallNotificationForOreo(icon: Int,
                                             title: String,
                                             message: String?,
                                             timeStamp: String,
                                             resultPendingIntent: PendingIntent,
                                             alarmSound: Uri) {
        // Creating a channel whose id already exists does not duplicate it, so this line is
        // harmless on every call.
        val channel = NotificationChannel("MobileCrmm", "MobileCrm", NotificationManager.IMPORTANCE_HIGH)

        // Random Id For Notification
        val iUniqueId = (Random().nextInt(9999 - 1000) + 1000)
        var style: NotificationCompat.Style? = null
        style = NotificationCompat.InboxStyle()
        style.addLine(message)
        // Later setters override earlier ones: setWhen(0) gives way to the parsed timestamp, and
        // the small icon ends up as ic_launchers. timeStamp must be decimal epoch milliseconds,
        // such as "1700000000000", or toLong throws NumberFormatException.
        val notification = NotificationCompat.Builder(mContext)
                .setSmallIcon(icon)
                .setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setColor(mContext.resources.getColor(R.color.colorAccent))
                .setContentText(Html.fromHtml(message))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(timeStamp.toLong())
                .setShowWhen(true)
                .setSmallIcon(R.mipmap.ic_launchers)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, icon))
                .setChannelId("MobileCrmm")
                .build()


        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        // The channel is created first because notify on API 26 and above needs that channel to
        // exist.
        notificationManager.notify(iUniqueId, notification)

        // Wake Android Device when notification received
        val pm = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on. The 15000 ms timeout releases the lock
        // without an explicit release call.
        pm.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "AppName:tag").acquire(15000)
    }
    // Showing notification with text only
    private fun showSmallNotification(icon: Int,
                                      title: String,
                                      message: String?,
                                      timeStamp: String,
                                      resultPendingIntent: PendingIntent,
                                      alarmSound: Uri) {
        // This builder has no channel id, which suits only the pre-Oreo path.
        val mBuilder = NotificationCompat.Builder(mContext)
        // Random Id For Notification
        val iUniqueId = (Random().nextInt(9999 - 1000) + 1000)
        var style: NotificationCompat.Style? = null
        style = NotificationCompat.InboxStyle()
        style.addLine(message)
        val notification = mBuilder
                .setSmallIcon(icon)
                .setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setColor(mContext.resources.getColor(R.color.colorAccent))
                .setContentText(Html.fromHtml(message))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(timeStamp.toLong())
                .setShowWhen(true)
                .setSmallIcon(R.mipmap.ic_launchers)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, icon))
                .build()

        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(iUniqueId, notification)

        // Wake Android Device when notification received
        val pm = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "AppName:tag")
        wakeLock.acquire(15000)
    }

    // Playing notification sound
    fun playNotificationSound() {
        // Any failure, including a null Ringtone for a missing resource, is printed and swallowed,
        // so the caller never sees an exception.
        try {
            val alarmSound = Uri.parse("android.resource://" + mContext.packageName + "/" + R.raw.ipc)
            val r = RingtoneManager.getRingtone(mContext, alarmSound)
            r.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        private val TAG = "NotificationUtils"

        /**
         * Method checks if the app is in background or not
         */
        fun isAppIsInBackground(context: Context): Boolean {
            val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Above KitKat Watch, the app counts as foreground only if a process marked
            // IMPORTANCE_FOREGROUND lists this package.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                val taskList = mActivityManager.runningAppProcesses
                for (processInfo in taskList) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (pack in processInfo.pkgList) {
                            if (pack == context.packageName) {
                                return false
                            }
                        }
                    }
                }
                // This is reached when no foreground process lists the package.
                return true

            } else {
                // Older releases look only at the top task. taskList[0] assumes at least one task
                // is returned.
                val taskList = mActivityManager.getRunningTasks(1)
                val componentInfo = taskList[0].topActivity
                return if (componentInfo!!.packageName == context.packageName) false else true
            }
        }

        // Clears notification tray messages

        fun clearNotifications(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // cancelAll removes every notification this app has posted, whichever code posted it.
            notificationManager.cancelAll()
        }

        fun getTimeMilliSec(timeStamp: String?): Long {
            // Parsing uses the device's default time zone. Locale.US keeps the digit and field
            // parsing independent of the user's locale.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            try {
                val date = format.parse(timeStamp)
                return date.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // 0 means the string did not match the pattern. For example, a value with a 'T'
            // between date and time fails the parse.
            return 0
        }
    }
}
