/*
 * Shows a vertically scrolling calendar of months in a RecyclerView, with a row of weekday names
 * above it. The constructor inflates the layout and reads padding and cell-height attributes.
 * init() must then be called to build CalendarSettings, label the weekday row, create a
 * CalendarAdapter holding one MonthItem per month, and subscribe to refresh triggers. Refreshes
 * come from update(), which is debounced and skipped while the list is scrolling, or from selector
 * actions, which redraw at once. Attach and detach add and remove the scroll listener, and clear
 * or remake the subscriptions held in one CompositeDisposable.
 */
package com.ixdelia.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.recyclerview.widget.RecyclerView
import cyvatix.common.ui.util.ScreenUtils
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdelia.ui.R
import com.ixdelia.ui.calendar.factory.CalendarDayItemFactory
import com.ixdelia.ui.calendar.factory.DefaultCalendarDayItemFactory
import com.ixdelia.ui.calendar.factory.DefaultMonthHeaderItemFactory
import com.ixdelia.ui.calendar.factory.MonthHeaderItemFactory
import com.ixdelia.ui.calendar.model.CalendarViewItem
import com.ixdelia.ui.calendar.model.MonthHeaderItem
import com.ixdelia.ui.calendar.model.MonthItem
import com.ixdelia.ui.calendar.model.WeekItem
import com.ixdelia.ui.calendar.selector.CalendarDateSelector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.android.synthetic.main.view_calendar.view.calendarRecyclerView
import kotlinx.android.synthetic.main.view_calendar.view.daysOfWeekContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.WeekFields
import timber.log.Timber

