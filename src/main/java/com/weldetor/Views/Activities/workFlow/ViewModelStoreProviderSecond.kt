/*
 * Returns the activity's ViewModelStore on every call, as a function with no arguments.
 */
package com.weldetor.Views.Activities.workFlow

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProviderSecond(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
