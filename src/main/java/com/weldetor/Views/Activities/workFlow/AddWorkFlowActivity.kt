/*
 * Collects a new task for one project (title, notes, start and due dates, due time, doer,
 * followers, priority, source, attached images and optional per-project custom fields) and submits
 * it through WorkFlowViewModel. Picker screens report back through onActivityResult under request
 * codes 100, 101 and 102. Images are uploaded by the AzureFileUploadReturnUrl service, and the
 * resulting URL comes back as an ImageEvent on EventBus; that URL is added to mImageUrl and the
 * grid is rebuilt. After a successful create for a doer other than the signed-in user, the doer's
 * chat record, which getFCMTokenForNotification must already have placed in mPersonalData, drives
 * a stored chat contact, a stored message and a push. The screen then closes with result 104.
 */
package com.weldetor.Views.Activities.workFlow

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.quamenix.rewards.SyncClass.PipelineFormData
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.Adapter.CRMFromWorkflowAdapter
import com.weldetor.Adapter.DocImagesListAdapter
import com.weldetor.Adapter.WorkFlowListAdapter
import com.weldetor.ApiClient.ApiResponseModels.ImageDoc
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword.User
import com.weldetor.ApiClient.ApiResponseModels.SendNotificationModel
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Room.WorkFLowList
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.FileCompressor
import com.weldetor.Utils.ImageFilePath
import com.weldetor.Utils.RealPathUtil
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.skydoves.elasticviews.ElasticButton
import com.calviria.ApiClient.Request.AddTaskRequest

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Random

import kotlinx.android.synthetic.main.activity_add_work_flow.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every ViewModel is built straight from AndroidViewModelFactory and then given this activity
 * through init. The user-detail LiveData on mUDModel supplies the signed-in user and the token for
 * every server call.
 */
class AddWorkFlowActivity : BaseActivity() {
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var viewModel: WorkFlowViewModel
    var mFromDate = ""
    var mToDate = ""
    var mType = ""
    /**
     * Request code used only by openPicker. Codes 100, 101, 102 and 109 are written inline at
     * their call sites.
     */
    var PROFILE_IMAGE_REQ_CODE = 1001
    var dateTimeStr = ""
    var mCompressor: FileCompressor? = null
    var mPhotoFile: File? = null
    /**
     * Day span returned by Utils.getTwoDateDayDifference. edtDays always shows this value plus
     * one.
     */
    var diffDays = 0
    var mData = ArrayList<WorkFLowList>()
    lateinit var mAdapter: WorkFlowListAdapter
    lateinit var mUser: User
    /**
     * The doer fields start as the signed-in user and are replaced when the doer picker returns.
     * mDoerId also decides whether a notification is sent after creation.
     */
    var mDoerId = ""
    var mDoerEmailId = ""
    var mDoerName = ""
    var mPriorityId = ""
    var mPriorityName = ""
    var mSourceId = ""
    var mSourceName = ""
    var mProjectId = ""
    var mProjectName = ""
    /**
     * Hold the first five entries of Utils.mListFollowEmailID, filled in getTaskSingleData and
     * sent as the request's follower slots.
     */
    var mF1 = ""
    var mF2 = ""
    var mF3 = ""
    var mF4 = ""
    var mF5 = ""
    var url = ""
    /**
     * Camera and gallery both start under REQUEST_TAKE_PHOTO, so both kinds of result take the
     * same upload path.
     */
    val REQUEST_TAKE_PHOTO = 201
    val FILE_REQUEST = 202
    var mImgUrl = ""
    /**
     * Uploaded image URLs in upload order. This single list drives both the thumbnail grid and the
     * image list in the request.
     */
    val mImageUrl = ArrayList<String>()

