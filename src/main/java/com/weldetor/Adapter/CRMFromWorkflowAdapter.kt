package com.weldetor.Adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.rewards.SyncClass.PipelineFormData
import com.google.android.material.textfield.TextInputLayout
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.skydoves.elasticviews.ElasticLayout

/**
 * Lists the custom fields of a new task held in PipelineFormData's CRM list; each edit is written
 * back into that field's value, which the add-task request then sends.
 */
class CRMFromWorkflowAdapter : RecyclerView.Adapter<CRMFromWorkflowAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.crm_from_edit_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return PipelineFormData.countWorkFlow
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(PipelineFormData.getArrayItemCrm(position))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var watcher: TextWatcher? = null

        fun bindData(mList: ApiResponseModels.WorkflowCRMFormResponse.Response.ObjLst) {
            itemView.findViewById<TextInputLayout>(R.id.txtKey).hint = mList.fieldName
            watcher?.let { itemView.findViewById<AppCompatEditText>(R.id.txtValue).removeTextChangedListener(it) }
            itemView.findViewById<AppCompatEditText>(R.id.txtValue).setText(mList.value)
            itemView.findViewById<LinearLayout>(R.id.lytSpinner).visibility = View.GONE
            itemView.findViewById<ElasticLayout>(R.id.lytDate).visibility = View.GONE
            itemView.findViewById<AppCompatEditText>(R.id.txtValue).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    mList.value = itemView.findViewById<AppCompatEditText>(R.id.txtValue).text.toString().trim()
                }
            }.also { watcher = it })
        }
    }
}
