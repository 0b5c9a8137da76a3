/*
 * Hosts the favourite-cities grid. The adapter renders what the presenter pushes through bindTo,
 * and viewActionsObservable turns city taps and the search button into view actions. The Dagger
 * component is built in create and travels in a Snapshot together with the adapter, so both
 * outlive a recreated view. createPresenter therefore needs component to be set, either by create
 * or by a restored snapshot.
 */
package com.calbelor.feature.favorites

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbelor.feature.favorites.di.DaggerFavoritesFeatureComponent
import com.calbelor.feature.favorites.di.FavoritesFeatureComponent
import com.calbelor.feature.favorites.di.FavoritesFeatureDependencies
import com.calbelor.ui.fragment.BaseMvpFragment
import com.calbelor.ui.utils.kotlin.singleClicks
import io.reactivex.Observable
import kotlinx.android.synthetic.main.hl_fragment_favorites.*

class FavoritesFragment :
    BaseMvpFragment<FavoritesView, FavoritesPresenter, FavoritesFragment.Snapshot>(),
    FavoritesView {

    data class Snapshot(
        val component: FavoritesFeatureComponent,
        val adapter: FavoritesAdapter
    )

    private lateinit var component: FavoritesFeatureComponent
    private lateinit var citiesAdapter: FavoritesAdapter

    override fun getLayoutId(): Int {
        return R.layout.hl_fragment_favorites
    }

    override fun createPresenter(): FavoritesPresenter {
        return component.presenter()
    }

    override fun injectDependencies() {
        citiesAdapter = FavoritesAdapter()
    }

    override fun takeSnapshot(): Snapshot {
        return Snapshot(component, citiesAdapter)
    }

    // Reuses the component and adapter held in the snapshot, so the bound items and the source of
    // the presenter carry over.
    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
        citiesAdapter = snapshot.adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cities.run {
            val spanCount = resources.getInteger(R.integer.hl_fav_city_span)
            val layoutManager = GridLayoutManager(context, spanCount)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Full-span items take the whole row and the others take one cell; with a span
                // count of 2, a full-span item fills its row and cities sit two to a row.
                override fun getSpanSize(position: Int): Int =
                    if (citiesAdapter.isFullSpan(position)) layoutManager.spanCount else 1
            }
            this.layoutManager = layoutManager
            adapter = citiesAdapter

            val verticalSpacing = 8
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Spacing is given in dp
                    val spacingPx = (verticalSpacing * context.resources.displayMetrics.density).toInt()
                    // Each item gets the spacing above and below, so at density 2.0 that is 16 px
                    // on each side and 32 px between neighbours.
                    outRect.set(0, spacingPx, 0, spacingPx)
                }
            })
        }
    }

    override fun onDestroyView() {
        // Removes the one decoration added in onViewCreated and detaches the adapter, which is
        // kept in the snapshot and would otherwise stay attached to the old view.
        cities.removeItemDecorationAt(0)
        cities.adapter = null

        super.onDestroyView()
    }

    override fun bindTo(model: FavoritesView.ViewModel) {
        when (model) {
            FavoritesView.ViewModel.Loading -> citiesAdapter.bindToLoading()
            is FavoritesView.ViewModel.Content -> citiesAdapter.bindTo(model.items)
        }
    }

    override fun viewActionsObservable(): Observable<FavoritesView.ViewAction> {
        // Each adapter click becomes CityClicked with that item's city; the search entry, SearchClicked.
        return citiesAdapter.observeClicks().map<FavoritesView.ViewAction> { FavoritesView.ViewAction.CityClicked(it.city) }
            .mergeWith(searchHotelsButton.singleClicks().map { FavoritesView.ViewAction.SearchClicked })
    }

    companion object {
        /**
         * The component is built before the fragment is shown, because createPresenter reads it.
         */
        fun create(dependencies: FavoritesFeatureDependencies): FavoritesFragment {
            return FavoritesFragment().apply {
                this.component = DaggerFavoritesFeatureComponent.factory().create(dependencies)
            }
        }
    }
}
