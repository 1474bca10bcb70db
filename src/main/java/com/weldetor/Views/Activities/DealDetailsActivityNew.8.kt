package com.weldetor.Views.Activities

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout

class DealDetailsActivityNew : BaseActivity() {

    private var dealTBType: String = ""
    private var pipeLineID: String = ""
    private var sr: String = ""
    private var mReasonSr: String = ""
    private var mReason: String = ""
    private var gmtTime: String = ""
    private var mDate: String = ""
    private var mTime: String = ""
    private var mFollowReason: String? = null
    private var mFollowupReasonSr: String? = null

    private fun reScheduleResponse(
        response: ApiResponseModels.OpenDealDetailResponse,
        ownMobile: String
    ) {
        if (!response.hasErrors) {
            // The list is cleared before refilling so a repeated reschedule request does not
            // append duplicate reasons. An empty or null reason list shows a toast instead of the
            // dialog.
            mReSchuduleList.clear()
            if (response.response.objFollowUpReasonLst != null && response.response.objFollowUpReasonLst.size > 0) {
                for (lst in response.response.objFollowUpReasonLst) {
                    mReSchuduleList.add(
                        ApiResponseModels.CustomModel(
                            lst.followUpReason, lst.erpID, true
                        )
                    )
                }
                val dialog = Utils.MyCustomDialog(this, R.layout.dialog_re_schedule_lead_view)
                dialog.show()
                dialog.setCancelable(true)

                //Get Reminder details from local DB
                val reminderData: List<ApiResponseModels.AllReminderResponse.Response.ObjLst> =
                        mSqliteDb.getReminderByID(mDealData.leadID)

                if (reminderData.isNotEmpty()) {
                    //get date and time from db and convert into local format
                    var convertedDateTime = Utils.gmtToLocalDate(
                        "${reminderData[0].reminderDate} ${reminderData[0].reminderTime}"
                    ).split(" ")
                    val convertedDate = convertedDateTime[0]
                    val convertedTime = convertedDateTime[1]
                    dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).setText(convertedDate)
                    dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).setText(convertedTime)

                } else {
                    // When there is no stored reminder, only the date is pre-filled with today's
                    // date. The time stays empty, so the submit check forces the user to choose a
                    // time.
                    dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                        .setText(Utils.getCurrentDate("dd-MMM-yyyy"))
                }
                dialog.findViewById<ElasticImageView>(R.id.imgCloseViewRes).setOnClickListener {
                    dialog.dismiss()
                }

                dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).setOnClickListener {
                    Utils.getDatePicker(
                        this,
                        "dd-MM-yyyy",
                        "dd-MMM-yyyy",
                        dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                    )
                }
                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).setOnClickListener {
                    Utils.getTimePicker(this, dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime))
                }
                // This re-registers the same listener as the block above. The last assignment
                // wins, so the behaviour is unchanged.
                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).setOnClickListener {
                    Utils.getTimePicker(this, dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime))
                }

                // This is always true here, because the dialog is built only when at least one
                // reason was added above.
                if (mReSchuduleList.size > 0) {
                    dialog.findViewById<RecyclerView>(R.id.rvReasonList).layoutManager =
                            LinearLayoutManager(this)
                    val adapter = FiltersListItemAdapter(
                        mReSchuduleList, reScheduleAdapterCallback(this@DealDetailsActivityNew)
                    )
                    dialog.findViewById<RecyclerView>(R.id.rvReasonList).adapter = adapter
                }

                dialog.findViewById<ElasticButton>(R.id.btnSubmit).setOnClickListener {
                    try {
                        val date =
                                dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).text.toString()
                        val time =
                                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).text.toString()


                        // The entered local date and time are joined with a single space and
                        // converted to GMT. The result is split on that space into mDate and
                        // mTime, which are stored in the reminder row. Any exception here is
                        // swallowed, so mDate and mTime keep their previous values; the checks
                        // below still run.
                        gmtTime = Utils.localToGMT("$date $time")
                        val dateTime = gmtTime.split(" ")
                        mDate = dateTime[0]
                        mTime = dateTime[1]
                        Log.d("ConvertedTimeZone", "" + gmtTime)
                    } catch (e: Exception) {

                    }
                    // Only the time field is checked for emptiness. The date field is pre-filled,
                    // either from the stored reminder or with today's date, so it is not checked
                    // here.
                    if (dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).text.toString().isEmpty()) {
                        showToast("Please select Date or Time.")
                    } else if (mFollowupReasonSr == "") {
                        showToast("Please select FollowUp Reason")
                    } else {
                        dialog.dismiss()
                        // Each submit adds a new observer on mUserDetailDB, and each of those adds
                        // its own observer on the request result. Repeated submits or later
                        // emissions can therefore trigger the request and the local insert more
                        // than once.
                        mViewModel.mUserDetailDB?.observe(this) { uDetails ->
                            val data = mViewModel.initReschduleLead(
                                uDetails.user.empPartyACTBSr,
                                Utils.getToken(uDetails.token),
                                sr,
                                "$gmtTime",
                                dialog.findViewById<AppCompatEditText>(R.id.edtRemarksRes).text.toString()
                                    .trim(),
                                mFollowReason,
                                mFollowupReasonSr,
                                "${Prefences.getDefaultTimeZone(this@DealDetailsActivityNew)!!}"
                            )
                            data?.observe(this) { response ->
                                if (!response.hasErrors) {
                                    // The reason sr is reset before mItem is built. The reminder
                                    // row is therefore stored with an empty follow-up reason sr,
                                    // while mFollowReason keeps its title. A later submit in the
                                    // same dialog then requires a new selection.
                                    mFollowupReasonSr = ""
                                    mItem = ApiResponseModels.AllReminderResponse.Response.ObjLst(
                                        1,
                                        "$mFollowReason",
                                        "$mFollowupReasonSr",
                                        "$mDate",
                                        "$mTime",
                                        "$sr",
                                        "$sr",
                                        "${uDetails.user.userID}",
                                        "${mDealData.contactName}",
                                        "${mDealData.contactEmail}",
                                        "",
                                        "",
                                        "",
                                        "$ownMobile",
                                        "$pipeLineID",
                                        "$dealTBType",
                                        "",
                                        "${mDealData.dealValue}",
                                        "${mDealData.leadSource}",
                                        "${mDealData.stageID}",
                                        "${mDealData.dealProbability}",
                                        "${mDealData.contactMobileStr}",
                                        "${mDealData.contactCountryCodeStr}",
                                        "${mDealData.assignToAgentName}",
                                        "1",
                                        "${dialog.findViewById<AppCompatEditText>(R.id.edtRemarksRes).text.toString().trim()}",
                                        "",
                                        "${mDealData.stageName}"
                                    )
                                    // The local reminder row is written only after the server
                                    // reports success. The date and time stored are the GMT
                                    // values, matching the format read back through
                                    // getReminderByID and converted by gmtToLocalDate.
                                    mSqliteDb.insertReminders(mItem)
                                    showToast("${response.response}")
                                } else {
                                    showToast(response.errors)
                                }
                            }
                        }
                    }
                }

                // This replaces the close listener set earlier with identical dismiss behaviour.
                dialog.findViewById<ElasticImageView>(R.id.imgCloseViewRes).setOnClickListener {
                    dialog.dismiss()
                }
            } else {
                showToast("Reason List not found!")
            }

        } else {
            showToast(response.errors)
        }
    }

    /**
     * This builds the row-click handler for the drop dialog. It records the tapped reason's sr and
     * title for the drop request. The last row tapped wins.
     */
    private fun dropReasonAdapterCallback(c: Context): (ApiResponseModels.CustomModel) -> Unit =
            { item ->
                showToast(c, "${item.title} Clicked!")
                mReasonSr = item.sr
                mReason = item.title
            }

    /**
     * Every emission of mUserDetailDB re-fetches the drop reasons for this pipeline and opens a
     * new dialog.
     */
    private fun openDropDealDialog() {
        mViewModel.mUserDetailDB?.observe(this) { uDetails ->
            val data = mViewModel.initGetDropReasonList(
                Utils.getToken(uDetails.token), uDetails.user.userID, "", pipeLineID
            )
            data?.observe(this) { response ->
                if (!response.hasErrors) {
                    // The list is cleared before refilling so reopening the dialog does not
                    // duplicate reasons.
                    mReasonList.clear()
                    if (response.response.objDropReasonLst != null && response.response.objDropReasonLst.size > 0) {
                        for (lst in response.response.objDropReasonLst) {
                            mReasonList.add(
                                ApiResponseModels.CustomModel(
                                    lst.dropReason, lst.erpID, true
                                )
                            )
                        }
                        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_drop_deal_view)
                        dialog.show()
                        dialog.setCancelable(true)

                        dialog.findViewById<TextView>(R.id.txtDropDate).setText(Utils.getCurrentDate("dd-MMM-yyyy"))
                        dialog.findViewById<ElasticLayout>(R.id.clickToPickDate).setOnClickListener {
                            // The date picker writes dd-MMM-yyyy text into txtDropDate, but that
                            // field is not read when the drop is submitted.
                            Utils.getPreviousDate(
                                this@DealDetailsActivityNew,
                                "dd-MM-yyyy",
                                "dd-MMM-yyyy",
                                dialog.findViewById<TextView>(R.id.txtDropDate)
                            )
                        }

                        if (mReasonList.size > 0) {
                            dialog.findViewById<RecyclerView>(R.id.rvPurposeList).layoutManager =
                                    LinearLayoutManager(this)
                            val adapter = FiltersListItemAdapter(
                                mReasonList, dropReasonAdapterCallback(this@DealDetailsActivityNew)
                            )
                            dialog.findViewById<RecyclerView>(R.id.rvPurposeList).adapter = adapter
                        }

                        dialog.findViewById<ElasticButton>(R.id.btnDropDeal).setOnClickListener {
                            // mReasonSr starts as "" and is never reset in this class. A reason
                            // picked in an earlier drop dialog therefore satisfies this check.
                            if (mReasonSr == "") {
                                showToast("Please Select Reason")
                            } else if (dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString() == "") {
                                showToast("Enter remark")
                            } else {
                                // Each tap on Drop adds another observer. Repeated taps can send
                                // the drop request several times.
                                mViewModel.mUserDetailDB?.observe(this) {
                                    val data = mViewModel.initDropDeal(
                                        it.user.empPartyACTBSr,
                                        Utils.getToken(it.token),
                                        sr,
                                        dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString().trim(),
                                        "2",
                                        mReason,
                                        mReasonSr,
                                        "${Prefences.getDefaultTimeZone(this@DealDetailsActivityNew)!!}"
                                    )
                                    data?.observe(this) { model ->
                                        dropDealResponse(it, this, dialog, model)
                                    }
                                }
                            }

                        }

                        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewDrop).setOnClickListener {
                            dialog.dismiss()
                        }
                    } else {
                        showToast("Reason List not found!")
                    }
                } else {
                    showToast(response.errors)
                }
            }
        }
    }


    /**
     * This builds the row-click handler for the reschedule dialog. It clears the tapped item's
     * stateChange flag and stores its title and sr for the reschedule request.
     */
    private fun reScheduleAdapterCallback(c: Context): (ApiResponseModels.CustomModel) -> Unit =
            { item ->
                item.stateChange = false
                showToast(c, "${item.title} Clicked!")
                mFollowReason = item.title
                mFollowupReasonSr = item.sr
            }
}
