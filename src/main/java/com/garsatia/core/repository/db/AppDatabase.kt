/*
 * Room database holding the DeviceId entity at schema version 2; it exposes the DAO for that table
 * and keeps the migration that carries older version 1 files forward.
 */
package com.garsatia.core.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garsatia.core.repository.db.dao.DeviceId
import com.garsatia.core.repository.db.dao.DeviceIdsDao

@Database(entities = [DeviceId::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDeviceIdsDao(): DeviceIdsDao

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 1 kept these rows in a table named device, and renaming that table keeps
                // the existing rows.
                database.execSQL("ALTER TABLE device RENAME TO device_ids")
            }
        }
    }
}
