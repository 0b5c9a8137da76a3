package ru.cyvatix.screen.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.cyvatix.base.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.assistedbooking.payment.view.CreditCardView

/**
 * The profile's Bank card screen: the card form; done leaves once the card is valid, else the wrong fields show their errors.
 */
class BankCardFragment : Fragment(R.layout.fragment_bank_card) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val card = view.findViewById<CreditCardView>(R.id.creditCardView)
        view.findViewById<View>(R.id.btnCardDone).setOnClickListener {
            if (card.isDataValid()) AppComponent.get().appRouter().back()
        }
    }
}
