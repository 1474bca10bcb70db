/*
 * Shows a chart page from the app's assets in a WebView and lets its JavaScript read five fixed
 * integers through an object named Android.
 */
package com.weldetor.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.weldetor.R;

@SuppressLint("SetJavaScriptEnabled")
public class PieActivity extends AppCompatActivity {
    WebView webView;
    int num1 = 10;
    int num2 = 23;
    int num3 = 98;
    int num4 = 55;
    int num5 = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie);
        webView = (WebView) findViewById(R.id.web);
        // Added before loadUrl so page scripts can reach the Android object as soon as they run.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/round.html");
    }

    public class WebAppInterface {
        @JavascriptInterface
        public int getNum1() {
            return num1;
        }

        @JavascriptInterface
        public int getNum2() {
            return num2;
        }

        @JavascriptInterface
        public int getNum3() {
            return num3;
        }

        @JavascriptInterface
        public int getNum4() {
            return num4;
        }

        @JavascriptInterface
        public int getNum5() {
            return num5;
        }

    }
}
