/*
 * The two measurement systems, metric and imperial.
 */
package com.ixdelia.utils.distance

enum class UnitSystem {
    METRIC,
    IMPERIAL
}
