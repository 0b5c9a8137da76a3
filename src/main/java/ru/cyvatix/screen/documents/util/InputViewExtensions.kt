package ru.cyvatix.screen.documents.util

import android.text.Editable
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.inputmethod.EditorInfo
import ru.cyvatix.screen.common.view.TextWatcherAdapter
import ru.cyvatix.ui.views.TextInputLayout

/**
 * Runs [action] when the keyboard's Next is pressed in this field, instead of moving the focus.
 */
fun TextInputLayout.handleInputNextButtonPressed(action: () -> Unit) {
    setImeOptions(EditorInfo.IME_ACTION_NEXT)
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            action()
            true
        } else false
    }
}

/**
 * A date field typed as digits: the dots of "dd.MM.yyyy" are put in as the digits come (its key
 * listener takes them too).
 */
fun TextInputLayout.setUpDateInputView() {
    editText!!.keyListener = DigitsKeyListener.getInstance("0123456789.")
    setFilters(arrayOf(InputFilter.LengthFilter(DATE_LENGTH)))
    addTextChangedListener(object : TextWatcherAdapter() {
        var formatting = false

        override fun afterTextChanged(s: Editable) {
            if (formatting) return
            formatting = true
            val digits = s.filter { it.isDigit() }
            val formatted = StringBuilder()
            digits.forEachIndexed { i, c ->
                formatted.append(c)
                // "01021990" becomes "01.02.1990"; no dot is left after the last digit.
                if ((i == 1 || i == 3) && i != digits.length - 1) formatted.append('.')
            }
            if (s.toString() != formatted.toString()) s.replace(0, s.length, formatted)
            formatting = false
        }
    })
}

private const val DATE_LENGTH = 10
