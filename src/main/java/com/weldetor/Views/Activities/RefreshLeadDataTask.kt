/*
 * Runs the activity's callEventforRefreshLeadData once each time run is called.
 */
package com.weldetor.Views.Activities

private class RefreshLeadDataTask(
    private val activity: DealDetailsActivityNew
) {

    fun run() {
        activity.callEventforRefreshLeadData()
    }
}
