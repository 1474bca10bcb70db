/*
 * Holds one contact's fields as mutable non-null strings; every one must be given at construction.
 */
package com.weldetor.ApiClient.Request

data class IVRAddContactRequest(
    var userID:String,
    var sr:String,
    var contactName:String,
    var email:String,
    var mobile:String,
    var statusID: String,
    var groupName:String,
    var groupID:String,
    var toEmailID:String,
) {
}
