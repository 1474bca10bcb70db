/*
 * Function object that returns the activity's ViewModelStore, where its retained view models are
 * kept.
 */
package com.weldetor.Views.Activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity:ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
