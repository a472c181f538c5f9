/*
 * Room row for article_negative, keyed by topicId with a title.
 */
package com.alvarex.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "article_negative")
data class ArticleEntity(
    @PrimaryKey val topicId: Int,
    val title: String,
)
