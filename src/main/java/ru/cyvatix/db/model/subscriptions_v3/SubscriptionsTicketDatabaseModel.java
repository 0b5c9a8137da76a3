/*
 * Reads and deletes ticket subscription rows in an ORMLite table whose primary key is a Long,
 * reaching them through the ticket_data_id, search_params_hash and ticketHash columns instead.
 * Single-row lookups return the first match or null, while getTicketsBySearchParamsHash returns
 * every match. Both delete methods remove all rows whose ticket_data_id equals a given id.
 * Failures are logged and rethrown as DatabaseException.
 */
package ru.cyvatix.db.model.subscriptions_v3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import ru.cyvatix.db.exception.DatabaseException;
import ru.cyvatix.db.model.CommonDatabaseModel;
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData;
import ru.cyvatix.utils.Log;

public class SubscriptionsTicketDatabaseModel extends CommonDatabaseModel<TicketSubscriptionDBData, Long> {

    public SubscriptionsTicketDatabaseModel(OrmLiteSqliteOpenHelper helper) throws DatabaseException {
        super(helper, TicketSubscriptionDBData.class);
    }

    /**
     * The String id is matched against the ticket_data_id column rather than the Long primary key;
     * an id with no rows deletes nothing.
     */
    public void deleteById(String id) throws DatabaseException {
        try {
            final DeleteBuilder<TicketSubscriptionDBData, Long> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq("ticket_data_id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public void deleteTickets(final @NonNull Set<String> ids) throws DatabaseException {
        try {
            // There is no empty-set check here, so an empty set still opens a batch that does no
            // work; each id gets its own DeleteBuilder.
            getDao().callBatchTasks(() -> {
                for (String id : ids) {
                    final DeleteBuilder<TicketSubscriptionDBData, Long> deleteBuilder = getDao().deleteBuilder();
                    deleteBuilder.where().eq("ticket_data_id", id);
                    deleteBuilder.delete();
                }
                return null;
            });
        } catch (Exception e) {
            // Catches Exception because callBatchTasks declares it, so an SQLException from a
            // delete is wrapped here as well.
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public TicketSubscriptionDBData getTicketById(String id) throws DatabaseException {
        try {
            final QueryBuilder<TicketSubscriptionDBData, Long> qb = getDao().queryBuilder();
            Where<TicketSubscriptionDBData, Long> where = qb.where();
            where.eq("ticket_data_id", id);
            // Returns the first row whose ticket_data_id equals the id, or null when none does.
            return qb.queryForFirst();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public @Nullable
    List<TicketSubscriptionDBData> getTicketsBySearchParamsHash(@NonNull String searchParamsHash) throws DatabaseException {
        try {
            final QueryBuilder<TicketSubscriptionDBData, Long> queryBuilder = getDao().queryBuilder();
            final Where<TicketSubscriptionDBData, Long> where = queryBuilder.where();
            where.eq("search_params_hash", searchParamsHash);
            // query returns a list of all matches, which is empty rather than null when none are
            // found.
            return queryBuilder.query();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }

    public TicketSubscriptionDBData getTicketByProposalHash(String hash) throws DatabaseException {
        try {
            final QueryBuilder<TicketSubscriptionDBData, Long> qb = getDao().queryBuilder();
            Where<TicketSubscriptionDBData, Long> where = qb.where();
            where.eq("ticketHash", hash);
            // If several rows share the hash, only the first one returned is used; when none
            // match, the result is null.
            return qb.queryForFirst();
        } catch (SQLException e) {
            Log.e("database_model", e.toString());
            throw new DatabaseException(e);
        }
    }
}
