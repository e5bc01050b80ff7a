/*
 * Joins a base URL and its form-encoded query with UTF-8 escaping.
 */
package org.evvotor.codec;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class UrlBuilder {

	/**
	 * url + "?" + the form-encoded pairs, in list order.
	 */
	public static String build(String url, List<NameValuePair> pairs) {
		// An empty list still leaves a trailing "?".
		return url + "?" + URLEncodedUtils.format(pairs, "UTF-8");
	}
}
