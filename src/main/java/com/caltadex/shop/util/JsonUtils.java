/*
 * Reads the code, msg and data fields from a JSON object reply, and classifies a string as object
 * or array from its first character. Each getter parses the string again and returns a default (-1
 * for the code, an empty string otherwise) when parsing fails or the key is absent.
 */
package com.caltadex.shop.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
	public enum JSON_TYPE
	{
		// 对象。
		JSON_TYPE_OBJECT,
		// 数组。
		JSON_TYPE_ARRAY,
		// 错误类型。
		JSON_TYPE_ERROR,
	}

	// 返回状态码。
	public static int getCode(String json)
	{
		int code = -1;
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			// getString converts a JSON number to text, so the code may be a number or a numeric
			// string; a non-numeric value is caught by the broad handler and leaves -1.
			code = Integer.parseInt(jsonObject.getString("code"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return code;
	}

	// 返回服务器附带的信息。
	public static String getMessage(String json)
	{
		String msg = "";
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			msg = jsonObject.getString("msg");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return msg;
	}

	// 获取json 数据结果。
	public static String getData(String json)
	{
		String data = "";
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			// If data holds an object or array, getString returns it as JSON text that can be
			// parsed again.
			data = jsonObject.getString("data");

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * 判断当前json 是否是一个对象。
	 * 
	 * @param jsonStr
	 *            json 字符串。
	 * @return json 的类型。
	 */
	public static JSON_TYPE parseJsonType(String jsonStr)
	{
		JSON_TYPE type = JSON_TYPE.JSON_TYPE_ERROR;
		if (TextUtils.isEmpty(jsonStr))
		{
			type = JSON_TYPE.JSON_TYPE_ERROR;
		}
		else
		{
			// Only the first character is checked, so leading whitespace gives JSON_TYPE_ERROR and
			// nothing after it is validated.
			char firstChar = jsonStr.substring(0, 1).toCharArray()[0];
			switch (firstChar)
			{
			case '{':
				type = JSON_TYPE.JSON_TYPE_OBJECT;
				break;
			case '[':
				type = JSON_TYPE.JSON_TYPE_ARRAY;
				break;
			default:
				break;
			}
		}

		return type;
	}
}
