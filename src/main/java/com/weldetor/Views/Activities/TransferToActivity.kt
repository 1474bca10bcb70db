/*
 * Lets the user pick an employee from a paged, searchable list and transfer the deal named by the
 * launch extras to that employee, then tells the recipient through the local chat database and a
 * push message. Employee pages come from DealFilterViewModel as one LiveData per request, and the
 * scroll listener and search box decide which page and search text are requested. Choosing a row
 * opens a dialog whose confirm button calls the transfer API. On success the recipient's FCM
 * record is read from the Firebase Realtime Database, a chat contact row and a sent message are
 * stored, a push is sent, and the activity finishes with result code 1100. The user record
 * observed in getAccessRights fills userData, which the notification steps read later.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.Adapter.EmployeeListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.util.Random
import kotlinx.android.synthetic.main.activity_transfer_to.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransferToActivity : BaseActivity() {
    /**
     * Holds the result of the access-rights check once the user record arrives; until then it
     * keeps its initial value.
     */
    var mAccessRight: String = "3"
    lateinit var mViewModel: DealFilterViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    /**
     * mItemLimit is the page size sent with every request. isLoading gates paging: it becomes true
     * only after a page loads without errors and false when the next page is requested, so
     * repeated bottom-of-scroll events start at most one request until the reply.
     */
    var mItemLimit: Int = 100; var isLoading = false
    /**
     * One-based page number; each new search resets it to 1, and reaching the bottom of the scroll
     * increments it.
     */
    var mIndex: Int = 1
    /**
     * Size of the last non-empty page; a page of at least 99 rows is what allows the next page to
     * be requested.
     */
    var mItemSizeIndex: Int = 0
    /**
     * Search text of page 1, reused for every later page so paging stays within the same search.
     */
    private var mSearchStr: String = ""
    lateinit var mEmployeeAdapter: EmployeeListAdapter
    /**
     * Both values come from the launch intent in onCreate; dealSr names the deal being transferred
     * and pipeLineID is sent with the employee list request.
     */
    var dealSr: String = "0"; var pipeLineID: String = ""
    private lateinit var db: FirebaseDatabase
    /**
     * Recipient records for the notification step; getFCMTokenForNotification clears it and adds
     * at most one entry per transfer.
     */
    var mPersonalData = ArrayList<ApiResponseModels.SendNotificationModel>()
    /**
     * Overwritten with the message text on each loop pass in sendNotificationAndCreateBot.
     */
    var mChatStr: String = ""
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    /**
     * Set by the observer in getAccessRights; sendNotificationAndCreateBot and sendChatMessage
     * read it, so that observer must have fired first or the lateinit access throws.
     */
    lateinit var userData: ApiResponseModels.ResponsePassword
    /**
     * Deal serial and pipeline ID joined; stored with the local sent message and sent in the push.
     */
    var hyperLink: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_to)
        initToolbar()
        // Both extras must be present; the !! throws NullPointerException when the caller leaves
        // one out.
        this.dealSr = intent.getStringExtra("dealSr")!!
        this.pipeLineID = intent.getStringExtra("pipeLineID")!!
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)
        // Calling the factory's create directly builds a fresh AddMerchantViewModel each time
        // onCreate runs, rather than one kept in the activity's ViewModelStore.
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            AddMerchantViewModel::class.java
        )
        mViewModelMer.init(this)
        db = Firebase.database
        getAccessRights()
        // The two $ signs after dealSr are literal, since neither is followed by a name, so dealSr
        // "12" and pipeLineID "5" give "12$$5".
        hyperLink = "$dealSr$$$pipeLineID"
        // Loads page 1 with no search text.
        initEmpApi("", true)
        nstdScrollview.viewTreeObserver.addOnScrollChangedListener {
            val view =
                nstdScrollview.getChildAt(nstdScrollview.childCount - 1) as View
            // Zero means the last child's bottom lines up with the visible bottom edge, so the
            // view is scrolled to its very end.
            val diff: Int =
                view.bottom - (nstdScrollview.height + nstdScrollview.scrollY)
            if (diff == 0) {
                // your pagination code
                AppLog.printLog("ItemSize", mItemSizeIndex)
                // With a page size of 100, a page of 99 or more counts as full; a shorter page
                // means the end was reached, so no further request is made. The spinner shows
                // whenever the last page was full, even while a request is already in flight.
                if (mItemSizeIndex >= 99) {
                    progressShow.visibility = View.VISIBLE
                    if (isLoading) {
                        this.isLoading = false
                        mIndex++
                        initEmpApi(mSearchStr, false)
                    }
                }
            }
        }

        // Submits the search text if there is any, restarting at page 1 and clearing the box
        // afterwards; with an empty box the click is passed on to imgSyncData, which initToolbar
        // hides.
        imgSyncData2.setOnClickListener {
            if (edtSearchText.text.toString().isEmpty()) {
                imgSyncData.performClick()
            } else {
                this.mIndex = 1
                initEmpApi(edtSearchText.text.toString(), false)
                edtSearchText.setText("")
            }
        }
    }

    fun getAccessRights() {
        // The !! throws if the view model has no user LiveData; each emission of the user record
        // refreshes both userData and mAccessRight.
        this.mViewModel.mUserDetailDB!!.observe(this
        ) { user ->
            userData = user
            // Passes the user's parent and user IDs plus the fixed arguments "2" and "346" to the
            // five-argument overload inherited from BaseActivity.
            mAccessRight = getAccessRights(
                user.user!!.parentID,
                user.user!!.userID,
                "2",
                "346",
                user
            )
        }
    }

    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            this@TransferToActivity.finish()
            initActivityTransaction(fadeInOut)
        }
        txtPageTitle.text = "Employee List"
        imgSyncData.visibility = View.GONE
        // Swaps the main list for the search panel and focuses the search field with the keyboard
        // open; the close button swaps them back.
        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            showKeyboard()
            lytMainView.visibility = View.GONE
        }
        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
        }

        // no action on text change; the search runs from the keyboard action
        edtSearchText.doAfterTextChanged { }

        edtSearchText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search; any other action returns
                // false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mIndex = 1
                    initEmpApi(edtSearchText.text.toString(), true)
                    return true
                }
                return false
            }

        })
    }

    private fun initEmpApi(srch: String, isNewSearch: Boolean) {
        // Only page 1 stores the search text; later pages use whatever srch the caller passes, and
        // the scroll listener passes mSearchStr.
        if (mIndex == 1) mSearchStr = srch
        // A new observer is added to the user LiveData on every call, and the employee request is
        // made inside it because the user ID and token come from that record. Page number and
        // limit are sent as strings.
        this.mViewModel.mUserDetailDB?.observe(this, androidx.lifecycle.Observer { user ->

            val empApi =
                mViewModel.initEmployeeLeadList(
                    "" + mIndex,
                    "" + mItemLimit,
                    user.user.userID,
                    pipeLineID,
                    "" + srch,
                    "",
                    Utils.getToken(user.token)
                )
            empApi?.observe(this, androidx.lifecycle.Observer { model ->
                AppLog.printLog(model)
                if (!model.hasErrors) {
                    // Re-arms the paging gate only on an error-free reply; after an error
                    // isLoading stays false and the scroll listener issues no more requests.
                    isLoading = true
                    progressShow.visibility = View.GONE
                    // An empty or null first page hides the list and shows the empty view, and
                    // mItemSizeIndex keeps the previous page's size. An empty later page keeps the
                    // rows shown and ends the paging.
                    if (model.response.objAssignPipelineToAgentLst != null && model.response.objAssignPipelineToAgentLst.size > 0) {
                        rvEmpList.visibility = View.VISIBLE
                        txtEmptyView.visibility = View.GONE
                        mItemSizeIndex = model.response.objAssignPipelineToAgentLst.size
                        // Page 1 builds a new adapter, replacing any earlier list; later pages
                        // append to the current adapter, so an earlier page 1 must have created
                        // it.
                        if (mIndex == 1) {
                            initEmpListView(model.response.objAssignPipelineToAgentLst)
                        } else {
                            mEmployeeAdapter.addList(model.response.objAssignPipelineToAgentLst)
                        }
                    } else if (mIndex == 1) {
                        rvEmpList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                    } else {
                        // Setting the size to 0 stops the scroll listener from requesting beyond
                        // this page.
                        mItemSizeIndex = 0
                    }
                }
            })
        })

    }

    private fun initEmpListView(mList: ArrayList<ApiResponseModels.EmplistAssignPipelineResponse.Response.ObjAssignPipelineToAgentLst>) {
        rvEmpList.layoutManager = LinearLayoutManager(this)
        // Row clicks open the transfer dialog for the agent at that position in the list passed in
        // here.
        mEmployeeAdapter = EmployeeListAdapter(mList) { position ->
            openTransferDealDialog(
                mList[position].agentErpID,
                mList[position].agentName
            )
        }
        rvEmpList.adapter = mEmployeeAdapter
    }

    /**
     * Back first closes an open search panel and only leaves the screen when the list is showing.
     */
    override fun onBackPressed() {
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shows the confirm dialog for one agent, prefilled with today's date in "dd MMM yyyy" form;
     * the date picker writes its choice back into the same TextView.
     */
    private fun openTransferDealDialog(assignTo: String, agentName: String) {
        AppLog.printLog(dealSr + " " + assignTo)
        val transferDialog = Utils.MyCustomDialog(this, R.layout.dialog_tranfer_deal_view)
        transferDialog.show()
        transferDialog.setCancelable(true)
        transferDialog.findViewById<TextView>(R.id.txtDropDate)!!
            .text = Utils.getCurrentDate("dd MMM yyyy")
        transferDialog.findViewById<TextView>(R.id.txtDealTransfer)!!
            .text = "Transfer lead to $agentName"
        transferDialog.findViewById<ElasticLayout>(R.id.clickToPickDate)!!.setOnClickListener {
            Utils.getPreviousDate(
                this,
                "dd-MM-yyyy",
                "dd MMM yyyy",
                transferDialog.findViewById<TextView>(R.id.txtDropDate)!!
            )
        }

        // The dialog is dismissed before the request, but its views are still read afterwards for
        // the remarks text. The API gets the remarks trimmed, while the chat message gets them as
        // typed.
        transferDialog.findViewById<ElasticButton>(R.id.btnTransferDeal)!!.setOnClickListener {
            transferDialog.dismiss()
            this.mViewModel.mUserDetailDB?.observe(this, androidx.lifecycle.Observer { user ->

                val transferDeal = mViewModel.getTransferDeal(
                    Utils.getToken(user.token),
                    user.user.empPartyACTBSr,
                    dealSr,
                    assignTo,
                    transferDialog.findViewById<AppCompatEditText>(R.id.edtRemarksTransfer).text.toString()
                        .trim(),
                    "${Prefences.getDefaultTimeZone(this)!!}"
                )
                transferDeal?.observe(this, androidx.lifecycle.Observer { model ->
                    if (!model.hasErrors) {
                        showToast(model.response.toString())
                        // Transferring to oneself sends no notification and finishes at once;
                        // otherwise finishing waits for the notification chain.
                        if (assignTo != user.user.empPartyACTBSr) {
                            getFCMTokenForNotification(
                                assignTo,
                                user.user.empPartyName,
                                transferDialog.findViewById<EditText>(R.id.edtRemarksTransfer)!!.text.toString()
                            )
                        } else {
                            openToFinish()
                        }
                    } else {
                        showToast(model.errors)
                    }
                })
            })
        }
        transferDialog.findViewById<ElasticImageView>(R.id.imgCloseView)!!.setOnClickListener {
            transferDialog.dismiss()
        }
    }


    private fun getFCMTokenForNotification(
        assignTo: String,
        transferName: String,
        edtRemarksTransfer: String
    ) {
        mPersonalData.clear()
        // Reads the recipient's record once under <parentId>/UserInfo/<assignTo> without keeping a
        // listener. onCancelled does nothing, so a failed read leaves the activity open with no
        // message or push.
        db?.getReferenceFromUrl("https://crm-realtime-db.example/")
            ?.child(Prefences.getParentId(this) + "/UserInfo")
            ?.child("" + assignTo)
            ?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // UserInfo holds the user's FCM record (UserFCMModel, as the deal screen reads it)
                    snapshot.getValue(UserFCMModel::class.java)?.let {
                        mPersonalData.add(ApiResponseModels.SendNotificationModel("" + it.fcm_token, it.deviceType, assignTo, "", "",
                            "" + it.name, "" + it.partySr, "" + it.profilePic, it.designation, it.emailId))
                    }
                    // Runs even when the snapshot holds no record; with mPersonalData empty, the
                    // next step just finishes the activity.
                    this@TransferToActivity.sendNotificationAndCreateBot(assignTo, transferName, edtRemarksTransfer)
                }

                override fun onCancelled(error: DatabaseError) {
                }
            })
    }


    internal fun sendNotificationAndCreateBot(
        assignTo: String,
        transferName: String,
        edtRemarksTransfer: String
    ) {
        // Builds and stores the message on the IO dispatcher; each finish is switched back to the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            if (mPersonalData.size > 0) {
                for (model in mPersonalData) {
                    // Wraps the lead ID in HTML underline and font markup and stamps the text with
                    // the current date and time.
                    mChatStr = "Hi! " + userData.user.empPartyName + " has transferred a lead to you.\n\n" +
                            "Transfer Remark: ${edtRemarksTransfer}\n\n" +
                            "Lead Id: <u><font color=#2874F0>${dealSr}</font></u>\n" +
                            "Transfer Dt: ${Utils.getCurrentDate("dd-MMM-yyyy hh:mm a")}"
                    // A recipient with the same party serial as the current user gets no chat
                    // entry, and the activity just finishes.
                    if (model.empPartyACTBSr != Prefences.getPartySr(this@TransferToActivity)) {
                        getPathStrIfExist(model, mChatStr, assignTo)
                    } else {
                        withContext(Dispatchers.Main) {
                            openToFinish()
                        }
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    openToFinish()
                }
            }
        }
    }

    internal fun openToFinish() {
        val returnIntent = Intent()
        returnIntent.putExtra("Status", "done")
        // Reports completion to the caller with result code 1100 and the extra Status set to
        // "done".
        setResult(1100, returnIntent)
        finish()
    }

    private suspend fun getPathStrIfExist(
        mData: ApiResponseModels.SendNotificationModel,
        mChatStr: String,
        assignTo: String
    ) {
        // Stores the contact entry first, then the sent message and the push.
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr, assignTo)
    }

    private fun addToUser(mData: ApiResponseModels.SendNotificationModel, mChatStr: String) {
        // Contact row for the recipient, with the transfer message as its last text, the
        // recipient's serial in two places and the fixed values "text" and "single".
        val model = ChatContactListList(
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
        this.viewModelChatListDB.insertData(model)
    }

    private suspend fun sendChatMessage(
        mData: ApiResponseModels.SendNotificationModel,
        mChatStr: String,
        assignTo: String
    ) {
        // nextInt(89999999) returns 0 to 89999998, so the id falls between 10000000 and 99999998
        // and always has eight digits. The same id goes into the local row and the push, tying the
        // two together.
        val id = Random().nextInt(89999999) + 10000000

        val chatListDB = MessageSentList(
            "" + userData.user.empPartyACTBSr,
            "" + userData.user.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + id,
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
        // Saves the outgoing message locally with sender, recipient, id, text and hyperLink before
        // any push is attempted.
        viewModelChatListDB.insertSentMessage(chatListDB)

        // LiveData.observe must be called on the main thread, so the token request and its
        // observer run on Dispatchers.Main. The !! throws if getOauthToken returns null.
        CoroutineScope(Dispatchers.Main).launch {
            val getAuthToken = mViewModelMer.getOauthToken(false)!!
            getAuthToken.observe(this@TransferToActivity, androidx.lifecycle.Observer { token ->
                if (token.data != null) {
                    ChatUtils.sendPush(
                        this@TransferToActivity,
                        "" + userData.user.empPartyName,
                        "" + assignTo,
                        mData.mToken,
                        "single",
                        "",
                        "CRM",
                        "" + mChatStr,
                        "" + userData.user.empPartyACTBSr,
                        "" + mData.mDeviceType,
                        "" + id,
                        "3",
                        "",
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "" + userData.user.profilePic,
                        "" + hyperLink,
                        "" + mData.empPartyACTBSr,
                        token.data
                    )
                }
                openToFinish()
            })
        }
    }
}
