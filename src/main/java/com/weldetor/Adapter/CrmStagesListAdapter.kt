/*
 * Binds CRM stage entries into a single-choice list where each row shows the stage name on a radio
 * button, a Y/N send-code marker and a star rating sized by the stage ID. Clicking a radio button
 * reports its position to itemClick, stores it in mIndex and rebinds every row. The checked state
 * is therefore worked out from mIndex and flag on each bind, not kept in the views.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class CrmStagesListAdapter(val mList: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>,
                           var itemClick: (Int) -> Unit): RecyclerView.Adapter<CrmStagesListAdapter.MyHolder>() {
    /**
     * -1 means no row has been clicked yet, so the else branch below keeps row 0 checked as the default.
     */
    var mIndex: Int = -1;
    /**
     * Starts true and is cleared by the first bindData call in the adapter's lifetime, so only
     * that one bind goes through the first branch below.
     */
    var flag: Boolean = true;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.crm_stages_item_raw, parent, false);
        return MyHolder(view);
    }

    override fun getItemCount(): Int {
        return mList.size - 1;
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position));
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.CrmStageResponse.Response.ObjStageLst) {
            itemView.findViewById<RadioButton>(R.id.radioBtnStage).text = mList.stageName;

            // The first bound row sets the default selection; afterwards the clicked index decides
            if (flag) {
                flag = false;

                if (adapterPosition == 0)
                    itemView.findViewById<RadioButton>(R.id.radioBtnStage).isChecked = true;
                else
                    itemView.findViewById<RadioButton>(R.id.radioBtnStage).isChecked = false;

            } else {
                // Example: after row 2 is clicked, mIndex is 2, so row 2 binds checked and rows 0
                // and 1 bind unchecked.
                itemView.findViewById<RadioButton>(R.id.radioBtnStage).isChecked =
                    if (mIndex == -1) adapterPosition == 0 else mIndex == adapterPosition;
            }


            if (mList.isSendHappyCode) {
                itemView.findViewById<TextView>(R.id.txtSendCode).text = "Y"
                itemView.findViewById<TextView>(R.id.txtSendCode).setTextColor(itemView.context.getColor(R.color.colorGreen))
            } else {
                itemView.findViewById<TextView>(R.id.txtSendCode).text = "N"
                itemView.findViewById<TextView>(R.id.txtSendCode).setTextColor(itemView.context.getColor(R.color.colorRed))
            }

            // A zero stageID gets five empty stars. Otherwise numStars equals stageID and the
            // rating set below fills them all, so stageID 3 shows three full stars.
            if (mList.stageID == 0)
                itemView.findViewById<RatingBar>(R.id.ratingBarStages).numStars = 5
            else
                itemView.findViewById<RatingBar>(R.id.ratingBarStages).numStars = mList.stageID;

            itemView.findViewById<RatingBar>(R.id.ratingBarStages).rating = mList.stageID.toFloat()
            itemView.findViewById<TextView>(R.id.txtRatingValue).text = "" + mList.stageID;

            itemView.findViewById<RadioButton>(R.id.radioBtnStage).setOnClickListener {
                itemClick.invoke(adapterPosition);
                mIndex = adapterPosition;
                // Rebinds all visible rows, so the radio button checked before is cleared and only
                // the one matching mIndex stays checked.
                notifyDataSetChanged();
            }
        }
    }
}
