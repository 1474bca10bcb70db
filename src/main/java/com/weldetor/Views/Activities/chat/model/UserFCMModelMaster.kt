/*
 * Serializable record of three optional strings (date, client id, user id), each defaulting to
 * null.
 */
package com.weldetor.Views.Activities.chat.model

import java.io.Serializable

data class UserFCMModelMaster(
    val date : String?=null,
    val clientId : String?=null,
    val userId : String?=null
): Serializable {
}
