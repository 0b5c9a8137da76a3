/*
 * Hosts the booking-confirmation screen around a presenter it never builds itself. create() hands
 * the presenter in, and takeSnapshot/restoreStateFromSnapshot pass that same object across
 * recreation. onViewCreated adds the offer view to its container before calling the base class.
 * Later, bindTo fills that offer view and the continue button.
 */
package com.calbelor.ui.screen.hotel.confirmation

import android.os.Bundle
import android.view.View
import com.calbelor.core.R
import com.calbelor.ui.fragment.BaseMvpFragment
import com.calbelor.ui.screen.hotel.confirmation.view.BookingConfirmOfferView
import com.calbelor.ui.utils.kotlin.singleClicks
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.android.synthetic.main.hl_fragment_booking_confirm.*

class BookingConfirmFragment :
    BaseMvpFragment<BookingConfirmView, BookingConfirmPresenter, BookingConfirmPresenter>(),
    BookingConfirmView {

    // Assigned only by create() or restoreStateFromSnapshot().
    private lateinit var confirmPresenter: BookingConfirmPresenter
    // Passed to the offer view when it is created.
    private val viewActions = PublishRelay.create<BookingConfirmView.Action>()
    private lateinit var offerView: BookingConfirmOfferView

    override fun getLayoutId(): Int = R.layout.hl_fragment_booking_confirm

    // Returns the presenter handed in; calling it before create() or a restore throws
    // UninitializedPropertyAccessException, because the property is lateinit.
    override fun createPresenter(): BookingConfirmPresenter = confirmPresenter

    // The presenter itself is the saved state, and it comes back through restoreStateFromSnapshot.
    override fun takeSnapshot(): BookingConfirmPresenter = confirmPresenter

    override fun restoreStateFromSnapshot(snapshot: BookingConfirmPresenter) {
        confirmPresenter = snapshot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // before the presenter attaches and binds
        offerView = BookingConfirmOfferView.create(confirmOfferContainer, viewActions).also(confirmOfferContainer::addView)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun bindTo(model: BookingConfirmViewModel.OfferViewModel) {
        offerView.bindTo(model)
        // The button text is the format string filled with the offer's gate name.
        continueButton.text = getString(R.string.hl_complete_booking_on, model.offer.gate.name)
    }

    // Each emission makes the presenter open the booking browser.
    override fun continueClicks(): Observable<Unit> = continueButton.singleClicks()

    companion object {
        // The presenter is set on the new instance before it is returned, so createPresenter can
        // read it.
        fun create(presenter: BookingConfirmPresenter) = BookingConfirmFragment().apply { confirmPresenter = presenter }
    }
}
