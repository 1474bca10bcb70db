/*
 * Supplies the Google Maps info window body for field-force tracker markers, filling it from the
 * ObjLst object stored in the marker's tag. Because getInfoWindow returns null, the map keeps its
 * default window frame and places the view from getInfoContents inside it. The context passed in
 * must be an Activity, since its layout inflater is used.
 */
package com.weldetor.Adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog

import java.math.RoundingMode
import java.text.DecimalFormat

class CustomInfoFieldTrackerMap(val context: Context) : GoogleMap.InfoWindowAdapter {

    override fun getInfoContents(p0: Marker?): View {
        val infoWindow: View = (context as Activity)
                .layoutInflater.inflate(R.layout.item_custom_map_field_force, null /*root*/)

        // A tag of any other type makes this cast throw. A null marker or tag leaves lst null, and
        // the labels then show the text null.
        val lst: ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst? = p0?.tag as ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst?
        infoWindow.findViewById<TextView>(R.id.txtEmpName).text = lst?.empName + " (" + lst?.empErpID + ")";
        infoWindow.findViewById<TextView>(R.id.txtDesignation).text = lst?.designation.toString()
        infoWindow.findViewById<TextView>(R.id.logTime).text = lst?.lastSeen
        infoWindow.findViewById<TextView>(R.id.logType).text = lst?.logType
        infoWindow.findViewById<TextView>(R.id.logAddress).text = lst?.gpsAddress

        if (lst?.distance != null) {
            if (!lst!!.distance.equals("null") && lst.distance > 0.0) {
                var distance: Double = 0.0;
                var mType: String = ""

                // Example: 2500 becomes 2.5 Km, while 850 stays 850 M.
                if (lst.distance < 1000) {
                    distance = lst.distance;
                    mType = "M";
                } else {
                    mType = "Km";
                    distance = (lst.distance / 1000);
                }

                val formatter: DecimalFormat = DecimalFormat("#.###");
                // Ceiling rounding to three decimals turns 1234.5678 m into 1.235 Km.
                formatter.roundingMode = RoundingMode.CEILING
                AppLog.printLog("Distance Cal " + formatter.format(distance))
                infoWindow.findViewById<TextView>(R.id.logdistance).text = "Activated -" + formatter.format(distance) + " " + mType
            }
        }
        return infoWindow;
    }

    override fun getInfoWindow(p0: Marker?): View? {
        return null;
    }
}
