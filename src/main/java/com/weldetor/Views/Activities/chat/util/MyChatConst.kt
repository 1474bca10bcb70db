/*
 * Top-level string constants for the chat code: conversation kinds, message content kinds, names
 * such as BackupChatRoom and UserInfo, a label key, device-type names and FCM_SERVER_KEY.
 */
package com.weldetor.Views.Activities.chat.util

const val SINGLE = "single"
const val GROUP = "group"
const val TEXT = "text"
const val IMAGE = "image"
const val PDF = "pdf"

const val BACK_CHAT_ROOM = "BackupChatRoom"
const val BACK_CHAT_CONTACT = "BackupChatContact"
const val USER_INFO = "UserInfo"
const val USER_INFO_MASTER = "UserInfoMaster"
const val GROUP_INFO_NEW = "GroupInfo"

const val LABEL = "label"

const val DEVICE_TYPE_ANDROID = "Android"
const val DEVICE_TYPE_IOS = "iOS"
/**
 * Holds the same value as DEVICE_TYPE_ANDROID, so either constant matches the same string.
 */
const val ANDROID = "Android"

const val FCM_SERVER_KEY = "Z0jcDO8dPJloO3fvCXtg+v0p+Dxym5w7KHR1DHxnP9kvIdleWx/WP8ACD+2U7Hz1yQ9/ZHUXPai2cP1GHQ9u9a5IIWS3wOeK5JJOfdn6iY+Y8uRpZ5QSys+HymnOkEaQH7/dWLQvCR3VdVRuv8wRvIZJNmj1sxr4ZXFrHy5tdFggcdc58XRn2oTrSjflLwOOXozOnRiuTod767k1te1IVw=="
