package com.weldetor.Views.Activities

import com.weldetor.SqliteDB.AsSqlLite

/**
 * App-wide state the deal screen shares: the lead rights that decide its option menu, and the
 * hand-over from a notification (its type, disposition and the active order). No rights are
 * granted by default: the three rights flags stay false until the rights sync sets them.
 */
class ChatApp {
    var isProspectsDatapoint = false
    var crmLeadForAssigned = false
    var crmLeadCreated = false
    private var mFromNotification = ""
    private var mDisposition = ""
    private var mCurrentActiveorderSr = ""
    private var mExecuteAgain = false

    /**
     * The lead rights from the page rights the rights sync stored: the Deals module's "Open Deals"
     * page (609), its columns read as the lead lists read them (7 edit, 8 new, 10 shared).
     */
    fun setLeadRights(db: AsSqlLite) {
        val page = db.getPageRight("609")
        val has = { col: Int -> page != null && page.moveToFirst() && page.getString(col).equals("true", true) }
        crmLeadForAssigned = has(7)
        crmLeadCreated = has(8)
        isProspectsDatapoint = has(10)
        page?.close()
    }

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
