/*
 * Models a home-page top response as nested mutable classes: an envelope of code, msg and time
 * wraps Data, which carries focus entries, selectable filters and sunplaza entries. Filters come
 * as mall, section and type lists, and types form a tree four levels deep through TypeSelect,
 * Children, ChildrenX and ChildrenXX. Every constructor parameter has a default, so each class
 * also gets a no-argument constructor on the JVM.
 */
package com.alvarex.kotlin.app.home.data

import com.alvarex.common.ad.MainAD

/**
 * HomeTopData is open but not a data class, so it has no generated equals, hashCode or copy; data
 * defaults to an empty Data rather than null.
 */
open class HomeTopData(
        var code: Int? = 0,
        var data: Data? = Data(),
        var msg: String? = "",
        var time: String? = ""
) {

    /**
     * focus is an ArrayList, so it can be changed in place, while the other lists default to
     * read-only empty lists.
     */
    data class Data(
            var focus: ArrayList<Focus>? = arrayListOf(),
            var selectItems: SelectItems? = SelectItems(),
            var sunplazaEntrys: List<SunplazaEntry>? = emptyList()
    )

    /**
     * Every Focus field, mainAD included, defaults to null, so each must be null-checked before
     * use.
     */
    data class Focus(
            var createAt: String? = null,
            var focusImageId: Int? = null,
            var focusTitle: String? = null,
            var imageUrl: String? = null,
            var isOfficialPurchasing: Int? = null,
            var positionIndex: Int? = null,
            var sectionType: Int? = null,
            var seq: Int? = null,
            var topicId: Int? = null,
            var typeId: Int? = null,
            var url: String? = null,
            var mainAD:MainAD? = null
    )

    data class SelectItems(
            var mallSelectList: List<MallSelect>? = emptyList(),
            var sectionSelectList: List<SectionSelect>? = emptyList(),
            var typeSelectList: List<TypeSelect>? = emptyList()
    )

    data class SunplazaEntry(
            var icon: String? = null,
            var name: String? = null,
            var type: Int? = null,
            var value: String? = null
    )

    /**
     * isSelect is marked transient on its backing field, so serializers that honour transient
     * fields neither read nor write it, and it stays false after parsing until code sets it.
     */
    data class MallSelect(
            var mallId: Int? = null,
            var name: String? = null,
            @Transient
            var isSelect: Boolean = false
    )

    data class SectionSelect(
            var section: Int? = null,
            var sectionName: String? = null,
            @Transient
            var isSelect: Boolean = false
    )

    /**
     * Unlike the lower levels, TypeSelect has a second transient flag, isClickSelect, which is
     * separate from isSelect.
     */
    data class TypeSelect(

            var children: List<Children>? = emptyList(),
            var iconImg2: String? = "",
            var iconImg3: String? = "",
            var level: Int? = 0,
            var name: String? = "",
            var parentId: Int? = 0,
            var typeId: Int? = 0,
            @Transient
            var isSelect: Boolean = false,

            @Transient
            var isClickSelect: Boolean = false
    )

    data class Children(
            var children: List<ChildrenX>? = emptyList(),
            var iconImg2: String? = "",
            var iconImg3: String? = "",
            var level: Int? = 0,
            var name: String? = "",
            var parentId: Int? = 0,
            var typeId: Int? = 0,
            @Transient
            var isSelect: Boolean = false

    )

    data class ChildrenX(
            var children: List<ChildrenXX>? = emptyList(),
            var iconImg2: String? = "",
            var iconImg3: String? = "",
            var level: Int? = 0,
            var name: String? = "",
            var parentId: Int? = 0,
            var typeId: Int? = 0,
            @Transient
            var isSelect: Boolean = false


    )

    /**
     * ChildrenXX ends the type tree: it has no children list and no isSelect flag, and its fields
     * default to null rather than empty strings or zero.
     */
    data class ChildrenXX(
            var iconImg2: String? = null,
            var iconImg3: String? = null,
            var level: Int? = null,
            var name: String? = null,
            var parentId: Int? = null,
            var typeId: Int? = null

    )
}
