/*
 * Lists CRM stages as radio rows with a rating bar and a Y/N happy-code marker, and accepts only
 * stages at or above the current stageID. While flag is true, before the first accepted tap, the
 * checked row is the one whose stage ID equals stageID; after that it is the row at mIndex. Each
 * tap also stores that stage's happy-code setting in the shared mHappyCode.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import kotlinx.android.synthetic.main.crm_stages_item_raw.view.*

class UpdateCrmStagesListAdapter(
    val mList: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>,
    var stageID: String,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<UpdateCrmStagesListAdapter.MyHolder>() {
    // Index chosen by the last accepted tap or by selectedItem; -1 means no row is chosen.
    var mIndex = -1
    var flag = true
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): UpdateCrmStagesListAdapter.MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.crm_stages_item_raw, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList.get(p1))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.CrmStageResponse.Response.ObjStageLst) {
            itemView.radioBtnStage.text = mList.stageName
            itemView.txtRatingValue.text = "" + mList.getStageID()


            if (mList.isSendHappyCode) {
                itemView.txtSendCode.text = "Y"
                itemView.txtSendCode.setTextColor(itemView.context.getColor(R.color.colorGreen))
            } else {
                itemView.txtSendCode.text = "N"
                itemView.txtSendCode.setTextColor(itemView.context.getColor(R.color.colorRed))
            }
            if (flag) {
                if ((stageID.equals(mList.getStageID().toString()))) {
                    itemView.radioBtnStage.isChecked = true
                } else {
                    itemView.radioBtnStage.isChecked = false
                }
            } else {
                itemView.radioBtnStage.isChecked = mIndex == adapterPosition
            }
            // stageID must parse as a number, or toFloat throws. With stageID "3", a stage 2 row
            // gets the grey background and a stage 4 row the white one.
            if(stageID.toFloat()<=mList.getStageID()){
            itemView.clickRatingNC.setBackgroundResource(R.color.colorWhite)
            }else{
                itemView.clickRatingNC.setBackgroundResource(R.color.colorWhiteGray3)
            }
            itemView.ratingBarStages.rating = mList.getStageID().toFloat()

            itemView.radioBtnStage.setOnClickListener {
                // This is set before the range check, so even a rejected tap overwrites the
                // companion value that every instance shares.
                mHappyCode= mList.isSendHappyCode
                if (stageID.toFloat() <= mList.getStageID()) {
                    flag = false
                    itemClick.invoke(adapterPosition)
                    mIndex = adapterPosition
                    // A full refresh is needed to uncheck the row selected before, since every row
                    // is now compared against mIndex.
                    notifyDataSetChanged()
                } else {
                    itemView.radioBtnStage.isChecked = false
                }
            }

        }
    }

    // Selects the first stage whose erpID matches sr, ignoring case, and enables that stage and
    // all later ones. When nothing matches it returns -1 and leaves mIndex unchanged.
    fun selectedItem(sr: String): Int {
        AppLog.printLog("Adapter", sr)
        AppLog.printLog("AdapterList", mList)
        for (i in 0 until mList.size) {
            if (mList.get(i).erpID.equals(sr, true)) {

                AppLog.printLog("Pos", i)
                mIndex = i
                disablePrevious(i)
                return mIndex
            }
        }
        return -1
    }

    // Disables the stages before pos and enables pos and the ones after it.
    private fun disablePrevious(pos: Int) {

        for (i in pos - 1 downTo 0) {
            AppLog.printLog("PosFalse", i)
            mList.get(i).isEnable = false
        }
        for (i in pos until mList.size) {
            AppLog.printLog("PosTrue", i)
            mList.get(i).isEnable = true
        }
        notifyDataSetChanged()
    }
    companion object{
        var mHappyCode = false
    }
}
