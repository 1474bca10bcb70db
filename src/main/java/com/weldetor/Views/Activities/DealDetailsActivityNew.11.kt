package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.zalleto.accounts.utils.Prefences
import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import java.text.SimpleDateFormat
import java.util.Locale

class DealDetailsActivityNew : BaseActivity() {

    lateinit var objPipeline: ArrayList<DataObjPipeLineFormsLstToSend>

    private var mStartCall: String = ""
    private var mEndCall: String = ""
    private var mDuration: String = ""

    private var dealTBType: String = ""
    private var assignToAgentErp: String? = null
    private var pipeLineID: String = ""
    private var sr: String = ""
    private var ownID: String? = null
    private var creatorId: String? = null
    private var doerId: String? = null
    private var nameOfLoginUser: String = ""
    private var mEmail: String? = ""
    private var mMobileNumber: String = ""
    private var mCountryCode: String = ""
    private var dealValue: String? = null
    private var dealProbability: String = ""
    private var stageID: String = ""
    private var mAssignToCS: String = ""

    private var mFollowerList: ArrayList<CrmFollowers> = ArrayList()
    private var stageName: String = ""





    fun getPipelineListOffline() {

        try {
            val mCursor =
                mSqLite.pipelineOfflineList

            // A null cursor skips the detail request entirely. An empty cursor still requests
            // details, with an empty pipeline list.
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {

                        val id = mCursor.getString(1)
                        val pipeLineID = mCursor.getString(2)
                        val flowID = mCursor.getString(3)
                        val flowName = mCursor.getString(4)
                        val stageID = mCursor.getString(5)
                        val stageName = mCursor.getString(6)
                        val currencyID = mCursor.getString(7)
                        val currencySymbol = mCursor.getString(8)
                        val rightsOfStage = mCursor.getString(9)

                        // Rows are appended to objPipeline without clearing it, so each reload
                        // adds duplicates. The filter below passes those duplicates through. The
                        // id and pipeline columns must be non-null, or the add throws and the
                        // whole load stops inside the catch.
                        objPipeline.add(
                            DataObjPipeLineFormsLstToSend(
                                "" + id!!,
                                "" + pipeLineID!!,
                                "" + flowID,
                                "" + flowName,
                                "" + stageID,
                                "" + stageName,
                                "" + currencyID,
                                "" + currencySymbol,
                                "" + rightsOfStage
                            )
                        )
                    } while (mCursor.moveToNext())
                }

                // Only rows for this screen's pipeLineID are sent. The local values in the loop
                // above shadow the field and do not affect this filter.
                var dataLead: ArrayList<DataObjPipeLineFormsLstToSend> = ArrayList()
                for (mData in objPipeline) {
                    if (mData.pipeLineID == pipeLineID) {
                        dataLead.add(mData)
                    }
                }
                getLeadDetailApi(dataLead)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getLeadDetailApi(mDataLead: List<DataObjPipeLineFormsLstToSend>) {
        // Each call adds new observers on the user record. Whenever that record emits, the deal
        // detail request and the stage request are issued again.
        mViewModel.mUserDetailDB?.observe(this, Observer { mUserDetail ->


            ownID = mUserDetail.user.empPartyACTBSr
            val mPhoneNumber = mUserDetail.user.mobile
            nameOfLoginUser = mUserDetail.user.userName

            val request = mViewModel.initDealDetail(
                Utils.getToken(mUserDetail.token),
                mUserDetail.user.userID, sr, "" + Prefences.getDefaultTimeZone(this)!!, mDataLead)
            request?.observe(this, Observer {
                if (!it.hasErrors) {

                    mDealData = it.response
                    // mDealData is assigned before this null check, so a null response clears any
                    // previously loaded deal data.
                    if (it.response == null) return@Observer
                    bindDataOnViews(it.response!!)
                    getMyLeadData(sr)
                    setFollowers(it.response)
                } else {
                    showToast(it.errors)
                }

                // The stage list is requested even when the deal request failed or returned a null
                // body. On a null body, though, the return above skips it.
                val mStageData = mViewModel.initCrmStages(
                    mUserDetail.user.userID,
                    pipeLineID, Utils.getToken(mUserDetail.token),
                    true
                )

                mStageData?.observe(this, Observer { mStages ->
                    if (!mStages.hasErrors) {
                        // The stage list is replaced only when the response has at least one
                        // stage. An empty result keeps the previous list.
                        if (mStages.response.objStageLst != null && mStages.response.objStageLst.size > 0) {

                            mStageList = ArrayList()
                            mStageList.addAll(mStages.response.objStageLst)


                        }

                    } else {
                        showToast(mStages.errors)
                    }
                })


            })

        })
    }

    private fun setFollowers(it: OpenDealDetailResponse.Response?) {

        // The list is cleared first so that repeated loads do not duplicate followers.
        mFollowerList.clear()
        // Up to five followers are rebuilt from fixed response fields. An empty email skips that
        // follower. A null email does not equal "", so it is added and shows as the text "null".
        if (it!!.follower1Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower1Email,
                "" + it.follower1ErpID,
                "" + it.follower1Name
            )
        )
        if (it.follower2Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower2Email,
                "" + it.follower2ErpID,
                "" + it.follower2Name
            )
        )
        if (it.follower3Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower3Email,
                "" + it.follower3ErpID,
                "" + it.follower3Name
            )
        )
        if (it.follower4Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower4Email,
                "" + it.follower4ErpID,
                "" + it.follower4Name
            )
        )
        if (it.follower5Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower5Email,
                "" + it.follower5ErpID,
                "" + it.follower5Name
            )
        )
    }

    private fun bindDataOnViews(mData: OpenDealDetailResponse.Response) {

        dealProbability = mData.dealProbability
        stageID = mData.stageID
        stageName = mData.stageName
        mEmail = mData.contactEmail
        mCountryCode = mData.contactCountryCodeStr.toString()
        mMobileNumber = mData.contactMobileStr.toString()

        // With no updater name, the line credits the creator. Either way, followUpDateStr supplies
        // the date, and a conversion failure falls back to a fixed message.
        if (mData.uByName == null) {
            try {

                val dt = Utils.gmtToLocalDate(mData.followUpDateStr)
                findViewById<TextView>(R.id.txtLastUpdate).text =
                    "Created on ${dt} by ${mData.cByName}"

            } catch (e: Exception) {
                findViewById<TextView>(R.id.txtLastUpdate).text = "Last update not found"
            }
        } else {
            try {
                val dt = Utils.gmtToLocalDate(mData.followUpDateStr)
                findViewById<TextView>(R.id.txtLastUpdate).text =
                    "Last update on $dt by ${mData.uByName}"

            } catch (e: Exception) {
                findViewById<TextView>(R.id.txtLastUpdate).text = "Last update not found"
            }
        }

        findViewById<TextView>(R.id.txtUserName).text = Utils.getFirstCaps(mData.contactName)
        findViewById<TextView>(R.id.txtOpenCount).text = "${mData.openLead}"
        findViewById<TextView>(R.id.txtWonCount).text = "${mData.wonlead}"
        findViewById<TextView>(R.id.txtDroppedCount).text = "${mData.droppedLead}"
        findViewById<TextView>(R.id.txtActivatedCount).text = "${mData.activatedLead}"
        findViewById<TextView>(R.id.txtAllCount).text = "${mData.allLeads}"

        if (mData.businessName != null) {
            findViewById<TextView>(R.id.txtComName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComName).text = "Company: ${mData.businessName}"
        } else {
            findViewById<TextView>(R.id.txtComName).visibility = View.GONE
        }


        findViewById<TextView>(R.id.txtdealProbability).text = mData.dealProbability
        findViewById<TextView>(R.id.txtPersonMobile).text = "+${mData.contactCountryCodeStr}-${mData.contactMobileStr}"
        assignToAgentErp = mData.cBy
        creatorId = mData.cBy
        doerId = mData.assignToAgentErp
        findViewById<TextView>(R.id.txtReminderCreator).text = "${mData.cByName}"
        findViewById<TextView>(R.id.txtReminderDoer).text = "${mData.assignToAgentName}(${mData.assignToAgentErp})"
        findViewById<TextView>(R.id.txtCreatedDate).text = "${mData.cDtStr}"
        findViewById<TextView>(R.id.txtLeadSource).text = "${mData.leadSource}"

        if (mData.priorityName != null) {
            findViewById<TextView>(R.id.txtPriority).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtPriority).text = "${mData.priorityName}"

        } else {
            findViewById<TextView>(R.id.txtPriority).visibility = View.GONE
        }

        if (mData.projectName!=null && mData.projectName!="") {
            findViewById<TextView>(R.id.txtProjectName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtProjectName).text = "Project Name: ${mData.projectName}"

        } else {
            findViewById<TextView>(R.id.txtProjectName).visibility = View.GONE
        }


        // dealTBType is never assigned in this class, so the green colour is used unless something
        // else sets it.
        if (dealTBType == "1") {
            findViewById<TextView>(R.id.txtDealAmount).setTextColor(
                applicationContext.resources.getColor(
                    R.color.colorBlue
                )
            )
        } else {
            findViewById<TextView>(R.id.txtDealAmount).setTextColor(
                applicationContext.resources.getColor(
                    R.color.colorGreen
                )
            )
        }


        findViewById<TextView>(R.id.txtDealAmount).text =
            "(${Prefences.getCurency(applicationContext)}) ${Utils.removeDot(mData.dealValue.toString())}"

        // dealValue holds the amount after Utils.removeDot, which is the same text shown in the
        // amount field.
        dealValue = Utils.removeDot(mData.dealValue.toString())

        // Transfer and status-change controls are shown only to the deal's creator or its assigned
        // agent. ownID must already have been set from the user record before this runs.
        if (ownID != creatorId && ownID != doerId) {
            findViewById<TextView>(R.id.txtDealTransfer).visibility = View.GONE
            findViewById<ElasticButton>(R.id.btnChangeStatus).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtDealTransfer).visibility = View.VISIBLE
            findViewById<ElasticButton>(R.id.btnChangeStatus).visibility = View.VISIBLE
        }

        if (mData.expectedCloseDtStr != null) {

            findViewById<TextView>(R.id.txtExpectClosure).text =
                "${Utils.convertDateFormat("dd-MMM-yyyy", "dd MMM ", mData.expectedCloseDtStr)}"
        } else {
            findViewById<TextView>(R.id.txtExpectClosure).text = "--"
        }


        // stageID must parse as an integer, or this throws. Values outside -1 to 5 keep whatever
        // colour the stage name already had.
        when (Integer.parseInt(mData.stageID)) {

            -1, 0 -> {
                findViewById<TextView>(R.id.txtStageName).setTextColor(resources.getColor(R.color.colorAccentLite))
            }
            1 -> {

                findViewById<TextView>(R.id.txtStageName).setTextColor(resources.getColor(R.color.colorOrange))

            }

            2, 3, 4, 5 -> {
                findViewById<TextView>(R.id.txtStageName).setTextColor(resources.getColor(R.color.colorGreen))
            }
        }

        findViewById<TextView>(R.id.txtStageName).text = "${mData.stageName}"

        // The stage number is used directly as the star rating, so stage 3 shows three stars.
        // Stages -1 and 0 give zero or negative ratings.
        findViewById<RatingBar>(R.id.ratingStage).rating = Integer.parseInt(mData.stageID).toFloat()
    }


    //================ClsActivity result=====================\\
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // These checks are independent ifs, so one result can match several of them. For example,
        // a request code of 1002 with a result code of 102 reloads the pipeline twice.
        if (resultCode == 1002) {
            getPipelineListOffline()
        }
        if (resultCode == 102) {
            getPipelineListOffline()
        }
        if (requestCode == 1002) {
            getPipelineListOffline()
        }
        if (requestCode == 100) {
            getPipelineListOffline()
        } else if (requestCode == 199) {
            // After request 199 returns, the call-outcome dialog opens after a fixed 2000 ms delay
            // on the main thread.
            Handler().postDelayed({
                openCallDialog()
            }, 2000)
        } else if (requestCode == 1021) {

        } else if (resultCode == 1041) {
            mDialogStage.findViewById<AppCompatEditText>(R.id.edtAssignToCS).setText("" + data!!.getStringExtra("mEmpName"))
            mAssignToCS = data.getStringExtra("mEmpId")!!
        }
        // A result of 1100 closes this screen and reports status "done" with result code 101 to
        // the caller.
        if (resultCode == 1100) {
            val intent = Intent();
            intent.putExtra("Status", "done");
            setResult(101, intent);
            finish();
        }

    }

    private fun openCallDialog() {

        try {
            val dialog =
                Utils.MyCustomDialog(this, R.layout.dialog_call_connected_view)

            // The dialog is only shown once deal data has loaded. Without it, the title is still
            // set but the dialog stays hidden, so no call gets logged from this path.
            if (mDealData != null) {
                dialog.show()
                dialog.findViewById<TextView>(R.id.txtTitle).text = "You talked to ${mDealData?.contactName}?"
            } else {
                dialog.findViewById<TextView>(R.id.txtTitle).text = "You talked?"
            }

            dialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                dialog.dismiss()
                saveCalls("No", "")
            }

            dialog.findViewById<TextView>(R.id.btnYes).setOnClickListener {

                dialog.dismiss()


                mEndCall = Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss")


                // mStartCall stays empty unless a start time was recorded. In that case the call
                // is logged as connected with no duration, and no date parsing is attempted.
                if (mStartCall != "") {

                    // The pattern uses "hh", a 12-hour clock with no AM/PM marker. Start and end
                    // times that straddle noon or midnight therefore parse onto the same half-day,
                    // and the difference can come out negative.
                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.US)
                    val startDate = format.parse(mStartCall)
                    val endDate = format.parse(mEndCall)

                    // Get the time difference in milliseconds
                    val diff: Long = endDate.getTime() - startDate.getTime()

                    val seconds = diff / 1000
                    val minutes = seconds / 60
                    val hours = minutes / 60

                    // Example: a start of 10:00:05 and an end of 11:02:09 give a diff of 3,724,000
                    // ms. That is 3724 s, 62 min and 1 h, so the duration reads "1:2:4". The
                    // fields are not zero-padded, so minutes and seconds under ten come out as
                    // single digits.
                    mDuration = "" + hours + ":" + (minutes % 60) + ":" + (seconds % 60).toString().take(2)

                    saveCalls("Yes", mDuration)
                } else {
                    saveCalls("Yes", "")
                }
            }

        } catch (e: Exception) {

        }
    }


    private fun saveCalls(isConnected: String, mDuration: String) {

        sendCallLog(mMobileNumber, isConnected, mDuration)
    }

    private fun sendCallLog(
        phoneNo: String,
        isConnected: String,
        mDuration: String
    ) {

        var isCon = ""


        mViewModel.mUserDetailDB?.observe(this, Observer { mUserData ->
        })
    }

}
