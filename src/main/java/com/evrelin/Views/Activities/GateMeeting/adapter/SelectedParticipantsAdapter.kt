/*
 * Lists participants, one row each with a name and a round avatar. Glide loads the avatar from
 * imgUrl when it is set; otherwise the row draws a coloured badge with the name's first letter.
 * addList appends to the shared mList and notifies only the new range, so rows already shown are
 * not rebound. A tap on a row's delete icon goes back to the caller through itemClick, with the
 * row's current position and the action "Delete".
 */
package com.evrelin.Views.Activities.GateMeeting.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils

class SelectedParticipantsAdapter(var mList:ArrayList<ApiResponseModels.ParticipantModelEdit>,var itemClick:(position:Int,actionBy:String)->Unit):RecyclerView.Adapter<SelectedParticipantsAdapter.MyHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selected_participants_raw,parent,false))
    }

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        val mListItem = mList[p1]
        holder.bindData(mListItem)
    }
    fun addList(mObj:ArrayList<ApiResponseModels.ParticipantModelEdit>){
        // The old size is the first index of the appended block. For example, 3 rows plus 2 new
        // ones are reported as inserted at positions 3 and 4.
        val curSize=mList.size
        mList.addAll(mObj)
        // Rows past the old end are reported as inserted; with an empty mObj
        // nothing is added.
        notifyItemRangeInserted(curSize,mList.size - curSize)

    }
    override fun getItemCount(): Int {
        return mList.size
    }
    inner class MyHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        fun bindData(mListItem: ApiResponseModels.ParticipantModelEdit) {
            itemView.findViewById<ImageView>(R.id.imgDelete).visibility=View.GONE
            itemView.findViewById<TextView>(R.id.txtEmpName).text=mListItem.name
            if(mListItem.imgUrl!="" && mListItem.imgUrl!=null){
                Glide.with(itemView.context).load(mListItem.imgUrl).circleCrop().into(itemView.findViewById<ImageView>(R.id.thumbnail_image))
            }else{
                // Clearing first cancels any Glide load left over from a recycled row, so a late
                // image cannot replace the badge.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.thumbnail_image))
                // No image: show a round badge with the first letter of the name
                val  color =Utils.getColour(mListItem.name!!.trim().substring(0,1))
                val drawable: Drawable = TextDrawable.builder().buildRound(mListItem.name!!.trim().substring(0,1).toUpperCase(), Color.parseColor(color))
                itemView.findViewById<ImageView>(R.id.thumbnail_image).setImageDrawable(drawable)
            }
           itemView.findViewById<ImageView>(R.id.imgDelete).setOnClickListener {
                    // adapterPosition is read at tap time, so it follows moves made since binding.
                    // It is RecyclerView.NO_POSITION (-1) if the row has already been removed.
                    itemClick(adapterPosition,"Delete")
                }
        }
    }
}
