/*
 * Converts strings to and from a URL-safe Base64 text in which '-' and '_' stand for '+' and '/'.
 * Empty or null input yields an empty string in both directions.
 */
package cn.com.fentara.common.android.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64操作工具类
 */
public class Base64Util {


	private static final String UTF_8 = "UTF-8";
	/**
	 * base64解码
	 */
	public static String decodeData(String data) {
		try {
			if (TextUtils.isEmpty(data)) return "";
			byte[] rbyteOfVerify2 = null;
			// Maps the URL-safe characters back to the standard alphabet before decoding. The
			// decoded bytes become text in the platform default charset, which is UTF-8 on
			// Android.
			String stringOfverify2 = data.replace('-', '+').replace('_', '/');
			rbyteOfVerify2 = stringOfverify2.getBytes(UTF_8);
			byte[] rbyteOfVerify2Data = Base64.decode(rbyteOfVerify2, 0);
			return new String(rbyteOfVerify2Data);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * base64编码
	 */
	public static String encodeData(String data) {
		String stringOfverify2 = "";
		try {
			if (TextUtils.isEmpty(data)) return "";
			byte[] rbyteOfverify2Data = null;
			rbyteOfverify2Data = data.getBytes(UTF_8);
			// Flag 0 is Base64.DEFAULT, which keeps '=' padding and adds a newline every 76
			// characters and at the end.
			stringOfverify2 = new String(Base64.encode(rbyteOfverify2Data, 0));
			if(!TextUtils.isEmpty(stringOfverify2)){
				stringOfverify2 = stringOfverify2.replace("+","-");
				stringOfverify2 = stringOfverify2.replace("/","_");
			}
		} catch (UnsupportedEncodingException e) {
			return "";
		}
		return stringOfverify2;
	}

	public static void main(String[] args){
	}
}
