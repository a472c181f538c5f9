/*
 * Passes zero and three nulls to HomeListData, adding no members.
 */
package com.alvarex.kotlin.app.good.data

import com.alvarex.kotlin.app.home.data.HomeListData

class GoodPriceListData : HomeListData(0, null, null, null) {
}
