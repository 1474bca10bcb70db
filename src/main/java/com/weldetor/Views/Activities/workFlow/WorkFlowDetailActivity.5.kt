package com.weldetor.Views.Activities.workFlow

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.cyrivex.event.TransferEvent
import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.ImageFilePath
import com.weldetor.Utils.RealPathUtil
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus

class WorkFlowDetailActivity : BaseActivity() {

    private var mDoerEmailId = ""
    private var mDoerId = ""
    private var mDoerName = ""
    private var taskId = ""
    private var taskId2 = ""
    private var mReasonList: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
    private var mDropReasonName: String? = null
    private var mCreatorId: String? = null

    val REQUEST_TAKE_PHOTO = 0
    private val FILE_REQUEST = 2

    private var mChatStr : String ?=null

    private fun requestStoragePermission(isCamera: Boolean) {

        // On Android 13 and later, media access needs the granular READ_MEDIA_IMAGES permission.
        // Older versions open the camera picker directly without asking for anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this) .withPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) { // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            ImagePicker.with(this@WorkFlowDetailActivity)
                                .cameraOnly() //User can only capture image using Camera
                                .setImageProviderInterceptor {
                                }
                                .maxResultSize(1080, 1080)
                                .start(REQUEST_TAKE_PHOTO)
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) { // show alert dialog navigating to Settings
                            // A permanent denial can only be reversed from the system settings, so
                            // the user is sent there instead of being asked again.
                            showSettingsDialog() }
                    } override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) { token.continuePermissionRequest() } }) .withErrorListener { Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show() } .onSameThread() .check()
        }else{
            ImagePicker.with(this) .cameraOnly() //User can only capture image using Camera
                .setImageProviderInterceptor { } .maxResultSize(1080, 1080) .start(REQUEST_TAKE_PHOTO)
        }
    }
    private fun showSettingsDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS", DialogInterface.OnClickListener { dialog, which ->
            dialog.cancel()
            openSettings()
        })
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        builder.show()
    }

    /***
     * Opening App settings
     */
    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Request code 101 is handled in onActivityResult, which posts edit_task and reloads the
        // detail once the user comes back.
        startActivityForResult(intent, 101)
    }

    /**
     * The timestamp has one-second resolution; createTempFile adds a unique suffix, so two
     * captures in the same second do not collide.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // This is app-specific external storage, which needs no storage permission, but
        // getExternalFilesDir returns null when storage is unavailable.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    fun clickAsComplete(view: View) {
        // Any further emission of the user details after the first observe issues the reason-list
        // request again and opens another dialog.
        mUserDbVM.mUserDetailDB?.observe(this, Observer {
            viewModel.initGetCompleteReasonLst(
                Utils.getToken(it.token), it.user.loginID,
                it.user.empPartyACTBSr, it.user.parentID, true
            )?.observe(this, Observer {
                if (!it.hasErrors) {
                    mReasonList.clear()
                    val resData = it.response.objLst
                    if (resData != null && resData.size > 0) {
                        for (lst in resData) {
                            mReasonList.add(
                                ApiResponseModels.CustomModel(
                                    lst.doneReason,
                                    lst.reasonID,
                                    true
                                )
                            )
                        }
                        var mDialog =
                            Utils.MyCustomDialog(this, R.layout.dialog_drop_deal_view)
                        mDialog.show()
                        mDialog.setCancelable(true)
                        var todayDate = Utils.getCurrentDate("dd-MMM-yyyy")
                        var txtDrop = mDialog.findViewById<TextView>(R.id.txtDropDate)
                        mDialog.findViewById<TextView>(R.id.txtHeading).setText("Complete")
                        mDialog.findViewById<ElasticButton>(R.id.btnDropDeal)
                            .setText("Mark as Complete")

                        txtDrop.setText(todayDate)
                        mDialog.findViewById<ElasticLayout>(R.id.clickToPickDate)
                            .setOnClickListener {
                                var mDropDate = mDialog.findViewById<TextView>(R.id.txtDropDate)
                                Utils.getPreviousDate(
                                    this,
                                    "dd-MM-yyyy",
                                    "dd-MMM-yyyy",
                                    mDropDate
                                )
                            }
                        // The reason list is known to be non-empty inside this branch, so this
                        // check always passes.
                        if (0 != mReasonList.size) {
                            mDialog.findViewById<RecyclerView>(R.id.rvPurposeList)
                                .setLayoutManager(LinearLayoutManager(this))
                            val mAdapter = FiltersListItemAdapter(mReasonList) { dropReasonName ->
                                mDropReasonName = dropReasonName
                            }
                            mDialog.findViewById<RecyclerView>(R.id.rvPurposeList)
                                .setAdapter(mAdapter)
                        }
                        mDialog.findViewById<ElasticButton>(R.id.btnDropDeal)
                            .setOnClickListener {
                                // mDropReasonName starts as null, and null is not equal to "", so
                                // this check only stops an empty name reported by the adapter;
                                // with no selection the request is sent with a null reason.
                                if (mDropReasonName == "") {
                                    showToast("Please Select Reason")
                                } else {
                                    mDialog.dismiss()
                                    // A new observer is added on each confirm click, and another
                                    // inside it for the request; while the user-detail LiveData
                                    // keeps emitting, the completion call can run more than once.
                                    mUserDbVM.mUserDetailDB?.observe(this, Observer { userDetail ->
                                        viewModel.initMarAsComplete(
                                            Utils.getToken(userDetail.token),
                                            userDetail.user.loginID,
                                            userDetail.user.parentID,
                                            userDetail.user.empPartyACTBSr,
                                            taskId,
                                            mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString(),
                                            mDropReasonName,
                                            true
                                        )?.observe(this, Observer {
                                            if (!it.hasErrors) {
                                                showToast(it.response)
                                                viewModelDb.updateMarkAsDone(taskId)

                                                // The creator is notified only when someone other
                                                // than the current party completes the task; if the
                                                // creator completes their own task, the screen goes
                                                // straight to finish.
                                                if (mCreatorId != userDetail.user.empPartyACTBSr) {

                                                     // This message is built before the token lookup, so
                                                     // the notification sender can read mChatStr; the
                                                     // font tag styles the task id when the text is shown
                                                     // as HTML.
                                                     mChatStr= "Hi! "+ userDetail.user.empPartyName + " has completed the task sent by you.\n\n" +
                                                            "Complete Reason: " + mDropReasonName + "\n"+
                                                            "Complete Remark: " + mDialog.findViewById<AppCompatEditText>(
                                                        R.id.edtRemarksDrop
                                                    ).text + "\n\n" +
                                                            "Task Id: <u><font color=#2874F0>" + taskId2 + "</font></u>\n" +
                                                            "Title: " + findViewById<TextView>(R.id.txtTitle).text + "\n" +
                                                             "Start dt: " + mData.strStartDt + "\n" +
                                                        "Due dt: "  + mData.strDueDt + "\n" +
                                                        "Priority: "  + findViewById<TextView>(R.id.txtPriority).text + "."

                                                    // The second argument is true for completion and
                                                    // false for acceptance, so the receiving side can
                                                    // tell the two events apart.
                                                    getFCMTokenForNotification(mCreatorId, true)

                                                } else {
                                                    openToFinish()
                                                }

                                            } else {
                                                showToast(it.errors!!)
                                            }
                                        })
                                    })

                                }
                            }
                        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewDrop)
                            .setOnClickListener {
                                mDialog.dismiss()
                            }

                    } else {
                        showToast("Reason List not found!")
                    }
                } else {
                    showToast(it.errors)
                }
            })
        })
    }


    fun clickAccept(view: View) {
        showAlertToAccept()
    }

    private fun showAlertToAccept() {
        val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
        dialog.setTitle("")
        dialog.setMessage("Are you sure want to Accept the Task?")
        dialog.setPositiveButton("YES") { dialog, _ ->
            dialog.dismiss()
            mUserDbVM.mUserDetailDB?.observe(this, Observer { userDetail ->
                viewModel.initMarkAsAccept(
                    Utils.getToken(userDetail.token),
                    userDetail.user.loginID,
                    userDetail.user.empPartyACTBSr,
                    userDetail.user.parentID,
                    taskId,
                    true
                )?.observe(this, Observer {
                    if (!it.hasErrors) {
                        showToast("" + it.response)
                        // Accept compares against the party number stored in preferences, while
                        // complete compares against the user record from the database; both are
                        // meant to hold the same party id.
                        if (mCreatorId != Prefences.getPartySr(this)) {
                            mChatStr= "Hi! "+ userDetail.user.empPartyName + " has accepted the task sent by you.\n\n" +
                                    "Task Id: <u><font color=#2874F0>" + taskId2 + "</font></u>\n" +
                                    "Title: " + findViewById<TextView>(R.id.txtTitle).text + "\n" +
                                    "Start dt: " + mData.strStartDt + "\n" +
                                    "Due dt: "  + mData.strDueDt + "\n" +
                                    "Priority: "  + findViewById<TextView>(R.id.txtPriority).text + "."
                            getFCMTokenForNotification(mCreatorId, false)

                        } else {

                            openToFinish()

                        }

                        // The detail is reloaded whether or not a notification is sent, so the
                        // accepted state appears on screen.
                        detailWorkFLow()
                    } else {
                        showToast(it.errors!!)
                    }
                })
            })
        }
        dialog.setNegativeButton("NO") { dialog, _ ->
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every requestCode inside this block depends on a non-null result intent; a cancelled
        // settings screen (101) usually returns null, so the task detail is not refreshed in that
        // case.
        if (data != null) {
            when (requestCode) {
                101 -> {
                    EventBus.getDefault().post(TransferEvent("edit_task"))
                    detailWorkFLow()
                }
                1002 -> {
                    detailWorkFLow()
                }
                100 -> {
                    var mType = data.getStringExtra("mType")
                    // The picker result must carry mType; a missing extra throws here, and any
                    // type other than "Doer" is ignored without feedback.
                    if (mType!!.equals("Doer")) {
                        // id, name and emailId are all force-unwrapped, so the picker must always
                        // send all three when mType is "Doer".
                        mDoerId = data.getStringExtra("id")!!
                        mDoerName = data.getStringExtra("name")!!
                        mDoerEmailId = data.getStringExtra("emailId")!!

                        openTransferDealDialog(mDoerId)
                    }
                }
            }
        }
        // Camera results are handled here even when the data check above skipped the when block; a
        // RESULT_OK with a null intent throws at data?.data!!, which the IOException catch does
        // not cover.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val imageUri = data?.data!!
                    if (Utils.isConnected(this)) {
                        showDialog()
                        var intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                        // Uploading runs in a service. Its result is expected back through that
                        // service, since nothing here waits for it.
                        intent.putExtra("filepath", ImageFilePath.getPath(this, imageUri).toString())
                        intent.putExtra("partySr", Prefences.getPartySr(this))

                        intent.putExtra("parentID", Prefences.getParentId(this))
                        // Only camera uploads set page to workflow; file uploads leave it out.
                        intent.putExtra("page", "workflow")

                        startService(intent)
                    } else {
                        showToast(getString(R.string.internet_not_connect))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    showToast("Something went wrong...")
                }
            }
        } else if (requestCode == FILE_REQUEST) {
            if (data != null) {
                if (data!!.data != null) {
                    val uriPathHelper = data.getData()!!
                    // filePath and mFile are never read; the service is given the resolved real
                    // path instead.
                    val filePath = uriPathHelper.path
                    var mFile = File(filePath)
                    showDialog()
                    var intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                    intent.putExtra("filepath", RealPathUtil.getRealPath(this, uriPathHelper).toString())
                    intent.putExtra("partySr", Prefences.getPartySr(this))
                    intent.putExtra("parentID", Prefences.getParentId(this))
                    startService(intent)
                }

            }
        }

    }


    private fun openTransferDealDialog(assignTo: String) {
        var mDialog = Utils.MyCustomDialog(this, R.layout.dialog_tranfer_deal_view)
        mDialog.show()
        mDialog.setCancelable(true)
        // The initial date uses spaces as separators, while a picked date uses dd-MMM-yyyy, so the
        // field can show two formats.
        var todayDate = Utils.getCurrentDate("dd MMM yyyy")
        var txtDrop = mDialog.findViewById<TextView>(R.id.txtDropDate)
        txtDrop.setText(todayDate)
        mDialog.findViewById<ElasticLayout>(R.id.clickToPickDate).setOnClickListener {
            var mDropDate = mDialog.findViewById<TextView>(R.id.txtDropDate)
            Utils.getPreviousDate(this, "dd-MM-yyyy", "dd-MMM-yyyy", mDropDate)
        }
        mDialog.findViewById<ElasticButton>(R.id.btnTransferDeal).setOnClickListener {
            // Type and reason are checked for emptiness, so both null and "" are rejected here,
            // unlike in the complete dialog.
            if (TextUtils.isEmpty(mDroTypeName)) {
                showToast("Please Select Type")
            } else if (TextUtils.isEmpty(mDroReasonName)) {
                showToast("Please Select Reason")
            } else {
                mDialog.dismiss()
                mUserDbVM.mUserDetailDB?.observe(this, Observer {
                    viewModel.initMarkDoneOtherUser(
                        Utils.getToken(it.token),
                        it.user.loginID,
                        it.user.parentID,
                        it.user.empPartyACTBSr,
                        assignTo,
                        taskId,
                        mDialog.findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString(),
                        mDroReasonName,
                        mDroTypeName,
                        true
                    )?.observe(this, Observer {
                        if (!it.hasErrors) {
                            showToast(it.response)
                            viewModelDb.updateMarkAsDone(taskId)
                            // The screen closes only when the creator hands the task to someone
                            // else; any other user stays on the screen after the transfer.
                            if (mCreatorId == Prefences.getPartySr(this)) {
                                finish()
                            }

                        } else {
                            showToast(it.errors!!)
                        }
                    })
                })
            }

        }
        mDialog.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
            mDialog.dismiss()
        }
    }

}
