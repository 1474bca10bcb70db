/*
 * Stores and reads single string and boolean values under fixed keys in one private
 * SharedPreferences file. Every getter opens the same file by name, reads one key and falls back
 * to a fixed default when the key is absent. Every setter opens the file, puts one value and calls
 * apply(), either inline or through saveString. Apart from the two public key vars, the object
 * holds no state of its own, so callers need only a Context. clearPreferences empties the whole
 * file, after which every getter returns its default.
 */
package com.weldetor.AppPrefences

import android.content.Context
import android.content.SharedPreferences

object AppPreference {

    /**
     * These are public vars rather than consts. Reassigning either one changes which stored entry
     * the matching getter and setter use from then on. Values already written under the old name
     * stay in the file.
     */
    var TIMESTAMP: String="TIMESTAMP"
    var SERVER_OAUTH_TOKEN: String="SERVER_OAUTH_TOKEN"

    /**
     * Returns "0" when nothing has been saved; after setTimeStamp(ctx, "42") it returns "42". A
     * null context throws NullPointerException at the !! before the file is opened, even though
     * the parameter type is nullable.
     */
    @JvmStatic
    fun getTimeStamp(context: Context?):String?{
        val sharedPref: SharedPreferences
        // Mode 0 is the numeric value of Context.MODE_PRIVATE, so this opens the same file as the
        // methods that pass the named constant.
        sharedPref = context!!.getSharedPreferences(PREFS_FILE_NAME, 0)
        // The .toString() turns the nullable result of getString into a String. A null lookup
        // would therefore become the text "null" rather than null.
        return sharedPref.getString(TIMESTAMP, "0").toString()
    }

