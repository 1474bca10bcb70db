/*
 * Converts each group matched by a Realtime Database query into a group chat list row stored
 * through the activity's view model, then starts chat backup restore with the held token, even
 * when nothing matched.
 */
package com.weldetor.Views.Activities

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.weldetor.Room.ChatContactListList
import com.weldetor.Views.Activities.chat.model.GroupInfoModel

class GroupInfoListener(
    private val activity: MainActivity,
    private val mToken: String
) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {

        if (dataSnapshot.exists()) {

            for (data in dataSnapshot.children) {
                val groupInfoModel = Gson().fromJson<GroupInfoModel>(
                    Gson().toJson(data.value),
                    GroupInfoModel::class.java
                )

                // Only name, group id and picture come from the group; the rest is fixed, tagging
                // the row as a text-type group with a preset preview.
                val chatContact = ChatContactListList(
                    "" + groupInfoModel.name, "" + groupInfoModel.groupId, "",
                    "", "" + groupInfoModel.profilePic, "you were added", "",
                    "", "", "text", "group"
                )
                activity.viewModelChatListDB.insertData(chatContact)
            }

        }
        activity.getChatDataRestore(mToken)
    }

    override fun onCancelled(databaseError: DatabaseError) {

    }
}
