/*
 * Five search states, with no data or behavior of their own.
 */
package ru.cyvatix.core.search

enum class CyvatixSearchStatus {
    IDLE,
    SEARCHING,
    CANCELED,
    FINISHED,
    ERROR
}
