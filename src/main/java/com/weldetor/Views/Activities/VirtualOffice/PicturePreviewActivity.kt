/*
 * Shows a captured camera picture and turns it into a punch-in or punch-out upload. The caller
 * must set the companion's pictureResult before starting this screen, and must pass one of two
 * sets of intent extras. For upload, the picture bytes go to a file, are compressed on the IO
 * dispatcher, and are handed to the AzureFileUploadReturnUrl service. The upload result comes back
 * as an ImageEvent over EventBus while the activity is started. That event triggers the attendance
 * request through AttendanceViewModel, using the token from UserDetailViewModel; a success dialog
 * then finishes with result 102, while retake or back returns 602.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.MessageView
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.AspectRatio
import com.skydoves.elasticviews.ElasticButton

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Covers deprecated calls used below, such as resources.getDrawable, launchWhenStarted,
 * getSerializableExtra and onBackPressed.
 */
@Suppress("DEPRECATION")
class PicturePreviewActivity : BaseActivity() {

    companion object {
        /**
         * Static hand-off from the capturing screen; onCreate finishes at once when it is null,
         * and onDestroy clears it except across configuration changes, so a recreated activity
         * still finds the picture.
         */
        var pictureResult: PictureResult? = null
    }

    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModelMerchant: AddMerchantViewModel
    lateinit var mSqlite: AsSqlLite

    /**
     * Kept as strings and sent as they are; getMarkAttendance turns blank values into "0" before
     * the request.
     */
    var mLat: String = "0"
    var mLong: String = "0"
    var mAccuracy: String = "0"
    var virtualOfficeSr = "0"
    var isCheckInOutImg = "0"
    /**
     * Filled from the ImageEvent after upload, sent with the attendance request, then cleared once
     * the request succeeds.
     */
    var mImageUrl = ""
    var gpsAddress = ""
    var mPurposeSr = "0"
    var purpose = ""
    /**
     * "0" means punch in and anything else punch out; it is parsed with toInt, so a non-numeric
     * value throws.
     */
    var mCheckInOutStatus = "0"
    var isFirstCheckIN = ""
    /**
     * partySr and mParentID are forwarded to the upload service as partySr and parentID.
     */
    var partySr = "0"
    var mParentID = "0"
    var type = ""

    /* CheckIn Screen */
    /*--------------------*/

    var mFaceType = 0
        var latitude =  "0"
        var longitude = "0"
        var accuracy = "0"
        lateinit var mLeadModel: ApiResponseModels.MerchantListResponse.Response.ObjLst
        lateinit var mCheckInPurposeList: ArrayList<ApiResponseModels.CustomModel>

        var mPartySr: String = ""
        var flag = false
        val mDistanceValidation = 500
        /**
         * Holds the "mDate" extra when a leadList extra is present, otherwise today's date as
         * dd-MMM-yyyy.
         */
        var mPrevDate: String = ""
        var visitCount = 0
        var mCheckInPurposeSr = "0"
        var mCheckInPurposeName = ""
        var mDisK: String = "0"
        var isLocation = false

