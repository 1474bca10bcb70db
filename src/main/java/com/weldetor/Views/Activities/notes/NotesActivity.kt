/*
 * Runs the notes screen: it loads list names or time buckets from the view model, hands them to
 * NotesListAdapter to show notes in sections, and routes that adapter's callbacks to add, edit,
 * strike, delete and reschedule notes. Tapping a note opens a bottom sheet whose working state
 * lives in activity fields (mNoteId, flag, isRepeate, isOnce, mDayList), which the reminder
 * dialog, the attachment pickers and the audio recorder read or write before Save hands them to
 * updateNote. Attachments from camera, gallery, document chooser or recorder are stored as
 * Attachment rows under mNoteId and listed in the open sheet. Until a restore is marked done, each
 * opening signs in to Google with the Drive file scope, looks for a backup file and, if one is
 * found, starts a restore service whose completion arrives as an ImageEvent through EventBus.
 */
package com.weldetor.Views.Activities.notes

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.britetia.Room.Notes
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.Adapter.AttachmentListAdapter
import com.weldetor.Adapter.MyListToUpdateAdapter
import com.weldetor.Adapter.NotesListAdapter
import com.weldetor.Adapter.NotesListToAddNotesAdapter
import com.weldetor.Adapter.TagSelectedListAdapter
import com.weldetor.ApiClient.ServerUrl
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.R.id.*
import com.weldetor.Room.Attachment
import com.weldetor.Room.MyList
import com.weldetor.Room.MyTime
import com.weldetor.Services.RebootNotesAlramService
import com.weldetor.Services.RestoreDataWithMainActivityService
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.FileCompressor
import com.weldetor.Utils.RealPathUtil
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements NotesListAdapter.AddData so the adapter can call onClickView, which opens the quick
 * add dialog for one section; the link is made by setViewCallback in setAdapter.
 */
class NotesActivity : BaseActivity(), NotesListAdapter.AddData {
    /**
     * Weekday abbreviations ("Mon" to "Sun") for a repeating reminder. They are filled from the
     * note in clickText or toggled in popupToAddReminder, and are joined as "Mon, Wed" when saved,
     * the same form clickText splits again.
     */
    lateinit var mDayList: ArrayList<String>
    lateinit var mAttachmentList: ArrayList<Attachment>
    /**
     * Bound only when clickText opens a note sheet; setAttachmentAdapter writes to it, so
     * attachment lists can be shown only after a sheet has been opened.
     */
    lateinit var rvAttachmentList: RecyclerView
    /**
     * Target of the current audio recording, set by startRecording; popupAudio's Add button stores
     * its path string as the attachment path.
     */
    var audiofile: File? = null
    /**
     * Becomes true once the MyTime observer sees rows; while it is false, every emission inserts
     * the default time buckets from mMyTime.
     */
    var isDataAvailable: Boolean = false
    /**
     * Same role as isDataAvailable, but for the MyList table and the defaults in mMyList.
     */
    var isDataListAvailable: Boolean = false
    lateinit var mediaPlayer: MediaPlayer
    private var recordingStopped = false
    private var output: String? = null
    /**
     * Name of the list that new notes from the main input go to. It is set to the first list
     * whenever the list-sorted observer fires, and to the tapped row in the rvMyListTask picker;
     * clickToSendNote stores it lower-cased.
     */
    var mList: String = ""
    /**
     * Default list names inserted into an empty MyList table by addListAndTimeDataToLocal.
     */
    var mMyList: ArrayList<String> = arrayListOf("Work", "Personal")
    /**
     * Default time bucket names inserted into an empty MyTime table; updateNote and onClickView
     * store the lower-cased forms "today", "tomorrow" and "upcoming" as a note's bucket.
     */
    var mMyTime: ArrayList<String> = arrayListOf("Today", "Tomorrow", "Upcoming")
    /**
     * Every read and write of notes, lists, time buckets and attachments goes through this view
     * model; its getAll calls return observable data that is watched with this activity as
     * lifecycle owner.
     */
    val viewModel: CallHistoryViewModel by viewModels()
    lateinit var mAdapter: NotesListAdapter
    lateinit var rvSelectedTagList: RecyclerView
    /**
     * Id of the note whose sheet was opened last. New attachments are saved under it, and
     * getMyAttachment drops emissions that belong to any other id.
     */
    var mNoteId: String = ""
    /**
     * Repeat mode of the reminder being edited: "Once", "Daily", "Weekly", "Monthly" or "Yearly".
     * updateNote stores it on the note and uses it to choose between the service and the direct
     * alarm.
     */
    var isRepeate: String = "Once"
    /**
     * Bare name of the last recording file, stored as the attachment name when the recording is
     * added.
     */
    var fileName: String = ""
    /**
     * Registers for EventBus first, so a restore event can be received, then seeds default lists,
     * may start the Drive restore check, and finally loads the sections, using the "mName" extra
     * as the list name when the launching Intent has one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes)
        // Paired with the unregister in onDestroy; without it onMessageEvent would never receive
        // restore or tag events.
        EventBus.getDefault().register(this)
        findViewById<ElasticImageView>(imgBack).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        findViewById<AppCompatTextView>(txtPageTitle).text = getString(R.string.notes)
        findViewById<ElasticImageView>(imgSearchEmp).visibility = View.VISIBLE
        findViewById<ElasticImageView>(imgSearchEmp).setImageResource(R.drawable.ic_three_dots)
        mCompressor = FileCompressor(this)
        mAttachmentList = ArrayList()
        mDayList = ArrayList()

        // Only warns; the screen still loads, but clickToSendNote refuses to save while offline.
        if (!Utils.isConnected(this)) {
            showToast(getString(R.string.internet_not_connect))
        }
        // Asks for the draw-over-apps permission only when the stored preference is unset and the
        // system permission is missing; onRestart repeats the check so returning from settings
        // re-evaluates it.
        if (!AppPreference.getIsOverlay(this) && !Settings.canDrawOverlays(this)) {
            openDialog()
        }
        // Passing true means a grant only records the permission and does not open the recorder
        // popup; a permanent denial still shows the settings dialog.
        requestAudioPermission(true)
        findViewById<ElasticImageView>(imgSearchEmp).setOnClickListener {
            // The three-dots icon opens a menu for backup, creating a list, or choosing the sort
            // mode.
            val popup = PopupMenu(this, findViewById<ElasticImageView>(imgSearchEmp))
            //inflating menu from xml resource
            popup.menuInflater.inflate(R.menu.notes_menu, popup.menu)
            //adding click listener
            popup.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    backup -> {
                        startActivityForResult(
                            Intent(this, NotesBackupActivity::class.java),
                            111
                        )
                    }
                    create_list -> {
                        startActivityForResult(
                            Intent(this, CreateNotesListingActivity::class.java), 101,
                            animBundleBTU()
                        )
                    }
                    sort -> {
                        popUpForSort()
                    }
                }
                // Returning true marks every menu click as handled, including item ids not matched
                // above.
                true
            }

            //displaying the popup
            popup.show()
        }
        // Must run before the first load so that an empty database gets its default lists and
        // buckets for getMyListDataByList to show.
        addListAndTimeDataToLocal()
        // The first opening after sign-in looks for a notes backup on Google Drive to restore.
        if (!AppPreference.getIsDoneNotesRestore(this)) requestSignInForRestore()
        // A caller can open the screen on one list by passing its name; without the extra an empty
        // name is passed and the adapter gets no preselected list.
        if (intent.hasExtra("mName")) {
            val mName = intent.getStringExtra("mName")!!
            getMyListDataByList(mName)
        } else {
            getMyListDataByList("")
        }
    }

    /**
     * Observes both tables for the life of the activity. On the first emission of an empty table
     * it inserts the defaults; that insert makes the table emit again with rows, which sets the
     * flag and stops further inserts. For example an empty MyList gets "Work" and "Personal", and
     * the next emission with rows turns isDataListAvailable true.
     */
    private fun addListAndTimeDataToLocal() {
        viewModel.getAllMyList().observe(this) { data ->
            if (data != null) {
                if (data.isNotEmpty()) {
                    if (data.size > 0) {
                        isDataListAvailable = true
                    } else {
                        isDataListAvailable = false
                    }
                }
            }
            if (!isDataListAvailable) {
                // Each default is inserted as its own row, so the observer may fire between
                // inserts; after the first inserted row the flag is already true.
                for (i in mMyList) {
                    val myList = MyList("" + i)
                    viewModel.insertMyList(myList)
                }
            }
        }
        viewModel.getAllMyTime().observe(this) { data ->
            if (data != null) {
                if (data.isNotEmpty()) {
                    if (data.size > 0) {
                        isDataAvailable = true
                    } else {
                        isDataAvailable = false
                    }
                }
            }
            if (!isDataAvailable) {
                for (i in mMyTime) {
                    val myTime = MyTime("" + i)
                    viewModel.insertMyTime(myTime)
                }
            }
        }
    }

