package ru.cyvatix.screen.subscriptionsall.model

/** Where a subscription's price check stands. */
enum class SubscriptionStatus {
    UP_TO_DATE,
    UPDATING,
    UPDATE_FAILED
}
