/*
 * Returns the activity's default view model factory on every call, as a function with no
 * arguments.
 */
package com.weldetor.Views.Activities.workFlow

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProviderFirst(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
