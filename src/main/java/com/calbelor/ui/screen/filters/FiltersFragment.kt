/*
 * Builds the search filters screen as a scrolling vertical list holding the distance, price and
 * reviews-count filter views, in that order. The distance and reviews-count views get the screen's
 * Dagger component. The price view gets a shared, endlessly repeating animator, which the fragment
 * cancels when its view goes away.
 */
package com.calbelor.ui.screen.filters

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.calbelor.core.R
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.ui.screen.filters.distance.DistanceFilterView
import com.calbelor.ui.screen.filters.price.PriceFilterView
import com.calbelor.ui.screen.filters.reviewscount.ReviewsCountFilterView
import ru.cyvatix.di.AppComponent

/**
 * The filters of the search results: the distance, price and reviews-count items, each setting the
 * filters state the results list and map follow.
 */
class FiltersFragment : Fragment() {

    /**
     * Built on first use from the three parent components; the same instance serves both the
     * distance and reviews-count views of this fragment.
     */
    private val component by lazy {
        DaggerFiltersComponent.factory().create(CoreFiltersComponent.get(), CoreSearchComponent.get(), AppComponent.get())
    }
    private val shimmerAnimator = ValueAnimator.ofFloat(0f, 1f).apply { repeatCount = ValueAnimator.INFINITE }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply {
            setBackgroundResource(R.color.white)
            addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on the layout from onCreateView: a ScrollView whose first child is the vertical
        // LinearLayout.
        val list = (view as ScrollView).getChildAt(0) as LinearLayout
        list.addView(DistanceFilterView.create(list, component))
        list.addView(PriceFilterView.create(list, shimmerAnimator))
        list.addView(ReviewsCountFilterView.create(list, component))
    }

    override fun onDestroyView() {
        // With an INFINITE repeat count, the animator would not end by itself once started.
        shimmerAnimator.cancel()
        super.onDestroyView()
    }
}
