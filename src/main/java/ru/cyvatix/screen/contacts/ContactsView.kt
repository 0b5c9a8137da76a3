package ru.cyvatix.screen.contacts

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.view_contacts.view.*
import ru.cyvatix.base.R

/**
 * The contacts form: e-mail and phone. Either may be left empty; a filled one must be valid.
 */
class ContactsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_contacts, this)
    }

    fun setData(data: ContactsViewModel) {
        etEmail.setText(data.email)
        etPhone.setText(data.phone)
        tilEmail.error = null
        tilPhone.error = null
    }

    /**
     * The filled values, trimmed. Marks every invalid field and throws [IllegalArgumentException]
     * when there is one.
     */
    fun retrieveFilledData(): ContactsViewModel {
        val email = etEmail.text?.toString().orEmpty().trim()
        val phone = etPhone.text?.toString().orEmpty().trim()
        val emailValid = tilEmail.check(email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches(), R.string.profile_contacts_email_invalid)
        val phoneValid = tilPhone.check(phone.isEmpty() || PHONE.matches(phone), R.string.profile_contacts_phone_invalid)
        require(emailValid && phoneValid) { "Invalid contacts" }
        return ContactsViewModel(email = email, phone = phone)
    }

    private fun TextInputLayout.check(valid: Boolean, errorText: Int): Boolean {
        error = if (valid) null else context.getString(errorText)
        return valid
    }

    private companion object {
        // An optional plus, then 7 to 15 digits that spaces, dashes and brackets may separate.
        val PHONE = Regex("""\+?(?:[\s()-]*\d){7,15}[\s()-]*""")
    }
}
