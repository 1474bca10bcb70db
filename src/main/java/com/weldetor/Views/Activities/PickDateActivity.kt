/*
 * Lets the user choose a from/to date range. The range defaults to the first day of the current
 * month through today, and each end is shown as full date, day of month, month-year and weekday.
 * The two click handlers pass the four views of one side to Utils.getDateTillToday, which updates
 * them. clickToGo returns both full-date strings only when viewType is "PickDate".
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class PickDateActivity : BaseActivity() {

    /**
     * Set from the required "viewType" extra, and it decides both the title and whether clickToGo
     * returns a result.
     */
    var viewType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_date)
        // Throws if the launching intent has no "viewType" extra.
        viewType = intent.getStringExtra("viewType")!!
        viewType = intent.getStringExtra("viewType")!!
        // Case-insensitive, so "pickdate" also matches and sets the custom title.
        if (viewType.equals("PickDate", ignoreCase = true))
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Custom Date"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        // The dd-MMM-yyyy text placed here is exactly the string returned as mFromDate, so callers
        // receive this format.
        findViewById<TextView>(R.id.txtFromFullDate).text =
            "${Utils.getFirstDateOfMonth("dd-MMM-yyyy")}"
        findViewById<TextView>(R.id.txtToFullDate).text =
            Utils.getCurrentDate("dd-MMM-yyyy")
        findViewById<TextView>(R.id.txtFromDayOfMonth).text =
            Utils.getFirstDateOfMonth("dd")
        findViewById<TextView>(R.id.txtFromMonthYear).text =
            Utils.getFirstDateOfMonth("MMM yyyy")
        findViewById<TextView>(R.id.txtFromDay).text =
            Utils.getFirstDateOfMonth("EEEE")
        findViewById<TextView>(R.id.txtToDayOfMonth).text = Utils.getCurrentDate("dd")
        findViewById<TextView>(R.id.txtToMonthYear).text = Utils.getCurrentDate("MMM yyyy")
        findViewById<TextView>(R.id.txtToDay).text = Utils.getCurrentDate("EEEE")
    }

    fun clickToDate(view: View) {
        Utils.getDateTillToday(
            this, findViewById<TextView>(R.id.txtToDayOfMonth),
            findViewById<TextView>(R.id.txtToMonthYear),
            findViewById<TextView>(R.id.txtToDay),
            findViewById<TextView>(R.id.txtToFullDate)
        )
    }

    fun clickFromDate(view: View) {
        Utils.getDateTillToday(
            this, findViewById<TextView>(R.id.txtFromDayOfMonth),
            findViewById<TextView>(R.id.txtFromMonthYear),
            findViewById<TextView>(R.id.txtFromDay),
            findViewById<TextView>(R.id.txtFromFullDate)
        )
    }

    fun clickToGo(view: View) {
        // For any other viewType the button does nothing.
        if (viewType.equals("PickDate", ignoreCase = true)) {
            val intent = Intent()
            intent.putExtra(
                "mFromDate",
                findViewById<TextView>(R.id.txtFromFullDate).text.toString()
            )
            intent.putExtra(
                "mToDate",
                findViewById<TextView>(R.id.txtToFullDate).text.toString()
            )
            // The caller receives result code 888 with the "mFromDate" and "mToDate" extras.
            setResult(888, intent)
            finish()
        }
    }
}
