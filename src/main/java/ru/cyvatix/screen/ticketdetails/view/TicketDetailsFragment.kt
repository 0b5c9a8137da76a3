/*
 * Shows a ticket's details and passes user actions to a presenter. onCreate builds a Dagger
 * component from the fragment's ticket parameters and takes the presenter from it. onViewCreated
 * then creates the list adapter around that presenter, so onCreate must run first. One A/B test
 * state, read once per instance, decides the layout, the title text and whether the extra scroll,
 * share and subscribe wiring is attached. The presenter pushes a TicketDetailsModel through
 * update() and calls the show* methods for errors and toasts.
 */
package ru.cyvatix.screen.ticketdetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cyvatix.common.android.FragmentArgumentDelegate
import cyvatix.common.ui.util.MonkeySafeClickListener
import ru.cyvatix.abtests.BaggageUpsell3
import ru.cyvatix.base.R
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.ticketdetails.TicketDetailsAdapter
import ru.cyvatix.screen.ticketdetails.di.DaggerTicketDetailsComponent
import ru.cyvatix.screen.ticketdetails.di.TicketDetailsComponent
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsModel
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.screen.ticketdetails.model.adapteritem.SubscribeState
import ru.cyvatix.screen.ticketdetails.presenter.TicketDetailsPresenter
import ru.cyvatix.screen.ticketdetails.view.widget.AppBarScrollBehavior
import ru.cyvatix.ui.fragment.BaseMvpFragment
import ru.cyvatix.ui.toast.Toasts
import ru.cyvatix.ui.toolbar.AppBar
import ru.cyvatix.ui.views.ProgressButton
import ru.cyvatix.utils.extentions.fadeIn
import ru.cyvatix.utils.extentions.fadeOut

class TicketDetailsFragment : BaseMvpFragment<TicketDetailsView, TicketDetailsPresenter>(), TicketDetailsView {

    /**
     * Set only through create() and read in createComponent, so a fragment built without create()
     * has no parameters to pass to the component.
     */
    private var ticketParams: TicketDetailsParams by FragmentArgumentDelegate()

    lateinit var ticketDetailsAdapter: TicketDetailsAdapter
    lateinit var component: TicketDetailsComponent

    /**
     * Read once when the instance is constructed, so the layout, the title and the experimental
     * wiring all follow the same test state for the fragment's whole life.
     */
    private val isBaggageUpsellNewDesign =
        appComponent().abTestsRepository().getTestState(BaggageUpsell3) == BaggageUpsell3.BaggageUpsellState.NEW_DESIGN

