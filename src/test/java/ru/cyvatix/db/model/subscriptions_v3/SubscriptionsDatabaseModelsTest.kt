/*
 * Exercises four subscription models, each over a fresh CyvatixDbManager per test. Airlines are
 * keyed by IATA code and gates by id. Tickets are found by ticket id, search-params hash and
 * proposal hash, and directions by id and search hash. Every test writes rows, upserts or looks
 * them up by their alternate keys, then deletes them and checks for null lookups or the remaining
 * count.
 */
package ru.cyvatix.db.model.subscriptions_v3

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyvatix.core.search.`object`.AirlineData
import ru.cyvatix.core.search.`object`.GateData
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.objects.subscriptions.DirectionSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionsDatabaseModelsTest {

    private lateinit var db: CyvatixDbManager

    @Before
    fun setUp() {
        db = CyvatixDbManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = db.release()

    @Test
    fun airlinesAreUpsertedByIata() {
        val model = SubscriptionsAirlinesDatabaseModel(db)
        // The second call names only SU, so it replaces SU's data and leaves S7 untouched.
        // createOrUpdateAll does not remove keys that are absent from the map.
        model.createOrUpdateAll(mapOf("SU" to AirlineData("Aeroflot"), "S7" to AirlineData("Siberia")))
        model.createOrUpdateAll(mapOf("SU" to AirlineData("Aeroflot Russian Airlines")))
        // allMap rebuilds the IATA-to-data map, and the comparison relies on AirlineData equality.
        assertEquals(mapOf("SU" to AirlineData("Aeroflot Russian Airlines"), "S7" to AirlineData("Siberia")), model.allMap)

        val s7 = model.getAirlineByIata("S7")
        // dbId is the row's own database id, and looking it up leads back to the same IATA code.
        assertEquals("S7", model.getAirlineById(s7.dbId).airlineIata)
        model.delete(s7)
        // After delete, the IATA lookup returns null and one airline row remains.
        assertNull(model.getAirlineByIata("S7"))
        assertEquals(1L, model.count())
    }

    @Test
    fun gatesAreUpsertedById() {
        val model = SubscriptionsGatesDatabaseModel(db)
        model.createOrUpdateAll(mapOf("10" to GateData("Agency", false), "20" to GateData("Other", true)))
        // The upsert also changes the boolean of GateData, not just the label.
        model.createOrUpdateAll(mapOf("10" to GateData("Agency renamed", true)))
        assertEquals(mapOf("10" to GateData("Agency renamed", true), "20" to GateData("Other", true)), model.allMap)

        model.deleteById("20")
        assertNull(model.getGateById("20"))
        assertEquals("Agency renamed", model.getGateById("10").label)
    }

    @Test
    fun ticketsAreFoundByTheirKeysAndDeleted() {
        val model = SubscriptionsTicketDatabaseModel(db)
        // Arguments are ticket id, search-params hash and proposal hash. The proposal-hash lookup
        // below reads ticketHash, because changing ticketHash to "p3new" makes it findable under
        // that value.
        model.addAll(listOf(
            TicketSubscriptionDBData("t1", "search1", "p1"),
            TicketSubscriptionDBData("t2", "search1", "p2"),
            TicketSubscriptionDBData("t3", "search2", "p3")
        ))
        val t3 = model.getTicketById("t3").apply { ticketHash = "p3new" }
        // createOrUpdate on a fetched row updates it instead of adding a second "t3", as the
        // single-row result further down confirms.
        model.createOrUpdate(t3)
        assertEquals("t3", model.getTicketByProposalHash("p3new").ticketId)
        // "search1" is shared by t1 and t2, so both come back.
        assertEquals(setOf("t1", "t2"), model.getTicketsBySearchParamsHash("search1")!!.map { it.ticketId }.toSet())

        model.deleteById("t1")
        // The unknown id is ignored, and "t2" is still removed.
        model.deleteTickets(setOf("t2", "unknown"))
        assertEquals(listOf("t3"), model.all.map { it.ticketId })
        // The proposal hash of a deleted ticket no longer resolves.
        assertNull(model.getTicketByProposalHash("p2"))
    }

    @Test
    fun directionsAreFoundByTheirKeysAndDeleted() {
        val model = SubscriptionsDirectionDatabaseModel(db)
        // Arguments are direction id and search-params hash.
        model.createOrUpdateAll(listOf(
            DirectionSubscriptionDBModel("d1", "hash1"),
            DirectionSubscriptionDBModel("d2", "hash2"),
            DirectionSubscriptionDBModel("d3", "hash3")
        ))
        assertEquals("d2", model.getDirectionBySearchHash("hash2")!!.directionId)
        assertEquals("hash1", model.getDirectionById("d1")!!.searchParamsHash)

        // An empty set is accepted and deletes nothing.
        model.deleteDirections(emptySet())
        model.deleteDirections(setOf("d1", "d2"))
        model.deleteByDirectionId("d3")
        // Deleting an id that was never stored does not throw.
        model.deleteByDirectionId("d4")
        assertEquals(0L, model.count())
        assertNull(model.getDirectionById("d1"))
    }
}
