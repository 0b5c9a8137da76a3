package ru.cyvatix.screen.documents.util

/**
 * Writes Cyrillic letters in Latin the way travel passports do (ICAO Doc 9303): "Щукин" becomes
 * "Shchukin". Other characters are kept.
 */
object TransliterationTextConverter {

    private val letters = mapOf(
        'а' to "a", 'б' to "b", 'в' to "v", 'г' to "g", 'д' to "d", 'е' to "e", 'ё' to "e",
        'ж' to "zh", 'з' to "z", 'и' to "i", 'й' to "i", 'к' to "k", 'л' to "l", 'м' to "m",
        'н' to "n", 'о' to "o", 'п' to "p", 'р' to "r", 'с' to "s", 'т' to "t", 'у' to "u",
        'ф' to "f", 'х' to "kh", 'ц' to "ts", 'ч' to "ch", 'ш' to "sh", 'щ' to "shch",
        'ъ' to "ie", 'ы' to "y", 'ь' to "", 'э' to "e", 'ю' to "iu", 'я' to "ia"
    )

    fun convert(text: String): String {
        val result = StringBuilder()
        text.forEachIndexed { i, c ->
            val latin = letters[c.lowercaseChar()]
            when {
                latin == null -> result.append(c)
                !c.isUpperCase() -> result.append(latin)
                // A capital in a word in lower case ("Жанна") gives "Zh"; in capitals ("ЖАННА"), "ZH".
                text.getOrNull(i + 1)?.isLowerCase() == true -> result.append(latin.replaceFirstChar { it.uppercaseChar() })
                else -> result.append(latin.uppercase())
            }
        }
        return result.toString()
    }
}
