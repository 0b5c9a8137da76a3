/*
 * Renders the sign-in screen's row models in a RecyclerView, giving each model kind its own view
 * type and view. Network buttons and the rules view push user actions into the relay passed in,
 * which the fragment exposes to the presenter. setModels replaces the whole list and redraws every
 * row.
 */
package com.calbelor.feature.auth.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calbelor.feature.auth.R
import com.calbelor.feature.auth.login.LoginMvpView.ViewAction
import com.calbelor.feature.auth.login.LoginMvpView.ViewModel
import com.calbelor.feature.auth.login.item.LoginButton
import com.calbelor.feature.auth.login.item.LoginLoadingView
import com.calbelor.feature.auth.login.item.LoginRulesView
import com.jakewharton.rxrelay2.PublishRelay

/**
 * The login screen's rows: the title, a button per network (or the loading placeholder) and the rules.
 */
class LoginAdapter(private val viewActions: PublishRelay<ViewAction>) : RecyclerView.Adapter<LoginAdapter.Holder>() {

    /**
     * Plain holder; the row views bind themselves, so onBindViewHolder casts itemView back to the
     * view created for that type.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var models: List<ViewModel> = emptyList()

    fun setModels(models: List<ViewModel>) {
        this.models = models
        /**
         * Redraws every row, with no diffing.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size

    override fun getItemViewType(position: Int): Int = when (models[position]) {
        // TitleModel is an object, so it is matched by equality, the other kinds by type.
        ViewModel.TitleModel -> TYPE_TITLE
        is ViewModel.NetworkModel -> TYPE_NETWORK
        is ViewModel.LoadingModel -> TYPE_LOADING
        is ViewModel.RulesModel -> TYPE_RULES
    }

    /**
     * Any view type other than the first three falls to the rules view, so a new model kind needs
     * its own type and branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        when (viewType) {
            TYPE_TITLE -> LayoutInflater.from(parent.context).inflate(R.layout.hl_auth_title, parent, false)
            TYPE_NETWORK -> LoginButton.create(parent, viewActions)
            TYPE_LOADING -> LoginLoadingView.create(parent)
            else -> LoginRulesView.create(parent, viewActions)
        }
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val model = models[position]) {
            // The title layout has nothing to bind.
            ViewModel.TitleModel -> Unit
            is ViewModel.NetworkModel -> (holder.itemView as LoginButton).bindTo(model)
            is ViewModel.LoadingModel -> (holder.itemView as LoginLoadingView).bindTo(model)
            is ViewModel.RulesModel -> (holder.itemView as LoginRulesView).bindTo(model)
        }
    }

    private companion object {
        /**
         * getItemViewType and onCreateViewHolder must agree on these values, and they must stay
         * distinct.
         */
        const val TYPE_TITLE = 0
        const val TYPE_NETWORK = 1
        const val TYPE_LOADING = 2
        const val TYPE_RULES = 3
    }
}
