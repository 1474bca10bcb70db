/*
 * Handles the current user's stored Realtime Database record during sign-in: it overwrites the
 * user's UserInfo entry with fresh profile, token, device and version details, asks the activity
 * to load master info, then drives chat restoration. On the first token registration, the groups
 * listed in the previously stored record are looked up one by one through GroupInfoListener, each
 * of which continues to chat restore; otherwise restore starts directly. Afterwards the token-sent
 * flag and FCM token are saved in preferences so later runs skip the group lookup.
 */
package com.weldetor.Views.Activities

import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.chat.model.UserFCMModel

class UserFcmListener(
    private val userDb: ApiResponseModels.ResponsePassword,
    private val mToken: String,
    private val activity: MainActivity
) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {

            // Read before the overwrite below, so the group list reflects what was stored before
            // this sign-in.
            val userFCM: UserFCMModel? = dataSnapshot.getValue(
                UserFCMModel::class.java
            )

            val userFCMModel = UserFCMModel(
                "" + userDb.user.empPartyName,
                "" + userDb.user.empPartyACTBSr,
                "" + userDb.user.mobile,
                "" + userDb.user.profilePic,
                "" + mToken,
                "" + Utils.getCurrentDate("dd-MMM-yyy hh:mm a"),
                false,
                "Android",
                "" + userDb.user.empGroupName,
                "" + userDb.user.loginID,
                "" + Utils.getAppVersion(),
                "" + Utils.getCurrentDate("dd-MMM-yyyy HH:mm:ss"), "",
                "" + activity.getString(R.string.app_name)
            )

            // Written under the parent id's UserInfo node, keyed by the party serial from
            // preferences.
            activity.db.getReferenceFromUrl("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/")
                .child(
                    "" + Prefences.getParentId(activity) +
                            "/UserInfo"
                )
                .child("" + Prefences.getPartySr(activity))
                .setValue(userFCMModel)


            activity.getMasterInfoData(userDb)

            var groups: Array<String>? = null

            // On first token registration, restore the groups the user belongs to
            if (AppPreference.getIsTokenSent(activity) == false) {

                if (userFCM?.groupArr != "") {

                    // For example "g1,g2" splits into two ids, so two GroupInfo queries run and
                    // chat restore is requested once per group.
                    groups =
                        userFCM?.groupArr?.split(",".toRegex())
                            ?.toTypedArray()


                    if (groups != null) {
                        for (grp in groups) {

                            activity.db.getReferenceFromUrl("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/")
                                .child(
                                    "" + Prefences.getParentId(activity)
                                            +
                                            "/GroupInfo"
                                )
                                .orderByChild("groupId")
                                .equalTo(grp).addListenerForSingleValueEvent(
                                    GroupInfoListener(
                                        activity,
                                        mToken
                                    )
                                )

                        }
                    }
                } else {
                    // With an empty group list there is nothing to look up, so restoration starts
                    // at once.
                    activity.getChatDataRestore(mToken)

                }
            } else {
                activity.getChatDataRestore(mToken)
            }


            // Set after the branch so only the first pass that reaches here performs the group
            // lookup.
            AppPreference.setIsTokenSent(activity, true)
            AppPreference.setFcmToken(activity, "" + mToken)


        } catch (e: Exception) {
        }

    }

    override fun onCancelled(databaseError: DatabaseError) {

    }
}
