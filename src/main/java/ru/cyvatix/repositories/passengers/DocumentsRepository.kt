/*
 * Reads and saves stored passengers through the database manager's DAO for PersonalInfo; both
 * calls are deferred, so the database work runs on whatever scheduler the caller subscribes on.
 */
package ru.cyvatix.repositories.passengers

import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Single
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.objects.PersonalInfo
import javax.inject.Inject

/**
 * The passengers (with their documents) stored in the local database.
 */
class DocumentsRepository @Inject constructor(private val dbManager: CyvatixDbManager) {

    fun getPassengers(): Single<List<PersonalInfo>> = Single.fromCallable {
        // Sorted ascending by last name, then by first name within the same last name.
        dbManager.getDao<Dao<PersonalInfo, Long>, PersonalInfo>(PersonalInfo::class.java)
            .queryBuilder().orderBy("lastName", true).orderBy("firstName", true).query()
    }

    fun savePassenger(passenger: PersonalInfo): Completable = Completable.fromAction {
        dbManager.getDao<Dao<PersonalInfo, Long>, PersonalInfo>(PersonalInfo::class.java).create(passenger)
    }
}
