/*
 * Shows the timeline of comments and attachments for one workflow task and lets the user post,
 * select, copy, delete and open entries. Every server call first observes the stored user record
 * in mUDModel.mUserDetailDB, then passes its token and ids with mData.taskID to a
 * WorkFlowViewModel method, and refreshes the list on success. A camera photo flows from
 * onActivityResult through aspect-ratio change, compression, the watermark dialog and layout
 * capture to FileUploadStarter, while a picked file goes straight to the AzureFileUploadReturnUrl
 * service. Both uploads end in an ImageEvent on EventBus, whose "timeline" type makes
 * onMessageEvent post the attachment entry. EventBus registration in onCreate and removal in
 * onDestroy bound when those events are received.
 */
package com.weldetor.Views.Activities.workFlow

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.atwa.filepicker.core.FilePicker
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.Adapter.TimelineWorkFLowListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.FileAspectRatioChange
import com.weldetor.Utils.FileCompressor
import com.weldetor.Utils.RealPathUtil
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Activities.FileUploadStarter
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.ShowWatermarkedImageOnDialog
import com.weldetor.Views.Activities.WatermarkImageUpdater
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.calviria.ApiClient.Request.AddWorkFlowComentWithAttechment

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_work_flow_timeline.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Selection state is shared by srs and titleToCopy: adapter callbacks fill both, and the copy and
 * delete buttons read them.
 */
class WorkFLowTimelineActivity : BaseActivity() {

    /**
     * The task row passed in as the serializable "mData" extra; its taskID keys every timeline
     * request, post and attachment.
     */
    lateinit var mData: ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst
    lateinit var mUDModel: UserDetailViewModel
    lateinit var viewModel: WorkFlowViewModel
    /**
     * Created in onCreate; onActivityResult dereferences it with !!, so it must be set before a
     * photo result arrives.
     */
    private var aspectRatio: FileAspectRatioChange? = null


    lateinit var filePicker: FilePicker
    /**
     * Request codes compared in onActivityResult to pick the photo branch or the file branch.
     */
    val REQUEST_TAKE_PHOTO = 101
    val FILE_REQUEST = 1
    /**
     * The camera file after aspect-ratio change; getBitmapFromViewNew reuses its name for the
     * watermarked file, so it must be set before capture.
     */
    var mPhotoFile: File? = null
    /**
     * Uploaded file URL taken from the last "timeline" ImageEvent and read by getImage when the
     * attachment request is built.
     */
    var mImageUrl: String = ""


    /**
     * Ids of the entries currently selected for deletion, joined into one comma-separated string
     * when sent; duplicates are kept because ArrayList.add does not check.
     */
    var srs: ArrayList<String> = ArrayList()

    /**
     * Folder for downloaded PDFs; downloadPdf rebuilds the saved file path from it to open the
     * file.
     */
    private var dirPath: String? = null

    /**
     * Id returned by PRDownloader for the most recent PDF download.
     */
    var downloadIdTwelve: Int = 0

