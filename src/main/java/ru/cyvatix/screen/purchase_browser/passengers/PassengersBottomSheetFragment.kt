/*
 * Shows the stored passengers in a list whose adapter tracks which are checked, and hands the
 * checked ones to its presenter when Done is tapped. The presenter comes from a per-sheet
 * component and fills the list through showPassengers.
 */
package ru.cyvatix.screen.purchase_browser.passengers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_passengers_bottom_sheet.*
import ru.cyvatix.base.R
import ru.cyvatix.db.objects.PersonalInfo
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.ui.fragment.BaseMvpFragment

/**
 * The sheet of stored passengers to fill into an agency page.
 */
class PassengersBottomSheetFragment :
    BaseMvpFragment<PassengersBottomSheetMvpView, PassengersBottomSheetPresenter>(), PassengersBottomSheetMvpView {

    /**
     * Holds the passengers and the set of checked ones that Done reads.
     */
    private val adapter = PassengersBottomSheetAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_passengers_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvPassengers.layoutManager = LinearLayoutManager(requireContext())
        rvPassengers.adapter = adapter
        // The checked passengers are copied into a list at the moment of the tap.
        btnDone.setOnClickListener { presenter.onDoneClicked(adapter.selectedPassengers.toList()) }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createPresenter(): PassengersBottomSheetPresenter {
        // A new component is built per sheet from the app component and a module over this
        // fragment; the fragment is injected before its presenter is taken.
        val component = DaggerPassengersBottomSheetComponent.builder()
            .appComponent(appComponent())
            .fragmentModule(FragmentModule(this))
            .build()
        component.inject(this)
        return component.passengersBottomSheetPresenter()
    }

    override fun showPassengers(passengers: List<PersonalInfo>) {
        adapter.setPassengers(passengers)
        adapter.notifyDataSetChanged()
        // The empty-list notice shows only when there are no stored passengers.
        tvNoPassengers.visibility = if (passengers.isEmpty()) View.VISIBLE else View.GONE
    }
}
