/*
 * Shows a paged list of group comments for one virtual office and lets the user post new ones.
 * Every request first waits for the stored user record from mUserDetailDB to get the token and
 * party id, then observes the LiveData that the AttendanceViewModel returns. Each page is appended
 * to mCmtList, and setCommentList then rebuilds the layout manager, adapter and scroll listener.
 * Posting a comment resets mIndex to 1, clears the list and reloads it. Paging depends on
 * isLoading and mIndex, which the response callback and onLoadMore share.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.RoomChatAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.EndlessRecyclerViewScrollListener
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class GroupCommentsActivity : BaseActivity() {
    /**
     * Page size sent as the item limit. mIndex is the 1-based page number of the most recent
     * request.
     */
    var mItemLimit = 50
    var mIndex = 1
    var mSearchTxt = ""
    var virtualOfficeSr = ""
    var mFromDate = ""
    lateinit var mUDModel: SplashViewModel
    lateinit var mViewModel: AttendanceViewModel
    /**
     * Stays empty until the first list response arrives, then holds that response's id after
     * removeDotQty. It is sent back with every new comment.
     */
    var commentsLogID = ""
    var isAdmin = ""
    var isLoading = false

    var mItemSizeIndex = 0

    lateinit var mAdapter: RoomChatAdapter
    lateinit var mCmtList: ArrayList<ApiResponseModels.GroupCommentListResponse.Response.ObjLst>

    //region ...................................... View Binding ....................................
    private val imgBack: ElasticImageView by lazy {
        findViewById(R.id.imgBack)
    }
    private val txtPageTitle: AppCompatTextView by lazy {
        findViewById(R.id.txtPageTitle)
    }

    private val progressBar: ProgressBar by lazy {
        findViewById(R.id.progressBar)
    }
    private val rvCommentList: RecyclerView by lazy {
        findViewById(R.id.rvCommentList)
    }

    private val edtMessage: EditText by lazy {
        findViewById(R.id.edtMessage)
    }
    private val imgSend: ImageView by lazy {
        findViewById(R.id.imgSend)
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_comments)
        imgBack.setOnClickListener {
            finish()
        }

        txtPageTitle.text = "Group Comments"
        // The `!!` throws if any of these three extras is missing, so the caller must supply all
        // of them.
        virtualOfficeSr = intent.getStringExtra("virtualOfficeSr")!!
        mFromDate = intent.getStringExtra("mFromDate")!!
        isAdmin = intent.getStringExtra("isAdmin")!!
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            SplashViewModel::class.java
        )
        mUDModel.initSplash(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            AttendanceViewModel::class.java
        )
        mViewModel.init(this)
        // mCmtList is assigned on the next line, yet it is not null when the callbacks use it.
        // LiveData delivers values only once the activity is at least STARTED, which happens after
        // onCreate returns.
        getCommentOfficeList(false)
        mCmtList = ArrayList()
    }

    fun clickToSendMessage(view: View) {
        // Empty or whitespace-only text sends nothing. Otherwise the send button stays disabled
        // and dimmed until the response arrives.
        if (edtMessage.text.toString().isNotBlank()) {
            imgSend.isEnabled = false
            imgSend.isClickable = false
            imgSend.alpha = 0.6f
            getAddCommentInOffice(false)
        }
    }

    private fun getAddCommentInOffice(showLoader: Boolean) {
        // Each call adds one more observer to mUserDetailDB for this activity; each observer sends
        // the request only for the first emission it receives.
        var handled = false
        mUDModel.mUserDetailDB!!.observe(this,
            { objData ->
                if (handled) return@observe
                handled = true
                val mData = mViewModel.getAddCommentInOffice(
                    Utils.getToken(objData.token),
                    commentsLogID,
                    objData.user.empPartyACTBSr,
                    edtMessage.text.toString().trim(),
                    "1",
                    mFromDate,
                    objData.user.empPartyACTBSr,
                    showLoader
                )
                // Success and error both re-enable the send button. On success, clearing the list
                // and resetting to page 1 before reloading makes the fresh first page replace the
                // old entries instead of being appended to them. It also sets result code 102 for
                // the calling activity.
                mData?.observe(this, { mData ->
                    imgSend.isEnabled = true
                    imgSend.isClickable = true
                    imgSend.alpha = 1.0f
                    if (!mData.hasErrors) {
                        edtMessage.text.clear()

                        mIndex = 1
                        mCmtList.clear()
                        getCommentOfficeList(false)
                        setResult(102)
                    } else {
                        showToast(mData.errors)
                    }
                })
            })
    }

    fun clickToPhoto(view: View) {}

    fun getCommentOfficeList(showLoader: Boolean) {
        // Shown before the user record is read, and hidden only when the first list response
        // arrives.
        progressBar.visibility = View.VISIBLE
        var requested = false
        mUDModel.mUserDetailDB!!.observe(this,
            { objData ->
                if (requested) return@observe
                requested = true
                val mData = mViewModel.getCommentOfficeList(
                    Utils.getToken(objData.token),
                    virtualOfficeSr,
                    mFromDate,
                    mIndex.toString(),
                    mItemLimit.toString(),
                    mSearchTxt,
                    isAdmin,
                    objData.user.empPartyACTBSr,
                    showLoader
                )
                // Only the first emission of this LiveData is handled, so a later re-emission
                // cannot append the same page twice.
                var shown = false
                mData?.observe(this,
                    { mData ->
                        if (shown) return@observe
                        shown = true
                        progressBar.visibility = View.GONE
                        if (!mData.hasErrors) {
                            // isLoading acts as a one-shot gate for paging: it opens when a
                            // response arrives, and onLoadMore closes it before requesting the
                            // next page, so one scroll cannot fire several page requests.
                            isLoading = true
                            commentsLogID = Utils.removeDotQty(mData.response.commentsLogID)
                            // An empty page steps mIndex back, and isLoading stays open, so the
                            // next scroll asks for that page again. For example, if page 3 comes
                            // back empty, mIndex goes from 3 to 2, and onLoadMore raises it to 3
                            // again.
                            if (mData.response.objLst != null && mData.response.objLst.size > 0) {
                                mItemSizeIndex = mData.response.objLst.size
                                mCmtList.addAll(mData.response.objLst)
                                AppLog.printLog("ListSizee", mCmtList.size)
                                setCommentList(objData.user.empPartyACTBSr, mCmtList)
                            } else {
                                if (mIndex > 1) mIndex -= 1
                            }
                        } else {
                            // A failed page undoes the mIndex++ from onLoadMore so it can be asked for again.
                            if (mIndex > 1) mIndex -= 1
                            isLoading = true
                            showToast(mData.errors)
                        }
                    })
            })
    }

    private fun setCommentList(
        partySr: String,
        mList: ArrayList<ApiResponseModels.GroupCommentListResponse.Response.ObjLst>
    ) {
        // The adapter gets its own copy because mCmtList is cleared and refilled on refresh.
        val finalList = ArrayList<ApiResponseModels.GroupCommentListResponse.Response.ObjLst>()
        finalList.addAll(mList)
        val layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        // Position 0 is drawn at the bottom, so scrollToPosition(0) shows the bottom of the list.
        layoutManager.reverseLayout = true
        // The old scroll state is saved before the layout manager is replaced, but only for later
        // pages. That way the view stays where the user was after the adapter is rebuilt, while
        // page 1 scrolls to position 0.
        val savedState = if (mIndex > 1) rvCommentList.layoutManager?.onSaveInstanceState() else null
        rvCommentList.layoutManager = layoutManager
        mAdapter = RoomChatAdapter(
            partySr,
            finalList
        ) {

        }
        // A new listener is added on every call, and earlier ones are not removed. Each of them
        // checks the shared isLoading gate, and the first to fire closes it, so only one of them
        // advances mIndex per response.
        rvCommentList.addOnScrollListener(object : EndlessRecyclerViewScrollListener(
            layoutManager, EndlessRecyclerViewScrollListener.LoadOnScrollDirection.BOTTOM,

            ) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (isLoading) {
                    isLoading = false
                    mIndex++
                    getCommentOfficeList(false)
                }
            }
        })
        if (savedState == null) rvCommentList.scrollToPosition(0)
        rvCommentList.adapter = mAdapter
        // The state is restored after the adapter is set, so the saved position can be applied to
        // the new items.
        if (savedState != null) layoutManager.onRestoreInstanceState(savedState)
    }
}
