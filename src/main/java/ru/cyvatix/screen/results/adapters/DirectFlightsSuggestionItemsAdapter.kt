/*
 * Shows flight suggestion cards, each with a carrier logo, alias, price, optional dates and a
 * horizontal nested list of schedule times built by DirectFlightsSuggestionItemScheduleAdapter.
 * Every nested list uses the one RecycledViewPool passed in, so schedule rows can be reused across
 * cards. Each card has a click space over its content: touches inside the schedule list are
 * forwarded to the list so it can scroll, and single taps on the list become clicks on the click
 * space. A click reports the card's proposalId to OnSuggestionItemClickListener. Fade overlays at
 * both ends of the list follow its scroll position.
 */
package ru.cyvatix.screen.results.adapters

import android.content.Context
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cyvatix.common.ui.util.MonkeySafeClickListener
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_result_direct_flights_suggestion_item.*
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.cyvatix.base.R
import ru.cyvatix.screen.results.viewmodel.ResultItem.DirectFlightsSuggestionViewModel.SuggestionItemViewModel
import ru.cyvatix.utils.PriceUtil

class DirectFlightsSuggestionItemsAdapter(
        private val listener: OnSuggestionItemClickListener,
        private val items: List<SuggestionItemViewModel>,
        private val roundBottomCorners: Boolean,
        private val recycledViewPool: RecyclerView.RecycledViewPool
) : RecyclerView.Adapter<DirectFlightsSuggestionItemsAdapter.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(
                R.layout.item_result_direct_flights_suggestion_item,
                parent,
                false
        )
        return ViewHolder(itemView, listener, recycledViewPool)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The rounded style goes only to the last card, and only when the adapter was built with
        // roundBottomCorners; with 3 items, only position 2 gets it.
        holder.bind(
                model = items[position],
                roundBottomCorners = roundBottomCorners && holder.adapterPosition == items.size - 1
        )
    }

    class ViewHolder(
            override val containerView: View,
            private val listener: OnSuggestionItemClickListener,
            private val recycledViewPool: RecyclerView.RecycledViewPool
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Both widths are a third of their dimension resource and act as the scroll distance over
         * which a fade goes from transparent to fully shown.
         */
        private val startGradientWidth: Float
        private val endGradientWidth: Float
        private val layoutManager: LinearLayoutManager

        init {
            val startGradientWidthPx = itemView.resources.getDimensionPixelSize(R.dimen.direct_flights_schedule_start_gradient_width)
            startGradientWidth = startGradientWidthPx / 3f
            val endGradientWidthPx = itemView.resources.getDimensionPixelSize(R.dimen.direct_flights_schedule_end_gradient_width)
            endGradientWidth = endGradientWidthPx / 3f
            // Kept as a field so that bind can adjust its prefetch count for each model.
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            setUpScheduleRecycler()
            setUpClickableSpaces()
        }

        fun bind(model: SuggestionItemViewModel, roundBottomCorners: Boolean) {
            containerView.apply {
                carrierLogo.setData(listOf(model.flight), true)
                carrierAlias.text = model.carrierAlias
                price.text = PriceUtil.formatPriceWithCurrency(model.price)
                // The departure date is shown only when a return date exists, so one-way
                // suggestions show no dates at all.
                departureDate.visibility = if (model.returnDate != null) View.VISIBLE else View.GONE
                departureDate.text = formatDate(model.departureDate)
                returnDate.visibility = if (model.returnDate != null) View.VISIBLE else View.GONE
                returnDate.text = model.returnDate?.let(::formatDate)
                scheduleRecycler.adapter = DirectFlightsSuggestionItemScheduleAdapter(model.schedule)
            }
            // Setting the prefetch count to the schedule size lets the whole nested row be
            // prepared ahead when the card is about to scroll into view.
            layoutManager.initialPrefetchItemCount = model.schedule.size
            // Recomputed here because the schedule list now shows new content and no scroll event
            // has fired for it yet.
            updateGradients()
            // The listener is replaced on every bind so that it captures the proposalId of the
            // model currently bound to this recycled holder.
            clickSpace.setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    listener.onDirectFlightsSuggestionItemClick(model.proposalId)
                }
            })
            setRoundBottomCorners(roundBottomCorners)
        }

        /**
         * Rounded cards get a background with rounded bottom corners; all others get the theme's
         * selectableItemBackground, resolved through the theme at run time.
         */
        private fun setRoundBottomCorners(roundBottomCorners: Boolean) {
            if (roundBottomCorners) {
                clickSpace.setBackgroundResource(R.drawable.bg_selectable_item_rounded_bottom_corners)
            } else {
                with(clickSpace) {
                        val typedValue = TypedValue()
                    val theme = context.theme
                    theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    setBackgroundResource(typedValue.resourceId)
                }
            }
        }

        /**
         * Formats as day and short month in the default locale, then removes only the first dot,
         * so an abbreviation such as "5 Jan." becomes "5 Jan".
         */
        private fun formatDate(date: LocalDate) =
                date.format(DateTimeFormatter.ofPattern("d MMM"))
                        .replaceFirst(".", "")

        // Touches on the click space over the schedule list are passed to the list,
        // and single taps on the list are turned into clicks on the click space
        private fun setUpClickableSpaces() {
            // Events outside the list are left to the click space. For events inside, returning
            // true for any action except release stops the click space from handling them, and a
            // release returns false so the click space also sees it.
            clickSpace.setOnTouchListener { _, event ->
                scheduleRecycler.contains(event) &&
                        scheduleRecycler.dispatchTouchEvent(event)
                        && event.action != MotionEvent.ACTION_UP
            }

            val gestureDetector = GestureDetector(
                    itemView.context,
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onSingleTapUp(e: MotionEvent?): Boolean {
                            with(clickSpace) {
                                // Pressing and releasing the view at once triggers its
                                // pressed-state feedback before the click is performed.
                                isPressed = true
                                isPressed = false
                                performClick()
                            }

                            // Returning false keeps the tap unconsumed, so the list's own touch
                            // handling still runs.
                            return false
                        }
                    }
            )

            scheduleRecycler.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }
        }

        /**
         * Compares the event's coordinates with this view's bounds in its parent; both ranges
         * include their edges.
         */
        private fun View.contains(event: MotionEvent): Boolean {
            val isContainsHorizontally = event.x.toInt() in left..right
            val isContainsVertically = event.y.toInt() in top..bottom
            return isContainsHorizontally && isContainsVertically
        }

        private fun setUpScheduleRecycler() {
            with(scheduleRecycler) {
                setRecycledViewPool(recycledViewPool)
                layoutManager = this@ViewHolder.layoutManager
                // Marks the list's size as independent of its adapter contents, so content changes
                // do not trigger a fresh layout of the list's own size.
                setHasFixedSize(true)

                // Scrolling settles with an item aligned to the start edge.
                GravitySnapHelper(Gravity.START)
                        .attachToRecyclerView(this)

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        updateGradients()
                    }
                })
                val divider = DividerItemDecoration(
                        itemView.context,
                        DividerItemDecoration.HORIZONTAL
                )
                val drawable = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.divider_direct_flights_schedule
                )
                // A null drawable leaves the divider's default drawable in place.
                if (drawable != null) {
                    divider.setDrawable(drawable)
                }
                addItemDecoration(divider)
            }
        }

        private fun updateGradients() {
            // Example: with 90 px dimensions both widths are 30, so an offset of 15 gives a start
            // alpha of 0.5. With a width of 400, a range of 1000 and no end padding, an offset of
            // 400 gives (1000 - 800) / 30 for the end alpha.
            val scrollProgress = scheduleRecycler.computeHorizontalScrollOffset().toFloat()
            startGradient.alpha = scrollProgress / startGradientWidth
            val currentScrollPosition = scrollProgress + scheduleRecycler.width
            val maxScrollPosition = scheduleRecycler.computeHorizontalScrollRange() + scheduleRecycler.paddingEnd
            endGradient.alpha = (maxScrollPosition - currentScrollPosition) / endGradientWidth
        }

        companion object
    }

    /**
     * Receives the proposalId of the tapped suggestion card.
     */
    interface OnSuggestionItemClickListener {
        fun onDirectFlightsSuggestionItemClick(proposalId: String)
    }

    /**
     * Constant, like the schedule adapter's view type, but with a different value so the two kinds
     * of holder never get mixed up.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE
}

private const val VIEW_TYPE = 10001
