/*
 * Returns the activity's ViewModelStore each time it is invoked, reading it at call time, not at
 * construction.
 */
package com.weldetor.Views.Activities.notes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
