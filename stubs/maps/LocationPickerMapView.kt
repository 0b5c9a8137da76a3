// Stands in for the map SDK's map view (the renderer) of the hotel filters' location picker: a plain area whose centre,
// marked by a cross, is the map's location. Dragging moves the map at a fixed scale, as a map at city zoom would, and
// tells the new centre when the finger lifts.
package com.calbelor.feature.locationpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.calbelor.core.R
import com.ixdelia.maps.model.LatLng
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class LocationPickerMapView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var location = LatLng(0.0, 0.0)
        set(value) {
            field = value
            invalidate()
        }

    private val changes = PublishRelay.create<LatLng>()
    private val crossPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.hl_accent)
        strokeWidth = resources.displayMetrics.density * 2
    }
    private var lastX = 0f
    private var lastY = 0f

    fun locationChanges(): Observable<LatLng> = changes

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val degreesPerPixel = DEGREES_PER_DP / resources.displayMetrics.density
                location = LatLng(
                    (location.latitude + (event.y - lastY) * degreesPerPixel).coerceIn(-90.0, 90.0),
                    location.longitude - (event.x - lastX) * degreesPerPixel
                )
                if (event.actionMasked == MotionEvent.ACTION_UP) changes.accept(location)
            }
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2f
        val y = height / 2f
        val arm = crossPaint.strokeWidth * 8
        canvas.drawLine(x - arm, y, x + arm, y, crossPaint)
        canvas.drawLine(x, y - arm, x, y + arm, crossPaint)
    }

    private companion object {
        const val DEGREES_PER_DP = 0.0005
    }
}