    private lateinit var db: FirebaseDatabase
    /**
     * Filled asynchronously from Firebase with the doer's push details. It is read only after a
     * successful create.
     */
    var mPersonalData = ArrayList<SendNotificationModel>()
    var mChatStr = ""
    var hyperLink = ""
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    /**
     * Custom-field values copied from PipelineFormData at submit time. The list is cleared before
     * each copy.
     */
    var crmForm = ArrayList<AddTaskRequest.Item.ObjCustomDataWorflow>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_work_flow)
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this@AddWorkFlowActivity)
        viewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)
        viewModel.init(this@AddWorkFlowActivity)
        imgBack.setOnClickListener {
            finish()
        }
        mCompressor = FileCompressor(this@AddWorkFlowActivity)
        db = Firebase.database
        // Follower selections are kept in Utils, outside this activity, and are cleared here
        // before any picker on this screen can add to them.
        Utils.clearFollowersData()
        mViewModelMer =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                AddMerchantViewModel::class.java
            )
        mViewModelMer.init(this@AddWorkFlowActivity)
        // Both extras must be present in the launching intent. A missing one makes the !! operator
        // throw, and the activity then fails in onCreate.
        mProjectId = intent.getStringExtra("mProjectId")!!
        mProjectName = intent.getStringExtra("mProjectName")!!
        txtProjectName.text = "" + mProjectName
        txtPageTitle.text = "Add Task"
        // Registration must come before any upload can finish, or onMessageEvent never sees the
        // upload result. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this@AddWorkFlowActivity)
        setList()
        getCRMData()
        // Each non-null emission sets the doer back to the signed-in user and starts a new lookup
        // of push details for that id.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            if (it != null) {
                mUser = it.user
                mDoerId = mUser.empPartyACTBSr
                mDoerName = mUser.empPartyName
                mDoerEmailId = mUser.loginID
                // Shows the doer as "Name (id)", for example "Name (42)". A doer chosen in the
                // picker is shown by name only.
                edtDoer.setText(
                    mDoerName + " (" + mDoerId + ")"
                )
                getFCMTokenForNotification()
            }
        })
        edtStartDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Both date watchers do the same calculation, so the count follows whichever date
            // changed last. If the helper returns 2 for the two dates, the field shows 3, which
            // counts both end days.
            override fun afterTextChanged(p0: Editable?) {
                diffDays = Utils.getTwoDateDayDifference(
                    edtStartDate.text.toString(),
                    edtDueDate.text.toString()
                )
                edtDays.setText("${diffDays + 1}")
            }
        })
        edtDueDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                diffDays = Utils.getTwoDateDayDifference(
                    edtStartDate.text.toString(),
                    edtDueDate.text.toString()
                )
                edtDays.setText("${diffDays + 1}")
            }

        })
    }

    /**
     * Loads the custom fields defined for mProjectId, using the token and login ID from the
     * user-detail emission. On success the fields are stored in PipelineFormData, where
     * getTaskSingleData later reads their values.
     */
    private fun getCRMData() {
        mUDModel.mUserDetailDB!!.observe(this) { _ ->
            mUDModel.mUserDetailDB!!.observe(this, Observer {
                viewModel.getCRMForm(it.token, "" + it.user.loginID, "" + mProjectId, true)
                    ?.observe(
                        this@AddWorkFlowActivity
                    ) { response ->
                        if (!response.hasErrors) {
                            // A non-empty list replaces the shared workflow list and shows the
                            // section. An empty or null list is handled by the else branch.
                            if (response.response.objLst != null && response.response.objLst!!.size > 0) {
                                lytCRmFrom.visibility = View.VISIBLE
                                rvCRMDataList.layoutManager = LinearLayoutManager(this)
                                PipelineFormData.clearArrayListWorkflow()
                                PipelineFormData.addArrayListCRM(response.response.objLst!!)
                                val mAdapter = CRMFromWorkflowAdapter()
                                rvCRMDataList.adapter = mAdapter
                            } else {
                                // With no custom fields the section stays hidden and the task is
                                // sent without custom data, so an earlier project's fields go.
                                PipelineFormData.clearArrayListWorkflow()
                                lytCRmFrom.visibility = View.GONE
                            }
                        } else {
                            // Server-side errors are only shown to the user. The section's
                            // visibility and the shared list stay as they were.
                            showToast(response.errors!!)
                        }
                    }
            })
        }
    }

    /**
     * Rebuilds the whole grid adapter from mImageUrl each time it is called. That happens once in
     * onCreate and again after every completed upload.
     */
    private fun setList() {
        rvGalleryDocuments.layoutManager = GridLayoutManager(this, 5)
        val mAdapter = DocImagesListAdapter(getListMandatory())
        mAdapter.setOnClickListener(object : DocImagesListAdapter.onClickView {
            override fun onClickView(position: Int, type: String) {
                // The trailing "Add" tile opens the camera or gallery choice. Any other tile opens
                // a preview of that one image.
                if (type.equals("Add", true)) {
                    val mDialogView = Utils.MyCustomDialogBottom(
                        this@AddWorkFlowActivity,
                        R.layout.dialog_choose_option
                    )
                    mDialogView.show()
                    mDialogView.setCancelable(true)
                    mDialogView.findViewById<ElasticButton>(R.id.btnCancel).setOnClickListener {
                        mDialogView.dismiss()
                    }
                    mDialogView.findViewById<TextView>(R.id.imgCamera_).setOnClickListener {
                        mDialogView.dismiss()
                        requestStoragePermission(true)
                    }
                    mDialogView.findViewById<TextView>(R.id.imgGallery).setOnClickListener {
                        mDialogView.dismiss()
                        requestStoragePermission(false)
                    }
                } else {
                    val mImgAry = ArrayList<String>()
                    // The list is rebuilt from mImageUrl in the same order as the grid, so
                    // position still points at the tapped image. The preview gets a one-element
                    // array starting at index "0".
                    mImgAry.add(getListMandatory()[position].imgUrl)
                    val mIntent =
                        Intent(this@AddWorkFlowActivity, ImagePreviewActivity::class.java)
                    mIntent.putStringArrayListExtra("imageArray", mImgAry)
                    mIntent.putExtra("currPos", "0")
                    startActivity(mIntent)
                }
            }
        })
        rvGalleryDocuments.adapter = mAdapter
    }

    /**
     * Builds the grid model with one "Img" entry per uploaded URL followed by a single "Add"
     * entry. Two URLs give [a, b, Add], and no uploads give just [Add], so the add tile is always
     * last.
     */
    private fun getListMandatory(): ArrayList<ImageDoc> {
        val mList = ArrayList<ImageDoc>()
        if (mImageUrl.size > 0) {
            for (item in mImageUrl) {
                mList.add(ImageDoc(item, "Img"))
            }
        }
        mList.add(ImageDoc("", "Add"))
        return mList
    }

    private fun requestStoragePermission(isCamera: Boolean) {
        // On API 33 and above, READ_MEDIA_IMAGES is requested first, and isCamera then picks
        // camera or gallery. Below API 33 nothing is requested and the camera picker opens
        // whatever isCamera is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.READ_MEDIA_IMAGES).withListener(
                    object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            if (report.areAllPermissionsGranted()) {
                                if (isCamera) {
                                    ImagePicker.with(this@AddWorkFlowActivity)
                                        .cameraOnly()  // Use galleryOnly() to force the Gallery
                                        .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                                            Log.d(
                                                "ImagePicker",
                                                "Selected ImageProvider: " + imageProvider.name
                                            )
                                        }
                                        .maxResultSize(
                                            1080,
                                            1080
                                        ).start(REQUEST_TAKE_PHOTO)     // Final image resolution will be less than 1080 x 1080(Optional)
                                } else {
                                    ImagePicker.with(this@AddWorkFlowActivity)
                                        .galleryOnly()
                                        .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                                            Log.d(
                                                "ImagePicker",
                                                "Selected ImageProvider: " + imageProvider.name
                                            )
                                        }
                                        .maxResultSize(
                                            1080,
                                            1080
                                        ).start(REQUEST_TAKE_PHOTO)     // Final image resolution will be less than 1080 x 1080(Optional)
                                }
                            }
                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied) {
                                // show alert dialog navigating to Settings
                                showSettingsDialog()
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>, token: PermissionToken
                        ) {
                            // Continuing the request lets the system permission prompt appear
                            // without a separate rationale screen.
                            token.continuePermissionRequest()
                        }
                    }
                ).withErrorListener {
                    Toast.makeText(
                        applicationContext, "Error occurred! ", Toast.LENGTH_SHORT
                    ).show()
                }.onSameThread()
                .check()
        } else {
            ImagePicker.with(this)
                .cameraOnly()  // Use galleryOnly() to force the Gallery
                .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                    Log.d(
                        "ImagePicker",
                        "Selected ImageProvider: " + imageProvider.name
                    )
                }
                .maxResultSize(
                    1080,
                    1080
                ).start(REQUEST_TAKE_PHOTO)     // Final image resolution will be less than 1080 x 1080(Optional)
        }
    }

    /**
     * Creates a uniquely named .jpg in the app's external Pictures directory. The name is built
     * from a second-precision timestamp plus the random suffix that createTempFile adds. If
     * getExternalFilesDir returns null, createTempFile uses the default temporary directory
     * instead.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir      /* directory */
        )
    }

    /**
     * Reached only on permanent denial. The positive button leads to this app's system settings
     * page, where the permission can still be granted.
     */
    internal fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton(
            "GOTO SETTINGS"
        ) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with this app's package name makes the settings screen open on this
        // app's details.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 109)
    }

    /**
     * The chosen time goes into txtResuduleTime. Validation requires it, and initAddTask appends
     * it to the due date.
     */
    fun clickScheduleTime(view: View) {
        Utils.getTimePicker(this, txtResuduleTime)
    }

    /**
     * Opens the image picker with a square crop and a result size no larger than 1080 by 1080,
     * under PROFILE_IMAGE_REQ_CODE.
     */
    private fun openPicker() {
        ImagePicker.with(this@AddWorkFlowActivity)
            .cropSquare()
            .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                Log.d(
                    "ImagePicker",
                    "Selected ImageProvider: " + imageProvider.name
                )
            }
            .maxResultSize(
                1080,
                1080
            )    // Final image resolution will be less than 1080 x 1080(Optional)
            .start(PROFILE_IMAGE_REQ_CODE)
    }

    /**
     * The doer and follower pickers share request code 100. onActivityResult tells them apart by
     * the returned "mType" extra.
     */
    fun onClickDoer(vweiew: View) {
        startActivityForResult(
            Intent(
                this@AddWorkFlowActivity,
                EmployeeListActivity::class.java
            ).putExtra("type", "Doer").putExtra("doer", ""), 100
        )
    }

    /**
     * Passes the current doer id along with the "Followers" type.
     */
    fun onClickFollower(view: View) {
        startActivityForResult(
            Intent(this@AddWorkFlowActivity, EmployeeListActivity::class.java).putExtra(
                "type",
                "Followers"
            ).putExtra("doer", mDoerId), 100
        )
    }

    fun onClickProirity(view: View) {
        startActivityForResult(
            Intent(
                this@AddWorkFlowActivity,
                PriorityListActivity::class.java
            ), 101
        )
    }

    fun onClickTaskSource(view: View) {
        startActivityForResult(
            Intent(this, TaskSourceListActivity::class.java),
            102
        )
    }

    fun onCLickStartDate(view: View) {
        // The picker writes into edtStartDate, and the text watcher then updates the day count.
        Utils.getDatePicker(this@AddWorkFlowActivity, "dd-MM-yyyy", "dd-MMM-yyyy", edtStartDate)
    }

    fun onCLickDueDate(view: View) {
        // The lines below recompute the count straight away. The watcher on edtDueDate recomputes
        // again whenever the field's text changes.
        Utils.getDatePicker(this@AddWorkFlowActivity, "dd-MM-yyyy", "dd-MMM-yyyy", edtDueDate)
        diffDays = Utils.getTwoDateDayDifference(
            edtStartDate.text.toString(),
            edtDueDate.text.toString()
        )
        edtDays.setText("${diffDays + 1}")
    }

    fun onClickAddImage(view: View) {
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, so only one toast is
     * shown. The title is compared with the empty string, so a title of spaces passes, while the
     * other fields are tested with isBlank.
     */
    fun goCreateTask(view: View) {
        if (edtTaskTitle.text.toString().equals("", true)) {
            showToast("Please Enter Task Title")
        } else if (edtStartDate.text.toString().isBlank()) {
            showToast("Please Enter Start Date")
        } else if (edtDueDate.text.toString().isBlank()) {
            showToast("Please Enter Due Date")
        } else if (txtResuduleTime.text.toString().isBlank()) {
            showToast("Please Enter Due Time")
        } else if (edtDoer.text.toString().isBlank()) {
            showToast("Please Select Doer ")
        } else if (edtPriority.text.toString().isBlank()) {
            showToast("Please Select Priority")
        } else if (edtTaskSource.text.toString().isBlank()) {
            showToast("Please Select Task Source")
        } else {
            initAddTask()
        }
    }

    private fun initAddTask() {
        // The due date and due time are joined with a single space into the deadline string sent
        // as the due value.
        dateTimeStr = edtDueDate.text.toString() + " " + txtResuduleTime.text.toString()
        // Local to this call. It makes sure at most one add-task request goes out per tap, even if
        // the inner observer receives further emissions.
        var sent = false
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            // Signed-in user's id, compared below with mDoerId to decide whether the doer has to
            // be notified.
            var empPartySr = it.user.empPartyACTBSr
            val req =
                AddTaskRequest(
                    "1",
                    getTaskSingleData(),
                    it.user.parentID,
                    it.user.loginID,
                    it.user.empPartyACTBSr
                )
            // The add-task call uses the token from the user-detail emission; the request itself
            // was built in the enclosing observer. Only the first inner observer to fire for this
            // call sends it.
            mUDModel.mUserDetailDB!!.observe(this, Observer {
                if (sent) return@Observer
                sent = true
                viewModel.getAddTask(it.token, req, true)
                    ?.observe(this, Observer { response ->
                        if (!response.hasErrors) {
                            showToast("Task Created Successfully!")
                            // A task assigned to someone else leads to a chat message and push
                            // before closing. A self-assigned task closes right away.
                            if (!mDoerId.equals(
                                    empPartySr
                                )
                            ) {
                                sendNotificationAndCreateBot()
                            } else {
                                goToFinish()
                            }
                        } else {
                            showToast(response.errors!!)
                        }
                    })
            })
        })
    }

    /**
     * Builds the single-item request body. It reads followers from Utils, custom fields from
     * PipelineFormData, images from mImageUrl and the rest from the form.
     */
    private fun getTaskSingleData(): ArrayList<AddTaskRequest.Item> {
        val mList = ArrayList<AddTaskRequest.Item>()
        try {
            // Fewer than five followers make get throw at the first missing index, and the empty
            // catch stops the fill there. With two followers, mF1 and mF2 are set and mF3 to mF5
            // keep their earlier values, which are empty on the first call. Followers after the
            // fifth are never sent.
            mF1 = "" + Utils.mListFollowEmailID.get(0)
            mF2 = "" + Utils.mListFollowEmailID.get(1)
            mF3 = "" + Utils.mListFollowEmailID.get(2)
            mF4 = "" + Utils.mListFollowEmailID.get(3)
            mF5 = "" + Utils.mListFollowEmailID.get(4)
        } catch (e: java.lang.Exception) {

        }
        // mArrayListCRm must not be null here, or the !! operator throws. The two branches differ
        // only in their last argument, the custom-data list or null.
        if (PipelineFormData.mArrayListCRm!!.size > 0) {
            // A second tap after a refused create sends each custom field once, not twice.
            crmForm.clear()
            for (m in PipelineFormData.mArrayListCRm!!) {
                // Null values are changed to "" in the shared item itself, not only in the copy
                // sent.
                if (m.value == null) {
                    m.value = ""
                }

                crmForm.add(
                    AddTaskRequest.Item.ObjCustomDataWorflow(
                        "" + m.id,
                        "" + m.fieldName,
                        "" + m.value
                    )
                )
            }
            mList.add(
                AddTaskRequest.Item(
                    "" + mF1,
                    "" + mF2,
                    "" + mF3,
                    "" + mF4,
                    "" + mF5,
                    "" + mProjectId,
                    "" + edtnotes.text,
                    "" + edtTaskTitle.text,
                    "" + mDoerEmailId,
                    "" + dateTimeStr,
                    mPriorityId,
                    mSourceId,
                    "" + edtStartDate.text,
                    getImage(),
                    crmForm
                )
            )
        } else {
            mList.add(
                AddTaskRequest.Item(
                    "" + mF1,
                    "" + mF2,
                    "" + mF3,
                    "" + mF4,
                    "" + mF5,
                    "" + mProjectId,
                    "" + edtnotes.text,
                    "" + edtTaskTitle.text,
                    "" + mDoerEmailId,
                    "" + dateTimeStr,
                    mPriorityId,
                    mSourceId,
                    "" + edtStartDate.text,
                    getImage(),
                    null
                )
            )
        }
        return mList
    }

    private fun getImage(): ArrayList<AddTaskRequest.Item.ImgLst> {
        val mImgList = ArrayList<AddTaskRequest.Item.ImgLst>()
        for (m in mImageUrl) {
            // Each URL fills both of the first two image fields, paired with the constant "1".
            mImgList.add(AddTaskRequest.Item.ImgLst(m, m, "1"))
        }
        return mImgList
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker results for 100, 101 and 102 are read only when data is present. Every extra
        // they read is asserted non-null.
        if (data != null) {
            when (requestCode) {
                100 -> {
                    val mType = data.getStringExtra("mType")!!
                    if (mType == "Doer") {
                        mDoerId = data.getStringExtra("id")!!
                        mDoerName = data.getStringExtra("name")!!
                        mDoerEmailId = data.getStringExtra("emailId")!!
                        edtDoer.setText(
                            mDoerName
                        )
                        getFCMTokenForNotification()
                    } else {
                        // Follower names come from Utils, not from the intent. The list's toString
                        // has its brackets removed, so [A, B] is shown as "A, B".
                        edtFollowers.setText("" + Utils.mListFollowName.toString().replace("[", "")
                            .replace("]", ""))
                    }

                }
                101 -> {
                    mPriorityId = data.getStringExtra("id")!!
                    mPriorityName = data.getStringExtra("name")!!
                    edtPriority.setText(
                        mPriorityName
                    )
                }
                102 -> {
                    mSourceId = data.getStringExtra("id")!!
                    mSourceName = data.getStringExtra("name")!!
                    edtTaskSource.setText(
                        mSourceName
                    )
                }
            }
        }

        // This branch runs for any result code. Missing data makes data?.data!! throw, which the
        // NullPointerException catch turns into the generic toast.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            try {
                val uri = data?.data!!
                if (Utils.isConnected(this@AddWorkFlowActivity)) {
                    // The progress dialog stays up until onMessageEvent dismisses it when the
                    // upload service posts its result.
                    showDialog()
                    startService(
                        Intent(
                            this@AddWorkFlowActivity,
                            AzureFileUploadReturnUrl::class.java
                        ).putExtra(
                            "filepath",
                            ImageFilePath.getPath(this@AddWorkFlowActivity, uri).toString()
                        ).putExtra("partySr", Prefences.getPartySr(this@AddWorkFlowActivity))
                            .putExtra("parentID", Prefences.getParentId(this@AddWorkFlowActivity))
                            .putExtra("page", "workflow")
                    )
                } else {
                    showToast(getString(R.string.internet_not_connect))
                }
            } catch (e: IOException) {
                e.printStackTrace()
                showToast("Something went wrong...")
            } catch (e: NullPointerException) {
                e.printStackTrace()
                showToast("Something went wrong...")
            }
        } else if (requestCode == FILE_REQUEST) {
            // The file path comes from RealPathUtil instead of ImageFilePath. The same upload
            // service and "workflow" page tag are used.
            if (data != null && data.data != null) {
                val uri = data.data!!
                val uriString = uri.path
                val myFile = File(uriString)
                showDialog()
                startService(
                    Intent(this@AddWorkFlowActivity, AzureFileUploadReturnUrl::class.java).putExtra(
                        "filepath",
                        RealPathUtil.getRealPath(this@AddWorkFlowActivity, uri).toString()
                    ).putExtra("partySr", Prefences.getPartySr(this@AddWorkFlowActivity))
                        .putExtra("parentID", Prefences.getParentId(this@AddWorkFlowActivity))
                        .putExtra("page", "workflow")
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so events posted after the activity is
        // destroyed are not delivered to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. The dialog is dismissed for any event, but only events tagged
     * "workflow" add an image. A null event makes the !! operator throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()

        if (event!!.type == "workflow") {
            mImgUrl = event.image
            showToast("Uploaded Successfully")
            mImageUrl.add(mImgUrl)
            setList()
        }
    }

    /**
     * Clears mPersonalData, then reads the doer's node under "<parentId>/UserInfo/<doerId>" once.
     * The read is asynchronous. If creation succeeds before it returns, the list is still empty
     * and the screen closes without notifying anyone.
     */
    private fun getFCMTokenForNotification() {
        mPersonalData.clear()
        val databaseReference: DatabaseReference =
            db.getReferenceFromUrl("https://chat-db.example/")
                .child(Prefences.getParentId(this@AddWorkFlowActivity) + "/UserInfo")
                .child("" + mDoerId)
        databaseReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // An absent node returns early and leaves the list empty. A record missing
                // fcm_token or deviceType throws on !!, and the empty catch means that record is
                // never added.
                val userModel: UserFCMModel = snapshot.getValue(UserFCMModel::class.java) ?: return
                try {
                    val mDataModel =
                        SendNotificationModel(
                            "" + userModel.fcm_token!!,
                            "" + userModel.deviceType!!,
                            "" + mDoerId,
                            "",
                            "",
                            "" + userModel.name,
                            "" + userModel.partySr,
                            "" + userModel.profilePic,
                            "" + userModel.designation,
                            "" + userModel.emailId

                        )
                    mPersonalData.add(mDataModel)
                } catch (e: java.lang.Exception) {
                }
            }

            override fun onCancelled(error: DatabaseError) {

            }
        })

    }

    /**
     * Runs on the IO dispatcher. Entries whose id differs from the stored party serial get a
     * stored contact, a stored message and a push. Others and an empty list switch to Main to
     * close. mUser must already be set by the user-detail observer, or reading it throws.
     */
    private fun sendNotificationAndCreateBot() {
        CoroutineScope(Dispatchers.IO).launch {
            if (mPersonalData.size > 0) {
                for (m in mPersonalData) {
                    mChatStr = "Hi! " + mUser.empPartyName + " has sent you a new task.\n" +
                            "\nTitle: " + edtTaskTitle.text +
                            "\nTask Notes: " + edtnotes.text +
                            "\nStart dt: " + edtStartDate.text +
                            "\nDue Dt: " + edtDueDate.text +
                            "\nPriority: " + edtPriority.text + "."
                    if (!m.empPartyACTBSr.equals(Prefences.getPartySr(this@AddWorkFlowActivity))) {
                        getPathStrIfExist(m, mChatStr)
                    } else {
                        withContext(Dispatchers.Main) {
                            goToFinish()
                        }
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    goToFinish()
                }
            }
        }
    }

    /**
     * Result code 104 with an empty intent tells the caller that a task was created.
     */
    internal fun goToFinish() {
        setResult(104, Intent())
        finish()
    }

    /**
     * The contact row is written before the message, so the conversation entry carries this text
     * as its latest message.
     */
    private suspend fun getPathStrIfExist(mData: SendNotificationModel, mChatStr: String) {
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr)
    }

    /**
     * Builds a local chat contact for the doer, with the task summary as last message, the current
     * time formatted as dd-MMM-yyyy hh:mm:ss a, and "text" and "single" as its kind values.
     */
    private fun addToUser(mData: SendNotificationModel, mChatStr: String) {
        val mContact = ChatContactListList(
            "" + mData.empName,
            "" + mData.empPartyACTBSr,
            "" + mData.emailId,
            "" + mData.designation,
            "" + mData.profilePic,
            "" + mChatStr,
            "" + mData.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName,
            "text",
            "single"
        )
        viewModelChatListDB.insertData(mContact)
    }

    private suspend fun sendChatMessage(mData: SendNotificationModel, mChatStr: String) {
        // nextInt(89999999) returns 0 to 89999998, and adding 10000000 gives 10000000 to 99999998,
        // always eight digits. The same id is used in the stored message and in the push so the
        // two can be matched.
        val id = Random().nextInt(89999999) + 10000000
        val mMessage = MessageSentList(
            "" + mUser.empPartyACTBSr,
            "" + mUser.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + id,
            "" + mChatStr,
            "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text",
            "",
            false,
            "",
            false, "",
            "", "", false,
            "" + hyperLink
        )
        viewModelChatListDB.insertSentMessage(mMessage)
        // LiveData.observe must run on the main thread, so the token observer is attached from a
        // Main-scoped coroutine instead of the IO caller.
        CoroutineScope(Dispatchers.Main).launch {

            mViewModelMer.getOauthToken(false)!!.observe(this@AddWorkFlowActivity, Observer {
                // The push is sent and the screen closed only when the token response has data.
                // Otherwise the activity stays open after the task has been created.
                if (it.data != null) {
                    ChatUtils.sendPush(
                        this@AddWorkFlowActivity,
                        "" + mUser.empPartyName,
                        "" + mUser.empPartyACTBSr,
                        mData.mToken,
                        "single",
                        "",
                        "" + mUser.empPartyName,
                        "" + mChatStr,
                        "" + mUser.empPartyACTBSr,
                        "" + mData.mDeviceType,
                        "" + id,
                        "3",
                        "",
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "" + mUser.profilePic,
                        "" + hyperLink,
                        "" + mData.empPartyACTBSr,
                        it.data
                    )
                    goToFinish()
                }
            })
        }
    }
}