    /**
     * Stores "SORT_TIME" or "SORT_LIST" as the notes sort preference and reloads with an empty
     * list name. Any value other than "SORT_LIST", including an unset one, makes
     * getMyListDataByList group by time.
     */
    private fun popUpForSort() {
        val dialog =
            Utils.MyCustomDialogBottom(this, R.layout.dialog_choose_sort_option)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<TextView>(imgTime).setOnClickListener {
            dialog.dismiss()
            AppPreference.setNotesSortBy(this, "SORT_TIME")
            getMyListDataByList("")
        }
        dialog.findViewById<TextView>(imgList_).setOnClickListener {
            dialog.dismiss()
            AppPreference.setNotesSortBy(this, "SORT_LIST")
            getMyListDataByList("")
        }
    }

    /**
     * Chooses the section source from the stored sort mode: list names in list mode, time bucket
     * names otherwise. Both are wrapped as MyList so setAdapter takes one type. Each call attaches
     * a further observer with this activity as owner, so every earlier observer also rebuilds the
     * adapters whenever its table changes.
     */
    private fun getMyListDataByList(mNameL: String) {
        try {
            if (AppPreference.getNotesSortBy(this) == "SORT_LIST") {
                // An empty or null table skips setAdapter, so the previous adapter stays on
                // screen.
                viewModel.getAllMyList().observe(this) { data ->
                    if (data != null) {
                        if (data.isNotEmpty()) {
                            // Defaults the main input's target to the first list; every later
                            // emission of this observer sets it back to the first list, replacing
                            // a list picked in rvMyListTask.
                            mList = data[0].name

                            val listOfData: ArrayList<MyList> = ArrayList<MyList>()
                            for (i in data) {
                                listOfData.add(MyList(i.name))
                            }
                            setAdapter(listOfData, mNameL)
                        }
                    }
                }
            } else {
                // Time mode: sections come from the MyTime names, so by default "Today",
                // "Tomorrow" and "Upcoming".
                viewModel.getAllMyTime().observe(this) { data ->
                    if (data != null) {
                        if (data.isNotEmpty()) {
                            val listOfData: ArrayList<MyList> = ArrayList<MyList>()
                            for (i in data) {
                                listOfData.add(MyList(i.name))
                            }
                            setAdapter(listOfData, mNameL)
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Tracks whether the rvMyListTask picker is open; the picker's row click in setAdapter resets
     * it to false.
     */
    var flag_list: Boolean = false
    /**
     * Toggles the target-list picker under the input: closed turns the icon blue and shows the
     * list, open turns it gray and hides it.
     */
    fun clickToList(view: View) {
        if (!flag_list) {
            findViewById<ImageView>(imgList).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorBlue
                )
            )
            findViewById<RecyclerView>(rvMyListTask).visibility = View.VISIBLE
            flag_list = true
        } else {
            findViewById<ImageView>(imgList).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorAppGray
                )
            )
            findViewById<RecyclerView>(rvMyListTask).visibility = View.GONE
            flag_list = false
        }
    }

    /**
     * Saves the text of the main input as a new note, only while online and only for non-empty
     * text. The note gets a random UUID, a creation stamp in "dd-MMM, hh:mm aa", strike "false",
     * no reminder, body or tag, the lower-cased mList, bucket "today", repeat "no" and no repeat
     * days. For example with mList "Work" the note is stored under list "work".
     */
    fun clickToSendNote(view: View) {
        hideKeyboard()
        if (Utils.isConnected(this)) {
            if (findViewById<EditText>(edtMessage).text.toString().length == 0) {
                showToast("Please Type Note")
            } else {
                val notes = Notes(
                    "" + UUID.randomUUID().toString(),
                    "" + findViewById<EditText>(edtMessage).text,
                    "" + Utils.getCurrentDate("dd-MMM, hh:mm aa"),
                    "false", "", "", "", "" + mList.toLowerCase(), "today",
                    "no", ""
                )
                viewModel.insertNotes(notes)
                findViewById<EditText>(edtMessage).setText("")
                // Reloads the sections with the list the note was just saved to.
                getMyListDataByList(mList)
            }
        } else {
            showToast(getString(R.string.internet_not_connect))
        }
    }

    /**
     * Shows tag chips in a horizontal row; the click callback is empty, so tapping a tag does
     * nothing.
     */
    private fun setTagAdapter(
        mList: ArrayList<String>,
        rvSelectedTagList: RecyclerView
    ) {
        rvSelectedTagList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvSelectedTagList.adapter = TagSelectedListAdapter(mList) { _, _ ->
        }
    }

    /**
     * Builds two adapters from the same section rows: the notes list, whose callbacks are mapped
     * below by type string, and the picker that sets the target list for new notes. The notes
     * adapter gets the lower-cased list name, the picker the name as given.
     */
    private fun setAdapter(_mList: List<MyList>, mNameL: String) {
        findViewById<RecyclerView>(rvNotesList).layoutManager =
            LinearLayoutManager(this)
        mAdapter = NotesListAdapter(
            _mList,
            viewModel, mNameL.toLowerCase(),
            this
        ) { i, type ->
            when (type) {
                "monthly_update" -> {
                    // The four repeat callbacks move the stored reminder forward by a fixed number
                    // of days in updateReminder.
                    updateReminder(i, "Monthly")
                }
                "weekly_update" -> {
                    updateReminder(i, "Weekly")
                }
                "yearly_update" -> {
                    updateReminder(i, "Yearly")
                }
                "daily_update" -> {
                    updateReminder(i, "Daily")
                }
                "checkbox1" -> {
                    // "checkbox1" strikes the note and "checkbox2" clears the strike.
                    clickCheckbox(i, true)
                }
                "checkbox2" -> {
                    clickCheckbox(i, false)
                }
                "All" -> {
                    clickText(i)
                }
                "Edit" -> {
                    // The Edit callback passes the row's srno and its text; popupToEditNotes edits
                    // by srno.
                    editNote(i.srno, i.name)
                }
                "Delete" -> {
                    deleteNote(i.id, i.name)
                }
            }
        }
        // Connects the adapter to onClickView so a section's add action opens the quick add
        // dialog.
        mAdapter.setViewCallback(this)
        findViewById<RecyclerView>(rvNotesList).adapter = mAdapter
        findViewById<RecyclerView>(rvMyListTask).layoutManager =
            LinearLayoutManager(this)

        val adapter = NotesListToAddNotesAdapter(
            _mList,
            viewModel, mNameL,
            this
        ) { i ->
            mList = _mList[i].name
            findViewById<TextView>(txtSelectedList).visibility = View.VISIBLE
            findViewById<TextView>(txtSelectedList).text = mList
            findViewById<ImageView>(imgList).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorAppGray
                )
            )
            findViewById<RecyclerView>(rvMyListTask).visibility = View.GONE
            flag_list = false
        }
        findViewById<RecyclerView>(rvMyListTask).adapter = adapter
    }

    /**
     * Pushes a note's stored reminder forward by a fixed count of days from its current value in
     * "dd-MMM-yyyy hh:mm a": Daily 1, Weekly 7, Monthly 30, Yearly 365. Monthly is 30 days, not
     * one calendar month, so day 1 of a 31-day month moves to day 31. Only the stored value
     * changes; no alarm is scheduled here. Only the four modes from setAdapter reach this method;
     * any other value would leave mDate empty and write that.
     */
    private fun updateReminder(i: Notes, like: String) {
        var mDate = ""
        when (like) {
            "Daily" -> {
                mDate = Utils.getDateExtendXDay("dd-MMM-yyyy hh:mm a", i.date_time, 1)
            }
            "Weekly" -> {
                mDate = Utils.getDateExtendXDay("dd-MMM-yyyy hh:mm a", i.date_time, 7)
            }
            "Monthly" -> {
                mDate = Utils.getDateExtendXDay("dd-MMM-yyyy hh:mm a", i.date_time, 30)
            }
            "Yearly" -> {
                mDate =
                    Utils.getDateExtendXDay("dd-MMM-yyyy hh:mm a", i.date_time, 365)
            }
        }
        viewModel.updateReminder(mDate, i.id)
    }

    /**
     * Delegates to updateStrikeNote with the new strike state.
     */
    private fun clickCheckbox(i: Notes, b: Boolean) {
        updateStrikeNote(i, b)
    }

