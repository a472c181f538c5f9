package com.alvarex.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ArticleDao {
    @Query("SELECT * FROM article_negative")
    fun getAll(): List<ArticleEntity>

    /**
     * Inserting a topicId that already exists replaces the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(article: ArticleEntity)
}
