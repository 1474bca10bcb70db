/*
 * Shows one profile image on a title-less screen and opens it in the image preview screen when
 * tapped. The image URL comes from the launching intent's "url" extra and is kept in pic for the
 * click handler.
 */
package com.weldetor.Views.Activities.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Base.BaseChatActivity

class ChatProfileDialogActivity : BaseChatActivity() {

    var pic: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_dialog)
        // Throws if the launching intent has no "url" extra.
        pic = intent.getStringExtra("url")!!
        Glide.with(this).load(pic).into(findViewById<ImageView>(R.id.profile_image))

        findViewById<ImageView>(R.id.profile_image).setOnClickListener(View.OnClickListener {
            // An empty URL opens no preview.
            if (pic != ""){
                var list = ArrayList<String>()
                list.add(pic)
                val intent = Intent(this, ImagePreviewActivity::class.java)
                intent.putStringArrayListExtra("imageArray", list)
                startActivity(intent, animBundleFIO())
            }
        })
    }
}
