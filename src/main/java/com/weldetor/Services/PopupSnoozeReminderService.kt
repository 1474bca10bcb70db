/*
 * Shows a snooze prompt as an overlay window at the bottom of the screen for one reminder, which
 * is a workflow task, a CRM lead or a note, while running as a foreground service. Each start
 * reads the record id, the kind and an optional pipeline id from the intent and posts the ongoing
 * notification. It then inflates the overlay and observes the matching database table to fill in
 * the title and the current reminder time. The 15-minute, 1-hour and 3-hour buttons shift that
 * time, write the updated row back on an IO thread and schedule a one-time alarm through
 * onSchedulAlarm; the tomorrow and custom buttons pass the record to SnoozeCustomActivity instead.
 * Each button, when it acts, stops the service and removes the overlay itself.
 */
package com.weldetor.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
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
import android.widget.LinearLayout
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.coroutineScope

import com.britetia.Room.Notes
import com.google.android.material.textview.MaterialTextView
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.CrmLeadsList
import com.weldetor.Room.WorkFLowList
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Utils.toast
import com.weldetor.Views.Activities.notes.NotesActivity
import com.weldetor.Views.Activities.notes.SnoozeCustomActivity

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As a LifecycleService this class is a LifecycleOwner, so the LiveData observers in init are tied
 * to it and the database writes can use its coroutine scope. The fields below carry state from
 * onStart to the observers and then to the button handlers.
 */
class PopupSnoozeReminderService : LifecycleService() {
    lateinit var reminderDatabase: CanDatabase

    /**
     * Set only by the notes observer in init. The notes branch of each snooze button and the
     * custom button read it, so a note row must have loaded before they run.
     */
    lateinit var mNote: Notes
    /**
     * Set only by the leads observer; the leads branch of each snooze button copies it in
     * updateSnoozeLeads.
     */
    lateinit var mLeads: CrmLeadsList
    /**
     * Set only by the workflow observer; the workflow branch of each snooze button copies it in
     * updateSnoozeWorkFlow.
     */
    lateinit var mWorkflow: WorkFLowList

