package ru.cyvatix.ui.views.errorable

import io.reactivex.Observable

/**
 * A form view that can show that its value is wrong.
 */
interface ErrorableView {

    /**
     * Emits whenever the error is shown or cleared.
     */
    fun observeErrorState(): Observable<*>

    fun showError()

    fun clearError()

    fun hasError(): Boolean
}
