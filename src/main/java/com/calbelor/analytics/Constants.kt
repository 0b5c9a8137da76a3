package com.calbelor.analytics

object Constants {

    /**
     * Where a shared link was made; its [value] goes into the link as the `referrer` parameter.
     */
    enum class ShareReferrer(val value: String) {
        BROWSER("browser")
    }
}