    /*---------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_preview)

        // Local copy shadows the companion property; returning finish() ends onCreate before any
        // view is bound.
        val pictureResult = pictureResult
            ?: // Something has gone wrong. Go back.
            return finish()

        val imageView = findViewById<ImageView>(R.id.image)
        val messageView = findViewById<MessageView>(R.id.nativeCaptureResolution)
        val latencyView = findViewById<MessageView>(R.id.captureLatency)
        val exifView = findViewById<MessageView>(R.id.exifRotation)

        val activity = this
        mSqlite = AsSqlLite(activity)

        // The extras decide the mode and punch mode is checked first, so it wins if both keys are
        // present; each !! throws if its extra is missing.
        if (intent.hasExtra("mCheckInOutStatus")){
            mFaceType = 1
            mLat = intent.getStringExtra("mLat")!!
            mLong =  intent.getStringExtra("mLong")!!
            mAccuracy = intent.getStringExtra("mAccuracy")!!
            virtualOfficeSr = intent.getStringExtra("virtualOfficeSr")!!
            isCheckInOutImg = intent.getStringExtra("isCheckInOutImg")!!
            mImageUrl = intent.getStringExtra("mImageUrl")!!
            gpsAddress = intent.getStringExtra("gpsAddress")!!
            mPurposeSr = intent.getStringExtra("mPurposeSr")!!
            purpose = intent.getStringExtra("purpose")!!
            mCheckInOutStatus = intent.getStringExtra("mCheckInOutStatus")!!
            partySr = intent.getStringExtra("partySr")!!
            mParentID = intent.getStringExtra("mParentID")!!
            isFirstCheckIN = intent.getStringExtra("isFirstCheckIN")!!
            type = intent.getStringExtra("type")!!
            // An empty status only shows a toast and leaves the screen open, while a non-empty one
            // must be numeric for toInt.
            if (mCheckInOutStatus != "") {
                //"0" for Check-IN Status
                //"1" for Check-OUT Status
                if (mCheckInOutStatus.toInt() == 0) {
                    findViewById<ElasticButton>(R.id.btnCheckIn).text= "Punch In"
                } else {
                    // Punch out gets a red background so it differs from the default punch-in
                    // look.
                    findViewById<ElasticButton>(R.id.btnCheckIn).background = resources.getDrawable(R.drawable.rounded_corner_red__5dp_red)
                    findViewById<ElasticButton>(R.id.btnCheckIn).text= "Punch Out"
                }
            }else{
                showToast("Please try again.")
            }
        } else if (intent.hasExtra("isLocation")) {
            mFaceType = 2
            findViewById<ElasticButton>(R.id.btnCheckIn).text="Check In"
            mCheckInPurposeList = ArrayList()
            latitude = intent.getStringExtra("mLat")!!
            longitude =  intent.getStringExtra("mLong")!!
            accuracy = intent.getStringExtra("mAccuracy")!!
            val location = intent.getStringExtra("isLocation")!!
            mParentID = intent.getStringExtra("mParentID")!!
            gpsAddress = intent.getStringExtra("gpsAddress")!!
            mLat = latitude
            mLong = longitude
            mAccuracy = accuracy
            // Only the exact string "true" turns location on.
            isLocation = location == "true"
            mPartySr = intent.getStringExtra("mPartySr")!!
            // Throws NumberFormatException if the extra is not a whole number.
            visitCount = intent.getStringExtra("visitCount")!!.toInt()
            mLeadModel =
                intent.getSerializableExtra("mModel") as ApiResponseModels.MerchantListResponse.Response.ObjLst
            // Only the presence of leadList matters here; its value is never read.
            if (intent.hasExtra("leadList")) {
                flag = true
                mPrevDate = intent.getStringExtra("mDate")!!
            } else {
                flag = false
                mPrevDate = Utils.getCurrentDate("dd-MMM-yyyy")
            }
        }

        // Defaults to 0 when the caller did not pass a delay.
        val delay = intent.getLongExtra("delay", 0)


        // Reduces the size to its ratio, so for example 1920x1080 shows as 16:9.
        val ratio = AspectRatio.of(pictureResult.size)

        // Bind views
        latencyView.setTitleAndMessage("Approx. latency", "$delay milliseconds")
        messageView.setTitleAndMessage(
            "Resolution",
            "${pictureResult.size} ($ratio)"
        )
        exifView.setTitleAndMessage(
            "EXIF rotation",
            "${pictureResult.rotation}"
        )

        try {
            // Decodes on a background thread, scaled to at most 1000 pixels per side, and sets the
            // bitmap in the callback; formats it cannot decode throw instead, and the catch below
            // paints green and names the format.
            pictureResult.toBitmap(1000, 1000) { input ->
                imageView.setImageBitmap(input)
            }
        } catch (e: UnsupportedOperationException) {
            imageView.setImageDrawable(ColorDrawable(Color.GREEN))
            Toast.makeText(
                activity,
                "Can't preview this format: ${pictureResult.format}",
                Toast.LENGTH_LONG
            ).show()
        }

        // For snapshots, log the full picture size, taking the rotation into account.
        if (pictureResult.isSnapshot) {
            val options = BitmapFactory.Options()
            // Only the bounds are read from the header, so no pixel memory is allocated for the
            // full picture.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(
                pictureResult.data,
                0,
                pictureResult.data.size,
                options
            )
            // A 90 or 270 degree rotation swaps the sides, so a 4000x3000 picture with rotation 90
            // is logged as 3000x4000.
            if (pictureResult.rotation % 180 != 0) {
                Log.e("PicturePreview",
                    "The picture full size is " + pictureResult.size.height + "x" + pictureResult.size.width
                )

            } else {
                Log.e("PicturePreview",
                    "The picture full size is " + pictureResult.size.width + "x" + pictureResult.size.height

                )
            }
        }

        findViewById<ImageView>(R.id.share).setOnClickListener { share() }

        // Built directly through the factory rather than fetched from this activity's
        // ViewModelProvider, so unlike the two below it is a fresh instance each time onCreate
        // runs.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider(this).get(AttendanceViewModel::class.java)
        mViewModelMerchant = ViewModelProvider(this).get(AddMerchantViewModel::class.java)

        // Each model is initialised with this activity before use; getMarkAttendance relies on
        // mUDModel.mUserDetailDB.
        mViewModelMerchant.init(activity)

        mViewModel.init(activity)
        mUDModel.init(activity)
    }

    /**
     * Result 602 tells the caller to retake, the same code the back button sends.
     */
    fun clickRetakePic(view: View){setResult(602); finish()}

