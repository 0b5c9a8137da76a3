package com.calbelor.ui.screen.hotel.offers.view.upsale

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Switch
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable

/**
 * A switch that swaps the best offer for a better one (more meals or free cancellation) at the
 * price difference it names.
 */
class UpsaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Switch(context, attrs) {

    fun bindTo(model: UpsaleModel) {
        when (model) {
            UpsaleModel.None -> visibility = View.GONE
            is UpsaleModel.Available -> {
                visibility = View.VISIBLE
                text = model.title
                isChecked = model.checked
            }
        }
    }

    /**
     * The user's switching, without the current state.
     */
    fun observeCheckedChanges(): Observable<Boolean> = checkedChanges().skipInitialValue()
}

sealed class UpsaleModel {

    object None : UpsaleModel()

    /**
     * @param checked the better offer is the one shown.
     */
    data class Available(val title: CharSequence, val checked: Boolean) : UpsaleModel()
}
