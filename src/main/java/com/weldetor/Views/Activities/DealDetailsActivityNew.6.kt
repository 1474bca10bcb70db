package com.weldetor.Views.Activities

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Adapter.CrmStagesListWithoutRadioAdapter
import com.weldetor.Adapter.FollowupListAdapter
import com.weldetor.Adapter.SelectPurposeCustomListAdapter
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

/**
 * Screen for one deal; the fields below hold the ids and picks the re-open dialogs send when a
 * deal is re-opened.
 */
class DealDetailsActivityNew : BaseActivity() {
    private var mChatStr: String = ""
    private var mAssignTo: String = ""
    private var mAssignToName: String = ""
    private var assignToAgentErp: String = ""
    private var mReason: String = ""
    private var mReasonSr: String = ""
    private var stageID: String = ""
    private var pipeLineID: String = ""
    private var sr: String = ""
    private var mStageSr: String = ""
    private var mFollowupSr: String = ""
    private var mFollowupName: String = ""
    private var gmtTime: String = ""
    private var pos: String = ""

    private fun dismissActivatedDealDialog(d: Dialog, view: View) {
        d.dismiss()
    }

    /**
     * Re-opens a won deal. Follow-up reasons and re-open reasons load on separate observers, so
     * the dialog can open before the follow-up list is filled, and its adapter is only set if that
     * list is non-empty at that moment.
     */
    private fun openReOpenLeadDialogForWon() {
        mViewModel.mUserDetailDB?.observe(this) {

            mViewModelAddLead.initFollwoup(
                it.user.userID, pipeLineID, Utils.getToken(it.token), stageID, false
            )
                ?.observe(this) { followUpList ->
                    if (!followUpList.hasErrors) {

                        if (followUpList.response.objFollowUpReasonLst != null && followUpList.response.objFollowUpReasonLst.size > 0) {
                            // addAll with no clear, so each call of this method appends the same
                            // follow-up reasons again and the list grows with duplicates.
                            mFollowupList.addAll(followUpList.response.objFollowUpReasonLst)
                        }

                    } else {
                        showToast(followUpList.errors)
                    }
                }

            mViewModel.initGetReOpenReasonList(
                Utils.getToken(it.token), it.user.userID, "", pipeLineID
            )?.observe(this) { reasonList ->
                if (!reasonList.hasErrors) {
                    // Cleared on every emission so a repeated load replaces the reasons instead of
                    // stacking them.
                    mReOpenReasonList.clear()
                    if (reasonList.response.objReOpenReasonLst != null && reasonList.response.objReOpenReasonLst.size > 0) {
                        for (lst in reasonList.response.objReOpenReasonLst) {
                            mReOpenReasonList.add(
                                ApiResponseModels.CustomModel(
                                    lst.reOpenReason, lst.erpID, true
                                )
                            )
                        }

                        // The dialog is built only when at least one reason comes back; an empty
                        // or null reason list shows a toast instead.
                        mDialog = Utils.MyCustomDialog(this, R.layout.dialog_re_open_deal_view)
                        mDialog.show()
                        mDialog.setCancelable(true)

                        // Each picker field toggles its own list between shown and hidden; picking
                        // an item hides it again.
                        mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).setOnClickListener {
                            if (mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility == View.VISIBLE) {
                                mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                                    View.GONE
                            } else {
                                mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                                    View.VISIBLE
                            }
                        }

                        mDialog.findViewById<AppCompatEditText>(R.id.txtStageR).setOnClickListener {
                            if (mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility == View.VISIBLE) {
                                mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                                    View.GONE
                            } else {
                                mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                                    View.VISIBLE
                            }
                        }


                        mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR)
                            .setOnClickListener {
                                if (mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility == View.VISIBLE) {
                                    mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                                        View.GONE
                                } else {
                                    mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                                        View.VISIBLE
                                }
                            }


                        if (mReOpenReasonList != null && mReOpenReasonList.size > 0) {
                            mDialog.findViewById<RecyclerView>(R.id.rvReasonList).layoutManager =
                                LinearLayoutManager(
                                    this
                                )
                            // Each pick stores the reason id and text with every whitespace char
                            // turned into "%20", e.g. "Price too high" becomes
                            // "Price%20too%20high"; the field itself shows the raw text.
                            mDialog.findViewById<RecyclerView>(R.id.rvReasonList).adapter =
                                SelectPurposeCustomListAdapter(this.mReOpenReasonList) { pos ->
                                    mReasonSr =
                                        mReOpenReasonList[pos].sr.replace("\\s".toRegex(),
                                            "%20")
                                    mReason =
                                        mReOpenReasonList[pos].value.replace("\\s".toRegex(),
                                            "%20")

                                    mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR)
                                        .setText("" + mReOpenReasonList[pos].value)
                                    mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                                        View.GONE

                                }
                        }

                        if (mStageList != null && mStageList.size > 0) {
                            mDialog.findViewById<RecyclerView>(R.id.rvStageList).layoutManager =
                                LinearLayoutManager(
                                    this
                                )
                            // Only the stage's nextStageSR is kept; the stage name is shown but
                            // not sent.
                            mDialog.findViewById<RecyclerView>(R.id.rvStageList).adapter =
                                CrmStagesListWithoutRadioAdapter(this.mStageList) { pos ->
                                    mStageSr =
                                        mStageList[pos].nextStageSR.replace("\\s".toRegex(),
                                            "%20")

                                    mDialog.findViewById<AppCompatEditText>(R.id.txtStageR)
                                        .setText("" + mStageList[pos].stageName)
                                    mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                                        View.GONE

                                }
                        }

                        if (mFollowupList != null && mFollowupList.size > 0) {
                            mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).layoutManager =
                                LinearLayoutManager(
                                    this
                                )
                            // Follow-up name and id are both escaped the same way as the reason
                            // for the request.
                            mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).adapter =
                                FollowupListAdapter(this.mFollowupList) { pos ->
                                    mFollowupSr =
                                        mFollowupList[pos].sr.replace("\\s".toRegex(), "%20")
                                    mFollowupName =
                                        mFollowupList[pos].policyName.replace("\\s".toRegex(),
                                            "%20")

                                    mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR)
                                        .setText("" + mFollowupList[pos].policyName)
                                    mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                                        View.GONE
                                }
                        }

                        // Assignee defaults to the signed-in user; picking someone else comes back
                        // through request code 104.
                        mAssignTo = it.user.empPartyACTBSr
                        mAssignToName = it.user.userName
                        mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                            .setText("" + it.user.empPartyName)

                        mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                            .setOnClickListener { _ ->
                                val mIntent =
                                    Intent(this, PickEmployeeRightsActivity::class.java)
                                // Opened with request code 104 so the result can be told apart
                                // from others on this screen.
                                mIntent.putExtra("type", "drop")
                                startActivityForResult(mIntent, 104, animBundleFIO())
                            }

                        mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR)
                            .setOnClickListener {

                                Utils.getTimePicker(
                                    this, mDialog.findViewById(R.id.txtReasonTimeR)
                                )
                            }

                        mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR)
                            .setOnClickListener {

                                // Date is picked as "dd-MM-yyyy" and shown in the field as
                                // "dd-MMM-yyyy".
                                Utils.getDatePicker(
                                    this,
                                    "dd-MM-yyyy",
                                    "dd-MMM-yyyy",
                                    mDialog.findViewById(R.id.txtReasonDateR)
                                )
                            }

                        mDialog.findViewById<ElasticButton>(R.id.btnReOpenDeal)
                            .setOnClickListener {

                                // Date and time text are joined with one space and converted to
                                // GMT before checks run, so gmtTime is set even when a check then
                                // fails.
                                val mTime =
                                    mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR).text.toString() + " " + mDialog.findViewById<AppCompatEditText>(
                                        R.id.txtReasonTimeR
                                    ).text.toString()

                                gmtTime = Utils.localToGMT(mTime)

                                // The reason is judged by the field text still equal to its hint
                                // "Select Reason *", compared case-insensitively, not by
                                // mReasonSr.
                                if (mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).text.toString()
                                        .equals("Select Reason *", ignoreCase = true)
                                ) {
                                    showToast("Please Select Reason")
                                    return@setOnClickListener
                                }

                                // Stage and follow-up are judged by their stored ids, which start
                                // as "" and are set only by a pick.
                                if (mStageSr == "") {
                                    showToast("Please Select Stage")
                                    return@setOnClickListener
                                }

                                if (mFollowupSr == "") {
                                    showToast("Please Select Followup Reason")
                                    return@setOnClickListener
                                }

                                // Only the time field is checked; a blank date still passes.
                                if (mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR).text.toString().isNullOrEmpty()) {
                                    showToast("Please Select Date and Time")
                                    return@setOnClickListener
                                }

                                // Dismissed before the request, yet the remarks field of the same
                                // dialog is still read below.
                                mDialog.dismiss()

                                // A fresh observer on the user record each time the button is
                                // pressed; every emission sends the re-open request again.
                                mViewModel.mUserDetailDB?.observe(this) { its ->
                                    mViewModel.initReOpenDeal(
                                        its.user.empPartyACTBSr,
                                        Utils.getToken(its.token),
                                        sr,
                                        mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropR).text.toString().trim(),
                                        "1",
                                        mReason,
                                        mReasonSr,
                                        "" + mStageSr,
                                        "" + mFollowupName,
                                        "" + mFollowupSr,
                                        "" + mAssignTo,
                                        "" + gmtTime,
                                        "" + Prefences.getDefaultTimeZone(this)!!
                                    )?.observe(this) { reason ->
                                        if (!reason.hasErrors) {
                                            // If the deal is assigned to another agent, a chat
                                            // message is built and that agent is notified; if it
                                            // is assigned to the user themselves, the screen
                                            // closes at once.
                                            if (assignToAgentErp != its.user.empPartyACTBSr) {
                                                // The lead id sits in HTML underline and font tags,
                                                // so the text is meant to be shown as HTML; the
                                                // reason inside it still has "%20" in place of
                                                // spaces.
                                                mChatStr =
                                                    "Hi! " + its.user.empPartyName + " has sent reopened a won lead and assigned to you.\n\nReopen Reason: " + mReason + "\nReopen Remark: " + mDialog.findViewById<AppCompatEditText>(
                                                        R.id.edtRemarksDropR
                                                    ).text.toString()
                                                        .trim() + "\n\nLead Id: <u><font color=#2874F0>" + sr + "</font></u>" + "\nLead Dt: " + mDealData.cDtStr + "\nName: " + findViewById<TextView>(R.id.txtUserName).text + "\nMobile: " + findViewById<TextView>(R.id.txtPersonMobile).text + "."
                                                getFCMTokenForNotification(
                                                    assignToAgentErp,
                                                    its.user.empPartyACTBSr,
                                                    false
                                                )
                                            } else {
                                                // Type "0" closes without adding "pos" to the
                                                // result.
                                                goToFinish(reason.response, "0")
                                            }

                                        } else {
                                            showToast(reason.errors)
                                        }
                                    }
                                }


                            }


                        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewReopen)
                            .setOnClickListener {
                                mDialog.dismiss()
                            }

                    } else {
                        showToast("Reason List not found!")
                    }
                } else {
                    showToast(reasonList.errors)
                }

            }

        }
    }

    /**
     * Returns result code 100 with Status "done"; "pos" is added only for type "1". The response
     * argument is not read.
     */
    private fun goToFinish(response: String, mType: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("Status", "done")
        if (mType == "1") {
            returnIntent.putExtra("pos", "" + pos)
        }
        // Result code 100 is used whatever the type.
        setResult(100, returnIntent)
        finish()
    }

    /**
     * Re-opens a dropped deal; same follow-up load as for won deals, with the same appending, but
     * the reason list comes from the drop-specific call and is handled by onDropReasonListLoaded.
     */
    private fun openReOpenLeadDialogForDrop() {
        mViewModel.mUserDetailDB?.observe(this) {

            // stageID is prefixed with "" here, which gives the same string.
            mViewModelAddLead.initFollwoup(
                it.user.userID, pipeLineID, Utils.getToken(it.token), "" + stageID, false
            )
                ?.observe(this) { followUpList ->
                    if (!followUpList.hasErrors) {

                        if (followUpList.response.objFollowUpReasonLst != null && followUpList.response.objFollowUpReasonLst.size > 0) {
                            mFollowupList.addAll(followUpList.response.objFollowUpReasonLst)
                        }

                    } else {
                        showToast(followUpList.errors)
                    }
                }

            mViewModel.initGetReOpenDropReasonList(
                Utils.getToken(it.token), it.user.userID, "", pipeLineID
            )?.observe(this) { reasonList ->

                onDropReasonListLoaded(this, it, reasonList)

            }

        }
    }
}
