package com.weldetor.Views.Activities.GateMeeting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.elasticviews.ElasticImageView
import com.weldetor.Adapter.GateMeetingChatAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity

/**
 * The comments of one gate meeting (the "meetingDetails" extra). A participant posts a comment
 * under their own participant entry; after a post the list reloads and the result is 102.
 */
class GateMeetingCommentsActivity : BaseActivity() {

    lateinit var mUDModel: SplashViewModel
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mMeeting: ApiResponseModels.GateMeetingsResponse.Response.ObjLst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_comments)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        mMeeting = intent.getSerializableExtra("meetingDetails") as ApiResponseModels.GateMeetingsResponse.Response.ObjLst
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = mMeeting.meetingName
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this)
        getCommentList()
    }

    /** The signed-in user's entry in the meeting's participant list, if any. */
    private fun me(erpID: String) =
        mMeeting.objParticipantLst.firstOrNull { Utils.removeDotQty(it.participantErpID) == Utils.removeDotQty(erpID) }

    fun clickToSendMessage(view: View) {
        val edtMessage = findViewById<EditText>(R.id.edtMessage)
        if (edtMessage.text.toString().isBlank()) return
        var handled = false
        mUDModel.mUserDetailDB!!.observe(this) { user ->
            if (handled) return@observe
            handled = true
            val p = me(user.user.empPartyACTBSr)
            if (p == null) {
                showToast("You are not a participant of this meeting")
                return@observe
            }
            mViewModel.getAddCommentInGateMeeting(Utils.getToken(user.token), mMeeting.meetingID, p.participantID,
                edtMessage.text.toString().trim(), p.participantEmail, p.participantErpID, p.participantName, "", false)
                ?.observe(this) {
                    if (!it.hasErrors) {
                        edtMessage.text.clear()
                        setResult(102)
                        getCommentList()
                    } else showToast(it.errors)
                }
        }
    }

    fun clickToPhoto(view: View) {}

    private fun getCommentList() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        mUDModel.mUserDetailDB!!.observe(this) { user ->
            val email = me(user.user.empPartyACTBSr)?.participantEmail ?: ""
            mViewModel.getCommentGateMeetingList(Utils.getToken(user.token), mMeeting.meetingID, email, false)
                ?.observe(this) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    if (!it.hasErrors) {
                        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                        layoutManager.reverseLayout = true
                        val rv = findViewById<RecyclerView>(R.id.rvCommentList)
                        rv.layoutManager = layoutManager
                        rv.adapter = GateMeetingChatAdapter(user.user.empPartyACTBSr, it.response.objLst) {}
                    } else showToast(it.errors)
                }
        }
    }
}
