/*
 * Shows a fixed list of CallHistory entries in a RecyclerView, one inflated item_call_history row
 * per entry. onBindViewHolder hands each entry to MyHolder.bindData, which fills the number,
 * optional name with lead id, source, connection status, date, duration and a round letter avatar,
 * and wires the row click to itemClick with the row's position.
 */
package com.britetia.Adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.weldetor.R
import com.weldetor.Room.CallHistory
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.item_call_history.view.*
import java.util.Locale

class CallHistoryListAdapter(
    val mList: List<CallHistory>,
    var itemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<CallHistoryListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_call_history, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: CallHistory) {
            itemView.lytMain.setOnClickListener {
                // adapterPosition is read when the click happens, not when binding, so the
                // callback gets the row's current position.
                itemClick.invoke(adapterPosition)
            }
            // Concatenating with "" turns a null number into the text "null" instead of failing.
            itemView.txtNumber.text = "" + mList.mNumber

            // A lead id is shown only when it is non-null, non-empty and not the text "null"; e.g.
            // name Ann with lead 42 shows "Ann (#42)", while an empty name without a lead hides
            // the view.
            if (mList.mLeadId != "null" && mList.mLeadId != "" && mList.mLeadId != null) {
                itemView.txtName.visibility = View.VISIBLE
                itemView.txtName.text = mList.mName + " (#" + mList.mLeadId + ")"
            } else if(mList.mName == "") {
                itemView.txtName.visibility = View.GONE
            } else {
                itemView.txtName.visibility = View.VISIBLE
                itemView.txtName.text = "" + mList.mName

            }


            itemView.txtSourceName.text="Source: "+mList.mSource

            // Only the exact value "Yes" counts as connected; any other value, null included,
            // shows the red cross and "No Connected".
            if(mList.isConnected=="Yes") {
                itemView.imgCallType.setImageResource(R.drawable.ic_baseline_chek)
                itemView.txtIsConected.text = "Connected"
                itemView.txtIsConected.setTextColor(itemView.context.getColor(R.color.colorGreen))
            } else {
                itemView.imgCallType.setImageResource(R.drawable.ic_close_red)
                itemView.txtIsConected.text = "No Connected"
                itemView.txtIsConected.setTextColor(itemView.context.getColor(R.color.red))
            }

            itemView.txtDate.text = "${mList.mDateTime}"
            if(mList.mDuration!="")
            // An empty duration clears the view, so a recycled row does not keep the previous
            // row's value.
            itemView.txtDuration.text = "${mList.mDuration}"
            else itemView.txtDuration.text = ""

            // Round avatar with the first character of the number
            val mClient_Name = itemView.txtNumber.text.toString().trim().take(1)
            // The letter comes from the displayed number text, so "+9876" yields "+" and a null
            // number yields "N" from "null"; the same letter goes to Utils.getcolour, whose result
            // Color.parseColor turns into the background colour.
            val drawable = TextDrawable.builder().buildRound(
                mClient_Name.uppercase(Locale.getDefault()),
                Color.parseColor(Utils.getcolour(mClient_Name))
            )
            itemView.thumbnail_image.setImageDrawable(drawable)
        }
    }
}
