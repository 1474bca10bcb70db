/*
 * Shows an attendance reminder as a popup window over other apps, and keeps the service in the
 * foreground with an ongoing notification while the popup is shown. onStart fetches the
 * notification and window managers before calling connect() and init(), because
 * prepareNotification reads mNotificationManager and init needs wm. The popup view vv, its layout
 * params and wm are shared by the listeners set in init. Every click and back-key handler removes
 * vv and stops the service. The touch handler only drags the popup up or down.
 */
package com.weldetor.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import com.weldetor.R
import com.weldetor.Views.Activities.MainActivity

class PopupVirtualOfficeReminderService : LifecycleService() {
    /**
     * Assigned in onStart just before connect(); calling prepareNotification before that throws
     * because the property is not yet initialized.
     */
    lateinit var mNotificationManager: NotificationManager
    val NOTIFICATION_ID_FOREGROUND_SERVICE = 8466504
    private val FOREGROUND_CHANNEL_ID = "foreground_channel_id"
    var wm: WindowManager? = null
    /**
     * Added to the x of each touch event before the event is handled; nothing shown here changes
     * it from 0.
     */
    private var mTranslationX = 0f
    var wrapper: FrameLayout? = null
    /**
     * Starts below 2 so that the first touch records the popup's real width.
     */
    private var mViewWidth = 1
    var vv: View? = null
    /**
     * "1" gives the Punch-In heading; any other value gives the Punch-Out heading.
     */
    var type = ""

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        // The service expects an intent carrying a "type" extra; a restart with a null intent
        // stops the service, and a missing extra throws here.
        if (intent == null) {
            stopSelf()
            return
        }
        type = intent.getStringExtra("type")!!
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        wm = getSystemService(WINDOW_SERVICE) as WindowManager
        // connect() runs first so the service is in the foreground before the overlay is added;
        // init() is skipped if the window manager could not be obtained.
        connect()
        if (wm != null) {
            init()
        }
    }

    private fun connect() {
        // Below API 33 the two-argument startForeground is used; from API 33 the data-sync service
        // type is passed explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(NOTIFICATION_ID_FOREGROUND_SERVICE, prepareNotification())
        } else {
            startForeground(NOTIFICATION_ID_FOREGROUND_SERVICE, prepareNotification()!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    private fun prepareNotification(): Notification? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once, with vibration and sound off; later builds reuse
            // the existing channel and its settings.
            if (mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    FOREGROUND_CHANNEL_ID, "Name", NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.enableVibration(false)
                channel.setSound(null, null)
                mNotificationManager.createNotificationChannel(channel)
            }
        }

        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild updates the same pending
        // intent rather than creating a new one.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // Create the remote view layout
        val remoteView = RemoteViews(packageName, R.layout.notification)

        val mBuilder: NotificationCompat.Builder
        // Before API 26 there are no channels, so the builder is made without a channel id.
        mBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
        } else {
            NotificationCompat.Builder(this)
        }
        mBuilder.setContent(remoteView).setSmallIcon(R.drawable.ic_launcher_foreground)
            .setCategory(NotificationCompat.CATEGORY_SERVICE).setOnlyAlertOnce(true)
            .setSound(null).setOngoing(true).setContentIntent(pendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
        return mBuilder.build()
    }

    private fun init() {
        try {
            val inflater =
                getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Consumes the back key by returning true, so it is not dispatched further down the
            // popup's view tree.
            wrapper = object : FrameLayout(this) {
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                        return true
                    }
                    return super.dispatchKeyEvent(event)
                }

                override fun onCloseSystemDialogs(reason: String) {
                    println("System dialog $reason")
                }
            }
            // Removes the popup left by an earlier start, so repeated starts do not stack
            // overlays.
            if (vv?.isAttachedToWindow == true) wm!!.removeView(vv)
            // Because a root is passed, the layout is attached to wrapper and wrapper itself is
            // returned, so vv is the back-key-swallowing FrameLayout.
            vv = inflater.inflate(R.layout.activity_alarm_virtual_office, wrapper)
            if (vv != null && wm != null) {

                // The popup is full width and as tall as its content; FLAG_NOT_FOCUSABLE keeps it
                // from taking input focus from the app underneath.
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, 2038,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
                )
                params.gravity = Gravity.CENTER
                wm!!.addView(vv, params)
                if (type =="1") {
                    vv!!.findViewById<TextView>(R.id.txtHeading).text ="Punch-In\nMark your Attendance in Virtual Office"
                }
                else{
                    vv!!.findViewById<TextView>(R.id.txtHeading).text ="Punch-Out\nMark your Attendance in Virtual Office"
                }

                vv!!.setOnClickListener {

                    // Passing true also removes the foreground notification.
                    stopForeground(true)
                    stopSelf()
                    wm!!.removeView(vv)
                }
                vv!!.findViewById<TextView>(R.id.btnDismiss).setOnClickListener {

                    stopForeground(true)
                    stopSelf()
                    wm!!.removeView(vv)
                }
                // Closes the popup and opens MainActivity in a new task, because the start comes
                // from a service context rather than an activity.
                vv!!.findViewById<TextView>(R.id.btnView).setOnClickListener {

                    stopSelf()
                    wm!!.removeView(vv)
                    val i = Intent(this, MainActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    applicationContext.startActivity(i)
                    stopForeground(true)
                }
                vv!!.setOnTouchListener(object : View.OnTouchListener {
                    var touchedx = 0f
                    var touchedy = 0f
                    var x = 0
                    var y = 0
                    private var initialX = 0
                    private var initialY = 0
                    private var initialTouchX = 0f
                    private var initialTouchY = 0f
                    // ACTION_DOWN records the window's start position and the raw finger position.
                    // ACTION_MOVE shifts only y by the finger's vertical travel. For example, a
                    // start y of 0, a touch at rawY 500 and a move to rawY 620 give params.y =
                    // 120.
                    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
                        try {
                            motionEvent.offsetLocation(mTranslationX, 0f)
                            // The width is read only once, on the first touch, because mViewWidth
                            // is then at least 2.
                            if (mViewWidth < 2) {
                                mViewWidth = vv!!.width
                            }
                        } catch (e: Exception) {
                        }
                        when (motionEvent.action) {
                            MotionEvent.ACTION_DOWN -> {
                                initialX = params.x
                                initialY = params.y
                                initialTouchX = motionEvent.rawX
                                initialTouchY = motionEvent.rawY
                                return true
                            }
                            MotionEvent.ACTION_UP -> {
                                return true
                            }
                            MotionEvent.ACTION_MOVE -> {
                                params.y =
                                    (initialY + (motionEvent.rawY - initialTouchY).toInt())
                                wm!!.updateViewLayout(vv, params)
                                return true
                            }
                        }
                        return false
                    }
                })
                vv!!.setOnKeyListener(object : View.OnKeyListener {
                    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            wm!!.removeView(vv)
                            stopSelf()
                            // Capture the event so that child view cannot get it.
                            return true
                        }
                        return false
                    }
                })
            }
        } catch (ex: Exception) {
            // Any failure while inflating or adding the popup is only logged, so the service stays
            // in the foreground with its notification showing.
            Log.d("Checkerror", "Checkerror:1 $ex")

        }
    }

}
