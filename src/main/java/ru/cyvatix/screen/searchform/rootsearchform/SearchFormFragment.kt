package ru.cyvatix.screen.searchform.rootsearchform

import androidx.fragment.app.Fragment
import ru.cyvatix.R

/** The search form screen (the Flights tab's root): its view is the open-jaw form. */
class SearchFormFragment : Fragment(R.layout.fragment_search_form)
