/*
 * Shows one swatch for each entry in the shared Utils.colorList and reports the tapped position
 * through itemClick. The adapter holds no list of its own, so the item count and each swatch
 * always follow Utils.colorList.
 */
package com.weldetor.Adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Models.AllModelClass
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.skydoves.elasticviews.ElasticCardView

class ColorsListAdapter(
    var itemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<ColorsListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.color_item_raw, parent, false)

        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return Utils.colorList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListCustomer = Utils.colorList[position]
        holder.bindData(mListCustomer)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: AllModelClass.ColorModel) {
            // The code is uppercased before parsing, so "#ff8800" becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException when a string is not in a form it
            // can parse.
            itemView.findViewById<ElasticCardView>(R.id.cardviewColor)
                .setCardBackgroundColor(Color.parseColor(mList.colorCode.toUpperCase()))

            itemView.findViewById<ElasticCardView>(R.id.cardviewColor)
                .setOnClickListener {
                    // adapterPosition is read at tap time, so it reflects the row's current
                    // position rather than the position it had when it was bound.
                    itemClick.invoke(adapterPosition)
                }
        }
    }
}
