/*
 * Persists per-user session values as key/value pairs in two SharedPreferences stores. The private
 * file named by PREFS_FILE_NAME holds the party serial, parent id and chat room count. The app's
 * default preferences hold currency, currency symbol, time zone, location, city and the
 * super-admin flag. Each getter fetches its store again on every call and returns an empty string,
 * false or 0 when the key is absent. resetUserData writes those same defaults back, so a getter
 * cannot tell a reset value from one that was never set.
 */
package com.zalleto.accounts.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object Prefences {
    val PREFS_FILE_NAME = "mobile_crm"
    var PARTY_SR = "PARTY_SR"
    var PARENT_ID = "PARENT_ID"
    var CURENCY = "CURENCY"
    var CITY_NAME= "CITY_NAME"
    var CURENCY_SYMBOL = "CURENCY_SYMBOL"
    var DEFAULT_TIME_ZONE = "DEFAULT_TIME_ZONE"
    var ACCURACY = "ACCURACY"
    var LATITUDE = "LATITUDE"
    var IS_SUPER_ADMIN = "IS_SUPER_ADMIN"
    var LONGITUDE = "LONGITUDE"
    var CHAT_ROOM="CHAT_ROOM"

    /**
     * Each lateinit field is assigned inside its own setter or getter just before use. Reading one
     * directly before any such call throws UninitializedPropertyAccessException.
     */
    lateinit var mCurency: SharedPreferences
    lateinit var mLatitude: SharedPreferences
    lateinit var mLongitude: SharedPreferences
    lateinit var mAccuracy: SharedPreferences
    lateinit var mCurrentCityName: SharedPreferences
    lateinit var currencySymbol: SharedPreferences
    lateinit var defaultTimeZone: SharedPreferences
    lateinit var isSuperAdmin: SharedPreferences

    @JvmStatic
    fun resetUserData(ctx: Context){
        setPartySr(ctx,"")
        setParentId(ctx,"")
        setCurency(ctx,"")
        setCurrencySymbol(ctx,"")
        setDefaultTimeZone(ctx,"")
        setLatitute(ctx,"")
        setCurrAccuracy(ctx,"")
        setLongitude(ctx,"")
        setCurrentCityName(ctx,"")
        setIsSuperAdmin(ctx, false)
        setChatRoomCount(ctx,0)
    }

    @JvmStatic
    fun getChatRoomCount(context: Context?):Int?{
        // The !! throws NullPointerException for a null context even though the parameter is
        // nullable. Mode 0 is Context.MODE_PRIVATE.
        val settings = context!!.getSharedPreferences(PREFS_FILE_NAME, 0)
        return settings.getInt(CHAT_ROOM,0)
    }

    @JvmStatic
    fun setChatRoomCount(context: Context, value:Int) {
        val settings = context.getSharedPreferences(PREFS_FILE_NAME, 0)
        val editor = settings.edit()
        editor.putInt(Prefences.CHAT_ROOM,value)
        // apply makes the value visible to later reads at once but writes to disk in the
        // background.
        editor.apply()
    }

    @JvmStatic
    fun setIsSuperAdmin(context: Context, value: Boolean) {
        isSuperAdmin = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = isSuperAdmin.edit()
        editor.putBoolean(IS_SUPER_ADMIN, value)
        // commit writes synchronously on the calling thread. Its Boolean success result is not
        // checked.
        editor.commit()
    }

    @JvmStatic
    fun getIsSuperAdmin(context: Context?): Boolean? {
        isSuperAdmin = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns false both for a stored false and for a missing key.
        return isSuperAdmin.getBoolean(IS_SUPER_ADMIN, false)
    }

    @JvmStatic
    fun setCurrAccuracy(context: Context, value: String){
        mAccuracy = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = mAccuracy.edit()
        editor.putString(ACCURACY, value)
        editor.commit()
    }

    @JvmStatic
    fun getCurrAccuracy(context: Context?):String?{
        mAccuracy = PreferenceManager.getDefaultSharedPreferences(context)
        // Values are stored as strings exactly as given, so any parsing into numbers is left to
        // callers. A missing key yields "".
        return mAccuracy.getString(ACCURACY,"")
    }


    @JvmStatic
    fun setLongitude(context: Context, value: String){
        mLongitude = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = mLongitude.edit()
        editor.putString(LONGITUDE, value)
        editor.commit()
    }

    @JvmStatic
    fun getLongitude(context: Context?):String?{
        mLongitude = PreferenceManager.getDefaultSharedPreferences(context)
        return mLongitude.getString(LONGITUDE,"")
    }

    @JvmStatic
    fun setLatitute(context: Context, value: String){
        mLatitude = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = mLatitude.edit()
        editor.putString(LATITUDE, value)
        editor.commit()
    }
    @JvmStatic
    fun getLatitute(context: Context?) : String? {
        mLatitude = PreferenceManager.getDefaultSharedPreferences(context)
        // Key is LATITUDE in the default store, separate from the private PREFS_FILE_NAME file.
        return mLatitude.getString(LATITUDE,"")

    }
    @JvmStatic
    fun setCurrentCityName(context: Context, value: String){
        mCurrentCityName = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = mCurrentCityName.edit()
        editor.putString(CITY_NAME, value)
        editor.commit()
    }

    @JvmStatic
    fun getCurrentCityName(context: Context?):String?{
        mCurrentCityName = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns "" after resetUserData or before any city has been saved.
        return mCurrentCityName.getString(CITY_NAME,"")
    }

    @JvmStatic
    fun setCurency(context: Context, value: String){
        mCurency = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = mCurency.edit()
        editor.putString(CURENCY, value)
        editor.commit()
    }

    @JvmStatic
    fun getCurency(context: Context?):String?{
        mCurency = PreferenceManager.getDefaultSharedPreferences(context)
        return mCurency.getString(CURENCY,"")
    }

    @JvmStatic
    fun setCurrencySymbol(context: Context, value: String) {
        currencySymbol = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = currencySymbol.edit()
        editor.putString(CURENCY_SYMBOL, value)
        editor.commit()
    }
    @JvmStatic
    fun getCurrencySymbol(context: Context?):String?{
        // Reads CURENCY_SYMBOL from the same default store that setCurrencySymbol writes to.
        defaultTimeZone = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultTimeZone.getString(CURENCY_SYMBOL,"")
    }

    @JvmStatic
    fun setDefaultTimeZone(context: Context, value: String) {
        defaultTimeZone = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = defaultTimeZone.edit()
        editor.putString(DEFAULT_TIME_ZONE, value)
        editor.commit()
    }

    @JvmStatic
    fun getDefaultTimeZone(context: Context?): String?{
        defaultTimeZone = PreferenceManager.getDefaultSharedPreferences(context)
        // Holds whatever string setDefaultTimeZone was given; no time-zone validation happens
        // here.
        return defaultTimeZone.getString(DEFAULT_TIME_ZONE,"")
    }

    @JvmStatic
    fun setPartySr(context: Context, value:String){
        // Uses the private file, not the default preferences, so these keys are invisible to the
        // getters that use getDefaultSharedPreferences.
        val settings = context.getSharedPreferences(PREFS_FILE_NAME,0)
        val editor = settings.edit()
        editor.putString(PARTY_SR, value)
        editor.apply()
    }

    @JvmStatic
    fun getPartySr(context: Context?):String{
        val settings = context!!.getSharedPreferences(PREFS_FILE_NAME,0)
        // toString() turns the nullable getString result into a non-null String. For example, an
        // unset PARTY_SR comes back as "".
        return settings.getString(PARTY_SR,"").toString()

    }

    @JvmStatic
    fun setParentId(context: Context, value:String){
        val settings = context.getSharedPreferences(PREFS_FILE_NAME,0)
        val editor = settings.edit()
        editor.putString(PARENT_ID, value)
        editor.apply()
    }

    @JvmStatic
    fun getParentId(context: Context?):String{
        val settings = context!!.getSharedPreferences(PREFS_FILE_NAME,0)
        // Like getPartySr, this throws on a null context and returns "" for a missing key.
        return settings.getString(PARENT_ID,"").toString()

    }

}
