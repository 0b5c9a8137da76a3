package com.quaberen.travel.example

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A tab root that shows the tab's title.
 */
class ExampleTabFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = requireArguments().getString(ARG_TITLE)
            gravity = Gravity.CENTER
        }

    companion object {
        private const val ARG_TITLE = "title"

        fun create(title: String) = ExampleTabFragment().apply { arguments = bundleOf(ARG_TITLE to title) }
    }
}
