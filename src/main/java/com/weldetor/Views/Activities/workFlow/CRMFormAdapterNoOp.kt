package com.weldetor.Views.Activities.workFlow

/**
 * Passed where a position callback is required, so selections have no effect.
 */
internal object CRMFormAdapterNoOp : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // Item selections in the CRM form are ignored.
    }
}
