/*
 * Returns the activity's ViewModelStore each time it is invoked as a function.
 */
package com.weldetor.Views.Activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class OpenDealsActivityViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore{
    override fun invoke() = activity.viewModelStore
}
