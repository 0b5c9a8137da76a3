package ru.cyvatix.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.cyvatix.mvp.util.BasePresenter;

/**
 * A screen that is the view of its presenter. A subclass may set {@link #presenter} itself before
 * its view is created; otherwise {@link #createPresenter()} makes it. The presenter is attached
 * while the screen has a view, and a retained screen keeps the presenter's subscriptions.
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView(getRetainInstance());
        super.onDestroyView();
    }
}
