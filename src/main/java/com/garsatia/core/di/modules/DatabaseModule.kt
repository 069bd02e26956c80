/*
 * Supplies an AppDatabase that Room builds from the injected Application, for any component that
 * includes this module.
 */
package com.garsatia.core.di.modules

import android.app.Application
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase
import dagger.Module
import dagger.Provides

/**
 * Dagger module that provides the [AppDatabase].
 */
@Module
internal class DatabaseModule {

    @Provides
    fun createDatabase(app: Application): AppDatabase {
        // Opens the named database file, allows queries on the main thread and registers
        // AppDatabase.MIGRATION_1_2 so Room can upgrade existing files.
        return Room.databaseBuilder(app,
                                    AppDatabase::class.java,
                                    "com.garsatia.sdk.device")
            .allowMainThreadQueries()
            .addMigrations(AppDatabase.MIGRATION_1_2)
            .build()
    }
}
