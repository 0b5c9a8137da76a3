package ru.cyvatix.screen.filters.ui.departuretime

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cyvatix.common.ui.util.MonkeySafeClickListener
import com.ixdelia.filters.base.Filter
import com.ixdelia.ui.rangeseekbar.RangeSeekBar
import com.ixdelia.ui.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener
import com.ixdelia.ui.rangeseekbar.adapter.CircleDotAdapter
import com.ixdelia.ui.rangeseekbar.adapter.CircleDotAdapter.Dot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.android.synthetic.main.view_filter_departure_time.view.*
import ru.cyvatix.base.R
import ru.cyvatix.repositories.filters.domain.DepartureTimeFilter.Params
import ru.cyvatix.screen.filters.ui.FiltersListItem
import ru.cyvatix.utils.DateUtils
import timber.log.Timber

/**
 * Departure time selection view.
 *
 * Consists of two parts:
 * * time slider to set custom start/end time
 * * predefined morning, day and evening intervals
 */
class DepartureTimeFilterView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FrameLayout(context, attrs), OnRangeSeekBarChangeListener {

	/**
	 * Notified when the user picks a preset interval, with the item's segment and a tag of
	 * morning, day, evening or null for all day.
	 */
	var listener: Listener? = null
	private var data: FiltersListItem.DepartureTimeFilterItem? = null

	/**
	 * Holds the subscription made in setData; it is replaced on each setData and disposed in
	 * dispose.
	 */
	private var disposable = Disposables.empty()
	/**
	 * Intervals are minutes from midnight, e.g. 1080..1440 is 18:00 to 24:00. Morning, evening and
	 * allDay are rewritten by calculateDayTimeParams to fit the filter's boundaries, while day
	 * stays fixed.
	 */
	private var evening = Params(1080, 1440)
	private var morning = Params(0, 720)
	private var day = Params(720, 1080)
	private var allDay = Params(0, 24*60)

	private var currentMax: Double = 0.0
	private var currentMin: Double = 0.0

	private val timeFormat: SimpleDateFormat

	init {
		timeFormat = DateUtils.getDefaultTimeFormat(context)
		timeFormat.timeZone = TimeZone.getTimeZone("Etc/UTC")
		inflate(context, R.layout.view_filter_departure_time, this)
	}

	/**
	 * The click handlers and the seek bar listener are attached here rather than in init, so they
	 * are set each time the view is attached.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		btnMorning.setOnClickListener(object : MonkeySafeClickListener() {
			override fun onSafeClick(v: View) {
				// Clicking a preset that is already selected passes allDay instead, which resets
				// the filter and clears the buttons.
				selectTimeRange(if (btnMorning.isSelected) allDay else morning)
			}
		})
		btnDay.setOnClickListener(object : MonkeySafeClickListener() {
			override fun onSafeClick(v: View) {
				selectTimeRange(if (btnDay.isSelected) allDay else day)
			}
		})
		btnEvening.setOnClickListener(object : MonkeySafeClickListener() {
			override fun onSafeClick(v: View) {
				selectTimeRange(if (btnEvening.isSelected) allDay else evening)
			}
		})

		with(rangeBar) {
			setOnRangeSeekBarChangeListener(this@DepartureTimeFilterView)
			isSingleThumb = false
		}
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)

		tvValues.isEnabled = enabled
		tvTitle.isEnabled = enabled
		rangeBar.isEnabled = enabled

		btnMorning.isEnabled = enabled
		btnDay.isEnabled = enabled
		btnEvening.isEnabled = enabled
	}

	/**
	 * During a drag only the label changes; the filter params are written in onValuesChanged.
	 */
	override fun onDragged(bar: RangeSeekBar, startValue: Float, endValue: Float) {
		setText(startValue.toInt(), endValue.toInt())
	}

	override fun onValuesChanged(bar: RangeSeekBar, startValue: Float, endValue: Float) {
		// Float thumb values are truncated to whole minutes, e.g. 1079.7 becomes 1079.
		data?.filter?.params = Params(startValue.toInt(), endValue.toInt())
	}

	override fun onStopTrackingTouch() {

	}

	interface Listener {
		fun departureIntervalSelected(segment: Int, tag: String?)
	}

	fun dispose() {
		data = null
		disposable.dispose()
	}

	fun setData(data: FiltersListItem.DepartureTimeFilterItem) {
		// Drops the earlier item and its subscription first, so an old filter can't keep calling
		// fillView on this view.
		dispose()

		this.data = data
		val updatesObservable = data.filter.observe()
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
		// Each emission re-renders the view on the main thread; an error is only logged, and it
		// ends the subscription.
		disposable = updatesObservable.subscribe(
			{ fillView() },
			{ Timber.e(it) }
		)
	}

	fun fillView() {
		data?.filter?.let { filter ->
			isEnabled = filter.state == Filter.State.AVAILABLE
			tvValues.isEnabled = filter.isEnabled
			// Boundaries are applied before params, so the preset intervals are recalculated
			// before selectButtons compares against them.
			filter.initialParams?.let { setBoundaryRange(it) }
			filter.params?.let { showFilterValues(it) }
		}
	}

