package ru.cyvatix.screen.currencies

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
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
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.dialogs.RestartSearchDialog

@RunWith(RobolectricTestRunner::class)
class CurrenciesFragmentTest {

    private val settings = AppComponent.get().settingsRepository()
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView
    private val chosen = mutableListOf<String>()

    @Before
    fun open() {
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() } // a started search stays running
        settings.currency = "USD"
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.appRouter.openScreen(CurrenciesFragment.create { chosen += it })
        idle()
        list = activity.findViewById<RecyclerView>(R.id.rvCurrencies)!!
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun type(text: String) {
        activity.findViewById<EditText>(R.id.etSearch).setText(text)
        idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
    }

    private fun shown() = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvCurrencyCode).text.toString()
    }

    private fun choose(code: String) {
        type(code)
        list.getChildAt(shown().indexOf(code)).performClick()
        idle()
    }

    @Test
    fun typingFiltersByCodeOrName() {
        type("")
        val all = list.adapter!!.itemCount
        type("dollar") // by name
        assertTrue(list.adapter!!.itemCount in 2 until all)
        assertTrue(shown().containsAll(listOf("USD", "AUD", "CAD")))
        type("eur")
        assertTrue("EUR" in shown() && "USD" !in shown())
    }

    @Test
    fun choiceIsStoredAndHandedToTheCallbackAsTheScreenCloses() {
        choose("EUR")
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf("EUR"), chosen)
        assertEquals("EUR", settings.currency)
        assertTrue(activity.appRouter.currentScreen() !is CurrenciesFragment)
    }

    @Test
    fun choiceWhileASearchRunsNeedsConfirmation() {
        AppComponent.get().searchManager().startSearch(
            SearchParams.Builder().segments(listOf(Segment("MOW", "LED", "2030-06-03", "city", "city"))).build()
        )
        choose("GBP")
        val dialog = ShadowDialog.getLatestDialog() as RestartSearchDialog
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<String>(), chosen)
        assertEquals("USD", settings.currency)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("GBP"), chosen)
        assertEquals("GBP", settings.currency)
    }
}
