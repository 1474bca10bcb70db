package com.weldetor.Views.Activities.VirtualOffice

class AttenStatsClickHandler : (Int) -> Unit {

    /**
     * Clicks on stats rows are ignored.
     */
    override fun invoke(position: Int) {
        // Clicks on the stats list do nothing
    }
}
