/*
 * Supplies an activity's default ViewModelProvider.Factory as a no-argument function, read from
 * the activity on each call.
 */
package com.weldetor.Views.Activities.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
