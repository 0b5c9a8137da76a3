/*
 * Renders one login-provider button in a list. bindTo copies a NetworkModel's name, colours and
 * icon onto the card, and turns taps into OnAuthRequested actions that carry the model's code. The
 * relay for those actions is set only by create, which inflates the layout and hands the relay
 * over, so a button built any other way has no relay to publish to.
 */
package com.calbelor.feature.auth.login.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import cyvatix.common.ui.util.MonkeySafeClickListener
import cyvatix.common.ui.util.getColor
import com.calbelor.feature.auth.R
import com.calbelor.feature.auth.login.LoginMvpView.ViewAction
import com.calbelor.feature.auth.login.LoginMvpView.ViewAction.OnAuthRequested
import com.calbelor.feature.auth.login.LoginMvpView.ViewModel.NetworkModel
import com.calbelor.ui.view.recycler.ItemView
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.hl_auth_button.view.*

class LoginButton(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs),
    ItemView<NetworkModel> {

    lateinit var model: NetworkModel
    private lateinit var viewActions: PublishRelay<ViewAction>

    override fun bindTo(model: NetworkModel) {
        this.model = model

        // Each bind replaces the earlier listener, so a recycled button always reports the code of
        // the model bound last.
        setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                viewActions.accept(OnAuthRequested(model.code))
            }
        })

        nameView.text = model.name
        with(model.style) {
            // Inside with, the style is the implicit receiver, so the view is named explicitly as
            // the receiver that resolves the colour resources.
            setCardBackgroundColor(this@LoginButton.getColor(backgroundColor))
            nameView.setTextColor(this@LoginButton.getColor(textColor))
            iconView.setImageResource(icon)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<ViewAction>
        ): LoginButton {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return (inflater.inflate(R.layout.hl_auth_button, parent, false) as LoginButton).apply {
                this.viewActions = viewActions
            }
        }
    }
}
