/*
 * Shows the attachments of FriendlyMessage items and picks each row's look from the file name's
 * ending: a loaded image for .png, .jpg or .jpeg, a PDF icon for .pdf, and a hidden view for
 * anything else. Each row is filled by MyHolder.bindData, and a tap on the image reports the row's
 * position to itemClick.
 */
package com.weldetor.Views.Activities.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.weldetor.R
import com.weldetor.Views.Activities.chat.model.FriendlyMessage
import kotlinx.android.synthetic.main.item_media_raw.view.*

import java.util.ArrayList

class MediaListAdapter (
    var mList: ArrayList<FriendlyMessage>,
    var itemClick: (pos: Int) -> Unit
) : RecyclerView.Adapter<MediaListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_media_raw, parent, false)
        return MyHolder(view)

    }

    override fun getItemCount(): Int {
        mList.size
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList:FriendlyMessage) {
            // attachment must be non-null. The checks below ignore case, so "scan.PDF" gets the
            // PDF icon and "photo.JPG" is loaded as an image.
            val attachment = mList.attachment!!
            val isImage = attachment.endsWith(".png", ignoreCase = true)
                    || attachment.endsWith(".jpg", ignoreCase = true)
                    || attachment.endsWith(".jpeg", ignoreCase = true)
            itemView.imgView.visibility = View.VISIBLE
            if (isImage) {
                // The app logo is shown while the image loads, and results are kept in Glide's
                // disk cache for later binds.
                val requestOptions = RequestOptions()
                   .centerCrop()
                    .placeholder(R.drawable.ic_app_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                Glide.with(itemView.context)
                    .load(mList.attachment)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(itemView.imgView)
            }else if ((attachment.endsWith(".pdf", ignoreCase = true))){
                // Clearing stops any image load pending from an earlier bind of this recycled
                // view, so that load can't overwrite the PDF icon.
                Glide.with(itemView.context).clear(itemView.imgView)
                itemView.imgView.setImageResource(R.drawable.ic_pdf_view)
            }else{
                // Any other type is hidden. The view is made visible again at the start of each
                // bind, so a recycled row shows an image or PDF.
                itemView.imgView.visibility=View.GONE
            }

            itemView.imgView.setOnClickListener {
              // adapterPosition is read at tap time, so it reflects the row's current place even
              // if items moved after binding, and it is RecyclerView.NO_POSITION (-1) once the row
              // has been removed.
              itemClick(adapterPosition)
            }
        }
    }
}
