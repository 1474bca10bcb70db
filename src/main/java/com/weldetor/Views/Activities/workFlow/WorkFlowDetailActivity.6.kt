package com.weldetor.Views.Activities.workFlow

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.skydoves.elasticviews.ElasticImageView
import com.calviria.ApiClient.Request.AddDetailImgRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkFlowDetailActivity : BaseActivity() {

    /**
     * taskId is the task the images are attached to; it stays "" until it is assigned.
     */
    private var taskId: String = ""
    private var taskId2: String = ""
    private var mImageUrl: String? = null

    /**
     * The subscription is live only between onStart and onStop, so image events posted while the
     * activity is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event is delivered on the main thread because the handler touches the dialog and starts
     * an upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()
        // A null event throws here.
        mImageUrl = event!!.image
        // The same URL is used for both the image and its thumbnail, with flag "1".
        mImgList.add(AddDetailImgRequest.ImgLst(mImageUrl, mImageUrl, "1"))
        // mImgList is never cleared in this class, so each upload sends every image received since
        // the activity was created.
        addDetailImgUpload()
    }

    private val mImgList = ArrayList<AddDetailImgRequest.ImgLst>()

    /**
     * Builds a new list for each request, so the request holds its own entries rather than the
     * field itself. Each entry's flag is forced to "1".
     */
    private fun getImage(): ArrayList<AddDetailImgRequest.ImgLst>
    {
        val modeList = ArrayList<AddDetailImgRequest.ImgLst>()
        mImgList.forEach {
            modeList.add(
                AddDetailImgRequest.ImgLst(
                    it.imageUrl,
                    it.thumbUrl,
                    "1"
                )
            )
        }
        return modeList
    }

    private fun addDetailImgUpload() {
        // Each call adds another observer on the user detail data, and every emission from that
        // data builds and sends a request again.
        mUserDbVM.mUserDetailDB?.observe(this) { user ->
            val request = AddDetailImgRequest(
                "1",
                user.user.parentID,
                user.user.loginID,
                user.user.empPartyACTBSr,
                taskId,
                getImage()
            )
            // The detail is reloaded only after a response without errors; a failed upload leaves
            // the screen as it was.
            viewModel.initAddDetailImg(Utils.getToken(user.token), mRequest = request, isShow = true)?.observe(this) {
                if (!it.hasErrors) {
                    detailWorkFLow()
                }
            }
        }
    }

    private var isRepeate: String? = null

    private var isOnce = false

    private fun popupToAddReminder() {
        // Each flag is true while its day is NOT selected. The first tap adds the day and fills
        // its circle, the next tap removes it, and so on. Because the flags and mDayList change
        // together, a day is never in the list twice.
        var mFlagMon = true
        var mFlagTue = true
        var mFlagWed = true
        var mFlagThu = true
        var mFlagFri = true
        var mFlagSat = true
        var mFlagSun = true

        mDayList = ArrayList()
        // Each opening of the dialog starts from a fresh day list, so days picked in an earlier
        // dialog never carry over.
        val mDialog = Utils.MyCustomDialog(this, R.layout.dialog_add_reminder_menu)
        mDialog.show()
        mDialog.setCancelable(true)

        mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat)
            .setText("${Utils.getCurrentDate("dd-MMM-yyy hh:mm a")}")

        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        // isRepeate is set again below with the rest of the one-time defaults.
        isRepeate = "Once"

        mDialog.findViewById<TextView>(R.id.txtMon).setOnClickListener {
            if (mFlagMon) {
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagMon = false
                mDayList.add("Mon")
            } else {
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagMon = true
                mDayList.remove("Mon")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtTue).setOnClickListener {
            if (mFlagTue) {
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagTue = false
                mDayList.add("Tue")
            } else {
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagTue = true
                mDayList.remove("Tue")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtWed).setOnClickListener {
            if (mFlagWed) {
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagWed = false
                mDayList.add("Wed")
            } else {
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagWed = true
                mDayList.remove("Wed")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtThu).setOnClickListener {
            if (mFlagThu) {
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagThu = false
                mDayList.add("Thu")
            } else {
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagThu = true
                mDayList.remove("Thu")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtFri).setOnClickListener {
            if (mFlagFri) {
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagFri = false
                mDayList.add("Fri")
            } else {
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagFri = true
                mDayList.remove("Fri")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtSat).setOnClickListener {
            if (mFlagSat) {
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSat = false
                mDayList.add("Sat")
            } else {
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSat = true
                mDayList.remove("Sat")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtSun).setOnClickListener {
            if (mFlagSun) {
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSun = false
                mDayList.add("Sun")
            } else {
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSun = true
                mDayList.remove("Sun")
            }
        }

        // These initial settings repeat what a tap on btnOneTime does, so the dialog opens in the
        // one-time state. Keep the two in step if either changes.
        mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        isOnce = true
        isRepeate = "Once"
        mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
            .background =
            ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
            .background =
            ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
        mDialog.findViewById<TextView>(R.id.txtOneTime)
            .setTextColor(applicationContext.resources.getColor(R.color.white))
        mDialog.findViewById<TextView>(R.id.txtRepeat)
            .setTextColor(applicationContext.resources.getColor(R.color.black))


        // The later-today option is enabled only while Utils.isBeforeDate accepts today's 04:00
        // PM; otherwise it is dimmed to 0.4 and disabled. The date string must use the same
        // "dd-MMM-yyyy hh:mm a" pattern passed as the first argument, or the parse will not match.
        if(Utils.isBeforeDate("dd-MMM-yyyy hh:mm a",
                "${Utils.getCurrentDate("dd-MMM-yyyy")} 04:00 PM"))
        {
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 1f
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = true
        }
        else
        {
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 0.4f
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = false

        }

        // Same rule for the evening option, checked against today's 06:00 PM.
        if(Utils.isBeforeDate("dd-MMM-yyyy hh:mm a",
                "${Utils.getCurrentDate("dd-MMM-yyyy")} 06:00 PM"))
        {
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 1f
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = true
        }
        else
        {
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 0.4f
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = false

        }


        mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).setOnClickListener {
        }

        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            // isOnce must be cleared together with setting isRepeate. Save reads isOnce first, so
            // leaving it true would send a one-time reminder.
            isOnce = false
            isRepeate = "Daily"
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        }

        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))


            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))


            // Only Weekly shows the weekday picker. Days chosen there stay in mDayList after the
            // user switches to another interval, although only the Weekly branch reads them.
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.VISIBLE

            isOnce = false
            isRepeate = "Weekly"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            isOnce = false

            isRepeate = "Monthly"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE

            isRepeate = "Yearly"
            isOnce = false
        }

        mDialog.findViewById<LinearLayout>(R.id.btnOneTime).setOnClickListener {
            mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
            isOnce = true
            isRepeate = "Once"
            mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
            mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
            mDialog.findViewById<TextView>(R.id.txtOneTime)
                .setTextColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<TextView>(R.id.txtRepeat)
                .setTextColor(applicationContext.resources.getColor(R.color.black))
        }

        // Switching to repeat mode always resets the choice to Daily, even if another interval was
        // picked earlier, but it does not restyle the interval buttons.
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setOnClickListener {
            mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            isOnce = false
            isRepeate = "Daily"
            mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
            mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)

            mDialog.findViewById<TextView>(R.id.txtOneTime)
                .setTextColor(applicationContext.resources.getColor(R.color.black))
            mDialog.findViewById<TextView>(R.id.txtRepeat)
                .setTextColor(applicationContext.resources.getColor(R.color.white))
        }

        mDialog.findViewById<TextView>(R.id.btnCancel_btn).setOnClickListener {
            mDialog.dismiss()
        }

        mDialog.findViewById<TextView>(R.id.btnSave).setOnClickListener {
            val remDate = mDialog.findViewById<TextView>(R.id.txtOpenDate).text.toString()

            // Seven entries means every day was picked, so the label is "Everyday". Otherwise the
            // picked days are joined in tap order; for example Wed then Mon gives "Wed, Mon". An
            // empty list gives "", which the Weekly branch rejects with "Select days".
            val strRepeatDays = if (mDayList.isNotEmpty()) {
                if (mDayList.size == 7) {
                    "Everyday"
                } else {
                    // The entries are already three letters long, so substring(0, 3) leaves them
                    // unchanged. It would throw if an entry shorter than three characters were
                    // ever added.
                    val formattedList = mDayList.map { it.substring(0, 3) }
                    formattedList.joinToString(separator = ", ")
                }
            } else {
                ""
            }

            // This flag is checked before isRepeate. On this path the dialog saves without the
            // empty-date check that the "Once" case in the when block performs.
            if (isOnce) {
                mDialog.dismiss()
                val mMessage =
                    "${getString(R.string.txt_remider_set_for)} ${remDate}."
                Utils.showToast(this@WorkFlowDetailActivity, mMessage)
                // The first argument is "1" for a one-time reminder and "2" for every repeating
                // kind. The argument passed to getRemDate tells the kinds apart: "1" once, "2"
                // weekly, "3" monthly, "4" yearly.
                addReminder("1", "",getRemDate("1"),"")
            } else {
                // The text shown in the repeat date field is lowercased into the confirmation
                // message, so the toasts read "... daily reminder set for <date>."
                val mRepMessage = "${
                    getString(R.string.txt_remider_set_for).lowercase()
                } ${mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text}"
                // isRepeate is always one of the five strings written in this dialog, so no else
                // branch is needed. If a new value is added elsewhere, Save would do nothing for
                // it.
                when (isRepeate) {
                    "Once" -> {
                        if (remDate == "") {
                            Utils.showToast(this@WorkFlowDetailActivity, "Select date")
                        } else {
                            mDialog.dismiss()
                            val mMessage =
                                "${getString(R.string.txt_remider_set_for)} ${remDate}."
                            Utils.showToast(this@WorkFlowDetailActivity, mMessage)
                            addReminder("1", "",getRemDate("1"),"")
                        }
                    }

                    "Daily" -> {
                        Utils.showToast(
                            this@WorkFlowDetailActivity,
                            "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                        )
                        mDialog.dismiss()
                        // Daily is the only repeating kind that passes an empty date instead of
                        // calling getRemDate.
                        addReminder("2", "","","")
                    }

                    "Weekly" -> {

                        if (strRepeatDays == "") {
                            Utils.showToast(this@WorkFlowDetailActivity, "Select days")
                        } else {
                            mDialog.dismiss()
                            Utils.showToast(
                                this@WorkFlowDetailActivity,
                                "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                            )
                            addReminder("2", strRepeatDays,getRemDate("2"),"")
                        }
                    }

                    "Monthly" -> {

                        Utils.showToast(
                            this@WorkFlowDetailActivity,
                            "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                        )
                        mDialog.dismiss()
                        addReminder("2", "",getRemDate("3"),"")
                    }

                    "Yearly" -> {

                        Utils.showToast(
                            this@WorkFlowDetailActivity,
                            "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                        )
                        mDialog.dismiss()
                        addReminder("2", "",getRemDate("4"),"")
                    }
                }

            }
        }

        mDialog.findViewById<TextView>(R.id.txtAleram).setOnClickListener {
            mDialog.dismiss()
        }

        // Every preset writes into txtOpenDate using the "dd-MMM-yyyy hh:mm a" shape, which Save
        // shows in its toast. For example, on 10-Mar-2025, "Tomorrow" produces "11-Mar-2025 09:00
        // AM".
        mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "1")} 04:00 PM"
        }

        // open date = "dd-MMM-yyyy hh:mm a"

        mDialog.findViewById<LinearLayout>(R.id.lytEvening).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "1")} 06:00 PM"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytTomarrow).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "1")} 09:00 AM"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytTomorow3pm).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "1")} 04:00 PM"
        }

        // Next week keeps the current time of day: seven days ahead at the same hh:mm a.
        mDialog.findViewById<LinearLayout>(R.id.lytNxtWeek).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "7")} ${
                    Utils.getCurrentDate(
                        "hh:mm a")}"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytCustom).setOnClickListener {

            CustomDatePickerDialogBuilder(this, themeResId = 0, mDate = Utils.getCurrentDate("dd-MMM-yyyy"))
                .setTitle("Select Date")
                .setOnDateSelectedListener(object : CustomDatePickerDialogBuilder.OnDateSelectedListener {

                    override fun onDateSelected(date: String) {
                        mDialog.findViewById<TextView>(R.id.txtOpenDate).text = date

                    }
                })
                .setOnCancelListener(object : CustomDatePickerDialogBuilder.OnCancelListener {
                    override fun onCancel() {

                    }
                })
                .show()

        }

        // Clearing the date empties txtOpenDate, which makes the "Once" branch of Save ask for a
        // date again.
        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).setOnClickListener{

            mDialog.findViewById<TextView>(R.id.txtOpenDate).text = ""
            mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).visibility = View.GONE
        }

    }

    private var mChatStr: String? = null

}
