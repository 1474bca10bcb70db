package com.weldetor.Views.Activities.chat

internal class MediaAdapterItemClick(private val activity: ChatProfileActivity) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val model = activity.mMediaData[position]
        // Throws if the item has no attachment; only media items are
        // expected here.
        val imageUrl = model.attachment!!
        activity.openFile(imageUrl, position, activity.mMediaData)
    }
}
