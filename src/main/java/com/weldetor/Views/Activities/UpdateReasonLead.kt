package com.weldetor.Views.Activities

// One lead's stage change as the change-stage dialog submits it.
data class UpdateReasonLead(
    var leadID: String,
    var wonReason: String,
    var wonReasonSr: String,
    var reason: String,
    var remarks: String,
    var stageID: String,
    var assignTo: String,
    var happyCode: String,
    var followupReason: String,
    var followupReasonSr: String,
    var isSendCode: String,
    var rating: String
)
