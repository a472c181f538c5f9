/*
 * Row of app_data: id keys a setting, value holds its text form, and the ten tag columns default
 * to empty strings.
 */
package com.alvarex.dao

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_data")
data class AppData(
    @PrimaryKey @NonNull var id: String,
    var value: String,
    var tag1: String = "",
    var tag2: String = "",
    var tag3: String = "",
    var tag4: String = "",
    var tag5: String = "",
    var tag6: String = "",
    var tag7: String = "",
    var tag8: String = "",
    var tag9: String = "",
    var tag10: String = ""
)
