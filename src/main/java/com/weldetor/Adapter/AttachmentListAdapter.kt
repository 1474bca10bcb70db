/*
 * Lists attachments with a name and a thumbnail or type icon, and reports taps back to the caller.
 * Each row is bound from mList by position. The click callback receives the adapter position plus
 * an action string. A tap on the row sends "image", "audio" or "pdf", and a tap on the close icon
 * sends "Delete". The caller therefore resolves the item from its own reference to the list.
 */
package com.weldetor.Adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R
import com.weldetor.Room.Attachment

class AttachmentListAdapter(var mList: List<Attachment>,
                            var itemClick:(position:Int,type:String) -> Unit):RecyclerView.Adapter<AttachmentListAdapter.MyHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, positionView: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_raw_attachment, viewGroup, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindData(item: Attachment) {
            itemView.findViewById<TextView>(R.id.txtName).text = item.name
            // Type matching is exact and case-sensitive; for any other type no image or icon is
            // set here.
            if(item.type.equals("image"))
            {
                // Decodes the whole image file at item.path each time the row is bound.
                val bitmap = BitmapFactory.decodeFile(item.path)
                itemView.findViewById<ImageView>(R.id.imgViewAttachment).setImageBitmap(bitmap)
            }else if(item.type.equals("audio"))
            {
                // Icons are set as background, while images use setImageBitmap, so the bitmap of
                // a recycled image row is cleared first and does not cover the icon.
                itemView.findViewById<ImageView>(R.id.imgViewAttachment).setImageDrawable(null)
                itemView.findViewById<ImageView>(R.id.imgViewAttachment).setBackgroundResource(R.drawable.ic_mic_small)
            }else if(item.type.equals("pdf"))
            {
                itemView.findViewById<ImageView>(R.id.imgViewAttachment).setImageDrawable(null)
                itemView.findViewById<ImageView>(R.id.imgViewAttachment).setBackgroundResource(R.drawable.ic_pdf_small)
            }
            // For a type other than the three above, a tap on the row triggers no callback.
            itemView.findViewById<RelativeLayout>(R.id.lytMain).setOnClickListener {

                if(item.type.equals("image"))
                {
                    itemClick(adapterPosition,"image")
                }else if(item.type.equals("audio"))
                {
                    itemClick(adapterPosition,"audio")
                }else if(item.type.equals("pdf"))
                {
                    itemClick(adapterPosition,"pdf")
                }

            }
            // The close icon reports "Delete" whatever the attachment type is.
            itemView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
                itemClick(adapterPosition,"Delete")
            }
        }
    }

}
