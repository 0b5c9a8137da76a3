/*
 * Looks up and deletes direction subscription rows in an ORMLite table whose primary key is an
 * Integer, matching on the searchParamsHash or direction_data_id columns rather than on that key.
 * Lookups return the first matching row or null, and deletes remove every matching row.
 * deleteDirections runs one delete per id inside a single callBatchTasks call. Database errors are
 * logged and rethrown as DatabaseException.
 */
package ru.cyvatix.db.model.subscriptions_v3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Set;

import ru.cyvatix.db.exception.DatabaseException;
import ru.cyvatix.db.model.CommonDatabaseModel;
import ru.cyvatix.db.objects.subscriptions.DirectionSubscriptionDBModel;
import ru.cyvatix.utils.Log;

public class SubscriptionsDirectionDatabaseModel extends CommonDatabaseModel<DirectionSubscriptionDBModel, Integer> {

    public SubscriptionsDirectionDatabaseModel(OrmLiteSqliteOpenHelper helper) throws DatabaseException {
        super(helper, DirectionSubscriptionDBModel.class);
    }

    public @Nullable
    DirectionSubscriptionDBModel getDirectionBySearchHash(String searchHash) throws DatabaseException {
        try {
            final QueryBuilder<DirectionSubscriptionDBModel, Integer> qb = getDao().queryBuilder();
            Where<DirectionSubscriptionDBModel, Integer> where = qb.where();
            where.eq("searchParamsHash", searchHash);
            return qb.queryForFirst();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    /**
     * The String id is compared with the direction_data_id column rather than the Integer primary
     * key; null comes back when nothing matches.
     */
    public @Nullable
    DirectionSubscriptionDBModel getDirectionById(String id) throws DatabaseException {
        try {
            final QueryBuilder<DirectionSubscriptionDBModel, Integer> qb = getDao().queryBuilder();
            Where<DirectionSubscriptionDBModel, Integer> where = qb.where();
            where.eq("direction_data_id", id);
            return qb.queryForFirst();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public void deleteByDirectionId(String id) throws DatabaseException {
        try {
            final DeleteBuilder<DirectionSubscriptionDBModel, Integer> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq("direction_data_id", id);
            // Removes every row whose direction_data_id equals the id; an id with no rows deletes
            // nothing.
            deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public void deleteDirections(final @NonNull Set<String> ids) throws DatabaseException {
        // An empty set returns at once, so no batch is started.
        if (ids.isEmpty()) {
            return;
        }

        try {
            getDao().callBatchTasks(() -> {
                for (String id : ids) {
                    // Each id gets its own DeleteBuilder with a single eq condition, so each
                    // delete removes every row carrying that id.
                    final DeleteBuilder<DirectionSubscriptionDBModel, Integer> deleteBuilder = getDao().deleteBuilder();
                    deleteBuilder.where().eq("direction_data_id", id);
                    deleteBuilder.delete();
                }
                return null;
            });
        } catch (Exception e) {
            // Catches Exception because callBatchTasks declares it, so an SQLException from any
            // delete in the loop arrives here too.
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }
}
