/*
 * Renders an editable form whose rows come from PipelineFormData, one editor per row chosen by
 * fieldType. "Dropdown" shows a Spinner, "Date" shows a tappable date field, and anything else
 * shows a text input switched to numeric or text entry. Edits flow back into the bound row
 * object's value through TextWatchers and the spinner listener, so the form's data lives in those
 * objects, not in the views. Because holders are recycled, each bind first detaches the watchers
 * stored from the previous bind and then attaches new ones bound to the current row.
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
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.Utils
import com.skydoves.elasticviews.ElasticLayout

class CRMFromEditAdapter : RecyclerView.Adapter<CRMFromEditAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Keeps the txtValue watcher added by the last bind so the next bind can detach it; null
         * before the first bind.
         */
        private var valueWatcher: TextWatcher? = null
        /**
         * Same role for the txtDate watcher.
         */
        private var dateWatcher: TextWatcher? = null

        fun bindData(mList: ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData) {
            // This must run before any setText below: setText fires afterTextChanged, and an old
            // watcher still attached would write this row's text into the previously bound row's
            // object.
            valueWatcher?.let {
                itemView.findViewById<AppCompatEditText>(ViewIds.txtValue).removeTextChangedListener(it)
            }
            dateWatcher?.let {
                itemView.findViewById<AppCompatEditText>(ViewIds.txtDate).removeTextChangedListener(it)
            }
            itemView.findViewById<TextInputLayout>(ViewIds.txtKey).hint = mList.fieldName
            // A null value clears the field explicitly, so text left over from a recycled row is
            // not shown.
            if (mList.value != null) {
                itemView.findViewById<AppCompatEditText>(ViewIds.txtValue).setText(mList.value)
            } else {
                itemView.findViewById<AppCompatEditText>(ViewIds.txtValue).setText("")
            }
            // The comparisons ignore case, so "dropdown" or "DATE" also match; any other value
            // falls to the plain input branch.
            if (mList.fieldType.equals("Dropdown", true)) {
                itemView.findViewById<TextInputLayout>(ViewIds.txtKey).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.lytSpinner).visibility = View.VISIBLE
                itemView.findViewById<ElasticLayout>(ViewIds.lytDate).visibility = View.GONE
            } else if (mList.fieldType.equals("Date", true)) {
                itemView.findViewById<TextInputLayout>(ViewIds.txtKey).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.lytSpinner).visibility = View.GONE
                itemView.findViewById<ElasticLayout>(ViewIds.lytDate).visibility = View.VISIBLE
                // Set while no watcher is attached, so loading the saved date does not write back
                // into the object.
                itemView.findViewById<AppCompatEditText>(ViewIds.txtDate).setText(mList.value)
            } else {
                itemView.findViewById<TextInputLayout>(ViewIds.txtKey).visibility = View.VISIBLE
                itemView.findViewById<AppCompatEditText>(ViewIds.txtValue).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.lytSpinner).visibility = View.GONE
                itemView.findViewById<ElasticLayout>(ViewIds.lytDate).visibility = View.GONE

                // Only "Numeric" and "Text" set inputType; other field types keep the inputType
                // the view already had from the layout or an earlier bind.
                if (mList.fieldType.equals("Numeric", true)) {
                    itemView.findViewById<AppCompatEditText>(ViewIds.txtValue).inputType =
                        InputType.TYPE_CLASS_NUMBER
                } else if (mList.fieldType.equals("Text", true)) {
                    itemView.findViewById<AppCompatEditText>(ViewIds.txtValue).inputType =
                        InputType.TYPE_CLASS_TEXT
                }
            }

            // With no config entries the spinner's adapter is left unchanged.
            if (mList.objCrmConfig != null && mList.objCrmConfig.isNotEmpty()) {
                val sDate = ArrayList<String>()

                for (i in mList.objCrmConfig) {
                    sDate.add(i.name)
                }
                val adapter =
                    ArrayAdapter(itemView.context, android.R.layout.simple_spinner_item, sDate)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                itemView.findViewById<Spinner>(ViewIds.spinner).adapter = adapter
                // With options ["Open", "Won", "Lost"] and value "Won", indexOf gives 1 and the
                // spinner selects index 1; a null or unmatched value gives -1 and leaves the
                // selection alone.
                val saved = mList.value?.let { sDate.indexOf(it) } ?: -1
                if (saved >= 0) {
                    itemView.findViewById<Spinner>(ViewIds.spinner).setSelection(saved, false)
                }
            }


            // The previous bind's watcher is removed first, so a recycled row writes only into
            // its current object.
            itemView.findViewById<AppCompatEditText>(ViewIds.txtValue)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    // The stored value is trimmed, so "  12 " is saved as "12"; the date watcher
                    // below stores its text untrimmed.
                    override fun afterTextChanged(s: Editable?) {
                        mList.value =
                            itemView.findViewById<AppCompatEditText>(ViewIds.txtValue).text.toString()
                                .trim()
                    }
                }.also { valueWatcher = it })

            // Assigning the listener replaces the one from the previous bind, so unlike the text
            // watchers it needs no explicit removal.
            itemView.findViewById<Spinner>(ViewIds.spinner).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }

                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Spinner positions match objCrmConfig order because the adapter was built
                        // from that list; selecting also fires once when the adapter is set,
                        // with the saved option when one matches, else the first option.
                        mList.value = mList.objCrmConfig[position].name
                    }
                }

            // Passes the date field and the patterns "dd-MM-yyyy" and "dd-MMM-yyyy" to
            // Utils.getDateTillTodaySimpleView; the chosen date reaches mList.value only through
            // the watcher below, when that call changes the field's text.
            itemView.findViewById<AppCompatEditText>(ViewIds.txtDate).setOnClickListener {
                Utils.getDateTillTodaySimpleView(
                    itemView.context,
                    "dd-MM-yyyy",
                    "dd-MMM-yyyy",
                    itemView.findViewById<AppCompatEditText>(ViewIds.txtDate)
                )
            }

            itemView.findViewById<AppCompatEditText>(ViewIds.txtDate)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        mList.value =
                            itemView.findViewById<AppCompatEditText>(ViewIds.txtDate).text.toString()
                    }
                }.also { dateWatcher = it })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.crm_from_edit_item_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The row count is read from PipelineFormData, and this adapter keeps no list of its own;
        // changes there appear only after a notify call on this adapter.
        return PipelineFormData.count
    }

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        // The watchers and the spinner listener attached in bindData write into the object
        // returned here for this position.
        val mList = PipelineFormData.getArrayItem(p1)
        holder.bindData(mList)
    }
}
