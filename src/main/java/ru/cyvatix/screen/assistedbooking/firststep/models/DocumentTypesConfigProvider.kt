package ru.cyvatix.screen.assistedbooking.firststep.models

interface DocumentTypesConfigProvider {

    /**
     * @param countryCode the nationality, an ISO alpha-2 code
     */
    fun getConfig(countryCode: String): DocumentTypesConfig
}
