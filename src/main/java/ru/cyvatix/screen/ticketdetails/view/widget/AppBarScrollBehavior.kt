package ru.cyvatix.screen.ticketdetails.view.widget

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import ru.cyvatix.base.R
import ru.cyvatix.ui.toolbar.AppBar

/**
 * Lifts the app bar over a list scrolled under it, and lays it flat again with the list at its top;
 * the toolbar's title shows only while lifted.
 */
class AppBarScrollBehavior(private val toolbar: Toolbar, private val appBar: AppBar) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lifted = recyclerView.computeVerticalScrollOffset() > 0
        appBar.elevation = if (lifted) appBar.resources.getDimension(R.dimen.card_view_elevation) else 0f
        toolbar.setTitleTextColor(if (lifted) toolbar.context.getColor(R.color.text_primary) else 0)
    }
}
