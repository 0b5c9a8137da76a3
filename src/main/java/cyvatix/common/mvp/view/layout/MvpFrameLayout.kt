package cyvatix.common.mvp.view.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.mvp.view.MvpView

/**
 * A FrameLayout that is its own MVP view: the presenter, made once by [createPresenter], is attached
 * while the layout is in a window.
 */
abstract class MvpFrameLayout<V : MvpView, P : BasePresenter<V>>(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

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
