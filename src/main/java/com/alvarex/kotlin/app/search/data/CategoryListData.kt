/*
 * Holds a category listing as plain mutable fields: a message and status, two mall lists, a tag
 * list and a type tree at most four levels deep. Every property is a nullable var with a default,
 * so each class can be built with no arguments, yet any field may later be set to null, so readers
 * must null-check.
 */
package com.alvarex.kotlin.app.search.data

/**
 * Unlike the nested classes, this is not a data class, so equality compares identity rather than
 * field values.
 */
class CategoryListData(

    var msg: String? = "",
    var nativeMall: List<NativeMall>? = listOf(),
    var foreignMall: List<ForeignMall>? = listOf(),
    var status: Int? = 0,
    var tagList: List<Tag>? = listOf(),
    var typeList: List<Type>? = listOf()
) {
    data class NativeMall(
        var imageUrl: String? = "",
        var mallId: Int? = 0,
        var name: String? = "",
        var url: String? = ""
    )

    /**
     * Carries seq, typeId and areaType beyond what NativeMall holds.
     */
    data class ForeignMall(
        var imageUrl: String? = "",
        var mallId: Int? = 0,
        var seq: Int? = 0,
        var typeId: Int? = 0,
        var areaType: Int? = 0,
        var name: String? = "",
        var url: String? = ""
    )

    data class Tag(
        var imageUrl: String? = "",
        var name: String? = "",
        var tagId: Int? = 0,
        var tagType: Int? = 0
    )

    /**
     * Top of the type tree, which nests Type, Children, ChildrenX, then ChildrenXX.
     */
    data class Type(
        var children: List<Children>? = listOf(),
        var iconImg2: String? = "",
        var iconImg3: String? = "",
        var level: Int? = 0,
        var name: String? = "",
        var parentId: Int? = 0,
        var typeId: Int? = 0
    )

    data class Children(
        var children: List<ChildrenX>? = listOf(),
        var iconImg2: String? = "",
        var iconImg3: String? = "",
        var level: Int? = 0,
        var name: String? = "",
        var parentId: Int? = 0,
        var typeId: Int? = 0
    )

    data class ChildrenX(
        var children: List<ChildrenXX>? = listOf(),
        var iconImg2: String? = "",
        var iconImg3: String? = "",
        var level: Int? = 0,
        var name: String? = "",
        var parentId: Int? = 0,
        var typeId: Int? = 0
    )

    /**
     * Has no children list, so the type tree ends at this level.
     */
    data class ChildrenXX(
        var iconImg2: String? = "",
        var iconImg3: String? = "",
        var level: Int? = 0,
        var name: String? = "",
        var parentId: Int? = 0,
        var typeId: Int? = 0
    )
}
