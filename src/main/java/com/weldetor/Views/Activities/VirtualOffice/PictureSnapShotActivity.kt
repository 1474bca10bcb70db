/*
 * Captures one geotagged camera snapshot for either a check-in/out photo or a location-visit
 * photo, then opens PicturePreviewActivity to show it. onCreate picks the mode from whichever
 * extra is present, copies that mode's extras into fields, writes the address, coordinates, app
 * version and time over the preview, and starts a three-second timer that triggers the capture.
 * The camera listener puts the PictureResult on PicturePreviewActivity's shared field and calls
 * callPreviewPage, which forwards the same mode's extras plus the measured capture delay. The
 * result launcher turns the preview's outcome into this activity's own result.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldetor.ApiClient.ApiResponseModels.MerchantListResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.Utils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Preview
import java.io.Serializable
import kotlinx.coroutines.delay

class PictureSnapShotActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * It stays 0 when neither mode extra is present. Then callPreviewPage adds no mode extras, and
     * a 102 result from the preview finishes nothing.
     */
    var mFaceType: Int = 0// 1 = check-in/out photo, 2 = location visit photo
    /**
     * Assigned only in location mode, and callPreviewPage reads it only in that mode, so the
     * lateinit access never runs uninitialised on the shown paths.
     */
    lateinit var mLeadModel: ObjLst
    var visitCount = 0
    var isLocation = false
    var mLat: String = "0"
    var mLong: String = "0"
    var mAccuracy: String = "0"
    var virtualOfficeSr: String = "0"
    var isCheckInOutImg: String = "0"
    var mImageUrl = ""
    var gpsAddress = ""
    var mPurposeSr: String = "0"
    var purpose: String = ""
    var mCheckInOutStatus: String = "0"
    var isFirstCheckIN = ""
    var partySr: String = "0"
    var mParentID: String = "0"
    var type: String = ""
    var mPartySr = ""
    val mDistanceValidation: Int = 500
    var mPrevDate = ""
    var mCheckInPurposeSr: String = "0"
    var mCheckInPurposeName = ""
    var mDisK: String = "0"
    /**
     * Stays 0 until the first capture request. onPictureTaken subtracts it from the callback time
     * to get the delay it reports.
     */
    private var captureTime: Long = 0


    /**
     * Registered as a field initialiser so it exists before the activity starts, as the Activity
     * Result API requires. A 102 from the preview finishes this screen with 102 in location mode
     * and 103 in check-in mode. A 602 only makes btnSavephoto visible.
     */
    var resultlaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == 102) {
            if (mFaceType == 2) {
                setResult(102, Intent())
                finish()
            } else if (mFaceType == 1) {
                setResult(103, Intent())
                finish()
            }
        } else if (result.resultCode == 602) {
            findViewById<TextView>( ViewIds.btnSavephoto).setVisibility(View.VISIBLE)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_only)

        // The check-in mode is tested first, so it wins if an intent carries both keys. Each !!
        // throws NullPointerException when that extra is absent, so callers must supply every key
        // read in the chosen branch.
        if (intent.hasExtra("mCheckInOutStatus")) {

            mFaceType = 1
            mLat = intent.getStringExtra("mLat")!!
            mLong = intent.getStringExtra("mLong")!!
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

        } else if (intent.hasExtra("isLocation")) {
            mFaceType = 2
            mLat = intent.getStringExtra("mLat")!!
            mLong = intent.getStringExtra("mLong")!!
            mAccuracy = intent.getStringExtra("mAccuracy")!!
            val isL = intent.getStringExtra("isLocation")!!
            mParentID = intent.getStringExtra("mParentID")!!
            gpsAddress = intent.getStringExtra("gpsAddress")!!
            // Only the exact string "true" gives true. "True", "1" or any other value gives false.
            isLocation = if (isL == "true") {
                true
            } else {
                false
            }
            mPartySr = intent.getStringExtra("mPartySr")!!
            // toInt throws NumberFormatException unless the extra is a plain decimal integer.
            visitCount = intent.getStringExtra("visitCount")!!.toInt()
            mLeadModel = intent.getSerializableExtra("mModel") as ObjLst
            mPrevDate = Utils.getCurrentDate("dd-MMM-yyyy")

        }

        findViewById<TextView>( ViewIds.txtAddress).setText(gpsAddress.trim())
        findViewById<TextView>( ViewIds.txtLati).setText("Lati  : $mLat")
        findViewById<TextView>( ViewIds.txtlongi).setText("Long : $mLong")
        findViewById<TextView>( ViewIds.txtAppName).setText("Mobile Crm " + " v " + Utils.getAppVersionName(this))
        findViewById<TextView>( ViewIds.txtDateTime).setText(Utils.getCurrentDate( "dd-MMM-yyyy hh:mm:ss"))
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        // Binding the view to this lifecycle lets CameraView open and close the camera with the
        // activity, so no manual open or close calls are made here.
        findViewById<CameraView>( ViewIds.camera).setLifecycleOwner(this)

        findViewById<CameraView>( ViewIds.camera).addCameraListener(Listener())
        findViewById<View>( ViewIds.capturePictureSnapshot).setOnClickListener(this)

        // Caps snapshot output at 750 by 1333 pixels. Snapshots are taken from the preview, not
        // the sensor, so these bounds limit the saved image size.
        findViewById<CameraView>( ViewIds.camera).setSnapshotMaxWidth(750)
        findViewById<CameraView>( ViewIds.camera).setSnapshotMaxHeight(1333)


        // The capture starts automatically three seconds after creation. If a tap lands at the
        // same moment, the isTakingPicture check drops the second request.
        countDownPic()
    }

    /**
     * The coroutine suspends while the activity is below STARTED. It waits 300 ms before
     * capturing, so a capture never runs in the background.
     */
    fun clickTakePick(view: View) {
        lifecycleScope.launchWhenStarted {
            delay(300)
            capturePictureSnapshot()
        }
    }

    private fun countDownPic() {

        // Only onFinish matters, after 3000 ms. The 1000 ms ticks do nothing.
        object : CountDownTimer(3000, 1000) {


            override fun onFinish() {
                capturePictureSnapshot()

            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }.start()
    }

    override fun onClick(view: View) {
        if (view.id == ViewIds.capturePictureSnapshot) {
            capturePictureSnapshot()
        }
    }

    private fun capturePictureSnapshot() {
        // Both guards return silently. A capture already in flight is not queued, and snapshots
        // are only requested when the preview is GL_SURFACE, which CameraView needs for snapshots.
        if (findViewById<CameraView>( ViewIds.camera).isTakingPicture) return
        if (findViewById<CameraView>( ViewIds.camera).preview != Preview.GL_SURFACE) {
            return
        }
        // Recorded just before the request, so the gap to onPictureTaken measures how long the
        // snapshot took.
        captureTime = System.currentTimeMillis()
        findViewById<CameraView>( ViewIds.camera).takePictureSnapshot()
    }

    /**
     * Important messages log as warnings with a long toast. Others log as info with a short toast.
     */
    private fun message(content: String, important: Boolean) {
        if (important) {
            LOG.w(content)
            Toast.makeText(this, content, Toast.LENGTH_LONG).show()
        } else {
            LOG.i(content)
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
        }
    }

    private inner class Listener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {}
        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // A picture that arrives while video is recording is ignored and no preview is opened.
            if (findViewById<CameraView>( ViewIds.camera).isTakingVideo) {
                return
            }

            val callbackTime = System.currentTimeMillis()
            // Without a recorded request time, a 300 ms delay is assumed. For example, a callback
            // at 10,000 ms sets captureTime to 9,700, so the delay is 300.
            if (captureTime == 0L) captureTime = callbackTime - 300
            LOG.w("onPictureTaken called! Launching activity. Delay:", callbackTime - captureTime)
            // The result is handed over through this shared field, not the Intent, so the field
            // must be set before callPreviewPage launches the preview.
            PicturePreviewActivity.pictureResult = result
            callPreviewPage(callbackTime - captureTime)
            LOG.w("onPictureTaken called! Launched activity.")
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            LOG.w("onVideoRecordingEnd!")
        }

        override fun onExposureCorrectionChanged(
            newValue: Float,
            bounds: FloatArray,
            fingers: Array<PointF>?
        ) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
            // Each exposure change shows a short toast with the new value.
            message("Exposure correction:$newValue", false)
        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
            message("Zoom:$newValue", false)
        }

    }

    /**
     * It forwards the mode's fields plus value as "delay". Check-in mode adds the purpose and
     * status fields. Location mode adds the party, visit count and lead model. With mFaceType 0
     * the intent carries no extras.
     */
    fun callPreviewPage(value: Long) {
        val type = type
        val resultlaunch = resultlaunch
        val intent = Intent(this, PicturePreviewActivity::class.java)
        if (mFaceType == 1) {
            intent.putExtra("mLat", mLat)
            intent.putExtra("delay", value)
            intent.putExtra("mLong", mLong)
            intent.putExtra("mAccuracy", mAccuracy)
            intent.putExtra("virtualOfficeSr", virtualOfficeSr)
            intent.putExtra("isCheckInOutImg", isCheckInOutImg)
            intent.putExtra("mImageUrl", mImageUrl)
            intent.putExtra("gpsAddress", gpsAddress)
            intent.putExtra("mPurposeSr", mPurposeSr)
            intent.putExtra("purpose", purpose)
            intent.putExtra("mCheckInOutStatus", mCheckInOutStatus)
            intent.putExtra("partySr", partySr)
            intent.putExtra("mParentID", mParentID)
            intent.putExtra("isFirstCheckIN", isFirstCheckIN)
            intent.putExtra("type", type)

        } else if (mFaceType == 2) {
            intent.putExtra("mLat", mLat)
            intent.putExtra("mLong", mLong)
            intent.putExtra("delay", value)
            intent.putExtra("gpsAddress", gpsAddress)
            intent.putExtra("mAccuracy", mAccuracy)
            // Sent back as the string "true" or "false", the same form onCreate parses.
            intent.putExtra("isLocation", isLocation.toString())
            intent.putExtra("mParentID", mParentID)
            intent.putExtra("mLat", mLat)
            intent.putExtra("mPartySr", mPartySr)
            // Sent as a string because the receiving side is expected to parse it, just as
            // onCreate here calls toInt on the incoming value.
            intent.putExtra("visitCount", visitCount.toString())
            // The cast selects the Serializable overload of putExtra, matching the
            // getSerializableExtra read in onCreate.
            intent.putExtra("mModel", mLeadModel as Serializable)

        }
        resultlaunch.launch(intent)
    }

    companion object {
        /**
         * All LOG calls in this activity go through this CameraLogger tag.
         */
        private val LOG = CameraLogger.create("DemoApp")
        private const val USE_FRAME_PROCESSOR = false
        private const val DECODE_BITMAP = false
    }
}
