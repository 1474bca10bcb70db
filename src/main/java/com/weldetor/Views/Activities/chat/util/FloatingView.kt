package com.weldetor.Views.Activities.chat.util

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * The chat room's attachment menu: one popup at a time, shown over the bottom of the anchor's
 * window and closed by a tap outside it or by dismissWindow().
 */
object FloatingView {

    private var popupWindow: PopupWindow? = null

    fun onShowPopup(activity: Activity, view: View, anchorView: View) {
        dismissWindow()
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        if (!activity.isFinishing) {
            window.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
        }
        popupWindow = window
    }

    fun dismissWindow() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
