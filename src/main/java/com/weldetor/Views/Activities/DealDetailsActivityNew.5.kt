package com.weldetor.Views.Activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.CrmLeadsList
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DealDetailsActivityNew : BaseActivity() {
    private var dealTBType = ""
    private var pipeLineID: String = ""
    private var sr: String = ""
    private var mReason: String = ""
    private var mReasonSr: String = ""
    private var isRepeate: String? = null
    private var mDays: String? = null
    private var creatorId: String? = null
    private var doerId: String? = null
    @SuppressLint("WrongConstant")
    fun popupToAddReminder(view: View) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_reminder)
        dialog.show()
        dialog.setCancelable(false)
        dialog.findViewById<LinearLayout>(R.id.lytRemindInToday).setOnClickListener {
            // Each quick option writes text in the format later parsed as "dd-MMM-yyyy hh:mm a",
            // so the date and the "hh:mm AM/PM" parts must stay in this form.
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDate("dd-MMM-yyyy") + " 06:00 PM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(R.id.lytRemindInTomorrow).setOnClickListener {
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",1) + " 09:00 AM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(R.id.lytRemindInTomorrowAfter).setOnClickListener {
            // This option uses the same day offset as "tomorrow morning" and differs only by the
            // 03:00 PM time.
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",1) + " 03:00 PM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(R.id.lytRemindInNextWeek).setOnClickListener {
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",7) + " 04:00 PM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(R.id.lytRemindDate).setOnClickListener {
            val myCalendar = Calendar.getInstance()
            val year = myCalendar[Calendar.YEAR]

            val month = myCalendar[Calendar.MONTH]

            val day = myCalendar[Calendar.DAY_OF_MONTH]

            var mDate = ""
            var mTime = ""

            var datePickerDialog = android.app.DatePickerDialog(this,android.app.DatePickerDialog.OnDateSetListener{ view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // The picked date goes through yyyy-MM-dd text and is converted to the
                // "dd-MMM-yyyy" form that the reminder parser expects.
                mDate = "" + Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(myCalendar.getTime()))

                var mStartTime: Calendar = Calendar.getInstance()
                var am_pm = ""
                var timePickerDialog = TimePickerDialog(this,
                    TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                        mStartTime.set(Calendar.HOUR_OF_DAY, hour)
                        mStartTime.set(Calendar.MINUTE, minute)


                        // The AM/PM suffix is added by hand because the "hh:mm" pattern has no
                        // marker. Together they give the "hh:mm a" form, e.g. 18:05 becomes "06:05
                        // PM".
                        if (mStartTime.get(Calendar.AM_PM) == Calendar.AM) am_pm =
                            " AM" else if (mStartTime.get(
                                Calendar.AM_PM
                            ) == Calendar.PM
                        ) am_pm = " PM"


                        mTime = SimpleDateFormat("hh:mm").format(mStartTime.time) + am_pm

                        dialog.findViewById<TextView>(R.id.txtAleram).text = "" + mDate+" "+mTime
                        dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
                        dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
                    }, mStartTime.get(Calendar.HOUR_OF_DAY), mStartTime.get(Calendar.MINUTE), false)
                timePickerDialog.show()
            }, year,month,day)
            // The earliest date allowed is the moment the picker opened, so past days cannot be
            // chosen. The time picked afterwards is not checked against it.
            datePickerDialog.datePicker.minDate = myCalendar.timeInMillis

            datePickerDialog.show()
        }

        dialog.findViewById<TextView>(R.id.imgCloseReminder).setOnClickListener {
            dialog.dismiss()
        }


    }
    @Throws(ParseException::class)
    private fun updateLeadData(leadData: CrmLeadsList, mReminderDate: String) {

        val id = System.currentTimeMillis()
        // The millisecond clock does not fit in an Int, so toInt() keeps only the low 32 bits. The
        // id can be negative, and it only differs from earlier ones as long as those bits differ.
        val notificationID = id.toInt()

        if (mDayList.size > 0) {
            // The day list is stored as comma-separated text without brackets, e.g. [Mon, Wed]
            // becomes "Mon, Wed". An empty list is stored as "".
            val mRemindMe_DaysListAsString = mDayList.toString().replace("[", "").replace("]", "")
            mDays = "" + mRemindMe_DaysListAsString
        } else {
            mDays = ""
        }

        val mTabType: String?
        if (mReminderDate == "" || mReminderDate == null || mReminderDate == "null") {
            mTabType = "today"

        } else if (!Utils.isValidDateNotes(
                "dd-MMM-yyyy",
                mReminderDate.substring(0, 11)
            ).equals("Same", ignoreCase = true)
        ) {
            if (Utils.isValidDateNotes(
                    "dd-MMM-yyyy",
                    mReminderDate.substring(0, 11)
                ).equals("Tomorrow", ignoreCase = true)
            ) {
                mTabType = "tomorrow"
            } else if (Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).equals("Future", ignoreCase = true)) {
                mTabType = "upcoming"
            } else
                mTabType = "today"
        } else {
            mTabType = "today"
        }


        // The copy keeps every field of the original lead but replaces the second tab type, the
        // notification id, the repeat flag, the days and the reminder date. "" + value turns a
        // null into the text "null", not into an empty string.
        val mLeadData = CrmLeadsList(
            "" + leadData.leadID,
            "" + leadData.assignToAgentName,
            "" + leadData.cByEmailD,
            "" + leadData.cByName,
            leadData.cDtStr,
            leadData.cDtString,
            "" + leadData.wonDateStr,
            "" + leadData.dropDateStr,
            "" + leadData.activateDateStr,
            "" + leadData.createdFromDate,
            "" + leadData.createdToDate,
            "" + leadData.dealProbability,
            "" + leadData.dealValue,
            "" + leadData.leadSource,
            "" + leadData.contactMobileStr,
            "" + leadData.pipeLineID,
            "" + leadData.pipelineName,
            "" + leadData.contactCountryCodeStr,
            "" + leadData.partyACName,
            "" + leadData.contactName,
            "" + leadData.stageID,
            "" + leadData.stageName,
            "" + leadData.assignToAgentErp,
            "" + leadData.userID,
            "" + leadData.followupReason,
            "" + leadData.uByName,
            "" + leadData.isStrike,
            "" + leadData.mTabType,
            "" + mTabType,
            "" + notificationID,
            "" + isRepeate,
            "" + mDays,
            "" + mReminderDate,
            "" + leadData.dealTBType
        )


        // The local row is written before the alarm is scheduled and before the server call. If
        // parsing below fails, the row is already stored.
        viewModelDB.insertTaskData(mLeadData)


        var starttime: Long = 0

        // The pattern must match the text put in txtAleram by the reminder dialog, e.g.
        // "05-Mar-2024 06:00 PM". Locale.US keeps the month and AM/PM parsing fixed whatever the
        // device language is. Text in any other shape throws ParseException, which this method
        // declares.
        val date = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(mReminderDate)



        starttime = date.getTime()

        onSchedulAlarm(
            this,
            starttime, "Lead Alarm " + leadData.contactName,
            "" + leadData.leadSource,
            "Once",
            mReminderDate,
            leadData.leadID,
            mDays,
            "leads",
            "" + pipeLineID
        )

        // The server save runs after the local alarm is set. A server error is only shown as a
        // toast, and the alarm stays scheduled.
        callSaveReminder(mReminderDate)

        getMyLeadData(sr)

    }

    // Sends the reminder to the server and stores its date and time locally once accepted
    private fun callSaveReminder(mReminderDate: String) {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            mViewModel.initReschduleLead(
                password.user.empPartyACTBSr, Utils.getToken(password.token),
                sr, "" + mReminderDate, "", "Please enable reminder for web.", "1",""+Prefences.getDefaultTimeZone(this)!!
            )
                ?.observe(this) { model ->
                    if (!model.hasErrors) {

                        // The combined "dd-MMM-yyyy hh:mm a" value is split into its date and time
                        // parts, e.g. "05-Mar-2024 06:00 PM" becomes "05-Mar-2024" and "06:00 PM".
                        // Both parts are saved locally only after the server reports no errors.
                        val mDate = "" + Utils.convertDateFormat(
                            "dd-MMM-yyyy hh:mm a",
                            "dd-MMM-yyyy",
                            mReminderDate
                        )

                        val mTime = "" + Utils.convertDateFormat(
                            "dd-MMM-yyyy hh:mm a",
                            "hh:mm a",
                            mReminderDate
                        )

                        mSqliteDb.updateDateReminder(mDate, mTime, sr)

                    } else {
                        showToast(model.errors)
                    }

                }
        }
    }

    fun onClickAddNotes(view: View) {
        // Notes can only be added after today's punch-in. Otherwise an alert is shown and nothing
        // is opened.
        if (!mSqLite.isCheckInToday()) {
            showAlertDialog("Alert", "Punch in today in virtual office", 7);
            return;
        }

        // If the current user created the item, the doer is passed on. Otherwise the creator is
        // passed, so the timeline gets the other party.
        var tempDoerId: String? = if (creatorId == Prefences.getPartySr(this)) {
            doerId
        } else {
            creatorId
        }
        // Request code 115 identifies this screen's result when it returns to onActivityResult.
        startActivityForResult(
            Intent(
                this,
                TimelineActivity::class.java
            ).putExtra("dealTBType",dealTBType)
                .putExtra("leadID", sr).putExtra("pipeLineID", pipeLineID).putExtra("creatorId",tempDoerId),
            115, animBundleFIO()
        )
    }

    @SuppressLint("SuspiciousIndentation")
    private fun openActivatedDealDialog() {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            mViewModel.initGetActivateReasonList(
                Utils.getToken(password.token),
                password.user.userID,
                "",
                pipeLineID
            )?.observe(this) { mModel ->
                if (!mModel.hasErrors) {
                    // The list is cleared first so that opening the dialog again does not
                    // duplicate the reasons.
                    mReasonList.clear()
                    if (mModel.response.objActivateReasonLst != null && mModel.response.objActivateReasonLst.size > 0) {
                        for (ii in 0..mModel.response.objActivateReasonLst.size - 1) {
                            mReasonList.add(
                                ApiResponseModels.CustomModel(
                                    mModel.response.objActivateReasonLst[ii].activateReason,
                                    mModel.response.objActivateReasonLst[ii].erpID,
                                    true
                                )
                            )
                        }


                        val context: Context = this
                        val dialog =
                            Utils.MyCustomDialog(context, R.layout.dialog_activated_deal_view)
                        dialog.show()
                        dialog.setCancelable(true)
                        if (mReasonList != null && mReasonList.size > 0) {
                            dialog.findViewById<RecyclerView>(R.id.rvActivateReasonList).layoutManager =
                                LinearLayoutManager(context)
                            val mAdapter =
                                FiltersListItemAdapter(
                                    mReasonList
                                ) { item ->
                                    mReason = "" + item.name
                                    mReasonSr = "" + item.id
                                }
                            dialog.findViewById<RecyclerView>(R.id.rvActivateReasonList).adapter =
                                mAdapter
                        }

                        dialog.findViewById<ElasticButton>(R.id.btnAtivateLead)
                            .setOnClickListener {
                                // A reason must be picked before the request is sent. Picking one
                                // from the adapter fills mReasonSr, which is empty at first.
                                if (mReasonSr == "") {
                                    showToast("Please Select Reason")
                                } else {
                                    dialog.dismiss()
                                    // The remarks are read from the dialog after it has been
                                    // dismissed. The view still exists, so the text typed before
                                    // dismissal is sent.
                                    mViewModel.mUserDetailDB?.observe(this) { password ->
                                        mViewModel.initAtivateDeal(
                                            password.user.userID,
                                            Utils.getToken(password.token),
                                            sr,
                                            dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropA).text.toString()
                                                .trim(),
                                            "4",
                                            mReason,
                                            mReasonSr,""+Prefences.getDefaultTimeZone(this)!!
                                        )?.observe(this) { model ->
                                            if (!model.hasErrors) {

                                                // This message has HTML-like tags around the lead
                                                // id, so whatever shows it must render HTML for the
                                                // link styling to appear.
                                                var strCntnet =
                                                    "Hi! ${password.user.empPartyName} has dropped the lead.\n" +
                                                            "\n" + "Drop Reason: $mReason" +
                                                            "\n" + "Drop Remark: " + "${
                                                        dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropA).text.toString()
                                                            .trim()
                                                    }" +
                                                            "\n\n" + "Lead Id: <u>" + "<font color=#2874F0>${sr}</font>" + "</u>" +
                                                            "\n" + "Lead Dt: " + "${mDealData.cDtStr}."

                                                addRemarksInDropCase(strCntnet)

                                                showToast(model.response)
                                                var intent = Intent()
                                                intent.putExtra("Status", "done")
                                                // Result code 100 with Status "done" tells the
                                                // caller that the deal changed, and the screen then
                                                // closes.
                                                setResult(100, intent)
                                                finish()

                                            } else {
                                                showToast(model.errors)
                                            }

                                        }

                                    }
                                }
                            }
                        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewActivate)
                            .setOnClickListener {
                                dialog.dismiss()
                            }

                    } else {
                        showToast("Reason List not found!")
                    }

                } else {
                    showToast(mModel.errors)
                }
            }
        }
    }
}
