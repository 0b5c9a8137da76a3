package com.calbelor.core.auth.processor

import android.content.Context
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Keeps the hotel side's sign-in: the JWT the auth API gave and the network it came through.
 */
class AuthProcessor @Inject constructor(private val context: Context) {

    fun processLogin(network: String, jwt: String): Completable = Completable.fromAction {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(KEY_NETWORK, network)
            .putString(KEY_JWT, jwt)
            .commit()
    }

    companion object {
        const val PREFERENCES = "hl_auth"
        const val KEY_JWT = "jwt"
        const val KEY_NETWORK = "network"
    }
}
