/*
 * Holds a user's profile, device, FCM token and presence fields and is Serializable. Nullable
 * fields default to null and the others to empty strings or false, so it can be built with no
 * arguments.
 */
package com.weldetor.Views.Activities.chat.model

import java.io.Serializable

data class UserFCMModel(
    val name: String? = null,
    val partySr: String? = null,
    val mobile: String? = null,
    val profilePic: String? = null,
    val fcm_token: String? = null,
    val last_seen: String? = null,
    val online: Boolean = false,
    val deviceType: String = "",
    val designation: String = "",
    val emailId: String = "",
    val appVersion: String = "",
    val tokenDt: String = "",
    val groupArr: String = "",
    val appName: String = ""

) : Serializable
