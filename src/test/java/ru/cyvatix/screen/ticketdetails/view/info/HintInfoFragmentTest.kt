/*
 * Tests the hint overlay: its message text, a city photo for an airport IATA code, a hidden photo
 * for a blank code, and closing before the photo loads. The overlay is opened through AppRouter in
 * a running MainActivity, and the main looper is idled so the fragment's view exists. The photo
 * check reads the request URL out of the image controller's text and compares its size parameters
 * with the laid-out view size.
 */
package ru.cyvatix.screen.ticketdetails.view.info

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.api.places.entity.Place
import ru.cyvatix.base.R
import ru.cyvatix.db.model.PlacesDatabaseModel
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class HintInfoFragmentTest {

    private val app = AppComponent.get()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Idles the main looper so the overlay transaction runs; without it currentOverlay would still
     * be null.
     */
    private fun open(message: String, iata: String): View {
        app.appRouter().openOverlay(HintInfoFragment.create(message, iata))
        shadowOf(Looper.getMainLooper()).idle()
        return app.appRouter().currentOverlay()!!.requireView()
    }

    @Test
    fun showsTheMessageWithTheCityPhotoOfAnIataAndNoPhotoForABlankOne() {
        // Seeds the places table so SVO resolves to the city MOW, whose photo is expected.
        PlacesDatabaseModel(app.cyvatixDbManager()).createAll(listOf(Place("airport", "SVO", "Sheremetyevo", "RU", "MOW", listOf("svo"), true)))
        val view = open("Take a coat", "SVO")
        val image = view.findViewById<SimpleDraweeView>(R.id.ivHeaderImage)
        assertEquals("Take a coat", view.findViewById<TextView>(R.id.tvHintMessage).text.toString())
        assertEquals(View.VISIBLE, image.visibility)
        // the photo of Moscow, sized as laid out
        val request = Regex("/photos/city-MOW\\?w=(\\d+)&h=(\\d+)").find(image.controller.toString())
        // groupValues[0] is the whole match, so drop(1) leaves just the w and h values, which must
        // equal the image view's width and height.
        assertEquals(listOf(image.width, image.height).map { it.toString() }, request?.groupValues?.drop(1))

        // A single space counts as a blank code: the header image is hidden and gets no
        // controller.
        val blank = open("No city", " ").findViewById<SimpleDraweeView>(R.id.ivHeaderImage)
        assertEquals(View.GONE, blank.visibility)
        assertNull(blank.controller)
    }

    @Test
    fun closingBeforeThePhotoIsRequestedDoesNotCrash() {
        app.appRouter().openOverlay(HintInfoFragment.create("Take a coat", "SVO"))
        // Back is called before the looper runs, so the overlay is closed before any of its queued
        // work has run; idling afterwards must not throw.
        app.appRouter().back()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.appRouter().currentOverlay())
    }
}
