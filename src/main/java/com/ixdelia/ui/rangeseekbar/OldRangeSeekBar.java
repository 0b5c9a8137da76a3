/*
 * Maps values linearly onto a track inset by the padding and one thumb radius at each end, and
 * draws the track, the selected span and the thumbs over it. A touch down picks a thumb, each move
 * drags it, and up or cancel drags it a last time and reports the values. The setters clamp into
 * the bounds and push the other value along to keep min ≤ max. In single mode the min reads and
 * draws as the lower bound, while selectedMin stays stored.
 */
package com.ixdelia.ui.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.ixdelia.ui.R;

/**
 * A bar with two thumbs (or only the max thumb, when single) selecting a range of doubles between the
 * range values. Dragging tells {@link OnRangeSeekBarChangeListener#onRangeSeekBarTracking} on every move;
 * releasing tells the selection through {@link OnRangeSeekBarChangeListener#onRangeSeekBarValuesChanged}.
 * Values set from code tell nothing.
 */
public class OldRangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(OldRangeSeekBar seekBar, double min, double max);

        void onStopTrackingTouch();

        void onRangeSeekBarTracking(OldRangeSeekBar seekBar, double min, double max);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final boolean singleThumb;
    private OnRangeSeekBarChangeListener listener;
    private double absoluteMin = 0.0;
    private double absoluteMax = 1.0;
    private double selectedMin = 0.0;
    private double selectedMax = 1.0;
    /** The thumb being dragged: 0 none, 1 min, 2 max. */
    private int dragged;

    public OldRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * Subclasses choose single mode; the public constructor always makes two thumbs.
     */
    protected OldRangeSeekBar(Context context, AttributeSet attrs, boolean singleThumb) {
        super(context, attrs);
        this.singleThumb = singleThumb;
        thumbRadius = getResources().getDimension(R.dimen.range_seek_bar_thumb_radius);
        trackPaint.setStrokeWidth(thumbRadius / 2);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.range_seek_bar_track));
        rangePaint.setStrokeWidth(thumbRadius / 2);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.range_seek_bar_range));
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** The bounds; the selection is kept inside them. */
    public void setRangeValues(double min, double max) {
        absoluteMin = min;
        // A max below the min is raised to it, so the span is never negative; re-setting the
        // selection clamps it into the new bounds, e.g. bounds 0..100 changed to 20..50 with
        // selection 10..80 gives 20..50.
        absoluteMax = Math.max(min, max);
        setSelectedMinValue(selectedMin);
        setSelectedMaxValue(selectedMax);
    }

    public double getSelectedMinValue() {
        return singleThumb ? absoluteMin : selectedMin;
    }

    public void setSelectedMinValue(double value) {
        // Clamped into the bounds, and a min above the current max drags the max up with it:
        // bounds 0..10, selection 2..4, setting min 7 gives 7..7.
        selectedMin = Math.min(Math.max(value, absoluteMin), absoluteMax);
        selectedMax = Math.max(selectedMax, selectedMin);
        invalidate();
    }

    public double getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMaxValue(double value) {
        // Same clamping mirrored: a max below the min pulls the min down.
        selectedMax = Math.min(Math.max(value, absoluteMin), absoluteMax);
        selectedMin = Math.min(selectedMin, selectedMax);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        rangePaint.setAlpha(enabled ? 255 : 96);
        invalidate();
    }

    private float trackWidth() {
        // At least 1, so toValue never divides by zero before layout or on a view narrower than
        // its padding and thumbs.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toX(double value) {
        double span = absoluteMax - absoluteMin;
        // Equal bounds put every value at the track's left end.
        double fraction = span <= 0 ? 0 : (value - absoluteMin) / span;
        return (float) (getPaddingLeft() + thumbRadius + fraction * trackWidth());
    }

    private double toValue(float x) {
        // Touches past either end clamp to the bounds; e.g. bounds 0..100 on a 200-pixel track, x
        // at padding + radius + 50 gives 25.
        double fraction = Math.min(1.0, Math.max(0.0, (x - getPaddingLeft() - thumbRadius) / trackWidth()));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(absoluteMin), y, toX(absoluteMax), y, trackPaint);
        canvas.drawLine(toX(getSelectedMinValue()), y, toX(selectedMax), y, rangePaint);
        if (!singleThumb) {
            canvas.drawCircle(toX(selectedMin), y, thumbRadius, rangePaint);
        }
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        double value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the max thumb, except when both thumbs coincide and the touch is left
                // of them, so stacked thumbs can still be pulled apart either way.
                boolean minNearer = Math.abs(value - selectedMin) < Math.abs(value - selectedMax)
                        || (value < selectedMin && selectedMin == selectedMax);
                dragged = !singleThumb && minNearer ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no drag under way on this view is not handled.
                if (dragged == 0) {
                    return false;
                }
                moveThumb(value);
                dragged = 0;
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), selectedMax);
                    listener.onStopTrackingTouch();
                }
                return true;
            default:
                return false;
        }
    }

    /** The dragged thumb follows the touch but doesn't pass the other one. */
    private void moveThumb(double value) {
        if (dragged == 1) {
            // The min stops at the max, and the max at the reported min; in single mode that is
            // the lower bound, so the max can reach it.
            selectedMin = Math.min(value, selectedMax);
        } else if (dragged == 2) {
            selectedMax = Math.max(value, getSelectedMinValue());
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarTracking(this, getSelectedMinValue(), selectedMax);
        }
    }
}
