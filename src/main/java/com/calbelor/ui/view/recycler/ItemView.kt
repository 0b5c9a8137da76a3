package com.calbelor.ui.view.recycler

/**
 * A view that shows one list item model.
 */
interface ItemView<T> {

    fun bindTo(model: T)

    /**
     * Binds with the payloads of a partial change; views that use no payloads bind the whole model.
     */
    fun bindTo(model: T, payloads: List<Any>) {
        bindTo(model)
    }
}
