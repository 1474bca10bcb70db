/*
 * Gives a ready-made Int callback for places where the value needs no handling.
 */
package com.weldetor.Views.Activities.GateMeeting

internal val NoOpIntListener: (Int) -> Unit = { }
