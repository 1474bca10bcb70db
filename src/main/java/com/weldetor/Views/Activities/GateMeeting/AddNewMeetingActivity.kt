package com.weldetor.Views.Activities.GateMeeting

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.skydoves.elasticviews.ElasticImageView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.zalleto.accounts.utils.Prefences
import java.util.Calendar

/**
 * The meeting form: name, date, time and place of a gate meeting (intent type "Add", or "Edit"
 * for the meeting saved in AppPreference). Next opens EmpListToAddNewMeetingActivity with the
 * form to pick participants; when that saves the meeting (result 101) this form closes with 101.
 */
class AddNewMeetingActivity : BaseActivity() {

    var mType = ""
    var meetingPipelineId = "0"
    var meetingPipelineName = ""
    var meetingDate = ""
    var meetingTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_meeting)
        mType = intent.type.toString()
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = if (mType == "Edit") "Edit Meeting" else "Add Meeting"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        if (mType == "Edit") {
            val m = Gson().fromJson(AppPreference.getGateMeetingDetails(this), ApiResponseModels.GateMeetingsResponse.Response.ObjLst::class.java)
            findViewById<EditText>(R.id.edtMeetingName).setText(m.meetingName)
            findViewById<EditText>(R.id.edtMeetingLocation).setText(m.location)
            meetingPipelineName = m.pipeLineName
            meetingDate = Utils.convertDateFormat("dd-MMM-yyyy", "EEE, dd-MMM-yyyy", m.meetingDateStr)!!
            meetingTime = Utils.convertDateFormat("HH:mm", "hh:mm aa", "${m.meetingTimeHH}:${m.meetingTimeMM}")!!
            findViewById<TextView>(R.id.txtMeetingDate).text = meetingDate
            findViewById<TextView>(R.id.txtMeetingTime).text = meetingTime
        }
    }

    fun clickDate(view: View) {
        val c = Calendar.getInstance()
        DatePickerDialog(this, { _, y, m, d ->
            meetingDate = Utils.convertDateFormat("d-M-yyyy", "EEE, dd-MMM-yyyy", "$d-${m + 1}-$y")!!
            findViewById<TextView>(R.id.txtMeetingDate).text = meetingDate
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun clickTime(view: View) {
        val c = Calendar.getInstance()
        TimePickerDialog(this, { _, h, min ->
            meetingTime = Utils.convertDateFormat("H:m", "hh:mm aa", "$h:$min")!!
            findViewById<TextView>(R.id.txtMeetingTime).text = meetingTime
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show()
    }

    fun clickNext(view: View) {
        val name = findViewById<EditText>(R.id.edtMeetingName).text.toString().trim()
        val location = findViewById<EditText>(R.id.edtMeetingLocation).text.toString().trim()
        if (name.isEmpty() || meetingDate.isEmpty() || meetingTime.isEmpty() || location.isEmpty()) {
            showToast("Please fill the meeting name, date, time and location")
            return
        }
        val intent = Intent(this, EmpListToAddNewMeetingActivity::class.java)
        intent.type = mType
        intent.putExtra("latitude", "" + (Prefences.getLatitute(this) ?: "0"))
        intent.putExtra("longitude", "" + (Prefences.getLongitude(this) ?: "0"))
        intent.putExtra("meetingPipelineName", meetingPipelineName)
        intent.putExtra("meetingPipelineId", meetingPipelineId)
        intent.putExtra("meetingName", name)
        intent.putExtra("meetingDate", meetingDate)
        intent.putExtra("meetingTime", meetingTime)
        intent.putExtra("meetingLocation", location)
        startActivityForResult(intent, 101, animBundleFIO())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 101) {
            setResult(101)
            finish()
        }
    }
}
