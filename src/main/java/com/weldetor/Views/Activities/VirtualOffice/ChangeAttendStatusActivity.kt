/*
 * Lets the user change one employee's attendance status for a date, then tells that employee
 * through an in-app chat message and a push notification. onCreate reads the selected attendance
 * row and the date from the intent and fills the form with bindData. Once the current user's
 * details load, it also fetches the employee's push record from Firebase Realtime Database into
 * mPersonalData. The user picks a new status through SelectAttenStatusActivity, handled by
 * applyStatus, and for leave statuses picks a full, half or short day; these choices set the
 * shared fields mActualDay, mPaidLeave and leaveStatus. clickSubmit validates the form, alertView
 * asks for confirmation, getUpdateEmpAttendance posts those fields, and on success
 * sendNotification stores the chat rows, sends the push and finishes with result 102.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.zalleto.accounts.utils.Prefences
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels.RoomAttendanceMemberResponse
import com.weldetor.ApiClient.ApiResponseModels.SendNotificationModel
import com.weldetor.ApiClient.ApiResponseModels.UpdateAttendanceNameResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeAttendStatusActivity : BaseActivity() {
    /**
     * Attendance row being edited, passed in as the serializable extra mListSelected; its
     * attendaceGroup is the old status quoted in the chat message after a successful update.
     */
    lateinit var mModel: RoomAttendanceMemberResponse.Response.ObjLst
    /**
     * Both mDate and virtualOfficeTBSr come from the intent and are passed unchanged to the update
     * call.
     */
    var mDate = ""
    var virtualOfficeTBSr = ""
    /**
     * Holds "full", "half" or "short" for leave statuses and "" otherwise; it is sent to the
     * server as the leave mode.
     */
    var leaveStatus = ""
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mDRAdapter: FiltersListItemAdapter

    /**
     * isLeaveType is true for both Paid Leave and Unpaid Leave groups, and isPaidLeave only for
     * Paid Leave. Together they decide whether the day radios act and whether any paid-leave
     * amount is recorded.
     */
    var isLeaveType = false
    var isPaidLeave = false
    private lateinit var db: FirebaseDatabase
    /**
     * Filled by getFCMTokenForNotification with the employee's push details; when it stays empty,
     * submission finishes straight away without any chat or push.
     */
    var mPersonalData: ArrayList<SendNotificationModel> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_attendance_status)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Change Status"
        // Built straight from the factory with create(), so this is a new instance that is not
        // kept in the activity's ViewModelStore.
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java
            )
        mViewModel = ViewModelProvider(this).get(AttendanceViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)
        // The !! makes both extras required; a launch without them throws here.
        mDate = intent.getStringExtra("mDate")!!
        virtualOfficeTBSr = intent.getStringExtra("virtualOfficeTBSr")!!
        db = Firebase.database
        // The cast throws if mListSelected is missing or of another type, and bindData below needs
        // this field set.
        mModel =
            intent.getSerializableExtra("mListSelected") as RoomAttendanceMemberResponse.Response.ObjLst

        mViewModelMer =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                AddMerchantViewModel::class.java
            )
        mViewModelMer.init(this)

        findViewById<TextInputEditText>(R.id.txtEmpName).setText(mModel.employeeName.toString())
        findViewById<TextInputEditText>(R.id.txtDate).setText(mModel.attendanceDateStr.toString())

        bindData()
        getFCMTokenForNotification()
    }

    private fun getFCMTokenForNotification() {
        // Runs on every emission of the stored user details. It records the sender's name, id and
        // picture, which are later used in the chat text, the sent message and the push.
        mUDModel.mUserDetailDB!!.observe(this) {
            mName = it.user.empPartyName
            mEmpId = it.user.empPartyACTBSr
            profilePic = it.user.profilePic
            // Emptied before each lookup so a repeated emission does not leave an older recipient
            // entry behind.
            mPersonalData.clear()
            // Look up the employee's push token so the status change can be notified
            db.getReferenceFromUrl("https://crm-app-default-rtdb.example/").child(
                Prefences.getParentId(this) + "/UserInfo"
            ).child(mModel.employeeErpID.toString())
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    // Reads the UserInfo node for this employee once; it is not a live listener.
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val mUserModel = dataSnapshot.getValue(UserFCMModel::class.java)
                        // No record under the employee id means no recipient is added, so submit
                        // ends without notifying anyone.
                        if (mUserModel == null) {
                            return
                        }
                        // fcm_token and deviceType are forced non-null. If either is null, the
                        // exception is swallowed and no entry is added.
                        try {
                            val mSendNotificationModel = SendNotificationModel(
                                mUserModel.fcm_token!! + "",
                                mUserModel.deviceType!! + "",
                                mModel.employeeErpID.toString() + "", "", "",
                                mUserModel.name.toString() + "",
                                mUserModel.partySr.toString() + "",
                                mUserModel.profilePic.toString() + "",
                                mUserModel.designation + "",
                                mUserModel.emailId + ""
                            )
                            mPersonalData.add(mSendNotificationModel)
                        } catch (e: Exception) {
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
        }
    }

    /**
     * Restores the form from the existing row. For leave groups it picks the day radio from
     * salaryDay and fills the leave, actual-day and remaining-status fields.
     */
    fun bindData() {

        findViewById<TextInputEditText>(R.id.edtSelectStatus).setText(
            mModel.attandanceName.toString()
        )
        mAttenName = mModel.attandanceName.toString()

        if (mModel.attendaceGroup.equals("Paid Leave", true)) {
            isLeaveType = true
            isPaidLeave = true
            findViewById<LinearLayout>(R.id.lnrLeaveOnly).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lnrLeaveType).visibility = View.VISIBLE

            // Worked cases: salaryDay 0.5 gives half; salaryDay 0.75 gives short. With
            // actualDayCount 1 and salaryDay 1.0 the test fails, giving full. With actualDayCount
            // 2 and salaryDay 1.0 it passes but matches neither inner case, so no radio is checked
            // and leaveStatus, mPaidLeave and mActualDay keep their current values.
            if ((mModel.actualDayCount.toInt() != 0 && mModel.actualDayCount.toInt() != 1 && mModel.salaryDay.toDouble() != 0.0) ||
                mModel.salaryDay.toDouble() == 0.5 || mModel.salaryDay.toDouble() == 0.75
            ) {
                if (mModel.salaryDay.toDouble() == 0.5) {
                    findViewById<RadioButton>(R.id.radioHalfDay).isChecked = true
                    leaveStatus = "half"
                    // For paid leave, the paid part is the leave portion of the day: 0.5 for half,
                    // and 0.25 for short, because 1 − 0.75 = 0.25.
                    mPaidLeave = .5f
                    mActualDay = mModel.salaryDay.toFloat()
                } else if (mModel.salaryDay.toDouble() == 0.75) {
                    findViewById<RadioButton>(R.id.radioShortDay).isChecked = true
                    leaveStatus = "short"
                    mPaidLeave = .25f
                    mActualDay = mModel.salaryDay.toFloat()
                }
            } else {
                // Full-day leave means no worked time, so the actual day is 0.0 and the whole day,
                // 1.0, is paid.
                findViewById<RadioButton>(R.id.radioFullDay).isChecked = true
                leaveStatus = "full"
                mPaidLeave = 1.0f
                mActualDay = 0.0f
            }
            findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                mPaidLeave.toString()
            )
            // The part of the day not on leave always starts as Present here; the popup can switch
            // it to Absent.
            findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
            findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                mActualDay.toString()
            )

        } else if (mModel.attendaceGroup.equals("Unpaid Leave", true)) {
            // Unpaid leave uses the same day split as paid leave, but mPaidLeave is always 0.
            isPaidLeave = false
            isLeaveType = true
            findViewById<LinearLayout>(R.id.lnrLeaveOnly).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lnrLeaveType).visibility = View.VISIBLE

            if ((mModel.actualDayCount.toInt() != 0 && mModel.actualDayCount.toInt() != 1 && mModel.salaryDay.toDouble() != 0.0) ||
                mModel.salaryDay.toDouble() == 0.5 || mModel.salaryDay.toDouble() == 0.75
            ) {
                if (mModel.salaryDay.toDouble() == 0.5) {
                    findViewById<RadioButton>(R.id.radioHalfDay).isChecked = true
                    leaveStatus = "half"
                    mPaidLeave = 0f
                    mActualDay = mModel.salaryDay.toFloat()
                } else if (mModel.salaryDay.toDouble() == 0.75) {
                    findViewById<RadioButton>(R.id.radioShortDay).isChecked = true
                    leaveStatus = "short"
                    mPaidLeave = 0f
                    mActualDay = mModel.salaryDay.toFloat()
                }
            } else {
                findViewById<RadioButton>(R.id.radioFullDay).isChecked = true
                leaveStatus = "full"
                mPaidLeave = 0f
                mActualDay = 0.0f
            }
            findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                mPaidLeave.toString()
            )
            findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
            findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                mActualDay.toString()
            )
        }
    }

    /**
     * Passes the current row to the picker; the chosen status returns through resultLauncher to
     * applyStatus.
     */
    fun clickSelectStatus(view: View) {
        val mIntent = Intent(this, SelectAttenStatusActivity::class.java)
        mIntent.putExtra("mListSelected", mModel)
        resultLauncher.launch(mIntent)
    }

    /**
     * mActualDay and mPaidLeave are sent to the server as strings, such as "0.5". All three fields
     * are overwritten by bindData, the day radios, the popup and applyStatus.
     */
    var mLeaveDay = 0f
    var mActualDay = 0f
    var mPaidLeave = 0f
    /**
     * Only acts for leave statuses. The radios are checked by hand so exactly one stays checked.
     */
    fun clickFullDay(view: View) {
        //Full Day Paid Leave   = Actual Day: 0.0  = Leave Day: 1.0 = Paid Leave: 1.0
        //Half Day Paid Leave   = Actual Day: 0.5  = Leave Day: 0.5 = Paid Leave: 0.5
        //Short Day Paid Leave  = Actual Day: 0.75 = Leave Day: 0.25 = Paid Leave: 0.25

        //Full Day Unpaid Leave   = Actual Day: 0.0  = Leave Day: 1.0 = Paid Leave: 0f
        //Half Day Unpaid Leave   = Actual Day: 0.5  = Leave Day: 0.5 = Paid Leave: 0f
        //Short Day Unpaid Leave  = Actual Day: 0.75 = Leave Day: 0.25 = Paid Leave: 0f

        if (isLeaveType) {
            findViewById<RadioButton>(R.id.radioFullDay).isChecked = true
            findViewById<RadioButton>(R.id.radioHalfDay).isChecked = false
            findViewById<RadioButton>(R.id.radioShortDay).isChecked = false

            leaveStatus = "full"
            mActualDay = 0.0f
            mLeaveDay = 1.0f

            findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
            findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                mActualDay.toString()
            )


            // For unpaid leave the field shows "0" and mPaidLeave keeps its value; bindData and
            // applyStatus already set it to 0 for unpaid statuses.
            if (isPaidLeave) {
                mPaidLeave = 1f
                findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                    mPaidLeave.toString()
                )
            } else {
                findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                    "0"
                )
            }
        }
    }

    /**
     * Half day fixes the actual day at 0.5 here, while applyStatus derives it from the chosen
     * status's salaryDay.
     */
    fun clickHalfDay(view: View) {
        //Full Day Paid   = Actual Day: 0.0  = Leave Day: 1.0  = Paid Leave: 1.0
        //Half Day Paid   = Actual Day: 0.5  = Leave Day: 0.5  = Paid Leave: 0.5
        //Short Day Paid  = Actual Day: 0.75 = Leave Day: 0.25 = Paid Leave: 0.25

        //Full Day Unpaid   = Actual Day: 0.0  = Leave Day: 1.0  = Paid Leave: 0f
        //Half Day Unpaid   = Actual Day: 0.5  = Leave Day: 0.5  = Paid Leave: 0f
        //Short Day Unpaid  = Actual Day: 0.75 = Leave Day: 0.25 = Paid Leave: 0f


        if (isLeaveType) {
            findViewById<RadioButton>(R.id.radioFullDay).isChecked = false
            findViewById<RadioButton>(R.id.radioHalfDay).isChecked = true
            findViewById<RadioButton>(R.id.radioShortDay).isChecked = false

            mActualDay = 0.5f
            mLeaveDay = 0.5f
            leaveStatus = "half"
            findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
            findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                mActualDay.toString()
            )

            if (isPaidLeave) {
                mPaidLeave = .5f
                findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                    mPaidLeave.toString()
                )
            } else {
                mPaidLeave = 0f
                findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                    mPaidLeave.toString()
                )
            }
        }
    }

    /**
     * Short day counts 0.75 worked and 0.25 leave. For paid leave that 0.25 is also the paid
     * amount.
     */
    fun clickShortDay(view: View) {
        if (isLeaveType) {
            mActualDay = 0.75f
            mLeaveDay = 0.25f
            leaveStatus = "short"
            findViewById<RadioButton>(R.id.radioFullDay).isChecked = false
            findViewById<RadioButton>(R.id.radioHalfDay).isChecked = false
            findViewById<RadioButton>(R.id.radioShortDay).isChecked = true

            findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
            findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                mActualDay.toString()
            )

            if (isPaidLeave) {
                mPaidLeave = .25f
                findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                    mPaidLeave.toString()
                )
            } else {
                findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                    "0"
                )
            }
        }
    }

    /**
     * Opens the popup that decides whether the part of the day not on leave counts as Present or
     * Absent.
     */
    fun ClickRemainDayStatus(view: View) {
        openAssignPopup()
    }

    /**
     * The Present choice re-applies the figures of whichever day radio is checked. If none is
     * checked, it only closes the dialog.
     */
    private fun openAssignPopup() {
        val dialog: Dialog = Utils.MyCustomDialog(this, R.layout.dialog_select_attendance_status)
        dialog.show()
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }

        dialog.findViewById<RadioButton>(R.id.txtPersentValue).setOnClickListener {

            dialog.findViewById<RadioButton>(R.id.txtPersentValue).isChecked = true
            dialog.findViewById<RadioButton>(R.id.txtAbsentValue).isChecked = false

            if (findViewById<RadioButton>(R.id.radioFullDay).isChecked) {
                mActualDay = 0.0f
                mLeaveDay = 1.0f

                findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
                findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                    mActualDay.toString()
                )

                if (isPaidLeave) {
                    mPaidLeave = 1f
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        mPaidLeave.toString()
                    )
                } else {
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        "0"
                    )
                }
            }
            if (findViewById<RadioButton>(R.id.radioHalfDay).isChecked) {
                mActualDay = 0.5f
                mLeaveDay = 0.5f
                findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
                findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                    mActualDay.toString()
                )

                if (isPaidLeave) {
                    mPaidLeave = .5f
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        mPaidLeave.toString()
                    )
                } else {
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        "0"
                    )
                }
            }
            if (findViewById<RadioButton>(R.id.radioShortDay).isChecked) {
                mActualDay = 0.75f
                mLeaveDay = 0.25f
                findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
                findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                    mActualDay.toString()
                )
                if (isPaidLeave) {
                    mPaidLeave = .25f
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        mPaidLeave.toString()
                    )
                } else {
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        "0"
                    )
                }
            }
            dialog.dismiss()

        }

        // Absent sets the actual day to 0.0 and the label to Absent. mPaidLeave, mLeaveDay and
        // leaveStatus keep their values.
        dialog.findViewById<RadioButton>(R.id.txtAbsentValue).setOnClickListener {

            dialog.findViewById<RadioButton>(R.id.txtPersentValue).isChecked = true
            dialog.findViewById<RadioButton>(R.id.txtAbsentValue).isChecked = false

            mActualDay = 0.0f
            findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Absent")
            findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                mActualDay.toString()
            )
            dialog.dismiss()
        }
    }


    /**
     * Resolved lazily on first use; it stores chat contacts and sent messages.
     */
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()

    /**
     * Status name sent to the server and shown in the confirm title and chat text; bindData starts
     * it as the row's current name.
     */
    var mAttenName = ""
    /**
     * salaryDay of the newly chosen status; applyStatus uses it for the half-day actual value.
     */
    var mSalaryDay = 0f
    /**
     * Registered as a property initializer so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // The !! requires data on RESULT_OK. The local mModel shadows the field, so the
                // field still holds the original row.
                val mModel = data!!.getSerializableExtra("model")
                applyStatus((mModel as ObjLst))
            }
        }

    /**
     * Takes the chosen status, recomputes the leave flags and re-derives the day figures from
     * whichever day radio is already checked. A non-leave status hides the leave sections and
     * zeroes the figures.
     */
    private fun applyStatus(mModel: ObjLst) {
        findViewById<TextInputEditText>(R.id.edtSelectStatus).setText(mModel.attandanceName.toString())
        mSalaryDay = mModel.salaryDay.toFloat()
        mAttenName = mModel.attandanceName
        isPaidLeave = mModel.underAttandanceGroupName.equals("Paid Leave", true)
        isLeaveType = mModel.underAttandanceGroupName.equals(
            "Paid Leave",
            true
        ) || mModel.underAttandanceGroupName.equals("Unpaid Leave", true)

        if (isLeaveType) {
            findViewById<LinearLayout>(R.id.lnrLeaveOnly).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lnrLeaveType).visibility = View.VISIBLE

            findViewById<RadioButton>(R.id.radioFullDay).isEnabled = true
            findViewById<RadioButton>(R.id.radioHalfDay).isEnabled = true
            findViewById<RadioButton>(R.id.radioShortDay).isEnabled = true
            // Unpaid statuses force the paid amount to 0 before the radio branches run.
            if (!isPaidLeave) mPaidLeave = 0f

            if (findViewById<RadioButton>(R.id.radioFullDay).isChecked) {
                mActualDay = 0.0f
                mLeaveDay = 1.0f

                findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
                findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                    mActualDay.toString()
                )

                if (isPaidLeave) {
                    mPaidLeave = 1f
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        mPaidLeave.toString()
                    )
                } else {
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        "0"
                    )
                }
            }
            // Half day here is half the status's salaryDay. For example, salaryDay 1.0 gives 0.5,
            // and salaryDay 0.5 gives 0.25.
            if (findViewById<RadioButton>(R.id.radioHalfDay).isChecked) {
                mActualDay = (mSalaryDay / 2)
                mLeaveDay = 0.5f
                findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
                findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                    mActualDay.toString()
                )

                if (isPaidLeave) {
                    mPaidLeave = .5f
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        mPaidLeave.toString()
                    )
                } else {
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        "0"
                    )
                }
            }
            if (findViewById<RadioButton>(R.id.radioShortDay).isChecked) {
                mActualDay = .75f
                mLeaveDay = 0.25f
                findViewById<TextInputEditText>(R.id.edtRemainDayStatus).setText("Present")
                findViewById<TextInputEditText>(R.id.txtActualDays).setText(
                    mActualDay.toString()
                )

                if (isPaidLeave) {
                    mPaidLeave = .25f
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        mPaidLeave.toString()
                    )
                } else {
                    findViewById<TextInputEditText>(R.id.txtLeaveDays).setText(
                        "0"
                    )
                }
            }

        } else {
            // Non-leave statuses clear all day radios so clickSubmit does not require a leave
            // mode, and leaveStatus is sent as "".
            findViewById<RadioButton>(R.id.radioShortDay).isChecked = false
            findViewById<RadioButton>(R.id.radioHalfDay).isChecked = false
            findViewById<RadioButton>(R.id.radioFullDay).isChecked = false
            findViewById<LinearLayout>(R.id.lnrLeaveOnly).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnrLeaveType).visibility = View.GONE
            leaveStatus = ""
        }

        // Non-leave statuses send 0 for both the actual day and the paid leave.
        if (!isLeaveType) {
            mPaidLeave = 0f
            mActualDay = 0f
        }
    }

    /**
     * Validation order: a status must be chosen, and for leave statuses one day radio must also be
     * checked. Only then is confirmation shown.
     */
    fun clickSubmit(view: View) {

        if (findViewById<TextInputEditText>(R.id.edtSelectStatus).text.isNullOrEmpty()) {
            showAlertDialog("Alert", "Select Status", 2)
            return
        }
        if (isLeaveType) {
            if (!(findViewById<RadioButton>(R.id.radioFullDay).isChecked || findViewById<RadioButton>(
                    R.id.radioHalfDay
                ).isChecked || findViewById<RadioButton>(R.id.radioShortDay).isChecked)
            ) {
                showAlertDialog("Alert", "Select Leave Mode", 2)
                return
            }
        }

        alertView("Change Status to $mAttenName")
    }

    /**
     * Confirmation dialog; the employee's name is highlighted in the message, and Submit dismisses
     * the dialog before calling getUpdateEmpAttendance.
     */
    private fun alertView(title: String) {
        val dialog: Dialog =
            Utils.MyCustomDialog(this, R.layout.dialog_alert_status_change_view)
        dialog.show()

        dialog.findViewById<TextView>(R.id.txtTitle).setText(title)

        dialog.findViewById<TextView>(R.id.txtMessage).text = Utils.getStringHighlighter(
            mModel.employeeName.toString() + " will be notified and can be notified and can check comments that you have left",
            mModel.employeeName.toString(),
            "#F44336"
        )

        dialog.findViewById<TextView>(R.id.btnCancel)
            .setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.btnSubmitAlert).setOnClickListener {
            dialog.dismiss()
            getUpdateEmpAttendance(true)
        }
    }

    /**
     * Remarks are trimmed, and blank input is sent as "".
     */
    private fun getUpdateEmpAttendance(showLoader: Boolean) {
        var mComment = ""
        if (!findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim().isBlank()) {
            mComment = findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim()
        }

        // The update call is made inside the user-detail observer to get the auth token. Each
        // emission of that data issues the call again, with a new result observer.
        mUDModel.mUserDetailDB!!.observe(this) {
            mViewModel.getUpdateEmpAttendance(
                it.token,
                mDate,
                mModel.employeeErpID,
                mAttenName,
                mComment,
                virtualOfficeTBSr,
                mActualDay.toString(),
                mPaidLeave.toString(),
                leaveStatus,
                showLoader
            )?.observe(this) { mResponse ->
                if (!mResponse.hasErrors) {
                    // Chat text example: "<name> has change status of your attendance." followed
                    // by Date, Old Status (the original row's group) and New Status (mAttenName)
                    // on separate lines.
                    mChatStr = "$mName has change status of your attendance.\n\nDate: ${mModel.attendanceDateStr}\nOld Status: ${mModel.attendaceGroup}\nNew Status: ${mAttenName}"
                    sendNotification()
                } else {
                    showToast(mResponse.errors)
                }
            }
        }
    }

    var mChatStr = ""
    /**
     * Runs on the IO dispatcher, and every goToFinish call is switched to Main. No recipient means
     * finish at once.
     */
    private fun sendNotification() {
        CoroutineScope(Dispatchers.IO).launch {
            if (mPersonalData.size <= 0) {
                withContext(Dispatchers.Main) {
                    goToFinish()
                }
                return@launch
            }
            for (mData in mPersonalData) {
                // When the recipient is the current user, nothing is sent and the screen finishes.
                if (mData.empPartyACTBSr != Prefences.getPartySr(this@ChangeAttendStatusActivity)) {
                    getPathStrIfExist(mData, mChatStr)
                } else {
                    withContext(Dispatchers.Main) {
                        goToFinish()
                    }
                }
            }
        }


    }

    /**
     * Result code 102 tells the caller that the attendance changed.
     */
    fun goToFinish() {
        showToast("Attendance Updated successfully!!")
        setResult(102)
        finish()
    }


    /**
     * Stores the chat contact first, then sends the message and push.
     */
    private suspend fun getPathStrIfExist(
        mData: SendNotificationModel,
        mChatStr: String
    ) {
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr)
    }

    /**
     * Creates or updates the recipient's chat-list row, with the status text as the last message
     * and type "text" / "single".
     */
    private fun addToUser(mData: SendNotificationModel, mChatStr: String) {
        val mChatContactListList = ChatContactListList(
            mData.empName.toString() + "",
            mData.empPartyACTBSr.toString() + "",
            mData.emailId.toString() + "",
            mData.designation.toString() + "",
            mData.profilePic.toString() + "",
            (mChatStr + ""),
            mData.empPartyACTBSr.toString() + "",
            Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a") + "",
            mData.empName.toString() + "",
            "text",
            "single"
        )
        viewModelChatListDB.insertData(mChatContactListList)
    }

    /**
     * Saves the sent message locally, fetches an OAuth token and sends the push. The same random
     * id links the stored message and the push.
     */
    private suspend fun sendChatMessage(
        mData: SendNotificationModel,
        mChatStr: String
    ) {
        val min = 10000000
        val max = 99999999
        // nextInt(89999999) + 10000000 gives an eight-digit id from 10000000 to 99999998.
        val randomNum = (Random().nextInt(max - min) + min).toString() + ""
        val mMessageSentList = MessageSentList(
            mEmpId + "",
            mName + "",
            mData.empPartyACTBSr.toString() + "",
            randomNum,
            (mChatStr + ""),
            "",
            Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a") + "",
            "text",
            "",
            false,
            "",
            false,
            "",
            "",
            "",
            false,
            ""
        )
        viewModelChatListDB.insertSentMessage(mMessageSentList)
        // Switches to Main because LiveData observe must be called on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val mResult = mViewModelMer.getOauthToken(false)
            mResult!!.observe(this@ChangeAttendStatusActivity) {
                // The screen finishes only once a token arrives. If data is null, no push is sent
                // and the activity stays open.
                if (it.data != null) {
                    val mAccessToken: String = it.data
                    ChatUtils.sendPush(
                        this@ChangeAttendStatusActivity,
                        mName + "",
                        mEmpId + "",
                        mData.mToken,
                        "single",
                        "",
                        mName + "",
                        (mChatStr + ""),
                        mEmpId + "",
                        mData.mDeviceType + "",
                        "" + randomNum,
                        "3",
                        "",
                        Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a") + "",
                        profilePic + "",
                        "",
                        mData.empPartyACTBSr.toString() + "",
                        mAccessToken
                    )
                    goToFinish()
                }
            }
        }
    }

    /**
     * Set from the stored user details in getFCMTokenForNotification; mEmpId stays "0" until they
     * load.
     */
    var mName = ""
    var mEmpId = "0"
    var profilePic = ""

}