	fun selectTimeRange(params: Params) {
		tvValues.isEnabled = true
		// Params are matched by equality against the current interval fields. A value equal to
		// none of them is still written to the filter, and the buttons stay as they are.
		when (params) {
			morning -> {
				selectMorningBtn()
				data?.let { listener?.departureIntervalSelected(it.segment, "morning") }
			}
			day -> {
				selectDayBtn()
				data?.let { listener?.departureIntervalSelected(it.segment, "day") }
			}
			evening -> {
				selectEveningBtn()
				data?.let { listener?.departureIntervalSelected(it.segment, "evening") }
			}
			allDay -> {
				reset()
				data?.let { listener?.departureIntervalSelected(it.segment, null) }
				// Returns early so the params left by reset are not overwritten with allDay.
				return
			}
		}
		data?.filter?.params = params
	}

	fun selectMorningBtn() {
		btnMorning.isSelected = true
		btnDay.isSelected = false
		btnEvening.isSelected = false
	}

	fun selectDayBtn() {
		btnMorning.isSelected = false
		btnDay.isSelected = true
		btnEvening.isSelected = false
	}

	fun selectEveningBtn() {
		btnMorning.isSelected = false
		btnDay.isSelected = false
		btnEvening.isSelected = true
	}

	fun deselectAllButtons() {
		btnMorning.isSelected = false
		btnDay.isSelected = false
		btnEvening.isSelected = false
	}

	fun showFilterValues(params: Params) {
		val min = params.start.toDouble()
		val max = params.endInclusive.toDouble()
		rangeBar.maxValue = max.toFloat()
		rangeBar.minValue = min.toFloat()

		currentMax = max
		currentMin = min

		selectButtons(params)
		setText(params.start, params.endInclusive)
	}

	fun selectButtons(params: Params) {
		// Morning also matches a start at or before its start, and evening an end at or after its
		// end. For example, with morning 300..720, params 300..720 select morning, but 400..720
		// select no button.
		when {
			(params.start <= morning.start && params.endInclusive == morning.endInclusive) -> {
				selectMorningBtn()
			}
			(params.start == evening.start && params.endInclusive >= evening.endInclusive) -> {
				selectEveningBtn()
			}
			params == day -> {
				selectDayBtn()
			}
			else -> {
				deselectAllButtons()
			}
		}
	}

	fun reset() {
		data?.filter?.let { filter ->
			filter.reset()
			// Falls back to allDay when the filter has no params after its reset.
			showFilterValues(filter.params ?: allDay)
		}
		deselectAllButtons()
		tvValues.isEnabled = false
	}

	fun setText(min: Int, max: Int) {
		// Minutes are split into hours and minutes, e.g. 1110 gives 18 and 30.
		val start = DateUtils.getAmPmTime(min / 60, min % 60)
		val end = DateUtils.getAmPmTime(max / 60, max % 60)

		val range = resources.getString(R.string.filters_format_time_range, timeFormat.format(start), timeFormat.format(end))
		tvValues.text = range
		setTalkBackDescription()
	}

	private fun setBoundaryRange(range: Params) {
		// Puts a dot at each boundary end of the bar.
		rangeBar.adapter = CircleDotAdapter(context, listOf(Dot(range.start.toFloat()), Dot(range.endInclusive.toFloat())))
		setDisabledButtons(range.start, range.endInclusive)
		calculateDayTimeParams(range)
	}

	fun setTalkBackDescription() {
		rangeBar.contentDescription = resources.getString(R.string.talk_back_seekbar, "${tvTitle.text} ${tvValues.text}")
	}

	fun calculateDayTimeParams(range: Params) {
		// Morning and evening stretch to the boundaries but keep the 720 and 1080 split points.
		// For example, range 300..1380 gives morning 300..720, evening 1080..1380 and allDay
		// 300..1380.
		morning = Params(range.start, 720)
		evening = Params(1080, range.endInclusive)
		allDay = Params(range.start, range.endInclusive)
	}

	// Enables the buttons whose interval overlaps the range; a single remaining button is disabled too
	fun setDisabledButtons(min: Int, max: Int) {
		// For example, range 800..1000 first enables only day, because morning needs min at most
		// 720 and evening needs max at least 1080. The day button is then disabled as the sole
		// remaining one.
		btnMorning.isEnabled = min <= 720 && max >= 0
		btnDay.isEnabled = min <= 1080 && max >= 720
		btnEvening.isEnabled = min <= 1440 && max >= 1080
		if (!btnDay.isEnabled && !btnEvening.isEnabled) btnMorning.isEnabled = false
		if (!btnMorning.isEnabled && !btnEvening.isEnabled) btnDay.isEnabled = false
		if (!btnDay.isEnabled && !btnMorning.isEnabled) btnEvening.isEnabled = false
	}
}
