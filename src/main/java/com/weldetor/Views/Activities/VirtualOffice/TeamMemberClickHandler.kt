/*
 * Opens ImagePreviewActivity for a tapped team member. It passes their profile image as a one-item
 * imageArray list and their ERP id as text, with the options from animBundleBTU.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Intent
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Views.Activities.ImagePreviewActivity

class TeamMemberClickHandler(
    private val mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>,
    private val activity: AttendanceHomeActivity
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // Members whose profileImg is exactly empty are ignored; a null value is not equal to ""
        // and still opens the preview.
        if (mList[position].profileImg != "") {
            val imageArray = arrayListOf<String?>()
            imageArray.add(mList[position].profileImg)
            val intent = Intent(activity, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("imageArray", imageArray)
            intent.putExtra("erpID", "" + mList[position].employeeErpID)
            // The result comes back to the activity's onActivityResult with request code 1001.
            activity.startActivityForResult(intent, 1001, activity.animBundleBTU())
        }
    }
}
