/*
 * Joins a string map into one UTF-8 URL-encoded key=value query string.
 */
package com.fenvolio.android.word.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class  EttUtils {
	
	public final static CharSequence SEPARATOR = "&";
	public final static CharSequence EQUAL = "=";
	
	/**
	 * 从Map中取出参数 装进String
	 */
	public static String getParameterString(
				Map<String,String> httpParameter ){
			
			StringBuilder sb = new StringBuilder();
			Set<String> keyStr = httpParameter.keySet();
			
			// Counts down the keys still to write so & goes only between pairs: with keys a and b,
			// a=1 gets & and b=2 does not.
			int theLeft = keyStr.size();
			
			Iterator<String> it = keyStr.iterator();
			while( it.hasNext() ){
				String next = it.next();
				
				//egg: visitSrc=a
				sb.append( next).append( EQUAL).append( httpParameter.get( next ));
				
				if( theLeft > 1 ){
					sb.append( SEPARATOR);
				}
				
				theLeft --;
			}
			String urlEncodeStr = null;
			try {
				//下面进行特殊字符的转义处理 目前转义格式是 UTF-8 
				
				urlEncodeStr = URLEncoder.encode(sb.toString(), "UTF-8");

			} catch (UnsupportedEncodingException e) {
			}

			return urlEncodeStr;
		}

}
