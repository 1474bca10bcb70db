/*
 * Returns the activity's ViewModelStore each time it is invoked, reading it from the activity at
 * call time.
 */
package com.weldetor.Views.Activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class DealDetailsViewModelStore4(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.getViewModelStore()
    }
}
