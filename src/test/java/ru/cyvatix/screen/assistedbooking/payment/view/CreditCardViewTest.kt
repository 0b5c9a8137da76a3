package ru.cyvatix.screen.assistedbooking.payment.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.R
import ru.cyvatix.screen.assistedbooking.payment.view.CreditCardView.CreditCardModel
import ru.cyvatix.ui.views.TextInputLayout

/** The card form inflated into a screen of the started app, as the payment step would. */
@RunWith(RobolectricTestRunner::class)
class CreditCardViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.Theme_Travel_Main) }.setup().get()

    private fun newForm(): CreditCardView {
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        return LayoutInflater.from(activity).inflate(R.layout.credit_card_view, parent, false)
            .also { parent.addView(it) } as CreditCardView
    }

    private fun CreditCardView.field(id: Int) = findViewById<TextInputLayout>(id)

    private fun CreditCardView.fill(number: String, date: String) = apply {
        field(R.id.etCardNumber).setText(number)
        field(R.id.etCardDate).setText(date)
        field(R.id.etCvv).setText("123")
        field(R.id.etCardholderName).setText("IVAN PETROV")
    }

    private fun CreditCardView.icon() = findViewById<ImageView>(R.id.ivPaymentSystem)
        .takeIf { it.visibility == View.VISIBLE }?.let { shadowOf(it.drawable).createdFromResId }

    @Test
    fun visaNumberIsGroupedAndPassesLuhn() {
        val form = newForm().fill("4111111111111111", "1299")
        assertEquals("4111 1111 1111 1111", form.field(R.id.etCardNumber).text.toString())
        assertEquals("12 99", form.field(R.id.etCardDate).text.toString())
        assertEquals(R.drawable.ic_visa, form.icon())
        assertTrue(form.isDataValid())
        assertEquals(CreditCardModel("4111111111111111", "209912", "123", "IVAN PETROV"), form.retrieveData())
    }

    @Test
    fun wrongCheckDigitMonthOrPastDateFails() {
        val fields = listOf(R.id.etCardNumber, R.id.etCardDate, R.id.etCvv, R.id.etCardholderName)
        for ((number, date, wrongField) in listOf(
            Triple("4111111111111112", "1299", R.id.etCardNumber),
            Triple("4111111111111111", "1325", R.id.etCardDate),
            Triple("4111111111111111", "0120", R.id.etCardDate))) {
            val form = newForm().fill(number, date)
            assertFalse(form.isDataValid())
            assertEquals(listOf(wrongField), fields.filter { form.field(it).hasError() })
        }
    }

    @Test
    fun mirPrefixShowsMir() {
        val form = newForm()
        form.field(R.id.etCardNumber).setText("2200123")
        assertEquals("2200 123", form.field(R.id.etCardNumber).text.toString())
        assertEquals(R.drawable.ic_mir, form.icon())
    }
}
