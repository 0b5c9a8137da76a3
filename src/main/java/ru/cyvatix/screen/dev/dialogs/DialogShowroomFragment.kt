/*
 * Builds its screen in code: a vertical column with one button per sample, and each button opens
 * an AlertDialog titled with the button's text.
 */
package ru.cyvatix.screen.dev.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** One button per kind of dialog the app shows, opening a sample of it. */
class DialogShowroomFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The map keeps insertion order, so the buttons appear in the order listed; each value
        // only fills in a builder that the click creates.
        val samples = linkedMapOf<String, (AlertDialog.Builder) -> Unit>(
            "Message" to { it.setMessage("A message dialog").setPositiveButton(android.R.string.ok, null) },
            "Confirmation" to {
                it.setMessage("Confirm the action?")
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null)
            },
            "Choice" to { it.setItems(arrayOf("First", "Second", "Third"), null) }
        )
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            samples.forEach { (title, fill) ->
                addView(Button(context).apply {
                    text = title
                    // Each tap creates a fresh builder and shows a new dialog; the null listeners
                    // leave the buttons and items to simply close it.
                    setOnClickListener { AlertDialog.Builder(context).setTitle(title).also(fill).show() }
                })
            }
        }
    }
}
