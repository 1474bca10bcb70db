package com.weldetor.Views.Activities.VirtualOffice

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.skydoves.elasticviews.ElasticImageView
import com.weldetor.R
import com.weldetor.Services.FirstLocationService
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.zalleto.accounts.utils.Prefences
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Punches in a meeting with a lead (the "mLeadId" extra): a photo taken here gets the location
 * and time watermark, is uploaded, and its URL goes with the remarks and the stored location (the
 * device's fix from FirstLocationService) to the server. A done punch-in returns RESULT_OK so the
 * meeting list reloads.
 */
class LeadMeetingPuchInActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AttendanceViewModel
    var mLeadId = ""
    var partySr = ""
    var mParentID = ""
    var mImageUrl = ""
    var mPhotoFile: File? = null

    private val bReceiverLocation = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val location = intent.getParcelableExtra<Parcelable>("location") as Location
            Prefences.setLatitute(this@LeadMeetingPuchInActivity, "${location.latitude}")
            Prefences.setLongitude(this@LeadMeetingPuchInActivity, "${location.longitude}")
            Prefences.setCurrAccuracy(this@LeadMeetingPuchInActivity, location.accuracy.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_meeting_punch_in)
        mLeadId = intent.getStringExtra("mLeadId")!!
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Meeting Punch In($mLeadId)"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        EventBus.getDefault().register(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(bReceiverLocation, IntentFilter("FetchedLocation"))
        if (Utils.isGPSEnabled(this) && Utils.checkGpsPermission(this)) {
            startService(Intent(this, FirstLocationService::class.java))
        }
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)
        mViewModel = ViewModelProvider(this).get(AttendanceViewModel::class.java)
        mViewModel.init(this)
        mUDModel.mUserDetailDB!!.observe(this) {
            partySr = it.user.empPartyACTBSr
            mParentID = it.user.parentID
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverLocation)
        super.onDestroy()
    }

    fun clickCamera(view: View) {
        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = File.createTempFile("JPEG_" + Utils.getCurrentDate("yyyyMMddHHmmss") + "_", ".jpg",
            getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        mPhotoFile = file
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.weldetor.provider", file))
        startActivityForResult(takePicture, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && mPhotoFile != null) {
            lifecycleScope.launch { AddWatermarkTask(this@LeadMeetingPuchInActivity, mPhotoFile!!)() }
        }
    }

    /**
     * Shows the photo in the watermark layout with the stored coordinates, accuracy and local
     * time, snapshots that layout over the photo file, and uploads it.
     */
    suspend fun addWaterMarkInImage(file: File) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_watermark_detail)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtLat).text = Prefences.getLatitute(this)
        dialog.findViewById<TextView>(R.id.txtLong).text = Prefences.getLongitude(this)
        dialog.findViewById<TextView>(R.id.txtAcc).text = "Accuracy : ${Prefences.getCurrAccuracy(this)} meters"
        dialog.findViewById<TextView>(R.id.txtLocalTime).text = "Local ${Utils.getCurrentDate("hh:mm:ss aa")}"
        dialog.findViewById<TextView>(R.id.txtDate).text = Utils.getCurrentDate("EEEE, dd-MMM-yyyy")
        WatermarkImageDisplayTask(this, BitmapFactory.decodeFile(file.path), dialog)()
        // The layout needs time to draw before it is captured.
        delay(1200)
        val view = dialog.findViewById<View>(R.id.lytToSave)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        dialog.dismiss()
        val saved = Utils.bitmapToFile(this, bitmap, file.name) ?: return
        UploadFileTask(this, saved)()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        if (event!!.type == "meeting") {
            dismissDialog()
            if (event.image == "Failed") {
                showToast("Upload failed, please try again")
            } else {
                mImageUrl = event.image
                Glide.with(this).load(mImageUrl).into(findViewById<ImageView>(R.id.imgCameraPicture))
            }
        }
    }

    fun clickSubmit(view: View) {
        if (mImageUrl.isEmpty()) {
            showToast("Please take a photo of the meeting")
            return
        }
        val remarks = findViewById<EditText>(R.id.edtRemarks).text.toString().trim()
        mUDModel.mUserDetailDB!!.observe(this) {
            val lat = "" + Prefences.getLatitute(this)
            val lng = "" + Prefences.getLongitude(this)
            var address = ""
            try {
                address = Utils.getCompleteAddressString(this, lat.toDouble(), lng.toDouble())!!.trim()
            } catch (e: Exception) {
            }
            mViewModel.getAddLeadMeetingAttendance(Utils.getToken(it.token), it.user.userID, "0", it.user.parentID,
                lat, lng, "" + Prefences.getCurrAccuracy(this), remarks, "0", "0", getString(R.string.app_name),
                address, "Meeting", mImageUrl, mLeadId, address, it.user.empPartyACTBSr, true)
                ?.observe(this) { resp ->
                    if (!resp.hasErrors) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else showToast(resp.errors)
                }
        }
    }
}
