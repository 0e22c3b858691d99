package com.braletec.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EnCode {
	/**
	 * URL-decodes the input as UTF-8. It returns null if decoding fails.
	 */
	public static String URLDecode(String Encode){
		String decoded=null;
		 try {
			 decoded= URLDecoder.decode(Encode, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decoded;
	}
	/**
	 * URL-encodes the input as UTF-8. It returns null if encoding fails.
	 */
	public static String URLEncode(String Encode){
		String encoded = null;
		try {
			encoded = URLEncoder.encode(Encode, "utf-8");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
		return encoded;
	}
}
