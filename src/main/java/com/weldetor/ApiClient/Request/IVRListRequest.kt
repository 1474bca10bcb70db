/*
 * Groups the filter, paging and delivery fields of an IVR list request into one value object.
 */
package com.weldetor.ApiClient.Request

/**
 * Every field is var and every field is a string except isDownload, so paging values such as index
 * and pgSize are carried as text.
 */
data class IVRListRequest(
        var acceessNumber : String,
        var accessRight: String,
        var adminStartDate: String,
        var apiAccountName: String,
        var clientExpiryDate: String,
        var clientStartDate: String,
        var filterEndDate: String,
        var filterStartDate: String,
        var group: String,
        var index: String,
        var isDownload: Boolean,
        var IVRNumber : String,
        var pgSize: String,
        var status : String,
        var toEmailID : String,
        var userID: String,
        var loginAccessLevel: String
)
