/*
 * Checks the in-app booking browser, which opens when the confirmation of Aurora Central's best
 * offer is continued. The tests cover its placeholder, the page load and its script, sharing, the
 * failure toast, and how it survives recreation and replacement. book() drives the whole path and
 * returns the browser overlay. The WebView is added to its container later, so the tests wait for
 * it with idleUntil. loaded() then reports full progress through the shadow's chrome client, since
 * that call is what swaps the placeholder for the page. Looper idling follows every tap, back
 * press or recreation before the router is read.
 */
package com.calbelor.ui.screen.hotel.browser

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calbelor.core.R
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmFragment
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.YearMonth
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BrowserFragmentTest {

    companion object {
        /**
         * Set once from the stub server's start and used to build the expected booking addresses.
         */
        private lateinit var host: String

        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            host = StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val router get() = AppComponent.get().appRouter()

    /**
     * Runs the main looper every 20 ms until the check holds or 20 seconds pass, and the sleeps
     * give background work time to post its results. It returns silently on timeout, so the
     * assertions that follow are what report a failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    // Moscow for three nights from the Hotels tab: Aurora Central's best offer booked on its screen, then continued
    private fun book(): Fragment = with(HotelsTab(controller)) {
        search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3)
        val hotel = openHotel("Aurora Central")
        waitFor { hotel.offerRows().isNotEmpty() }
        hotel.requireView().findViewById<View>(R.id.bookBtn).performClick()
        idle()
        // The confirmation overlay's continue button opens the browser, which is then the current
        // overlay.
        router.currentOverlay()!!.view(R.id.continueButton).performClick()
        idle()
        router.currentOverlay()!!
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /**
     * Null until the browser attaches its WebView as the container's first child.
     */
    private fun Fragment.webView(): WebView? = (view(R.id.webViewContainer) as ViewGroup).getChildAt(0) as WebView?

    private fun Fragment.loaded(): WebView {
        idleUntil { webView() != null }
        val web = webView()!!
        // The test reports full progress itself through the captured chrome client, and that call
        // moves the screen from the placeholder to the page.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        return web
    }

    @Test
    fun bookingShowsTheOfferPlaceholderThenThePageAndRunsTheScripts() {
        val browser = book()
        idleUntil { browser.webView() != null }
        // the deeplink resolved: the page loads behind the placeholder
        assertEquals("$360", (browser.view(R.id.priceView) as TextView).text.toString())
        assertEquals("for 3 nights", (browser.view(R.id.nightsCount) as TextView).text.toString())
        // Until progress is full, the placeholder is shown and the web view's container stays
        // gone.
        assertEquals(View.VISIBLE, browser.view(R.id.offerPlaceHolder).visibility)
        assertEquals(View.GONE, browser.view(R.id.webViewContainer).visibility)
        val web = browser.webView()!!
        // The loaded address is the one the stub resolved for the booked offer.
        assertEquals("$host/hotels/booking/202?offer=1-0", shadowOf(web).lastLoadedUrl)
        // Fetching that address from the stub returns a page that names the offer's gate.
        assertTrue(URL(shadowOf(web).lastLoadedUrl).readText().contains("StayPoint"))
        // The app bar subtitle shows the page's host.
        assertEquals("127.0.0.1", (browser.view(R.id.appBarSubtitle) as TextView).text.toString())

        // Partial progress runs no script and keeps the progress bar up.
        shadowOf(web).webChromeClient.onProgressChanged(web, 60)
        assertNull(shadowOf(web).lastEvaluatedJavascript)
        assertEquals(View.VISIBLE, browser.view(R.id.appBarProgress).visibility)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        // At 100 the browser evaluates a script that scrolls an element into view; it also hides
        // the progress bar and swaps the placeholder for the page.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("scrollIntoView"))
        assertEquals(View.GONE, browser.view(R.id.appBarProgress).visibility)
        assertEquals(View.GONE, browser.view(R.id.offerPlaceHolder).visibility)
        assertEquals(View.VISIBLE, browser.view(R.id.webViewContainer).visibility)

        // back is reported, not consumed: the browser closes over the confirmation
        controller.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(router.currentOverlay() is BookingConfirmFragment)
    }

    @Test
    fun shareShowsTheChooserWithTheBookingLink() {
        val browser = book()
        browser.loaded()
        browser.view(R.id.menuShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the gate's name, then the booking address with a browser referrer
        // parameter appended.
        assertEquals("StayPoint\n$host/hotels/booking/202?offer=1-0&referrer=browser", send.getStringExtra(Intent.EXTRA_TEXT))
        // The waiting fragment tagged share_waiting is gone once the chooser has started.
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("share_waiting") == null)
    }

    @Test
    fun failingDeeplinkShowsItsToastAndCloses() {
        // an offer the stub does not know
        BrowserComponent.open(BookingOffer("999-0", 201, "Lodgio", "$1", 1, 999, 99900, ""))
        // The failure comes back from background work, so the looper is run until a toast appears.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Could not open the booking page", ShadowToast.getTextOfLatestToast())
        // No overlay is left, because the browser closed itself after the toast.
        assertNull(router.currentOverlay())
    }

    @Test
    fun recreationKeepsTheModelAndTheHistory() {
        val before = book()
        val web = before.loaded()
        // Puts two entries in the shadow's history and reports a finished page, so that the
        // browser refreshes its back and forward buttons.
        shadowOf(web).pushEntryToHistory("$host/hotels/booking/202?offer=1-0")
        shadowOf(web).pushEntryToHistory("$host/hotels/booking/202?step=2")
        shadowOf(web).webViewClient.onPageFinished(web, null)
        // On the last of two entries, back is possible and forward is not.
        assertTrue(before.view(R.id.menuBack).isEnabled)
        assertFalse(before.view(R.id.menuForward).isEnabled)

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val after = router.currentOverlay() as BrowserFragment
        assertNotSame(before, after)
        assertSame((before as BrowserFragment).takeSnapshot().component, after.takeSnapshot().component)
        // After recreation the page is shown at once, without the placeholder.
        assertEquals(View.VISIBLE, after.view(R.id.webViewContainer).visibility)
        val restored = after.webView()!!
        // The restored WebView is at the last pushed entry and can still go back, so the history
        // survived.
        assertEquals("$host/hotels/booking/202?step=2", restored.url)
        assertTrue(restored.canGoBack())
    }

    @Test
    fun comingBackFromAScreenThatReplacedTheBrowserLoadsThePageInANewWebView() {
        val browser = book()
        val old = browser.loaded()
        // A plain fragment that replaces the browser removes the browser's view, and the WebView
        // with it.
        router.openOverlay(Fragment(), replace = true)
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back shows the same browser fragment again with a fresh view; its new WebView has not
        // been destroyed and loads the offer address again.
        val web = browser.webView()!!
        assertNotSame(old, web)
        assertFalse(shadowOf(web).wasDestroyCalled())
        assertEquals("$host/hotels/booking/202?offer=1-0", shadowOf(web).lastLoadedUrl)
    }
}
