/*
 * Hands back the given activity's ViewModelStore whenever it is called, so it fits wherever a
 * no-argument store supplier is expected.
 */
package com.weldetor.Views.Activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DealDetailsActivityNewViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    public override operator fun invoke(): ViewModelStore {
        return activity.getViewModelStore()
    }
}
