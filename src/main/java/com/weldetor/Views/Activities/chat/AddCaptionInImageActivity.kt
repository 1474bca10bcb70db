package com.weldetor.Views.Activities.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.ImageFilePath
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.zalleto.accounts.utils.Prefences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the picked image ("uri", "mtype" image) or document ("mtype" pdf) with a caption box. Send
 * uploads the file (page "chat") and returns the caption and the uploaded URL ("mImageUrl") with
 * result 502 for an image, 503 for a document.
 */
class AddCaptionInImageActivity : BaseActivity() {

    private lateinit var mUri: Uri
    private var mType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_caption_in_image)
        mUri = Uri.parse(intent.getStringExtra("uri"))
        mType = "" + intent.getStringExtra("mtype")
        EventBus.getDefault().register(this)

        if (mType == "image") {
            Glide.with(this).load(mUri).into(findViewById<ImageView>(R.id.imgCaptionPreview))
        } else {
            findViewById<ImageView>(R.id.imgCaptionPreview).setImageResource(R.drawable.ic_pdf_view)
            findViewById<TextView>(R.id.txtCaptionFileName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtCaptionFileName).text = mUri.lastPathSegment
        }
        findViewById<ImageView>(R.id.imgCaptionBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.imgCaptionSend).setOnClickListener {
            if (Utils.isConnected(this)) {
                showDialog()
                val intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                intent.putExtra("filepath", ImageFilePath.getPath(this, mUri).toString())
                intent.putExtra("partySr", Prefences.getPartySr(this))
                intent.putExtra("parentID", Prefences.getParentId(this))
                intent.putExtra("page", "chat")
                startService(intent)
            } else {
                showToast(getString(R.string.internet_not_connect))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        if (event!!.type != "chat") return
        dismissDialog()
        if (event.image == "Failed") {
            showToast("File upload failed. Please Try again.")
        } else {
            val intent = Intent()
            intent.putExtra("caption", findViewById<EditText>(R.id.edtCaption).text.toString().trim())
            intent.putExtra("mImageUrl", event.image)
            setResult(if (mType == "image") 502 else 503, intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
