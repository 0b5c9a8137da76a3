/*
 * Stores airline subscription records in an ORMLite table keyed by an Integer id, with the IATA
 * code held in the airlineIata column. createOrUpdateAll writes a map of IATA code to AirlineData
 * in one batch, calling getAirlineByIata to find any row already stored for each code. getAllMap
 * reads the whole table back into the same map shape. Each method logs a database failure and
 * rethrows it as a DatabaseException.
 */
package ru.cyvatix.db.model.subscriptions_v3;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import ru.cyvatix.core.search.object.AirlineData;
import ru.cyvatix.db.exception.DatabaseException;
import ru.cyvatix.db.model.CommonDatabaseModel;
import ru.cyvatix.db.objects.subscriptions.AirlinesSubscriptionDBData;
import ru.cyvatix.utils.Log;

public class SubscriptionsAirlinesDatabaseModel extends CommonDatabaseModel<AirlinesSubscriptionDBData, Integer> {

    public SubscriptionsAirlinesDatabaseModel(OrmLiteSqliteOpenHelper helper) throws DatabaseException {
        super(helper, AirlinesSubscriptionDBData.class);
    }

    /**
     * For each entry, any row already stored for that IATA code lends its dbId to the newly built
     * object, so createOrUpdate updates that row in place; with no stored row it inserts one.
     * Example: the map {X -> a}, with X already stored at dbId 7, writes a over row 7.
     */
    public void createOrUpdateAll(final Map<String, AirlineData> values) throws DatabaseException {
        try {
            final Dao<AirlinesSubscriptionDBData, Integer> dao = getDao();
            dao.callBatchTasks(() -> {
                for (Map.Entry<String, AirlineData> entry : values.entrySet()) {
                    final String key = entry.getKey();
                    final AirlineData value = entry.getValue();
                    AirlinesSubscriptionDBData localData = getAirlineByIata(key);
                    AirlinesSubscriptionDBData data = new AirlinesSubscriptionDBData(value, key);
                    if (localData != null) {
                        data.setDbId(localData.getDbId());
                    }
                    dao.createOrUpdate(data);
                }
                return null;
            });
        } catch (Exception e) {
            // callBatchTasks is declared to throw Exception, so any failure from the loop lands
            // here and is wrapped again, including a DatabaseException from getAirlineByIata.
            Log.e("database_model", "updateListOfObjects. Exception " + e.toString());
            throw new DatabaseException(e);
        }
    }

    public Map<String, AirlineData> getAllMap() throws DatabaseException {
        try {
            final Map<String, AirlineData> result = new HashMap<>();
            for (AirlinesSubscriptionDBData data : getDao().queryForAll()) {
                // If two rows share an IATA code, the one read later replaces the earlier one in
                // the map; an empty table gives an empty map.
                result.put(data.getAirlineIata(), data.toAirlineData());
            }
            return result;
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public AirlinesSubscriptionDBData getAirlineByIata(String iata) throws DatabaseException {
        try {
            final QueryBuilder<AirlinesSubscriptionDBData, Integer> qb = getDao().queryBuilder();
            Where<AirlinesSubscriptionDBData, Integer> where = qb.where();
            where.eq("airlineIata", iata);
            // Returns the first row with this IATA code, or null when none matches.
            return qb.queryForFirst();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public AirlinesSubscriptionDBData getAirlineById(int dbId) throws DatabaseException {
        try {
            // Looks up by the Integer primary key and returns null when no row has it.
            return getDao().queryForId(dbId);
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }
}
