/*
 * Static helpers that turn Java collections into JSON with one shared Gson instance, and split
 * delimited text into a list.
 */
package org.cocos2dx.plugin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseUtils {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	public static <E> String collectionToJson(Collection<E> c){
		return gson.toJson(c);
	}
	
	public static String mapStringStringToJson(Map<String, String> map){
		// A null map becomes "{}".
		if (map==null) map = new HashMap<String, String>();
		return gson.toJson(map);
	}
	
	public static List<String> stringToListString(String s){
		if (s==null) s="";
		// Splits on runs of whitespace and commas: "a, b  c" gives [a, b, c]. A leading separator
		// yields an empty first element, and null gives [""]. The returned list is fixed-size.
		return Arrays.asList(s.split("[\\s,]+"));
	}
	
}
