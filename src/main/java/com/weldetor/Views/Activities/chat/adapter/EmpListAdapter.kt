/*
 * Shows a list of UserFCMModel entries as rows with a name, designation, avatar and checkbox, and
 * lets the user pick one row at a time. The chosen index is kept in mSelectedPos. A row click
 * stores it, redraws every row so only that row is ticked, then passes the position to itemClick.
 * Callers read the choice back through getSelectedPos.
 */
package com.weldetor.Views.Activities.chat.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import kotlinx.android.synthetic.main.item_employee_raw.view.*

import java.util.ArrayList

class EmpListAdapter(
    val mList: ArrayList<UserFCMModel>,
    var itemClick: (pos: Int) -> Unit
) : RecyclerView.Adapter<EmpListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_employee_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Index of the chosen row, or -1 when nothing is chosen, so no checkbox is ticked until the
     * first click.
     */
    var mSelectedPos = -1
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.itemView.checkBox.isChecked = (mSelectedPos == position)
        holder.itemView.txtEmpDesignation.text = mList[position].designation
        // The logged-in user's own entry is shown dimmed and can't be picked
        if (mList[position].partySr == Prefences.getPartySr(holder.itemView.context)) {
            holder.itemView.lnbackground.setEnabled(false);
            holder.itemView.lnbackground.setAlpha(0.6f)
            holder.itemView.txtLeadSourceName.text = mList[position].name + "(You)"
        } else {
            // Rows are recycled, so the enabled state and full opacity must be set back here, or a
            // row reused from the user's own entry would stay dimmed.
            holder.itemView.lnbackground.isEnabled = true
            holder.itemView.lnbackground.alpha = 1.0f
            holder.itemView.txtLeadSourceName.text = mList[position].name
        }
        if (mList[position].profilePic != "" && mList[position].profilePic != null) {
            Glide.with(holder.itemView.context)
                .load(mList[position].profilePic)
                .circleCrop()
                .into(holder.itemView.thumbnail_image);
        } else {
            // Clearing cancels any image load still pending for this recycled view, so it can't
            // replace the letter avatar later.
            Glide.with(holder.itemView.context).clear(holder.itemView.thumbnail_image)
            // No picture: show a round avatar with the name's first letter
            val letter = mList[position].name!!.trim().substring(0, 1)
            val myDrawable2 = TextDrawable.builder().buildRound(
                letter.toUpperCase(),
                Color.parseColor(Utils.getColour(letter) as String?)
            );
            holder.itemView.thumbnail_image.setImageDrawable(myDrawable2);
        }

        holder.itemView.lnbackground.setOnClickListener {
            // Uses the position captured at bind time; notifyDataSetChanged rebinds all rows,
            // which clears the old tick and refreshes these captured positions.
            mSelectedPos = position
            notifyDataSetChanged()
            itemClick(position)
        }


    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    fun getSelectedPos():Int{
        return mSelectedPos
    }
}
