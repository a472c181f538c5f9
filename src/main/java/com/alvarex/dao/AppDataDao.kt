/*
 * Room queries over app_data, plus static helpers that store a value as its toString() text under
 * an id and read it back, converting it to the type of the default passed in.
 */
package com.alvarex.dao

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppDataDao {

    @Query("SELECT * FROM app_data WHERE id=:id")
    fun getAppDataById(id: String): AppData?

    @Query("SELECT * FROM app_data WHERE id=:id")
    fun getAppLiveDataById(id: String): LiveData<AppData?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAppData(appData: AppData)

    @Delete()
    fun deleteAppData(appData: AppData)

    companion object {
        // REPLACE means a later write to the same id wins, and the tags are reset to empty.
        fun <T> insertValue(id: String, def: T) {
            AlvarexDatabase.getInstance().appDataDao().insertAppData(AppData(id, def.toString()))
        }

        // Parses the stored text into the type of the default value
        fun <T> getValue(id: String?, def: T): T {
            if (id == null) return def
            val appData = AlvarexDatabase.getInstance().appDataDao().getAppDataById(id)
            // A missing row or empty text returns def; with "42" stored, def 0 yields 42 and def
            // "x" yields "42".
            return if (appData?.value == null || TextUtils.isEmpty(appData.value)) def else when (def) {
                is Int -> appData.value.toInt()
                is Long -> appData.value.toLong()
                is Double -> appData.value.toDouble()
                is Float -> appData.value.toFloat()
                is Boolean -> appData.value.toBoolean()
                else -> appData.value
            } as T
        }
    }
}
