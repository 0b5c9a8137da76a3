package com.ixdelia.core.socialauth.api

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixdelia.core.socialauth.stub.ProviderSignIn

/**
 * A social network to sign in with. [login] starts the network's sign-in from a fragment, whose activity
 * result is then handed to [getLoginResult].
 */
abstract class SocialNetwork(val code: String) {

    sealed class LoginResult {
        class Success(val token: SocialToken) : LoginResult()
        class Error(val error: Throwable) : LoginResult()
    }

    @Suppress("DEPRECATION")
    fun login(fragment: Fragment) {
        fragment.startActivityForResult(ProviderSignIn.intent(fragment.requireContext(), code), REQUEST_CODE)
    }

    /**
     * Turns the sign-in's result into a [LoginResult]; a result of another request or network is ignored.
     */
    fun getLoginResult(requestCode: Int, resultCode: Int, data: Intent?, callback: (LoginResult) -> Unit) {
        if (requestCode != REQUEST_CODE || (data != null && ProviderSignIn.network(data) != code)) return
        val token = data?.let(ProviderSignIn::token)
        callback(
            when {
                resultCode != Activity.RESULT_OK ->
                    LoginResult.Error(SocialAuthError(SocialAuthError.Reason.CANCEL, "$code sign-in cancelled"))
                token == null -> LoginResult.Error(SocialAuthError(SocialAuthError.Reason.NO_TOKEN, "$code gave no token"))
                else -> LoginResult.Success(SocialToken(code, token))
            }
        )
    }

    private companion object {
        const val REQUEST_CODE = 0x5A1
    }
}
