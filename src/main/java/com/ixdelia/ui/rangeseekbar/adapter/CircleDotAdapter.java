/*
 * Holds a list of values as dots and draws each one as a filled circle, with colour and radius
 * read from resources. The bar reads getDots for its bounds and dot positions, then calls drawDot
 * with each x it computes.
 */
package com.ixdelia.ui.rangeseekbar.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import ru.cyvatix.base.R;

/**
 * Marks values on a {@link com.ixdelia.ui.rangeseekbar.RangeSeekBar} with circles. The first and last dots
 * are the bar's bounds.
 */
public class CircleDotAdapter {

    private final List<Dot> dots;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CircleDotAdapter(Context context, List<Dot> dots) {
        // Copied, so later changes to the caller's list do not move the dots. The bar takes the
        // first and last entries as its bounds, so their order matters.
        this.dots = new ArrayList<>(dots);
        paint.setColor(ContextCompat.getColor(context, R.color.range_seek_bar_dot));
        radius = context.getResources().getDimension(R.dimen.range_seek_bar_dot_radius);
    }

    public List<Dot> getDots() {
        return dots;
    }

    public void drawDot(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, radius, paint);
    }

    public static class Dot {

        private final float value;

        public Dot(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }
}
