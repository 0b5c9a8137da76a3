package com.calbelor.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps subscriptions until their owner resets them, e.g. a view on detach.
 */
interface CompositeDisposableComponent {

    fun Disposable.keepUntilDestroy()

    /**
     * Disposes every kept subscription; later ones are kept anew.
     */
    fun resetCompositeDisposable()

    class Impl : CompositeDisposableComponent {

        private var compositeDisposable = CompositeDisposable()

        override fun Disposable.keepUntilDestroy() {
            compositeDisposable.add(this)
        }

        override fun resetCompositeDisposable() {
            compositeDisposable.dispose()
            compositeDisposable = CompositeDisposable()
        }
    }
}
