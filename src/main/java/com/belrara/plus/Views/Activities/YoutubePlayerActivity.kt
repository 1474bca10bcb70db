package com.belrara.plus.Views.Activities

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity

class YoutubePlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)

        // The video plays in a web view from the URL the caller passes.
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl(intent.getStringExtra("webUrl")!!)
    }
}
