package com.weldetor.ApiClient

/**
 * The one setting for every server URL the code names: the JVM system property `crm.server.url`
 * (or the environment variable `CRM_SERVER_URL`), e.g. `http://127.0.0.1:8080/`, takes the place
 * of the host and port of each given URL; its scheme (http or https) and path stay. When it is
 * unset, the given URL stays as it is.
 */
object ServerUrl {
    @JvmStatic
    fun of(given: String): String {
        val base = System.getProperty("crm.server.url") ?: System.getenv("CRM_SERVER_URL") ?: return given
        val scheme = Regex("^([A-Za-z]+)://").find(given)?.groupValues?.get(1) ?: "http"
        val hostPort = base.trimEnd('/').replaceFirst(Regex("^[A-Za-z]+://"), "")
        return "$scheme://$hostPort" + given.replaceFirst(Regex("^[A-Za-z]+://[^/]*"), "")
    }
}