    /**
     * Text for the copy button, overwritten by each selection, so only the last selected entry is
     * copied.
     */
    var titleToCopy: String = ""
    /**
     * The order matters: mData and both view models must exist before getWorkflowTimeline runs,
     * and EventBus is registered before any upload can report back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_flow_timeline)

        imgBackBtn.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "Timeline"
        filePicker = FilePicker.getInstance(this)

        dirPath = Utils.getRootDirPath(applicationContext)

        mCompressor = FileCompressor(this)

        // The !! throws if the extra is missing, and the cast fails if another type was passed.
        mData =
            intent.getSerializableExtra("mData")!! as ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst
        // String concatenation turns a null projectName into the text "null".
        txtUserName.text = "" + mData.projectName
        txtUserNumber.text = "TaskId: " + mData.taskID

        // Calling the factory's create directly makes a new instance on each onCreate rather than
        // one held by a ViewModelStore; init must follow before mUserDetailDB is read.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mUDModel.init(this)
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            WorkFlowViewModel::class.java
        )
        viewModel.init(this)

        aspectRatio = FileAspectRatioChange(this)

        EventBus.getDefault().register(this)

        getWorkflowTimeline()
    }

    /**
     * Has no one-shot guard: each emission of the user record issues a new timeline request, and
     * the result either rebuilds the list or hides it when the list is empty or null.
     */
    private fun getWorkflowTimeline() {
        val mUserDetailDB = mUDModel.mUserDetailDB
        mUserDetailDB?.observe(this, Observer {
            val userResponse = it

            viewModel.initGetTimeline(
                Utils.getToken(userResponse.token),
                userResponse.user.loginID,
                userResponse.user.empPartyACTBSr,
                userResponse.user.parentID,
                mData.taskID,
                true
            )?.observe(this) {
                AppLog.printLog(it)

                // A response with errors leaves the list as it was and shows nothing.
                if (!it.hasErrors) {
                    if (it!!.response.objLst != null && it.response.objLst.size > 0) {
                        setupTimelineRecycleView(userResponse.user.empPartyACTBSr, it.response.objLst)
                    } else {
                        rvTimelineList.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Called by the adapter's "delete" action to select an entry: its id is added to srs and its
     * text is made the copy target.
     */
    private fun deleteComment(
        sr: String, title: String?, remarks: String?
    ) {
        srs.add(sr)
        // A null description or remark becomes the text "null" here; clickToCopy later removes
        // every "null" substring from the whole text.
        titleToCopy = "" + title + "\n" + remarks
        lytDelete.visibility = View.VISIBLE
        lytCopy.visibility = View.VISIBLE
    }

    /**
     * Hides the action buttons and removes the id from srs.
     */
    private fun unDeleteComment(
        sr: String?
    ) {
        // List.remove drops only the first match, so an id added twice stays selected once. The
        // buttons are hidden even if srs still holds other ids.
        if (sr != null) srs.remove(sr)
        lytDelete.visibility = View.GONE
        lytCopy.visibility = View.GONE
    }

    /**
     * The View parameter fits a layout onClick handler. Copying hides the buttons but leaves srs
     * unchanged.
     */
    fun clickToCopy(v: View) {
        Utils.copyText(titleToCopy.replace("null", ""), this)
        lytDelete.visibility = View.GONE
        lytCopy.visibility = View.GONE
    }

    private fun initDeleteTimeline(
    ) {
        if (srs.size < 0)
            return
        val mUserDetailDB = mUDModel.mUserDetailDB
        // The observer stays registered on the user LiveData, so this flag lets only its first
        // emission send a delete.
        var deleted = false
        mUserDetailDB?.observe(this, Observer {
            if (deleted) return@Observer
            deleted = true
            val userResponse = it
            viewModel.initDeleteTimeline(
                Utils.getToken(userResponse.token),
                userResponse.user.userID,
                srs.toString().replace(" ", "").replace("[", "").replace("]", "").trim(),
                true
            )?.observe(this) {
                // The selection is cleared whether or not the delete succeeded; on failure the
                // error text is shown as a toast.
                srs.clear()
                if (!it.hasErrors) {
                    lytDelete.visibility = View.GONE
                    lytCopy.visibility = View.GONE
                    getWorkflowTimeline()
                } else {
                    showToast(it.errors)
                }
            }
        })
    }

    /**
     * Only the OK button runs the delete; Cancel closes the dialog and keeps the selection.
     */
    fun clickToDelete(view: View) {
        val builder = AlertDialog.Builder(this@WorkFLowTimelineActivity)
        builder.setMessage("Are you sure you want to delete the timeline?").setCancelable(false)
            .setPositiveButton("OK") { dialog, id ->
                dialog.dismiss()
                initDeleteTimeline()
            }
            .setNegativeButton("Cancel") { dialog, id ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Each call makes a new layout manager and adapter from the fresh list. The adapter calls back
     * with a position and an action string.
     */
    private fun setupTimelineRecycleView(
        empPartyACTBSr: String,
        mList: List<ApiResponseModels.WorkFLowTimelineResponse.Response.ObjLst>
    ) {
        rvTimelineList.visibility = View.VISIBLE
        val mLayoutManager = LinearLayoutManager(this)
        rvTimelineList.layoutManager = mLayoutManager

        rvTimelineList.smoothScrollToPosition(mList.size)
        // Only "open", "delete" and "un_delete" are handled; any other action string is ignored.
        val mAdapter = TimelineWorkFLowListAdapter(empPartyACTBSr, mList) { pos, forType ->
            when (forType) {
                "open" -> {
                    openFile(mList,pos)
                }
                "delete" -> {
                    deleteComment(
                        mList[pos].get_id(),
                        mList[pos].description,
                        mList[pos].remarks
                    )
                }
                "un_delete" -> {
                    unDeleteComment(
                        mList[pos]?.get_id()
                    )
                }
            }

        }
        rvTimelineList.adapter = mAdapter
    }

    /**
     * Uses only the first attachment's URL. Matching ignores case, so "a.JPG" opens the image
     * preview, "b.PDF" is downloaded, and other endings or a null URL do nothing.
     */
    private fun openFile(mList: List<ApiResponseModels.WorkFLowTimelineResponse.Response.ObjLst>, position: Int) {

        val fileUrl = mList[position].attachment?.get(0)?.imageUrl
        if (fileUrl != null) {
            if (fileUrl.endsWith(".png",true) || fileUrl.endsWith(".jpg",true) || fileUrl.endsWith(".jpeg",true)){
                val imageArray: ArrayList<String> = ArrayList()
                imageArray.add(fileUrl)
                val previewImage = Intent(this, ImagePreviewActivity::class.java)
                previewImage.putStringArrayListExtra("imageArray", imageArray)
                startActivity(previewImage, animBundleFIO())
            }else  if (fileUrl.endsWith(".pdf",true)){
                downloadPdf(fileUrl,mList[position]._id)
            }
        }

    }

    /**
     * Saves to dirPath/<id>.pdf; for id "abc" the completion handler opens "<dirPath>/abc.pdf".
     * Cancel and progress callbacks are empty.
     */
    private fun downloadPdf(fileUrl: String, _id: String) {
        downloadIdTwelve =
            PRDownloader.download(fileUrl.toString() + "", dirPath, _id + ".pdf").build()
                .setOnStartOrResumeListener {
                    run {
                        Log.d("pdfStatus", "resume")
                    }
                }.setOnCancelListener {
                }.setOnProgressListener {
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        run {
                            Log.d("pdfStatus", "complete")
                            Toast.makeText(
                                applicationContext,
                                "Pdf download successfully.",
                                Toast.LENGTH_LONG
                            ).show()
                            val path = dirPath + "/" + _id + ".pdf"
                            Utils.openPdfWithIntent(path, applicationContext)

                        }
                    }

                    // Download errors are only logged; the user sees no message.
                    override fun onError(error: com.downloader.Error) {
                        run {
                            Log.d("pdfStatus", "error:" + error)
                        }
                    }
                })
    }

    /**
     * Whitespace-only input is not sent; the text is trimmed before posting.
     */
    fun clickToSendMessage(view: View) {
        if (!edtMessage.text.toString().isBlank())
            addRemarksInWorkFlow(edtMessage.text.toString().trim())
    }

    /**
     * The posted flag limits the observer to one request per call. Type "Comment" sets this apart
     * from the "Attachment" post; on success the input is cleared and the timeline reloaded.
     */
    private fun addRemarksInWorkFlow(comment: String) {
        val mUserDetailDB = mUDModel.mUserDetailDB
        var posted = false
        mUserDetailDB?.observe(this, Observer {
            if (posted) return@Observer
            posted = true
            val userResponse = it

            viewModel.initAddComment(
                Utils.getToken(userResponse.token),
                userResponse.user.loginID,
                userResponse.user.parentID,
                userResponse.user.empPartyACTBSr,
                mData.taskID,
                comment,
                "Comment",
                true
            )?.observe(this) {
                if (!it.hasErrors) {
                    edtMessage.setText("")
                    getWorkflowTimeline()
                }
            }
        })
    }

    /**
     * Starts camera capture; on API 33 and above a media permission is checked first.
     */
    fun clickToPhoto(view: View) {
        requestStoragePermission(true)
    }

    fun clickAddAttachment(view: View) {
        pickPdf()
    }

    /**
     * Sends the picked file's path, party and parent ids to the upload service. The "page" value
     * "timeline" is the type onMessageEvent checks to post the returned URL.
     */
    fun pickPdf() {
        filePicker.pickFile { pair ->
            val fileName = pair?.first
            val pdf = pair?.second ?: return@pickFile

            // A cancelled pick leaves pair null and is ignored above.
            val resultUri: Uri = Uri.fromFile(pdf!!)

            if (Utils.isConnected(this)) {
                // The progress dialog opened here is closed only in onMessageEvent, when an
                // ImageEvent arrives.
                showDialog()
                val intent = Intent(this, AzureFileUploadReturnUrl::class.java)

                intent.putExtra(
                    "filepath",
                    RealPathUtil.getRealPath(this, resultUri).toString()
                )
                intent.putExtra(
                    "partySr",
                    Prefences.getPartySr(this)
                )
                intent.putExtra(
                    "parentID",
                    Prefences.getParentId(this)
                )
                intent.putExtra(
                    "page",
                    "timeline"
                )

                startService(intent)
            } else {
                showToast(getString(R.string.internet_not_connect))
            }


        }
    }

    /**
     * Requesting storage permission
     */
    private fun requestStoragePermission(isCamera: Boolean) {
        // On API 33 and above, READ_MEDIA_IMAGES is requested through Dexter before the camera
        // opens; below that the camera is launched with no request. Both paths cap the result at
        // 1080 by 1080.
        if (Build.VERSION.SDK_INT >= 33) {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) { // check if all permissions are granted
                        // The grant check and the permanent-denial check run on their own, so a
                        // denied request may still open the settings dialog.
                        if (report.areAllPermissionsGranted()) {
                            ImagePicker.with(this@WorkFLowTimelineActivity)
                                .cameraOnly()
                                .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                                }
                                .maxResultSize(1080, 1080)
                                .start(REQUEST_TAKE_PHOTO)
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) { // show alert dialog navigating to Settings
                            showSettingsDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?,
                        token: PermissionToken
                    ) {
                        // Continuing without a rationale screen lets the system prompt appear
                        // again.
                        token.continuePermissionRequest()
                    }
                }).withErrorListener {
                    Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT)
                        .show()
                }.onSameThread()
                .check()
        } else {
            ImagePicker.with(this)
                .cameraOnly()
                .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                }
                .maxResultSize(1080, 1080)
                .start(REQUEST_TAKE_PHOTO)
        }


    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private fun showSettingsDialog() {
        // Offers a path to the app's settings page when a permission was permanently denied.
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
                openSettings()
            })
        builder.setNegativeButton(
            "Cancel",
            DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        builder.show()
    }

    /**
     * navigating user to app settings
     */
    private fun openSettings() {
        // Request code 101 equals REQUEST_TAKE_PHOTO, so returning from settings enters the photo
        // branch of onActivityResult, which acts only on RESULT_OK.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", getPackageName(), null)
        intent.setData(uri)
        startActivityForResult(intent, 101)
    }

    /**
     * Written during capture in getBitmapFromViewNew, then replaced by the compressed file in
     * compressImageAfterWatermark.
     */
    private var mPhotoWatermarkFile: File? = null
    /**
     * Created in onCreate with this activity.
     */
    var mCompressor: FileCompressor? = null

    /**
     * Create file with current timestamp name
     *
     * @return File
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile adds a unique run of characters after this prefix and before ".jpg", in
        // the app-specific Pictures folder.
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val mFile: File = File.createTempFile(imageFileName, ".jpg", storageDir)
        return mFile
    }

    /**
     * Draws the laid-out watermark view into an ARGB_8888 bitmap of its current size; a zero width
     * or height makes Bitmap.createBitmap throw. The background, or white when there is none, is
     * drawn first so transparent parts come out white.
     */
    private fun getBitmapFromViewNew(dialog: Dialog?, lytWatermark: View?) {

        if (lytWatermark != null) {
            val returnedBitmap = Bitmap.createBitmap(
                lytWatermark.width,
                lytWatermark.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(returnedBitmap)
            val bgDrawable: Drawable? = lytWatermark.background
            if (bgDrawable != null) {

                bgDrawable.draw(canvas)

            } else {

                canvas.drawColor(Color.WHITE)

            }
            lytWatermark.draw(canvas)

            // The dialog is dismissed only after drawing, since the view must still be on screen
            // to be captured.
            if (dialog != null) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }


            // Resizing, saving and compressing run on an IO-thread scope that is not tied to the
            // activity lifecycle.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                //Resize Image
                val resizeBitmap = Utils.resize(returnedBitmap, 1200, 950)

                //save watermark file
                mPhotoWatermarkFile = Utils.bitmapToFile(
                    this@WorkFLowTimelineActivity,
                    resizeBitmap!!,
                    mPhotoFile!!.name
                )

                val compressFile = compressImageAfterWatermark()

                // Dialogs, toasts and startService are switched back to the main thread; the
                // service reports the uploaded URL back through an ImageEvent, handled in
                // onMessageEvent.
                CoroutineScope(Dispatchers.Main).launch {
                    FileUploadStarter(this@WorkFLowTimelineActivity, compressFile)()
                }
            }
        } else {
            AppLog.printLog("Called here")
        }
    }

