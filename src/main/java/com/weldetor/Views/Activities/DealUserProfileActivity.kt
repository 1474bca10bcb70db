package com.weldetor.Views.Activities

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.elasticviews.ElasticImageView
import com.weldetor.Adapter.SelectPurposeCustomListAdapter
import com.weldetor.Adapter.WonListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.Views.Base.BaseActivity

/**
 * The deal's contact profile, opened from DealDetailsActivityNew with the extras "sr", "mDealData",
 * "dealTBType" and "pipeLineID". The stage fields and lists below are the state its stage, reason
 * and drop pickers (DealUserProfileActivity*Selected) write.
 */
class DealUserProfileActivity : BaseActivity() {

    lateinit var mViewModel: OpenDealDetailViewModel
    lateinit var mDealData: ApiResponseModels.OpenDealDetailResponse.Response
    lateinit var mDialogStage: Dialog
    var mReOpenReasonList: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
    var mReasonList: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
    var mWonList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst> = ArrayList()
    var sr = ""
    var dealTBType = ""
    var pipeLineID = ""
    var crmTemplateTBSr = ""
    var stageIDNew = ""
    var stageNameNew = ""
    var mIsSendCodeNew = ""
    var mWonErpId = "0"
    var mWonErpName = ""
    var mReason = ""
    var mReasonSr = ""
    var mReasonCS = ""
    var mReasonSrCS = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_user_profile)
        sr = "" + intent.getStringExtra("sr")
        dealTBType = "" + intent.getStringExtra("dealTBType")
        pipeLineID = "" + intent.getStringExtra("pipeLineID")
        mDealData = intent.getSerializableExtra("mDealData") as ApiResponseModels.OpenDealDetailResponse.Response
        mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(this)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Profile"
        findViewById<TextView>(R.id.txtContactName).text = mDealData.contactName
        findViewById<TextView>(R.id.txtContactMobile).text = "${mDealData.contactCountryCodeStr} ${mDealData.contactMobileStr}"
        findViewById<TextView>(R.id.txtContactEmail).text = mDealData.contactEmail
        findViewById<TextView>(R.id.txtPartyName).text = mDealData.partyACName
        findViewById<TextView>(R.id.txtStageName).text = mDealData.stageName
    }

    /** Loads the follow-up reasons of the stage into the stage dialog, the first one preselected. */
    fun stageReshedualeReason(mPipeLineId: String, mStageID: String) {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            mViewModel.initReschuduleReasonList(password.token, password.user.userID, "", mPipeLineId, mStageID)
                ?.observe(this) { response ->
                    if (!response.hasErrors) {
                        mReOpenReasonList.clear()
                        if (response.response.objFollowUpReasonLst.size > 0) {
                            mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS)
                                .setText(response.response.objFollowUpReasonLst[0].followUpReason)
                            mReasonSrCS = response.response.objFollowUpReasonLst[0].erpID
                            mReasonCS = response.response.objFollowUpReasonLst[0].followUpReason
                            for (lst in response.response.objFollowUpReasonLst) {
                                mReOpenReasonList.add(ApiResponseModels.CustomModel(lst.followUpReason, lst.erpID, true))
                            }
                            mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).layoutManager = LinearLayoutManager(this)
                            mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).adapter =
                                SelectPurposeCustomListAdapter(mReOpenReasonList, DealUserProfileActivityReasonSelected(this))
                        } else {
                            showToast("Reason List not found!")
                        }
                    } else {
                        showToast(response.errors)
                    }
                }
        }
    }

    /** Fetches the won reasons of the pipeline once and shows them in the dialog. */
    fun setWonList(mDialog: Dialog) {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            mViewModel.initWonList(password.user.userID, pipeLineID, Utils.getToken(password.token), true)
                ?.observe(this) { response ->
                    if (!response.hasErrors) {
                        if (response.response.objWonReasonLst.size > 0) {
                            mWonList.addAll(response.response.objWonReasonLst)
                            setAdapter(mWonList, mDialog)
                        }
                    } else {
                        showToast(response.errors)
                    }
                }
        }
    }

    fun setAdapter(mWonList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst>, mDialog: Dialog) {
        mDialog.findViewById<RecyclerView>(R.id.rvWonReasonList).layoutManager = LinearLayoutManager(this)
        mDialog.findViewById<RecyclerView>(R.id.rvWonReasonList).adapter = WonListAdapter(mWonList) { mPos ->
            if (mPos != -1) {
                mWonErpId = mWonList[mPos].erpID
                mWonErpName = mWonList[mPos].wonReason
            }
        }
    }
}
