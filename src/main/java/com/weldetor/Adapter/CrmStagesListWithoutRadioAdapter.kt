/*
 * Shows CRM stage entries as read-only rows with the stage name and a star rating whose size and
 * fill come from the stage ID, in the same way as the radio-button version. A click anywhere on
 * the clickRatingNC layout passes the row position to itemClick and then rebinds all rows.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class CrmStagesListWithoutRadioAdapter(val mList: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>,
                           var itemClick: (Int) -> Unit): RecyclerView.Adapter<CrmStagesListWithoutRadioAdapter.MyHolder>() {
    var mIndex: Int = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.crm_stages_item_raw_without_radio, parent, false);
        return MyHolder(view);
    }

    override fun getItemCount(): Int {
        return mList.size;
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position));
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.CrmStageResponse.Response.ObjStageLst) {
            itemView.findViewById<TextView>(R.id.radioBtnStage).text = mList.stageName;


            // Zero shows five empty stars. Any other stageID, say 4, gives four stars, all filled
            // by the rating set below.
            if (mList.stageID == 0)
                itemView.findViewById<RatingBar>(R.id.ratingBarStages).numStars = 5
            else
                itemView.findViewById<RatingBar>(R.id.ratingBarStages).numStars = mList.stageID;

            itemView.findViewById<RatingBar>(R.id.ratingBarStages).rating = mList.stageID.toFloat()
            itemView.findViewById<TextView>(R.id.txtRatingValue).text = "" + mList.stageID;

            itemView.findViewById<LinearLayout>(R.id.clickRatingNC).setOnClickListener {
                // adapterPosition is read at click time, so the reported index follows the row's
                // current place in the adapter.
                itemClick.invoke(adapterPosition);
                mIndex = adapterPosition;
                notifyDataSetChanged();
            }
        }
    }
}
