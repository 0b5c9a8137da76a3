package ru.cyvatix.screen.searchform.openjaw.validator

import android.app.Application
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cyvatix.base.R
import ru.cyvatix.repositories.searching.models.openjaw.OpenJawSearchFormViewModel
import ru.cyvatix.screen.searchform.rootsearchform.validator.SearchFormValidatorState
import ru.cyvatix.screen.searchform.simple.validator.ValidationResult

/**
 * Checks the open-jaw segments in order: both places chosen and different, a date chosen, not in
 * the past and not before the previous segment's date. The first fault found is the message.
 */
class OpenJawSearchParamsValidator(
    private val application: Application,
    private val validatorState: SearchFormValidatorState
) {

    fun validate(viewModel: OpenJawSearchFormViewModel): ValidationResult {
        val today = today()
        var previousDate = today
        var error: Int? = null
        for (segment in viewModel.segments) {
            val date = segment.date
            error = when {
                segment.origin == null || segment.destination == null -> R.string.search_form_error_no_place
                segment.origin == segment.destination -> R.string.search_form_error_same_place
                date == null -> R.string.search_form_error_no_date
                date < today -> R.string.search_form_error_past_date
                date < previousDate -> R.string.search_form_error_date_order
                else -> null
            }
            if (error != null) break
            previousDate = date!!
        }
        val result = error?.let { ValidationResult.invalid(application.getString(it)) } ?: ValidationResult.valid()
        validatorState.lastResult = result
        return result
    }

    /** Today as the segments store dates (yyyy-MM-dd). */
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
