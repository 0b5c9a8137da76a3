/*
 * Stores gate subscription records in an ORMLite table keyed by a String id. createOrUpdateAll
 * writes a map of id to GateData in one batch, and getAllMap reads the table back into that shape.
 * getGateById fetches one row by its primary key. Database errors are logged and rethrown as
 * DatabaseException.
 */
package ru.cyvatix.db.model.subscriptions_v3;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import ru.cyvatix.core.search.object.GateData;
import ru.cyvatix.db.exception.DatabaseException;
import ru.cyvatix.db.model.CommonDatabaseModel;
import ru.cyvatix.db.objects.subscriptions.GatesSubscriptionDBData;
import ru.cyvatix.utils.Log;

public class SubscriptionsGatesDatabaseModel extends CommonDatabaseModel<GatesSubscriptionDBData, String> {

    public SubscriptionsGatesDatabaseModel(OrmLiteSqliteOpenHelper helper) throws DatabaseException {
        super(helper, GatesSubscriptionDBData.class);
    }

    public void createOrUpdateAll(final Map<String, GateData> values) throws DatabaseException {
        try {
            // Unlike the airline model, there is no lookup first: createOrUpdate decides between
            // insert and update from the id that each new GatesSubscriptionDBData carries.
            getDao().callBatchTasks(() -> {
                for (Map.Entry<String, GateData> entry : values.entrySet()) {
                    getDao().createOrUpdate(new GatesSubscriptionDBData(entry));
                }
                return null;
            });
        } catch (Exception e) {
            Log.e("database_model", "updateListOfObjects. Exception " + e.toString());
            throw new DatabaseException(e);
        }
    }

    public Map<String, GateData> getAllMap() throws DatabaseException {
        try {
            final Map<String, GateData> result = new HashMap<>();
            for (GatesSubscriptionDBData data : getDao().queryForAll()) {
                // An empty table yields an empty map.
                result.put(data.getId(), data.toGateData());
            }
            return result;
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public GatesSubscriptionDBData getGateById(String id) throws DatabaseException {
        try {
            // Returns null when no row has this id.
            return getDao().queryForId(id);
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }
}
