/*
 * Turns a latitude/longitude pair received as string extras into a postal address and sends it
 * back through a local broadcast. onHandleIntent reads the reply action name and the coordinates.
 * getCompleteAddressString asks the platform Geocoder for one match, stores the city name in
 * preferences and joins the address lines. sendMessageToActivity broadcasts the text and postal
 * code under the action name taken from the request, so comeFrom must be set before that step.
 */
package com.weldetor.Services

import android.annotation.TargetApi
import android.app.IntentService
import android.content.Intent
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Utils.AppLog
import java.util.Locale

class GetAddressFromLatLong : IntentService(
        GetAddressFromLatLong::class.java.name)
{
    enum class CallFrom
    {
        ADD_LEAD,
        ADD_GATE_MEETING
    }

    /**
     * Holds the action string for the reply broadcast and is overwritten on each request; if the
     * extra is missing, the resulting exception stops the request before any broadcast.
     */
    var comeFrom:String=""
    override fun onHandleIntent(intent: Intent?)
    {

        val mBundle: Bundle? =intent!!.extras
        if (mBundle!=null){
            try {

                AppLog.printLog("GetAddressFromLatLong_is_running")
                comeFrom = mBundle.getString("comeFrom")!!
                val mLat =mBundle!!.getString("lat")
                val mLong =mBundle!!.getString("long")

                // Coordinates arrive as strings, so a missing or non-numeric value throws here and
                // the empty catch drops the request with no reply.
                getCompleteAddressString(mLat!!.toDouble(),mLong!!.toDouble())

            } catch (e:Exception){}
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    fun getCompleteAddressString(LATITUDE: Double, LONGITUDE: Double) {
        var strAdd: String? = null
        var pinCode:String=""
        val geocoder = Geocoder(this, Locale.getDefault())

        try {
            // Asks for at most one match; an empty list makes the indexing below throw, and the
            // catch then leads to the NA reply.
            val addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1)
            if (addresses != null) {
                val returnedAddress = addresses[0]

                val strReturnedAddress = StringBuilder("")

                if (returnedAddress.postalCode != null){
                    pinCode=returnedAddress.postalCode
                    Log.w("MyCurrentAddress_", returnedAddress.postalCode)
                }

                // The city is saved even when no address text is assembled below, and becomes the
                // literal Unknown Address when the geocoder gives no locality.
                if (returnedAddress.locality!= null){
                    val city = returnedAddress.locality
                    Prefences.setCurrentCityName(this,city)
                }else{
                    Prefences.setCurrentCityName(this,"Unknown Address")
                }


                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    if (returnedAddress.getAddressLine(i) != null){
                        strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
                    }

                }
                strAdd = strReturnedAddress.toString()
                Log.w("MyCurrentAddress", strReturnedAddress.toString())
                Log.w("MyCurrentAddress_", returnedAddress.postalCode)
            } else {
                Log.w("MyCurrentAddress", "No Address returned!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("MyCurrentAddress", "Canont get Address!")
        }

        // Both null (geocoder failure) and an empty string (no address lines) are sent as NA,
        // while the postal code is sent as found, or empty.
        if (strAdd != null && strAdd!="") {
            sendMessageToActivity(strAdd, pinCode)
        } else {
            sendMessageToActivity("NA", pinCode)
        }
    }

    private fun sendMessageToActivity(address: String, pincode: String)
    {
        val intent:Intent= Intent(comeFrom)
        intent.putExtra("address", address)
        intent.putExtra("pincode", pincode)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
}
