/*
 * Bundles a url, title and ids with a TYPE that defaults to NORMAL, an optional
 * String-to-BaseSensorData pair and an ArticleModel.
 */
package com.alvarex.kotlin.app.detail.data

import com.alvarex.kotlin.common.data.BaseSensorData
import com.alvarex.model.ArticleModel
import java.io.Serializable

open class CommonWebData(
    var url: String? = null,
    var title: String? = null,
    var typeId: Int? = null,
    var articleId: Int? = null,
    var type: TYPE = TYPE.NORMAL,
    var showSource: Pair<String,BaseSensorData>? = null,
    var articleModel: ArticleModel= ArticleModel()
):Serializable
