/*
 * Runs CommonDatabaseModel batch operations against a real CyvatixDbManager under Robolectric.
 * Each test gets a fresh manager, which is released afterwards. The first test shows that addAll
 * drops a duplicate-id row but keeps the rest, that createOrUpdateAll upserts, and that a single
 * add of a duplicate throws DatabaseException. The second test shows that an updateAll whose first
 * row cannot be saved writes nothing for the later row either.
 */
package ru.cyvatix.db.model

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.exception.DatabaseException
import ru.cyvatix.db.objects.subscriptions.GatesSubscriptionDBData
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonDatabaseModelTest {

    private lateinit var db: CyvatixDbManager

    @Before
    fun setUp() {
        db = CyvatixDbManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = db.release()

    /**
     * Builds a gate entity by setting only its id and label.
     */
    private fun gate(id: String, label: String) = GatesSubscriptionDBData().also { it.id = id; it.label = label }

    @Test
    fun batchesSkipABadRowInAddAllAndUpsertInCreateOrUpdateAll() {
        val gates = CommonDatabaseModel<GatesSubscriptionDBData, String>(db, GatesSubscriptionDBData::class.java)
        // "g1" appears twice and the expected map keeps "One". So the later duplicate row is
        // dropped, and the batch still goes on to store "g2".
        gates.addAll(listOf(gate("g1", "One"), gate("g1", "Duplicate"), gate("g2", "Two")))
        assertEquals(mapOf("g1" to "One", "g2" to "Two"), gates.all.associate { it.id to it.label })

        gates.createOrUpdateAll(listOf(gate("g2", "Two again"), gate("g3", "Three")))
        gates.updateAll(listOf(gate("g1", "One again")))
        assertEquals(mapOf("g1" to "One again", "g2" to "Two again", "g3" to "Three"), gates.all.associate { it.id to it.label })

        // Unlike addAll, a single add surfaces the duplicate-key failure as DatabaseException.
        assertThrows(DatabaseException::class.java) { gates.add(gate("g3", "Duplicate")) }
        gates.flush()
        // flush empties the table, so the count drops to 0.
        assertEquals(0L, gates.count())
    }

    @Test
    fun updateAllStopsAtTheFirstFailingRow() {
        val tickets = CommonDatabaseModel<TicketSubscriptionDBData, Long>(db, TicketSubscriptionDBData::class.java)
        tickets.addAll(listOf(TicketSubscriptionDBData("t1"), TicketSubscriptionDBData("t2")))
        // The destructuring takes the first two rows of all. The hashes set below change only the
        // in-memory objects until updateAll runs.
        val (first, second) = tickets.all
        first.ticketHash = "h1"
        // Setting ticketId to null through reflection makes the first row impossible to update.
        TicketSubscriptionDBData::class.java.getDeclaredField("ticketId").apply { isAccessible = true }.set(first, null)
        second.ticketHash = "h2"
        assertThrows(DatabaseException::class.java) { tickets.updateAll(listOf(first, second)) }
        // Both rows still have no hash. The valid second row sits after the failing first one in
        // the list, so nothing from the batch was written.
        assertEquals(listOf(null, null), tickets.all.map { it.ticketHash })
    }
}
