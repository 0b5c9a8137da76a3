package ru.cyvatix.screen.documents

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.fragment_documents.*
import ru.cyvatix.base.R

/**
 * The profile's Documents screen: a new passenger's document form; save checks it and stores the passenger.
 */
class DocumentsFragment : Fragment(R.layout.fragment_documents) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnSavePassenger.setOnClickListener {
            vDocument.getPresenter().savePassenger(vDocument.buildViewDataModel(), vDocument.isSecondNameRequired, vDocument.passengerType)
        }
    }
}
