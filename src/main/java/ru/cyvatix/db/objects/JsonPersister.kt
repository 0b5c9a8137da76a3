package ru.cyvatix.db.objects

import com.google.gson.Gson
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType

/**
 * Stores a field's object as JSON text and reads it back as the field's own type. Entities name it
 * with `persisterClass` for beans that have no columns of their own (search params, proposals).
 */
class JsonPersister private constructor() : StringType(SqlType.LONG_STRING, arrayOf()) {

    override fun javaToSqlArg(fieldType: FieldType, javaObject: Any): Any = GSON.toJson(javaObject)

    override fun sqlArgToJava(fieldType: FieldType, sqlArg: Any, columnPos: Int): Any =
        GSON.fromJson(sqlArg as String, fieldType.type)

    companion object {
        private val GSON = Gson()
        private val SINGLETON = JsonPersister()

        // ORMLite looks persisters up through this static method
        @JvmStatic
        fun getSingleton() = SINGLETON
    }
}
