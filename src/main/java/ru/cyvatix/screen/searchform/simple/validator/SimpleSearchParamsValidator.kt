package ru.cyvatix.screen.searchform.simple.validator

import android.app.Application
import ru.cyvatix.screen.searchform.rootsearchform.validator.SearchFormValidatorState

/** The simple form's validator (its checks come with that form). */
class SimpleSearchParamsValidator(
    private val application: Application,
    private val validatorState: SearchFormValidatorState
)
