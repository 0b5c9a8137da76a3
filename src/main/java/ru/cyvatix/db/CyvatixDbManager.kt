/*
 * Opens the app's SQLite file through ORMLite. It creates a table for each class in TABLES when
 * the file is new, and rebuilds all of them when DATABASE_VERSION changes.
 */
package ru.cyvatix.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import ru.cyvatix.db.objects.DatabasePlaceData
import ru.cyvatix.db.objects.PersonalInfo
import ru.cyvatix.db.objects.subscriptions.AirlinesSubscriptionDBData
import ru.cyvatix.db.objects.subscriptions.DirectionSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.FlexibleSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.GatesSubscriptionDBData
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData

/**
 * The app's SQLite database (ORMLite): places, subscriptions and passengers. The database models take it as
 * their helper.
 */
class CyvatixDbManager(context: Context) :
    OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        TABLES.forEach { TableUtils.createTable(connectionSource, it) }
    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        // Upgrades keep no data. Every table is dropped, with errors ignored so a missing table
        // does not stop the loop, and then recreated empty through onCreate.
        TABLES.forEach { TableUtils.dropTable<Any, Any>(connectionSource, it, true) }
        onCreate(database, connectionSource)
    }

    fun release() {
        close()
    }

    companion object {
        const val DATABASE_NAME = "cyvatix.db"
        /**
         * Raising this number makes an existing install run onUpgrade and lose its stored rows.
         */
        const val DATABASE_VERSION = 2

        /**
         * The unchecked cast lets each Class be passed to the generic TableUtils calls. The list
         * order is the order in which tables are created and dropped.
         */
        @Suppress("UNCHECKED_CAST")
        private val TABLES = listOf(
            DatabasePlaceData::class.java,
            AirlinesSubscriptionDBData::class.java,
            DirectionSubscriptionDBModel::class.java,
            FlexibleSubscriptionDBModel::class.java,
            GatesSubscriptionDBData::class.java,
            TicketSubscriptionDBData::class.java,
            PersonalInfo::class.java
        ) as List<Class<Any>>
    }
}
