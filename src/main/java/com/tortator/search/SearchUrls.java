/*
 * Builds index and keyword-search URLs for one provider, embedding siteIdText, which is derived
 * from siteId only at class load; the keyword is URL-encoded.
 */
package com.tortator.search;

import java.net.URLEncoder;

public final class SearchUrls {
	public static int siteId = 1306190002;
	
	public static String siteIdText = Integer.toString(siteId);
	
	public static String getIndexUrl()
	{
		return "http://book.roboo.com/proxy/novel/index_cpb.jsp?f=" + siteIdText;
	}
	
	public static String getSearchUrl(String keyword)
	{
		return "http://book.roboo.com/proxy/novel/search_cpb.jsp?novel=notnull&pageversion=_cpb&f=" + siteIdText + "&q=" + URLEncoder.encode(keyword);
	}
}