    /**
     * Opens the note detail sheet. It first copies the note's id, repeat mode and repeat days into
     * activity fields and sets flag, so Save writes those values back unchanged when the reminder
     * dialog is never opened. It wires the list picker, attachments, tags, reminder shortcuts,
     * Save and Delete to the sheet's views.
     */
    private fun clickText(notes: Notes) {
        val dialog = BottomSheetDialog(this)
        val view: View =
            layoutInflater.inflate(R.layout.bottom_sheet_dialog_notes, null)
        val edtTitle: EditText = view.findViewById(R.id.edtTitle)
        val txtSave: TextView = view.findViewById(R.id.txtSave)
        val txtSetAlerm: TextView = view.findViewById(R.id.txtSetAlerm)
        val txtSetAlarmForTomarrow: TextView = view.findViewById(R.id.txtSetAlarmForTomarrow)
        val txtDate: TextView = view.findViewById(R.id.txtDate)
        val txtDateTime: TextView = view.findViewById(R.id.txtDateTime)
        val rlDateTime: RelativeLayout = view.findViewById(R.id.rlDateTime)
        val llNotAlerm: LinearLayout = view.findViewById(R.id.llNotAlerm)
        val txtSetDailyAlerm: TextView = view.findViewById(R.id.txtSetDailyAlerm)
        val txtSetWeeklyAlarm: TextView = view.findViewById(R.id.txtSetWeeklyAlarm)
        val edtSubNote: EditText = view.findViewById(R.id.edtSubNote)
        val btnDelete: ElasticButton = view.findViewById(R.id.btnDelete)
        val txtTag: TextView = view.findViewById(R.id.txtTag)
        rvSelectedTagList = view.findViewById(R.id.rvSelectedTagList)
        rvAttachmentList = view.findViewById(R.id.rvAttachmentList)
        val swRemind: SwitchCompat = view.findViewById(R.id.swRemind)
        val txtList: AppCompatEditText = view.findViewById(R.id.txtList)
        val txtAttachment: AppCompatEditText = view.findViewById(R.id.txtAttachment)
        val mIsRepeat: ImageView = view.findViewById(R.id.imgIsRepet)
        mNoteId = notes.id
        // With flag true, Save keeps whatever txtDateTime shows; for a note with no reminder that
        // text is empty, so the reminder stays empty. Only turning the switch off sets flag false
        // and clears the reminder on Save.
        flag = true
        // A stored repeat of "no" maps to "Once"; any other stored value, such as "Weekly",
        // becomes the working repeat mode.
        isRepeate = if (notes.isRepeat == "no") "Once" else "" + notes.isRepeat
        // An empty string gives an empty list instead of a list holding one empty entry; "Mon,
        // Wed" becomes ["Mon", "Wed"], the inverse of the join done on Save.
        mDayList = if (notes.repeatDays.toString() == "") ArrayList() else ArrayList(notes.repeatDays.toString().split(", "))
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheetInternal: View = d.findViewById<View>(design_bottom_sheet)!!
            // Sets the sheet's collapsed height to 1300 pixels once it is shown, so it opens tall
            // rather than at the default peek height.
            BottomSheetBehavior.from(bottomSheetInternal).peekHeight = 1300
        }
        edtTitle.setText("" + notes.name)
        txtDate.text = "" + notes.ct_date
        edtSubNote.setText("" + notes.note)
        txtDateTime.text = "" + notes.date_time
        txtList.setText("" + notes.mSortList)
        // The chips come from the shared Utils.mListTags list, not from this note's tag field.
        setTagAdapter(Utils.mListTags, rvSelectedTagList)
        // Chooses between the reminder panel and the "no alarm" panel. With no reminder the empty
        // panel shows; a repeating reminder always shows with the repeat icon; a one-time reminder
        // shows only when Utils.isBeforeDate returns true for it. When it is hidden, txtDateTime
        // still holds the old value and flag is still true, so Save keeps that value.
        if (notes.date_time == "") {
            rlDateTime.visibility = View.GONE
            llNotAlerm.visibility = View.VISIBLE
        } else {
            if (notes.isRepeat == "no") {
                mIsRepeat.visibility = View.GONE
                val mDate = notes.date_time
                if (Utils.isBeforeDate("dd-MMM-yyyy hh:mm a", mDate)) {
                    rlDateTime.visibility = View.VISIBLE
                    llNotAlerm.visibility = View.GONE
                } else {
                    rlDateTime.visibility = View.GONE
                    llNotAlerm.visibility = View.VISIBLE
                }
            } else {
                mIsRepeat.visibility = View.VISIBLE
                rlDateTime.visibility = View.VISIBLE
                llNotAlerm.visibility = View.GONE
            }
        }


