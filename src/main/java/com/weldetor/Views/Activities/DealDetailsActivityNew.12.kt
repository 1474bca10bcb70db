package com.weldetor.Views.Activities

import android.content.Intent
import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.AdddCallLogRequest
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ChangeStageEvent
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DealDetailsActivityNew : BaseActivity() {

    private var fromReminder : String? = null
    lateinit var mList: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>
    var mPersonalData: ArrayList<ApiResponseModels.SendNotificationModel> = ArrayList()
    private lateinit var db: FirebaseDatabase
    private var sr = ""
    var hyperLink : String? = null

    private fun sendCallLog(isConnected: String, mDuration: String, phoneNo: String) {
        var isCon = ""
        // A new observer is added on every call and fires on each emission of mUserDetailDB.
        // Repeated emissions, or repeated calls, post the call log again.
        mViewModel.mUserDetailDB?.observe(this) {
            if (it != null) {
                isCon = if (isConnected == "Yes") {
                    "Y"
                } else {
                    "N"
                }
                // The hour, minute and second of the call are sent as separate fields, each from
                // its own Utils.getCurrentDate call. A call logged across a second or minute
                // boundary can therefore carry mixed parts.
                val mRequest = AdddCallLogRequest(
                    "" + Utils.getCurrentDate("HH"),
                    "" + Utils.getCurrentDate("mm"),
                    "" + Utils.getCurrentDate("ss"),
                    "" + phoneNo,
                    "" + mDealData.contactName,
                    "" + isCon,
                    "" + it.user.mobile,
                    "" + mDealData.leadSourceID,
                    "Lead",
                    "" + mDealData.leadID,
                    "" + it.user.empPartyACTBSr,
                    "" + it.user.empPartyName,
                    "",
                    "" + it.user.empPartyACTBSr,
                    "" + it.user.empGroupName,
                    "" + Utils.getCurrentDate("dd-MMM-yyyy"),
                    "" + mDuration

                )
                val mData = mViewModelMain.initAddCalls(
                    it.token, mRequest, false
                )
                // The timeline remark is added only when the call log request returns no errors. A
                // failed log leaves the deal timeline unchanged.
                mData!!.observe(this) { mRes ->
                    if (!mRes.hasErrors) {
                        addCallMessageToTimeline(isConnected, mDuration)
                    }
                }
            }
        }
    }


    private fun addCallMessageToTimeline(isConnected: String, mDuration: String) {
        // This adds a further observer on mUserDetailDB, so one logged call can produce more than
        // one remark if the user record emits again.
        mViewModel.mUserDetailDB?.observe(this) { user ->
            val mMsg = if (isConnected == "Yes") {
                "Outgoing call by ${user.user.empPartyName}(${user.user.empPartyACTBSr})" +
                        " Connected " + mDuration
            } else {
                "Outgoing call by ${user.user.empPartyName}(${user.user.empPartyACTBSr}) Not Connected"
            }
            // The remark is filed against sr with type "7". The response is observed but nothing
            // is done with it.
            mViewModel.addRemarksInDeal(
                user.user.empPartyACTBSr,
                Utils.getToken(user.token),
                sr,
                "" + mMsg,
                "",
                "7"
            )?.observe(this) {
                if (!it.hasErrors) {

                }
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed runs first, so this activity is already finishing when the reminders
        // list is started for entries opened from a reminder.
        super.onBackPressed()

        if (fromReminder == "1") {
            val intent = Intent(this, AllRemindersActivity::class.java)
            intent.putExtra("type", "Init")
            intent.putExtra("dealTBType", "")
            intent.putExtra("mItemModel", "")
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters from EventBus so ChangeStageEvent is no longer delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)

    }

    /**
     * Stage changes reload the pipeline on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChangeStageEvent) {
        getPipelineListOffline()
    }

    private fun getFCMTokenForNotification(
        assignTo: String,
        transferName: String,
        b: Boolean
    ) {
        // The list is cleared first so only the freshly fetched assignee is notified. Entries from
        // a prior lookup are not resent.
        mPersonalData.clear()
        db.getReferenceFromUrl("https://app-database.example/")
            .child(Prefences.getParentId(this) + "/UserInfo").child("" + assignTo)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val userFCM = dataSnapshot.getValue(UserFCMModel::class.java)
                    // A missing UserInfo node for assignTo still refreshes the lead data, so the
                    // screen updates even when no one can be notified.
                    if (userFCM == null) {
                        callEventforRefreshLeadData()
                    } else {
                        try {
                            // Any null in fcm_token, deviceType, name, partySr or profilePic
                            // throws inside the try. In that case the model is skipped but
                            // sendNotificationAndCreateBot still runs. With the list left empty,
                            // that path falls back to a refresh.
                            val model = ApiResponseModels.SendNotificationModel(
                                "" + userFCM.fcm_token!!,
                                "" + userFCM.deviceType!!,
                                "" + assignTo,
                                "",
                                "",
                                "" + userFCM.name!!,
                                "" + userFCM.partySr!!,
                                "" + userFCM.profilePic!!,
                                "" + userFCM.designation,
                                "" + userFCM.emailId
                            )
                            mPersonalData.add(model)
                        } catch (_: Exception) {

                        }

                        sendNotificationAndCreateBot(b)

                    }

                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })

    }

    private fun sendNotificationAndCreateBot(b: Boolean) {
        // This loop runs on the IO dispatcher. Anything that touches the UI must switch to Main,
        // as the refresh calls do.
        CoroutineScope(Dispatchers.IO).launch {
            if (mPersonalData.size > 0) {
                for (mData in mPersonalData) {
                    // A deal assigned to the current user sends no chat message to self and only
                    // refreshes on the main thread.
                    if (mData.empPartyACTBSr != Prefences.getPartySr(this@DealDetailsActivityNew)) {
                        getPathStrIfExist(mData, mChatStr, b)
                    } else {
                        withContext(Dispatchers.Main) {
                            callEventforRefreshLeadData()
                        }
                    }

                }

            } else {
                withContext(Dispatchers.Main) {
                    callEventforRefreshLeadData()
                }
            }


        }

    }

    private fun getPathStrIfExist(
        mData: ApiResponseModels.SendNotificationModel,
        mChatStr: String,
        b: Boolean
    ) {
        // The contact row is inserted before the message, so the chat list has an entry for the
        // recipient when the sent message is stored.
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr, b)
    }

    private fun addToUser(mData: ApiResponseModels.SendNotificationModel, mChatStr: String) {
        val mUserModel = ChatContactListList(
            "" + mData.empName,
            "" + mData.empPartyACTBSr,
            "" + mData.emailId,
            "" + mData.designation,
            "" + mData.profilePic,
            "" + mChatStr,
            "" + mData.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName,
            "text",
            "single"
        )
        viewModelChatListDB.insertData(mUserModel)
    }

    private fun sendChatMessage(
        mData: ApiResponseModels.SendNotificationModel,
        mChatStr: String,
        b: Boolean
    ) {
        // random 8-digit message id
        val r = Random()
        // Random.nextInt(89999999) returns 0..89999998, so adding 10000000 gives
        // 10000000..99999998, always eight digits. Ids are random rather than unique, so two
        // messages can collide.
        val mGeneratedMsgId = r.nextInt(89999999) + 10000000
        val mModelModel = MessageSentList(
            "" + mUser.user.empPartyACTBSr,
            "" + mUser.user.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + mGeneratedMsgId,
            "" + mChatStr,
            "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text",
            "",
            false,
            "",
            false,
            "",
            "",
            "",
            false,
            "" + hyperLink
        )

        viewModelChatListDB.insertSentMessage(mModelModel)

        // Observing LiveData needs the main thread, hence the Main scope even though the caller
        // runs on IO.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!.observe(this@DealDetailsActivityNew) {
                // The push is sent only once an OAuth token is available. The token is passed as
                // the last sendPush argument.
                if (it.data != null) {
                    ChatUtils.sendPush(
                        this@DealDetailsActivityNew,
                        "" + mUser.user.empPartyName,
                        "" + mUser.user.empPartyACTBSr,
                        mData.mToken,
                        "single",
                        "",
                        "" + mUser.user.empPartyName,
                        "" + mChatStr,
                        "" + mUser.user.empPartyACTBSr,
                        "" + mData.mDeviceType,
                        "" + mGeneratedMsgId,
                        "3",
                        "",
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "" + mUser.user.profilePic,
                        "" + hyperLink,
                        "" + mData.empPartyACTBSr,
                        "" + it.data
                    )

                    // When b is true, the lead data is refreshed and the screen stays open.
                    // Otherwise the activity finishes with "Success".
                    if (b) {
                        callEventforRefreshLeadData()
                    } else {
                        goToFinish("Success", "0")
                    }

                }
            }

        }
    }

    private fun setOfficeList(mList: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>) {
    }

    companion object {
        var mDriveServiceHelper: DriveServiceHelper? = null
    }

}
