/*
 * Empty abstract ViewModel that the app's view models can extend.
 */
package com.weldetor.Views.Base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
}
