/*
 * Maps values to x positions on one scale shared by drawing and touch. onDraw places the track,
 * the adapter's dots, the range and the thumbs through toX. onTouchEvent turns each touch x back
 * into a value through toValue. A down picks a thumb into dragged, each move clamps that thumb in
 * moveThumb, and an up or cancel clears dragged and reports the final pair. minValue and maxValue
 * hold the thumb values that drawing, touch and the setters all share.
 */
package com.ixdelia.ui.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import androidx.core.content.ContextCompat;
import com.ixdelia.ui.rangeseekbar.adapter.CircleDotAdapter;
import ru.cyvatix.base.R;

/**
 * A bar with two thumbs (or one, the end thumb, when single) between the bounds that the adapter's first
 * and last dots give. Dragging a thumb tells {@link OnRangeSeekBarChangeListener#onDragged}; releasing it
 * tells the new values through {@link OnRangeSeekBarChangeListener#onValuesChanged}. Values set from code
 * tell nothing.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onDragged(RangeSeekBar bar, float startValue, float endValue);

        void onValuesChanged(RangeSeekBar bar, float startValue, float endValue);

        void onStopTrackingTouch();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once from resources. It insets the track at both ends so a thumb at a bound stays
     * inside the padding, and half of it is the stroke width of both lines.
     */
    private final float thumbRadius;
    private OnRangeSeekBarChangeListener listener;
    private CircleDotAdapter adapter;
    private boolean singleThumb;
    private float minValue;
    private float maxValue;
    /** The thumb being dragged: 0 none, 1 start, 2 end. */
    private int dragged;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = getResources().getDimension(R.dimen.range_seek_bar_thumb_radius);
        trackPaint.setStrokeWidth(thumbRadius / 2);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.range_seek_bar_track));
        rangePaint.setStrokeWidth(thumbRadius / 2);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.range_seek_bar_range));
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public boolean isSingleThumb() {
        return singleThumb;
    }

    public void setSingleThumb(boolean singleThumb) {
        this.singleThumb = singleThumb;
        invalidate();
    }

    public CircleDotAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CircleDotAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    private float lowerBound() {
        List<CircleDotAdapter.Dot> dots = adapter == null ? null : adapter.getDots();
        // Without an adapter or dots, minValue itself is the bound, so the start thumb then sits
        // at the track's left end.
        return dots == null || dots.isEmpty() ? minValue : dots.get(0).getValue();
    }

    private float upperBound() {
        List<CircleDotAdapter.Dot> dots = adapter == null ? null : adapter.getDots();
        return dots == null || dots.isEmpty() ? maxValue : dots.get(dots.size() - 1).getValue();
    }

    private float trackWidth() {
        // Length between the two thumb insets, kept at least 1 so toValue never divides by zero
        // when the view is narrower than its padding and thumbs.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toX(float value) {
        float span = upperBound() - lowerBound();
        // An empty or inverted span puts every value at the left end. For example, with bounds 0
        // to 100, value 25, a 400 px track, left padding 10 and radius 8: x = 10 + 8 + 0.25 × 400
        // = 118.
        float fraction = span <= 0 ? 0 : (value - lowerBound()) / span;
        return getPaddingLeft() + thumbRadius + fraction * trackWidth();
    }

    private float toValue(float x) {
        // Clamped to 0..1, so a touch beyond either end gives exactly a bound. This is the inverse
        // of toX: x 118 gives 25 with the numbers above.
        float fraction = Math.min(1f, Math.max(0f, (x - getPaddingLeft() - thumbRadius) / trackWidth()));
        return lowerBound() + fraction * (upperBound() - lowerBound());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(lowerBound()), y, toX(upperBound()), y, trackPaint);
        if (adapter != null) {
            for (CircleDotAdapter.Dot dot : adapter.getDots()) {
                adapter.drawDot(canvas, toX(dot.getValue()), y);
            }
        }
        // With one thumb the range starts at the lower bound, so minValue plays no part in
        // drawing.
        float start = singleThumb ? lowerBound() : minValue;
        canvas.drawLine(toX(start), y, toX(maxValue), y, rangePaint);
        if (!singleThumb) {
            canvas.drawCircle(toX(minValue), y, thumbRadius, rangePaint);
        }
        canvas.drawCircle(toX(maxValue), y, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the end thumb, except when both thumbs share a value and the touch is
                // left of it. Then the start thumb moves, since the end thumb cannot go below the
                // start.
                boolean startNearer = Math.abs(value - minValue) < Math.abs(value - maxValue)
                        || (value < minValue && minValue == maxValue);
                dragged = !singleThumb && startNearer ? 1 : 2;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no thumb picked reports nothing.
                if (dragged == 0) {
                    return false;
                }
                moveThumb(value);
                dragged = 0;
                if (listener != null) {
                    listener.onValuesChanged(this, minValue, maxValue);
                    listener.onStopTrackingTouch();
                }
                return true;
            default:
                return false;
        }
    }

    /** The dragged thumb follows the touch but doesn't pass the other one. */
    private void moveThumb(float value) {
        if (dragged == 1) {
            minValue = Math.min(value, maxValue);
        } else if (dragged == 2) {
            // With one thumb the end stops at the lower bound instead, since minValue is not
            // shown.
            maxValue = Math.max(value, singleThumb ? lowerBound() : minValue);
        } else {
            return;
        }
        // Each call reports through onDragged, even when clamping left the value unchanged.
        invalidate();
        if (listener != null) {
            listener.onDragged(this, minValue, maxValue);
        }
    }
}
