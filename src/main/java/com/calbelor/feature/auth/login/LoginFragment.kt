/*
 * Shows the social sign-in rows and hands user actions to a presenter made from a new
 * LoginComponent each time the view is created. Row taps from the adapter and activity results
 * both flow into one relay that the presenter observes. The presenter answers by binding rows,
 * starting a network's login with this fragment, or showing a short toast.
 */
package com.calbelor.feature.auth.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbelor.feature.auth.R
import com.calbelor.feature.auth.di.LoginComponent
import com.calbelor.feature.auth.login.LoginMvpView.ViewAction
import com.calbelor.feature.auth.login.LoginMvpView.ViewModel
import com.ixdelia.core.socialauth.api.SocialNetwork
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.android.synthetic.main.hl_fragment_login.*

/**
 * The social sign-in screen. Its presenter lives while the view does; sign-in results come back through
 * [onActivityResult].
 */
class LoginFragment : Fragment(R.layout.hl_fragment_login), LoginMvpView {

    private val viewActions = PublishRelay.create<ViewAction>()
    private val adapter = LoginAdapter(viewActions)
    private var presenter: LoginPresenter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        // Attached only after the adapter is set, so the presenter's first bindTo lands in a ready
        // list.
        presenter = LoginComponent.create().presenter().also { it.attachView(this) }
    }

    override fun onDestroyView() {
        // Detached before the view goes away; the next onViewCreated builds a new graph and
        // presenter.
        presenter?.detachView()
        presenter = null
        super.onDestroyView()
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded with its codes and data unchanged; the presenter decides what the result
        // means.
        viewActions.accept(ViewAction.OnAuthResult(requestCode, resultCode, data))
    }

    override fun bindTo(models: List<ViewModel>) = adapter.setModels(models)

    override fun observeViewActions(): Observable<ViewAction> = viewActions.hide()

    override fun requestLogin(network: SocialNetwork) = network.login(this)

    override fun showSuccessMessage() = toast(R.string.hl_auth_success)

    override fun showCancelledMessage() = toast(R.string.hl_auth_cancelled)

    override fun showErrorMessage() = toast(R.string.hl_auth_error)

    private fun toast(@StringRes text: Int) {
        // Uses the application context rather than the fragment's, so the toast does not hold the
        // activity.
        Toast.makeText(requireContext().applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun create() = LoginFragment()
    }
}
