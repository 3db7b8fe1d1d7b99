/*
 * Chooses which of three URL providers supplies the home and search URLs, keyed by the static
 * source, and lets callers switch the provider and its site id in one call.
 */
package com.tortator.provider;

import com.tortator.ads.AdUrls;
import com.tortator.search.SearchUrls;
import com.tortator.union.UnionUrls;

public class UrlSource {
	/**
	 * 1 selects SearchUrls, 2 AdUrls, and any other value UnionUrls.
	 */
	public static int source = 3;
	
	public static String getHomeUrl()
	{
		switch (source)
		{
		case 1:
			return SearchUrls.getIndexUrl();
		case 2:
			return AdUrls.buildUrl("都市");
		default:
			return UnionUrls.getBaseUrl();
		}
	}
	
	public static String getSearchUrl(String keyword)
	{
		switch (source)
		{
		case 1:
			return SearchUrls.getSearchUrl(keyword);
		case 2:
			return AdUrls.buildUrl(keyword);
			default:
				return UnionUrls.getSearchUrl(keyword);
		}		
	}
	
	public static void setSource(int source, int siteid)
	{
		// Values outside 1 to 3 are ignored, leaving both the provider and its id unchanged.
		if (source < 1 || source > 3)
			return;
		
		UrlSource.source = source;
		
		switch (UrlSource.source)
		{
		case 1:
			// The text copy must be set too, because the URL builders read only the text field.
			SearchUrls.siteId = siteid;
			SearchUrls.siteIdText = Integer.toString(siteid);
			break;
		case 2:
			AdUrls.adCid = siteid;
			AdUrls.adCidText = Integer.toString(siteid);
			break;
		default:
			UnionUrls.siteId = siteid;
			UnionUrls.siteIdText = Integer.toString(siteid);
			break;
		}
	}
}
