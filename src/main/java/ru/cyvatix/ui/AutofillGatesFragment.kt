package ru.cyvatix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.cyvatix.di.AppComponent

/** The gates of the last search whose booking forms may be filled in, by id and name. */
class AutofillGatesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val gates = AppComponent.get().searchDataRepository().getSearchData()?.gatesInfo.orEmpty()
            .filterValues { !it.isHidden }
        return TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            text = if (gates.isEmpty()) "No gates: run a search first"
            else gates.entries.joinToString("\n") { (id, gate) -> "$id  ${gate.label}" }
        }
    }
}
