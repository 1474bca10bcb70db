/*
 * Lets a user choose one attendance status and apply it to a batch of employees picked on the
 * calling screen. onCreate reads the date, virtualOfficeTBSr and selected employees from the
 * intent, then loads the status names through AttendanceViewModel, using the session that
 * SplashViewModel supplies. Tapping a status row stores its name. clickSubmit builds the employee
 * id list and opens a confirmation dialog, whose submit button sends the update with any remarks.
 * On success the screen returns result code 102 and closes.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_change_atten_status.*

class ChangeAttenStatusActivity : BaseActivity() {
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: SplashViewModel
    lateinit var mDRAdapter: FiltersListItemAdapter
    // Passed unchanged to the update request as the attendance date.
    var mDate = ""
    // Stays empty until a status row is tapped, and clickSubmit refuses to continue while it is
    // empty.
    var mAttenName = ""
    var virtualOfficeTBSr = ""

    // Employees chosen on the previous screen; its size is shown in both titles and its ERP ids
    // are sent in the update.
    lateinit var mList: ArrayList<ObjLst>
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_atten_status)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Change Status"
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this)
        // Both extras are required, because !! throws when the launching intent leaves either one
        // out.
        mDate = intent.getStringExtra("mDate")!!
        virtualOfficeTBSr = intent.getStringExtra("virtualOfficeTBSr")!!
        mList = ArrayList()
        @Suppress("UNCHECKED_CAST")
        mList.addAll(intent.getSerializableExtra("mListSelected") as ArrayList<ObjLst>)
        AppLog.printLog("SelectedItemSize", mList.size)
        txtTitle.text = Utils.getStringHighlighter("Change status for ${mList.size} selected employees", mList.size.toString(), "#F44336")
        getUpdateAttendanceNameList(true)
    }

    private fun getUpdateAttendanceNameList(showLoader: Boolean) {
        // The request runs inside the session observer, so each session value that is emitted
        // starts a new fetch.
        mUDModel.mUserDetailDB!!.observe(this, { session ->
            mViewModel.getUpdateAttendanceNameList(Utils.getToken(session.token), session.user.UserID,
                    session.user.UserID, showLoader)?.observe(this, { response ->
                if (!response.hasErrors) {
                    // A null or empty result leaves the list without an adapter, and clickSubmit
                    // then does nothing.
                    if (response.response.objLst != null && response.response.objLst.isNotEmpty()) {
                        val list = ArrayList<CustomModel>()
                        // Each status becomes an unselected CustomModel, keyed by its
                        // attandanceName and shown with its aliasName.
                        response.response.objLst.forEach { list.add(CustomModel(it.attandanceName, it.aliasName, false)) }
                        setList(list)
                    }
                } else {
                    showToast(response.errors)
                }
            })
        })

    }

    private fun setList(mList: ArrayList<CustomModel>) {
        rvStatusName.layoutManager = LinearLayoutManager(this)
        // Inside this method, mList is the status parameter and not the employee field, so the
        // click callback gets a position in the status list and records that row's name.
        mDRAdapter = FiltersListItemAdapter(mList, { mAttenName = mList[it].mItemName })
        rvStatusName.adapter = mDRAdapter
    }

    fun clickSubmit(view: View) {
        var empIds = ""
        // If the statuses never loaded, submit does nothing silently.
        if (::mDRAdapter.isInitialized) {
            if (!mAttenName.equals("", true)) {
                // For employees with ids 12 and 34, the loop builds "12,34,", which is then passed
                // through Utils.removeLastComma.
                for (i in mList.indices) {
                    empIds += mList[i].employeeErpID.toString() + ","
                }
                empIds = Utils.removeLastComma(empIds)
                AppLog.printLog(empIds)
                alertView("Change Status to " + mAttenName, empIds)
            } else {
                showToast("Please select option")
            }
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun alertView(title: String, empIds: String) {
        val mAlert = Utils.MyCustomDialog(this, R.layout.dialog_alert_status_change_view)
        mAlert.show()
        mAlert.findViewById<TextView>(R.id.txtTitle).text = title
        mAlert.findViewById<TextView>(R.id.txtMessage).text = Utils.getStringHighlighter("Selected ${mList.size} employee will be notified and can be notified and can check comments that you have left", mList.size.toString(), "#F44336")
        mAlert.findViewById<TextView>(R.id.btnCancel).setOnClickListener { mAlert.dismiss() }
        mAlert.findViewById<TextView>(R.id.btnSubmitAlert).setOnClickListener {
            // The dialog is dismissed before the request starts, so the update is sent only once
            // per confirmation.
            mAlert.dismiss()
            getUpdateEmpAttendance(true, empIds)
        }
    }

    private fun getUpdateEmpAttendance(showLoader: Boolean, empIds: String) {
        var mComment = ""
        // Trimmed remarks are sent, and blank input leaves the comment as an empty string.
        if (!edtRemarks.text.toString().trim().isBlank()) mComment = edtRemarks.text.toString().trim()
        mUDModel.mUserDetailDB!!.observe(this, { session ->
            mViewModel.getUpdateEmpAttendance(session.token, mDate, empIds, mAttenName, mComment,
                    virtualOfficeTBSr, "", "", "", showLoader)?.observe(this, {
                if (!it.hasErrors) {
                    showToast("Attendance Updated successfully!!")
                    // Code 102 tells the calling screen that statuses changed.
                    setResult(102)
                    finish()
                } else {
                    // On error the screen stays open, so the user can retry.
                    showToast(it.errors)
                }
            })
        })
    }

}
