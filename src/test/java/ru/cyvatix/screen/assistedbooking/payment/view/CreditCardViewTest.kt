/*
 * Opens a fresh bank-card form from the profile for each case and types into its four
 * TextInputLayout fields. It then checks digit grouping, date formatting, the payment-system icon,
 * retrieveData and what the done button does. A valid number with a future date lets done leave
 * the screen. A bad check digit, month 13 or a past date marks exactly that one field, and the
 * screen stays open.
 */
package ru.cyvatix.screen.assistedbooking.payment.view

import android.view.View
import android.widget.ImageView
import com.quaberen.travel.example.openFromProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.R
import ru.cyvatix.screen.assistedbooking.payment.view.CreditCardView.CreditCardModel
import ru.cyvatix.screen.profile.BankCardFragment
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.views.TextInputLayout

/** The card form of the profile's Bank card screen. */
@RunWith(RobolectricTestRunner::class)
class CreditCardViewTest {

    /**
     * JUnit builds a new test instance per test method, so each test starts from its own
     * MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private lateinit var screen: View

    private fun newForm(): CreditCardView {
        // screen is reassigned on every call so that done() clicks the button of the newest form.
        // This is why the loop below opens a new form for each case.
        screen = activity.openFromProfile("Bank card").requireView()
        return screen.findViewById(R.id.creditCardView)
    }

    private fun done() = screen.findViewById<View>(R.id.btnCardDone).performClick()

    private fun CreditCardView.field(id: Int) = findViewById<TextInputLayout>(id)

    private fun CreditCardView.fill(number: String, date: String) = apply {
        field(R.id.etCardNumber).setText(number)
        field(R.id.etCardDate).setText(date)
        field(R.id.etCvv).setText("123")
        field(R.id.etCardholderName).setText("IVAN PETROV")
    }

    /**
     * Returns the resource id the drawable was created from, or null while the icon is not
     * VISIBLE, so it can be compared with R.drawable ids.
     */
    private fun CreditCardView.icon() = findViewById<ImageView>(R.id.ivPaymentSystem)
        .takeIf { it.visibility == View.VISIBLE }?.let { shadowOf(it.drawable).createdFromResId }

    @Test
    fun visaNumberIsGroupedAndPassesLuhnAndDoneLeaves() {
        val form = newForm().fill("4111111111111111", "1299")
        // Sixteen digits are grouped in fours, and the four date digits "1299" become "12 99".
        assertEquals("4111 1111 1111 1111", form.field(R.id.etCardNumber).text.toString())
        assertEquals("12 99", form.field(R.id.etCardDate).text.toString())
        assertEquals(R.drawable.ic_visa, form.icon())
        // retrieveData strips the spaces from the number and turns MM YY into "20" + YY + MM: "12
        // 99" becomes "209912".
        assertEquals(CreditCardModel("4111111111111111", "209912", "123", "IVAN PETROV"), form.retrieveData())
        done()
        assertTrue(activity.appRouter.currentScreen() !is BankCardFragment)
    }

    @Test
    fun wrongCheckDigitMonthOrPastDateIsFlaggedAndKeepsTheScreen() {
        val fields = listOf(R.id.etCardNumber, R.id.etCardDate, R.id.etCvv, R.id.etCardholderName)
        // The Luhn sum of 4111111111111111 is 30, which is divisible by 10; ending in 2 gives 31
        // and fails. "1325" has month 13. "0120" is January of year 20, which is in the past.
        for ((number, date, wrongField) in listOf(
            Triple("4111111111111112", "1299", R.id.etCardNumber),
            Triple("4111111111111111", "1325", R.id.etCardDate),
            Triple("4111111111111111", "0120", R.id.etCardDate))) {
            val form = newForm().fill(number, date)
            val opened = activity.appRouter.currentScreen()
            done()
            assertFalse(form.isDataValid())
            // Exactly the expected field, and no other, shows an error.
            assertEquals(listOf(wrongField), fields.filter { form.field(it).hasError() })
            assertSame(opened, activity.appRouter.currentScreen())
        }
    }

    @Test
    fun mirPrefixShowsMir() {
        val form = newForm()
        form.field(R.id.etCardNumber).setText("2200123")
        // Seven digits become one group of four and the remaining three. The 2200 prefix already
        // selects the ic_mir icon before the number is complete.
        assertEquals("2200 123", form.field(R.id.etCardNumber).text.toString())
        assertEquals(R.drawable.ic_mir, form.icon())
    }
}