    private fun createComponent(): TicketDetailsComponent {
        return DaggerTicketDetailsComponent.factory().create(
            appComponent(),
            FragmentModule(this),
            ticketParams
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component must exist before the presenter is taken from it; createPresenter returns
        // this same instance instead of building a new one.
        component = createComponent()
        presenter = component.ticketDetailsPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(getLayoutId(), container, false)

    override fun onBackPressed(): Boolean {
        // The presenter is told about the close before the base class decides whether the back
        // press is consumed.
        presenter.onScreenClose()
        return super.onBackPressed()
    }

    @LayoutRes
    private fun getLayoutId(): Int =
        if (isBaggageUpsellNewDesign) R.layout.fragment_ticket_details_experimental_state_c else R.layout.fragment_ticket_details

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each created view and is given the presenter, so item
        // interactions reach it. This needs the presenter assigned in onCreate.
        ticketDetailsAdapter = TicketDetailsAdapter(presenter, appComponent().mediaBannerWebPageLoader())
        requireView().findViewById<RecyclerView>(R.id.rvTicketDetails).run {
            adapter = ticketDetailsAdapter
        }
        setUpExperimentalFeatures()
    }

    private fun setUpExperimentalFeatures() {
        // Only the new design pads the list for the status bar and links scrolling to the toolbar
        // and app bar. checkNotNull throws if there is no toolbar. The share and subscribe calls
        // use safe calls, so a layout without those buttons is skipped.
        if (isBaggageUpsellNewDesign) {
            requireView().findViewById<RecyclerView>(R.id.rvTicketDetails).also {
                it.addPaddingForStatusBar()
            }.addOnScrollListener(
                AppBarScrollBehavior(
                    checkNotNull(getToolbar()),
                    requireView().findViewById<AppBar>(R.id.appBar),
                )
            )
            requireView().findViewById<ImageButton>(R.id.shareButton)?.setOnClickListener(object :
                MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    presenter.onShareClicked()
                }
            })
            requireView().findViewById<ProgressButton>(R.id.subscribeButton)?.setOnClickListener(object :
                MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    presenter.onSubscribeClicked()
                }
            })
        }
    }

    override fun createPresenter(): TicketDetailsPresenter {
        return presenter
    }

    override fun update(viewModel: TicketDetailsModel) {
        // Each update replaces the list items and the title, and sets a new buy listener that
        // replaces the one before. It fills the button text with bestPrice and then refreshes the
        // subscribe button and the share button's visibility.
        ticketDetailsAdapter.setItems(viewModel.ticketDetailsItemList)
        setTitle(prepareTitle(viewModel))
        requireView().findViewById<Button>(R.id.btnBuy).run {
            setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    presenter.onBuyButtonClicked()
                }
            })
            text = getString(R.string.buy_button_text, viewModel.bestPrice)
        }
        updateSubscribeState(viewModel.subscribeState)
        requireView().findViewById<ImageButton>(R.id.shareButton)?.isVisible = viewModel.isSharingEnabled
    }

    private fun prepareTitle(viewModel: TicketDetailsModel): String {
        // The new design's title is the best price alone. The old design puts "origin separator
        // destination" into the title template, using the three-dots symbol for complex tickets
        // and a single dot otherwise, e.g. origin A, destination B, not complex gives "A <dot> B".
        return if (isBaggageUpsellNewDesign) {
            viewModel.bestPrice
        } else {
            val ticketTitle = viewModel.ticketTitleModel
            getString(
                R.string.ticket_title_template,
                "${ticketTitle.origin} ${if (ticketTitle.isComplex) getString(R.string.symbol_three_big_dots) else getString(R.string.symbol_big_dot)} ${ticketTitle.destination}"
            )
        }
    }

    private fun updateSubscribeState(state: SubscribeState) {
        requireView().findViewById<ProgressButton>(R.id.subscribeButton).apply {
            // Only NOT_AVAILABLE hides the button. Every other state keeps it visible.
            isVisible = state != SubscribeState.NOT_AVAILABLE
        }
        // While a subscribe or unsubscribe request is in progress, the button shows a progress
        // animation and is disabled to block repeat taps. Any other state stops the animation and
        // enables it again.
        if (state in listOf(SubscribeState.SUBSCRIBING, SubscribeState.UNSUBSCRIBING)) {
            requireView().findViewById<ProgressButton>(R.id.subscribeButton)?.startProgressBarAnimation()
            requireView().findViewById<ProgressButton>(R.id.subscribeButton)?.isEnabled = false
        } else {
            requireView().findViewById<ProgressButton>(R.id.subscribeButton)?.stopProgressAnimation()
            requireView().findViewById<ProgressButton>(R.id.subscribeButton)?.isEnabled = true
        }

        // The selected look is shown only for SUBSCRIBED.
        requireView().findViewById<ProgressButton>(R.id.subscribeButton)?.setStateSelected(state == SubscribeState.SUBSCRIBED)
    }

    override fun showError() {
        // The error text is faded in and the list faded out. Nothing here reverses the swap.
        requireView().findViewById<TextView>(R.id.tvError).fadeIn()
        requireView().findViewById<RecyclerView>(R.id.rvTicketDetails).fadeOut()
    }

    override fun showHotelsSearchStartError() {
        Toasts.Hotels.showHotelsSearchStartError(
            checkNotNull(context)
        )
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

    override fun showSubscriptionNotAvailableForBusinessClassToast() {
        Toasts.Search.showSubscriptionNotAvailableForBusinessClass(activity)
    }

    companion object {
        /**
         * Stores the parameters on a new fragment before it is attached, so they are there when
         * onCreate builds the component.
         */
        fun create(ticketDetailsParams: TicketDetailsParams): TicketDetailsFragment =
            TicketDetailsFragment().apply {
                this.ticketParams = ticketDetailsParams
            }
    }
}
