package com.weldetor.Views.Activities.chat

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity

/**
 * Full-screen view of a chat message's image (first entry of "imageArray"), headed with the
 * sender's "name". Nothing here changes the message.
 */
class ChatImagePreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_image_preview)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.txtName).text = intent.getStringExtra("name")

        val arrImages = intent.getStringArrayListExtra("imageArray")
        if (arrImages != null && arrImages.size > 0) {
            Glide.with(this).load(arrImages[0]).into(findViewById(R.id.imgPreview))
        }
    }
}
