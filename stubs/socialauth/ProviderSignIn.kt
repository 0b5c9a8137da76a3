// Stands in for the social networks' sign-in SDKs (Facebook, Google, Twitter, VK, OK, Mail.ru, LINE, WeChat):
// one screen that asks for an account name and returns, as an activity result, a token for the requested network.
package com.ixdelia.core.socialauth.stub

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

object ProviderSignIn {

    private const val EXTRA_NETWORK = "network"
    private const val EXTRA_TOKEN = "token"

    fun intent(context: Context, network: String): Intent =
        Intent(context, ProviderSignInActivity::class.java).putExtra(EXTRA_NETWORK, network)

    fun network(result: Intent): String? = result.getStringExtra(EXTRA_NETWORK)

    fun token(result: Intent): String? = result.getStringExtra(EXTRA_TOKEN)

    /** The token the provider hands out for an account: "network:account". */
    internal fun result(network: String, account: String): Intent =
        Intent().putExtra(EXTRA_NETWORK, network).putExtra(EXTRA_TOKEN, "$network:$account")

    internal fun requestedNetwork(activity: Activity): String = activity.intent.getStringExtra(EXTRA_NETWORK).orEmpty()
}

/**
 * "Sign in with NETWORK": the account field (prefilled) and Sign in / Cancel; back also cancels.
 */
class ProviderSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val network = ProviderSignIn.requestedNetwork(this)
        val account = EditText(this).apply { setText("traveller") }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Sign in with $network" })
            addView(account)
            addView(Button(context).apply {
                text = "Sign in"
                setOnClickListener {
                    setResult(RESULT_OK, ProviderSignIn.result(network, account.text.toString().trim()))
                    finish()
                }
            })
            addView(Button(context).apply {
                text = "Cancel"
                setOnClickListener { finish() }
            })
        })
    }
}
