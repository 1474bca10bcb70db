/*
 * Models an FCM data-only message like the iOS variant, but without parentID or either flag.
 */
package com.weldetor.ApiClient.Request

data class FCMRequestSlient(
	var data: Data,
	var registration_ids:List<String>
) {
	data class Data(
		val fcmToken: String,
		val deviceType: String,
		var chatId: String,
		val status: String,
		val chatType: String,
		val groupId: String,
		val userId: String
	)
}
