package ru.cyvatix.screen.currencies.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import cyvatix.common.ui.util.showKeyboard
import kotlinx.android.synthetic.main.view_currency_search.view.*
import ru.cyvatix.base.R

/**
 * The currency screen's search field; it reports every change of the typed text.
 */
class CurrencySearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var onSearchTextChanged: ((String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_currency_search, this)
        etSearch.doAfterTextChanged { onSearchTextChanged?.invoke(it?.toString().orEmpty()) }
    }

    fun setHintText(hint: String) {
        etSearch.hint = hint
    }

    /**
     * Focuses the field and opens the keyboard once the field is in a window.
     */
    fun focusOnEditText() {
        etSearch.requestFocus()
        etSearch.post { etSearch.showKeyboard() }
    }

    fun setOnSearchTextChanged(listener: (String) -> Unit) {
        onSearchTextChanged = listener
    }
}