    //Save the data in shared preferences
    @JvmStatic
    fun setTimeStamp(context: Context, data: String) {
        val sharedPref: SharedPreferences
        sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, 0)
        val editor = sharedPref.edit()
        editor.putString(TIMESTAMP, data)
        // apply() updates the in-memory copy at once, so a following getTimeStamp sees the new
        // value. The disk write happens later, and no success flag is returned.
        editor.apply()
    }

    /**
     * Returns "" when no value is stored under SERVER_OAUTH_TOKEN. As in getTimeStamp, a null
     * context throws at the !!.
     */
    @JvmStatic
    fun getOAuthToken(context: Context?):String?{
        val sharedPref: SharedPreferences
        sharedPref = context!!.getSharedPreferences(PREFS_FILE_NAME, 0)
        return sharedPref.getString(SERVER_OAUTH_TOKEN, "").toString()
    }

    //Save the data in shared preferences
    @JvmStatic
    fun setOAuthToken(context: Context, data: String) {
        val sharedPref: SharedPreferences
        sharedPref = context.getSharedPreferences(PREFS_FILE_NAME, 0)
        val editor = sharedPref.edit()
        editor.putString(SERVER_OAUTH_TOKEN, data)
        editor.apply()
    }

    /**
     * This is the one file name every method here opens. Changing it would point all getters at a
     * different, initially empty file. These private const values are inlined at compile time, so
     * declaring them after the functions that use them is fine.
     */
    private const val PREFS_FILE_NAME = "MobileCrm"
    private const val IsValidUser = "is_valid_User"
    private const val IS_OVERLAY = "IS_OVERLAY"
    private const val NotificationWorkflowFirebase = "notificationWorkflowFirebase"
    private const val NotificationLeadReminder = "notificationLeadReminder"
    private const val NotificationWorkflowReminder = "notificationWorkflowReminder"
    private const val NotificationMyFirebase = "notificationMyFirebase"
    private const val NotificationVirtualOffice = "notificationVirtualOffice"
    private const val IsValidUserMsg = "is_valid_User_msg"
    private const val mShiftStart = "mShiftStart"
    private const val mShiftEnd = "mShiftEnd"
    private const val mPuchInDays = "mPuchInDays"
    private const val mPuchOutDays = "mPuchOutDays"
    private const val mPunchIn = "mPunchIn"
    private const val mPunchOut = "mPunchOut"
    private const val mPipelineId = "mPipelineId"
    private const val mPipelineName = "mPipelineName"
    private const val mDayStart = "mDayStart"
    private const val crm_lead_lastsync = "crm_lead_lastsync"
    private const val sortBy = "sortBy"
    private const val sortWorkflowBy = "sortWorkflowBy"
    private const val sortcrmlLeadslowBy = "sortcrmlLeadslowBy"
    private const val IS_FROM_GOOGLE = "IS_FROM_GOOGLE"
    private const val IsWorkFlowBackup = "IsWorkFlowBackup"
    private const val IsCRMLeadBackup = "IsCRMLeadBackup"
    private const val IsNotesFlowBackup = "IsNotesFlowBackup"
    private const val BACKUP_TYPE = "BACKUP_TYPE"
    private const val LAST_BACKUP = "LAST_BACKUP"
    private const val LAST_CHAT_BACKUP = "LAST_CHAT_BACKUP"
    private const val teamMemberLastSync = "teamMemberLastSync"
    private const val prfileImgStore = "prfileImgStore"
    private const val virtualOfficeLastSync= "VirtualOfficeLastSync"
    private const val PipelineOfficeLastSync= "PipelineOfficeLastSync"
    private const val Auth_token = "auth_token"
    private const val Auth_token_type = "Auth_token_type"
    private const val ProfilePicUrl = "profile_pic"
    private const val TOKEN_STRING = "TOKEN_STRING"
    private const val IS_TOKEN_SENT = "IS_TOKEN_SENT"
    private const val UserPassword = "user_password"
    private const val ColorCode = "auth_token"
    private const val PunchInDevice="punchindevice"
    /**
     * This entry holds a string, not a boolean. Its getter uses getString with the default
     * "false", so a putBoolean under this key, for example through another path, would make that
     * getter throw ClassCastException.
     */
    private const val callVirtualEmpAPI="callVirtualEmpAPI"
    private const val gateMeetingGallery="gateMeetingGallery"
    private const val gateMeetingByTab="gateMeetingByTab"
    private const val gateMeetingDetails="gateMeetingDetails"

    /**
     * Runs a series of resets, each applied as its own edit, and then clears the file. Because all
     * edits go in call order to the same in-memory preferences object, the final clear wins.
     * Afterwards, for example, isValidUser returns true, getNotesSortBy returns "SORT_LIST" and
     * getTimeStamp returns "0".
     */
    fun clearPreferences(context: Context) {
        setUserPassword(context, "")
        setAuthTokenType(context, "")
        setAuthToken(context, "")
        setVirtualOfficeSyncDate(context, "")
        setPilelineOfficeSyncDate(context, "")
        setBackupType(context, "")
        setIsFromGoogle(context, false)
        setIsDoneWorkflowBackup(context, false)
        setIsDoneNotesRestore(context, false)
        setIsTokenSent(context, false)
        setFcmToken(context, "")
        setIsDoneCrmLeadBackup(context, false)
        setPipelineId(context, "")
        setIsSavePuchIn(context, false)
        setIsSavePuchOut(context, false)
        setPuchInDays(context, "")
        setPuchOutDays(context, "")
        setShiftStart(context, "")
        setShiftEnd(context, "")
        setLastChatBackup(context,"")
        val preference = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        // clear() runs on a fresh editor after the earlier applies. It therefore removes the
        // values those calls just wrote, and also keys never reset above, such as the pipeline
        // name, the sort choices and the last backup.
        editor.clear()
        editor.apply()
    }

    /**
     * Defaults to true, so this returns true until setValidUser(ctx, false) is stored. It returns
     * true again once clearPreferences has emptied the file.
     */
    fun isValidUser(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(IsValidUser, true)
    }

    /**
     * Returns false until setIsOverlay stores true.
     */
    fun getIsOverlay(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(IS_OVERLAY, false)
    }

    fun setIsOverlay(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(IS_OVERLAY, data)
        editor.apply()
    }




    fun setValidUser(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(IsValidUser, data)
        editor.apply()
    }

    /**
     * Returns "" until setValidUserMsg stores a message. The .toString() gives a non-null String,
     * as in every String getter here.
     */
    fun getValidUserMsg(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(IsValidUserMsg, "").toString()

    }

    fun setValidUserMsg(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(IsValidUserMsg, data)
        editor.apply()
    }

    //NotificationWorkflowFirebase
    fun getNotifiationLeadFirbase(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(NotificationWorkflowFirebase, "").toString()
    }
    /**
     * Delegates to saveString, which does the same open, putString and apply() as the inline
     * setters. The value is therefore visible to the getter at once.
     */
    fun setNotifiationLeadFirbase(ctx: Context, data: String) {
        saveString(ctx, NotificationWorkflowFirebase, data)
    }

    //NotificationLeadReminder
    fun getNotifiationLeadReminder(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(NotificationLeadReminder, "").toString()
    }
    fun setNotifiationLeadReminder(ctx: Context, data: String) {
        saveString(ctx, NotificationLeadReminder, data)
    }

    //NotificationWorkflowReminder
    fun getNotifiationWorkflowReminder(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(NotificationWorkflowReminder, "").toString()
    }
    fun setNotifiationWorkflowReminder(ctx: Context, data: String) {
        saveString(ctx, NotificationWorkflowReminder, data)
    }

    //NotificationMyFirebase
    fun getNotifiationMyReminder(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(NotificationMyFirebase, "").toString()
    }
    fun setNotifiationMyReminder(ctx: Context, data: String) {
        saveString(ctx, NotificationMyFirebase, data)
    }

    //NotificationVirtualOffice
    fun getNotifiationVirtualOffice(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(NotificationVirtualOffice, "").toString()
    }
    fun setNotifiationVirtualOffice(ctx: Context, data: String) {
        saveString(ctx, NotificationVirtualOffice, data)
    }


    /**
     * Returns "" when unset. clearPreferences sets this key to "" before clearing, so it also
     * reads "" afterwards.
     */
    fun getShiftStart(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(mShiftStart, "").toString()

    }

    fun setShiftStart(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(mShiftStart, data)
        editor.apply()
    }



    fun getShiftEnd(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(mShiftEnd, "").toString()
    }
    fun setShiftEnd(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(mShiftEnd, data)
        editor.apply()
    }

