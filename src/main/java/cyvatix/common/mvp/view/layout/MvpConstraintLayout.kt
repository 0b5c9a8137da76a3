package cyvatix.common.mvp.view.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.mvp.view.MvpView

/**
 * A ConstraintLayout that is its own MVP view: the presenter, made once by [createPresenter], is attached
 * while the layout is in a window.
 */
abstract class MvpConstraintLayout<V : MvpView, P : BasePresenter<V>>(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private var presenter: P? = null

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (presenter ?: createPresenter().also { presenter = it }).attachView(this as V)
    }

    override fun onDetachedFromWindow() {
        presenter?.detachView()
        super.onDetachedFromWindow()
    }
}
