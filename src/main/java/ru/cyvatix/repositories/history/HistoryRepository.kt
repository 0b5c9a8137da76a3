package ru.cyvatix.repositories.history

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.table.TableUtils
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.objects.DbHistoryObject

/** The search history in the app database, one entry per search params hash, newest kept. */
@Singleton
class HistoryRepository @Inject constructor(private val dbManager: CyvatixDbManager) {

    private val dao: Dao<DbHistoryObject, Long> by lazy {
        TableUtils.createTableIfNotExists(dbManager.connectionSource, DbHistoryObject::class.java)
        DaoManager.createDao(dbManager.connectionSource, DbHistoryObject::class.java)
    }

    /** Replaces any entry of the same params; gives the new entry's id. */
    fun addItemToHistory(item: DbHistoryObject): Single<Long> = Single.fromCallable {
        dao.callBatchTasks {
            val delete = dao.deleteBuilder()
            delete.where().eq("search_params_hash", item.searchParamsHash)
            delete.delete()
            dao.create(item)
        }
        item.id
    }
}
