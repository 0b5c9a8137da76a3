/*
 * A card-entry form that reformats what the user types, shows an icon for the card's payment
 * system and checks the fields before their values are read. As the card number is typed, a
 * watcher strips non-digits, caps it at 19 digits and regroups it in fours. The same watcher sends
 * the digits through a prefix cascade (four, then three, then two leading digits) that picks the
 * icon. The expiry field is kept as "MM YY", and both isDateValid and prepareDateString depend on
 * that format. Watchers are attached in onFinishInflate, so the child views must be inflated
 * before any method here reads them.
 */
package ru.cyvatix.screen.assistedbooking.payment.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import ru.cyvatix.base.R
import ru.cyvatix.screen.common.view.TextWatcherAdapter
import ru.cyvatix.ui.views.TextInputLayout

/**
 * Needs a layout holding children with the ids looked up below; it reads and writes their text
 * directly.
 */
class CreditCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Set `true` to disable card number validation.
     */
    var isCardNumberValidationDisabled: Boolean = false

    /**
     * Each getter calls findViewById on every access instead of caching the view, so it only
     * returns a view once the layout has been inflated.
     */
    private val etCardNumber: TextInputLayout get() = findViewById(R.id.etCardNumber)
    private val etCardDate: TextInputLayout get() = findViewById(R.id.etCardDate)
    private val etCvv: TextInputLayout get() = findViewById(R.id.etCvv)
    private val etCardholderName: TextInputLayout get() = findViewById(R.id.etCardholderName)
    private val tvDateDivider: FrameLayout get() = findViewById(R.id.tvDateDivider)
    private val ivPaymentSystem: ImageView get() = findViewById(R.id.ivPaymentSystem)

    /**
     * Number is digits only, and expDate is year then month, e.g. "202612" for "12 26".
     */
    data class CreditCardModel(val number: String, val expDate: String, val cvv: String, val cardholderName: String)

    override fun onFinishInflate() {
        super.onFinishInflate()
        etCardNumber.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_PHONE
        etCardDate.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_PHONE
        etCvv.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_NUMBER
        etCardholderName.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Five characters fit "MM YY" with the space that the date watcher inserts; four is the
        // longest accepted CVV.
        etCardDate.setFilters(arrayOf(InputFilter.LengthFilter(5)))
        etCvv.setFilters(arrayOf(InputFilter.LengthFilter(4)))

        setUpNumberView()
        setUpDateView()
        // Sets the icon for any text already present when inflation finishes.
        setUpPaymentIcon(etCardNumber.text.toString())
    }

    /**
     * Every check runs, with no early return, so each invalid field shows its error in the same
     * pass.
     */
    fun isDataValid(): Boolean {
        var isValid = true
        if (!isCardNumberValidationDisabled) {
            // The spaces added by the number watcher are harmless here because validateLuhn
            // discards non-digit characters.
            if (etCardNumber.text!!.isEmpty() || !validateLuhn(etCardNumber.text.toString())) {
                etCardNumber.showError()
                isValid = false
            }
        }
        // The length filter caps the CVV at four, so only three or four characters pass.
        if (etCvv.text!!.length < 3) {
            etCvv.showError()
            isValid = false
        }
        if (!isDateValid(etCardDate.text.toString())) {
            etCardDate.showError()
            isValid = false
        }
        if (etCardholderName.text!!.isEmpty()) {
            etCardholderName.showError()
            isValid = false
        }
        return isValid
    }

    /**
     * Does no validation of its own; call isDataValid first if the values must be well-formed.
     */
    fun retrieveData(): CreditCardModel {
        val number = etCardNumber.text.toString().replace(" ", "")
        val date = prepareDateString()
        val cvv = etCvv.text.toString()
        val name = etCardholderName.text.toString()
        return CreditCardModel(number, date, cvv, name)
    }

    fun setCardholderName(name: String) {
        etCardholderName.setText(name)
    }

    fun setUpNumberView() {
        etCardNumber.addTextChangedListener(object : TextWatcherAdapter() {
            var watchTextChanges = true
            var currentText = ""
            // Detection is skipped while the first four digits stay the same, since the cascade
            // cannot change its answer then. The exception is the "4175" prefix, because its Visa
            // Electron code has six digits and only decides once more digits arrive.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (watchTextChanges) {
                    val numberString = removeAllNonDigitSymbols(s.toString())
                    if (currentText.length < 4 || numberString.length < 4 ||
                        currentText.substring(0, 4) != numberString.substring(0, 4) ||
                        numberString.startsWith("4175")) setUpPaymentIcon(numberString)
                }
                // Kept as the raw text with spaces; its first four characters still match the
                // digits because the first space comes after the fourth digit.
                currentText = s.toString()
            }

            override fun afterTextChanged(s: Editable) {
                // s.replace below fires this watcher again, and the flag makes that nested call
                // return at once.
                if (!watchTextChanges) return
                watchTextChanges = false
                val number = removeAllNonDigitSymbols(s.toString())
                val trimmedNumber = if (number.length > 19) {
                    number.substring(0, 19)
                } else {
                    number
                }
                var builtString = ""
                var groupsCount = 0
                // With k spaces already added, a group ends when the length reaches 5k+4, and
                // (5k+4) % 4 equals k for k from 0 to 3. For example, 16 digits give "4111 1111
                // 1111 1111", and 19 digits give groups of 4,4,4,4,3. After four spaces the count
                // is 4, which the remainder never equals, so no further spaces are added.
                for ((i, c) in trimmedNumber.withIndex()) {
                    builtString += c
                    // Not adding a space after the last digit means no trailing space is left
                    // behind, which keeps deleting backwards possible.
                    if ((builtString).length % 4 == groupsCount
                        && i != trimmedNumber.length - 1
                    ) {
                        builtString += " "
                        groupsCount++
                    }
                }
                // The text is replaced only when it differs, so an already formatted value causes
                // no extra edit.
                if (s.toString() != builtString) {
                    s.replace(0, s.length, builtString)
                }
                watchTextChanges = true
            }
        })
    }

    fun setUpDateView() {
        etCardDate.addTextChangedListener(object : TextWatcherAdapter() {
            var watchTextChanges = true
            override fun afterTextChanged(s: Editable) {
                if (!watchTextChanges) return
                watchTextChanges = false
                val number = removeAllNonDigitSymbols(s.toString())
                var builtString = ""
                // A space is placed after the second digit, e.g. "1226" becomes "12 26" and "122"
                // becomes "12 2".
                for ((i, c) in number.withIndex()) {
                    builtString += c
                    if ((builtString).length == 2
                        && i != number.length - 1
                    ) {
                        builtString += " "
                    }
                }
                if (s.toString() != builtString) {
                    s.replace(0, s.length, builtString)
                }
                watchTextChanges = true
            }
        })
        etCardDate.setHintViewListener(object : TextInputLayout.HintViewListener {
            override fun onHintUp() {
                tvDateDivider.visibility = View.VISIBLE
            }

            override fun onHintDown() {
                tvDateDivider.visibility = View.GONE
            }

        })
    }

    /**
     * The icon is hidden whenever no payment system matches.
     */
    private fun setUpPaymentIcon(numberString: String) {
        val paymentSystem = detectPaymentSystem(numberString)
        if (paymentSystem != null) {
            ivPaymentSystem.setImageResource(
                getPaymentSystemIcon(paymentSystem)
            )
            ivPaymentSystem.visibility = View.VISIBLE
        } else {
            ivPaymentSystem.visibility = View.GONE
        }
    }

    /**
     * Expects a digits-only string, as the number watcher supplies; toInt on a non-digit first
     * character would throw.
     */
    fun detectPaymentSystem(numberString: String): PaymentSystem? {
        val firstDigit = if (numberString.isEmpty()) {
            null
        } else {
            numberString.substring(0, 1).toInt()
        }
        return when (firstDigit) {
            null -> null
            4 -> getVisaType(numberString)
            else -> parse4DigitsCode(numberString)
        }
    }

    /**
     * Longer prefixes are tried before shorter ones, so "6521" gives RU_PAY while "6522" falls
     * through to 65 and gives DISCOVER. Likewise "3012" matches nothing at four digits and then
     * hits 301, giving DINERS_CLUB.
     */
    fun parse4DigitsCode(numberString: String): PaymentSystem? {
        if (numberString.length < 4) return parse3DigitsCode(numberString)
        val code = numberString.substring(0, 4).toInt()

        return when {
            code == 3095 -> PaymentSystem.DINERS_CLUB
            code == 6521 -> PaymentSystem.RU_PAY
            code == 6011 -> PaymentSystem.DISCOVER
            2221 <= code && 2720 >= code -> PaymentSystem.MASTER_CARD
            2200 <= code && 2204 >= code -> PaymentSystem.MIR
            3528 <= code && 3589 >= code -> PaymentSystem.JCB
            code == 5019 || code == 4571 -> PaymentSystem.DANKORT
            else -> parse3DigitsCode(numberString)
        }
    }

    fun parse3DigitsCode(numberString: String): PaymentSystem? {
        // With fewer than three digits the two-digit table decides.
        if (numberString.length < 3) return parse2DigitsCode(numberString)
        val code = numberString.substring(0, 3).toInt()

        return when {
            code == 639 -> PaymentSystem.MAESTRO
            300 <= code && 305 >= code -> PaymentSystem.DINERS_CLUB
            else -> parse2DigitsCode(numberString)
        }
    }

    fun parse2DigitsCode(numberString: String): PaymentSystem? {
        // A single digit other than 4 matches nothing, so the icon stays hidden until a second
        // digit is typed.
        if (numberString.length < 2) return null
        val code = numberString.substring(0, 2).toInt()

        return when {
            51 <= code && 55 >= code -> PaymentSystem.MASTER_CARD
            code == 34 || code == 37 -> PaymentSystem.AMERICAN_EXPRESS
            code == 50 || code == 67 || (56 <= code && 58 >= code) -> PaymentSystem.MAESTRO
            code == 36 || (38 <= code && 39 >= code) -> PaymentSystem.DINERS_CLUB
            code == 64 || code == 65 -> PaymentSystem.DISCOVER
            code == 62 -> PaymentSystem.UNION_PAY
            code == 60 -> PaymentSystem.RU_PAY
            else -> null
        }
    }

    /**
     * The 417500 code needs six typed digits, so a number starting "4175" shows VISA until then.
     */
    fun getVisaType(numberString: String): PaymentSystem {
        return if (
            listOf(
                4026,
                417500,
                4405,
                4508,
                4844,
                4913,
                4917
            ).any { code ->
                numberString.startsWith(code.toString())
            }
        ) {
            PaymentSystem.VISA_ELECTRON
        } else {
            PaymentSystem.VISA
        }
    }

    @DrawableRes
    fun getPaymentSystemIcon(paymentSystem: PaymentSystem): Int {
        // The when covers every constant, so adding a PaymentSystem value also requires an icon
        // here.
        return when (paymentSystem) {
            PaymentSystem.VISA -> R.drawable.ic_visa
            PaymentSystem.MASTER_CARD -> R.drawable.ic_master_card
            PaymentSystem.MAESTRO -> R.drawable.ic_maestro
            PaymentSystem.MIR -> R.drawable.ic_mir
            PaymentSystem.JCB -> R.drawable.ic_jcb
            PaymentSystem.VISA_ELECTRON -> R.drawable.ic_visaelectron
            PaymentSystem.DISCOVER -> R.drawable.ic_discover
            PaymentSystem.DINERS_CLUB -> R.drawable.ic_dinersclub
            PaymentSystem.DANKORT -> R.drawable.ic_dankort
            PaymentSystem.UNION_PAY -> R.drawable.ic_unionpay
            PaymentSystem.RU_PAY -> R.drawable.ic_rupay
            PaymentSystem.AMERICAN_EXPRESS -> R.drawable.ic_americanexpress
        }
    }

    fun removeAllNonDigitSymbols(text: String): String {
        // Fast path: text that is already all digits, including empty text, is returned unchanged.
        if (TextUtils.isDigitsOnly(text)) return text
        return text.filter { it.isDigit() }
    }

    enum class PaymentSystem {
        VISA,
        MASTER_CARD,
        MAESTRO,
        MIR,
        JCB,
        VISA_ELECTRON,
        DISCOVER,
        DINERS_CLUB,
        DANKORT,
        UNION_PAY,
        RU_PAY,
        AMERICAN_EXPRESS
    }

    /**
     * Expects "MM YY". With only "12" typed, both the first and last token read 12, which gives
     * December 2012.
     */
    fun isDateValid(dateString: String): Boolean {
        val date = dateString.takeUnless { it.isBlank() }?.split(" ")
        val month = date
            ?.firstOrNull()
            ?.toIntOrNull() ?: return false
        val year = date
            .lastOrNull()
            ?.toIntOrNull()?.plus(2000) ?: return false
        // YearMonth.of throws on a month outside 1..12
        if (month !in 1..12) return false

        // The end of the month is used so that a card stays valid through its whole expiry month,
        // e.g. "12 26" means 2026-12-31.
        val expirationDate = YearMonth.of(year, month).atEndOfMonth()
        return !expirationDate.isBefore(LocalDate.now())
    }

    /**
     * Subtracting '0' turns a space into -16, which the range filter drops. Counting from the
     * rightmost digit, every second digit is doubled. For doubled values from 10 to 18, it % 10 +
     * 1 equals the value minus 9, e.g. 14 becomes 5. An empty input sums to 0 and passes, which is
     * why isDataValid checks for emptiness first.
     */
    fun validateLuhn(number: String): Boolean {
        val numberList = number.toCharArray().map { it - '0' }
        return numberList.filter { it in 0..9 }
            .reversed()
            .asSequence()
            .mapIndexed { index, digit ->
                if (index % 2 == 1) {
                    digit.times(2).let {
                        if (it > 9) {
                            it % 10 + 1
                        } else {
                            it
                        }
                    }
                } else digit
            }.sum().rem(10) == 0
    }

    /**
     * Relies on the "MM YY" format, e.g. "12 26" splits into "12" and "26" and yields "202612".
     */
    fun prepareDateString(): String {
        val date = etCardDate.text.toString().split(" ")
        val expDate = "20${date.last()}"
        return expDate + date.first()
    }

    companion object
}
