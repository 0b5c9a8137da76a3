package cyvatix.common.mvp.view

/**
 * The view side of a screen that a [cyvatix.common.mvp.presenter.BasePresenter] drives.
 */
interface MvpView
