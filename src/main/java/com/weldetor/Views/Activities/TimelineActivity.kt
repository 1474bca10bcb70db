package com.weldetor.Views.Activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.skydoves.elasticviews.ElasticImageView
import com.weldetor.Adapter.ChatTimelineListAdapter
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.zalleto.accounts.utils.Prefences
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lead's timeline, opened from DealDetailsActivityNew with the extras "leadID", "dealTBType",
 * "pipeLineID" and "creatorId": its stage history and remarks, a remark typed in the box, and a
 * camera photo with the place and time watermarked on it, sent to the file store
 * (AzureFileUploadReturnUrl, page "timeline") and added to the timeline with its URL and the box's text.
 */
class TimelineActivity : BaseActivity() {

    lateinit var mViewModel: OpenDealDetailViewModel
    var leadID = ""
    val REQUEST_TAKE_PHOTO = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_timeline)
        leadID = intent.getStringExtra("leadID")!!
        findViewById<TextView>(R.id.txtPageTitle).text = "Lead Id: $leadID"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(this)
        EventBus.getDefault().register(this)
        getTimeline()
    }

    private fun getTimeline() {
        mViewModel.mUserDetailDB?.observe(this) { user ->
            mViewModel.initTimeline(Utils.getToken(user.token), user.user.userID, leadID, true)?.observe(this) {
                if (!it.hasErrors) {
                    val rv = findViewById<RecyclerView>(R.id.rvTimelineList)
                    rv.layoutManager = LinearLayoutManager(this)
                    rv.adapter = ChatTimelineListAdapter(user.user.empPartyACTBSr, it.response.objLst) { pos, type ->
                        if (type == "open") openImage(it.response.objLst[pos].fileUrl)
                    }
                    rv.scrollToPosition(it.response.objLst.size - 1)
                } else showToast(it.errors)
            }
        }
    }

    private fun openImage(fileUrl: String) {
        startActivity(Intent(this, ImagePreviewActivity::class.java).putStringArrayListExtra("imageArray", arrayListOf(fileUrl)))
    }

    fun clickToSendMessage(view: View) {
        val remark = findViewById<EditText>(R.id.edtMessage).text.toString().trim()
        if (remark.isNotEmpty()) addRemark(remark, "")
    }

    private fun addRemark(remark: String, fileUrl: String) {
        var posted = false
        mViewModel.mUserDetailDB?.observe(this) { user ->
            if (posted) return@observe
            posted = true
            mViewModel.addRemarksInDeal(user.user.empPartyACTBSr, Utils.getToken(user.token), leadID, remark, fileUrl, "7")?.observe(this) {
                if (!it.hasErrors) {
                    findViewById<EditText>(R.id.edtMessage).setText("")
                    getTimeline()
                } else showToast(it.errors)
            }
        }
    }

    fun clickToPhoto(view: View) {
        ImagePicker.with(this).cameraOnly().maxResultSize(1080, 1080).start(REQUEST_TAKE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && data?.data != null) {
            val photo = File(data.data!!.path!!)
            CoroutineScope(Dispatchers.Main).launch { addWaterMarkInImage(Compressor.compress(this@TimelineActivity, photo)) }
        }
    }

    /** Shows the photo with the place and time under it, saves that view as the photo to send and sends it. */
    suspend fun addWaterMarkInImage(file: File) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_watermark_detail)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtLat).text = Prefences.getLatitute(this)
        dialog.findViewById<TextView>(R.id.txtLong).text = Prefences.getLongitude(this)
        dialog.findViewById<TextView>(R.id.txtLocalTime).text = "Local " + Utils.getCurrentDate("hh:mm:ss aa")
        dialog.findViewById<TextView>(R.id.txtDate).text = Utils.getCurrentDate("EEEE, dd-MMM-yyyy")
        ShowWatermarkedImageOnDialog(this, BitmapFactory.decodeFile(file.path), dialog)()
        delay(1200)
        val view = dialog.findViewById<View>(R.id.lytToSave)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        dialog.dismiss()
        FileUploadStarter(this, Utils.bitmapToFile(this, bitmap, file.name)!!)()
    }

    /** The file store's URL of the photo sent: it goes on the timeline. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mEvent: ImageEvent) {
        dismissDialog()
        if (mEvent.type == "timeline") {
            if (mEvent.image == "Failed") showToast(getString(R.string.something_went_wrong))
            else addRemark(findViewById<EditText>(R.id.edtMessage).text.toString().trim(), mEvent.image)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
