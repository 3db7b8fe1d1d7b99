/*
 * Builds base and search URLs for one provider: the base URL ends with an empty key parameter, and
 * the search URL fills it with the URL-encoded keyword.
 */
package com.tortator.union;

import java.net.URLEncoder;

public final class UnionUrls {
	public static int siteId = 2145961394;
	
	public static String siteIdText = Integer.toString(siteId);
	
	public static String getBaseUrl()
	{
		return "http://yicha.cn/union/u.jsp?p=tb&site=" + siteIdText + "&key=";
	}
	
	public static String getSearchUrl(String keyword)
	{
		return "http://yicha.cn/union/u.jsp?p=tb&site=" + siteIdText + "&key=" + URLEncoder.encode(keyword);
	}
}
