/*
 * Supplies the activity's default ViewModelProvider.Factory, read from the activity on every call
 * since no factory is kept here.
 */
package com.weldetor.Views.Activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DealDetailsDefaultFactory3(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.getDefaultViewModelProviderFactory()
    }
}
