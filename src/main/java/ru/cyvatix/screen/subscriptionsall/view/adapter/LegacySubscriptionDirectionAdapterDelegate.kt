/*
 * Renders a subscription direction as one row of a RecyclerView list built with the
 * AdapterDelegates library. The delegate claims any SubscriptionsDirection item, inflates the
 * legacy direction layout and hands binding to its inner ViewHolder. A bind with no payloads fills
 * the whole row, while a bind with payloads runs a lighter refresh. Both paths pass the views and
 * the item's saved search data to SubscriptionsViewUtils, and they wire three click callbacks.
 */
package ru.cyvatix.screen.subscriptionsall.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_subscription_direction_legacy.*

import ru.cyvatix.base.R
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsDirection

/**
 * Each callback receives the SubscriptionsDirection that was last bound or updated into the row
 * that was clicked.
 */
class LegacySubscriptionDirectionAdapterDelegate(
	private val directionClickListener: (direction: SubscriptionsDirection) -> Unit,
	private val removeDirectionClickListener: (direction: SubscriptionsDirection) -> Unit,
	private val updateDirectionClickListener: (direction: SubscriptionsDirection) -> Unit
) : AbsListItemAdapterDelegate<SubscriptionsDirection, AllSubscriptionsListItem, LegacySubscriptionDirectionAdapterDelegate.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
		val view = LayoutInflater
			.from(parent.context)
			.inflate(R.layout.item_subscription_direction_legacy, parent, false)
		return ViewHolder(view)
	}

	/**
	 * The match is by type alone. The list and the position are ignored.
	 */
	override fun isForViewType(item: AllSubscriptionsListItem, items: List<AllSubscriptionsListItem>, position: Int) = item is SubscriptionsDirection

	override fun onBindViewHolder(
		item: SubscriptionsDirection,
		holder: ViewHolder,
		payloads: MutableList<Any>
	) {
		// RecyclerView passes an empty payload list for a full bind. A non-empty list comes from a
		// partial change notification.
		if (payloads.isEmpty()) {
			holder.bind(item)
		} else {
			// The first payload carries the updated direction
			holder.update(payloads[0] as SubscriptionsDirection)
		}
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
		LayoutContainer {

		/**
		 * Implementing LayoutContainer lets the synthetic view properties such as content and
		 * btnRemove resolve inside this row's view.
		 */
		override val containerView: View = itemView

		fun bind(item: SubscriptionsDirection) {
			// Holders are recycled, so the listeners are replaced on every bind. Otherwise a click
			// could report the item previously shown in this row.
			content.setOnClickListener { directionClickListener.invoke(item) }
			btnRemove.setOnClickListener { removeDirectionClickListener.invoke(item) }
			btnUpdate.setOnClickListener { updateDirectionClickListener.invoke(item) }

			SubscriptionsViewUtils.setupActuality(
				listOf(priceProgress, directionPrice, directionPriceDiff, subscriptionDates, bottomDivider),
				item.isActual
			)

			// The badge style and text do not depend on the item, so update() leaves them as they
			// are.
			with(subscriptionBadge) {
				backgroundTintList = ContextCompat.getColorStateList(context, R.color.purple_B983F1)
				text = context.getString(R.string.subscription_badge_direction)
			}

			// Takes one date per search segment. For a two-segment round trip, two dates and the
			// passenger count are passed.
			SubscriptionsViewUtils.setupDates(
				subscriptionDates,
				item.directionDbModel.parsedSearchParams.segments.map(Segment::getDate),
				item.directionDbModel.parsedSearchParams.passengers.passengersCount
			)

			SubscriptionsViewUtils.setupPrice(
				directionPrice,
				subscriptionPriceUnknown,
				directionPriceDiff,
				item.directionDbModel.minPrice,
				item.directionDbModel.delta,
				item.directionDbModel.parsedSearchParams.passengers.passengersCount,
				priceProgress,
				item.status
			)
			subscriptionFooter.status = item.status
		}

		/**
		 * The partial refresh skips the badge and the dates, so those keep what the last full bind
		 * set. It rebinds the listeners so that clicks carry the new item.
		 */
		fun update(item: SubscriptionsDirection) {
			content.setOnClickListener { directionClickListener.invoke(item) }
			btnRemove.setOnClickListener { removeDirectionClickListener.invoke(item) }
			btnUpdate.setOnClickListener { updateDirectionClickListener.invoke(item) }

			SubscriptionsViewUtils.setupActuality(
				listOf(priceProgress, directionPrice, directionPriceDiff, subscriptionDates, bottomDivider),
				item.isActual
			)

			SubscriptionsViewUtils.setupPrice(
				directionPrice,
				subscriptionPriceUnknown,
				directionPriceDiff,
				item.directionDbModel.minPrice,
				item.directionDbModel.delta,
				item.directionDbModel.parsedSearchParams.passengers.passengersCount,
				priceProgress,
				item.status
			)
			// The footer status is kept in step with the status passed to setupPrice, just as in
			// bind().
			subscriptionFooter.status = item.status
		}

	}

}
