/*
 * Turns the selection state of a home list filter tree into request parameters. refresh walks the
 * type, mall and section selections of HomeTopData.SelectItems, fills the id fields and builds
 * label strings, and reset returns everything to its defaults. The companion functions clear the
 * isSelect flags on the selection tree itself, so a caller can clear the tree and then refresh
 * this object from it. The label fields are @Transient and take no part in equals or hashCode,
 * which compare only the id lists, typeId, secondTypeId and type.
 */
package com.alvarex.kotlin.app.home.data

import com.alvarex.kotlin.common.data.BasePostData
import com.pc.lib.utils.StringUtil

/**
 * defaultType is a required constructor value. type starts from it and reset restores it, so the
 * object keeps its own starting type.
 */
data class HomeListPostData(
    var auditAt: Long? = null,
    var thirdTypeIds: ArrayList<Int> = arrayListOf(),
    var mallIds: ArrayList<Int> = arrayListOf(),
    var sections: ArrayList<Int> = arrayListOf(),
    var secondTypeId: Int? = null,
    var typeId: Int? = null,
    @Transient var defaultType: Int,
    var type: Int? = defaultType,
    @Transient var typeNames: String = "分类",
    @Transient var mallNames: String = "商城",
    @Transient var sectionNames: String = "栏目",
) : BasePostData() {

    /**
     * A null argument only resets. Otherwise refresh starts with reset, so ids from an earlier
     * call never carry over. The lists are filled in tree order.
     */
    fun refresh(selectItems: HomeTopData.SelectItems?) {
        if (selectItems != null) {
            reset()

            val typeNameList = arrayListOf<String>()
            val mallNameList = arrayListOf<String>()
            val sectionNameList = arrayListOf<String>()

            selectItems.typeSelectList?.forEach { typeSelect ->
                if (typeSelect.isSelect) {
                    // A click-selected parent with no selected child adds its own typeId and name.
                    // A selected child below it replaces that name.
                    if (typeSelect.isClickSelect) {
                        typeId = typeSelect.typeId
                        typeSelect.name?.let { typeNameList.add(it) }
                    }
                    typeSelect.children?.forEach { child ->
                        if (child.isSelect) {
                            typeId = typeSelect.typeId
                            // Each selected child clears the collected names, so with two selected
                            // children only the later one's names remain, while thirdTypeIds keeps
                            // the third-level ids from both. secondTypeId likewise ends as the
                            // last selected child's id.
                            typeNameList.clear()
                            child.name?.let { typeNameList.add(it) }
                            secondTypeId = child.typeId
                            // selected third-level names replace the second-level name
                            var clean = false
                            child.children?.forEach {
                                if (it.isSelect) {
                                    if (!clean) {
                                        typeNameList.clear()
                                        clean = true
                                    }
                                    it.name?.let { typeNameList.add(it) }
                                    it.typeId?.let { thirdTypeIds.add(it) }
                                }
                            }
                        }
                    }
                }
            }

            selectItems.mallSelectList?.forEach {
                if (it.isSelect) {
                    it.name?.let { mallNameList.add(it) }
                    it.mallId?.let { mallIds.add(it) }
                }
            }

            selectItems.sectionSelectList?.forEach {
                if (it.isSelect) {
                    it.sectionName?.let { sectionNameList.add(it) }
                    it.section?.let { sections.add(it) }
                }
            }

            // Any non-empty name list sets type to 3. If all three lists are empty, type keeps
            // defaultType from reset and each label keeps its default.
            if (typeNameList.size > 0) {
                type = 3
                typeNames = StringUtil.joinToString(typeNameList, "", ",", "")
            }
            if (mallNameList.size > 0) {
                type = 3
                mallNames = StringUtil.joinToString(mallNameList, "", ",", "")
            }
            if (sectionNameList.size > 0) {
                type = 3
                sectionNames = StringUtil.joinToString(sectionNameList, "", ",", "")
            }


        } else {
            reset()
        }
    }


    companion object {

        fun cleanSelectType(selectItems: HomeTopData.SelectItems?) {
            if (selectItems != null) {
                // Entry at index 0 stays selected. Every other entry, and every second-level and
                // third-level child, is deselected, and no entry stays click-selected.
                selectItems.typeSelectList?.forEachIndexed { index, it ->
                        it.isSelect = index == 0
                        it.isClickSelect = false
                        it.children?.forEach {
                            it.isSelect = false
                            it.children?.forEach {
                                it.isSelect = false
                            }
                        }
                }
            }
        }

        fun cleanSelectMall(selectItems: HomeTopData.SelectItems?) {
            if (selectItems != null) {
                selectItems.mallSelectList?.forEach {
                    it.isSelect = false
                }
            }
        }

        fun cleanSelectSection(selectItems: HomeTopData.SelectItems?) {
            if (selectItems != null) {
                selectItems.sectionSelectList?.forEach {
                    it.isSelect = false
                }
            }
        }

        /**
         * Runs the three clears. With a null argument each of them does nothing.
         */
        fun cleanSelectAll(selectItems: HomeTopData.SelectItems?) {
            cleanSelectType(selectItems)
            cleanSelectMall(selectItems)
            cleanSelectSection(selectItems)
        }
    }


    /**
     * New lists are assigned rather than cleared, so lists handed out earlier keep their old
     * contents.
     */
    fun reset() {
        thirdTypeIds = arrayListOf()
        mallIds = arrayListOf()
        sections = arrayListOf()

        type = defaultType
        secondTypeId = null
        typeId = null

        typeNames = "分类"
        mallNames = "商城"
        sectionNames = "栏目"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeListPostData

        // Lists are compared element by element in order, so the same ids in a different order
        // make two objects unequal. auditAt is not compared.
        if (!thirdTypeIds.toTypedArray().contentEquals(other.thirdTypeIds.toTypedArray())) return false
        if (!mallIds.toTypedArray().contentEquals(other.mallIds.toTypedArray())) return false
        if (!sections.toTypedArray().contentEquals(other.sections.toTypedArray())) return false
        if (secondTypeId != other.secondTypeId) return false
        if (typeId != other.typeId) return false
        if (type != other.type) return false

        return true
    }

    /**
     * The hash uses the same fields as equals, counting a null id as 0, so equal objects get equal
     * hashes. ArrayList.hashCode depends on order, like the comparison in equals.
     */
    override fun hashCode(): Int {
        var result = thirdTypeIds.hashCode()
        result = 31 * result + mallIds.hashCode()
        result = 31 * result + sections.hashCode()
        result = 31 * result + (secondTypeId ?: 0)
        result = 31 * result + (typeId ?: 0)
        result = 31 * result + (type ?: 0)
        return result
    }


}
