package com.pc.lib.utils.image.data

/**
 * 四边内边距，单位 px。
 */
data class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)
