package com.alvarex.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ArticleDao {
    @Query("SELECT * FROM article")
    fun getAll(): List<ArticleEntity>

    /**
     * With no conflict strategy, inserting a topicId that already exists throws instead of
     * replacing the row.
     */
    @Insert()
    fun insert(article: ArticleEntity)
}
