package com.calbelor.ui.screen.searchform.nested.destination

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbelor.api.model.Coordinates
import com.calbelor.core.R
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.params.DestinationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.di.AppComponent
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

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val router get() = AppComponent.get().appRouter()
    private val sdk get() = CalbelorSdkComponent.get()
    // the texts the picker asked the autocomplete endpoint for
    private val queries = mutableListOf<String>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    // as the hotel search form opens it, over the app's client with the asked texts recorded
    private fun open(): DestinationPickerFragment {
        val client = sdk.okHttpClient().newBuilder().addInterceptor { chain ->
            chain.request().url().queryParameter("query")?.let { synchronized(queries) { queries += it } }
            chain.proceed(chain.request())
        }.build()
        val component = DaggerDestinationPickerComponent.factory()
            .create(client, sdk.hotelsHost(), sdk.searchPreferences(), DestinationHistoryStore.get(), router)
        router.openOverlay(DestinationPickerFragment.create(component))
        idle()
        return router.currentOverlay() as DestinationPickerFragment
    }

    private fun DestinationPickerFragment.type(text: String) = requireView().findViewById<EditText>(R.id.searchView).setText(text)

    private fun DestinationPickerFragment.rows(): List<String> {
        val list = requireView().findViewById<RecyclerView>(R.id.resultsList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it as? TextView ?: it.findViewById(R.id.destinationName)).text.toString() }
    }

    private fun DestinationPickerFragment.placeholder() = requireView().findViewById<TextView>(R.id.placeholderText)
        .takeIf { requireView().findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun typingAsksOnceAfterThePauseAndShowsGroupsOrNotFound() {
        val picker = open()
        val imm = picker.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertTrue(shadowOf(imm).isSoftInputVisible)
        waitFor { picker.rows().isNotEmpty() }
        assertEquals(listOf("Nearby", "Moscow", "Khimki"), picker.rows())

        picker.type("   ")
        picker.type("par")
        picker.type("pari")
        waitFor { picker.placeholder() != null }
        assertEquals("Nothing found", picker.placeholder())
        assertEquals(View.GONE, picker.requireView().findViewById<View>(R.id.retryButton).visibility)
        assertEquals(listOf("pari"), queries)

        picker.type("kh")
        waitFor { picker.rows().firstOrNull() == "Cities" }
        assertEquals(listOf("Cities", "Khimki", "Hotels", "Khimki Lake Hotel"), picker.rows())
    }

    @Test
    fun failureShowsItsReasonAndRetryAsksAgain() {
        val picker = open()
        picker.type("a")
        waitFor { picker.placeholder() != null }
        assertEquals("Type at least 2 letters", picker.placeholder())
        picker.requireView().findViewById<View>(R.id.retryButton).performClick()
        waitFor { queries.size == 2 }
        assertEquals(listOf("a", "a"), queries)
    }

    @Test
    fun pickSetsTheDestinationJoinsTheHistoryAndCloses() {
        val picker = open()
        picker.type("kh")
        waitFor { picker.rows().firstOrNull() == "Cities" }
        val list = picker.requireView().findViewById<RecyclerView>(R.id.resultsList)
        list.getChildAt(1).performClick()
        idle()
        assertEquals(
            DestinationData.City(12230, "Khimki", Coordinates(55.8970, 37.4297)),
            sdk.searchPreferences().searchParams.get().destinationData
        )
        assertNull(router.currentOverlay())

        val again = open()
        waitFor { again.rows().isNotEmpty() }
        assertEquals(listOf("Recent searches", "Khimki", "Nearby", "Khimki", "Moscow"), again.rows())
    }

    @Test
    fun recreatedPickerKeepsItsComponent() {
        router.openOverlay(DestinationPickerFragment.create(DestinationPickerComponent.create()))
        idle()
        val before = router.currentOverlay() as DestinationPickerFragment
        controller.recreate()
        idle()
        val after = router.currentOverlay() as DestinationPickerFragment
        assertNotSame(before, after)
        assertSame(before.component, after.component)
    }
}
