package ru.cyvatix.mvp.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * An MVP presenter: it holds its view while attached and drops the subscriptions it manages when
 * the view goes for good.
 */
open class BasePresenter<V> {

    var view: V? = null
        private set

    private val subscriptions = CompositeDisposable()

    open fun attachView(view: V) {
        this.view = view
    }

    /**
     * [retainInstance] keeps the managed subscriptions running for a view that comes back.
     */
    open fun detachView(retainInstance: Boolean) {
        view = null
        if (!retainInstance) subscriptions.clear()
    }

    fun manageSubscription(subscription: Disposable) {
        subscriptions.add(subscription)
    }
}
