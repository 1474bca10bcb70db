package com.weldetor.Adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

/**
 * Pager over the image URLs ImagePreviewActivity receives as "imageArray"; each page is one
 * ImageView showing the image at that position. A null list gives no pages.
 */
class GalleryPagerAdapter(var context: Context, val images: ArrayList<String>?) : PagerAdapter() {

    override fun getCount() = images?.size ?: 0

    override fun isViewFromObject(view: View, p1: Any) = view == p1

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        container.removeView(obj as View)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(context).load(images!![position]).into(imageView)
        container.addView(imageView)
        return imageView
    }
}
