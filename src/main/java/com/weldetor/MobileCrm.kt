/*
 * An Application subclass that, at startup, keeps itself and its Resources in companion fields for
 * app-wide access. It turns AppLog on only for the debug build type and wraps the existing default
 * uncaught-exception handler in CrashlyticsHandler. It then forces the resource configuration to
 * the English (US) locale.
 */
package com.weldetor

import android.app.Application
import android.content.res.Resources
import android.os.Build
import com.weldetor.Utility.Controller
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.CrashlyticsHandler
import java.util.Locale

class MobileCrm : Controller() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        resourses = this.resources
        if (BuildConfig.BUILD_TYPE.contentEquals("debug")) {
            AppLog.LOG_ENABLED = true
        } else {
            AppLog.LOG_ENABLED = false
        }

        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous default handler is passed into CrashlyticsHandler when it is installed.
        Thread.setDefaultUncaughtExceptionHandler(CrashlyticsHandler(defaultHandler))

        // Set English Language
        val rs = resources
        val displayMetrics = rs.displayMetrics
        val conf = rs.configuration
        // setLocale exists from API 17 onward; older versions assign the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val lang = "en".lowercase()
            conf.setLocale(Locale(lang, "US"))
        } else {
            val lang = "en".lowercase()
            conf.locale = Locale(lang, "US")
        }
        rs.updateConfiguration(conf, displayMetrics)
    }

    companion object {
        /**
         * Both fields are lateinit, so reading them before onCreate has run throws.
         */
        lateinit var instance: Application

        lateinit var resourses: Resources
    }
}