/**
 * This is written at a lower indent but still sits inside the object's braces, so it is a member
 * like the others.
 */
fun getPuchInDays(ctx: Context): String {
    val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
    return preference.getString(mPuchInDays, "").toString()
}

    fun setPuchInDays(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(mPuchInDays, data)
        editor.apply()
    }


fun getPuchOutDays(ctx: Context): String {
    val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
    return preference.getString(mPuchOutDays, "").toString()
}

    fun setPuchOutDays(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(mPuchOutDays, data)
        editor.apply()
    }

    /**
     * A boolean entry with default false. clearPreferences sets it to false explicitly and then
     * clears the file, so it reads false either way.
     */
    fun getIsSavePuchIn(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(mPunchIn, false)
}

    fun setIsSavePuchIn(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(mPunchIn, data)
        editor.apply()
    }

    fun getIsSavePuchOut(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(mPunchOut, false)
    }
    fun setIsSavePuchOut(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(mPunchOut, data)
        editor.apply()
    }

    /**
     * Returns "" when unset. Only the ID is reset by name in clearPreferences; the value from
     * setPipelineName goes only with the final clear.
     */
    fun getPipelineId(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(mPipelineId, "").toString()
    }

    fun setPipelineId(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(mPipelineId, data)
        editor.apply()
    }

    fun getPipelineName(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(mPipelineName, "").toString()
    }

    fun setPipelineName(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(mPipelineName, data)
        editor.apply()
    }
    /**
     * Returns "" when nothing has been stored by setDayStart.
     */
    fun getDayStart(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(mDayStart, "").toString()
    }

    fun setDayStart(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(mDayStart, data)
        editor.apply()
    }

    /**
     * Returns "" until setCrmLeadLastSync stores a value. The stored text is returned exactly as
     * written, with no parsing.
     */
    fun getCrmLeadLastSync(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(crm_lead_lastsync, "").toString()
    }

    fun setCrmLeadLastSync(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(crm_lead_lastsync, data)
        editor.apply()
    }

    /**
     * Unlike most getters here, the fallback is a non-empty string. With nothing stored it returns
     * "SORT_LIST"; after setNotesSortBy(ctx, "X") it returns "X" until the file is cleared.
     */
    fun getNotesSortBy(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(sortBy, "SORT_LIST").toString()
    }

    fun setNotesSortBy(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(sortBy, data)
        editor.apply()
    }

    /**
     * Falls back to "SORT_WORKFLOW_PROJECT" when nothing is stored.
     */
    fun getWorkflowSortBy(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(sortWorkflowBy, "SORT_WORKFLOW_PROJECT").toString()
    }

    fun setWorkflowSortBy(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(sortWorkflowBy, data)
        editor.apply()
    }

    /**
     * Falls back to "SORT_CRM_LEADS_TIME" when nothing is stored.
     */
    fun getCrmLeadsSortBy(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(sortcrmlLeadslowBy, "SORT_CRM_LEADS_TIME").toString()
    }

    fun setCrmLeadsSortBy(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(sortcrmlLeadslowBy, data)
        editor.apply()
    }

    /**
     * Returns false until setIsFromGoogle stores true; clearPreferences resets it to false.
     */
    fun getIsFromGoogle(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(IS_FROM_GOOGLE, false)
    }

    fun setIsFromGoogle(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(IS_FROM_GOOGLE, data)
        editor.apply()
    }

    /**
     * A boolean entry with default false, written only through setIsDoneWorkflowBackup or cleared
     * with the file.
     */
    fun getIsDoneWorkflowBackup(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(IsWorkFlowBackup, false)
    }

    fun setIsDoneWorkflowBackup(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(IsWorkFlowBackup, data)
        editor.apply()
    }

    fun getIsDoneCrmLeadBackup(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(IsCRMLeadBackup, false)
    }

    fun setIsDoneCrmLeadBackup(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(IsCRMLeadBackup, data)
        editor.apply()
    }

    /**
     * Reads the IsNotesFlowBackup key, which is the one setIsDoneNotesRestore writes. It returns
     * false when unset.
     */
    fun getIsDoneNotesRestore(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(IsNotesFlowBackup, false)
    }

    fun setIsDoneNotesRestore(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(IsNotesFlowBackup, data)
        editor.apply()
    }

    /**
     * Returns "" when unset. clearPreferences blanks it before clearing.
     */
    fun getBackupType(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(BACKUP_TYPE, "").toString()
    }

    fun setBackupType(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(BACKUP_TYPE, data)
        editor.apply()
    }

    /**
     * Returns "" when unset. Unlike LAST_CHAT_BACKUP, this key is not reset by name in
     * clearPreferences, so only the final clear removes it.
     */
    fun getLastBackup(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(LAST_BACKUP, "").toString()
    }

    fun setLastBackup(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(LAST_BACKUP, data)
        editor.apply()
    }

    fun getLastChatBackup(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(LAST_CHAT_BACKUP, "").toString()
    }

    fun setLastChatBackup(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(LAST_CHAT_BACKUP, data)
        editor.apply()
    }

    /**
     * Returns "" until setTeamMemberSyncDate stores a value.
     */
    fun getTeamMemberSyncDate(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(teamMemberLastSync, "").toString()
    }

    fun setTeamMemberSyncDate(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(teamMemberLastSync, data)
        editor.apply()
    }

    fun getImageStoredDate(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(prfileImgStore, "").toString()
    }

    /**
     * Delegates to saveString under prfileImgStore.
     */
    fun setImageStoredDate(ctx: Context, data: String) {
        saveString(ctx, prfileImgStore, data)
    }
    fun getPunchinDevice(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(PunchInDevice, "").toString()
    }

    fun setPunchinDevice(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(PunchInDevice, data)
        editor.apply()
    }

    /**
     * Returns the text "false" when unset, and otherwise the stored text as written. For example,
     * after setcallVirtualEmpAPI(ctx, "true") it returns "true", so callers compare strings rather
     * than booleans.
     */
    fun getcallVirtualEmpAPI(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(callVirtualEmpAPI, "false").toString()
    }

    fun setcallVirtualEmpAPI(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(callVirtualEmpAPI, data)
        editor.apply()
    }

    //Getting virtual office last sync date
    fun getVirtualOfficeSyncDate(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(virtualOfficeLastSync, "").toString()
    }

    /**
     * clearPreferences calls this with "" before clearing, so the getter reads "" afterwards.
     */
    fun setVirtualOfficeSyncDate(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(virtualOfficeLastSync, data)
        editor.apply()
    }

    //Getting pipeline office last sync date
    fun getPilelineOfficeSyncDate(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(PipelineOfficeLastSync, "").toString()
    }

    fun setPilelineOfficeSyncDate(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(PipelineOfficeLastSync, data)
        editor.apply()
    }

    /**
     * Returns "" when no value is stored. clearPreferences sets it to "" and then clears the file.
     */
    fun getAuthToken(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(Auth_token, "").toString()
    }

    fun setAuthToken(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(Auth_token, data)
        editor.apply()
    }

    /**
     * Returns "" when unset.
     */
    fun getAuthTokenType(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(Auth_token_type, "").toString()
    }

    fun setAuthTokenType(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(Auth_token_type, data)
        editor.apply()
    }

    /**
     * Stored under TOKEN_STRING. Returns "" when unset.
     */
    fun getFcmToken(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(TOKEN_STRING, "").toString()
    }

    fun setFcmToken(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(TOKEN_STRING, data)
        editor.apply()
    }

    /**
     * A flag kept separately from the token string. clearPreferences resets both, so afterwards
     * they read false and "".
     */
    fun getIsTokenSent(ctx: Context): Boolean {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getBoolean(IS_TOKEN_SENT, false)
    }

    fun setIsTokenSent(ctx: Context, data: Boolean) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putBoolean(IS_TOKEN_SENT, data)
        editor.apply()
    }


    /**
     * Returns "" until setProfilePic stores a value.
     */
    fun getProfilePic(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(ProfilePicUrl, "").toString()
    }

    fun setProfilePic(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(ProfilePicUrl, data)
        editor.apply()
    }

    /**
     * Returns "" when unset. The value is kept exactly as passed to setUserPassword.
     */
    fun getUserPassword(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(UserPassword, "").toString()
    }

    fun setUserPassword(ctx: Context, data: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(UserPassword, data)
        editor.apply()
    }


    /**
     * Returns "" when nothing is stored under ColorCode. The matching setter writes through
     * saveString.
     */
    fun getColorCode(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(ColorCode, "").toString()
    }

    fun setColorCode(ctx: Context, data: String) {
        saveString(ctx, ColorCode, data)
    }

    /**
     * Public and key-agnostic, so any caller can write any key into this file. A caller-chosen key
     * equal to one of the constants above overwrites that entry. A string written under a key that
     * a getter reads with getBoolean would make that getter throw ClassCastException.
     */
    fun saveString(ctx: Context, key: String, value: String) {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returns "" until setGateMeetingGallery stores a value through saveString.
     */
    fun getGateMeetingGallery(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(gateMeetingGallery, "").toString()
    }

    fun setGateMeetingGallery(ctx: Context, data: String) {
        saveString(ctx, gateMeetingGallery, data)
    }


    /**
     * Returns "" until setGateMeetingByTab stores a value through saveString.
     */
    fun getGateMeetingByTab(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(gateMeetingByTab, "").toString()
    }

    fun setGateMeetingByTab(ctx: Context, data: String) {
        saveString(ctx, gateMeetingByTab, data)
    }


    /**
     * Returns "" until setGateMeetingDetails stores a value through saveString. The text is
     * returned as stored, with no parsing.
     */
    fun getGateMeetingDetails(ctx: Context): String {
        val preference = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return preference.getString(gateMeetingDetails, "").toString()
    }

    fun setGateMeetingDetails(ctx: Context, data: String) {
        saveString(ctx, gateMeetingDetails, data)
    }

}
