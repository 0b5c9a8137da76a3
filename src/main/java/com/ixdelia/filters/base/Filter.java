package com.ixdelia.filters.base;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A filter over items of type T with params of type P. The initial params are the full range the
 * data allows; a filter is enabled while it narrows the items. Every change is told through
 * {@link #observe()}.
 */
public abstract class Filter<T, P> {

    public enum State {
        /** The data leaves something to choose. */
        AVAILABLE,
        /** All items are alike for this filter. */
        UNAVAILABLE
    }

    private final Subject<Filter<T, P>> changes = PublishSubject.<Filter<T, P>>create().toSerialized();
    private State state = State.UNAVAILABLE;
    private boolean enabled;
    private P initialParams;
    private P params;

    protected void setUp(P initialParams, State state) {
        this.initialParams = initialParams;
        this.params = initialParams;
        this.state = state;
        this.enabled = false;
    }

    /** This filter now, then again after each change. */
    public Observable<Filter<T, P>> observe() {
        return changes.startWith(this);
    }

    public State getState() {
        return state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        changes.onNext(this);
    }

    public P getInitialParams() {
        return initialParams;
    }

    public P getParams() {
        return params;
    }

    /** Params other than the initial ones enable the filter. */
    public void setParams(P params) {
        this.params = params;
        this.enabled = params != null && !params.equals(initialParams);
        changes.onNext(this);
    }

    public void reset() {
        params = initialParams;
        enabled = false;
        changes.onNext(this);
    }

    /** The items this filter lets through; all of them while it is disabled. */
    public List<T> apply(List<T> items) {
        return enabled ? filter(items) : items;
    }

    protected abstract List<T> filter(List<T> items);
}
