/*
 * Reserves height pixels below each item except the adapter's last one and paints a strip in that
 * space on every draw pass. The color resource is resolved once, at construction, into a single
 * Paint. The margin and the height default to dimension resources.
 */
package ru.cyvatix.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.cyvatix.base.R

/**
 * A line of [color] under every item but the last, from [leftMargin] past the list's left padding
 * to its right padding.
 */
class LeftMarginDividerItemDecoration(
    context: Context,
    @Px private val leftMargin: Int = context.resources.getDimensionPixelSize(R.dimen.left_margin_divider_margin),
    @ColorRes color: Int,
    @Px private val height: Int = context.resources.getDimensionPixelSize(R.dimen.left_margin_divider_height)
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set, so the strip never overlaps the item, and the last item
        // gets 0 so the list ends flush.
        outRect.set(0, 0, 0, if (isLast(view, parent, state)) 0 else height)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = (parent.paddingLeft + leftMargin).toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (isLast(child, parent, state)) continue
            // Adding translationY keeps the strip under a child that is moving during an item
            // animation.
            val top = child.bottom + child.translationY
            canvas.drawRect(left, top, right, top + height, paint)
        }
    }

    /**
     * Compares the adapter position with the state's item count, so with 5 items only position 4
     * counts as last.
     */
    private fun isLast(view: View, parent: RecyclerView, state: RecyclerView.State) =
        parent.getChildAdapterPosition(view) == state.itemCount - 1
}
