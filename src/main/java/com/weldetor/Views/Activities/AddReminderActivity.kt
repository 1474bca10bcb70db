/*
 * Screen for choosing a reminder's date and time, wired up by the toolbar setup in onCreate and by
 * public handlers that each take a View. A time menu and the save button swap places. Opening the
 * menu hides the button at once. Closing slides the menu away and fades the button back in 300 ms
 * later. A touch on the main layout, the date or repeat actions, and each time choice all close
 * the menu first.
 */
package com.weldetor.Views.Activities

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_reminder.*

class AddReminderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_reminder)
        initToolbar()
    }

    private fun initToolbar() {
        txtPageTitle.text       = getString(R.string.pick_date_time)
        imgLeftSide.setImageResource(R.drawable.ic_back_arrow)
        imgRightSide.setImageResource(R.drawable.ic_check)
        imgLeftSide.setOnClickListener { finish() }
        imgRightSide.setOnClickListener {   showToast("Ok")}
        // The pattern gives the abbreviated weekday, a two-digit day and the full month name.
        txtDate.text            = Utils.getCurrentDate("EEE, dd MMMM")

        lytMain.setOnTouchListener { _, _ ->
            closeTimeMenu()
            // Returning true consumes the touch, so it is not passed on after closing the menu.
            return@setOnTouchListener true
        }
    }

    fun onClickSelectDate(view: View){
        closeTimeMenu()
        Utils.getDatePicker(this,"dd-MM-yyyy","EEE, dd MMMM", txtDate)
    }

    fun onClickSelectTime(view: View){
        // Only the GONE state opens the menu; any other state closes it.
        if (lytTimeMenu.visibility == View.GONE){
            lytTimeMenu.visibility = View.VISIBLE
            btnSaveReminder.visibility = View.GONE
            animateView(btnSaveReminder,fadeOut)
            animateView(lytTimeMenu,slideUp)
        }else{
            closeTimeMenu()
        }
    }
    fun onClickSelectRepeat(view: View){
        closeTimeMenu()
    }
    // This View overload forwards to the private no-argument version.
    fun closeTimeMenu(view: View){
        closeTimeMenu()
    }

    fun clickMorningTime(view: View){
        // Preset times are written as fixed display strings.
        txtTime.text = "8:00 AM"
        closeTimeMenu()
    }

    fun clickAfternoonTime(view: View){
        txtTime.text = "12:00 PM"
        closeTimeMenu()
    }

    fun clickEveningTime(view: View){
        txtTime.text = "5:00 PM"
        closeTimeMenu()
    }

    fun clickNightTime(view: View){
        txtTime.text = "8:00 PM"
        closeTimeMenu()
    }

    fun clickCustomizeTime(view: View){
        closeTimeMenu()
        Utils.getTimePicker(this,txtTime)
    }

    private fun closeTimeMenu(){
        // The guard avoids a second slide animation and a second delayed callback when the menu is
        // already hidden.
        if (lytTimeMenu.visibility == View.VISIBLE){
            lytTimeMenu.visibility = View.GONE
            animateView(lytTimeMenu,slideBottom)
            // Handler() binds to the calling thread's looper, so the delayed block runs on the UI
            // thread.
            Handler().postDelayed({
                btnSaveReminder.visibility = View.VISIBLE
                animateView(btnSaveReminder,fadeIn)
            },300)
        }
    }

    fun saveReminder(view: View) {

    }
}