    /**
     * Starts the write, compress, upload and attendance chain described in uploadImage.
     */
    fun clickCheckin(view: View){uploadImage()}

    override fun onDestroy() {
        super.onDestroy()
        // Kept during rotation so the recreated activity can still show the picture.
        if (!isChangingConfigurations) pictureResult = null
    }

    fun share() {
        Toast.makeText(this@PicturePreviewActivity, "Sharing...", Toast.LENGTH_SHORT).show()
        // Throws IllegalArgumentException if the picture was cleared.
        val pr = requireNotNull(pictureResult)
        // Only JPEG and DNG map to an extension; any other format throws.
        val extension = when (pr.format) {
            PictureFormat.JPEG -> "jpg"
            PictureFormat.DNG -> "dng"
            else -> throw RuntimeException("Unknown format.")
        }
        // A fixed name in internal storage, so each share or upload overwrites the same file.
        val target = File(filesDir, "picture.${extension}")

        val data = requireNotNull(pictureResult?.data)

        // Writes in the background and calls back with a null file when writing fails.
        CameraUtils.writeToFile(data, target) { file ->
            if (file != null) {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this@PicturePreviewActivity,
                            this@PicturePreviewActivity.packageName + ".provider", file)
                    )
                    // Lets the receiving app read the content URI without any storage permission.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(intent)
            } else {
                Toast.makeText(this@PicturePreviewActivity, "Error while writing file.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so an upload result posted while stopped is
        // not delivered to this screen.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches dialogs and toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(image: ImageEvent?) {
        dismissDialog()
        // The service reports failure with the literal "Failed" instead of a URL.
        mImageUrl = image!!.image
        val mType = image.type
        if (mImageUrl == "Failed"){
            showToast("File upload failed. Please Try again.")
        }else{
            // Only the "punchinout" type, which uploadImage sends as its page, leads to the
            // attendance call; other types only close the dialog.
            when (mType) {
                "punchinout" -> {
                    showToast("Uploaded Successfully")
                    getMarkAttendance()
                }
            }
        }
    }

    fun uploadImage(){
        if (Utils.isConnected(this)) {
            // The body waits until the activity is started, so the EventBus registration is in
            // place before the upload begins.
            lifecycleScope.launchWhenStarted {
                showDialog()
                val pr = requireNotNull(pictureResult)
                val extension = when (pr.format) { PictureFormat.JPEG -> "jpg"
                    PictureFormat.DNG -> "dng"
                    else -> throw RuntimeException("Unknown format.")
                }
                val target = File(filesDir, "picture.${extension}")

                val data = requireNotNull(pictureResult?.data)

                val activity= this@PicturePreviewActivity
                CameraUtils.writeToFile(data, target) { file ->
                    if (file != null) {
                        // Compression runs on the IO dispatcher at JPEG quality 70 to keep heavy
                        // work off the main thread.
                        CoroutineScope(Dispatchers.IO).async {
                            val compressedImageFile = try {
                                Compressor.compress(activity, file) {
                                    quality(70)
                                }
                            } catch (e: Exception) {
                                // On failure, control goes back to the main thread to close the
                                // dialog and warn the user, and the return abandons the upload.
                                CoroutineScope(Dispatchers.Main).launch {
                                    dismissDialog()
                                    showToast("File upload failed. Please Try again.")
                                }
                                return@async
                            }
                            // The service is started from the main thread with the compressed
                            // file's path and the party identifiers.
                            CoroutineScope(Dispatchers.Main).launch {
                                val intent = Intent(activity, AzureFileUploadReturnUrl::class.java)
                                intent.putExtra("filepath", compressedImageFile.path)
                                intent.putExtra("partySr", activity.partySr)  /*Party Sr*/
                                intent.putExtra("parentID", activity.mParentID) /*Mapped Party Sr*/
                                intent.putExtra("filefolder", "Gallery")
                                intent.putExtra("isWaterMark", "true")
                                // Must stay equal to the "punchinout" case in onMessageEvent, or
                                // the attendance step never runs.
                                intent.putExtra("page", "punchinout") /*Validaion Page*/
                                activity.startService(intent)
                            }
                        }
                    } else {
                        Toast.makeText(this@PicturePreviewActivity, "Error while writing file.", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

            }
        } else {
            // When offline nothing is written or uploaded.
            val mMessage = getString(R.string.internet_not_connect)
            showToast(mMessage)
        }
    }

    override fun onBackPressed() {
        // Same 602 code as retake, so the caller treats back as a retake.
        setResult(602)
        super.onBackPressed()
    }

    fun getMarkAttendance() {
        @Suppress("NAME_SHADOWING") var mRemarks = ""
        // Each value the user details LiveData emits starts another attendance request with that
        // user's token.
        mUDModel.mUserDetailDB!!.observe(this, { userModel ->
            @Suppress("NAME_SHADOWING") val mVEmpPartyActB_Sr = userModel.user.empPartyACTBSr

            /*Mobile Accuracy NULL validation*/
            if (mAccuracy == null || mAccuracy.trim().toString() == "" || mAccuracy
                    .equals("null", ignoreCase = true)
            ) {
                mAccuracy = "0"
            }
            if (mLat == "")
                mLat = "0"
            if (mLong == "")
                mLong = "0"

            // toInt().toString() normalises the status, so "01" is sent as "1"; the timestamp is
            // the current time as dd-MMM-yyyy HH:mm:ss.
            mViewModel.getMarkAttendance(userModel.token, Utils.getCurrentDate("dd-MMM-yyyy HH:mm:ss"), mCheckInOutStatus.toInt().toString(),
                mLat, mLong, mAccuracy, mSqlite.erpId, mPurposeSr,
                purpose, mRemarks, virtualOfficeSr, isCheckInOutImg, mImageUrl,gpsAddress, true)
                ?.observe(this, {

                    if (!it.hasErrors) {
                        var mLogType = ""
                        // Cleared so a later request cannot resend the same image URL.
                        mImageUrl = ""
                        //"0" for Check-IN Status
                        //"1" for Check-OUT Status
                        if (mCheckInOutStatus != "") {
                            if (mCheckInOutStatus.toInt() == 0) {
                                // A blank first-check-in flag on punch in stores the device name
                                // plus today's date as the punch-in device preference.
                                if (isFirstCheckIN == null || isFirstCheckIN == "" || isFirstCheckIN.length <= 0) {
                                    AppPreference.setPunchinDevice(this,Utils.getDeviceName() + Utils.getCurrentDate("dd-MMM-yyyy"))
                                }
                                mLogType = "Punch In"

                            } else {
                                mLogType = "Punch Out"


                            }

                        }
                        // Shown only after a successful request; errors only show a toast and keep
                        // the screen open.
                        saveAlertDialog(mLogType, mCheckInOutStatus)
                    } else {
                        showToast(it.getErrors())
                    }
                })

        })
    }

    /**
     * Shows the face-verified dialog as a plain success message, with the face image hidden and
     * the title set to the log type.
     */
    fun saveAlertDialog(mLogType: String, mCheckInOutStatus: String) {
         val root = Utils.MyCustomDialog(this, R.layout.dialog_face_verified)
        root.show()
        root.findViewById<TextView>(R.id.txtDialogTitle).text = mLogType
        root.findViewById<TextView>(R.id.txtDialogMsgYN).text = "$mLogType successfully"
        root.findViewById<ImageView>(R.id.imgVerifiedFace).visibility = View.GONE
        root.findViewById<ElasticButton>(R.id.btnSave).setOnClickListener {

            root.dismiss()
            // Result 102 with an empty intent tells the caller the punch was recorded.
            setResult(102, Intent())
            finish()
        }
    }

}
