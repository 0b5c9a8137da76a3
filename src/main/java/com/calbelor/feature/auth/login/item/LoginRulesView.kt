/*
 * Shows the login rules sentence with its EULA part clickable. bindTo formats the URL into the
 * clickable fragment, finds that fragment inside the full rules string and spans it with a
 * CustomTabsUrlSpan. The link movement method installed after inflation is what lets taps on the
 * span reach it.
 */
package com.calbelor.feature.auth.login.item

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import cyvatix.common.ui.util.getString
import com.calbelor.feature.auth.R
import com.calbelor.feature.auth.login.LoginMvpView.ViewAction
import com.calbelor.feature.auth.login.LoginMvpView.ViewModel.RulesModel
import com.calbelor.ui.utils.span.CustomTabsUrlSpan
import com.calbelor.ui.view.recycler.ItemView
import com.jakewharton.rxrelay2.PublishRelay

class LoginRulesView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs),
    ItemView<RulesModel> {

    private lateinit var viewActions: PublishRelay<ViewAction>

    override fun onFinishInflate() {
        super.onFinishInflate()

        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bindTo(model: RulesModel) {
        val baseText = getString(R.string.hl_auth_rules)
        val linkText = getString(R.string.hl_auth_rules_clickable, model.eulaUrl)

        // Turns the clickable part of the rules text into a link to the EULA
        val spannableString = SpannableString(baseText)
        // indexOf gives the first occurrence of the formatted fragment, and the span covers the
        // half-open range of its length; a 5-character fragment found at index 10 spans 10 to 15.
        val startIndex = baseText.indexOf(linkText)
        val endIndex = startIndex + linkText.length
        spannableString.setSpan(
            CustomTabsUrlSpan(model.eulaUrl),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Assigning a fresh SpannableString on every bind drops any span left from an earlier
        // model.
        text = spannableString
    }

    companion object {
        fun create(parent: ViewGroup, viewActions: PublishRelay<ViewAction>): LoginRulesView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return (inflater.inflate(R.layout.hl_auth_rules, parent, false) as LoginRulesView)
                .apply {
                    this.viewActions = viewActions
                }
        }
    }
}
