/*
 * Supplies an activity's ViewModelStore as a no-argument function, fetched from the activity on
 * each call.
 */
package com.weldetor.Views.Activities.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
