/*
 * Stores a gate's label and hidden flag under its gate id, so that toGateData can rebuild the
 * GateData.
 */
package ru.cyvatix.db.objects.subscriptions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ru.cyvatix.core.search.`object`.GateData

/**
 * A gate the subscriptions know, stored under its gate id.
 */
@DatabaseTable(tableName = "subscription_gates")
class GatesSubscriptionDBData() {

    /**
     * The gate id itself is the primary key, so the table holds at most one row per gate id.
     */
    @DatabaseField(id = true)
    var id: String = ""

    @DatabaseField(columnName = "label")
    var label: String = ""

    @DatabaseField(columnName = "hidden")
    var hidden: Boolean = false

    constructor(entry: Map.Entry<String, GateData>) : this() {
        id = entry.key
        label = entry.value.label
        hidden = entry.value.isHidden
    }

    fun toGateData() = GateData(label, hidden)
}
