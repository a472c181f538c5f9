/*
 * Passes zero and three nulls to HomeTopData, adding no members.
 */
package com.alvarex.kotlin.app.good.data

import com.alvarex.kotlin.app.home.data.HomeTopData

public class GoodPriceTopData : HomeTopData(0, null, null, null) {

}
