package ru.cyvatix.repositories.profile

import com.google.gson.annotations.SerializedName

/**
 * The user's settings as the profile server keeps them; a field the server does not know is null.
 */
data class UserSettings(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone_number") val phoneNumber: String?
)
