/*
 * Shows a placeholder row while login options load, sized to stand in for a given number of
 * buttons.
 */
package com.calbelor.feature.auth.login.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbelor.feature.auth.R
import com.calbelor.feature.auth.login.LoginMvpView.ViewModel.LoadingModel
import com.calbelor.ui.view.recycler.ItemView

class LoginLoadingView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs),
    ItemView<LoadingModel> {

    override fun bindTo(model: LoadingModel) {
        // The height is the button item height times model.height, and the current width is kept;
        // with a 48 px item height and a height of 3, the row becomes 144 px. The existing
        // layoutParams come from inflating against the parent in create.
        layoutParams = ConstraintLayout.LayoutParams(
            layoutParams.width,
            resources.getDimensionPixelSize(R.dimen.hl_auth_button_item_height) * model.height
        )
    }

    companion object {
        fun create(parent: ViewGroup): LoginLoadingView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return inflater.inflate(R.layout.hl_auth_loading, parent, false) as LoginLoadingView
        }
    }
}
