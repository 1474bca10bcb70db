/*
 * Position callback that ignores every selection, for lists needing no reaction.
 */
package com.weldetor.Views.Activities

object DealUserProfileActivityNoOpSelected : (Int) -> Unit {
    public override operator fun invoke(position: Int) {
    }
}
