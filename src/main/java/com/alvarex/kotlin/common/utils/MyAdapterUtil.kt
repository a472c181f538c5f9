/*
 * Maps each list item layout to a view type number so an adapter can inflate the right layout for
 * a given type. Each TYPE entry carries a layout resource, and the companion init copies every
 * entry into BaseQuickAdapter.viewType under the entry's ordinal.
 */
package com.alvarex.kotlin.common.utils

import com.alvarex.R
import com.pc.lib.base.BaseQuickAdapter

class MyAdapterUtil {

    /**
     * The ordinal is the view type key, so inserting or reordering entries changes the keys. For
     * example, HOME_FOCUS is 0, CLASSIFIED_FILTER_LEFT_ITEM is 12 and GOOD_PRICE_LIST_ITEM is 16.
     */
    enum class TYPE(var res: Int) {
        HOME_FOCUS(R.layout.kt_item_home_focus),
        HOME_BANNER(R.layout.kt_item_home_banner),
        HOME_BANNER_ITEM(R.layout.kt_item_home_banner_item),
        HOME_FILTER(R.layout.kt_item_home_filter),
        HOME_CARD_PRODUCT(R.layout.kt_item_home_product_card),
        HOME_CARD_ARTICLE(R.layout.kt_item_home_article_card),
        HOME_CARD_AD(R.layout.kt_item_home_ad_card),
        HOME_CARD_DAY_TWO(R.layout.kt_item_home_day_two_card),
        HOME_CARD_OPERATE(R.layout.kt_item_home_operate_card),
        HOME_FILTER_GRID_ITEM(R.layout.kt_item_home_filter_grid_item),
        HOME_FILTER_LEFT_ITEM(R.layout.kt_item_home_filter_left_item),
        HOME_FILTER_RIGHT_ITEM(R.layout.kt_item_home_filter_right_item),

        CLASSIFIED_FILTER_LEFT_ITEM(R.layout.kt_item_classified_left_item),
        CLASSIFIED_FILTER_RIGHT_TAG_ITEM(R.layout.kt_item_classified_right_tag_item),
        CLASSIFIED_FILTER_RIGHT_GROUP_ITEM(R.layout.kt_item_classified_right_group_item),
        CLASSIFIED_FILTER_RIGHT_SUB_ITEM(R.layout.kt_item_classified_group_sub_item),

        GOOD_PRICE_LIST_ITEM(R.layout.kt_item_good_price_list_item);

        companion object {
            // Register every item layout with the adapter, keyed by ordinal
            init {
                // This runs once, when the enum class is first initialized, after all entries
                // exist.
                values().forEach { type ->
                    BaseQuickAdapter.viewType.put(type.ordinal, type.res)
                }
            }
        }
    }
}
