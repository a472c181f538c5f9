/*
 * Room database holding the article and app_data tables, reached through one lazily built shared
 * instance; callers get the DAOs only through getInstance(), which opens the file on first use.
 */
package com.alvarex.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.alvarex.kotlin.app.main.JCZApplication

@Database(
    entities = [ArticleEntity::class, AppData::class],
    version = 2,
    exportSchema = false
)
abstract class AlvarexDatabase : RoomDatabase() {

    companion object {
        private var db: AlvarexDatabase? = null

        /**
         * Builds on the first call from the application context, then returns the cached object;
         * main-thread queries are enabled so the DAO helpers run synchronously.
         */
        fun getInstance(): AlvarexDatabase {
            if (this.db == null) {
                this.db = Room.databaseBuilder(
                    JCZApplication.getApplication()!!,
                    AlvarexDatabase::class.java,
                    "alvarex-database"
                ).allowMainThreadQueries().addMigrations(MIGRATION_1_2).build()
            }
            return this.db!!
        }

        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Columns must match AppData exactly, all NOT NULL with id as key, or Room rejects
                // the upgraded schema.
                database.execSQL("CREATE TABLE if NOT EXISTS app_data (id TEXT NOT NULL, value TEXT NOT NULL, tag1 TEXT NOT NULL,tag2 TEXT NOT NULL,tag3 TEXT NOT NULL,tag4 TEXT NOT NULL,tag5 TEXT NOT NULL,tag6 TEXT NOT NULL,tag7 TEXT NOT NULL,tag8 TEXT NOT NULL,tag9 TEXT NOT NULL,tag10 TEXT NOT NULL, PRIMARY KEY(id))")
            }
        }
    }
    abstract fun articleDao(): ArticleDao
    abstract fun appDataDao(): AppDataDao
}
