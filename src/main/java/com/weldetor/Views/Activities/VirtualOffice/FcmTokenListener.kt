/*
 * Listens for one Firebase Realtime Database value and, when it maps to a UserFCMModel, appends a
 * SendNotificationModel built from it to the activity's mPersonalData list. The constructor token
 * goes, trimmed, into the third field, and the fourth and fifth fields stay empty.
 */
package com.weldetor.Views.Activities.VirtualOffice

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Views.Activities.chat.model.UserFCMModel

class FcmTokenListener(
    private val token: String,
    private val activity: AttendanceHomeActivity
) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // A snapshot with no value returns here and adds nothing.
        val data = dataSnapshot.getValue(UserFCMModel::class.java) ?: return
        // If fcm_token or deviceType is null, the !! throws and the catch swallows it, so that
        // user is left out of mPersonalData.
        try {
            activity.mPersonalData.add(
                ApiResponseModels.SendNotificationModel(
                    "" + data.fcm_token!!,
                    "" + data.deviceType!!,
                    "" + token.trim(),
                    "",
                    "",
                    "" + data.name,
                    "" + data.partySr,
                    "" + data.profilePic,
                    "" + data.designation,
                    "" + data.emailId
                )
            )
        } catch (_: Exception) {
        }
    }

    override fun onCancelled(error: DatabaseError) {}
}
