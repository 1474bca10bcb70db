/*
 * Edits an existing task. The task's id, title, description, priority and source come in as intent
 * extras and pre-fill the form. The priority and source pickers return new ids and names through
 * onActivityResult. On submit, the form is validated and an EditTaskRequest is built from the form
 * text, the chosen ids and the user record observed from UserDetailViewModel. The request is sent
 * through WorkFlowViewModel; on success the screen returns result code 101 to its caller and
 * closes. A picked file is handed to AzureFileUploadReturnUrl along with fields from the cached
 * user record.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weldetor.Adapter.WorkFlowListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.WorkFLowList
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.ImageFilePath
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Base.BaseActivity
import com.calviria.ApiClient.Request.EditTaskRequest
import kotlinx.android.synthetic.main.activity_edit_work_flow.*

class EditWorkFlowActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var viewModel: WorkFlowViewModel
    var mFromDate = ""
    var mToDate = ""
    var mType = ""
    // Request code that onActivityResult matches to start the file upload service.
    var PROFILE_IMAGE_REQ_CODE = 1001
    var dateTimeStr: String = ""
    var mData: ArrayList<WorkFLowList> = ArrayList()
    // Assigned only by the user-record observer in onCreate, so reading it before the first
    // non-null emission throws UninitializedPropertyAccessException.
    lateinit var mUserDetailDB: ApiResponseModels.ResponsePassword.User
    var mDoerEmailId = ""
    var mDoerId = ""
    var mDoerName = ""
    var mPriorityId = ""
    var mPriorityName = ""
    lateinit var mAdapter: WorkFlowListAdapter
    var mSourceId = ""
    var mSourceName = ""
    var mProjectId = ""
    var mProjectName = ""
    var taskId = ""
    var mTaskTitle = ""
    var mTaskDesc = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_work_flow)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)
        viewModel.init(this)

        imgBack.setOnClickListener {
            finish()
        }
        Utils.clearFollowersData()

        // Each extra is force-unwrapped, so the caller must supply all seven keys or onCreate
        // throws a NullPointerException.
        taskId = intent.getStringExtra("taskId")!!
        mTaskTitle = intent.getStringExtra("title")!!
        mTaskDesc = intent.getStringExtra("desc")!!
        mSourceName = intent.getStringExtra("mSourceName")!!
        mPriorityName = intent.getStringExtra("mPriorityName")!!
        mSourceId = intent.getStringExtra("mSourceId")!!
        mPriorityId = intent.getStringExtra("mPriorityId")!!

        txtPageTitle.text = "Edit Task"

        edtTaskTitle.setText("" + mTaskTitle)
        edtnotes.setText("" + mTaskDesc)
        edtPriority.setText("" + mPriorityName)
        edtTaskSource.setText("" + mSourceName)


        // Keeps mUserDetailDB in step with the stored user; null emissions are skipped and leave
        // the previous value in place.
        mUDModel.mUserDetailDB?.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                mUserDetailDB = it.user
            }
        })
    }

    // Request code 101 routes the picked id and name into the priority branch of onActivityResult.
    fun onClickProirity(view: View) {
        startActivityForResult(
            Intent(this, PriorityListActivity::class.java)
            , 101
        )
    }

    // Request code 102 routes the picked id and name into the task source branch of
    // onActivityResult.
    fun onClickTaskSource(view: View) {
        startActivityForResult(
            Intent(this, TaskSourceListActivity::class.java)
            , 102
        )
    }


    // Checks run in order title, priority, source, and only the first failure is shown. A title is
    // rejected only when it is exactly empty. Priority and source are rejected only when they are
    // empty or exactly one space, so a value of two spaces passes.
    fun goCreateTask(view: View) {
        if (edtTaskTitle.text.toString().equals("", true)) {
            showToast("Please Enter Task Title")
        } else if ((edtPriority.text.toString().equals(" ", true)
                    || edtPriority.text.toString().equals("", true))
        ) {
            showToast("Please Select Priority")
        } else if ((edtTaskSource.text.toString().equals(" ", true)
                    || edtTaskSource.text.toString().equals("", true))
        ) {
            showToast("Please Select Task Source")
        } else {
            initEditTask();
        }
    }

    private fun initEditTask() {
        // Captured by both nested observers, so one call to this method sends at most one edit
        // request, however often the user record emits.
        var sent = false
        // The request is rebuilt from the current form text and selected ids each time the user
        // record emits.
        mUDModel.mUserDetailDB?.observe(this@EditWorkFlowActivity, androidx.lifecycle.Observer { password ->

            val editTaskRequest =
                EditTaskRequest(
                    "1",
                    "" + edtTaskTitle.text.toString(),
                    "" + edtnotes.text.toString(),
                    "" + mPriorityId,
                    "" + mSourceId,
                    "" + taskId,
                    "" + password.user.parentID,
                    "" + password.user.loginID,
                    "" + password.user.empPartyACTBSr
                )

            // Nested inside the outer observer, so each emission of the user record registers
            // another inner observer. Only the first inner observer to fire for this call sends
            // the edit request.
            mUDModel.mUserDetailDB?.observe(this@EditWorkFlowActivity, androidx.lifecycle.Observer { given ->
                if (sent) return@Observer
                sent = true

                // The token from the user record authorises the call. On success the server
                // message is shown, result 101 is set and the activity finishes; otherwise the
                // error text is shown and the form stays open.
                viewModel.intiEditTask(given.token, editTaskRequest, true)?.observe(
                    this@EditWorkFlowActivity,
                    Observer<ApiResponseModels.WorkFLowTranferResponse> {
                        if (!it.hasErrors) {
                            showToast("" + it.response.msg)
                            val intent = Intent()
                            setResult(101, intent);
                            finish()
                        } else {
                            showToast(it.errors!!)
                        }
                    })

            })


        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null result, such as when the picker is backed out of, skips every branch, so the
        // earlier selections and field texts stay as they were.
        if (data != null) {
            if (requestCode == 100) {
                // Doer fields are stored only when mType equals "Doer" exactly (case-sensitive).
                // Nothing in the form is updated for this request code.
                if (data.getStringExtra("mType")!!.equals("Doer")) {
                    mDoerId = data.getStringExtra("id")!!
                    mDoerName = data.getStringExtra("name")!!
                    mDoerEmailId = data.getStringExtra("emailId")!!
                }
            } else if (requestCode == 101) {
                // Both the id sent in the request and the visible name are replaced together,
                // which keeps the field text matching mPriorityId.
                mPriorityId = data.getStringExtra("id")!!
                mPriorityName = data.getStringExtra("name")!!

                edtPriority.setText(mPriorityName)
            } else if (requestCode == 102) {
                mSourceId = data.getStringExtra("id")!!
                mSourceName = data.getStringExtra("name")!!

                edtTaskSource.setText(mSourceName)
            } else if (requestCode == PROFILE_IMAGE_REQ_CODE) {
                // Any exception here is caught and dropped, including a null URI or an unset
                // mUserDetailDB, so the upload is then skipped.
                try {
                    val uri = data.data!!

                    if (Utils.isConnected(this)) {
                        // The progress dialog is shown before the upload service starts; this
                        // branch does not dismiss it.
                        showDialog()
                        // Hand the picked file over to the upload service
                        val serviceIntent: Intent =
                            Intent(this, AzureFileUploadReturnUrl::class.java)
                        serviceIntent.putExtra("partySr", mUserDetailDB.empPartyACTBSr)
                        serviceIntent.putExtra("parentID", mUserDetailDB.parentID)
                        serviceIntent.putExtra(
                            "filepath",
                            ImageFilePath.getPath(
                                this,
                                uri
                            ).toString()
                        )
                        startService(serviceIntent)
                    } else {
                        showToast(getString(R.string.internet_not_connect))
                    }


                } catch (e: Exception) {
                }
            }
        }
    }
}
