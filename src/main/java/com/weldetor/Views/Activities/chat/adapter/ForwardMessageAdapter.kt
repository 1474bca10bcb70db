/*
 * Lists UserFCMModel entries as rows showing a name, designation and either a photo or a letter
 * avatar, and reports the position of a tapped row to itemClick. It keeps no selection of its own,
 * so the caller decides what a tap does with the mList entry at that position.
 */
package com.weldetor.Views.Activities.chat.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import kotlinx.android.synthetic.main.item_employee_raw.view.*

import java.util.ArrayList

class ForwardMessageAdapter(val mList:ArrayList<UserFCMModel>, var itemClick: (pos: Int) -> Unit) : RecyclerView.Adapter<ForwardMessageAdapter.MyHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
       val view:View = LayoutInflater.from(parent.context).inflate(R.layout.item_employee_raw,parent,false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
       return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

      holder.itemView.txtLeadSourceName.text=mList[position].name
       holder.itemView.txtEmpDesignation.text=mList[position].designation

        if (mList[position].profilePic !="" && mList[position].profilePic !=null){
            Glide.with(holder.itemView.context)
                .load(mList[position].profilePic)
                .circleCrop()
                .into(holder.itemView.thumbnail_image);
        }else{
            // Clearing cancels any image load still pending from an earlier bind of this recycled
            // view, so it can't overwrite the letter avatar.
            Glide.with(holder.itemView.context).clear(holder.itemView.thumbnail_image)
            // No picture: show a round avatar with the name's first letter
            val letter = mList[position].name!!.trim().substring(0, 1)
            val myDrawable2 = TextDrawable.builder().buildRound(
                letter.toUpperCase(),
                Color.parseColor(Utils.getColour(letter) as String?)
            );
            holder.itemView.thumbnail_image.setImageDrawable(myDrawable2);
        }

        // The position is captured when the row is bound, so it stays correct only while the list
        // isn't changed without notifying the adapter.
        holder.itemView.lnbackground.setOnClickListener {
          itemClick(position)
        }

    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
