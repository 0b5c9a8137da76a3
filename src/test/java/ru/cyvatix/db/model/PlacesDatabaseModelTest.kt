/*
 * Seeds PlacesDatabaseModel with six places before each test: three cities, two airports and one
 * country. London is the only place whose last constructor argument is false. The tests cover
 * prefix search over index strings filtered by type and by the trailing boolean, lookup by code
 * where the type decides between places that share a code, and typo-tolerant airport search. They
 * also cover paging and counts per type, top cities of a country, and createAll failing on a place
 * without a code.
 */
package ru.cyvatix.db.model

import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyvatix.api.places.entity.Place
import ru.cyvatix.api.places.params.PlaceParams
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.exception.DatabaseException
import ru.cyvatix.db.objects.DatabasePlaceData

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlacesDatabaseModelTest {

    private lateinit var db: CyvatixDbManager
    private lateinit var model: PlacesDatabaseModel

    @Before
    fun setUp() {
        db = CyvatixDbManager(RuntimeEnvironment.getApplication())
        model = PlacesDatabaseModel(db)
        // "LED" is both a city code and an airport code, so code lookups depend on the requested
        // type array. The fifth argument links an airport to its city code.
        model.createAll(listOf(
            Place("city", "MOW", "Moscow", "RU", null, listOf("moscow", "moskva", "mow"), true),
            Place("airport", "SVO", "Sheremetyevo", "RU", "MOW", listOf("sheremetyevo", "svo"), true),
            Place("city", "LED", "Saint Petersburg", "RU", null, listOf("saint petersburg", "petersburg", "led"), true),
            Place("airport", "LED", "Pulkovo", "RU", "LED", listOf("pulkovo", "led"), true),
            Place("city", "LON", "London", "GB", null, listOf("london", "lon"), false),
            Place("country", "RU", "Russia", null, null, listOf("russia", "ru"), true)
        ))
    }

    @After
    fun tearDown() = db.release()

    /**
     * Collecting names into a set makes the assertions independent of row order.
     */
    private fun List<DatabasePlaceData>.names() = map { it.name }.toSet()

    @Test
    fun findsPlacesByIndexPrefixTypeCodeAndCity() {
        // "Mos" matches the lowercase index strings of Moscow even though the query is
        // capitalised. SVO is not returned because none of its index strings starts with "mos".
        assertEquals(setOf("Moscow"), model.findPlaces(arrayOf("city", "airport"), "Mos", true).names())
        // "peter" matches "petersburg", the second index string, so any index string counts and
        // not only the start of the name.
        assertEquals(setOf("Saint Petersburg"), model.findPlaces(arrayOf("city"), "peter", true).names())
        // "le" hits the index string "led", which both the city and the airport with code LED
        // carry.
        assertEquals(setOf("Saint Petersburg", "Pulkovo"), model.findPlaces(arrayOf("city", "airport"), "le", true).names())
        assertTrue(model.findPlaces(arrayOf("city"), "lon", true).isEmpty())
        // London is stored with false and only appears when the last findPlaces argument is also
        // false.
        assertEquals(setOf("London"), model.findPlaces(arrayOf("city"), "lon", false).names())

        // The same code gives the airport or the city depending on the type array passed in
        // PlaceParams.
        assertEquals("Pulkovo", model.findPlaceByCode(PlaceParams("LED", arrayOf("airport"), true))!!.name)
        assertEquals("Saint Petersburg", model.findPlaceByCode(PlaceParams("LED", arrayOf("city"), false))!!.name)
        // The trailing true in PlaceParams applies the same filter as search, so London is not
        // found.
        assertNull(model.findPlaceByCode(PlaceParams("LON", arrayOf("city"), true)))

        // The airport is matched through its city code MOW. No place is seeded for PAR, so that
        // lookup gives null.
        assertEquals("SVO", model.findAirportByCityIata("MOW")!!.code)
        assertNull(model.findAirportByCityIata("PAR"))
    }

    @Test
    fun fuzzyAirportSearchToleratesATypo() {
        // "Pulkovp" has one wrong letter and "sheremetevo" is missing one letter, yet both still
        // match.
        assertEquals(setOf("Pulkovo"), model.findAirportsByFuzzySearching(arrayOf("airport"), "Pulkovp", true).names())
        assertEquals(setOf("Sheremetyevo"), model.findAirportsByFuzzySearching(arrayOf("airport"), "sheremetevo", true).names())
        // "moscow" is an exact index string, but it belongs to a city and only airports were asked
        // for.
        assertTrue(model.findAirportsByFuzzySearching(arrayOf("airport"), "moscow", true).isEmpty())
    }

    @Test
    fun pagesCountsAndTopCities() {
        // Pages at offsets 0 and 2 with size 2 give 2 rows and then the rest. Their union has 3
        // distinct names, so the pages do not overlap and together cover every city.
        val pages = model.getCitiesInRange(0, 2) + model.getCitiesInRange(2, 2)
        assertEquals(listOf(2, 3), listOf(model.getCitiesInRange(0, 2).size, pages.names().size))
        // The total of 3 includes London, so this count ignores the trailing boolean.
        assertEquals(3L, model.totalCitiesCount)
        assertEquals(listOf("Russia"), model.getCountriesInRange(0, 10).map { it.name })
        assertEquals(1L, model.totalCountriesCount)

        // London is excluded because its country is GB, not RU.
        assertEquals(setOf("Moscow", "Saint Petersburg"), model.findTopCitiesForCountry("RU").names())
    }

    @Test
    fun aPlaceThatCannotBeStoredFailsCreateAll() {
        // as the places answer parses an entry without a code
        val places = Gson().fromJson("""[{"type": "city", "code": "PAR", "indexStrings": []}, {"type": "city", "indexStrings": []}]""", Array<Place>::class.java)
        // The whole call fails even though the first entry carries a code.
        assertThrows(DatabaseException::class.java) { model.createAll(places.toList()) }
    }
}
