/*
 * Shows meeting participants as a scrolling gallery. Each row inflates item_meeting_gallery_raw,
 * shows the participant's name with the ERP ID in parentheses, and loads picUrl into the image
 * through Glide. The caller owns mList and can append pages with addList. A tap on a picture
 * reports the row position through itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class MeetingGalleryAdapter(
    var mList: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst>,
    var itemClick: (pos: Int) -> Unit
) :
    RecyclerView.Adapter<MeetingGalleryAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_meeting_gallery_raw,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj: ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst =
            mList[position]
        holder.bindData(mObj)
    }

    /**
     * Appends to the same list object the caller passed in, so the caller's reference grows too.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst>) {
        val oldListSize = this.mList.size
        this.mList.addAll(mObj)
        // The inserted range starts at the first appended index; the count passed is the number of
        // appended items.
        notifyItemRangeInserted(oldListSize, mList.size - oldListSize)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * For a participant named Ann with ID 42, the label reads "Ann (42)".
         */
        fun bindData(mListItem: ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst) {
            itemView.findViewById<TextView>(R.id.txtName).text =
                mListItem.participantName + " (" + mListItem.participantErpID + ")"
            Glide.with(itemView.context).load(mListItem.picUrl)
                .into(itemView.findViewById<ImageView>(R.id.imgPic))
            // adapterPosition is read when the picture is tapped, not when the row is bound. The
            // reported position therefore stays correct after rows are inserted above it.
            itemView.findViewById<ImageView>(R.id.imgPic).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
    }

}