    /**
     * runBlocking blocks the calling IO thread until compression ends. Compressor re-encodes as
     * JPEG at quality 75 and aims for a size of at most 50,000 bytes.
     */
    private suspend fun compressImageAfterWatermark(): File {
        runBlocking {
            //Compress
            mPhotoWatermarkFile =
                Compressor.compress(this@WorkFLowTimelineActivity, mPhotoWatermarkFile!!) {
                    quality(75)
                    format(Bitmap.CompressFormat.JPEG)
                    size(50_000) // 50kb
                }
            // Logs the size in whole kilobytes: 48,000 bytes prints 46 after integer division.
            println("CompressSizeAfterWaterMark " + File(mPhotoWatermarkFile!!.path).length() / 1024)
        }
        return mPhotoWatermarkFile!!
    }

    /**
     * Writes the bitmap as PNG to the app's Pictures folder under the given name. On an exception
     * after the file is made, the possibly partial file is still returned.
     */
    private fun bitmapToFile(bitmap: Bitmap, fileNameToSave: String): File? { // File name like "image.png"
        //create a file to write bitmap data
        var file: File? = null
        return try {
            file =
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + fileNameToSave)
            file.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            fos.write(bitmapdata)
            fos.flush()
            fos.close()
            file
        } catch (e: Exception) {
            e.printStackTrace()
            file
        }
    }

    /**
     * Photo branch: takes the file from the result URI, changes its aspect ratio, compresses with
     * default settings on IO, then hands the result to WatermarkImageUpdater on the main thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The try covers only the synchronous steps; the coroutine body runs later,
                // outside it.
                try {
                    //Compress image
                    mPhotoFile =
                        File(data?.data!!.path)
                    mPhotoFile = aspectRatio!!.changeAspectRatioImage(mPhotoFile)

                    val scope = CoroutineScope(Dispatchers.IO)
                    scope.async {
                        val compressImageFile =
                            Compressor.compress(this@WorkFLowTimelineActivity, mPhotoFile!!)
                        CoroutineScope(Dispatchers.Main).launch {
                            WatermarkImageUpdater(this@WorkFLowTimelineActivity, compressImageFile)()
                        }
                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                    showToast("Something went wrong...")
                }
            }
        }else if (requestCode == FILE_REQUEST) {
            // Repeats pickPdf's upload for a result returned under FILE_REQUEST, using the same
            // extras and the same "timeline" page.
            if (data != null && data.data != null) {

                val path = data.data!!.path

                val file = File(path)

                if (Utils.isConnected(this)) {
                    showDialog()
                    val intent = Intent(this, AzureFileUploadReturnUrl::class.java)

                    intent.putExtra(
                        "filepath",
                        RealPathUtil.getRealPath(this, data.data).toString()
                    )
                    intent.putExtra(
                        "partySr",
                        Prefences.getPartySr(this)
                    )
                    intent.putExtra(
                        "parentID",
                        Prefences.getParentId(this)
                    )
                    intent.putExtra(
                        "page",
                        "timeline"
                    )
                    startService(intent)
                } else {
                    showToast(getString(R.string.internet_not_connect))
                }

            }
        }
    }

    /**
     * Fills the watermark dialog from stored location values and the current time, decodes the
     * photo off the main thread, shows it, then captures the dialog layout.
     */
    suspend fun addWaterMarkInImage(compressImageFile: File) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_watermark_detail)

        dialog.show()
        //Visible Watermark
        dialog.findViewById<TextView>(R.id.txtLat).text = Prefences.getLatitute(this@WorkFLowTimelineActivity)
        dialog.findViewById<TextView>(R.id.txtLong).text = Prefences.getLongitude(this@WorkFLowTimelineActivity)
        // An accuracy stored as "12" shows as "Accuracy : 12 meters".
        dialog.findViewById<TextView>(R.id.txtAcc).text =
            "Accuracy : " + Prefences.getCurrAccuracy(this@WorkFLowTimelineActivity) + " meters"
        // A null or non-numeric stored coordinate throws here; the catch leaves the address text
        // at its layout value.
        try {
            dialog.findViewById<TextView>(R.id.txtAddress).text =
                Utils.getCompleteAddressString(
                    this,
                    Prefences.getLatitute(this@WorkFLowTimelineActivity)!!.toDouble(),
                    Prefences.getLongitude(this@WorkFLowTimelineActivity)!!.toDouble()
                )!!.trim()
        } catch (_: Exception) {
        }
        dialog.findViewById<TextView>(R.id.txtLocalTime).text =
            "Local " + Utils.getCurrentDate("hh:mm:ss aa")
        dialog.findViewById<TextView>(R.id.txtUTCtime).text =
            "GMT " + Utils.getUTCdatetimeAsString("hh:mm:ss aa")
        dialog.findViewById<TextView>(R.id.txtDate).text =
            Utils.getCurrentDate("EEEE, dd-MMM-yyyy")

        //Visible Area
        dialog.findViewById<LinearLayout>(R.id.lytFooterAddress).visibility = View.VISIBLE

        val photoFile = GlobalScope.async {
            BitmapFactory.decodeFile(compressImageFile.path)
        }.await()

        val isLoaded = withContext(Dispatchers.Main) {
            ShowWatermarkedImageOnDialog(this@WorkFLowTimelineActivity, photoFile, dialog)()
        }
        // Give the image time to render before capturing the layout
        delay(1200)
        if (isLoaded) {
            getBitmapFromViewNew(
                dialog,
                dialog.findViewById<LinearLayout>(R.id.lytToSave)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for every ImageEvent: the progress dialog always closes, but only
     * type "timeline" posts an attachment. A null event throws at the !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mEvent: ImageEvent?) {
        dismissDialog()
        if (mEvent!!.type == "timeline") {
            mImageUrl = mEvent.image
            addAttenchmentTimeline()
        }
    }

    /**
     * Guarded like addRemarksInWorkFlow so one request is sent per call. It sends the current
     * message text with type "Attachment" and, unlike a comment post, leaves the input box as it
     * is.
     */
    private fun addAttenchmentTimeline() {
        val mUserDetailDB = mUDModel.mUserDetailDB
        var posted = false
        mUserDetailDB?.observe(this, Observer {
            if (posted) return@Observer
            posted = true
            val userResponse = it

            val beanRequest = AddWorkFlowComentWithAttechment(
                "1",
                userResponse.user.parentID,
                userResponse.user.loginID,
                userResponse.user.empPartyACTBSr,
                mData.taskID,
                edtMessage.text.toString(),
                "Attachment",
                getImage()
            )

            viewModel.initAddAttenchentTimeline(
                Utils.getToken(userResponse.token),
                beanRequest,
                true
            )?.observe(this) {
                if (!it.hasErrors) {
                    getWorkflowTimeline()
                }
            }
        })
    }

    /**
     * Builds a one-item list with mImageUrl in both of the first two fields and "1" as the third.
     */
    private fun getImage(): ArrayList<AddWorkFlowComentWithAttechment.ImgLst> {
        val imgLst: ArrayList<AddWorkFlowComentWithAttechment.ImgLst> = ArrayList()
        val list = AddWorkFlowComentWithAttechment.ImgLst(
            mImageUrl,
            mImageUrl,
            "1"
        )
        imgLst.add(list)
        return imgLst
    }

}
