package ru.cyvatix.db.objects;

import androidx.annotation.StringRes;

import ru.cyvatix.R;

/**
 * A passenger's personal data. Holds the document types and genders the passenger forms use.
 */
public class PersonalInfo {

    public enum DocumentType {
        PASSPORT, TRAVEL_PASSPORT, BIRTH_CERTIFICATE, TRAVEL_DOCUMENT,
        /** Not a document: stands for a missing or unknown type. */
        NAN
    }

    public enum Sex {
        MALE, FEMALE
    }

    /**
     * The label of a document type, or 0 for a type without one.
     */
    @StringRes
    public static int getDocumentStringId(DocumentType type) {
        switch (type) {
            case PASSPORT: return R.string.doc_passport;
            case TRAVEL_PASSPORT: return R.string.doc_travel_passport;
            case BIRTH_CERTIFICATE: return R.string.doc_birth_certificate;
            case TRAVEL_DOCUMENT: return R.string.doc_travel_document;
            default: return 0;
        }
    }
}
