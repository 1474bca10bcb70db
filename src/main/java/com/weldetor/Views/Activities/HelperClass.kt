package com.weldetor.Views.Activities

class HelperClass {
    // Gets the "dd-MMM-yyyy hh:mm a" text the date-time picker settled on.
    interface DateTimeCallback {
        fun getDateTime(dateTime: String?)
    }
}
