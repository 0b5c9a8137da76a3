/*
 * Shows flexible subscriptions as rows in a RecyclerView list built with the adapterdelegates4
 * library. The delegate claims every SubscriptionFlexibleListItem, inflates the row layout and
 * hands binding to its inner ViewHolder. The holder sets its three click handlers once, when it is
 * created, and each handler reads the holder's current item. So bind or update must store that
 * item before any click. A full bind fills the badge, dates, price and footer status. A payload
 * update refreshes only actuality, price and status.
 */
package ru.cyvatix.screen.subscriptionsall.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_subscription_flexible.*

import ru.cyvatix.base.R
import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionFlexibleListItem
import ru.cyvatix.utils.extentions.onSafeClick

class FlexibleSubscriptionAdapterDelegate(
    private val flexSubscriptionClickListener: (SubscriptionFlexibleListItem) -> Unit,
    private val flexSubscriptionRemoveListener: (SubscriptionFlexibleListItem) -> Unit,
    private val flexSubscriptionUpdateListener: (SubscriptionFlexibleListItem) -> Unit
) : AbsListItemAdapterDelegate<SubscriptionFlexibleListItem, AllSubscriptionsListItem, FlexibleSubscriptionAdapterDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.item_subscription_flexible, parent, false)
        return ViewHolder(root)
    }

    /**
     * The choice depends only on the item's runtime type; the list and position are ignored.
     */
    override fun isForViewType(item: AllSubscriptionsListItem, items: List<AllSubscriptionsListItem>, position: Int) = item is SubscriptionFlexibleListItem

    override fun onBindViewHolder(item: SubscriptionFlexibleListItem, holder: ViewHolder, payloads: List<Any>) {
        // With no payloads the row is fully rebound; otherwise only the first payload is read, and
        // it must be a SubscriptionFlexibleListItem or the cast throws.
        if (payloads.isEmpty()) {
            holder.bind(item)
        } else {
            holder.update(payloads[0] as SubscriptionFlexibleListItem)
        }
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * This field is written only by bind and update; a click that arrives before either runs
         * finds it uninitialized and throws.
         */
        lateinit var item: SubscriptionFlexibleListItem

        /**
         * The handlers are attached once per holder rather than on every bind, because they look
         * up item when tapped and so always act on the item most recently bound.
         */
        init {
            content.onSafeClick {
                flexSubscriptionClickListener(item)
            }
            btnRemove.onSafeClick {
                flexSubscriptionRemoveListener(item)
            }
            btnUpdate.onSafeClick {
                flexSubscriptionUpdateListener(item)
            }
        }

        fun bind(item: SubscriptionFlexibleListItem) {
            this.item = item
            // The same five views are passed here and in update, so both paths treat actuality the
            // same way.
            SubscriptionsViewUtils.setupActuality(
                listOf(
                    priceProgress,
                    subscriptionPrice,
                    directionPriceDiff,
                    subscriptionDates,
                    bottomDivider
                ),
                item.isActual
            )
            subscriptionBadge.backgroundTintList = ContextCompat.getColorStateList(subscriptionBadge.context, R.color.green_56C710)
            subscriptionBadge.text = subscriptionBadge.context.getString(R.string.subscription_badge_flexible)
            SubscriptionsViewUtils.setupDatesFlex(
                subscriptionDates,
                item.flexibleDbModel
            )
            SubscriptionsViewUtils.setupPrice(
                subscriptionPrice,
                subscriptionPriceUnknown,
                directionPriceDiff,
                item.flexibleDbModel.price,
                item.flexibleDbModel.priceDelta,
                1,
                priceProgress,
                item.status
            )
            subscriptionFooter.setStatus(item.status)
        }

        /**
         * Badge and dates are left as the last full bind set them, so a payload must only change
         * actuality, price or status.
         */
        fun update(item: SubscriptionFlexibleListItem) {
            this.item = item
            SubscriptionsViewUtils.setupActuality(
                listOf(
                    priceProgress,
                    subscriptionPrice,
                    directionPriceDiff,
                    subscriptionDates,
                    bottomDivider
                ),
                item.isActual
            )
            SubscriptionsViewUtils.setupPrice(
                subscriptionPrice,
                subscriptionPriceUnknown,
                directionPriceDiff,
                item.flexibleDbModel.price,
                item.flexibleDbModel.priceDelta,
                1,
                priceProgress,
                item.status
            )
            subscriptionFooter.setStatus(item.status)
        }
    }
}
