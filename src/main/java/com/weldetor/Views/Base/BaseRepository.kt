/*
 * Abstract base for repositories, holding private message and error key names.
 */
package com.weldetor.Views.Base

abstract class BaseRepository {
    companion object {
        private const val MESSAGE_KEY = "message"
        private const val ERROR_KEY = "error"
    }
}
