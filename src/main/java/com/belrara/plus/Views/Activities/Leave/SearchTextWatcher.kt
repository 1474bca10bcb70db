package com.belrara.plus.Views.Activities.Leave

import android.text.Editable
import android.text.TextWatcher

/**
 * Filters the leave list shown by LeaveListActivity as the search text changes; nothing happens
 * before the first page has built the adapter.
 */
class SearchTextWatcher(private val activity: LeaveListActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            activity.mAdapter.filter.filter(s.toString())
        } catch (e: UninitializedPropertyAccessException) {
            // no list loaded yet
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
