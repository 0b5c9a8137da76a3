// Stands in for the vendor map renderer (the map SDK's map view): a plain background on which marker views sit at
// their points in Web Mercator, a camera (target and zoom) that moves at once (no animation, no tiles), a drag that
// pans it, taps on the map, and the user's location as a dot. Markers, clusters and camera requests are the app's own.
package com.ixdelia.maps.stub

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.ixdelia.maps.model.LatLng
import com.ixdelia.maps.utils.toWorldPoint
import com.ixdelia.maps.utils.worldPointToLatLng
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

class StandInMapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var target = LatLng(0.0, 0.0)
        private set
    var zoom = 2f
        private set

    /** The camera settled (after a move by code or a drag). */
    var onCameraIdle: (() -> Unit)? = null
    /** The user started dragging the map. */
    var onCameraMoveStarted: (() -> Unit)? = null
    var onMapClick: ((LatLng) -> Unit)? = null

    private var userLocation: LatLng? = null
    private val positions = HashMap<View, LatLng>()
    private val density = resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val userPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(25, 118, 210) }
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        setBackgroundColor(Color.rgb(236, 232, 220))
        setWillNotDraw(false)
    }

    /**
     * The stub ignores animate: the camera jumps to its target at once, and onCameraIdle fires on
     * the next main-loop turn. A map SDK's view would instead animate the move when asked to.
     */
    fun moveCamera(target: LatLng, zoom: Float = this.zoom, @Suppress("UNUSED_PARAMETER") animate: Boolean = false) {
        this.target = target
        this.zoom = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)
        requestLayout()
        invalidate()
        post { onCameraIdle?.invoke() }
    }

    /** Centres the points and zooms in as far as they all stay on screen, at least one step. */
    fun moveCameraToBounds(points: List<LatLng>) {
        val world = points.map { it.toWorldPoint(0f) }
        val spanX = world.maxOf { it.x } - world.minOf { it.x }
        val spanY = world.maxOf { it.y } - world.minOf { it.y }
        val fitZoom = min(log2(widthDp() / 2 / max(spanX, 1e-9f)), log2(heightDp() / 2 / max(spanY, 1e-9f)))
        val center = worldPointToLatLng((world.minOf { it.x } + spanX / 2).toDouble(), (world.minOf { it.y } + spanY / 2).toDouble(), 0f)
        moveCamera(center, max(fitZoom, zoom + 1))
    }

    fun showUserLocation(location: LatLng) {
        userLocation = location
        invalidate()
    }

    fun addMarker(position: LatLng, marker: View) {
        positions[marker] = position
        addView(marker, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun clearMarkers() {
        positions.clear()
        removeAllViews()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val (x, y) = toScreen(positions.getValue(child))
            val l = (x - child.measuredWidth / 2).toInt()
            val t = (y - child.measuredHeight / 2).toInt()
            child.layout(l, t, l + child.measuredWidth, t + child.measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        userLocation?.let { toScreen(it) }?.let { (x, y) -> canvas.drawCircle(x, y, 8 * density, userPaint) }
    }

    @Suppress("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x; downY = event.y; dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)) {
                    dragging = true
                    onCameraMoveStarted?.invoke()
                }
                if (dragging) {
                    val center = target.toWorldPoint(zoom)
                    target = worldPointToLatLng(
                        (center.x - (event.x - downX) / density).toDouble(), (center.y - (event.y - downY) / density).toDouble(), zoom
                    )
                    downX = event.x; downY = event.y
                    requestLayout(); invalidate()
                }
            }
            MotionEvent.ACTION_UP -> if (dragging) onCameraIdle?.invoke() else {
                performClick()
                val center = target.toWorldPoint(zoom)
                onMapClick?.invoke(worldPointToLatLng(
                    (center.x + (event.x - width / 2) / density).toDouble(), (center.y + (event.y - height / 2) / density).toDouble(), zoom
                ))
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun toScreen(position: LatLng): Pair<Float, Float> {
        val point = position.toWorldPoint(zoom)
        val center = target.toWorldPoint(zoom)
        return (width / 2 + (point.x - center.x) * density) to (height / 2 + (point.y - center.y) * density)
    }

    private fun widthDp() = max(width, 1) / density

    private fun heightDp() = max(height, 1) / density

    private fun log2(value: Float) = (ln(value.toDouble()) / ln(2.0)).toFloat()

    private companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 20f
    }
}
