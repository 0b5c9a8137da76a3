package ru.cyvatix.repositories.documents

import ru.cyvatix.db.objects.PersonalInfo.DocumentType
import ru.cyvatix.db.objects.PersonalInfo.Sex

/**
 * What the document form shows: dates are "dd.MM.yyyy", the country is an ISO alpha-2 code.
 */
data class DocumentDetailsViewData(
    val documentNumber: String?,
    val documentType: DocumentType,
    val firstName: String?,
    val lastName: String?,
    val secondName: String?,
    val noSecondName: Boolean,
    val birthday: String?,
    val expirationDate: String?,
    val withoutExpirationDate: Boolean,
    val gender: Sex?,
    val countryName: String?,
    val countryCode: String?
)