@SuppressLint("CheckResult")
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Set only by init(), so reading it earlier throws; onAttachedToWindow checks isInitialized
     * for that reason.
     */
    lateinit var calendarSettings: CalendarSettings
    /**
     * Replaced by a new adapter on every init() call; update() does nothing while it is null.
     */
    var monthsAdapter: CalendarAdapter? = null

    /**
     * Start and end padding are applied only in the constructor and by updatePadding(). Changing
     * them later has no visible effect until calendarPaddingBottom is set again. They also shrink
     * the cell width that init() computes.
     */
    var calendarPaddingStart = 0
    var calendarPaddingEnd = 0

    var calendarPaddingBottom = 0
        set(value) {
            field = value
            updatePadding()
        }

    /**
     * Zero means square cells: init() then uses the computed cell width as the height.
     */
    var dayCellHeight = 0

    private val updateEventStream = PublishRelay.create<Unit>()
    private val disposables = CompositeDisposable()

    /**
     * Last state reported by onScrollStateChanged. Debounced refreshes read it so they are skipped
     * while the list is dragging or settling.
     */
    private val currentScrollState = AtomicInteger(RecyclerView.SCROLL_STATE_IDLE)

    /**
     * Receives true when the list is scrolled away from its top, and false when it is back at the
     * top. It is called only when that value changes.
     */
    var canCalendarScrollListener: (Boolean) -> Unit = { }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {

        // Null until the first scroll callback; that first pass applies the header look without
        // animation.
        private var savedScrollState: Boolean? = null

        private val transitionDrawable =
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_calendar_day_of_week_transition
            ) as TransitionDrawable

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val canScrollVertically = recyclerView.canScrollVertically(-1)
            // canScrollVertically(-1) is true when the list can still move up, that is, when it is
            // not at the top. Repeated values are ignored, so the transition only runs on a
            // change.
            if (savedScrollState != null && savedScrollState == canScrollVertically) {
                return
            }

            canCalendarScrollListener(canScrollVertically)

            if (canScrollVertically) {
                showWeekContainerElevated()
            } else {
                showWeekContainerAsBackground()
            }
            savedScrollState = canScrollVertically
        }

        private fun showWeekContainerElevated() {
            // A 0 ms transition on the first callback jumps straight to the elevated background
            // instead of animating.
            transitionDrawable.startTransition(if (savedScrollState == null) 0 else 250)

            daysOfWeekContainer.background = transitionDrawable
            daysOfWeekContainer.elevation =
                resources.getDimensionPixelSize(R.dimen.elevation_small).toFloat()
        }

        private fun showWeekContainerAsBackground() {
            if (savedScrollState == null) {
                // On the first callback, reset shows the flat background immediately; later
                // changes animate back over 250 ms.
                transitionDrawable.resetTransition()
            } else {
                transitionDrawable.reverseTransition(250)
            }

            daysOfWeekContainer.background = transitionDrawable
            daysOfWeekContainer.elevation = 0f
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Reaching idle requests a debounced refresh. The state is stored after this call, but
            // the 300 ms debounce reads it well after the store.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                update()
            }

            currentScrollState.set(newState)
        }
    }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_calendar, this, true)

        // Each missing attribute defaults to 0, so with no attributes the list has no extra
        // padding and the cells are square.
        context.obtainStyledAttributes(attrs, R.styleable.CalendarView, 0, 0).apply {
            calendarPaddingStart = getDimensionPixelSize(R.styleable.CalendarView_cv_paddingStart, 0)
            calendarPaddingEnd = getDimensionPixelSize(R.styleable.CalendarView_cv_paddingEnd, 0)
            calendarPaddingBottom =
                getDimensionPixelSize(R.styleable.CalendarView_cv_paddingBottom, 0)
            dayCellHeight =
                getDimensionPixelSize(R.styleable.CalendarView_cv_dayCellHeight, 0)
            recycle()
        }

        // Adds the calendar padding to the header's own padding so the weekday labels line up with
        // the day columns below them.
        daysOfWeekContainer.setPaddingRelative(
            calendarPaddingStart.plus(daysOfWeekContainer.paddingStart),
            daysOfWeekContainer.paddingTop,
            calendarPaddingEnd.plus(daysOfWeekContainer.paddingEnd),
            daysOfWeekContainer.paddingBottom
        )

        updatePadding()
    }

    fun init(
        startDate: LocalDate = LocalDate.now(),
        endDate: LocalDate = LocalDate.now().plusMonths(12),
        unavailableDate: LocalDate = LocalDate.now().plusMonths(12),
        startDayOfWeek: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek,
        calendarDateSelector: CalendarDateSelector,
        dayItemFactory: CalendarDayItemFactory<*, *> = DefaultCalendarDayItemFactory(),
        monthHeaderItemFactory: MonthHeaderItemFactory<*> = DefaultMonthHeaderItemFactory()
    ) {
        // Drops subscriptions from any earlier init() so that calling it again does not subscribe
        // twice.
        disposables.clear()

        val contentWidth = ScreenUtils.getScreenWidth(context) - calendarPaddingStart - calendarPaddingEnd
        // Integer division by 7 columns. For example, a 1080 px screen with 16 px start and end
        // padding and no margins gives (1080 − 32) / 7 = 149 px per cell; the leftover pixel is
        // dropped.
        val dayCellSize = (contentWidth - marginStart - marginEnd - paddingStart - paddingEnd) / 7
        val dayCellHeightValue = if (dayCellHeight == 0) dayCellSize else dayCellHeight
        val isRtl = context.resources.getBoolean(cyvatix.common.ui.util.R.bool.is_rtl)

        calendarSettings =
            CalendarSettings(
                calendarDateSelector,
                startDayOfWeek,
                startDate,
                endDate,
                unavailableDate,
                dayCellSize,
                dayCellHeightValue,
                isRtl
            )

        initDaysOfWeek()
        initMonths(dayItemFactory, monthHeaderItemFactory)
        subscribeToUpdates()
    }

    private fun subscribeToUpdates() {
        // Bursts of update() calls within 300 ms collapse into one. The redraw runs on the main
        // thread, and only if the list is idle at that moment.
        updateEventStream
            .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    if (currentScrollState.get() == RecyclerView.SCROLL_STATE_IDLE) {
                        update(true)
                    }
                }
            )
            .addTo(disposables)

        // Only these three actions force an immediate redraw; all other selector actions are
        // filtered out.
        calendarSettings.calendarDateSelector.externalActions
            .filter {
                it == CalendarViewAction.APPLY_EXTERNAL_STATE ||
                it == CalendarViewAction.CLEAR_ALL_DATES ||
                it is CalendarViewAction.OnRangeSelected
            }.subscribeBy(
                onError = Timber::e,
                onNext = { update(true) }
            )
            .addTo(disposables)
    }

    private fun initDaysOfWeek() {
        (0..6).forEach { dayIndex ->
            val dayOfWeekIndex = if (context.resources.getBoolean(cyvatix.common.ui.util.R.bool.is_rtl)) 6 - dayIndex else dayIndex
            ((daysOfWeekContainer.getChildAt(dayOfWeekIndex)) as TextView).text =
                calendarSettings.startDayOfWeek.plus(dayIndex.toLong()).getDisplayName(
                    TextStyle.SHORT, Locale.getDefault()
                )
        }
    }

    private fun updatePadding() {
        calendarRecyclerView.setPaddingRelative(
            calendarPaddingStart, calendarRecyclerView.paddingTop,
            calendarPaddingEnd, calendarPaddingBottom
        )
    }

    fun update(immediately: Boolean = false) {
        // An immediate call redraws every item through notifyDataSetChanged. Without the flag, the
        // call only feeds the debounced stream.
        if (immediately) monthsAdapter?.notifyDataSetChanged()
        else updateEventStream.accept(Unit)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        calendarRecyclerView.addOnScrollListener(onScrollListener)
        // Subscriptions disposed at a detach are made again once init() has run.
        if (disposables.size() == 0 && this::calendarSettings.isInitialized) subscribeToUpdates()
    }

    override fun onDetachedFromWindow() {
        calendarRecyclerView.removeOnScrollListener(onScrollListener)
        // Subscriptions are disposed here and are made again by the next attach or init().
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun initMonths(
        dayItemFactory: CalendarDayItemFactory<*, *>,
        monthHeaderItemFactory: MonthHeaderItemFactory<*>
    ) {
        // prepareItems() runs inside apply, before the assignment. It therefore sees the previous
        // adapter, which is null on the first init().
        monthsAdapter = CalendarAdapter(calendarSettings, dayItemFactory, monthHeaderItemFactory).apply {
            setItems(prepareItems())
        }

        calendarRecyclerView.adapter = monthsAdapter
    }

    private fun prepareItems(): List<CalendarViewItem> {
        val items = mutableListOf<CalendarViewItem>()
        val startDate = YearMonth.from(calendarSettings.startDate)
        // Months are generated from the start month through the month of lastVisibleDate, both
        // included.
        val endDate = YearMonth.from(calendarSettings.lastVisibleDate)

        val selectedDate = calendarSettings.calendarDateSelector.selectedDates
            .takeIf { it.isNotEmpty() }
            ?.first()

        var month = startDate
        while (month <= endDate) {
            val weeks = prepareMonth(month.atDay(1))
            items += MonthItem(
                MonthHeaderItem(month),
                weeks
            )

            month = month.plusMonths(1)
        }

        // True when there was no previous adapter or it held no items. Only then does the list
        // jump to a month; a re-init keeps the current scroll position.
        val isFirstLoad = monthsAdapter?.items.isNullOrEmpty()

        if (isFirstLoad) {
            // Scroll to the month of the first selected date, or to the first month
            val selectedMonth = selectedDate?.let { YearMonth.from(it) } ?: startDate
            // The position equals the month count from the start. For example, a start in March
            // and a first selected date in June gives position 3.
            val monthsOffset = ChronoUnit.MONTHS.between(startDate, selectedMonth).toInt()
            calendarRecyclerView.scrollToPosition(monthsOffset)
        } else {
            val savedState = calendarRecyclerView.layoutManager?.onSaveInstanceState()
            calendarRecyclerView.layoutManager?.onRestoreInstanceState(savedState)
        }

        return items
    }

    private fun prepareMonth(startDate: LocalDate): List<WeekItem> {
        val weeksItems = mutableListOf<WeekItem>()

        // calendarSettings.startDayOfWeek.value runs from 1 (Monday) to 7, so the index into
        // DAY_OFFSETS runs from 0 to 6.
        val startDayOffset = DAY_OFFSETS[calendarSettings.startDayOfWeek.value - 1]

        // The first week item starts startDayOffset + (weekday value − 1) days before the 1st.
        // With an offset of 0 and a 1st that falls on a Wednesday (value 3), it starts 2 days
        // earlier.
        var week = startDate.minusDays(
            (startDayOffset + startDate.dayOfWeek.value - 1).toLong()
        )
        // Weeks are added while their start is before the 1st of the next month, so the last item
        // contains the month's last day. When the first week starts on the 1st itself, a 28-day
        // month yields exactly 4 items: the 1st, 8th, 15th and 22nd.
        while (week < startDate.plusMonths(1)) {
            weeksItems += WeekItem(
                week,
                startDate.month
            )
            week = week.plusDays(7)
        }

        return weeksItems
    }
}
