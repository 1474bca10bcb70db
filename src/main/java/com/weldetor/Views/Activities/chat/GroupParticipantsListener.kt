/*
 * Writes one participant list to every group found in a snapshot, then asks the profile activity
 * to refresh its list. The list is shared through a Ref.ObjectRef, so the element read when the
 * snapshot arrives is what gets written.
 */
package com.weldetor.Views.Activities.chat

import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.weldetor.Views.Activities.chat.model.GroupInfoModel
import kotlin.jvm.internal.Ref
import java.util.ArrayList

internal class GroupParticipantsListener(
    private val activity: ChatProfileActivity,
    private val participants: Ref.ObjectRef<ArrayList<GroupInfoModel.ParticipantArray>>
) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            for (objSnapshot in dataSnapshot.children) {
                // Each child key names a group, and its participant node under the parent's
                // GroupInfo is overwritten wholesale with the shared list rather than merged.
                activity.db.getReferenceFromUrl("https://chat-app-default-rtdb.firebaseio.example/")
                    .child(Prefences.getParentId(activity) + "/GroupInfo")
                    .child("" + objSnapshot.key)
                    .child("participant")
                    .setValue(participants.element)
            }
            // Refresh runs as soon as the writes are issued, without waiting for them to complete.
            activity.refreshList()
        }
    }

    /**
     * Cancellation is ignored, so a failed read triggers neither writes nor a refresh.
     */
    override fun onCancelled(databaseError: DatabaseError) {}
}