    var pendingStopIntent: PendingIntent? = null
    /**
     * Holds the wrapper FrameLayout, because inflate with a non-null root attaches the layout to
     * that root and returns the root. This is the view that is added to the WindowManager and
     * later removed from it.
     */
    var vv: View? = null
    var wrapper: FrameLayout? = null
    var wm: WindowManager? = null
    var name = ""
    var reminder = ""
    var mType = ""
    /**
     * A fixed id, so each start reuses the same notification slot instead of posting a new one.
     */
    val NOTIFICATION_ID_FOREGROUND_SERVICE = 8466504
    private val FOREGROUND_CHANNEL_ID = "foreground_channel_id"
    lateinit var mNotificationManager: NotificationManager
    private var mViewWidth = 1
    private var mTranslationX = 0f
    private var serviceCallbacks: ServiceCallbacks? = null
    /**
     * Starts as the "_ID" extra used for the database lookup. The observer then overwrites it with
     * the id of the loaded row, which for leads is leadID.
     */
    var _ID = ""
    var type = ""
    var number = ""
    /**
     * Reminder time text in the pattern "dd-MMM-yyyy hh:mm a", which the snooze buttons parse. It
     * stays empty until an observer delivers a row with a non-empty date.
     */
    var mDateConverted = ""
    var mTitle = ""
    var mName = ""
    var isRepeat = ""
    /**
     * Filled only from a note's repeatDays. The notes snooze branches pass it where the other
     * kinds pass a fresh alarm id.
     */
    var mDays = ""
    var alermId = ""
    /**
     * Sent on to onSchedulAlarm for leads and to SnoozeCustomActivity. It falls back to "1" when
     * the extra is absent.
     */
    var pipeLineID = ""
    override fun onCreate() {
        super.onCreate()
    }
    /**
     * Runs on every start, so a second start for another reminder replaces the overlay shown for
     * the first. super.onStart must run first: LifecycleService moves its lifecycle to STARTED
     * there, and that is what lets the observers in init receive values.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        // A null intent gives nothing to look up, so the service stops at once without posting a
        // notification.
        if (intent == null) {
            stopSelf()
            return
        }
        // The caller must supply both "_ID" and "type". A missing one makes the !! throw, and
        // onStart then ends before the notification and the overlay are set up.
        _ID = intent.getStringExtra("_ID")!!
        type = intent.getStringExtra("type")!!
        // When "pipeline_id" is absent, the !! throws NullPointerException and the catch sets the
        // fallback "1".
        try {
            pipeLineID = intent.getStringExtra("pipeline_id")!!
        }catch (ex:Exception){
            pipeLineID = "1"
        }
        mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        wm = getSystemService(WINDOW_SERVICE) as WindowManager
        // connect runs before init, so the foreground notification is posted even when the overlay
        // cannot be added.
        connect()
        if (wm != null) {
            init()
        }
    }
    /**
     * Below API 33 the two-argument form is used. From 33 on, the data-sync type is passed, and it
     * has to match a foreground service type declared for this service in the manifest.
     */
    private fun connect() {
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(
                NOTIFICATION_ID_FOREGROUND_SERVICE,
                prepareNotification()
            )
        } else {
            startForeground(
                NOTIFICATION_ID_FOREGROUND_SERVICE,
                prepareNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        }
    }
    interface ServiceCallbacks {
        fun doSomething()
    }
    private fun prepareNotification(): Notification {
        var builder: NotificationCompat.Builder? = null
        // The channel is created only when it does not exist yet. Its importance, sound and
        // vibration settings take effect only at creation, so changing them here does not affect a
        // channel already on the device.
        if (Build.VERSION.SDK_INT >= 26 && mNotificationManager.getNotificationChannel(
                FOREGROUND_CHANNEL_ID
            ) == null
        ) {
            val channel = NotificationChannel(
                FOREGROUND_CHANNEL_ID,
                "Name",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableVibration(false)
            channel.setSound(null, null)
            mNotificationManager.createNotificationChannel(channel)
        }
        // Tapping the notification opens NotesActivity in a new task and clears any task the app
        // already has.
        val intent = Intent(this, NotesActivity::class.java)
                .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
        // Request code 0 with FLAG_UPDATE_CURRENT means any other activity PendingIntent with the
        // same code and an equal intent shares this token and has its extras replaced.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val contentView = RemoteViews(
                packageName,
                com.weldetor.R.layout.notification
        )
        builder = if (Build.VERSION.SDK_INT >= 26) {
            NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
        } else {
            NotificationCompat.Builder(this)
        }
        // The custom RemoteViews layout is the only content. Ongoing keeps the notification from
        // being swiped away while the service runs, and setOnlyAlertOnce keeps reposts with the
        // same id quiet.
        builder.setContent(contentView)
                .setSmallIcon(com.weldetor.R.mipmap.ic_launchers)
                .setCategory(NotificationCompat.CATEGORY_SERVICE).setOnlyAlertOnce(true)
                .setSound(null)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= 21)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return builder.build()
    }
    /**
     * Builds the overlay, starts the database observer that matches type and wires the buttons.
     * Every step runs inside one try, so a failure anywhere stops the rest of the setup.
     */
    private fun init() {
        try {
            val li = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A view left from an earlier start is taken off the screen first, so repeated starts
            // do not stack overlays.
            if (vv?.isAttachedToWindow == true) {
                wm!!.removeView(vv)
            }

            // The container swallows the BACK key so it is not passed on to the overlay content.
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

            vv = li.inflate(R.layout.activity_snooze_alarm, wrapper)
            // Captured so that observers registered by an earlier init call can tell that their
            // view has since been replaced.
            val shown = vv

            if (vv == null || wm == null) {
                return
            }
            // Full width and content height. TYPE_APPLICATION_OVERLAY needs API 26 and the
            // draw-over-other-apps permission. FLAG_NOT_FOCUSABLE lets touches outside the window
            // and key input go to the app underneath.
            val lp = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            )
            // Anchors the window to the bottom edge. The touch listener below changes lp.y on this
            // same params object.
            lp.gravity = Gravity.BOTTOM
            wm!!.addView(vv, lp)

            reminderDatabase = CanDatabase.getDatabase()


            // type is matched exactly: "WORKFLOW" and "leads" select those tables, and any other
            // value, including a different case, is treated as a note.
            if (type == "WORKFLOW") {
                vv!!.findViewById<LinearLayout>(R.id.lytMain).setBackgroundColor(resources.getColor(R.color.colorAccentLiteForWorkflow))
                vv!!.findViewById<MaterialTextView>(com.weldetor.R.id.txtHeading).text =
                    "Mobile CRM - WORKFLOW"
                reminderDatabase.workFLow.getAllDataById(_ID)
                    .observe(this) {
                        // Values for an overlay that has been replaced are dropped, so an older
                        // observer cannot overwrite the fields of the current reminder.
                        if (vv !== shown) return@observe
                        // Every row with a non-empty date overwrites the shared fields, so the
                        // last such row wins. For example, with rows A (dated) and B (dated), the
                        // fields end with B's values; rows with an empty date are skipped, and if
                        // all are empty the fields keep their previous values.
                        for (it in it) {
                            if (it.strDueDt != "") {
                                mWorkflow = it
                                _ID = it.id
                                mDateConverted = it.strDueDt
                                mTitle = it.taskTitle
                                mName = it.taskDescription
                                val dateList = mDateConverted.split(" ")
                                vv!!.findViewById<MaterialTextView>(com.weldetor.R.id.txtTitle2).text =
                                    "" + mTitle
                            }
                        }
                    }
            } else if (type == "leads") {
                vv!!.findViewById<LinearLayout>(R.id.lytMain).setBackgroundColor(resources.getColor(R.color.colorAccentLiteForLeads))
                vv!!.findViewById<MaterialTextView>(com.weldetor.R.id.txtHeading).text =
                    "Mobile CRM - CRM LEADS"
                // For leads, the row's contactName becomes the title and its leadSource is kept as
                // mName; the alarm date is what the snooze buttons shift.
                reminderDatabase.crmLeads.getAllDataById(_ID)
                    .observe(this) {
                        if (vv !== shown) return@observe
                        for (it in it) {
                            if (it.alarmDate != "") {
                                mLeads = it
                                _ID = it.leadID
                                mDateConverted = it.alarmDate
                                mTitle = it.contactName
                                mName = it.leadSource
                                val dateList = mDateConverted.split(" ")
                                vv!!.findViewById<MaterialTextView>(com.weldetor.R.id.txtTitle2).text =
                                    "" + mTitle
                            }
                        }
                    }
            } else {
                vv!!.findViewById<LinearLayout>(R.id.lytMain)
                    .setBackgroundColor(resources.getColor(R.color.colorAccentLiteForNotes))
                vv!!.findViewById<MaterialTextView>(com.weldetor.R.id.txtHeading).text =
                    "Mobile CRM - NOTES"
                // Notes also fill isRepeat and mDays. The text shown is the note's name rather
                // than mTitle, which comes from mSortList.
                reminderDatabase.notes.getMyNotesById(_ID)
                    .observe(this) {
                        if (vv !== shown) return@observe
                        for (it in it) {
                            if (it.date_time != "") {
                                mNote = it
                                _ID = it.id
                                mDateConverted = it.date_time
                                mTitle = it.mSortList
                                mName = it.name
                                isRepeat = it.isRepeat
                                mDays = it.repeatDays
                                val dateList = mDateConverted.split(" ")
                                vv!!.findViewById<MaterialTextView>(com.weldetor.R.id.txtTitle2).text =
                                    "" + it.name
                            }
                        }
                    }
            }

            // Shifts the loaded reminder time by 15 minutes. Calendar.add carries into the next
            // day, so 11:50 PM becomes 12:05 AM on the following date. Parsing and formatting use
            // the device's default time zone. This handler needs mDateConverted to hold a time in
            // the pattern above and the row for the current type to be loaded.
            vv!!.findViewById<LinearLayout>(R.id.btn15Min).setOnClickListener {
                if (type == "WORKFLOW") {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 15)
                    val dateString = format.format(calendar.time).toString()
                    // Converts the new time back to epoch milliseconds, which is the trigger time
                    // given to onSchedulAlarm.
                    val oldMillis = format.parse(dateString).time
                    // toInt keeps only the low 32 bits of the current time in milliseconds, so the
                    // id can be negative. The same id is saved in the row and passed to the alarm,
                    // which keeps the two linked.
                    val alarmId = System.currentTimeMillis().toInt()
                    updateSnoozeWorkFlow(mWorkflow, dateString, "" + alarmId)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, "" + alarmId, "WORKFLOW","")
                } else if (type == "leads") {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 15)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    val alarmId = System.currentTimeMillis().toInt()
                    updateSnoozeLeads(mLeads, dateString, "" + alarmId)
                    // Only the leads branch passes the pipeline id; the other kinds pass an empty
                    // string in that slot.
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, "" + alarmId, "leads",""+pipeLineID)
                } else {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 15)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    // Notes get no new alarm id: updateSnoozeNote saves only the new date, and
                    // mDays goes in the alarm-id slot of onSchedulAlarm.
                    updateSnoozeNote(mNote, dateString)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, mDays, "notes","")
                }
                // The overlay is removed explicitly after stopSelf. In this class, nothing else
                // takes the view off the WindowManager when the service stops.
                stopSelf()
                wm!!.removeView(vv)
                toast(this, "Snooze reminder for 15 minutes.")
            }


            // Same steps as the 15-minute button with 60 minutes added; for example, 10:30 AM
            // becomes 11:30 AM on the same date.
            vv!!.findViewById<LinearLayout>(R.id.btn1Hr).setOnClickListener {
                if (type == "WORKFLOW") {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 60)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    val alarmId = System.currentTimeMillis().toInt()
                    updateSnoozeWorkFlow(mWorkflow, dateString, "" + alarmId)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, "" + alarmId, "WORKFLOW","")
                } else if (type == "leads") {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 60)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    val alarmId = System.currentTimeMillis().toInt()
                    updateSnoozeLeads(mLeads, dateString, "" + alarmId)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, "" + alarmId, "leads",""+pipeLineID)
                } else {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 60)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    updateSnoozeNote(mNote, dateString)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, mDays, "notes","")
                }
                stopSelf()
                wm!!.removeView(vv)
                toast(this, "Snooze reminder for 1 Hr.")
            }


            // Same steps with 180 minutes added; for example, 10:00 PM becomes 01:00 AM on the
            // next date.
            vv!!.findViewById<LinearLayout>(R.id.btn3Hr).setOnClickListener {
                if (type == "WORKFLOW") {
                    // This pattern uses US month names, like the other buttons, so the stored
                    // dates parse whatever the device language is.
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 180)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    val alarmId = System.currentTimeMillis().toInt()
                    updateSnoozeWorkFlow(mWorkflow, dateString, "" + alarmId)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, "" + alarmId, "WORKFLOW","")
                } else if (type == "leads") {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 180)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    val alarmId = System.currentTimeMillis().toInt()
                    updateSnoozeLeads(mLeads, dateString, "" + alarmId)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, "" + alarmId, "leads",""+pipeLineID)
                } else {
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                    val oldDate = format.parse(mDateConverted)
                    val calendar = Calendar.getInstance()
                    calendar.time = oldDate
                    calendar.add(Calendar.MINUTE, 180)
                    val dateString = format.format(calendar.time).toString()
                    val oldMillis = format.parse(dateString).time
                    updateSnoozeNote(mNote, dateString)
                    onSchedulAlarm(this, oldMillis, "" + mTitle, "" + mName, "Once", dateString, _ID, mDays, "notes","")
                }
                stopSelf()
                wm!!.removeView(vv)
                toast(this, "Snooze reminder for 3 Hr.")
            }


            // Hands the reminder to SnoozeCustomActivity, which picks the new time, instead of
            // computing one here. Its flags start the activity in a new task, which is needed when
            // starting from a service context.
            vv!!.findViewById<LinearLayout>(R.id.btnTomorrow).setOnClickListener {
                val i = Intent(this, SnoozeCustomActivity::class.java)
                        .setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                i.putExtra("id", "" + _ID)
                i.putExtra("mTitle", "" + mTitle)
                i.putExtra("mName", "" + mName)
                // The note goes as the Notes object SnoozeCustomActivity reads; workflow and lead
                // reminders have none.
                if (::mNote.isInitialized) i.putExtra("notes", mNote as Serializable)
                i.putExtra("mDays", "" + mDays)
                // "tomarrow" is the mode value sent as it stands, while mTypeOf carries the
                // reminder kind.
                i.putExtra("type", "tomarrow")
                i.putExtra("mTypeOf", type)
                i.putExtra("pipeline_id", "" + pipeLineID)
                startActivity(i)
                stopSelf()
                wm!!.removeView(vv)

            }


            // Acts only once a note row has been loaded in this service instance. Until then the
            // tap does nothing and the overlay stays.
            vv!!.findViewById<LinearLayout>(R.id.btnCustom).setOnClickListener {
                if (::mNote.isInitialized) {
                    val i = Intent(this, SnoozeCustomActivity::class.java)
                            .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                    i.putExtra("id", "" + _ID)
                    i.putExtra("mTitle", "" + mTitle)
                    i.putExtra("mName", "" + mName)
                    i.putExtra("notes", mNote as Serializable)
                    i.putExtra("mDays", "" + mDays)
                    i.putExtra("type", "custom")
                    i.putExtra("mTypeOf", type)
                    i.putExtra("pipeline_id", pipeLineID)
                    startActivity(i)
                    stopSelf()
                    wm!!.removeView(vv)
                }
            }


            // Lets the user drag the overlay vertically: the window's y offset follows the
            // finger's raw vertical travel since the press, and x never changes.
            vv!!.setOnTouchListener(object : View.OnTouchListener {
                private var initialX = 0
                private var initialY = 0
                private var initialTouchX = 0f
                private var initialTouchY = 0f
                var y = 0
                var x = 0
                var touchedx = 0f
                var touchedy = 0f
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    try {
                        event.offsetLocation(mTranslationX, 0f)
                        if (mViewWidth < 2) {
                            mViewWidth = vv!!.width
                        }
                    } catch (ex: Exception) {
                    }
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Records the window offset and the raw touch point at press time, so
                            // each move is measured from the start of the drag rather than added
                            // step by step.
                            initialX = lp.x
                            initialY = lp.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            return true
                        }
                        MotionEvent.ACTION_UP -> return true
                        MotionEvent.ACTION_MOVE -> {
                            // Example: pressed at rawY 1500 with lp.y 0, then moved to rawY 1400,
                            // which gives lp.y = 0 + (1400 − 1500) = −100. The window layout is
                            // then updated with that offset.
                            lp.y = initialY + (event.rawY - initialTouchY).toInt()
                            wm!!.updateViewLayout(vv, lp)
                            return true
                        }
                    }
                    // Other actions such as ACTION_CANCEL are not consumed.
                    return false
                }
            })



            vv!!.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    return if (keyCode == KeyEvent.KEYCODE_BACK) {
                        wm!!.removeView(vv)
                        stopSelf()
                        true
                    } else {
                        false
                    }
                }
            })
        } catch (e: Exception) {
            // Any failure during setup, such as addView being refused without overlay permission,
            // is only logged. The foreground notification posted by connect stays up.
            Log.d("Checkerror", "Checkerror:1 " + e)
        }
    }

    /**
     * Saves a copy of the lead that has the new alarm id and the new date; every other field is
     * copied unchanged. Fields wrapped in "" + are turned into strings, and a null there becomes
     * the text "null".
     */
    private fun updateSnoozeLeads(it: CrmLeadsList, mNewDate: String, alarmId: String) {
        val itemData =
            CrmLeadsList(
                it.leadID,
                it.assignToAgentName,
                it.cByEmailD,
                it.cByName,
                it.cDtStr,
                it.cDtString,
                it.wonDateStr,
                it.dropDateStr,
                it.activateDateStr,
                it.createdFromDate,
                it.createdToDate,
                it.dealProbability,
                it.dealValue,
                it.leadSource,
                it.contactMobileStr,
                it.pipeLineID,
                it.pipelineName,
                it.contactCountryCodeStr,
                it.partyACName,
                it.contactName,
                it.stageID,
                it.stageName,
                "" + it.assignToAgentErp,
                "" + it.userID,
                "" + it.followupReason,
                "" + it.uByName,
                "" + it.isStrike,
                "" + it.mTabType,
                "" + it.mSortTime,
                "" + alarmId,
                "" + it.isRepeat,
                "" + it.repeatDays,
                "" + mNewDate,
                "" + it.dealTBType
            )
        // The insert runs on an IO thread in the service's lifecycle scope, so it does not block
        // the click handler that calls it.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                reminderDatabase.crmLeads.insertOrUpdate(itemData)
            }
        }
    }


    /**
     * Saves a copy of the task with mNewDate in the due-date slot, the new alarm id and the
     * literal "false" in the slot after mSortTime. The date-only field is rebuilt from strCreateDt
     * by converting "dd-MMM-yy hh:mm a" to "dd-MMM-yy".
     */
    private fun updateSnoozeWorkFlow(it: WorkFLowList, mNewDate: String, alarmId: String) {
        val itemData =
            WorkFLowList(
                it.taskID,
                it.id,
                it.projectID,
                it.taskTitle,
                it.taskDescription,
                it.taskSource,
                it.priority,
                it.projectName,
                it.doerErpID,
                it.doerName,
                it.creatorName,
                it.taskStatus,
                mNewDate,
                it.strCreateDt,
                Utils.convertDateFormat(
                    "dd-MMM-yy hh:mm a",
                    "dd-MMM-yy",
                    it.strCreateDt
                ).toString(),
                it.priorityFontColourCode,
                it.balDays,
                it.mTabType,
                it.mSortTime,
                "false",
                "" + alarmId,
                "" + it.isRepeat,
                "" + it.repeatDays
            )
        // Same pattern as the leads write: the database call runs on IO within the service's
        // lifecycle scope.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                reminderDatabase.workFLow.insertOrUpdate(itemData)
            }
        }


    }

    /**
     * Saves a copy of the note with mNewDate in the date slot; its repeat flag and repeat days are
     * kept as they were. Unlike the other two kinds, no alarm id is stored.
     */
    private fun updateSnoozeNote(it: Notes, mNewDate: String) {
        val itemData = Notes(
                "" + it.id,
                "" + it.name,
                "" + it.ct_date,
                "" + it.strike,
                "" + mNewDate,
                it.note,
            it.tag,
            "" + it.mSortList,
            "" + it.mSortTime,
            it.isRepeat,
            it.repeatDays
        )
        // Same pattern as the other writes: insertOrUpdate runs on IO within the service's
        // lifecycle scope.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                reminderDatabase.notes.insertOrUpdate(itemData)
            }
        }
    }
}
