/*
 * Shows one page per image in a ViewPager and reports taps through itemClick with the page
 * position and either "Open" or "Close". instantiateItem inflates banner_item, loads the image's
 * thumbUrl with Glide, adds the page to the container and returns that same view as the page key.
 * isViewFromObject and destroyItem rely on that key being the inflated RelativeLayout root. The
 * close button is visible only when creatorErpID equals mErpId.
 */
package com.weldetor.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.R.id as ViewIds

class BannerDetailPagerAdapter(
    var context: Context, val images: List<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ImgList>,
    var creatorErpID: String, var mErpId: String, var itemClick: (Int, String) -> Unit
) : PagerAdapter() {
    /**
     * Overwritten by every instantiateItem call, so it holds only the most recently created page's
     * image view.
     */
    var imageView: ImageView? = null

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, p1: Any) = view == p1 as RelativeLayout

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        container.removeView(obj as RelativeLayout)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(container.context).inflate(R.layout.banner_item, container, false)

        imageView = itemView.findViewById<View>(ViewIds.imageView) as ImageView

        // The string template turns a null thumbUrl into the text "null" rather than passing null
        // to Glide.
        Glide.with(itemView.context).load("${images[position].thumbUrl}").into(imageView!!)

        // position is captured when the page is built, so each page reports its own index.
        imageView!!.setOnClickListener { itemClick.invoke(position, "Open") }

        // The close button is only shown to the creator of the item
        if (creatorErpID == mErpId) {
            itemView.findViewById<ImageView>(ViewIds.btnClose).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.btnClose).visibility = View.GONE
        }

        itemView.findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            itemClick.invoke(position, "Close")
        }

        container.addView(itemView)

        return itemView
    }
}
