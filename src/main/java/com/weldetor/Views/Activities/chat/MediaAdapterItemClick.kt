package com.weldetor.Views.Activities.chat

import com.weldetor.Views.Activities.chat.model.FriendlyMessage

internal class MediaAdapterItemClick(private val activity: ChatProfileActivity) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val model = activity.mMediaData[position]
        // Throws if the item is not a FriendlyMessage or has no attachment; only media items are
        // expected here.
        val imageUrl = (model as FriendlyMessage).attachment!!
        activity.openFile(imageUrl, position, activity.mMediaData)
    }
}
