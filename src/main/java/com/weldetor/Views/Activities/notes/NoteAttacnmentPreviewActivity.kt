package com.weldetor.Views.Activities.notes

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity

/**
 * Shows one note attachment full screen; the "image" extra is the attachment's stored path.
 */
class NoteAttacnmentPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_attacnment_preview)
        Glide.with(this).load(intent.getStringExtra("image")).into(findViewById<ImageView>(R.id.imgAttachment))
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
    }
}
