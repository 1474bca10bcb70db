/*
 * Lets the user back up and restore notes through background services, sign in to Google with
 * Drive file access, and pick how often backups should run. When the device is online, onCreate
 * starts the Google sign-in flow. onActivityResult passes a successful result to
 * handleSignInResult, which builds a Drive client and stores it in the companion-level helper, so
 * other code can reach it without this instance. The Backup and Restore buttons show a waiting
 * dialog and start a service. Each service reports back through a BackupEvent on EventBus, and
 * onMessageEvent closes the dialog and updates the last-backup text.
 */
package com.weldetor.Views.Activities.notes

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.cyrivex.event.BackupEvent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.weldetor.ApiClient.ServerUrl
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Services.BackupDataWithActivityService
import com.weldetor.Services.RestoreDataWithActivityService
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotesBackupActivity : BaseActivity() {
    private val TAG = "MainActivity"

    /**
     * Request codes that onActivityResult uses to route results; the default-dialer request uses
     * the literal 130 instead.
     */
    private val REQUEST_CODE_SIGN_IN = 1
    private val REQUEST_CODE_OPEN_DOCUMENT = 2

    /**
     * Written only by setReadOnlyMode (null) and setReadWriteMode (a file id).
     */
    private var mOpenFileId: String? = null
    lateinit var mSqlLite: AsSqlLite
    private var mAlarmReceiver: AlarmReceiver? = null
    var empName = ""

    /**
     * Shared across instances, so a helper built by one sign-in stays visible after this activity
     * is recreated.
     */
    companion object {
        /**
         * Null until a sign-in succeeds, and it stays null when offline or when sign-in is
         * cancelled, so readers must handle null.
         */
        var mDriveServiceHelper: DriveServiceHelper? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_back_up)
        val mContext = this@NotesBackupActivity
        mSqlLite = AsSqlLite(mContext)
        mAlarmReceiver = AlarmReceiver()

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { v: View? -> finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Backup & Restore"
        findViewById<AppCompatTextView>(R.id.txtClearFilters).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.txtClearFilters).text = "v 18.75"

        // Sign-in is attempted only when connected; otherwise the user gets a toast and no Drive
        // helper is created here.
        if (Utils.isConnected(this)) {
            requestSignIn()
        } else {
            var mMessage=getString(R.string.internet_not_connect)
            showToast(mMessage)
        }

        // Read once at creation; onMessageEvent rewrites both the stored value and this label
        // after a finished backup.
        findViewById<TextView>(R.id.txtLastBack).text = "Last Backup: " + AppPreference.getLastBackup(mContext)

        findViewById<TextView>(R.id.txType).text = "" + AppPreference.getBackupType(mContext)
        // An empty listener makes the layout consume taps without doing anything.
        findViewById<LinearLayout>(R.id.lytclcik).setOnClickListener({ v: View? -> })

        // The waiting dialog opened here stays up until a BackupEvent arrives and onMessageEvent
        // calls dismissDialog.
        findViewById<ElasticButton>(R.id.btnBackup).setOnClickListener { v: View? ->
            if (Utils.isConnected(mContext)) {
                showDialogWithMessage("Please wait while Backup data for notes.")
                startService(Intent(mContext, BackupDataWithActivityService::class.java))
            } else {
                var mMessage=getString(R.string.internet_not_connect)
                showToast(mMessage)
            }
        }
        findViewById<ElasticButton>(R.id.btnRestore).setOnClickListener { v: View? ->
            if (Utils.isConnected(mContext)) {
                showDialogWithMessage("Please wait while Restore data for notes.")
                // The restore service receives "type" = "note" as an extra, and the backup intent
                // carries no extras.
                val mService = Intent(mContext, RestoreDataWithActivityService::class.java)
                mService.putExtra("type", "note")
                startService(mService)
            } else {
                var mMessage=getString(R.string.internet_not_connect)
                showToast(mMessage)
            }
        }

        // Opens the frequency picker, which writes the choice to AppPreference and refreshes
        // txType.
        findViewById<LinearLayout>(R.id.lytBackType).setOnClickListener { v: View? -> openBackupOptionDialog(mContext) }
    }

    /**
     * Returns early below API 23, where TelecomManager's default-dialer API is not available, or
     * when this package is already the default dialer. Otherwise it asks the system to change the
     * default dialer under request code 130, and the answer comes back through
     * checkSetDefaultDialerResult.
     */
    private fun checkDefaultHandler() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager
        val isAlreadyDefaultDialer = packageName == telecomManager.defaultDialerPackage
        if (isAlreadyDefaultDialer) {
            return
        }
        val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        startActivityForResult(intent, 130)
    }

    /**
     * Compares the checked button's label against the string resources in this order: never,
     * tap-to, daily, weekly, monthly. The first resource string contained in the label is saved as
     * the backup type and closes the dialog. If no resource matches, nothing is saved and the
     * dialog stays open.
     */
    private fun openBackupOptionDialog(mContext: Context) {
        val mDialog = Utils.MyCustomDialog(mContext, R.layout.dialog_backup_option)
        mDialog.window!!.setGravity(Gravity.CENTER)
        mDialog.show()
        (mDialog.findViewById<View>(R.id.radioGroup) as RadioGroup).setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            val radioButton = group.findViewById<View>(checkedId) as RadioButton
            if (checkedId > -1) {
                if (radioButton.text.contains(mContext.getString(R.string.type_never))) {
                    AppPreference.setBackupType(mContext, mContext.getString(R.string.type_never))
                    mDialog.dismiss()
                } else if (radioButton.text.contains(mContext.getString(R.string.type_tapto))) {
                    AppPreference.setBackupType(mContext, mContext.getString(R.string.type_tapto))
                    mDialog.dismiss()
                } else if (radioButton.text.contains(mContext.getString(R.string.type_daily))) {
                    AppPreference.setBackupType(mContext, mContext.getString(R.string.type_daily))
                    mDialog.dismiss()
                } else if (radioButton.text.contains(mContext.getString(R.string.type_weekly))) {
                    AppPreference.setBackupType(mContext, mContext.getString(R.string.type_weekly))
                    mDialog.dismiss()
                } else if (radioButton.text.contains(mContext.getString(R.string.type_monthly))) {
                    AppPreference.setBackupType(mContext, mContext.getString(R.string.type_monthly))
                    mDialog.dismiss()
                }
                // Reloads from the preference rather than the button, so the label always shows
                // what is actually stored.
                findViewById<TextView>(R.id.txType).text = "" + AppPreference.getBackupType(mContext)
            }
        }
        (mDialog.findViewById<View>(R.id.txtCancel) as TextView).setOnClickListener { v: View? -> mDialog.dismiss() }
    }

    /**
     * Handles resulting Intents from external Activities.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // A cancelled result or a null Intent is ignored here, so a failed sign-in leaves the
        // shared Drive helper as it was.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == RESULT_OK && resultData != null) {
                handleSignInResult(resultData)
            }
        } else if (requestCode == REQUEST_CODE_OPEN_DOCUMENT) {
            if (resultCode == RESULT_OK && resultData != null) {
                val uri = resultData.data
                if (uri != null) {
                    openFileFromFilePicker(uri)
                }
            }
        }
        // Checked on its own rather than as another else-if, although 130 cannot equal either
        // request code above.
        if (requestCode == 130) {
            checkSetDefaultDialerResult(resultCode)
        }
        super.onActivityResult(requestCode, resultCode, resultData)
    }

    /**
     * Turns the default-dialer request result into a short toast; any code other than OK or
     * CANCELED is shown as a number.
     */
    private fun checkSetDefaultDialerResult(resultCode: Int) {
        val message: String
        when (resultCode) {
            RESULT_OK -> message = "User accepted request to become default dialer"
            RESULT_CANCELED -> message = "User declined request to become default dialer"
            else -> message = "Unexpected result code $resultCode"
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Starts a sign-in activity to authenticate the user.
     */
    private fun requestSignIn() {
        Log.d(TAG, "Requesting sign-in")
        // Requests the email and the DRIVE_FILE scope, which limits Drive access to files this app
        // creates or opens.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                .build()
        val client = GoogleSignIn.getClient(this, signInOptions)
        startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN)
    }

    /**
     * Handles the `result` of a completed sign-in activity initiated from [requestSignIn].
     */
    private fun handleSignInResult(result: Intent) {
        // The account is resolved asynchronously, and the views and shared helper are updated only
        // in the success listener.
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener { googleAccount: GoogleSignInAccount ->
                    Log.d(TAG, "Signed in as " + googleAccount.email)
                    findViewById<TextView>(R.id.txtEmailID).text = "" + googleAccount.email
                    // Use the authenticated account to sign in to the Drive service.
                    val credential = GoogleAccountCredential.usingOAuth2(
                            this, Collections.singleton(DriveScopes.DRIVE_FILE))
                    credential.selectedAccount = googleAccount.account
                    val googleDriveService = Drive.Builder(
                            AndroidHttp.newCompatibleTransport(),
                            GsonFactory(),
                            credential)
                            .setApplicationName("Drive API Migration")
                            .setRootUrl(ServerUrl.of(Drive.DEFAULT_ROOT_URL))
                            .build()

                    // Replaces any helper left from an earlier sign-in in this process.
                    mDriveServiceHelper = DriveServiceHelper(googleDriveService)
                    intent.hasExtra("TYPE")
                }
                .addOnFailureListener { exception: Exception? -> Log.e(TAG, "Unable to sign in.", exception) }
    }

    private fun openFileFromFilePicker(uri: Uri) {
    }

    /**
     * Clearing the id marks that no Drive file is open for editing.
     */
    private fun setReadOnlyMode() {
        mOpenFileId = null
    }

    /**
     * Stores the id of the Drive file that is now open for editing.
     */
    private fun setReadWriteMode(fileId: String) {
        mOpenFileId = fileId
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from the first onStart until onDestroy, so a BackupEvent posted while
        // the activity is stopped is still delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Paired with the guarded register in onStart; the guard there keeps repeated onStart calls
     * from registering twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the handler can dismiss the dialog and change views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: BackupEvent?) {
        dismissDialog()
        // Set for every event, whatever data it carries, before the data is checked.
        AppPreference.setIsFromGoogle(this, true)
        // The "!!" throws if a null event is posted. A value of "1" means a finished backup and
        // "2" a finished restore; any other value only closes the dialog and sets the flag above.
        val data = message!!.data
        if (data == "1") {
            // Only a finished backup records the time, formatted as day-month-year with hours and
            // minutes.
            val mCurrentDate = Utils.getCurrentDate("dd-MMM-yyyy HH:mm")
            AppPreference.setLastBackup(this, mCurrentDate)

            findViewById<TextView>(R.id.txtLastBack).text = "Last Backup: " + AppPreference.getLastBackup(this)
            showToast("Backup Successfully...")
        } else if (data == "2") {
            showToast("Restore Successfully...")
        }
    }
}
