package cyvatix.common.mvp.presenter

import cyvatix.common.mvp.view.MvpView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the attached view and the subscriptions made while it is attached; [detachView] drops both.
 */
abstract class BasePresenter<V : MvpView> {

    protected var view: V? = null
        private set

    private val subscriptions = CompositeDisposable()

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        subscriptions.clear()
        view = null
    }

    // the extension below has the same JVM signature
    @JvmName("subscribeObservableUntilDetach")
    fun <T> subscribeUntilDetach(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        observable.subscribeUntilDetach(onNext, onError)
    }

    fun <T> Observable<T>.subscribeUntilDetach(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        subscriptions.add(subscribe({ onNext(it) }, { onError(it) }))
    }

    fun Completable.subscribeUntilDetach(onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        subscriptions.add(subscribe({ onComplete() }, { onError(it) }))
    }
}
