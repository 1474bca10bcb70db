/*
 * Renders open-deal graph rows, one per stage bucket, each with a star label, a count, a name and
 * a colored progress bar scaled against totalCount. The type argument and highestStageID together
 * decide which rows are visible: type 3 shows only the highest stage, and any other type hides it.
 * The string id of each item is parsed to an Int throughout. All binding runs inside one try
 * block, so a failed parse stops the row part way and leaves the remaining views with whatever
 * they held before.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils

class DealChartViewListAdapter(var type: String, var totalCount: String, val mList: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>,
                               val highestStageID: Int,
                               var itemClick: (Int) -> Unit) : RecyclerView.Adapter<DealChartViewListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_chart_view_raw, parent, false);
        return MyHolder(view);
    }

    override fun getItemCount(): Int {
        return mList.size;
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position]);
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: ApiResponseModels.OpenDealGraphListResponse.Response.Objstg) {
            try {
                // Example: with highestStageID 5, type 3 shows only the row whose id is 5 and
                // collapses every other row, while type 1 collapses the id 5 row and shows the
                // rest.
                if (type == "3") {
                    if (highestStageID == mItem.id.toInt()) {
                        itemView.findViewById<LinearLayout>(R.id.lytMain).visibility = View.VISIBLE;
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.lytMain).visibility = View.GONE;
                    }
                } else {
                    if (highestStageID == mItem.id.toInt()) {
                        itemView.findViewById<LinearLayout>(R.id.lytMain).visibility = View.GONE;
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.lytMain).visibility = View.VISIBLE;
                    }
                }

                // An id of -1 is shown as NA instead of a number.
                if (mItem.id.toInt() == -1) {
                    itemView.findViewById<TextView>(R.id.txtStarCount).text = "NA";
                }else{
                    itemView.findViewById<TextView>(R.id.txtStarCount).text = mItem.id;
                }
                itemView.findViewById<TextView>(R.id.txtCount).text = mItem.count.trim().toString();
                itemView.findViewById<TextView>(R.id.txtStarName).text = mItem.name.trim().toString();

                // Ids -1 and 0 get the first star image, and every other id gets the second.
                if (mItem.id.toInt() == -1 || mItem.id.toInt() == 0) {
                    itemView.findViewById<ImageView>(R.id.imgStar).visibility = View.VISIBLE;
                    itemView.findViewById<ImageView>(R.id.imgStar2).visibility = View.GONE;
                } else {
                    itemView.findViewById<ImageView>(R.id.imgStar).visibility = View.GONE;
                    itemView.findViewById<ImageView>(R.id.imgStar2).visibility = View.VISIBLE;
                }

                // Reports the row's current adapter position to the caller when the row is tapped.
                itemView.findViewById<LinearLayout>(R.id.lytMain).setOnClickListener {
                    itemClick.invoke(adapterPosition);
                }

                // The color follows the id: -1 and 0 are red, 1 is yellow, and 2 to 5 are green.
                // For example, id 2 with count 4 and totalCount 10 passes Green, 4f and 10f. Any
                // other id skips the update, so a recycled view keeps its old bar.
                when (mItem.id.toInt()) {
                    -1, 0 -> {
                        Utils.updateProgressBar("Red",
                                itemView.findViewById<RoundCornerProgressBar>(R.id.rpProcess),
                                mItem.count.toFloat(), totalCount.toFloat())
                    }
                    1 -> {
                        Utils.updateProgressBar("Yellow",
                                itemView.findViewById<RoundCornerProgressBar>(R.id.rpProcess),
                                mItem.count.toFloat(), totalCount.toFloat())
                    }
                    2, 3, 4, 5 -> {
                        Utils.updateProgressBar("Green",
                                itemView.findViewById<RoundCornerProgressBar>(R.id.rpProcess),
                                mItem.count.toFloat(), totalCount.toFloat())
                    }
                }

            } catch (e: Exception) {
                e.message;
            }
        }
    }
}
