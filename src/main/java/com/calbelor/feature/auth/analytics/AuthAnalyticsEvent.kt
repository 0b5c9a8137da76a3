/*
 * Names the sign-in analytics events. Only the error event carries a parameter: the error's
 * message, or its class's simple name when the message is null.
 */
package com.calbelor.feature.auth.analytics

sealed class AuthAnalyticsEvent(val name: String, val params: Map<String, Any> = emptyMap()) {
    object LoginOpen : AuthAnalyticsEvent("hl_login_open")
    object LoginStart : AuthAnalyticsEvent("hl_login_start")
    object LoginSuccess : AuthAnalyticsEvent("hl_login_success")
    class LoginError(val error: Throwable) :
        AuthAnalyticsEvent("hl_login_error", mapOf("error" to (error.message ?: error.javaClass.simpleName)))
}
