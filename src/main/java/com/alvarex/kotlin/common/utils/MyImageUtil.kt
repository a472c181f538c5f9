/*
 * Loads images into ImageViews with Glide using per-style fallback drawables, and maps mall names
 * to a background colour and a matching text colour. The three loaders differ only in their
 * fallback drawable and in whether the image is circle-cropped.
 */
package com.alvarex.kotlin.common.utils

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alvarex.R

class MyImageUtil {
    companion object {
        fun loadSmallDefault(view: ImageView?, url: String?) {
            view?.let {
                val fallBack = it.context.resources.getDrawable(R.drawable.app_default_corner_tag)
                val options = RequestOptions().fallback(fallBack).error(fallBack)
                // When the view's tag already equals this url, the image now shown becomes the
                // placeholder, so reloading the same url in a recycled row does not flash the
                // fallback. A null url always gets the fallback placeholder.
                if (url != null && it.getTag(com.pc.lib.R.id.image) == url) {
                    options.placeholder(it.drawable)
                } else {
                    options.placeholder(fallBack)
                }
                // The tag is written only after the comparison above, so that check sees the url
                // of the previous load.
                it.setTag(com.pc.lib.R.id.image, url)
                // With a null url, Glide shows the fallback drawable. A failed load shows the
                // error drawable, which is the same image here.
                Glide.with(it.context).load(url).apply(options).into(it)
            }
        }

        /**
         * Works like loadSmallDefault, but uses a circular grey fallback and crops the loaded
         * image to a circle.
         */
        fun loadCircleDefault(view: ImageView?, url: String?) {
            view?.let {
                val fallBack = it.context.resources.getDrawable(R.drawable.shape_bg_circle_f2f2f2)
                val options = RequestOptions().fallback(fallBack).error(fallBack).circleCrop()
                if (url != null && it.getTag(com.pc.lib.R.id.image) == url) {
                    options.placeholder(it.drawable)
                } else {
                    options.placeholder(fallBack)
                }
                it.setTag(com.pc.lib.R.id.image, url)
                Glide.with(it.context).load(url).apply(options).into(it)
            }
        }

        /**
         * Works like loadCircleDefault, but uses a head-portrait drawable as the fallback.
         */
        fun loadCircleDefaultHead(view: ImageView?, url: String?) {
            view?.let {
                val fallBack = it.context.resources.getDrawable(R.drawable.head_portrait_100x100)
                val options = RequestOptions().fallback(fallBack).error(fallBack).circleCrop()
                if (url != null && it.getTag(com.pc.lib.R.id.image) == url) {
                    options.placeholder(it.drawable)
                } else {
                    options.placeholder(fallBack)
                }
                it.setTag(com.pc.lib.R.id.image, url)
                Glide.with(it.context).load(url).apply(options).into(it)
            }
        }

        /**
         * The match is exact string equality. A null or unknown name falls to the opaque red
         * default (255, 66, 66), and the same red is also returned for several listed names.
         */
        fun getMallColor(mallName: String?): Int {
            return when (mallName) {
                "拼多多" -> Color.argb(255, 255, 66, 66)
                "京东" -> Color.argb(255, 255, 66, 66)
                "网易严选" -> Color.argb(255, 204, 151, 86)
                "天猫" -> Color.argb(255, 255, 66, 66)
                "苏宁易购" -> Color.argb(255, 255, 195, 85)
                "天猫超市" -> Color.argb(255, 69, 200, 0)
                "亚马逊中国" -> Color.argb(255, 255, 195, 85)
                "淘宝" -> Color.argb(255, 255, 79, 0)
                "唯品会" -> Color.argb(255, 250, 44, 131)
                "美国亚马逊" -> Color.argb(255, 255, 195, 85)
                else -> Color.argb(255, 255, 66, 66)
            }
        }

        /**
         * Returns dark grey text exactly for the three names that getMallColor gives the light
         * yellow (255, 195, 85) background. Every other name, including null, gets white text.
         */
        fun getMallTextColor(mallName: String?): Int {
            return when (mallName) {
                "亚马逊中国", "美国亚马逊", "苏宁易购" -> Color.argb(255, 51, 51, 51)
                else -> Color.argb(255, 255, 255, 255)
            }
        }

    }

}
