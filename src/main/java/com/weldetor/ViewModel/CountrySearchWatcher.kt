/*
 * Filters the country list on each edit. An empty field restores mList from mHoldList and pushes
 * it to the adapter, and any other text goes to searchCountry in lowercase together with the
 * TextView.
 */
package com.weldetor.ViewModel

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

class CountrySearchWatcher(
    private val editText: EditText,
    private val model: AddMerchantViewModel,
    private val txtView: TextView
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

        // Reads editText directly rather than the Editable passed in.
        if (editText.text.toString().isEmpty()) {
            model.mList.clear()
            model.mList.addAll(model.mHoldList)
            model.mAdapter.addList(model.mList)
        } else {
            val search = editText.text.toString().toLowerCase()
            model.searchCountry(search, txtView)
        }
    }
}
