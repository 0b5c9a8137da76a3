package ru.cyvatix.screen.assistedbooking.firststep.models

/**
 * Which fields of a document form show an error.
 */
data class DocumentErrorStates(
    val documentError: Boolean,
    val documentTypeError: Boolean,
    val firstNameError: Boolean,
    val lastNameError: Boolean,
    val secondNameError: Boolean,
    val birthdayError: Boolean,
    val expirationDateError: Boolean,
    val genderError: Boolean,
    val countryError: Boolean
)
