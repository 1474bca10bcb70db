/*
 * Lets the user choose a notification tone for five separate categories and stores each choice in
 * AppPreference as a URI string. Tapping a row opens the system ringtone picker with a request
 * code from 101 to 105. The picker preselects the stored tone or, when the stored string is empty,
 * the bundled default. onActivityResult uses that request code to send the returned URI to the
 * matching preference setter, then bindUI rereads all five preferences and refreshes the labels.
 * An empty string marks "use the default" both when reading and after a failed pick.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class NotificationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_setting)

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Notification"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        // bindUI runs before the listeners are attached so the labels show the stored choices on
        // entry; it runs again after every picker result.
        bindUI()
        // Default tone bundled as a raw resource of the app
        val  uriString: String = "android.resource://" + applicationContext.packageName + "/2131820563"
        // Parsed once and reused by all five listeners as the preselected tone when a category has
        // no stored choice.
        val  uri: Uri = Uri.parse(uriString)
        // The five listeners share one pattern and differ only in the preference getter and the
        // request code. Each code must match the branch in onActivityResult that writes the same
        // preference; this row uses 101, which onActivityResult passes to
        // setNotifiationLeadFirbase.
        findViewById<LinearLayout>(R.id.lytNotificationLead).setOnClickListener {
            val  intent: Intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            // TYPE_NOTIFICATION limits the picker's list to notification sounds.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            // The getter is read once for the empty check and again for parsing, so the
            // preselected tone is whatever the preference holds when the row is tapped.
            if(AppPreference.getNotifiationLeadFirbase(this)==""){
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,uri);
            }else{
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(AppPreference.getNotifiationLeadFirbase(this)));
            }
            startActivityForResult(intent, 101)
        }

        // Request code 102 pairs with setNotifiationLeadReminder in onActivityResult.
        findViewById<LinearLayout>(R.id.lytLeadReminder).setOnClickListener {
            val  intent: Intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            if(AppPreference.getNotifiationLeadReminder(this)==""){
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,uri);
            }else{
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(AppPreference.getNotifiationLeadReminder(this)));
            }
            startActivityForResult(intent, 102)
        }

        // Request code 103 pairs with setNotifiationWorkflowReminder in onActivityResult.
        findViewById<LinearLayout>(R.id.lytWorkflowReminder).setOnClickListener {
            val  intent: Intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            if(AppPreference.getNotifiationWorkflowReminder(this)==""){
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,uri);
            }else{
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(AppPreference.getNotifiationWorkflowReminder(this)));
            }
            startActivityForResult(intent, 103)
        }

        // Request code 104 pairs with setNotifiationMyReminder in onActivityResult.
        findViewById<LinearLayout>(R.id.lytMyReminder).setOnClickListener {
            val  intent: Intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            if(AppPreference.getNotifiationMyReminder(this)==""){
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,uri);
            }else{
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(AppPreference.getNotifiationMyReminder(this)));
            }
            startActivityForResult(intent, 104)
        }

        // Request code 105 pairs with setNotifiationVirtualOffice in onActivityResult.
        findViewById<LinearLayout>(R.id.lytVirtualOffice).setOnClickListener {
            val  intent: Intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
            if(AppPreference.getNotifiationVirtualOffice(this)==""){
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,uri);
            }else{
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(AppPreference.getNotifiationVirtualOffice(this)));
            }
            startActivityForResult(intent, 105)
        }
    }
    /**
     * Each label shows "Default" when its preference is empty; otherwise it shows the title query
     * parameter of the stored URI. Prefixing with "" turns a missing parameter into the text
     * "null", so a stored URI without a title query shows that word.
     */
    private fun bindUI() {
        if(AppPreference.getNotifiationLeadFirbase(this) == ""){
            findViewById<TextView>(R.id.txtLeadFirebase).text ="Default"
        }else{
            findViewById<TextView>(R.id.txtLeadFirebase).text = ""+Uri.parse(AppPreference.getNotifiationLeadFirbase(this)).getQueryParameter("title")
        }

        if(AppPreference.getNotifiationLeadReminder(this) == ""){
            findViewById<TextView>(R.id.txtLeadReminder).text ="Default"
        }else{
            findViewById<TextView>(R.id.txtLeadReminder).text = ""+Uri.parse(AppPreference.getNotifiationLeadReminder(this)).getQueryParameter("title")
        }

        if(AppPreference.getNotifiationWorkflowReminder(this) == ""){
            findViewById<TextView>(R.id.txtWorkflowReminder).text ="Default"
        }else{
            findViewById<TextView>(R.id.txtWorkflowReminder).text = ""+Uri.parse(AppPreference.getNotifiationWorkflowReminder(this))?.getQueryParameter("title")
        }

        if(AppPreference.getNotifiationMyReminder(this) == ""){
            findViewById<TextView>(R.id.txtMyReminder).text ="Default"
        }else{
            findViewById<TextView>(R.id.txtMyReminder).text = ""+Uri.parse(AppPreference.getNotifiationMyReminder(this)).getQueryParameter("title")
        }

        if(AppPreference.getNotifiationVirtualOffice(this) == ""){
            findViewById<TextView>(R.id.txtVirtualOffice).text ="Default"
        }else{
            findViewById<TextView>(R.id.txtVirtualOffice).text = ""+Uri.parse(AppPreference.getNotifiationVirtualOffice(this)).getQueryParameter("title")
        }
    }
    /**
     * A preference changes only for RESULT_OK with one of the five request codes. A cancelled
     * picker or any other code skips every branch and goes straight to bindUI without writing
     * anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 101) {
            try {
                // If data or the picked-URI extra is null, the !! throws and the catch stores an
                // empty string, so this category goes back to showing "Default". A parcelable that
                // is not a Uri makes the cast throw, with the same result.
                val pickedUri = data!!.getParcelableExtra<Parcelable>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)!! as Uri
                if(pickedUri!=null){
                    AppPreference.setNotifiationLeadFirbase(this,pickedUri.toString())
                }

            }catch (e:Exception){
                // The empty string is the default marker that bindUI and the click listeners check
                // for.
                AppPreference.setNotifiationLeadFirbase(this,"")
            }
        }else if(resultCode == RESULT_OK && requestCode == 102){
            try {
                val pickedUri = data!!.getParcelableExtra<Parcelable>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)!! as Uri
                if(pickedUri!=null){
                    AppPreference.setNotifiationLeadReminder(this,pickedUri.toString())
                }

            }catch (e:Exception){
                AppPreference.setNotifiationLeadReminder(this,"")
            }
        }else if(resultCode == RESULT_OK && requestCode == 103){
            try {
                val pickedUri = data!!.getParcelableExtra<Parcelable>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)!! as Uri
                if(pickedUri!=null){
                    AppPreference.setNotifiationWorkflowReminder(this,pickedUri.toString())
                }

            }catch (e:Exception){
                AppPreference.setNotifiationWorkflowReminder(this,"")
            }
        }else if(resultCode == RESULT_OK && requestCode == 104){
            try {
                val pickedUri = data!!.getParcelableExtra<Parcelable>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)!! as Uri
                if(pickedUri!=null){
                    AppPreference.setNotifiationMyReminder(this,pickedUri.toString())
                }

            }catch (e:Exception){
                AppPreference.setNotifiationMyReminder(this,"")
            }
        }else if(resultCode == RESULT_OK && requestCode == 105){
            try {
                val pickedUri = data!!.getParcelableExtra<Parcelable>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)!! as Uri
                if(pickedUri!=null){
                    AppPreference.setNotifiationVirtualOffice(this,pickedUri.toString())
                }

            }catch (e:Exception){
                AppPreference.setNotifiationVirtualOffice(this,"")
            }
        }
        // Runs after every result, including cancelled ones, so the labels match the preferences
        // that were just written or left unchanged.
        bindUI()
    }
}
