package com.weldetor.Adapter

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

/**
 * Thumbnails of the uploaded documents; an item typed "Add" is the tile that adds another one.
 * Taps are reported as (position, "View") or (position, "Add").
 */
class DocImagesListAdapter(var mList: ArrayList<ApiResponseModels.ImageDoc>) :
    RecyclerView.Adapter<DocImagesListAdapter.MyHolder>() {
    lateinit var onClick: onClickView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kyc_images_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun setOnClickListener(onClickListener: onClickView) {
        onClick = onClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.ImageDoc) {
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
            itemView.findViewById<CardView>(R.id.cardViewImage).setOnClickListener {
                onClick.onClickView(adapterPosition, "View")
            }
            itemView.findViewById<RelativeLayout>(R.id.lytAdd).setOnClickListener {
                onClick.onClickView(adapterPosition, "Add")
            }
        }
    }

    interface onClickView {
        fun onClickView(position: Int, type: String)
    }
}
