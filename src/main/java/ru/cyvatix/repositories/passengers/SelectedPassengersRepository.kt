package ru.cyvatix.repositories.passengers

import com.j256.ormlite.dao.Dao
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.objects.PersonalInfo
import javax.inject.Inject

/**
 * The stored passengers chosen for the next autofill, kept as a flag of their database rows.
 */
class SelectedPassengersRepository @Inject constructor(private val dbManager: CyvatixDbManager) {

    private fun dao(): Dao<PersonalInfo, Long> = dbManager.getDao(PersonalInfo::class.java)

    /** Marks exactly [passengers] as chosen. */
    fun setSelectedPassengers(passengers: List<PersonalInfo>) {
        val dao = dao()
        dao.callBatchTasks {
            dao.queryForAll().forEach {
                it.setSelected(it in passengers)
                dao.update(it)
            }
        }
    }

    fun getSelectedPassengers(): List<PersonalInfo> = dao().queryForEq(PersonalInfo.COLUMN_SELECTED, true)
}
