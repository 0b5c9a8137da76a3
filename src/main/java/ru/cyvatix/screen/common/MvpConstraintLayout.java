package ru.cyvatix.screen.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.cyvatix.mvp.util.BasePresenter;

/**
 * A view that is its own MVP view: its presenter is attached while the view is in a window.
 */
public abstract class MvpConstraintLayout<V, P extends BasePresenter<V>> extends ConstraintLayout {

    protected P presenter;

    public MvpConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView(false);
        super.onDetachedFromWindow();
    }
}
