package ru.cyvatix.preferences

import android.content.Context
import io.denison.typedvalue.common.BoolValue
import io.denison.typedvalue.common.StringValue
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * True until the first start of the app has done its one-time work.
     */
    val firstLaunch = BoolValue(preferences, "first_launch", true)

    /**
     * The user's country (ISO 3166 code), empty until it is detected.
     */
    val region = StringValue(preferences, "region", "")

    /**
     * Set once a best-prices widget has been placed on the home screen.
     */
    val widgetAdded = BoolValue(preferences, "widget_added", false)
}
