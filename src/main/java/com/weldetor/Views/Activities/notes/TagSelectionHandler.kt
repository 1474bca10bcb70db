/*
 * Accepts a tag id and a type string and performs no action.
 */
package com.weldetor.Views.Activities.notes

object TagSelectionHandler : (Int, String) -> Unit {

    override fun invoke(tagID: Int, type: String) {}
}
