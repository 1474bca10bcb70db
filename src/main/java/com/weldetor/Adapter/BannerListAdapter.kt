/*
 * Lists banner rows in a RecyclerView and reports the tapped row's position through itemClick.
 * Each bind loads thmbnailUrl with Glide, or the no_internet drawable when the URL is null or
 * empty. It then hides rytForYoutube and sets negative top and bottom margins on the clickOnView
 * card. addList appends a further batch to mList and notifies only the inserted range, so rows
 * already shown are not rebound.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.Utils
import com.skydoves.elasticviews.ElasticCardView

class BannerListAdapter(
    var mList: ArrayList<ApiResponseModels.BannerListReponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<BannerListAdapter.MyHolder>() {

    var mOldDate: String = ""

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.BannerListReponse.Response.ObjLst) {

            if (mListItem.bannerType.equals("3", true)) {
                itemView.findViewById<RelativeLayout>(ViewIds.rytForYoutube).visibility =
                    View.GONE
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.rytForYoutube).visibility =
                    View.GONE
            }

            // Both null and the empty string fall back to the bundled drawable.
            if (mListItem.thmbnailUrl != null && mListItem.thmbnailUrl != "") {
                Glide.with(itemView.context).load(mListItem.thmbnailUrl)
                    .into(itemView.findViewById<ImageView>(ViewIds.imgBanner))
            } else {
                Glide.with(itemView.context).load(R.drawable.no_internet)
                    .into(itemView.findViewById<ImageView>(ViewIds.imgBanner))
            }

            // The cast requires the card's parent layout to supply margin layout params; the -3
            // top and bottom values, passed through Utils.dpToPx, draw neighbouring cards closer
            // than their layout spacing.
            val params =
                itemView.findViewById<ElasticCardView>(ViewIds.clickOnView).layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                Utils.dpToPx(itemView.context, 0),
                Utils.dpToPx(itemView.context, -3),
                Utils.dpToPx(itemView.context, 0),
                Utils.dpToPx(itemView.context, -3)
            )
            itemView.findViewById<ElasticCardView>(ViewIds.clickOnView).layoutParams = params

            itemView.findViewById<ElasticCardView>(ViewIds.clickOnView).setOnClickListener {
                // adapterPosition is read at click time rather than captured at bind, so the index
                // stays correct after addList inserts; it is -1 (NO_POSITION) if the row has
                // already been removed.
                itemClick.invoke(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_banner_raw, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        // p1 is the row position; it indexes mList directly, with no header or offset.
        val mObj = mList[p1]
        holder.bindData(mObj)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun addList(mObj: ArrayList<ApiResponseModels.BannerListReponse.Response.ObjLst>) {
        // Taken before addAll; with 10 rows and 5 new ones this is 10 and the call becomes
        // notifyItemRangeInserted(10, 5), while an empty batch notifies a range of 0.
        val startPos = mList.size
        mList.addAll(mObj)
        // New rows are appended after the old end and announced as inserted; the second argument
        // is a count, the number added.
        notifyItemRangeInserted(startPos, mList.size - startPos)
    }
}
