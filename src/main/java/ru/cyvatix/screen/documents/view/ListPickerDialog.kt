package ru.cyvatix.screen.documents.view

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A dialog listing items; tapping one picks it and closes the dialog. The nationality and
 * document type pickers of the document form.
 */
object ListPickerDialog {

    fun <T> show(context: Context, @StringRes title: Int, items: List<T>, label: (T) -> String, onPicked: (T) -> Unit): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(items.map(label).toTypedArray()) { _, which -> onPicked(items[which]) }
            .show()
}
