/*
 * Enumerates four result states: success, error, loading and empty.
 */
package com.app.mvvmtask.utils.SealedClasses

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY
}
