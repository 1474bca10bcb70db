/*
 * Provides an abstract activity base with shared screen chrome, dialogs, permission prompts,
 * fragment swaps, transitions and access-right checks. Its only private state is two
 * progress-dialog slots: the general one and the one used by the Restore variants. Each show
 * method fills a slot, and the matching dismiss method closes whatever that slot holds. Access
 * checks read the module and page tables through AsSqlLite and reduce the result to a
 * one-character code string. logOutForcefully wipes local storage and preferences before opening
 * the login screen in a new task, and rebootAlarm re-arms reminder alarms and then schedules a
 * broadcast to BootReceiver.
 */
package com.weldetor.Views.Base

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zalleto.accounts.utils.Prefences
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Receiver.BootReceiver
import com.weldetor.Room.CanDatabase
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.EmployeeLoginOptionActivity
import com.weldetor.Views.Activities.VirtualOffice.VirtualOfficeListActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import java.util.Calendar
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The BaseFragment.Callback methods have empty bodies here, so fragment attach and detach reports
 * do nothing unless a subclass overrides them.
 */
abstract class BaseActivity : AppCompatActivity(), BaseFragment.Callback {


    /**
     * There are two separate numbering groups: 0 and 1 select a transition for
     * initActivityTransaction, and 0 to 4 select a view animation for animateView.
     */
    companion object{
        val bottomToUp =  0
        val fadeInOut =  1

        val slideUp = 0
        val slideBottom = 1
        val fadeIn = 2
        val fadeOut = 3
        val bounce = 4

        /**
         * This is a single static slot shared by every BaseActivity subclass in the process, not
         * per instance. Nothing in this class reads or writes it.
         */
        var selectedNavIndex =  0

        /**
         * Both permission request methods use this code, so a subclass handling the permission
         * result must check for 111 and then look at which permissions came back.
         */
        val REQUEST_CODE_LOCATION_PERMISSIONS = 111
    }

    /**
     * showDialog and showDialogWithMessage fill this slot, and dismissDialog closes it.
     */
    private var mProgressDialog : ProgressDialog? = null
    /**
     * This is a separate slot, so a restore progress dialog can be shown and closed without
     * touching the general one.
     */
    private var mProgressDialogRestore : ProgressDialog? = null

    /**
     * Returns whatever token FirebaseInstanceId currently holds. The type is nullable because the
     * library can return null before a token exists.
     */
    open fun getDiviceToken(): String? = FirebaseInstanceId.getInstance().token

