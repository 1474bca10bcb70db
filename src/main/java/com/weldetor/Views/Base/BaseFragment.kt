/*
 * Base for the app's fragments. It records the hosting BaseActivity on attach and calls its
 * onFragmentAttached, then, once the view exists, calls the abstract setUp so each subclass builds
 * its UI. The remaining members are helpers that subclasses call: alert and GPS dialogs, toasts
 * that first hide the keyboard, activity transition bundles, immersive full screen, and view
 * animations chosen by an int code. Helpers that use activity!! or mActivity!! throw unless the
 * fragment is attached.
 */
package com.weldetor.Views.Base

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.weldetor.R

abstract class BaseFragment : Fragment() {

    /**
     * Set in onAttach only when the host is a BaseActivity; hideSystemUI dereferences it with !!.
     */
    private var mActivity: BaseActivity? = null



    /* Show alert dialog for positive button only*/
    open fun showAlert(message: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Ok") { dialog, id -> dialog.cancel() }
        builder.create().show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Declares that fragments built on this base contribute no options menu items.
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp runs here, after the view hierarchy exists, so subclasses can look up their child
        // views in it.
        setUp(view)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            mActivity = context
            context.onFragmentAttached()
        }
    }

    interface Callback {
        fun onFragmentAttached()

        fun onFragmentDetached(tag: String)
    }

    protected abstract fun setUp(view: View)

    enum class ViewType {
        Leads, ChannelLead, OnBoarded, ChannelOnBoard, Society, ConsumerLead, ConsumerOnBoard
    }

    fun animBundleFIO(): Bundle {
        // Fade in for the entering activity and fade out for the leaving one; animBundle builds
        // the same pairing.
        return ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in, R.anim.fade_out).toBundle()
    }

    fun animBundleBTU(): Bundle {
        return ActivityOptions.makeCustomAnimation(activity, R.anim.slide_up, R.anim.slide_bottom).toBundle()
    }

    fun showToast(message: String) {
        hideKeyboard()
        Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()

    }

    fun hideKeyboard() {
        // Nothing is hidden when no view in the activity holds focus; the focused view's window
        // token identifies the window whose keyboard is closed.
        val view = activity!!.currentFocus
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun showGPSDisabledAlertToUser() {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
            .setCancelable(false)
            .setPositiveButton("Goto Settings Page To Enable GPS") { dialog, _ ->
                val callGpsSettingIntent = Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
                // Opens the system location settings screen, where the user can turn location on.
                startActivity(callGpsSettingIntent)
            }
        alertDialogBuilder.setNegativeButton(
            "Cancel"
        ) { dialog, id -> dialog.cancel() }
        val alert: AlertDialog = alertDialogBuilder.create()
        alert.show()
    }


    fun animBundle(): Bundle {
        return ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in, R.anim.fade_out).toBundle()
    }


    /**
     * SlideUp and BottomToUp are both 0, and FadeInOut and SlideBottom are both 1, so code
     * switching on these values cannot tell those pairs apart.
     */
    companion object {
        val SlideUp = 0
        val FadeInOut = 1

        val SlideBottom = 1
        val FadeIn = 2
        val FadeOut = 3
        val Bounce = 4
        val BottomToUp = 0

        var selectedNavIndex = 0

    }


    fun hideSystemUI() {
        // Hides the status and navigation bars with sticky immersive mode and lays content out as
        // if they were absent, so it does not shift when the bars reappear.
        mActivity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }



    fun animateView(view: View, type: Int) {
        // Codes are compared with BaseActivity's constants rather than this class's companion; a
        // code that matches none of them starts no animation.
        if (type == BaseActivity.slideBottom)
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_bottom))
        else if (type == BaseActivity.slideUp)
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up))
        else if (type == BaseActivity.fadeIn)
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in))
        else if (type == BaseActivity.fadeOut)
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out))
        else if (type == BaseActivity.bounce)
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce))
    }
}
