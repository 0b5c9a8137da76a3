package com.calbelor.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calbelor.utils.CompositeDisposableComponent
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.mvp.view.MvpView
import java.util.UUID

/**
 * A fragment with a presenter attached while its view lives. On creation it runs
 * [injectDependencies], then [restoreStateFromSnapshot] when a snapshot survived a recreation,
 * then [createPresenter]. The snapshot is kept in memory under a key saved in the instance state.
 */
abstract class BaseMvpFragment<V : MvpView, P : BasePresenter<V>, S : Any> :
    Fragment(),
    CompositeDisposableComponent by CompositeDisposableComponent.Impl() {

    /**
     * The restored snapshot, null on first creation.
     */
    protected var snapshot: S? = null
        private set

    private lateinit var presenter: P

    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): P

    open fun injectDependencies() {}

    abstract fun takeSnapshot(): S

    abstract fun restoreStateFromSnapshot(snapshot: S)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        @Suppress("UNCHECKED_CAST")
        snapshot = savedInstanceState?.getString(KEY_SNAPSHOT)?.let { synchronized(snapshots) { snapshots.remove(it) } as S? }
        snapshot?.let { restoreStateFromSnapshot(it) }
        presenter = createPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        presenter.detachView()
        resetCompositeDisposable()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val key = outState.getString(KEY_SNAPSHOT) ?: UUID.randomUUID().toString()
        synchronized(snapshots) { snapshots[key] = takeSnapshot() }
        outState.putString(KEY_SNAPSHOT, key)
    }

    private companion object {
        const val KEY_SNAPSHOT = "base_mvp_fragment_snapshot"
        val snapshots = HashMap<String, Any>()
    }
}
