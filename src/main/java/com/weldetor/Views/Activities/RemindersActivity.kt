/*
 * Shows the reminders stored in a local SQLite table for one lead or deal, grouped into today,
 * upcoming and past sections, and lets the user edit, reschedule, mark done or delete them.
 * onCreate reads the intent extras and draws the list through getList from local rows only. The
 * server is contacted only after a delete or mark-done: the change is first recorded as a remark
 * on the deal, then the local row and its alarm are removed, and getAllReminders fetches changes
 * before redrawing. The deal model, the leadId extra and the SQLite helper are the state that the
 * list, create and remark paths share. Child screens are started with request code 111, and the
 * list reloads when one returns result code 111.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.ReminderListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Services.RebootAlramService
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.ReminderViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.io.Serializable

class RemindersActivity : BaseActivity() {


    /**
     * Set only when the type extra is "Deal". getList checks isInitialized, but the create,
     * mark-done and remark paths read it directly, so those paths need a deal to have been passed.
     */
    lateinit var mDealData: OpenDealDetailResponse.Response
    lateinit var mViewModel: ReminderViewModel
    /**
     * Cancels the pending alarm of a reminder, keyed by its rowNumber, after that reminder is
     * deleted or marked done.
     */
    private var mAlarmReceiver: AlarmReceiver? = null
    lateinit var mSqliteDb: SqliteDb
    /**
     * Copy of the "type" extra; "Deal" in any letter case enables the deal extras and the add
     * button.
     */
    var type = ""
    var dealTBType = ""
    var pipeLineID=""
    var leadId=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminders)
        initToolbar()
        mAlarmReceiver = AlarmReceiver()
        mSqliteDb = SqliteDb(this)
        mViewModel = ViewModelProviders.of(this).get(ReminderViewModel::class.java)
        mViewModel.init(this)
        // These three extras are required: if one is missing, !! throws and the activity fails to
        // start.
        type = intent.getStringExtra("type")!!
        pipeLineID = intent.getStringExtra("pipeLineID")!!
        leadId = intent.getStringExtra("leadId")!!

        if (type.equals("Deal", true)) {
            dealTBType = intent.getStringExtra("dealTBType")!!
            mDealData = intent.getSerializableExtra("mItemModel") as OpenDealDetailResponse.Response
            AppLog.printLog("Mdaladadada", mDealData)
            // This visibility is provisional; getList below sets it again from the stored
            // reminders.
            findViewById<ElasticImageView>(R.id.imgAddReminder).visibility = View.VISIBLE

        } else {
            findViewById<ElasticImageView>(R.id.imgAddReminder).visibility = View.GONE
        }
        // The first draw uses the local database only; no server sync runs here.
        getList()
    }

    /**
     * Syncs reminders with the server and applies removals to the local database.
     */
    private fun getAllReminders(showLoader: Boolean) {
        // Each call attaches a new observer to the user LiveData. When user data arrives, the
        // request is built from its token, userID and empPartyACTBSr plus the last sync stamp kept
        // in SQLite, and the LiveData returned for the request is observed in turn.
        mViewModel.mUserDetailDB?.observe(this, Observer { loginData ->
            mViewModel.getReminder(
                Utils.getToken(loginData.token),
                loginData.user.userID,
                "0",
                loginData.user.empPartyACTBSr,
                mSqliteDb.lastUpdate,
                "1",
                "10000",
                showLoader

            )?.observe(this, Observer { mData ->
                if (!mData.hasErrors) {

                    // Stored before the lists are applied, so the next sync sends this stamp as
                    // its lastUpdate.
                    mData.response.lastSyncDate?.let { mSqliteDb.insertLastUpdate(it) }
                    // Removals are applied before inserts; a null or empty list leaves the table
                    // unchanged.
                    mData.response.objRemoveLst?.let {
                        if (it.size > 0) {
                            for (lst in it) {
                                mSqliteDb.deleteReminderById(lst.reminderID)
                            }
                        }
                    }

                    // Both branches reload from SQLite, so the screen shows the merged local state
                    // whether or not anything new arrived.
                    val objLst = mData.response.objLst
                    if (objLst != null && objLst.size > 0) {

                        for (lst in objLst) {
                            mSqliteDb.insertReminders(lst)
                        }
                        getList()

                    } else {
                        getList()
                    }
                } else {
                    // On an error the local table and the shown list stay as they were.
                    showToast(mData.errors)
                }
            })
        })
    }

    /**
     * Groups reminders into today, upcoming and past sections and shows them.
     */
    private fun setListInViewNew(mList: ArrayList<AllReminderResponse.Response.ObjLst>) {
        var mFinalArray = ArrayList<AllReminderResponse.Response.ObjLst>()
        var mFinalPastArray = ArrayList<AllReminderResponse.Response.ObjLst>()
        var mFinalTodayArray = ArrayList<AllReminderResponse.Response.ObjLst>()
        var mFinalFutureArray = ArrayList<AllReminderResponse.Response.ObjLst>()
        AppLog.printLog("ReminderList",mList)
        // isValidDate labels each date read as "dd-MMM-yyyy" and is called up to three times per
        // item. Only "Same", "Past" or "Future" places an item, so any other result leaves it out
        // of every group.
        try {
            for (lst in mList) {
                if (Utils.isValidDate("dd-MMM-yyyy", lst.reminderDate).equals("Same", true)) {
                    mFinalTodayArray.add(lst)
                } else if (Utils.isValidDate("dd-MMM-yyyy", lst.reminderDate).equals(
                        "Past",
                        true
                    )
                ) {
                    mFinalPastArray.add(lst)
                } else if (Utils.isValidDate("dd-MMM-yyyy", lst.reminderDate)
                        .equals("Future", true)
                ) {
                    mFinalFutureArray.add(lst)
                }
            }
        } catch (e: Exception) {
            AppLog.printLog(e.message.toString())
        }

        // The first item of each group carries the section header text
        if (mFinalPastArray.size > 0) {
            // Writing into cBy replaces that item's own value in memory, so the header text takes
            // its place.
            mFinalPastArray.get(0).cBy = "Past Reminders"
        }
        if (mFinalTodayArray.size > 0) {
            mFinalTodayArray.get(0).cBy = "Today Reminders"
        }
        if (mFinalFutureArray.size > 0) {
            mFinalFutureArray.get(0).cBy = "Upcoming Reminders"
        }
        // The order is today, upcoming, past: for a today item A, a past item B and a future item
        // C, the list is [A, C, B], and each item here is the first of its group and carries the
        // header.
        mFinalArray.addAll(mFinalTodayArray)
        mFinalArray.addAll(mFinalFutureArray)
        mFinalArray.addAll(mFinalPastArray)
        // The empty layout appears whenever nothing was grouped, including when no date could be
        // classified.
        if (mFinalArray.isEmpty()) {
            findViewById<RecyclerView>(R.id.rvListReminders).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lytEmptyView).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rvListReminders).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lytEmptyView).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.rvListReminders).layoutManager = LinearLayoutManager(this)
        // A new adapter and layout manager are set on every reload; the constructor lambda does
        // nothing, and taps reach the listener set below.
        var adapter = ReminderListAdapter(mFinalArray) {
        }
        findViewById<RecyclerView>(R.id.rvListReminders).adapter = adapter

        adapter.setOnClickListener(object : ReminderListAdapter.onClickView {
            // position indexes mFinalArray, the same list given to the adapter, so it maps to the
            // tapped reminder; only "Edit" opens the action dialog.
            override fun onClickView(position: Int, type: String) {
                if (type == "Edit") {
                    openEditView(mFinalArray.get(position))
                } else if (type == "View") {
                    if (type.equals("Deal", true)) {

                    }
                }
            }

        })
    }

    private fun initToolbar() {
        // Back closes the screen with the fade transition.
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = getString(R.string.nav_reminder)
        findViewById<ElasticImageView>(R.id.imgSyncData).visibility = View.GONE
        // Opening search hides the main layout, focuses the search field and shows the keyboard;
        // closing reverses this. No filtering is wired here.
        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            showKeyboard()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }
        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
        }
    }

    /**
     * Takes a View, as a handler bound from a layout onClick does. It casts mDealData, so it needs
     * a deal; getList keeps the add button hidden when there is none.
     */
    fun clickCreateReminder(view: View) {
        val intent = Intent(this, CreateReminderActivity::class.java)
        intent.putExtra("dealTBType", dealTBType)
        intent.putExtra("mItemModel", mDealData as Serializable)
        intent.putExtra("pipeLineID", pipeLineID)
        intent.putExtra("leadId",leadId)
        // The result comes back through onActivityResult, which reloads only on result code 111.
        startActivityForResult(intent, 111)
    }


    /**
     * Called from onCreate, after each sync, after a child screen returns 111, and from the
     * completion branch of addRemarksInDeal; each call also starts RebootAlramService.
     */
    private  fun getList(){
        // Reminders are read by the deal's leadID, or by the leadId extra when no deal was
        // passed in the intent extras.
        var mItemList = mSqliteDb.getReminderByID(if (::mDealData.isInitialized) mDealData.leadID else leadId)
        // The add button shows only while the deal has no reminders, which limits each deal to one
        // reminder from this screen; without a deal it stays hidden, as onCreate set it.
        if(mItemList.size>0 || !::mDealData.isInitialized){
            findViewById<ElasticImageView>(R.id.imgAddReminder).visibility = View.GONE
        }else{
            findViewById<ElasticImageView>(R.id.imgAddReminder).visibility = View.VISIBLE
        }
        AppLog.printLog("ItemList",mItemList.size)
        setListInViewNew(mItemList)
        val intent = Intent(this, RebootAlramService::class.java)
        startService(intent)
    }

    private fun openEditView(mItem: AllReminderResponse.Response.ObjLst) {
        // Dialog offering edit, reschedule, mark done and delete for one reminder; each action
        // dismisses it after starting its work.
        var dialog = Utils.MyCustomDialog(this, R.layout.dialog_edit_reminder_view)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<AppCompatTextView>(R.id.txtRMarkAsDone).text = "Mark as Done"

        dialog.setCanceledOnTouchOutside(true)


        // Edit and Reschedule open the same screen and differ only in the "type" extra.
        dialog.findViewById<AppCompatTextView>(R.id.txtREdit).setOnClickListener {
            val mIntent = Intent(this, EditReminderActivity::class.java)
            mIntent.putExtra("mModel", mItem as Serializable)
            mIntent.putExtra("type", "Edit")
            startActivityForResult(mIntent, 111)
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatTextView>(R.id.txtRRSchedule).setOnClickListener {
            val mIntent = Intent(this, EditReminderActivity::class.java)
            mIntent.putExtra("mModel", mItem as Serializable)
            mIntent.putExtra("type", "Reschedule")
            startActivityForResult(mIntent, 111)
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatTextView>(R.id.txtRMarkAsDone).setOnClickListener {
            // Status "1" counts as done here, so a done reminder only shows a toast, and only
            // pending ones reach setMarkDoneReminder.
            if (!mItem.status.equals("1", true)) {
                setMarkDoneReminder(mItem)
            } else {
                showToast("Already Done")
            }
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatTextView>(R.id.txtRDelete).setOnClickListener {
            // The delete request goes to the server first; the local row and the alarm are removed
            // only after the remark step succeeds.
            deleteRemiderFromApi(mItem, true)
            dialog.dismiss()
        }

    }


    /**
     * Reached from openEditView only when status is not "1", so that path always goes to
     * getMarkDoneReminder; the reschedule branch handles an item that is already done.
     */
    private fun setMarkDoneReminder(mItem: AllReminderResponse.Response.ObjLst) {
        if (mItem.status.equals("1", true)) {
            val mIntent = Intent(this, EditReminderActivity::class.java)
            mIntent.putExtra("mModel", mItem as Serializable)
            mIntent.putExtra("type", "Reschedule")
            startActivityForResult(mIntent, 111)
        } else {
            getMarkDoneReminder(mItem, true)
        }

    }

    /**
     * On success a remark describing the reminder is posted to the deal, and the local cleanup
     * runs in addRemarksInDeal's callback. With these patterns the time reads in 12-hour form, so
     * "14:30" becomes "02:30 PM".
     */
    private fun getMarkDoneReminder(mItem: AllReminderResponse.Response.ObjLst, showLoader: Boolean) {
        mViewModel.mUserDetailDB?.observe(this, Observer { loginData ->
            mViewModel.getMarkDoneReminder(
                Utils.getToken(loginData.token),
                loginData.user.userID,
                mItem._id, showLoader
            )?.observe(this, Observer { mData ->

                if (!mData.hasErrors) {
                    addRemarksInDeal(
                        "Reminder Mark as Done!!" + "\n" +
                                mItem.remarks + "\n" +
                                "Remind me to " + mItem.reminderTypeTxt + " " + mDealData.contactName + " at" + "\n" +
                                "Time : " + Utils.convertDateFormat("HH:mm", "hh:mm aa", mItem.reminderTime) + "\n" +
                                "Date : " + mItem.reminderDate + "\n" + "\n" + "by " + loginData.user.userName, mItem, "Mark")
                } else {
                    showToast(mData.errors)
                }

            })
        })
    }


    /**
     * Follows the same flow as mark done, passing "Delete" as the type so the remark reports a
     * deletion.
     */
    private fun deleteRemiderFromApi(mItem: AllReminderResponse.Response.ObjLst, showLoader: Boolean) {
        mViewModel.mUserDetailDB?.observe(this, Observer { loginData ->
            mViewModel.deleteReminder(
                Utils.getToken(loginData.token),
                loginData.user.userID,
                mItem._id, showLoader
            )?.observe(this, Observer { mData ->

                if (!mData.hasErrors) {
                    addRemarksInDeal(
                        "Reminder Deleted Successfully!!" + "\n" +
                                mItem.remarks + "\n" +
                                "Remind me to " + mItem.reminderTypeTxt + " " + mDealData.contactName + " at" + "\n" +
                                "Time : " + Utils.convertDateFormat("HH:mm", "hh:mm aa", mItem.reminderTime) + "\n" +
                                "Date : " + mItem.reminderDate + "\n" + "\n" + "deleted by " + loginData.user.userName, mItem, "Delete")
                } else {
                    showToast(mData.errors)
                }
            })
        })
    }


    /**
     * Uses its own OpenDealDetailViewModel, scoped to this activity, to add msg to the deal with
     * mDealData.leadID; type picks the follow-up once the request answers. Callers here pass only
     * "Delete" or "Mark".
     */
    private fun addRemarksInDeal(
        msg: String,
        mItem: AllReminderResponse.Response.ObjLst,
        type: String
    ) {
        val mViewModel: OpenDealDetailViewModel = ViewModelProviders.of(this).get(
            OpenDealDetailViewModel::class.java
        )
        mViewModel.init(this)
        mViewModel.mUserDetailDB?.observe(this, Observer { loginData ->
            mViewModel.addRemarksInDeal(
                loginData.user.empPartyACTBSr,
                Utils.getToken(loginData.token),
                mDealData.leadID,
                msg, "",
                "7"
            )?.observe(this, Observer { mData ->
                AppLog.printLog(mData)
                // On success, "Delete" and "Mark" hand over to the local cleanup methods; any
                // other type cancels the alarm, marks the item done in memory and reloads.
                if (!mData.hasErrors) {
                    if (type.equals("Delete", true)) {
                        deleteReminder(mItem)
                    } else if (type.equals("Mark", true)) {
                        markeReminder(mItem)
                    } else {
                        mAlarmReceiver!!.cancelAlarm(this, mItem.rowNumber)
                        mItem.status = "1"
                        showToast("Reminder Complete")
                        getList()
                        // Result code 105 reports to the opening screen that reminders changed.
                        setResult(105)
                    }
                } else {
                    if (type.equals("Delete", true) || type.equals("Mark", true)) {
                        deleteReminder(mItem)
                    } else if (type.equals("Mark", true)) {
                        markeReminder(mItem)
                    } else {
                        mAlarmReceiver!!.cancelAlarm(this, mItem.rowNumber)
                        mItem.status = "1"
                        showToast("Reminder Complete")
                        getList()
                        setResult(105)
                    }
                }

            })
        })
    }


    /**
     * Cancels the alarm and drops the local row by _id, then runs getAllReminders, which redraws
     * the list after the sync.
     */
    private fun markeReminder(mItem: AllReminderResponse.Response.ObjLst) {
        mAlarmReceiver!!.cancelAlarm(this, mItem.rowNumber)
        mSqliteDb.deleteReminderById(mItem._id)
        getAllReminders(true)
        setResult(105)
    }

    /**
     * Same steps as markeReminder, plus a toast.
     */
    private fun deleteReminder(mItem: AllReminderResponse.Response.ObjLst) {
        mAlarmReceiver!!.cancelAlarm(this, mItem.rowNumber)
        mSqliteDb.deleteReminderById(mItem._id)
        showToast("Reminder Deleted")
        getAllReminders(true)
        setResult(105)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks resultCode, not requestCode, so any child screen returning 111 triggers a reload,
        // and other results leave the list as it is.
        if (resultCode == 111) {
            getList()
        }
    }
}
