package ru.cyvatix.screen.assistedbooking.firststep.models

import ru.cyvatix.db.objects.PersonalInfo.DocumentType

/**
 * The documents a national of one country may travel with, and whether a second name is asked.
 */
data class DocumentTypesConfig(
    val availableDocumentTypes: List<DocumentType>,
    val isSecondNameRequired: Boolean,
    val defaultDocumentType: DocumentType
)
