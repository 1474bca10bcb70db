/*
 * Returns the activity's ViewModelStore when invoked, for code expecting a store-producing
 * function.
 */
package com.weldetor.Views.Activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider6(
    private val activity:ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
