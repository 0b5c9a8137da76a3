/*
 * Robolectric tests drive the Hotels tab's destination picker through HotelsTab on a running
 * MainActivity, against a stub server that is started once for the class. They check four things:
 * typed queries give grouped rows, a "not found" placeholder or a refusal; a full search ends on
 * the results map and adds the city to the history; and a recreated picker keeps its component.
 * Each test instance builds its own activity in its field initializers, so only the server is
 * shared between tests.
 */
package com.calbelor.ui.screen.searchform.nested.destination

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.calbelor.core.R
import com.calbelor.ui.view.hotel.R as HotelR
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.YearMonth
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class DestinationPickerFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so the Hotels tab can be tapped
     * at once.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val tab = HotelsTab(controller)

    /**
     * rows() and rowText() are extensions declared inside HotelsTab, so they are only in scope
     * within with(tab).
     */
    private fun DestinationPickerFragment.texts() = with(tab) { rows().map { it.rowText() } }

    /**
     * Returns null while the placeholder container is hidden, so waitFor can poll until a message
     * appears.
     */
    private fun DestinationPickerFragment.placeholder() = requireView().findViewById<TextView>(R.id.placeholderText)
        .takeIf { requireView().findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun typingShowsGroupsOrNotFound() = with(tab) {
        val picker = openPicker()
        // The picker opens the soft keyboard as soon as it is shown.
        val imm = picker.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertTrue(shadowOf(imm).isSoftInputVisible)
        waitFor { picker.texts().isNotEmpty() }
        assertEquals(listOf("Nearby", "Moscow", "Khimki"), picker.texts())

        // Only the result for the last text is awaited; the blank query just passes through the
        // search field.
        picker.type("   ")
        picker.type("zu")
        waitFor { picker.placeholder() != null }
        assertEquals("Nothing found", picker.placeholder())
        // "Nothing found" hides the retry button, while the one-letter refusal below shows it.
        assertEquals(View.GONE, picker.requireView().findViewById<View>(R.id.retryButton).visibility)

        picker.type("kh")
        // Waiting for the "Cities" header rather than for any rows keeps the previous placeholder
        // state from satisfying the wait.
        waitFor { picker.texts().firstOrNull() == "Cities" }
        assertEquals(listOf("Cities", "Khimki", "Hotels", "Khimki Lake Hotel"), picker.texts())
    }

    @Test
    fun oneLetterIsRefusedWithItsReason() = with(tab) {
        val picker = openPicker()
        picker.type("a")
        waitFor { picker.placeholder() != null }
        assertEquals("Type at least 2 letters", picker.placeholder())
        assertEquals(View.VISIBLE, picker.requireView().findViewById<View>(R.id.retryButton).visibility)
    }

    @Test
    fun parisAndTwoDatesShowParisHotelsOnTheMapAndInTheListPricedForTheNights() = with(tab) {
        // Check-in is the 10th of next month; four nights puts the second calendar tap on the
        // 14th.
        search("pari", "Paris", YearMonth.now().plusMonths(1).atDay(10), nights = 4)
        assertEquals(listOf("Seine Boutique", "Montmartre Loft", "Bastille Suites"), cardNames())
        assertEquals(listOf("$600", "$380", "$1,040"), cards().map { it.text(HotelR.id.price) })
        assertEquals("for 4 nights", cards()[0].text(HotelR.id.priceDetails))
        // The map's markers carry the card prices and also labels that are not prices.
        waitFor { markers().containsAll(listOf("$600", "$380", "$1,040", "City centre", "Chatelet")) }

        // the pick joined the history
        val again = openPicker()
        // The rows load asynchronously, so an empty list here only means they have not arrived
        // yet.
        waitFor { again.texts().isNotEmpty() }
        assertEquals(listOf("Recent searches", "Paris"), again.texts().take(2))
    }

    @Test
    fun recreatedPickerKeepsItsComponent() {
        val before = tab.openPicker()
        // recreate() destroys the activity and builds a new one, and idle() lets the router
        // restore its overlay.
        controller.recreate()
        tab.idle()
        val after = tab.router.currentOverlay() as DestinationPickerFragment
        assertNotSame(before, after)
        // The fragment is a new instance, but its component is the very same object.
        assertSame(before.component, after.component)
    }
}
