/*
 * Opens the currency list from the profile with USD preset, filters it by typing, and picks a
 * currency. With no prior search the choice is saved at once, the screen closes and the profile
 * menu shows it. After a search, a RestartSearchDialog asks first, and confirming it saves the
 * currency, reruns the search and shows euro prices on ticket details.
 */
package ru.cyvatix.screen.currencies

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.travel.example.openFromProfile
import java.text.NumberFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyvatix.base.R
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsItems
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.screen.ticketdetails.view.TicketDetailsFragment
import ru.cyvatix.search.StubEngineSearch
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.dialogs.RestartSearchDialog

@RunWith(RobolectricTestRunner::class)
class CurrenciesFragmentTest {

    private val app = AppComponent.get()
    private val settings = app.settingsRepository()
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun open() {
        settings.currency = "USD"
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openFromProfile("Currency")
        list = activity.findViewById<RecyclerView>(R.id.rvCurrencies)!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Under Robolectric the list gets no real layout pass, so after the filter settles it is
     * measured and laid out by hand. The 5000-pixel height leaves room for every filtered row to
     * become a child.
     */
    private fun type(text: String) {
        activity.findViewById<EditText>(R.id.etSearch).setText(text)
        idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
    }

    /**
     * Reads the codes of the laid-out children only, in the order they appear.
     */
    private fun shown() = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvCurrencyCode).text.toString()
    }

    private fun choose(code: String) {
        type(code)
        // The child is picked by the position of its code in shown(), which follows the same child
        // order.
        list.getChildAt(shown().indexOf(code)).performClick()
        idle()
    }

    @Test
    fun typingFiltersByCodeOrName() {
        type("")
        val all = list.adapter!!.itemCount
        type("dollar") // by name
        // "dollar" matches by name: at least two rows, but fewer than the unfiltered count.
        assertTrue(list.adapter!!.itemCount in 2 until all)
        assertTrue(shown().containsAll(listOf("USD", "AUD", "CAD")))
        type("eur")
        // "eur" matches the code EUR and leaves out USD.
        assertTrue("EUR" in shown() && "USD" !in shown())
    }

    @Test
    fun choiceIsStoredAndShownInTheProfileMenuAsTheScreenCloses() {
        choose("EUR")
        // No dialog appears because no search has been run.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("EUR", settings.currency)
        // After the choice the current screen is the profile menu, whose root view is a ListView
        // of item texts.
        val menu = activity.appRouter.currentScreen()!!.requireView() as ListView
        assertTrue((0 until menu.count).any { menu.getItemAtPosition(it) == "Currency: EUR" })
    }

    @Test
    fun choiceAfterASearchIsConfirmedThenRestartsItAndTicketPricesShowInEuros() {
        // A search run before the choice is what makes the change ask for confirmation.
        val first = StubEngineSearch.search("MOW LED 2030-06-03").searchId
        choose("EUR")
        val dialog = ShadowDialog.getLatestDialog() as RestartSearchDialog
        assertTrue(dialog.isShowing)
        // The setting keeps its old value until the dialog is confirmed.
        assertEquals("USD", settings.currency)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The status alone could still be FINISHED from the first search, so the wait also
        // requires a new search id.
        StubEngineSearch.idleUntil {
            app.searchManager().searchStatus == CyvatixSearchStatus.FINISHED && app.searchDataRepository().getSearchData()?.searchId != first
        }
        assertEquals("EUR", settings.currency)
        val data = app.searchDataRepository().getSearchData()!!
        assertTrue(data.searchId != first)
        val ticket = data.proposals.first()
        app.appRouter().openScreen(TicketDetailsFragment.create(TicketDetailsParams(data.searchId, ticket.sign)))
        StubEngineSearch.idleUntil { app.appRouter().currentScreen() is TicketDetailsFragment }
        // The expected price is bestPrice divided by the "eur" rate from the search's currencies
        // map, rounded, and formatted with default-locale integer grouping. For example, 9000 at
        // rate 90 gives 100, and the button text is "Buy for €100".
        val euros = Math.round(TicketDetailsItems.bestPrice(ticket) / data.currencies.getValue("eur"))
        assertEquals("Buy for €" + NumberFormat.getIntegerInstance().format(euros),
            app.appRouter().currentScreen()!!.requireView().findViewById<Button>(R.id.btnBuy).text.toString())
    }
}
