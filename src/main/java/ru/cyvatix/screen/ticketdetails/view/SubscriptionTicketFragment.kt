/*
 * Shows the details of one subscribed ticket, selected by an id given to create. onCreate builds a
 * Dagger component from the app component, the fragment and that id, takes the presenter from it
 * and passes the id to it, all before onViewCreated hands that presenter to the list adapter. The
 * presenter then pushes SubscriptionTicketModel instances into update, which fills the list,
 * title, buy button and share button. An A/B test state read at construction picks the layout, the
 * title format and whether the share, subscribe and scroll behaviours are wired.
 */
package ru.cyvatix.screen.ticketdetails.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import cyvatix.common.android.FragmentArgumentDelegate
import cyvatix.common.ui.util.MonkeySafeClickListener
import kotlinx.android.synthetic.main.fragment_ticket_details.*
import ru.cyvatix.abtests.BaggageUpsell3
import ru.cyvatix.base.R
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.ticketdetails.TicketDetailsAdapter
import ru.cyvatix.screen.ticketdetails.di.DaggerSubscriptionTicketComponent
import ru.cyvatix.screen.ticketdetails.di.SubscriptionTicketComponent
import ru.cyvatix.screen.ticketdetails.interactor.SubscriptionTicketInteractor
import ru.cyvatix.screen.ticketdetails.model.SubscriptionTicketModel
import ru.cyvatix.screen.ticketdetails.presenter.SubscriptionTicketPresenter
import ru.cyvatix.screen.ticketdetails.view.widget.AppBarScrollBehavior
import ru.cyvatix.ui.fragment.BaseMvpFragment
import ru.cyvatix.ui.toast.Toasts
import ru.cyvatix.utils.extentions.disable
import ru.cyvatix.utils.extentions.enable
import ru.cyvatix.utils.extentions.fadeIn
import ru.cyvatix.utils.extentions.fadeOut

