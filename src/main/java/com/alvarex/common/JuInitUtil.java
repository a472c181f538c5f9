/*
 * Registers one preload task with InitUtils that pairs the topic-type list address from
 * JuInterface with the file name push_topic_url.config.
 */
package com.alvarex.common;

import cn.com.fentara.android.browser.utils.InitUtils;

import com.alvarex.config.JuInterface;

public class JuInitUtil {
	public static void initSuper(){
		InitUtils.addPreloadTask(JuInterface.LIST_TOPIC_TYPE,"push_topic_url.config");
	}
}
