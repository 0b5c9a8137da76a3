package ru.cyvatix.screen.searchform.rootsearchform.validator

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.screen.searchform.simple.validator.ValidationResult

/** Shared by the search form validators: the result of the last validation. */
@Singleton
class SearchFormValidatorState @Inject constructor() {

    var lastResult: ValidationResult? = null
}