class SubscriptionTicketFragment :
    BaseMvpFragment<SubscriptionTicketView, SubscriptionTicketPresenter>(),
    SubscriptionTicketView {

    /**
     * Set only through create and read in onCreate and createComponent, so the fragment must be
     * built through create before it is attached.
     */
    private var ticketId: String by FragmentArgumentDelegate()
    private lateinit var component: SubscriptionTicketComponent
    private lateinit var ticketDetailsAdapter: TicketDetailsAdapter

    // Baggage upsell A/B test: the new design uses a separate layout with extra toolbar buttons
    private val isBaggageUpsellNewDesign: Boolean =
            appComponent().abTestsRepository().getTestState(BaggageUpsell3) == BaggageUpsell3.BaggageUpsellState.NEW_DESIGN

    /**
     * Touches views and ticketDetailsAdapter, so it must only run after onViewCreated.
     */
    override fun update(viewModel: SubscriptionTicketModel) {
        ticketDetailsAdapter.setItems(viewModel.ticketDetailsItemList)
        setTitle(prepareTitle(viewModel))
        // setOnClickListener replaces the previous listener, so repeated updates do not stack
        // handlers.
        btnBuy.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                presenter.onBuyButtonClicked()
            }
        })

        setUpBuyButton(viewModel.buyButtonState, viewModel.bestPrice)

        // shareButton may be null in a layout without it, and the safe call then skips it.
        shareButton?.isVisible = viewModel.isSharingEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component = createComponent()
        // The presenter must be assigned here because onViewCreated passes it to the adapter.
        presenter = component.subscriptionTicketPresenter
        presenter.setInitialData(ticketId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    @get:LayoutRes
    private val layoutId get() = if (isBaggageUpsellNewDesign) R.layout.fragment_ticket_details_experimental_state_c else R.layout.fragment_ticket_details

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is created for each view, with the presenter receiving its item callbacks.
        ticketDetailsAdapter = TicketDetailsAdapter(presenter, appComponent().mediaBannerWebPageLoader())
        rvTicketDetails.adapter = ticketDetailsAdapter
        buyBtnProgress.setColor(Color.WHITE)
        setUpExperimentalFeatures()
    }

    private fun setUpExperimentalFeatures() {
        if (isBaggageUpsellNewDesign) {
            rvTicketDetails.addPaddingForStatusBar()
            // checkNotNull throws IllegalStateException if the layout has no toolbar. This is only
            // reached in the new design.
            rvTicketDetails.addOnScrollListener(AppBarScrollBehavior(checkNotNull(toolbar), appBar))
            shareButton?.setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    presenter.onShareClicked()
                }
            })
            subscribeButton?.setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    presenter.onSubscribeClicked()
                }
            })
            // Shows the subscribe button as selected from the start.
            subscribeButton?.setStateSelected(true)
        }
    }

    override fun onBackPressed(): Boolean {
        // The presenter is told before the base class handles back, and the base result decides
        // whether the press was consumed.
        presenter.onScreenClose()
        return super.onBackPressed()
    }

    /**
     * Returns the presenter already assigned in onCreate rather than building a new one.
     */
    public override fun createPresenter(): SubscriptionTicketPresenter = getPresenter()

    override fun showError() {
        // Swaps the list for the error text.
        tvError.fadeIn()
        rvTicketDetails.fadeOut()
    }

    override fun showNoInternetErrorMessage() {
        Toasts.showNoInternet(context)
    }

    override fun showDefaultError() {
        Toasts.Subscriptions.showError(context, null)
    }

    override fun showTicketDatePassedMessage() {
        Toasts.Ticket.showTicketOutdated(context)
    }

    override fun showTicketUpdatingToast() {
        Toasts.Subscriptions.showTicketsUpdating(context)
    }

    override fun showTicketDisappearedFromResultsToast() {
        Toasts.Subscriptions.showTicketsDisappeared(context)
    }

    override fun showHotelsSearchStartError() {
        // Unlike the other toasts, this throws when the fragment has no context.
        Toasts.Hotels.showHotelsSearchStartError(checkNotNull(context))
    }

    private fun createComponent(): SubscriptionTicketComponent {
        return DaggerSubscriptionTicketComponent.factory()
            .create(appComponent(), FragmentModule(this), ticketId)
    }

    private fun prepareTitle(viewModel: SubscriptionTicketModel): String {
        // In the new design the title is the best price string. Otherwise, for origin "MOW" and
        // destination "LED" on a non-complex route, the template receives "MOW", a space, the
        // big-dot symbol, a space and "LED". Complex routes use three big dots instead.
        return if (isBaggageUpsellNewDesign) viewModel.bestPrice else
            viewModel.ticketTitleModel.let { title ->
                val separator = getString(if (title.isComplex) R.string.symbol_three_big_dots else R.string.symbol_big_dot)
                getString(R.string.ticket_title_template, "${title.origin} $separator ${title.destination}")
            }
    }

    private fun setUpBuyButton(state: SubscriptionTicketInteractor.BuyButtonState, priceString: String) {
        // UPDATING clears the text and shows animated dots. DEFAULT shows the price and enables
        // the button. DISAPPEARED shows a disappeared label. Both UPDATING and DISAPPEARED disable
        // the button.
        when (state) {
            SubscriptionTicketInteractor.BuyButtonState.UPDATING -> {
                btnBuy.text = null
                buyBtnProgress.startDotsAnimation()
                buyBtnProgress.visibility = View.VISIBLE
                btnBuy.disable()
            }
            SubscriptionTicketInteractor.BuyButtonState.DEFAULT -> {
                btnBuy.text = getString(R.string.buy_button_text, priceString)
                buyBtnProgress.stopDotsAnimation()
                buyBtnProgress.visibility = View.GONE
                btnBuy.enable()
            }
            SubscriptionTicketInteractor.BuyButtonState.DISAPPEARED -> {
                btnBuy.text = getString(R.string.favorites_label_ticket_disappear)
                buyBtnProgress.stopDotsAnimation()
                buyBtnProgress.visibility = View.GONE
                btnBuy.disable()
            }
        }
    }

    companion object {
        /**
         * Only this factory sets ticketId, which onCreate needs.
         */
        fun create(ticketId: String): SubscriptionTicketFragment {
            return SubscriptionTicketFragment().apply {
                this.ticketId = ticketId
            }
        }
    }
}