        txtList.setOnClickListener {
            openMyListDialog(txtList)
        }
        txtAttachment.setOnClickListener {
            openBottomToListOfAttechment()
        }
        // Must come after mNoteId is set above, because the observer ignores any id other than
        // mNoteId.
        getMyAttachment(notes.id)
        // Turning the switch on shows the reminder panel and keeps the date on Save; turning it
        // off hides it and makes Save store an empty reminder.
        swRemind.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                rlDateTime.visibility = View.VISIBLE
                llNotAlerm.visibility = View.GONE
                flag = true
            } else {
                rlDateTime.visibility = View.GONE
                llNotAlerm.visibility = View.VISIBLE
                flag = false
            }
        }
        txtTag.setOnClickListener {
            startActivityForResult(
                Intent(this, TagListingActivity::class.java), 101,
                animBundleBTU()
            )
        }
        // The codes passed to popupToAddReminder are "1" for one time, "2" for repeating with
        // Daily preselected and "3" for repeating with Weekly preselected.
        txtSetDailyAlerm.setOnClickListener {
            popupToAddReminder("2", view)
        }
        txtSetWeeklyAlarm.setOnClickListener {
            popupToAddReminder("3", view)
        }
        // Sets tomorrow at 09:00 PM directly without opening the dialog; isRepeate and mDayList
        // keep their current values, so a note that repeated before still repeats after Save.
        txtSetAlarmForTomarrow.setOnClickListener {
            rlDateTime.visibility = View.VISIBLE
            llNotAlerm.visibility = View.GONE
            txtDateTime.text =
                Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1) + " 09:00 PM"
        }
        txtSetAlerm.setOnClickListener {
            popupToAddReminder("1", view)
        }
        // Dismisses first, then saves. The repeat days are joined by stripping the brackets from
        // the list's text, so ["Mon", "Wed"] is saved as "Mon, Wed".
        txtSave.setOnClickListener {
            dialog.dismiss()
            var mDateTime = ""
            if (flag) {
                mDateTime = txtDateTime.text.toString()
            }
            updateNote(
                notes,
                edtSubNote.text.toString(),
                mDateTime,
                edtTitle.text.toString(),
                txtList.text.toString(),
                "" + mDayList.toString().replace("[", "").replace("]", "")
            )
        }
        // Goes through the same confirmation as the list's Delete callback.
        btnDelete.setOnClickListener {
            dialog.dismiss()
            deleteNote(notes.id, notes.name)
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Request code for both camera and gallery picks from ImagePicker; onActivityResult treats
     * both results as image attachments.
     */
    val REQUEST_TAKE_PHOTO = 201
    /**
     * Observes the attachments of one note. Each call adds another observer, so emissions for an
     * id other than the currently open note are dropped. An empty or null result leaves the
     * current adapter untouched instead of clearing it.
     */
    private fun getMyAttachment(id: String) {
        viewModel.getAllMyAttachment(id).observe(this) { mData ->
            if (id != mNoteId) return@observe
            if (mData != null) {
                if (mData.isNotEmpty()) {
                    setAttachmentAdapter(mData)
                }
            }
        }
    }

    /**
     * Rebuilds the sheet's attachment list; the adapter reports a row index and an action type,
     * which are mapped to preview, PDF viewer, audio playback or deletion.
     */
    private fun setAttachmentAdapter(
        mData: List<Attachment>
    ) {
        rvAttachmentList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = AttachmentListAdapter(mData) { i, type ->
            when (type) {
                "image" -> {
                    openFullScreen(mData[i])
                }
                "pdf" -> {
                    openPDFView(mData[i])
                }
                "audio" -> {
                    playAudio(mData[i])
                }
                "Delete" -> {
                    // The "2" type makes showDeleteAlert delete an attachment by name instead of a
                    // note.
                    showDeleteAlert(mData[i].id, mData[i].name, "2")
                }
            }
        }
        rvAttachmentList.adapter = adapter
    }

    /**
     * Hands the stored path to any app that views PDFs, with read permission granted on the URI;
     * the flags line replaces all flags with CLEAR_TOP before the read grant is added. When no app
     * can handle it a toast is shown instead of crashing.
     */
    private fun openPDFView(attachment: Attachment) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(attachment.path), "application/pdf")
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, "There is no any PDF Viewer", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Plays an audio attachment from its stored path. A new MediaPlayer replaces the field on each
     * call; an IOException from the data source or prepare is swallowed, so nothing plays.
     */
    private fun playAudio(attachment: Attachment) {
        val mAudioPath: Uri = Uri.parse(attachment.path)
        try {
            mediaPlayer = MediaPlayer()
            // below line is use to set the
            // data source for our media player.
            mediaPlayer.setDataSource(this, mAudioPath)
            // below line is use to prepare
            // and start our media player.
            mediaPlayer.prepare()
            mediaPlayer.setOnPreparedListener { mediaPlayer ->
                // start audio on media player
                mediaPlayer.start()
            }
        } catch (e: IOException) {
            e.message
        }


    }

    /**
     * Passes the stored path under the "image" extra to the preview screen.
     */
    private fun openFullScreen(mData: Attachment) {
        val intent = Intent(this, NoteAttacnmentPreviewActivity::class.java)
        intent.putExtra("image", "" + mData.path)
        startActivity(intent, animBundleFIO())
    }

    /**
     * Offers four attachment sources for the open note. Camera and gallery go through
     * requestStoragePermission, the document chooser opens only when Utils.checkStoragePerm
     * returns true, and audio goes through audio().
     */
    private fun openBottomToListOfAttechment() {
        val dialog = BottomSheetDialog(this)
        val view: View =
            layoutInflater.inflate(R.layout.bottom_sheet_dialog_attechment_list, null)
        dialog.setContentView(view)
        dialog.show()
        dialog.findViewById<TextView>(txtCamera)!!.setOnClickListener {
            dialog.dismiss()
            requestStoragePermission(true)
        }
        dialog.findViewById<TextView>(txtGallery)!!.setOnClickListener {
            dialog.dismiss()
            requestStoragePermission(false)
        }
        dialog.findViewById<TextView>(txtPdf)!!.setOnClickListener {
            dialog.dismiss()
            if (Utils.checkStoragePerm(this)) {
                showPdfChooser()
            }
        }
        dialog.findViewById<TextView>(txtAudio)!!.setOnClickListener {
            dialog.dismiss()
            audio()
        }
    }

    /**
     * Requests the audio and storage permissions only when both RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE are not granted; if either one is granted it goes straight to the
     * recorder popup. After a request the user has to tap Audio again to open the recorder.
     */
    private fun audio() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            )
            != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            // this method is used to request the
            // permission for audio recording and storage.
            val REQUEST_AUDIO_PERMISSION_CODE = 0
            ActivityCompat.requestPermissions(this, permissions, REQUEST_AUDIO_PERMISSION_CODE)
        } else {
            popupAudio()
        }
    }

    /**
     * Recorder dialog with a start, stop, add sequence: start swaps the button for the animated
     * stop button and begins recording, stop ends it and reveals the Add row, and Add saves the
     * file as an "audio" attachment of mNoteId. Add is reachable only after stop, because lytAdd
     * is shown only there.
     */
    private fun popupAudio() {
        val dialog =
            Utils.MyCustomDialog(this, R.layout.dialog_record_audio)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<ImageView>(btnStart).setOnClickListener {
            dialog.findViewById<TextView>(txtLable).text = "Press to Stop"
            dialog.findViewById<ImageView>(btnStart).visibility = View.GONE
            dialog.findViewById<LottieAnimationView>(btnStop).visibility = View.VISIBLE
            startRecording()
        }
        dialog.findViewById<LottieAnimationView>(btnStop).setOnClickListener {
            dialog.findViewById<ImageView>(btnStart).visibility = View.VISIBLE
            dialog.findViewById<LottieAnimationView>(btnStop).visibility = View.GONE
            dialog.findViewById<LinearLayout>(lytAdd).visibility = View.VISIBLE
            stopRecording()
        }
        dialog.findViewById<TextView>(btnAdd).setOnClickListener {
            dialog.dismiss()
            addAttechmentToDb(
                Attachment(
                    "" + mNoteId, "audio", "" + fileName,
                    "" + audiofile,
                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm")
                )
            )
        }
    }

    /**
     * Recreated on every startRecording call and released by stopRecording; it is never reset to
     * null.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var state: Boolean = false

    /**
     * Creates the target file and starts a 3GP recording with the AMR narrowband encoder. From API
     * 30 the folder is one named after the app inside public Downloads, below that it is the same
     * name under the external storage root; mkdirs creates it on the first recording. The file
     * name is "audio" plus a timestamp plus ".3gp". A failing prepare or start is swallowed, but
     * audiofile and fileName are already set.
     */
    private fun startRecording() {
        // method for starting recording audio
        try {
            val mFile: File = if (Build.VERSION.SDK_INT >= 30) {
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    resources.getString(R.string.app_name)
                )
            } else {
                File(
                    Environment.getExternalStorageDirectory(),
                    resources.getString(R.string.app_name)
                )
            }
            if (!mFile.exists()) {
                mFile.mkdirs()
            }
            val mFileName = "audio"
            fileName = mFileName + Utils.getCurrentDate("ddmmyyyyhhmmss") + ".3gp"

            audiofile = File(mFile, fileName)
        } catch (e: IOException) {
            e.message
            return
        }

        mediaRecorder = MediaRecorder()

        mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
        //To generate the file in 3gp format
        mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        //Setting the location of the recorded file
        mediaRecorder!!.setOutputFile(audiofile!!.absolutePath)
        try {
            mediaRecorder!!.prepare()
            mediaRecorder!!.start()
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Stops and releases the recorder; a new recorder is made for the next recording, so release
     * here does not affect it. Calling this before any start throws on the null recorder, and that
     * exception is swallowed.
     */
    private fun stopRecording() {
        // method for stopping recording audio
        try {
            mediaRecorder!!.stop()
            mediaRecorder!!.release()
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Plays back the last recording from audiofile the same way playAudio plays an attachment.
     */
    private fun addRecordingToMediaLibrary() {
        // plays back the recorded audio
        val mPath: Uri = Uri.parse("" + audiofile.toString())

        try {
            mediaPlayer = MediaPlayer()
            // below line is use to set the
            // data source for our media player.
            mediaPlayer.setDataSource(this, mPath)
            // below line is use to prepare
            // and start our media player.
            mediaPlayer.prepare()
            mediaPlayer.setOnPreparedListener { mediaPlayer ->
                // start audio on media player
                mediaPlayer.start()
            }
        } catch (e: IOException) {
            e.message
        }

    }

    /**
     * Request codes for the image chooser and the document chooser, handled in onActivityResult.
     */
    val FILE_REQUEST = 202
    val FILE_PDF_REQUEST = 203
    /**
     * Opens the system chooser for any openable content but narrows the MIME types to JPEG; the
     * result arrives as FILE_REQUEST.
     */
    private fun showImageChooser() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg"))
        startActivityForResult(
            Intent.createChooser(intent, "Select a File to Upload"),
            FILE_REQUEST
        )
    }

    /**
     * Accepts Word documents, PDF and plain text. All of them are saved with the "pdf" attachment
     * type and are later opened through the PDF viewer intent.
     */
    private fun showPdfChooser() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf(
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword", "application/pdf", "text/plain"
            )
        )
        startActivityForResult(
            Intent.createChooser(intent, "Select a File to Upload"),
            FILE_PDF_REQUEST
        )
    }

    /**
     * Checks RECORD_AUDIO with Dexter. With isflag false a full grant opens the recorder popup;
     * with true it only asks. A permanent denial always offers the settings dialog, and a
     * rationale prompt just continues the request without an explanation. onSameThread delivers
     * the callbacks on the thread that called check.
     */
    private fun requestAudioPermission(isflag: Boolean) {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.RECORD_AUDIO
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted() && !isflag) {
                        popupAudio()
                    }
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            })
            .withErrorListener { error ->
                Toast.makeText(
                    applicationContext,
                    "Error occurred! ",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            .onSameThread()
            .check()
    }

    /**
     * From API 33 it checks READ_MEDIA_IMAGES first and starts ImagePicker only when granted, for
     * camera as well as gallery; below API 33 it starts ImagePicker at once without a runtime
     * request here. Both paths cap the result at 1080 by 1080 and return it under
     * REQUEST_TAKE_PHOTO.
     */
    private fun requestStoragePermission(isCamera: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES
                ).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            if (isCamera) {
                                ImagePicker.with(this@NotesActivity).cameraOnly()
                                    .maxResultSize(1080, 1080)
                                    .start(REQUEST_TAKE_PHOTO)
                            } else {
                                ImagePicker.with(this@NotesActivity).galleryOnly()
                                    .maxResultSize(1080, 1080)
                                    .start(REQUEST_TAKE_PHOTO)
                            }
                        }
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showSettingsDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        token?.continuePermissionRequest()
                    }
                })
                .withErrorListener { error ->
                    Toast.makeText(
                        applicationContext,
                        "Error occurred! ",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                .onSameThread()
                .check()
        } else {
            if (isCamera) {
                ImagePicker.with(this).cameraOnly()  //User can only capture image using Camera
                    .setImageProviderInterceptor { imageProvider -> //Intercept ImageProvider
                    }
                    .maxResultSize(1080, 1080)   //Final image resolution will be less than 1080 x 1080(Optional)
                    .start(REQUEST_TAKE_PHOTO)
            } else {
                ImagePicker.with(this).galleryOnly()  //User can only pick image from the gallery
                    .setImageProviderInterceptor { imageProvider -> //Intercept ImageProvider
                    }
                    .maxResultSize(1080, 1080)   //Final image resolution will be less than 1080 x 1080(Optional)
                    .start(REQUEST_TAKE_PHOTO)
            }
        }
    }

    //Showing Alert Dialog with Settings option
    internal fun showSettingsDialog() {
        // Offers to open the app's settings page after a permanent denial; Cancel only closes the
        // dialog.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()

    }

    // navigating user to app settings
    private fun openSettings() {
        // Opens this app's details page in system settings, identified by a package URI.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 109)
    }

    /**
     * Creates an empty uniquely named file such as "JPEG_<yyyyMMddHHmmss>_<random digits>.jpg" in
     * the app-specific pictures folder; createTempFile adds the random part, so two calls in the
     * same second do not collide.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        )
    }

    var mPhotoFile: File? = null
    var mCompressor: FileCompressor? = null

    /**
     * Reminder dialog for the open note sheet. It resets mDayList and isRepeate, then mType
     * chooses the start tab: "1" one time, "2" repeating Daily, "3" repeating Weekly. Save writes
     * the chosen date text into the sheet's views passed as view, while the mode and weekdays stay
     * in isOnce, isRepeate and mDayList for updateNote.
     */
    private fun popupToAddReminder(mType: String, view: View) {
        // Each day flag starts true, meaning not chosen; a tap flips it and adds or removes the
        // day's abbreviation in mDayList.
        var mFlagMon = true
        var mFlagTue = true
        var mFlagWed = true
        var mFlagThu = true
        var mFlagFri = true
        var mFlagSat = true
        var mFlagSun = true
        // Reopening the dialog starts with no days chosen, so days loaded from the note in
        // clickText are replaced by whatever is picked now.
        mDayList = ArrayList<String>()
        val dialog =
            Utils.MyCustomDialog(this, R.layout.dialog_add_reminder_menu)
        dialog.show()
        dialog.setCancelable(true)
        // The repeat start date defaults to the current time; Save in repeat mode uses this text
        // even when the user never changes it.
        dialog.findViewById<TextView>(txtOpenDateForRepeat)
            .text = "" + Utils.getCurrentDate("dd-MMM-yyy hh:mm a")
        // The weekday row starts hidden for every mType, including "3"; it appears only when the
        // Weekly option is tapped.
        dialog.findViewById<LinearLayout>(lytRepeateTimeUI).visibility = View.GONE
        dialog.findViewById<LinearLayout>(lytWeekDays).visibility = View.GONE
        isRepeate = "Once"
        // The seven day handlers are identical except for the abbreviation: first tap fills the
        // circle and adds the day, second tap restores the border and removes it. For example
        // tapping Mon, Wed, Mon leaves ["Wed"].
        dialog.findViewById<TextView>(txtMon).setOnClickListener {
            if (mFlagMon) {
                dialog.findViewById<TextView>(txtMon)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagMon = false
                mDayList.add("Mon")
            } else {
                dialog.findViewById<TextView>(txtMon)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagMon = true
                mDayList.remove("Mon")
            }
        }
        dialog.findViewById<TextView>(txtTue).setOnClickListener {
            if (mFlagTue) {
                dialog.findViewById<TextView>(txtTue)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagTue = false
                mDayList.add("Tue")
            } else {
                dialog.findViewById<TextView>(txtTue)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagTue = true
                mDayList.remove("Tue")
            }
        }
        dialog.findViewById<TextView>(txtWed).setOnClickListener {
            if (mFlagWed) {
                dialog.findViewById<TextView>(txtWed)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagWed = false
                mDayList.add("Wed")
            } else {
                dialog.findViewById<TextView>(txtWed)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagWed = true
                mDayList.remove("Wed")
            }
        }
        dialog.findViewById<TextView>(txtThu).setOnClickListener {
            if (mFlagThu) {
                dialog.findViewById<TextView>(txtThu)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagThu = false
                mDayList.add("Thu")
            } else {
                dialog.findViewById<TextView>(txtThu)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagThu = true
                mDayList.remove("Thu")
            }
        }
        dialog.findViewById<TextView>(txtFri).setOnClickListener {
            if (mFlagFri) {
                dialog.findViewById<TextView>(txtFri)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagFri = false
                mDayList.add("Fri")
            } else {
                dialog.findViewById<TextView>(txtFri)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagFri = true
                mDayList.remove("Fri")
            }
        }
        dialog.findViewById<TextView>(txtSat).setOnClickListener {
            if (mFlagSat) {
                dialog.findViewById<TextView>(txtSat)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSat = false
                mDayList.add("Sat")
            } else {
                dialog.findViewById<TextView>(txtSat)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSat = true
                mDayList.remove("Sat")
            }
        }
        dialog.findViewById<TextView>(txtSun).setOnClickListener {
            if (mFlagSun) {
                dialog.findViewById<TextView>(txtSun)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSun = false
                mDayList.add("Sun")
            } else {
                dialog.findViewById<TextView>(txtSun)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSun = true
                mDayList.remove("Sun")
            }
        }
        // Sets the starting tab: the one-time tab sets isOnce true, the repeat tabs set isOnce
        // false and preselect Daily or Weekly with the filled circle.
        when (mType) {
            "1" -> {
                dialog.findViewById<LinearLayout>(lytOneTimeUI).visibility = View.VISIBLE
                dialog.findViewById<LinearLayout>(lytRepeateTimeUI).visibility = View.GONE
                isOnce = true
                isRepeate = "Once"
                dialog.findViewById<LinearLayout>(btnOneTime)
                    .background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
                dialog.findViewById<LinearLayout>(btnOneRepeat)
                    .background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)

                dialog.findViewById<TextView>(txtOneTime)
                    .setTextColor(applicationContext.resources.getColor(R.color.white))
                dialog.findViewById<TextView>(txtRepeat)
                    .setTextColor(applicationContext.resources.getColor(R.color.black))
            }
            "2" -> {
                dialog.findViewById<LinearLayout>(lytOneTimeUI).visibility = View.GONE
                dialog.findViewById<LinearLayout>(lytRepeateTimeUI).visibility = View.VISIBLE
                isOnce = false
                dialog.findViewById<LinearLayout>(btnOneTime)
                    .background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
                dialog.findViewById<LinearLayout>(btnOneRepeat)
                    .background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
                dialog.findViewById<TextView>(txtOneTime)
                    .setTextColor(applicationContext.resources.getColor(R.color.black))
                dialog.findViewById<TextView>(txtRepeat)
                    .setTextColor(applicationContext.resources.getColor(R.color.white))
                dialog.findViewById<LinearLayout>(lytDaily)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
                dialog.findViewById<LinearLayout>(lytWeekly)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                dialog.findViewById<LinearLayout>(lytMonthly)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                dialog.findViewById<LinearLayout>(lytYearly)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                isRepeate = "Daily"

            }
            "3" -> {
                dialog.findViewById<LinearLayout>(lytOneTimeUI).visibility = View.GONE
                isOnce = false
                dialog.findViewById<LinearLayout>(lytRepeateTimeUI).visibility = View.VISIBLE
                dialog.findViewById<LinearLayout>(btnOneTime)
                    .background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
                dialog.findViewById<LinearLayout>(btnOneRepeat)
                    .background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
                dialog.findViewById<TextView>(txtOneTime)
                    .setTextColor(applicationContext.resources.getColor(R.color.black))
                dialog.findViewById<TextView>(txtRepeat)
                    .setTextColor(applicationContext.resources.getColor(R.color.white))
                dialog.findViewById<LinearLayout>(lytDaily)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                dialog.findViewById<LinearLayout>(lytWeekly)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
                dialog.findViewById<LinearLayout>(lytMonthly)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                dialog.findViewById<LinearLayout>(lytYearly)
                    .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                isRepeate = "Weekly"
            }
        }
        // The "later today" shortcut, fixed at 04:00 PM today, is enabled only when
        // Utils.isBeforeDate returns true for that time; otherwise it is dimmed to 40% alpha and
        // disabled.
        var STime =
            Utils.getCurrentDate("dd-MMM-yyyy") + " " + "04:00 PM"
        if (Utils.isBeforeDate("dd-MMM-yyyy hh:mm a", STime)) {
            dialog.findViewById<LinearLayout>(lytLaterDay).alpha = 1F
            dialog.findViewById<LinearLayout>(lytLaterDay).isEnabled = true
        } else {
            dialog.findViewById<LinearLayout>(lytLaterDay).alpha = .4F
            dialog.findViewById<LinearLayout>(lytLaterDay).isEnabled = false
        }
        // The evening shortcut, fixed at 06:00 PM today, is enabled or dimmed by the same check.
        STime =
            Utils.getCurrentDate("dd-MMM-yyyy") + " " + "06:00 PM"
        if (Utils.isBeforeDate("dd-MMM-yyyy hh:mm a", STime)) {
            dialog.findViewById<LinearLayout>(lytEvening).alpha = 1F
            dialog.findViewById<LinearLayout>(lytEvening).isEnabled = true
        } else {
            dialog.findViewById<LinearLayout>(lytEvening).alpha = .4F
            dialog.findViewById<LinearLayout>(lytEvening).isEnabled = false
        }
        // Picks the repeat start with a date picker and then a time picker. The earliest
        // selectable day is set from the current time before the dialog is shown. The hour is set
        // with HOUR_OF_DAY and printed in 12-hour form with an AM or PM suffix from AM_PM, so hour
        // 21 and minute 5 become "09:05 PM", giving "dd-MMM-yyyy hh:mm PM" as updateNote expects.
        dialog.findViewById<TextView>(txtOpenDateForRepeat).setOnClickListener {
            var mDate = ""
            var mTime = ""
            val myCalendar = Calendar.getInstance()
            val year = myCalendar[Calendar.YEAR]
            val month = myCalendar[Calendar.MONTH]
            val day = myCalendar[Calendar.DAY_OF_MONTH]
            val mDatePickerDialog = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = monthOfYear
                    myCalendar[Calendar.DAY_OF_MONTH] =
                        dayOfMonth
                    mDate = "" + Utils.convertDateFormat(
                        "dd-MM-yyyy",
                        "dd-MMM-yyyy",
                        Utils.date_in_yyyy_MM_dd(myCalendar.time)
                    )
                    var curTime = ""
                    val c: Calendar = Calendar.getInstance()
                    // Launch Time Picker Dialog
                    val mTimePicker = TimePickerDialog(
                        this, OnTimeSetListener { view, hour, minute ->
                            c[Calendar.HOUR_OF_DAY] = hour
                            c[Calendar.MINUTE] = minute
                            if (c[Calendar.AM_PM] == Calendar.AM) {
                                curTime = " AM"
                            } else if (c[Calendar.AM_PM] == Calendar.PM) {
                                curTime = " PM"
                            }
                            mTime =
                                SimpleDateFormat("hh:mm").format(c.time) + curTime
                            dialog.findViewById<TextView>(txtOpenDateForRepeat).text =
                                "$mDate $mTime"
                        }, c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], false
                    )
                    mTimePicker.show()
                },
                year,
                month,
                day
            )
            // minDate uses myCalendar before the date callback changes it, so it holds the moment
            // the picker was opened.
            mDatePickerDialog.datePicker.minDate = myCalendar.timeInMillis
            mDatePickerDialog.show()
        }
        // The four repeat options behave like radio buttons: only the tapped circle is filled and
        // isRepeate takes that mode. Only Weekly shows the weekday row; switching to another mode
        // hides the row but leaves mDayList as it is, so days chosen earlier are still saved.
        dialog.findViewById<LinearLayout>(lytDaily).setOnClickListener {
            dialog.findViewById<LinearLayout>(lytDaily)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
            dialog.findViewById<LinearLayout>(lytWeekly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytMonthly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytYearly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytWeekDays).visibility = View.GONE
            isRepeate = "Daily"
        }
        dialog.findViewById<LinearLayout>(lytWeekly).setOnClickListener {
            dialog.findViewById<LinearLayout>(lytDaily)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytWeekly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
            dialog.findViewById<LinearLayout>(lytMonthly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytYearly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytWeekDays).visibility = View.VISIBLE
            isRepeate = "Weekly"
        }
        dialog.findViewById<LinearLayout>(lytMonthly).setOnClickListener {
            dialog.findViewById<LinearLayout>(lytDaily)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytWeekly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytMonthly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
            dialog.findViewById<LinearLayout>(lytYearly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytWeekDays).visibility = View.GONE
            isRepeate = "Monthly"
        }
        dialog.findViewById<LinearLayout>(lytYearly).setOnClickListener {
            dialog.findViewById<LinearLayout>(lytDaily)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytWeekly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytMonthly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            dialog.findViewById<LinearLayout>(lytYearly)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
            dialog.findViewById<LinearLayout>(lytWeekDays).visibility = View.GONE
            isRepeate = "Yearly"
        }
        // Switches to the one-time tab and sets the mode to "Once".
        dialog.findViewById<LinearLayout>(btnOneTime).setOnClickListener {
            dialog.findViewById<LinearLayout>(lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(lytRepeateTimeUI).visibility = View.GONE
            isOnce = true
            isRepeate = "Once"
            dialog.findViewById<LinearLayout>(btnOneTime)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
            dialog.findViewById<LinearLayout>(btnOneRepeat)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
            dialog.findViewById<TextView>(txtOneTime)
                .setTextColor(applicationContext.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(txtRepeat)
                .setTextColor(applicationContext.resources.getColor(R.color.black))
        }
        // Switches to the repeat tab but leaves isRepeate unchanged; if it is still "Once", Save
        // refuses with a toast until a repeat option is tapped.
        dialog.findViewById<LinearLayout>(btnOneRepeat).setOnClickListener {
            dialog.findViewById<LinearLayout>(lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(lytRepeateTimeUI).visibility = View.VISIBLE
            isOnce = false
            dialog.findViewById<LinearLayout>(btnOneTime)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
            dialog.findViewById<LinearLayout>(btnOneRepeat)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
            dialog.findViewById<TextView>(txtOneTime)
                .setTextColor(applicationContext.resources.getColor(R.color.black))
            dialog.findViewById<TextView>(txtRepeat)
                .setTextColor(applicationContext.resources.getColor(R.color.white))
        }
        dialog.findViewById<TextView>(btnCancel_btn)
            .setOnClickListener { dialog.dismiss() }
        // One-time mode needs txtAleram changed from its "Tap to Change" label; repeat mode needs
        // a mode other than "Once". On success the sheet's switch is turned on, which through its
        // listener in clickText sets flag so the sheet's Save keeps the date, and txtDateTime
        // receives the chosen text.
        dialog.findViewById<TextView>(btnSave)
            .setOnClickListener {
                if (isOnce) {
                    if (dialog.findViewById<TextView>(txtAleram).text.toString() == "Tap to Change") {
                        showToast("Please enter reminder date")
                    } else {
                        view.findViewById<SwitchCompat>(swRemind)
                            .isChecked = true
                        dialog.dismiss()
                        view.findViewById<RelativeLayout>(rlDateTime).visibility =
                            View.VISIBLE
                        view.findViewById<LinearLayout>(llNotAlerm).visibility =
                            View.GONE
                        view.findViewById<TextView>(txtDateTime).text =
                            dialog.findViewById<TextView>(txtAleram).text.toString()
                    }
                } else {
                    if (isRepeate == "Once") {
                        showToast("Please Select repeat type")
                    } else {
                        view.findViewById<SwitchCompat>(swRemind).isChecked = true
                        dialog.dismiss()
                        view.findViewById<RelativeLayout>(rlDateTime).visibility =
                            View.VISIBLE
                        view.findViewById<LinearLayout>(llNotAlerm).visibility =
                            View.GONE
                        view.findViewById<TextView>(txtDateTime).text =
                            dialog.findViewById<TextView>(txtOpenDateForRepeat).text.toString()
                    }
                }
            }
        // Tapping the one-time date label swaps the summary for the panel of quick choices.
        dialog.findViewById<TextView>(txtAleram).setOnClickListener {
            dialog.findViewById<LinearLayout>(lytCalender).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(lytRemindeMe).visibility = View.GONE

        }
        // Each quick choice writes a fixed time into txtAleram and returns to the summary: today
        // at 04:00 PM, today at 06:00 PM, tomorrow at 09:00 AM, tomorrow at 03:00 PM, or seven
        // days ahead at 04:00 PM.
        dialog.findViewById<LinearLayout>(lytLaterDay).setOnClickListener {
            dialog.findViewById<TextView>(txtAleram).text =
                Utils.getCurrentDate("dd-MMM-yyyy") + " " + "04:00 PM"
            dialog.findViewById<LinearLayout>(lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(lytEvening).setOnClickListener {
            dialog.findViewById<TextView>(txtAleram).text =
                Utils.getCurrentDate("dd-MMM-yyyy") + " " + "06:00 PM"
            dialog.findViewById<LinearLayout>(lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(lytTomarrow).setOnClickListener {
            dialog.findViewById<TextView>(txtAleram).text =
                Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1) + " " + "09:00 AM"
            dialog.findViewById<LinearLayout>(lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(lytTomorow3pm).setOnClickListener {
            dialog.findViewById<TextView>(txtAleram).text =
                Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1) + " " + "03:00 PM"
            dialog.findViewById<LinearLayout>(lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(lytNxtWeek).setOnClickListener {
            dialog.findViewById<TextView>(txtAleram).text =
                Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 7) + " " + "04:00 PM"
            dialog.findViewById<LinearLayout>(lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(lytRemindeMe).visibility = View.VISIBLE
        }
        // Same date then time flow as the repeat picker, but writes to txtAleram and closes the
        // quick-choice panel when the time is set.
        dialog.findViewById<LinearLayout>(lytCustom).setOnClickListener {
            var mDate = ""
            var mTime = ""
            val myCalendar = Calendar.getInstance()
            val year = myCalendar[Calendar.YEAR]
            val month = myCalendar[Calendar.MONTH]
            val day = myCalendar[Calendar.DAY_OF_MONTH]
            val mDatePickerDialog = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = monthOfYear
                    myCalendar[Calendar.DAY_OF_MONTH] =
                        dayOfMonth
                    mDate = "" + Utils.convertDateFormat(
                        "dd-MM-yyyy",
                        "dd-MMM-yyyy",
                        Utils.date_in_yyyy_MM_dd(myCalendar.time)
                    )
                    var curTime = ""
                    val c: Calendar = Calendar.getInstance()
                    // Launch Time Picker Dialog
                    val mTimePicker = TimePickerDialog(
                        this, OnTimeSetListener { view, hour, minute ->
                            c[Calendar.HOUR_OF_DAY] = hour
                            c[Calendar.MINUTE] = minute
                            if (c[Calendar.AM_PM] == Calendar.AM) {
                                curTime = " AM"
                            } else if (c[Calendar.AM_PM] == Calendar.PM) {
                                curTime = " PM"
                            }
                            mTime =
                                SimpleDateFormat("hh:mm").format(c.time) + curTime
                            dialog.findViewById<TextView>(txtAleram).text =
                                "$mDate $mTime"
                            dialog.findViewById<LinearLayout>(lytCalender).visibility = View.GONE
                            dialog.findViewById<LinearLayout>(lytRemindeMe).visibility = View.VISIBLE
                        }, c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], false
                    )
                    mTimePicker.show()
                },
                year,
                month,
                day
            )
            mDatePickerDialog.datePicker.minDate = myCalendar.timeInMillis
            mDatePickerDialog.show()
        }
        dialog.findViewById<ElasticImageView>(imgCloseViewR).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * True while the reminder dialog is on its one-time tab; Save in popupToAddReminder reads it
     * to choose which date label to use.
     */
    var isOnce = true
    /**
     * Whether the sheet's Save keeps the reminder text. clickText and the switch set it, and the
     * switch listener also runs when Save in the reminder dialog turns the switch on.
     */
    var flag: Boolean = true
    /**
     * Shows the stored lists in a dialog; picking one writes its name into the sheet's list field,
     * which the sheet's Save passes unchanged (not lower-cased) to updateNote.
     */
    private fun openMyListDialog(txtList: AppCompatEditText) {
        val dialog =
            Utils.MyCustomDialog(this, R.layout.dialog_open_my_list)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<ElasticImageView>(imgCloseViewL).setOnClickListener {
            dialog.dismiss()
        }
        try {
            viewModel.getAllMyList().observe(this) { data ->
                if (data != null) {
                    if (data.isNotEmpty()) {
                        val rvMyListD = dialog.findViewById<RecyclerView>(rvMyList)
                        setAdapterMyList(data, rvMyListD, txtList, dialog)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Each row click writes the chosen list name and closes the dialog.
     */
    private fun setAdapterMyList(
        mList: List<MyList>,
        rvMyListD: RecyclerView,
        txtList: AppCompatEditText,
        mDialog: Dialog
    ) {
        rvMyListD.layoutManager = LinearLayoutManager(this)
        rvMyListD.adapter =
            MyListToUpdateAdapter(mList) { i ->
                txtList.setText(mList[i].name)
                mDialog.dismiss()
            }
    }

    /**
     * Note deletion always goes through the confirmation dialog with type "1".
     */
    private fun deleteNote(id: String, mList: String) {
        showDeleteAlert(id, mList, "1")
    }

    /**
     * Saves the sheet's edits over the stored note, then schedules the alarm. The time bucket
     * comes from the first 11 characters of the reminder, which is exactly "dd-MMM-yyyy":
     * Utils.isValidDateNotes answering "Same" gives "today", "Tomorrow" gives "tomorrow", anything
     * else gives "upcoming". An empty reminder keeps the note's current bucket. A non-empty
     * reminder shorter than 11 characters makes subSequence throw.
     */
    private fun updateNote(
        notes: Notes,
        edtSubNote: String,
        reminder: String,
        title: String,
        mListData: String,
        mRepeatDays: String
    ) {
        var mMyTime = ""
        mMyTime = if (reminder != "") {
            val mDate = reminder.subSequence(0, 11)
            if (Utils.isValidDateNotes("dd-MMM-yyyy", "" + mDate).equals("Same", true)) {
                "today"
            } else {
                val mDate = reminder.subSequence(0, 11)
                if (Utils.isValidDateNotes("dd-MMM-yyyy", "" + mDate)
                        .equals("Tomorrow", true)
                ) {
                    "tomorrow"
                } else {
                    "upcoming"
                }
            }
        } else {
            notes.mSortTime
        }
        // Rebuilt with the same id, so insertNotes overwrites the stored note; the tags are those
        // picked in TagListingActivity.
        val updateNotes = Notes(
            "" + notes.id,
            "" + title,
            "" + notes.ct_date, "" + notes.strike,
            "" + reminder, "" + edtSubNote,
            "" + Utils.mListTags.toString().replace("[", "").replace("]", ""),
            "" + mListData, "" + mMyTime,
            "" + isRepeate, "" + mRepeatDays
        )
        // Saves first and then reloads the sections with the note's list name.
        viewModel.insertNotes(updateNotes)
        getMyListDataByList(mListData)
        // One-time reminders go through the service only when a reminder date is set; repeating
        // ones are scheduled directly when a reminder date is set.
        if (isRepeate == "Once") {
            if (reminder != "") {
                // The service receives the note as it was before this edit, together with the new
                // reminder text and the repeat mode.
                val i1 = Intent(this, RebootNotesAlramService().javaClass)
                i1.putExtra("isRepete", "" + isRepeate)
                i1.putExtra("alermDate", "" + reminder)
                i1.putExtra("notesData", notes as Serializable)
                startService(i1)
            }
        } else if (reminder != "") {
            // Repeating reminders need a parseable "dd-MMM-yyyy hh:mm a" reminder string.
            val mCal = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(reminder)
            // The alarm is given the reminder's time in milliseconds, the list name, the title,
            // the repeat mode, the raw reminder text, the note id, the joined weekdays and the
            // "notes" kind.
            onSchedulAlarm(
                this,
                mCal.time,
                "" + mListData,
                "" + title,
                isRepeate,
                reminder,
                notes.id,
                mRepeatDays,
                "notes",
                ""
            )
        }
    }

    /**
     * Rebuilds the note with the given strike state as "true" or "false" and keeps every other
     * field, except that the reminder is written as empty, so checking or unchecking a note drops
     * its stored reminder.
     */
    private fun updateStrikeNote(notes: Notes, flag: Boolean) {
        val updateNotes = Notes(
            "" + notes.id,
            "" + notes.name,
            "" + notes.ct_date,
            "" + flag,
            "", notes.note, notes.tag, "" + notes.mSortList, "" + notes.mSortTime,
            notes.isRepeat, notes.repeatDays
        )
        viewModel.insertNotes(updateNotes)
        getMyListDataByList(notes.mSortList)
    }

    /**
     * Confirms deletion of a note (type "1") or of an attachment (any other type). For a note it
     * calls viewModel.getSingleNote with the id and reloads using the name as the list name. For
     * an attachment it calls getSingleAttachment with the name; the following getMyAttachment gets
     * the attachment's id, which its observer drops because it differs from mNoteId, so the
     * refresh comes from the observer added when the sheet opened.
     */
    fun showDeleteAlert(id: String, name: String, type: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("")
        builder.setMessage("Are you sure want to delete this note?")
        builder.setPositiveButton("YES") { dialog, id1 ->
            dialog.dismiss()
            if (type == "1") {
                viewModel.getSingleNote(id)
                getMyListDataByList(name)
            } else {
                viewModel.getSingleAttachment(name)
                getMyAttachment(id)
            }
        }
        builder.setNegativeButton("NO") { dialog, id ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Editing goes straight to the edit dialog keyed by the row's srno.
     */
    private fun editNote(srno: Int, name: String) {
        popupToEditNotes(srno, name)
    }

    /**
     * Prefills the dialog with the note's text; Submit passes srno and the new text to editNotes
     * and reloads using the old text as the list name.
     */
    private fun popupToEditNotes(srno: Int, name: String) {
        val dialog =
            Utils.MyCustomDialog(this, R.layout.dialog_edit_note)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<AppCompatEditText>(edtNotes).setText(name)
        dialog.findViewById<ElasticImageView>(imgCloseViewC).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<ElasticButton>(btnSubmitNotes).setOnClickListener {
            hideKeyboard()
            viewModel.editNotes(srno, dialog.findViewById<AppCompatEditText>(edtNotes).text.toString())
            getMyListDataByList(name)
            dialog.dismiss()
        }
    }

    /**
     * Unregisters from EventBus so a destroyed activity no longer receives events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. A "restore_notes" event marks the restore as done so later
     * openings skip the Drive check; any other event refreshes the tag chips. That branch needs
     * rvSelectedTagList, which is bound only in clickText, so it throws while no note sheet has
     * been opened. A null event throws on the forced unwrap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()
        if (event!!.image == "restore_notes") {
            AppPreference.setIsDoneNotesRestore(this, true)
            dismissDialog()
            showToast("Restore Data Successfully.")
        } else {
            setTagAdapter(Utils.mListTags, rvSelectedTagList)
        }
    }

    /**
     * Quick add into one section, with no connectivity check. In list mode the section name is the
     * list and the bucket is "today"; in time mode the list is "personal" and the section name is
     * the bucket. For example in time mode the "Tomorrow" section stores list "personal" and
     * bucket "tomorrow".
     */
    override fun onClickView(name: String) {
        val dialog =
            Utils.MyCustomDialog(this, R.layout.dialog_add_note)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<ElasticImageView>(imgCloseView_d).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(txtNotesName).text = "Add to $name"
        dialog.findViewById<ImageView>(imgSend_d).setOnClickListener {
            hideKeyboard()
            if (dialog.findViewById<EditText>(edtMessage_d).text.toString().length == 0) {
                showToast("Please Type Note")
            } else {
                val id = UUID.randomUUID().toString()
                var mPinBoard = ""
                var mSortTime = ""
                if (AppPreference.getNotesSortBy(this) == "SORT_LIST") {
                    mPinBoard = name.toLowerCase()
                    mSortTime = "today"
                } else {
                    mPinBoard = "personal"
                    mSortTime = name.toLowerCase()
                }
                val notes = Notes(
                    "" + id,
                    "" + dialog.findViewById<EditText>(edtMessage_d).text,
                    "" + Utils.getCurrentDate("dd-MMM, hh:mm aa"),
                    "false", "", "", "", "" + mPinBoard, "" + mSortTime,
                    "no", ""
                )
                viewModel.insertNotes(notes)
                dialog.dismiss()
                getMyListDataByList(name)
            }
        }
    }

    /**
     * Routes results by request code without checking resultCode; a cancelled pick returns null
     * data, which each attachment branch stops on. Image picks are stored under their real file
     * path; document picks store the real path but take their name from the content URI's path, so
     * a URI path of "/document/42" is named "pdf/document/42.pdf". Sign-in results go to the plain
     * or the restore handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PHOTO) {
            try {
                // Get the file's content URI from the incoming Intent
                val returnUri = data?.data ?: return
                val realPath = RealPathUtil.getRealPath(this, returnUri)
                val file = File(realPath.toString())
                addAttechmentToDb(
                    Attachment(
                        "" + mNoteId, "image",
                        "" + file.name,
                        "" + file.path,
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm")
                    )
                )
            } catch (ex: IOException) {
                ex.printStackTrace()
                showToast("Something went wrong...")
            }
        } else if (requestCode == FILE_REQUEST) {
            try {
                if (data == null || data.data == null) {
                    return
                }
                val returnUri = data.data
                val realPath = RealPathUtil.getRealPath(this, returnUri!!)
                val file = File(realPath.toString())
                addAttechmentToDb(
                    Attachment(
                        "" + mNoteId, "image",
                        "" + file.name,
                        "" + file.path,
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm")
                    )
                )
            } catch (e: Exception) {
                e.message
                showToast("Some error! add another file")
            }
        } else if (requestCode == FILE_PDF_REQUEST) {
            if (data == null || data.data == null) {
                return
            }
            val uri: Uri = data.data!!
            val path = uri.path
            val file = File(path)
            try {
                val mPath: String =
                    "" + RealPathUtil.getRealPath(this, uri)
                addAttechmentToDb(
                    Attachment(
                        "" + mNoteId, "pdf", "pdf" + file + ".pdf",
                        "" + mPath,
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm")
                    )
                )
            } catch (e: Exception) {
                e.message
                showToast("some error! please try again.")
            }
        } else if (requestCode == REQUEST_CODE_SIGN_IN) {
            // The plain sign-in branch forces data non-null, so a null result throws here.
            handleSignInResult(data!!)
        } else if (requestCode == REQUEST_CODE_SIGN_IN_RESTORE) {
            // A restore sign-in with no data only closes the waiting dialog; the restore flag
            // stays unset, so the next opening tries again.
            if (data != null) {
                handleSignInResultRestore(data)
            } else {
                dismissDialogRestore()
            }
        }
    }

    /**
     * Inserts the attachment and re-observes the open note's attachments; every call adds one more
     * observer.
     */
    private fun addAttechmentToDb(it: Attachment) {
        // ViewModel call to insert data into the database.
        viewModel.insertAttachment(
            it
        )
        getMyAttachment(mNoteId)
    }

    /**
     * Repeats the overlay permission check from onCreate whenever the activity comes back from the
     * background.
     */
    override fun onRestart() {
        super.onRestart()
        if (!AppPreference.getIsOverlay(this) && !Settings.canDrawOverlays(this)) {
            openDialog()
        }
    }

    /**
     * Requests Google sign-in with email and the Drive file scope; a successful result only
     * creates the Drive helper, without any restore check.
     */
    private fun requestSignIn() {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .build()
        val client = GoogleSignIn.getClient(this, signInOptions)

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN)
    }

    /**
     * Shows a waiting dialog before sign-in; each failure path and each end of isBackupFound
     * closes it again.
     */
    private fun requestSignInForRestore() {
        showDialogWithMessageRestore(
            "Please wait while checking for Notes data to Restore."
        )
        Log.d("TAG", "Requesting sign-in")
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .build()
        val client = GoogleSignIn.getClient(this, signInOptions)

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN_RESTORE)
    }

    /**
     * Kept in the companion object, so it is shared by all instances, outlives this activity, and
     * is replaced on every successful sign-in.
     */
    companion object {
        var mDriveServiceHelper: DriveServiceHelper? = null
    }

    /**
     * Sign-in request codes; onActivityResult tells the plain flow from the restore flow by these
     * values.
     */
    private val REQUEST_CODE_SIGN_IN = 1
    private val REQUEST_CODE_SIGN_IN_RESTORE = 2
    /**
     * On success builds a Drive client for the signed-in account with an OAuth2 credential limited
     * to the Drive file scope and stores it in mDriveServiceHelper; on failure it only logs.
     */
    private fun handleSignInResult(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount ->
                val credential = GoogleAccountCredential.usingOAuth2(
                    this, Collections.singleton(DriveScopes.DRIVE_FILE)
                )
                credential.selectedAccount = googleAccount.account
                val googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName("Drive API Migration")
                    .setRootUrl(ServerUrl.of(Drive.DEFAULT_ROOT_URL))
                    .build()

                mDriveServiceHelper = DriveServiceHelper(googleDriveService)
            }
            .addOnFailureListener { exception ->
                Log.e(
                    "Tag", "Unable to sign in.",
                    exception
                )
            }
    }


    /**
     * Same Drive client setup as handleSignInResult, then checks for a backup; on failure it
     * closes the waiting dialog and leaves the restore flag unset.
     */
    private fun handleSignInResultRestore(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount ->
                val credential = GoogleAccountCredential.usingOAuth2(
                    this, Collections.singleton(DriveScopes.DRIVE_FILE)
                )
                credential.selectedAccount = googleAccount.account
                val googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName("Drive API Migration")
                    .setRootUrl(ServerUrl.of(Drive.DEFAULT_ROOT_URL))
                    .build()

                mDriveServiceHelper = DriveServiceHelper(googleDriveService)

                isBackupFound()
            }
            .addOnFailureListener { exception ->
                Log.e("TAG", "Unable to sign in.", exception)
                dismissDialogRestore()
            }
    }

    /**
     * Looks through the files the helper can see for the backup name. A match starts the restore
     * and returns without marking it done; that happens when the "restore_notes" event arrives.
     * With no match the restore is marked done, so the check never runs again. A failed query, or
     * a null helper (caught as an exception), only closes the dialog, so the next opening checks
     * again.
     */
    private fun isBackupFound() {
        try {
            mDriveServiceHelper!!.queryFiles()
                .addOnSuccessListener { fileList ->
                    for (file in fileList.files) {
                        if (file.name == "NOTES_BACK_UP_SINGLE_MOBILE_CRM") {
                            openPopup()
                            return@addOnSuccessListener
                        } else {
                            dismissDialogRestore()
                            AppPreference.setIsDoneNotesRestore(this, true)
                        }
                    }
                    dismissDialogRestore()
                    AppPreference.setIsDoneNotesRestore(this, true)
                }
                .addOnFailureListener { exception ->
                    Log.e("TAG", "Unable to query files.", exception)
                    dismissDialogRestore()
                }
        } catch (e: Exception) {
            e.message
            dismissDialogRestore()
        }

    }

    /**
     * Starts the restore service and replaces the checking dialog with a restore-in-progress
     * dialog, which onMessageEvent closes when the restore event arrives.
     */
    private fun openPopup() {
        val i1 = Intent(this, RestoreDataWithMainActivityService::class.java)
        startService(i1)
        dismissDialogRestore()
        showDialogWithMessage("Notes Backup found.\nPlease wait while Restore data.")
    }
}
