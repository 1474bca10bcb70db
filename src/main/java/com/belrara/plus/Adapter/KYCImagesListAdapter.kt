/*
 * Backs a RecyclerView of KYC image entries. An entry whose type is "Add" shows an add tile, and
 * every other entry loads its image URL through Glide into a card. onBindViewHolder hands each
 * item to MyHolder.bindData, which sets visibility and attaches both click targets. Taps go to the
 * onClickView callback with the holder's position and the label "View" or "Add", so
 * setOnClickListener must be called before any tile can be tapped. addList appends to the backing
 * list and notifies only the new range.
 */
package com.belrara.plus.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class KYCImagesListAdapter(var mList: ArrayList<ApiResponseModels.KycUpdate>) :
    RecyclerView.Adapter<KYCImagesListAdapter.MyHolder>() {
    var mOldDate: String = ""
    /**
     * This is lateinit and set only through setOnClickListener, so a tap before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClick: onClickView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kyc_images_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj = mList[position]
        holder.bindData(mObj)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.KycUpdate>) {
        val previousCount = mList.size
        // mList is the same ArrayList the caller passed to the constructor, so that list grows as
        // well.
        mList.addAll(mObj)
        // The second argument is an item count, not an end index: going from 3 to 5 items gives
        // (3, 2).
        notifyItemRangeInserted(previousCount, mList.size - previousCount)
    }

    fun setOnClickListener(onClickListener: onClickView) {
        onClick=onClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.KycUpdate) {

            // The match ignores case, so "add" also shows the add tile, and no image is loaded for
            // it.
            if (mListItem.type.equals("Add", ignoreCase = true)) {
                itemView.findViewById<RelativeLayout>(R.id.lytAdd).visibility = View.VISIBLE
                itemView.findViewById<CardView>(R.id.cardViewImage).visibility = View.GONE
            } else {
                Glide.with(itemView.context)
                    .load(mListItem.imgUrl)
                    .placeholder(R.drawable.banner_bg)
                    .into(itemView.findViewById<ImageView>(R.id.imgPic))

                itemView.findViewById<RelativeLayout>(R.id.lytAdd).visibility = View.GONE
                itemView.findViewById<CardView>(R.id.cardViewImage).visibility = View.VISIBLE
            }
            // Both listeners are attached on every bind, but a view set to GONE takes no touches,
            // so only the visible tile fires. adapterPosition is read at tap time and can be -1
            // (NO_POSITION) if the item was removed in the meantime.
            itemView.findViewById<CardView>(R.id.cardViewImage).setOnClickListener {
                onClick.onClickView(adapterPosition,"View")
            }

            itemView.findViewById<RelativeLayout>(R.id.lytAdd).setOnClickListener {
                onClick.onClickView(adapterPosition,"Add")
            }


        }
    }

    interface onClickView {
        public fun onClickView(position: Int,type:String)

    }


}
