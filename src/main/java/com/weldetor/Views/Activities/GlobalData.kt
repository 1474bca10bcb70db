package com.weldetor.Views.Activities

object GlobalData {
    // Set when the date-time picker is opened from a reminder popup's "custom" option.
    @JvmField
    var isFromCustom = false
}
