package ru.cyvatix.db.objects;

import androidx.annotation.StringRes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

import ru.cyvatix.R;

/**
 * A passenger's personal data, stored in the local database. Holds the document types and genders
 * the passenger forms use.
 */
@DatabaseTable(tableName = "personal_info")
public class PersonalInfo {

    public static final String COLUMN_SELECTED = "selected";

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String firstName;
    @DatabaseField
    private String lastName;
    @DatabaseField
    private DocumentType documentType = DocumentType.NAN;
    /** Chosen for the next autofill of an agency page. */
    @DatabaseField(columnName = COLUMN_SELECTED)
    private boolean selected;

    PersonalInfo() {
    }

    public PersonalInfo(String firstName, String lastName, DocumentType documentType) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.documentType = documentType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The same stored passenger (the same row), whatever the selection. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PersonalInfo)) return false;
        PersonalInfo other = (PersonalInfo) o;
        return id == other.id && Objects.equals(firstName, other.firstName) && Objects.equals(lastName, other.lastName)
                && documentType == other.documentType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, firstName, lastName, documentType);
    }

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
