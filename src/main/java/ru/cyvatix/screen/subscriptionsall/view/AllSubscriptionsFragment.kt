/*
 * Shows the presenter's list through one ListDelegationAdapter and reports each tap back to the
 * presenter. A full reload rebinds every row, while a status change rebinds one row with a
 * payload. The flexible subscribe button chains two date pickers, and the second cannot go before
 * the first pick.
 */
package ru.cyvatix.screen.subscriptionsall.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import kotlinx.android.synthetic.main.fragment_all_subscriptions.*
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import ru.cyvatix.api.subscriptions.SubscriptionRefusedException
import ru.cyvatix.base.R
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.subscriptionsall.di.DaggerAllSubscriptionsComponent
import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem
import ru.cyvatix.screen.subscriptionsall.presenter.AllSubscriptionsPresenter
import ru.cyvatix.screen.subscriptionsall.view.adapter.FlexibleSubscriptionAdapterDelegate
import ru.cyvatix.screen.subscriptionsall.view.adapter.LegacySubscriptionDirectionAdapterDelegate
import ru.cyvatix.screen.subscriptionsall.view.adapter.SubscriptionTicketAdapterDelegate
import ru.cyvatix.ui.dialogs.DialogFactory
import ru.cyvatix.ui.fragment.BaseMvpFragment
import ru.cyvatix.ui.toast.Toasts

/**
 * The user's subscriptions: tickets, directions and flexible dates, one delegate each. A direction's or flexible
 * row's tap checks its price, as its update button does.
 */
class AllSubscriptionsFragment : BaseMvpFragment<AllSubscriptionsView, AllSubscriptionsPresenter>(), AllSubscriptionsView {

    /**
     * The lambdas read presenter only when a tap fires, so building the adapter here, before
     * createPresenter runs, touches no presenter.
     */
    private val adapter = ListDelegationAdapter<List<AllSubscriptionsListItem>>(
        SubscriptionTicketAdapterDelegate({ presenter.onTicketClicked(it) }, { presenter.onRemoveClicked(it) }, { presenter.onUpdateClicked(it) }),
        LegacySubscriptionDirectionAdapterDelegate({ presenter.onUpdateClicked(it) }, { presenter.onRemoveClicked(it) }, { presenter.onUpdateClicked(it) }),
        FlexibleSubscriptionAdapterDelegate({ presenter.onUpdateClicked(it) }, { presenter.onRemoveClicked(it) }, { presenter.onUpdateClicked(it) })
    )

    override fun createPresenter(): AllSubscriptionsPresenter =
        DaggerAllSubscriptionsComponent.builder().appComponent(appComponent()).fragmentModule(FragmentModule(this)).build().presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_all_subscriptions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvSubscriptions.layoutManager = LinearLayoutManager(view.context)
        rvSubscriptions.adapter = adapter
        super.onViewCreated(view, savedInstanceState)
        // the first day, then the last day, not before the first
        btnSubscribeFlexible.setOnClickListener {
            // The second picker opens on the first pick, with earlier days disabled. Both days
            // reach the presenter as ISO yyyy-MM-dd strings from LocalDate.toString.
            pickDate(R.string.subscription_flexible_from, LocalDate.now()) { from ->
                pickDate(R.string.subscription_flexible_to, from) { to -> presenter.onFlexibleDatesPicked(from.toString(), to.toString()) }
            }
        }
    }

    /**
     * DatePickerDialog counts months from 0 and LocalDate counts from 1, hence the -1 and +1.
     * Example: June is monthValue 6, so the picker gets 5 and its callback's 5 becomes
     * LocalDate.of(year, 6, day).
     */
    private fun pickDate(title: Int, earliest: LocalDate, picked: (LocalDate) -> Unit) {
        baseActivity.dialogDelegate.createDialog(DialogFactory { context ->
            DatePickerDialog(context, { _, year, month, day -> picked(LocalDate.of(year, month + 1, day)) },
                earliest.year, earliest.monthValue - 1, earliest.dayOfMonth).apply {
                setTitle(title)
                // Uses the start of the earliest day in the device's zone, so that day itself
                // stays selectable.
                datePicker.minDate = earliest.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }
        })
    }

    override fun showItems(items: List<AllSubscriptionsListItem>) {
        adapter.items = items
        // A full rebind; used after load replaces the whole list.
        adapter.notifyDataSetChanged()
    }

    override fun updateItem(items: List<AllSubscriptionsListItem>, position: Int) {
        adapter.items = items
        // The new item is passed as the payload, so the delegate can rebind just the status and
        // price parts of that row.
        adapter.notifyItemChanged(position, items[position])
    }

    // the server's reason for a refusal, else the general message
    override fun showError(error: Throwable) {
        // as? turns any other kind of error into null.
        Toasts.Subscriptions.showError(context, error as? SubscriptionRefusedException)
    }
}
