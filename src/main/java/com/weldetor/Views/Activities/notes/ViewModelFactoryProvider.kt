/*
 * Returns the activity's default ViewModel factory on each call, so it fits any parameter typed as
 * a no-argument factory producer.
 */
package com.weldetor.Views.Activities.notes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
