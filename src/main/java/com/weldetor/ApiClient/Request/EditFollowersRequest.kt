/*
 * Carries a user, parent and lead ID with five integer follower IDs as one request body.
 */
package com.weldetor.ApiClient.Request

data class EditFollowersRequest(
    var userID: String,
    var parenID: String,
    var leadID: String,
    var follower1erpid: Int,
    var follower2erpid: Int,
    var follower3erpid: Int,
    var follower4erpid: Int,
    var follower5erpid: Int,
)
