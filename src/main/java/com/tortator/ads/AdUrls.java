/*
 * Builds ad-search URLs for a keyword. The URL embeds adCidText, which is derived from adCid only
 * at class load, so UrlSource.setSource sets both fields.
 */
package com.tortator.ads;

import java.net.URLEncoder;

public final class AdUrls {
	public static int adCid = 48553;
	
	public static String adCidText = Integer.toString(adCid);
	
	public static String cidSuffix = "_D_1";
	
	public static String buildUrl(String keyword)
	{
		return "http://ad2.easou.com:8080/j10ad/ea2.jsp?cid=bacn3504_" + adCidText + cidSuffix + "&channel_2=%E5%B0%8F%E8%AF%B4&key=" + URLEncoder.encode(keyword);		
	}
}
