package com.weldetor.Views.Activities.VirtualOffice

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the default ViewModel factory of a ComponentActivity,
 * for use with the `by viewModels` delegate.
 */
class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Returns the activity's own default factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
