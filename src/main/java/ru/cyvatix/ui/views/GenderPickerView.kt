/*
 * Lays out a horizontal radio group with one button per mapped gender above a hidden error line,
 * and reports selection and error changes. Checking a button, by touch or through
 * setSelectedGender, clears the error and then calls the listener. Clearing the check calls
 * nothing. Error changes go to errorStates only when the flag flips, but the error line's
 * visibility is set on every call.
 */
package ru.cyvatix.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.cyvatix.R
import ru.cyvatix.db.objects.PersonalInfo.Sex
import ru.cyvatix.ui.views.errorable.ErrorableView

/**
 * A choice between the genders, with an error line under it.
 */
class GenderPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ErrorableView {

    private val group = RadioGroup(context)
    private val buttons = mapOf(Sex.MALE to R.string.gender_male, Sex.FEMALE to R.string.gender_female)
        .mapValues { (_, label) -> RadioButton(context).apply { id = View.generateViewId(); setText(label) } }
    private val errorView = TextView(context)
    private val errorStates = PublishSubject.create<Boolean>()
    private var onGenderSelected: ((Sex) -> Unit)? = null
    private var error = false

    init {
        orientation = VERTICAL
        group.orientation = HORIZONTAL
        buttons.values.forEach { group.addView(it) }
        addView(group)
        errorView.setText(R.string.field_error)
        errorView.setTextColor(ContextCompat.getColor(context, R.color.form_error))
        errorView.visibility = View.GONE
        addView(errorView)
        // The callback ignores the ids it receives and reads the state back from the buttons, so a
        // cleared check yields null and is skipped.
        group.setOnCheckedChangeListener { _, _ ->
            getSelectedGender()?.let { gender ->
                clearError()
                onGenderSelected?.invoke(gender)
            }
        }
    }

    fun setSelectedGender(gender: Sex?) {
        // getValue throws for a gender that has no button in the map.
        if (gender == null) group.clearCheck() else group.check(buttons.getValue(gender).id)
    }

    fun getSelectedGender(): Sex? = buttons.entries.firstOrNull { it.value.isChecked }?.key

    fun setOnGenderSelectedListener(listener: (Sex) -> Unit) {
        onGenderSelected = listener
    }

    override fun observeErrorState(): Observable<Boolean> = errorStates

    override fun showError() = setError(true)

    override fun clearError() = setError(false)

    override fun hasError(): Boolean = error

    private fun setError(error: Boolean) {
        errorView.visibility = if (error) View.VISIBLE else View.GONE
        // Visibility is applied before this check so that a repeated call still sets the line,
        // while subscribers hear only real changes.
        if (this.error == error) return
        this.error = error
        errorStates.onNext(error)
    }
}
