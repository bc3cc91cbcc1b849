/*
 * Three public fields with no accessors: an int code, a message, and data held as a String.
 */
package com.caltadex.shop.model;

public class ResponseJson {
	
	public int code;
	public String msg;
	public String data;

}
