package ru.cyvatix.screen.searchform.simple.validator

/** A search form check: valid, or the message to show. */
class ValidationResult(@JvmField val isValid: Boolean, @JvmField val errorMessage: String?) {

    companion object {
        @JvmStatic
        fun valid() = ValidationResult(true, null)

        @JvmStatic
        fun invalid(message: String) = ValidationResult(false, message)
    }
}
