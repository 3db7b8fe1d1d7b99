package com.tortator.download;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class DownloadRetryHandler implements HttpRequestRetryHandler {
	final DownloadThread owner;
	
	DownloadRetryHandler(DownloadThread owner)
	{
		this.owner = owner;
	}

	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// Do not retry if over max retry count
		if (executionCount >= 3)
			return false;
		
		// Retry if the server dropped connection on us
        if (exception instanceof NoHttpResponseException)
            return true;
        
        // Do not retry on SSL handshake exception
        if (exception instanceof SSLHandshakeException)
            return false;
        
        // Retry if the request is considered idempotent
        HttpRequest request = (HttpRequest) context.getAttribute("http.request");
        
        if (!(request instanceof HttpEntityEnclosingRequest))
            return true;
        
        return false;
	}
}
