/*
 * Restores chat list rows from a Realtime Database snapshot, inserting each child through the
 * activity's chat list view model, then asks the activity to download chat room data. A missing
 * snapshot inserts nothing and triggers no download.
 */
package com.weldetor.Views.Activities

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.weldetor.Room.ChatContactListList

class ChatRestoreListener(private val activity: MainActivity) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            activity.showToast("Chat Backup found! downloading...")
            for (data in dataSnapshot.children) {
                // The child's raw value is re-encoded to JSON so Gson can map it onto the entity
                // by field name.
                val chatContactListList = Gson().fromJson<ChatContactListList>(
                    Gson().toJson(data.value),
                    ChatContactListList::class.java
                )

                activity.viewModelChatListDB.insertData(chatContactListList)
            }
            activity.getDownloadChatRoomData()
        }


    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
