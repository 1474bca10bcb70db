/*
 * Shows each workflow custom field from the shared PipelineFormData store as an editable row and
 * writes the user's edits straight back into that field's value. The adapter keeps no list of its
 * own, so the row count and each row's item are read from PipelineFormData on every call. On each
 * bind the holder first detaches the text watchers from the previous bind, then fills the views,
 * picks which input is visible from fieldType, and fills the spinner from objCrmConfig. Only after
 * that does it attach new listeners that capture the current item. Because of this order, the text
 * set during binding does not write into any item, and user input goes only to the item bound
 * last.
 */
package com.weldetor.Adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.rewards.SyncClass.PipelineFormData
import com.google.android.material.textfield.TextInputLayout
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.skydoves.elasticviews.ElasticLayout

class CRMFromEditWorkflowAdapter : RecyclerView.Adapter<CRMFromEditWorkflowAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.crm_from_edit_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        // Read on every call rather than cached, so this count must agree with getArrayItemWork
        // for each position below it.
        return PipelineFormData.countWork
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(PipelineFormData.getArrayItemWork(position))
    }

    /**
     * Inner class so the view-holder can keep its own watcher references between binds of the same
     * recycled view.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept only so the next bind can detach this watcher, which still points at the previously
         * bound item.
         */
        private var valueWatcher: TextWatcher? = null
        private var dateWatcher: TextWatcher? = null

        fun bindData(mList: ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow)
        {
            // These must be removed before the setText calls below; otherwise filling this row
            // would run the old watchers and copy the new text into the previously bound item.
            valueWatcher?.let { itemView.findViewById<AppCompatEditText>(R.id.txtValue).removeTextChangedListener(it) }
            dateWatcher?.let { itemView.findViewById<AppCompatEditText>(R.id.txtDate).removeTextChangedListener(it) }
            itemView.findViewById<TextInputLayout>(R.id.txtKey).hint=mList.fieldName
            // A null value clears the text.
            if (mList.value!=null)
            itemView.findViewById<AppCompatEditText>(R.id.txtValue).setText(mList.value)
            else
            itemView.findViewById<AppCompatEditText>(R.id.txtValue).setText("")
            if (mList.fieldType.equals("Dropdown", true)){
                itemView.findViewById<TextInputLayout>(R.id.txtKey).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lytSpinner).visibility = View.VISIBLE
                itemView.findViewById<ElasticLayout>(R.id.lytDate).visibility = View.GONE
            }else if (mList.fieldType.equals("Date", true)){
                itemView.findViewById<TextInputLayout>(R.id.txtKey).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lytSpinner).visibility = View.GONE
                itemView.findViewById<ElasticLayout>(R.id.lytDate).visibility = View.VISIBLE
                // The date watcher is detached at this point, so this setText leaves mList.value
                // unchanged.
                itemView.findViewById<AppCompatEditText>(R.id.txtDate).setText(mList.value)
            }else{
                // On this branch txtKey is made visible again for a view recycled from a
                // Dropdown or Date row.
                itemView.findViewById<TextInputLayout>(R.id.txtKey).visibility = View.VISIBLE
                itemView.findViewById<AppCompatEditText>(R.id.txtValue).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.lytSpinner).visibility = View.GONE
                itemView.findViewById<ElasticLayout>(R.id.lytDate).visibility = View.GONE
                // A fieldType that matches neither Numeric nor Text keeps whatever inputType
                // txtValue already had.
                if (mList.fieldType.equals("Numeric", true)){
                    itemView.findViewById<AppCompatEditText>(R.id.txtValue).inputType = InputType.TYPE_CLASS_NUMBER
                }else if (mList.fieldType.equals("Text", true)){
                    itemView.findViewById<AppCompatEditText>(R.id.txtValue).inputType = InputType.TYPE_CLASS_TEXT
                }
            }

            val lst = mList.objCrmConfig
            if (lst != null && lst.size > 0) {
                val stringArray = ArrayList<Any?>()
                for (i in lst) {
                    // Names are added in objCrmConfig order, so a spinner position is also an
                    // index into objCrmConfig.
                    stringArray.add(i.name)
                }
                val adapter: ArrayAdapter<Any?> = ArrayAdapter(itemView.context,android.R.layout.simple_spinner_item, stringArray)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                itemView.findViewById<Spinner>(R.id.spinner).adapter = adapter
                // indexOfFirst gives -1 when no config id equals the stored value, and then the
                // selection is left as it is; for example, ids 3 and 7 with value 7 select
                // position 1.
                val selected = lst.indexOfFirst { it.id == mList.value }
                if (selected >= 0) itemView.findViewById<Spinner>(R.id.spinner).setSelection(selected, false)
            }


            // Each bind replaces the watcher added by the previous bind of this view.
            itemView.findViewById<AppCompatEditText>(R.id.txtValue).addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(text:CharSequence?, start:Int, before:Int, count:Int) {}

                    override fun beforeTextChanged(text:CharSequence?, start:Int, count:Int, after:Int) {}

                    override fun afterTextChanged(text:Editable?) {
                        // Trimmed before storing, so typing " 42 " stores "42".
                        mList.value = itemView.findViewById<AppCompatEditText>(R.id.txtValue).text.toString().trim()
                    }


                }.also { valueWatcher = it })

            // Assigned after setSelection so the selection made while binding is not routed to
            // this listener.
            itemView.findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object:
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    try {
                        // Maps the chosen position back through the same list order to the config
                        // id; if objCrmConfig is null or the index is out of range, the exception
                        // is swallowed and the value is left unchanged.
                        mList.value = mList.objCrmConfig!![position].id
                    }catch (e:Exception){
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

            itemView.findViewById<AppCompatEditText>(R.id.txtDate).setOnClickListener {
                // The picker helper is given txtDate itself, so any text it puts there reaches
                // mList.value through the date watcher below.
                Utils.getDateTillTodaySimpleView(itemView.context,"dd-MM-yyyy","dd-MMM-yyyy",itemView.findViewById<AppCompatEditText>(R.id.txtDate)) }

            itemView.findViewById<AppCompatEditText>(R.id.txtDate).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Unlike txtValue, the date text is stored without trimming.
                    mList.value= itemView.findViewById<AppCompatEditText>(R.id.txtDate).text.toString()
                }
            }.also { dateWatcher = it })

        }
    }

}
