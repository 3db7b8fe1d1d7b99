/*
 * Background thread that fetches update XML from the ad settings' home URL and parses it into
 * UpdateInfo. After a successful fetch it records the check time, and it posts message 1 with the
 * info when a valid newer version exists. At the end of run it clears UpdateChecker.checkThread so
 * a later checkUpdate can start another check.
 */
package com.tortator.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.tortator.model.SessionTimer;
import com.tortator.connection.ConnectionUtils;
import com.tortator.ui.ads.AdController;

import java.io.InputStream;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class UpdateThread extends Thread {
	final Context context;
	final Handler handler;
	
	UpdateThread(Context context, Handler handler)
	{
		super();
		this.context = context;
		this.handler = handler;
	}
	
    private final UpdateInfo fetchUpdateInfo(Context context, String url)
    {
    	UpdateInfo info = null;
    	InputStream in = null;
    	try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Coalescing merges CDATA sections into the adjacent text, so getTagText sees a single
			// text node.
			factory.setCoalescing(true);
			DocumentBuilder builder = factory.newDocumentBuilder();   
			// A null connection, or a network, parse or number-format failure, falls into the
			// catches below and yields null.
			URLConnection connection = ConnectionUtils.openConnection(context, url, false);
			in = connection.getInputStream();
			Document doc = builder.parse(new InputSource(in));
			info = new UpdateInfo();
			Element root = doc.getDocumentElement();
			String verCode = getTagText(root, "VerCode");
			// A missing VerCode leaves versionCode at 0, which then fails isValid.
			if (verCode != null)
				info.versionCode = Integer.parseInt(verCode);
			info.versionName = getTagText(root, "VerName");
			info.downloadUrl = getTagText(root, "Download");
			info.whatsNew = getTagText(root, "WhatNew");
			info.size = getTagText(root, "Size");
			String downloadType = getTagText(root, "DownloadType");
			if (downloadType != null)
				info.downloadType = Integer.parseInt(downloadType);			
    	}
    	catch (Exception ex) 
    	{
    		info = null;
    	}
    	catch (Error err)
    	{
    		info = null;
    	}
    	finally
    	{
    		try {
    			if (in != null)
    				in.close();
    		} catch (Exception e) {
    		}
    	}
    	return info;
    }
    
    private final String getTagText(Element root, String tag)
    {
    	String text = null;    	
    	// getElementsByTagName searches all descendants, so the first match anywhere is used;
    	// <VerCode>12</VerCode> gives "12", and an empty element gives null.
    	NodeList list = root.getElementsByTagName(tag);
    	if (list != null && list.getLength() > 0)
    	{
    		Node node = list.item(0);
    		if (node != null && node.getChildNodes().getLength() > 0) 
    			text = node.getFirstChild().getNodeValue();
    	}
    	return text;
    }
    
    @Override
    public void run()
    {
    	String url = AdController.getInstance().settings.getHomeUrl();
    	UpdateInfo info = fetchUpdateInfo(context, url);
    	if (info != null)
    	{
    		try
    		{
    			// lastTime is set only after a successful fetch, so failed checks do not start the
    			// one-day wait.
    			SessionTimer.lastTime = System.currentTimeMillis();
    			SessionTimer.pauseSession();
    		}
    		catch (Error err)
    		{
    		}
    		catch (Exception ex)
    		{
    		}
    		PackageInfo packageInfo = NetworkUtil.getPackageInfo(context);
     		// A message is sent only for valid info whose version code exceeds the installed one,
     		// for example 12 against an installed 11.
     		if (info.isValid() && info.versionCode > packageInfo.versionCode) {
     			handler.sendMessage(handler.obtainMessage(1, info));
     		}
     	}
     	// Clearing this lets UpdateChecker start a new thread on a later call.
     	UpdateChecker.checkThread = null;
	}
}
