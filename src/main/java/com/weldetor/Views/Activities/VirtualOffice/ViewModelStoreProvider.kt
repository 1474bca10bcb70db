/*
 * A function object that returns the activity's ViewModelStore; each call reads the property again
 * rather than caching it.
 */
package com.weldetor.Views.Activities.VirtualOffice

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Retrieves the ViewModelStore of a ComponentActivity.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