    /**
     * The keyboard is hidden first, so the long toast is shown with the keyboard closed.
     */
    fun showToastLong(message: String){
        hideKeyboard()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * On API 23 and above the light-status flag makes the status bar icons dark. On API 21 and
     * above the bar is filled with colorGrayBG. On API 21-22 the colour still changes but the
     * icons stay light. The flag is assigned rather than OR-ed, so it replaces any layout flags
     * set earlier by hideStatusProperty.
     */
    fun changeStatusBarTextColorGray(){
        //To change status bar text Color black
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorGrayBG)
        }
    }

    /**
     * Opens this app's details page in system settings. The return arrives in onActivityResult
     * with request code 120.
     */
    fun openAppSetting(){
        var intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
        }
        startActivityForResult(intent, 120)
    }

    /**
     * The prompt cannot be cancelled, so the user must press either the close icon or the allow
     * button to leave it.
     */
    fun openDialog() {
        val mDialog = Utils.MyCustomDialog(this, R.layout.dialog_permission_view)
        mDialog.show()
        mDialog.setCancelable(false)

        mDialog.findViewById<ImageView>(R.id.imgDelete).setOnClickListener { v1 ->
            mDialog.dismiss()
            // Closing without granting stores true through AppPreference.setIsOverlay. Here this
            // refers to the activity, not the lambda.
            AppPreference.setIsOverlay(this, true)
        }

        mDialog.findViewById<ElasticButton>(R.id.btnAllowPer).setOnClickListener {
            mDialog.dismiss()
            // Opens the overlay-permission screen for this package with request code 0. Nothing is
            // written to preferences on this path.
            startActivityForResult(Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")), 0)
        }
    }


    /**
     * The sheet cannot be cancelled, so only the cross icon or one of the two options closes it.
     * Each option dismisses the sheet first and then forwards the same three arguments unchanged.
     */
    fun openBottomSheetForWhatsAppDialog(msg: String, contryCode : String, mob : String) {
        val dialogFragment = BottomSheetDialog(this)
        val root = layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)
        val txtWhatsApp: TextView = root.findViewById(R.id.txtWhatsApp)
        val txtWhatsAppBusiness: TextView = root.findViewById(R.id.txtWhatsAppBusiness)

        root.findViewById<ElasticImageView>(R.id.imgCross).setOnClickListener { v ->
            dialogFragment.dismiss()
        }

        txtWhatsApp.setOnClickListener { v ->
            dialogFragment.dismiss()
            intentForWhatsapp(msg,contryCode,mob)
        }

        txtWhatsAppBusiness.setOnClickListener { v ->
            dialogFragment.dismiss()
            intentForWhatsappBusiness(msg,contryCode,mob)
        }

        dialogFragment.setCancelable(false)
        dialogFragment.setContentView(root)
        dialogFragment.show()
    }


    /**
     * The country code and number are joined with no separator, so "91" and "9876543210" become
     * "919876543210". Only the package name passed to Utils.openWhatsApp differs from
     * intentForWhatsapp.
     */
    fun intentForWhatsappBusiness(msg: String, contryCode : String, mob : String) {
        val formattedNumber = "$contryCode$mob"
        Utils.openWhatsApp(this,msg,formattedNumber,"com.whatsapp.w4b")
    }

    /**
     * Builds the same joined number as intentForWhatsappBusiness, but passes the other package
     * name.
     */
    fun intentForWhatsapp(msg: String, contryCode : String, mob : String) {
        val formattedNumber = "$contryCode$mob"
        Utils.openWhatsApp(this,msg,formattedNumber,"com.whatsapp")
    }


    /**
     * A dialog that is already showing is cancelled before the reference is replaced, so it does
     * not stay on screen with nothing pointing at it. Any exception is swallowed with no log,
     * leaving the slot as it was.
     */
    fun showDialogWithMessage(msg: String) {
        try{
            if (mProgressDialog!=null) {
                if (mProgressDialog!!.isShowing()) {
                    mProgressDialog!!.cancel()
                }
            }
            mProgressDialog=Utils.showProgressDialogMesssage(this,msg)
        } catch (e : Exception){
        }
    }

    /**
     * Same replace-and-show logic as showDialogWithMessage, but it works only on the restore slot.
     */
    fun showDialogWithMessageRestore(msg: String) {
        try{
            if (mProgressDialogRestore!=null){
                if (mProgressDialogRestore!!.isShowing){
                    mProgressDialogRestore!!.cancel()
                }
            }
            mProgressDialogRestore=Utils.showProgressDialogMesssage(this,msg)
        } catch (e : Exception){
        }
    }

    /**
     * Returns userID unless it equals "0", in which case it returns empPartyACTBSr; for example,
     * userID "0" with empPartyACTBSr "57" gives "57". A null userID throws at the first !!. A null
     * empPartyACTBSr throws only when the fallback is taken.
     */
    fun getUserID(user: ApiResponseModels.ResponsePassword.User): String {
        var mUserId = user.userID!!
        if (user.userID != "0") {
            mUserId = user.userID
        } else {
            mUserId = user.empPartyACTBSr!!
        }
        return mUserId
    }

    /**
     * The SQLite tables are cleared synchronously. The Room tables are cleared on a background
     * coroutine that may still be running when the login screen opens. Both preference stores are
     * then reset, and only after that is the login activity started.
     */
    fun logOutForcefully(){
        val asSqlLite = AsSqlLite(this)
        asSqlLite.deleteDb()
        asSqlLite.getDeleteModuleRight()
        asSqlLite.getDeletePageRight()

        // Room refuses clearAllTables on the main thread, so the call is launched on
        // Dispatchers.IO. If INSTANCE is null, the clearing is skipped without error.
        CoroutineScope(Dispatchers.IO).launch {
            CanDatabase.INSTANCE?.clearAllTables()
        }
        AppPreference.clearPreferences(this)
        Prefences.resetUserData(applicationContext)


        val intent = Intent(
                this,
                EmployeeLoginOptionActivity::class.java
        )
        // The type "ClearData" is the only marker the login screen receives that this start came
        // from a forced logout.
        intent.type = "ClearData"
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // cannot return to a logged-in screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent, animBundleBTU())
    }


    /**
     * Admin, client and super-admin users, or any user whose parentID equals userID ignoring case,
     * get "1". Other employees get a code from the first module row and first page row.
     * Non-employees, and any exception such as a null cursor hitting !!, get "3". The initial "2"
     * is always overwritten.
     */
    fun getAccessRightsLeads(parentID: String, userID: String, moduleNo : String, pageNo : String, user: ApiResponseModels.ResponsePassword): String {
        var mAccessRight = "2"
        val asSqlLite = AsSqlLite(this)
        if(user.isAdmin || user.isClient || user.isSuperAdmin || parentID.equals(userID, ignoreCase = true)){
            mAccessRight = "1"
        }else{
            if(user.isEmployee){
                //check data from module table
                try{

                    val moduleRight = asSqlLite.getModuleRight(moduleNo)
                    var ModuleIsSrNo = ""
                    // Column 5 of the first module row is the module's access code. If the cursor
                    // is empty, the code becomes "", which matches no branch and ends in "3".
                    ModuleIsSrNo = if(moduleRight!!.moveToFirst()) {
                        moduleRight.getString(5)
                    } else ""

                    // Read Required Access right from Page table
                    val pageRight = asSqlLite.getPageRight(pageNo)
                    var IsSrNo = ""
                    var ViewLeadIsView = ""
                    var ViewLeadIsAdd = ""
                    var ViewLeadIsModify = ""
                    var ViewLeadIsDelete = ""
                    // Columns 6 to 10 of the first page row hold the flags for the serial-number,
                    // view, add, modify and delete rights. If the cursor is empty, every flag
                    // stays "".
                    if (pageRight!!.moveToFirst()) {
                        IsSrNo = pageRight.getString(6)
                        ViewLeadIsView = pageRight.getString(7)
                        ViewLeadIsAdd = pageRight.getString(8)
                        ViewLeadIsModify = pageRight.getString(9)
                        ViewLeadIsDelete = pageRight.getString(10)
                    }
                    // Each module code is paired with one page flag compared to "true" ignoring
                    // case. For example, module "4" with modify flag "TRUE" gives "1", and module
                    // "2" with view flag "false" gives "3". In this variant codes 1, 4 and 5 all
                    // return "1".
                    mAccessRight = if (ModuleIsSrNo == "1" && ViewLeadIsAdd.equals("true", ignoreCase = true)) {
                        "1" }
                     else if (ModuleIsSrNo == "2" && ViewLeadIsView.equals("true", ignoreCase = true)) {
                                "2" }
                            else if (ModuleIsSrNo == "3" && IsSrNo.equals("true", ignoreCase = true)) {
                                "3" }
                            else if (ModuleIsSrNo == "4" && ViewLeadIsModify.equals("true", ignoreCase = true)) {
                                "1" }
                            else if (ModuleIsSrNo == "5" && ViewLeadIsDelete.equals("true", ignoreCase = true)) {
                                "1" }
                            else {
                                "3" }

                }catch(e : Exception){
                    e.printStackTrace()
                    mAccessRight = "3"
                }
            }else{
                mAccessRight = "3"
            }
        }
        AppLog.printLog("mAccessRight", mAccessRight)
        return mAccessRight

    }

    /**
     * Uses the same lookup as getAccessRightsLeads, except that codes "4" and "5" return
     * themselves when their flag is true. Privileged users and parent matches still get "1". The
     * initial "5" is always overwritten.
     */
    fun getAccessRightsOld(parentID: String, userID: String, moduleNo : String, pageNo : String, user: ApiResponseModels.ResponsePassword): String {
        var mAccessRight = "5"
        val asSqlLite = AsSqlLite(this)
        if(user.isAdmin || user.isClient || user.isSuperAdmin || parentID.equals(userID, ignoreCase = true)){
            mAccessRight = "1"
        }else{
            if(user.isEmployee){
                //check data from module table
                try{

                    val moduleRight = asSqlLite.getModuleRight(moduleNo)
                    var ModuleIsSrNo = ""
                    ModuleIsSrNo = if(moduleRight!!.moveToFirst()) {
                        moduleRight.getString(5)
                    } else ""

                    // Read Required Access right from Page table
                    val pageRight = asSqlLite.getPageRight(pageNo)
                    var IsSrNo = ""
                    var ViewLeadIsView = ""
                    var ViewLeadIsAdd = ""
                    var ViewLeadIsModify = ""
                    var ViewLeadIsDelete = ""
                    if (pageRight!!.moveToFirst()) {
                        IsSrNo = pageRight.getString(6)
                        ViewLeadIsView = pageRight.getString(7)
                        ViewLeadIsAdd = pageRight.getString(8)
                        ViewLeadIsModify = pageRight.getString(9)
                        ViewLeadIsDelete = pageRight.getString(10)
                    }
                    mAccessRight = if (ModuleIsSrNo == "1" && ViewLeadIsAdd.equals("true", ignoreCase = true)) {
                        "1"
                    } else if (ModuleIsSrNo == "2" && ViewLeadIsView.equals("true", ignoreCase = true)) {
                        "2"
                    } else if (ModuleIsSrNo == "3" && IsSrNo.equals("true", ignoreCase = true)) {
                        "3"
                    } else if (ModuleIsSrNo == "4" && ViewLeadIsModify.equals("true", ignoreCase = true)) {
                        "4"
                    } else if (ModuleIsSrNo == "5" && ViewLeadIsDelete.equals("true", ignoreCase = true)) {
                        "5"
                    } else {
                        "3"
                    }

                }catch(e : Exception){
                    e.printStackTrace()
                    mAccessRight = "3"
                }
            }else{
                mAccessRight = "3"
            }
        }
        AppLog.printLog("mAccessRight", mAccessRight)
        return mAccessRight

    }

    /**
     * Unlike the other two variants, admin, client and super-admin users get "4", and the parent
     * match gives "1" only for non-privileged users. For example, an admin whose parentID equals
     * userID gets "4", because the admin test runs first.
     */
    fun getAccessRights(parentID: String, userID: String, moduleNo : String, pageNo : String, user: ApiResponseModels.ResponsePassword): String {

        var mAccessRight = "5"
        val asSqlLite = AsSqlLite(this)
        if(user.isAdmin || user.isClient || user.isSuperAdmin){
            mAccessRight = "4"
        }else if(parentID.equals(userID, ignoreCase = true)){
            mAccessRight = "1"
        }else{
            if(user.isEmployee){
                //check data from module table
                try{
                    // Read Required Access right from Module table
                    val moduleRight = asSqlLite.getModuleRight(moduleNo)
                    var ModuleIsSrNo = ""
                    ModuleIsSrNo = if(moduleRight!!.moveToFirst()) {
                        moduleRight.getString(5)
                    } else ""

                    // Read Required Access right from Page table
                    val pageRight = asSqlLite.getPageRight(pageNo)
                    var IsSrNo = ""
                    var ViewLeadIsView = ""
                    var ViewLeadIsAdd = ""
                    var ViewLeadIsModify = ""
                    var ViewLeadIsDelete = ""
                    if (pageRight!!.moveToFirst()) {
                        IsSrNo = pageRight.getString(6)
                        ViewLeadIsView = pageRight.getString(7)
                        ViewLeadIsAdd = pageRight.getString(8)
                        ViewLeadIsModify = pageRight.getString(9)
                        ViewLeadIsDelete = pageRight.getString(10)
                    }

                    // The code mapping here matches getAccessRightsOld: "1" to "5" return
                    // themselves when the paired flag is true, otherwise "3".
                    mAccessRight = if (ModuleIsSrNo == "1" && ViewLeadIsAdd.equals("true", ignoreCase = true)) {
                        "1"
                    } else if (ModuleIsSrNo == "2" && ViewLeadIsView.equals("true", ignoreCase = true)) {
                        "2"
                    } else if (ModuleIsSrNo == "3" && IsSrNo.equals("true", ignoreCase = true)) {
                        "3"
                    } else if (ModuleIsSrNo == "4" && ViewLeadIsModify.equals("true", ignoreCase = true)) {
                        "4"
                    } else if (ModuleIsSrNo == "5" && ViewLeadIsDelete.equals("true", ignoreCase = true)) {
                        "5"
                    } else {
                        "3"
                    }

                }catch(e : Exception){
                    e.printStackTrace()
                    mAccessRight = "3"
                }
            }else{
                mAccessRight = "3"
            }
        }
        AppLog.printLog("mAccessRight", mAccessRight)
        return mAccessRight
    }


    /**
     * On API 19-20 a translucent status bar is switched on. On API 19 and above content is laid
     * out under the status bar with stable insets. On API 21 and above the translucent flag is
     * cleared again and the bar is painted transparent. Because systemUiVisibility is assigned,
     * this removes a light-status flag set earlier.
     */
    fun hideStatusProperty() {
        if (Build.VERSION.SDK_INT in 19..20) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Returns true only when splitting on a single space gives exactly two parts. "GMT +05:30"
     * gives true and "GMT" gives false. "a  b" with two spaces gives three parts and false. Kotlin
     * split keeps trailing empties, so "x " gives ["x", ""] and true.
     */
    fun isValidTimeZone(str: String): Boolean {

        val isSpaceexist: Boolean
        isSpaceexist = if (!str.equals("") && str.length > 0 && str.split(" ").size == 2) {
            true
        } else {
            false
        }

        return isSpaceexist
    }


    /**
     * Same flag handling as changeStatusBarTextColorGray, but the bar is filled with colorWhite.
     */
    fun changeStatusBarTextColorBlack(){
        //To change status bar text Color black
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
        }
    }


    /**
     * OR-ing sets the given bits and AND-ing with their inverse clears them, leaving all other
     * flags untouched. The attributes must be assigned back to the window for the change to apply.
     */
    fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
     * is absent, and in that case the method returns 0.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    /**
     * Does nothing when no view has focus. hideKeyboard(activity) instead uses the content root's
     * token, which works without a focused view.
     */
    fun hideKeyboard(){
        val view = this.currentFocus
        if (view != null) {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * toggleSoftInput flips the current state, so calling this while the keyboard is already open
     * can close it. SHOW_FORCED keeps it open until it is hidden explicitly.
     */
    fun showKeyboard(){
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun showToast(message: String){
        hideKeyboard()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToastWithoutHideKB(message: String){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }



    /**
     * The dialog is titled with the app name, and its OK button only dismisses it.
     */
    fun showSuccessPopup(message: String){
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(getString(R.string.app_name))
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton("OK"){
            dialog,whichButton->
            dialog.dismiss()
        }
        alertDialogBuilder.show()
    }

    /**
     * The whole input must be 8 to 16 characters of any kind and contain at least one digit, one
     * lowercase letter, one uppercase letter and one of @#$%. "Abcdef1@" matches, while "abcdef1@"
     * fails for lack of an uppercase letter. A null argument throws from Pattern.matcher rather
     * than returning false.
     */
    fun isPasswordValid(password: Editable?): Boolean {
        val PASSWORD_PATTERN = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,16})")
        val matcher = PASSWORD_PATTERN.matcher(password)
        return matcher.matches()
    }

    /**
     * Hides both bars in sticky immersive mode: a swipe shows them briefly, then they hide again.
     * The assignment replaces any flags set by the status bar helpers.
     */
    fun hideSystemUI() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Unlike showDialogWithMessage, this does not cancel a dialog already in the slot. A second
     * call replaces the reference, and dismissDialog then reaches only the newest dialog.
     */
    fun showDialog(){
        mProgressDialog = Utils.showProgressDialog1(this)
    }

    /**
     * The dialog is cancelled only if it is showing. Errors are printed and not rethrown, so the
     * method is harmless to call when nothing is shown.
     */
    fun dismissDialog(){
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog!!.isShowing)
                    mProgressDialog!!.cancel()
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Closes only the restore slot and leaves the general progress dialog alone.
     */
    fun dismissDialogRestore(){
        try {
            if (mProgressDialogRestore != null) {
                if (mProgressDialogRestore!!.isShowing)
                    mProgressDialogRestore!!.cancel()
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    //Get Permissions for Q devices
    @TargetApi(Build.VERSION_CODES.Q)
    fun requestPermissionForQ() {
        // If coarse location is already granted, only background location is requested, and only
        // when it is missing. Otherwise both are requested together. When both are already
        // granted, nothing happens.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //can perform your task
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), REQUEST_CODE_LOCATION_PERMISSIONS
                )
            }
        } else {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                REQUEST_CODE_LOCATION_PERMISSIONS)
        }
    }


    /**
     * Requests coarse location, fine location and wake lock in one call with the shared request
     * code, so a single result callback reports all three.
     */
    fun requestPermissions() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WAKE_LOCK),
            REQUEST_CODE_LOCATION_PERMISSIONS)
    }

    /**
     * The settings screen is opened with request code 105, so a subclass can check GPS again in
     * onActivityResult. The dialog cannot be cancelled, so only its two buttons close it.
     */
    open fun showGPSDisabledAlertToUserWithResult() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
            .setCancelable(false)
            .setPositiveButton("Goto Settings Page To Enable GPS"
            ) { dialog, id ->
                val callGPSSettingIntent = Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(callGPSSettingIntent,105)
        }
            alertDialogBuilder.setNegativeButton("Cancel") { dialog, id -> dialog.cancel() }
            val alert = alertDialogBuilder.create()
            alert.show()
    }


    fun showSnackBar(layout: View, msg : String){
        Snackbar.make(layout, msg, Snackbar.LENGTH_LONG).show()
    }


    /**
     * Uses the window token of the content root, so the keyboard hides even when no view has
     * focus.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.findViewById<View>(android.R.id.content).windowToken, 0)
    }


    /**
     * The fragment replaces the content of content_frame with tag "Home" and is added to the back
     * stack, so Back restores the previous fragment. A null fragment is ignored. commit runs later
     * on the main thread.
     */
    fun loadFragment(fragment: Fragment?) {
        // load fragment
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, fragment, "Home")
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * There is no back-stack entry, so Back does not undo this swap of content_frame_calendar. A
     * null fragment is ignored.
     */
    fun loadFragmentCalendar(fragment: Fragment?) {
        // load fragment
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame_calendar, fragment, "Month")
            transaction.commit()
        }
    }

    /**
     * Declared inside the class, so only BaseActivity and its subclasses can call it. It replaces
     * every existing input filter with a single length filter.
     */
    fun AppCompatEditText.setMaxLength(maxLength: Int) {
        filters =
            arrayOf(InputFilter.LengthFilter(maxLength))
    }

    override fun onFragmentDetached(tag: String) {

    }

    override fun onFragmentAttached() {

    }

    /**
     * overridePendingTransition only takes effect when called right after startActivity or finish.
     */
    fun initActivityTransaction(type : Int){

        // Type values match the companion constants bottomToUp and fadeInOut. Any other value
        // leaves the default transition.
        if(type == BaseActivity.bottomToUp){
            overridePendingTransition(R.anim.slide_up,R.anim.slide_bottom)
        }
        else if(type == BaseActivity.fadeInOut){
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        }

    }

    /**
     * Returns start options for a fade-in/fade-out transition; showAlertDialog passes it when type
     * 7 opens the virtual office list.
     */
    fun animBundleFIO(): Bundle {
        val options =
                ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out)
        return options.toBundle()
    }
    /**
     * Returns start options for a slide-up/slide-bottom transition; logOutForcefully passes it
     * when starting the login screen.
     */
    fun animBundleBTU(): Bundle {
        val options =
                ActivityOptions.makeCustomAnimation(this, R.anim.slide_up, R.anim.slide_bottom)
        return options.toBundle()
    }

    /**
     * slideUp and bottomToUp share 0, and slideBottom and fadeInOut share 1, so these type values
     * overlap.
     */
    fun animateView(view: View, type: Int) {

        // slideBottom is checked before slideUp, so 1 plays slide_bottom and 0 plays slide_up. Any
        // value outside 0 to 4 starts no animation.
        if (type == slideBottom) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom))
        } else if (type == BaseActivity.slideUp) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up))
        } else if (type == fadeIn) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
        } else if (type == fadeOut) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out))
        } else if (type == bounce) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce))
        }
    }


    /**
     * For each stored reminder, the GMT date and time are converted to local time and split into
     * calendar fields. An alarm is set only for reminders dated today or later, and the
     * BootReceiver broadcast is scheduled after the loop. Any exception ends the loop, skips
     * setBootAlarm and is discarded. A null receiver throws at the first qualifying reminder.
     */
    fun rebootAlarm(mAlarmReceiver: AlarmReceiver?) {
        // One Calendar is reused for every reminder. MILLISECOND is never set, so each alarm keeps
        // the millisecond of the moment cal was created.
        val cal = Calendar.getInstance()
        try {
            //Create alarm
            val cursor = SqliteDb(this).getReminderByID("")!!
            for (reminderDataModel in cursor) {
                AppLog.printLog("RebootAlarm", reminderDataModel.getRowNumber())
                val dateTime =
                        Utils.gmtToLocalDateWithoutAMPM(
                                reminderDataModel.getReminderDate() + " " + reminderDataModel.getReminderTime())
                val dateDateTime = dateTime.split(" ")
                val mobileNO = reminderDataModel.getMobile()
                val rowNUm = reminderDataModel.getRowNumber()

                val date = dateDateTime[0]
                val time = dateDateTime[1]
                val dateSplit = date.split("-".toRegex()).toTypedArray()
                // Only the first five characters of the time are used, so "14:30:00" becomes
                // "14:30", which gives hour 14 and minute 30.
                val timeVal = time.substring(0, 5)
                val timeSplit = timeVal.split(":".toRegex()).toTypedArray()
                var day = dateSplit[0].toInt()
                var monthVal = dateSplit[1]
                // A month name such as "Mar" is converted to "03", which gives 3. Calendar.MONTH
                // is zero-based, so the value set is 2.
                monthVal = Utils.convertDateFormat("MMM", "MM", monthVal)!!
                val month = monthVal.toInt()
                val year = dateSplit[2].toInt()
                val hour = timeSplit[0].toInt()
                val minute = timeSplit[1].toInt()
                cal.set(Calendar.MONTH, month - 1)
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.DATE, day)
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, minute)
                cal.set(Calendar.SECOND, 0)
                AppLog.printLog("DateSplit", dateSplit)
                // only reminders dated today or later get an alarm
                if (Utils.isValidDate("dd-MMM-yyyy", date).equals("Same", ignoreCase = true)
                        || Utils.isValidDate("dd-MMM-yyyy", date).equals("Future", ignoreCase = true)) {
                    mAlarmReceiver!!.setAlarm(this, cal, mobileNO, rowNUm)
                }
            }
            setBootAlarm()
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Schedules a wake-up broadcast to BootReceiver 6,000 ms from now. It uses
     * setExactAndAllowWhileIdle on API 23 and above, setExact on API 19-22, and inexact set below
     * that. The fixed request code makes each call replace the pending alarm rather than add
     * another. Exceptions are ignored silently.
     */
    fun setBootAlarm() {
        try {
            val mIntent = Intent(this, BootReceiver::class.java)
            val mPendingIntent = PendingIntent.getBroadcast(this, 234324243, mIntent, PendingIntent.FLAG_MUTABLE)
            val mAlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 6 * 1000,
                    mPendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 6 * 1000, mPendingIntent)
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 6 * 1000, mPendingIntent)
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Same prompt as showGPSDisabledAlertToUserWithResult, but settings are opened with
     * startActivity, so no result comes back.
     */
    open fun showGPSDisabledAlertToUser() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
            .setCancelable(false)
            .setPositiveButton("Goto Settings Page To Enable GPS"
            ) { dialog, id ->
                val callGPSSettingIntent = Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(callGPSSettingIntent)
            }
        alertDialogBuilder.setNegativeButton("Cancel") { dialog, id -> dialog.cancel() }
        val alert = alertDialogBuilder.create()
        alert.show()
    }

    /**
     * The dialog cannot be cancelled, and its single Ok button closes it.
     */
    open fun showAlert(message: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Ok"
            ) { dialog, id ->
                dialog.cancel()
            }
        val alert = alertDialogBuilder.create()
        alert.show()
    }

    /**
     * Type 1 shows the failed animation, type 99 shows radar, and every other type shows cycle.
     * Type 7 also opens VirtualOfficeListActivity with a fade after OK is pressed. The message is
     * parsed as HTML, using legacy mode on API 24 and above.
     */
    open fun showAlertDialog(title : String, msg : String, type : Int) {
        val alertDialog = Utils.MyCustomDialog(this, R.layout.dialog_msg_with_image_view)
        alertDialog.show()
        if (type==1){
            alertDialog.findViewById<LottieAnimationView>(R.id.lottieAnim).setAnimation(R.raw.failed_animation)
        }else if (type==99){
            alertDialog.findViewById<LottieAnimationView>(R.id.lottieAnim).setAnimation(R.raw.radar)
        }else {
            alertDialog.findViewById<LottieAnimationView>(R.id.lottieAnim).setAnimation(R.raw.cycle_animation)
        }

        alertDialog.findViewById<TextView>(R.id.txtDialogTitle).text = title

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alertDialog.findViewById<TextView>(R.id.txtDialogMsg).text = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
        }else{
            alertDialog.findViewById<TextView>(R.id.txtDialogMsg).text = Html.fromHtml(msg)
        }

        alertDialog.findViewById<ElasticButton>(R.id.btnOk).setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
            if (type == 7) {
                startActivity(Intent(this, VirtualOfficeListActivity::class.java), animBundleFIO())
            }

        })

    }

    /**
     * Uses the same layout as showAlertDialog, but the message is set as plain text and the
     * animation is left at the layout's default.
     */
    open fun showAlertDialog2(title : String, msg : String) {
        val alertDialog = Utils.MyCustomDialog(this, R.layout.dialog_msg_with_image_view)
        alertDialog.show()

        alertDialog.findViewById<TextView>(R.id.txtDialogTitle).text = title
        alertDialog.findViewById<TextView>(R.id.txtDialogMsg).text = msg

        alertDialog.findViewById<ElasticButton>(R.id.btnOk).setOnClickListener(View.OnClickListener {
           alertDialog.dismiss()
        })

    }

}
