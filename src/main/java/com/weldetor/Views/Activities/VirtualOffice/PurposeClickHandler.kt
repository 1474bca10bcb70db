/*
 * Handles a tap on a purpose in the dialog list. It closes the dialog, shows the item's name in
 * txtPurpose, and copies its latitude, longitude and accuracy into mToLat, mToLongi and
 * mGeoFencingArea. A value of 0.0 in all three marks no geofence.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.Dialog
import android.widget.TextView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class PurposeClickHandler(
    private val dialog: Dialog,
    private val activity: AttendanceHomeActivity
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        dialog.dismiss()
        // mPurposeSr is set to "1" whatever position is tapped; it does not come from the chosen
        // item.
        activity.mPurposeSr = "1"

        activity.findViewById<TextView>(R.id.txtPurpose).text =
            (activity.mPurposeList[position] as ApiResponseModels.PurposeModel).mItemName

        // Handle Geo-fencing coordinates
        val fencing = (activity.mPurposeList[position] as ApiResponseModels.PurposeModel).geofancing
        // Only the exact string "false" turns fencing off; any other value goes on to parsing.
        if (fencing == "false") {
            activity.mToLat = 0.0
            activity.mToLongi = 0.0
            activity.mGeoFencingArea = 0.0
        } else {
            try {
                activity.mToLat = (activity.mPurposeList[position] as ApiResponseModels.PurposeModel).lattitude.toDouble()
                activity.mToLongi = (activity.mPurposeList[position] as ApiResponseModels.PurposeModel).longitude.toDouble()
                activity.mGeoFencingArea = (activity.mPurposeList[position] as ApiResponseModels.PurposeModel).accuracy.toDouble()
            } catch (ex: Exception) {
                activity.mToLat = 0.0
                activity.mToLongi = 0.0
                activity.mGeoFencingArea = 0.0
            }
        }
    }
}
