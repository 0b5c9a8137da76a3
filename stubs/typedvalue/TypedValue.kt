// Stands in for the typed-value library (io.denison.typedvalue), which no registry serves: a value kept
// in SharedPreferences under one key, with get/set and an observable of its changes. Members the app calls only.
package io.denison.typedvalue

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class TypedValue<T : Any>(
    protected val preferences: SharedPreferences,
    protected val key: String,
    protected val defaultValue: T
) {

    private val changes = PublishSubject.create<T>()

    abstract fun get(): T

    fun set(value: T) {
        write(value)
        changes.onNext(value)
    }

    /**
     * The current value, then each value set through this instance.
     */
    fun asObservable(): Observable<T> = Observable.fromCallable { get() }.concatWith(changes)

    protected abstract fun write(value: T)
}
