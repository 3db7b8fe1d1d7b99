/*
 * Update metadata parsed from XML; isValid requires versionCode above 1 and a non-empty download
 * URL.
 */
package com.tortator.util;

class UpdateInfo
{
	public int versionCode;
	public String versionName;
	public String downloadUrl;
	public String whatsNew;
	public String size;
	public int downloadType = 0;
	
	public boolean isValid()
	{
		return (versionCode > 1 && downloadUrl != null && downloadUrl.length() > 0);		
	}
}
