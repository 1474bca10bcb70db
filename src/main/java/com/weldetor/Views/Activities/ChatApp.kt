package com.weldetor.Views.Activities

/**
 * App-wide state the deal screen shares: the lead rights that decide its option menu, and the
 * hand-over from a notification (its type, disposition and the active order). No rights are
 * granted by default: the three rights flags stay false unless set from the stored rights.
 */
class ChatApp {
    var isProspectsDatapoint = false
    var crmLeadForAssigned = false
    var crmLeadCreated = false
    private var mFromNotification = ""
    private var mDisposition = ""
    private var mCurrentActiveorderSr = ""
    private var mExecuteAgain = false

    fun getcrmLeadForAssigned() = crmLeadForAssigned
    fun getcrmLeadCreated() = crmLeadCreated
    fun getFromNotification() = mFromNotification
    fun setFromNotification(value: String) { mFromNotification = value }
    fun getDisposition() = mDisposition
    fun setCurrentActiveorderSr(value: String) { mCurrentActiveorderSr = value }
    fun getExecuteAgain() = mExecuteAgain
    fun setExecuteAgain(value: Boolean) { mExecuteAgain = value }

    companion object {
        private val app = ChatApp()
        @JvmStatic
        fun getApp() = app
    }
}
