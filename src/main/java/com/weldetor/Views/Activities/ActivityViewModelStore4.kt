/*
 * Returns the given activity's ViewModelStore on each call, reading the property at call time
 * rather than at construction.
 */
package com.weldetor.Views.Activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStore4(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
