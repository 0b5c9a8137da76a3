/*
 * Adds place-specific queries on the DatabasePlaceData table to the generic model, plus a bulk
 * import that converts API Place objects into rows. Queries are built with ORMLite's QueryBuilder
 * and Where: the small where* helpers each push one condition onto a shared Where, and callers
 * then join them with and(n), so n must equal the number of helper clauses pushed. Most finders
 * log SQL errors and return an empty list, zero or null instead of throwing, while createAll,
 * createEachPlace and findAirportsByFuzzySearching let failures reach the caller.
 */
package ru.cyvatix.db.model;

import androidx.annotation.Nullable;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.cyvatix.api.places.entity.Place;
import ru.cyvatix.api.places.params.PlaceParams;
import ru.cyvatix.db.exception.DatabaseException;
import ru.cyvatix.db.objects.DatabasePlaceData;
import ru.cyvatix.utils.StringUtils;

import timber.log.Timber;

public class PlacesDatabaseModel extends CommonDatabaseModel<DatabasePlaceData, Long> {

	public static final String TAG = "PlacesDBModel";

	public PlacesDatabaseModel(OrmLiteSqliteOpenHelper databaseHelper) throws DatabaseException {
		super(databaseHelper, DatabasePlaceData.class);
	}

	/**
	 * Like the base model's batch methods, any Exception from callBatchTasks is logged and wrapped
	 * in DatabaseException.
	 */
	public void createAll(final List<Place> list) throws DatabaseException {
		try {
			getDao().callBatchTasks(new CreateAllTask(this, list));
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "updateListOfObjects");
			throw new DatabaseException(e);
		}
	}

	/**
	 * Converts each Place with toDatabasePlaceData before inserting it; the first SQLException
	 * ends the loop and propagates.
	 */
	public void createEachPlace(List<Place> list) throws SQLException {
		for (int i = 0; i < list.size(); i++) {
			getDao().create(list.get(i).toDatabasePlaceData());
		}
	}

	/**
	 * With types {"city","airport"}, queryText "mos" and onlyInSearchable true, the query becomes
	 * (index_strings LIKE 'mos%' OR index_strings LIKE '%,mos%') AND (type='city' OR
	 * type='airport') AND searchable=true; without the flag the last term is not pushed, so and(2)
	 * is used. On SQLException the empty list is returned.
	 */
	public List<DatabasePlaceData> findPlaces(String[] types, String queryText, boolean onlyInSearchable) {
		List<DatabasePlaceData> list = new ArrayList<>();
		try {
			QueryBuilder<DatabasePlaceData, Long> builder = getDao().queryBuilder();
			Where<DatabasePlaceData, Long> clause = builder.where();

			whereQueryExistInIndexStrings(clause, queryText);
			whereTypeOneOf(clause, types);

			// each helper above adds one combined clause
			if (onlyInSearchable) {
				whereSearchable(clause);
				clause.and(3);
			} else {
				clause.and(2);
			}

			list = clause.query();
		} catch (SQLException e) {
			Timber.e(e);
		}
		return list;
	}

	/**
	 * Returns at most 20 city rows for the country code; no ordering is set, so which rows come
	 * back is left to the database.
	 */
	public List<DatabasePlaceData> findTopCitiesForCountry(String countryCode) {
		List<DatabasePlaceData> list = new ArrayList<>();
		try {
			QueryBuilder<DatabasePlaceData, Long> builder = getDao().queryBuilder();
			builder.limit(20L);
			Where<DatabasePlaceData, Long> where = builder.where();
			where.eq("type", "city").and().eq("country_code", countryCode);
			list = where.query();
		} catch (SQLException e) {
			Timber.e(e);
		}
		return list;
	}

	public List<DatabasePlaceData> getCitiesInRange(long startIndex, long range) {
		return getPlacesInRange(startIndex, range, "city");
	}

	public List<DatabasePlaceData> getCountriesInRange(long startIndex, long range) {
		return getPlacesInRange(startIndex, range, "country");
	}

	public long getTotalCitiesCount() {
		return getPlacesCount("city");
	}

	public long getTotalCountriesCount() {
		return getPlacesCount("country");
	}

	/**
	 * Pages through rows of one type: offset skips startIndex rows and limit caps the page, so
	 * startIndex 40 and range 20 yields the 41st to 60th matches. Paired with getPlacesCount to
	 * know where paging ends.
	 */
	public final List<DatabasePlaceData> getPlacesInRange(long startIndex, long range, String type) {
		List<DatabasePlaceData> list = new ArrayList<>();
		try {
			list = getDao().queryBuilder()
					.offset(startIndex)
					.limit(range)
					.where()
					.eq("type", type)
					.query();
		} catch (SQLException e) {
			Timber.e(e);
		}
		return list;
	}

	/**
	 * Counts in SQL through countOf instead of loading rows; an error also returns 0, which
	 * callers cannot tell apart from an empty type.
	 */
	public final long getPlacesCount(String type) {
		long count = 0L;
		try {
			count = getDao().queryBuilder().where().eq("type", type).countOf();
		} catch (SQLException e) {
			Timber.e(e);
		}
		return count;
	}

	/**
	 * Pushes one equality per type, then or(types.length) folds them all into a single clause, so
	 * the caller counts this as one operand of its and.
	 */
	public final Where whereTypeOneOf(Where where, String[] types) throws SQLException {
		for (String type : types) {
			where.eq("type", type);
		}
		where.or(types.length);
		return where;
	}

	/**
	 * Index strings are stored comma separated, so the two patterns match the query as a prefix of
	 * the first entry or of any entry after a comma; "mos" matches "moscow,msk" and "msk,moscow"
	 * but not "kosmos". The or() leaves one clause on the Where.
	 */
	public final Where whereQueryExistInIndexStrings(Where where, String queryText) throws SQLException {
		return where.like("index_strings", queryText + "%").or()
				.like("index_strings", "%," + queryText + "%");
	}

	public final Where whereEqualsCode(Where where, String code) throws SQLException {
		return where.eq("code", code);
	}

	/**
	 * Loads up to 1500 rows of the allowed types, optionally searchable only, and keeps each row
	 * having an index entry within Levenshtein distance 2 of the query, ignoring case.
	 */
	public List<DatabasePlaceData> findAirportsByFuzzySearching(String[] allowedTypes, String query, boolean onlyInSearchable) throws SQLException {
		List<DatabasePlaceData> matchedPlaceDataList = new ArrayList<>();

		QueryBuilder<DatabasePlaceData, Long> queryBuilder = getDao().queryBuilder();
		queryBuilder.limit((long) 1500);
		Where<DatabasePlaceData, Long> clause = queryBuilder.where();
		clause = whereTypeOneOf(clause, allowedTypes);

		if (onlyInSearchable) {
			clause = whereSearchable(clause);
			clause.and(2);
		}

		CloseableIterator<DatabasePlaceData> iterator = clause.iterator();
		if (iterator == null) {
			//nothing found
			return matchedPlaceDataList;
		}
		try {
			while (iterator.hasNext()) {
				DatabasePlaceData placeData = iterator.next();

				String[] indexStrings = placeData.getIndexStrings().split(",");
				for (String indexString : indexStrings) {

					// The distance is at least the length difference, so entries differing from
					// the query by more than 2 characters cannot match and skip the costlier
					// computation; a 9-letter entry against a 6-letter query is skipped.
					if (Math.abs(indexString.length() - query.length()) > 2) {
						continue;
					}

					int result = StringUtils.calculateLevenshteinDistance(indexString.toLowerCase(), query.toLowerCase());
					if (result <= 2) {
						matchedPlaceDataList.add(placeData);
						// Leaving the inner loop adds each row once, even when several of its
						// entries match.
						break;
					}
				}
			}
		} finally {
			//close the iterator
			try {
				// Closing here releases the database cursor even when reading a row throws.
				iterator.close();
			} catch (IOException e) {
				Timber.e(e);
			}
		}

		return matchedPlaceDataList;
	}

	public final Where whereSearchable(Where where) throws SQLException {
		return where.eq("searchable", true);
	}

	/**
	 * Matches the exact code among the params' types, optionally searchable only, with the same
	 * and(3) or and(2) count as findPlaces; the first match is returned, or null when none matches
	 * or the query fails.
	 */
	@Nullable
	public DatabasePlaceData findPlaceByCode(PlaceParams params) {
		try {
			QueryBuilder<DatabasePlaceData, Long> builder = getDao().queryBuilder();
			Where<DatabasePlaceData, Long> clause = builder.where();

			whereEqualsCode(clause, params.getCode());
			whereTypeOneOf(clause, params.getType());

			if (params.isOnlyInSearchable()) {
				whereSearchable(clause);
				clause.and(3);
			} else {
				clause.and(2);
			}

			return clause.queryForFirst();
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}

	/**
	 * Filters only on city_code, with no type condition, and returns the first such row or null
	 * when none matches or the query fails.
	 */
	@Nullable
	public DatabasePlaceData findAirportByCityIata(String cityIata) {
		try {
			QueryBuilder<DatabasePlaceData, Long> builder = getDao().queryBuilder();
			Where<DatabasePlaceData, Long> clause = builder.where();

			clause.eq("city_code", cityIata);
			return clause.queryForFirst();
		} catch (SQLException e) {
			Timber.e(e);
			return null;
		}
	}
}
