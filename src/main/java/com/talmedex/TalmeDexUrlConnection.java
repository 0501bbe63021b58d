/*
 * Fetches a URL with an HTTP GET through the Apache HTTP client, sending the call through New
 * Relic's HttpInstrumentation wrapper, and reduces every outcome to either the response body text
 * or null.
 */
package com.talmedex;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class TalmeDexUrlConnection {
  //sends a GET request to url + params; returns the response body on HTTP 200, otherwise null.
  static String connectToURL(String url, String params) {

    HttpClient httpclient = null;
    try {
      if (params != null)
        url += params;
      // Only spaces are percent-encoded; any other character in the URL or params passes through
      // unchanged.
      url = url.replaceAll(" ","%20");
      HttpGet getRequest = new HttpGet(url);
      HttpParams httpParameters = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(httpParameters, 15 * 1000);
      HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
      httpclient = new DefaultHttpClient(httpParameters);
      HttpResponse response ;

			// The client was just created as a DefaultHttpClient, so this test is always false and
			// the instrumented branch runs.
			if ( !( httpclient instanceof  HttpClient ) ) {
				response = httpclient.execute(getRequest);

			}
			else {
				response = HttpInstrumentation.execute(httpclient, getRequest);

			}

      HttpEntity entity = response.getEntity();
      // The body is read before the status check, so it is consumed even when null is returned.
      String resStr = EntityUtils.toString(entity);
      if (response.getStatusLine().getStatusCode() == 200) {
        return resStr;
      } else {
        return null;
      }

    } catch (Exception e) {
      // Timeouts, I/O errors and bad URLs all return null, the same as a non-200 status.
      return null;
    } finally {
      if (httpclient != null)
        httpclient.getConnectionManager().shutdown();
    }
  }
}
