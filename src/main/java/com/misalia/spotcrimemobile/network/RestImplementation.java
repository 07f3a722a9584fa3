/*
 * An IntentService that performs one HTTP GET or POST for each incoming intent on its worker
 * thread. It reports the status code and body text to a ResultReceiver carried in the extras. The
 * intent's data URI is the target. An optional params Bundle becomes query parameters for GET or a
 * URL-encoded form body for POST. Intents lacking extras, data or the receiver are ignored, and
 * each request uses its own client, which is shut down afterwards.
 */
package com.misalia.spotcrimemobile.network;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RestImplementation extends IntentService {
	private static final String tag = RestImplementation.class.getSimpleName();

	public RestImplementation() {
		super(tag);
	}

	/**
	 * Each entry's value is turned into text with toString(), and null values are dropped, so a
	 * bundle with three keys, one of them null, yields two pairs.
	 */
	private static List<BasicNameValuePair> toNameValuePairs(Bundle bundle) {
		ArrayList<BasicNameValuePair> pairs = new ArrayList<>(bundle.size());
		Iterator<String> keys = bundle.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = bundle.get(key);
			if (value != null) {
				pairs.add(new BasicNameValuePair(key, value.toString()));
			}

		}
		return pairs;
	}

	/**
	 * Query values are percent-encoded by Uri.Builder. If the URI fails to parse, the exception
	 * goes to the caller.
	 */
	private static void applyRequestUri(HttpRequestBase request, Uri uri, Bundle params) throws URISyntaxException {
		// With no params, the URI is used exactly as given.
		if (params == null) {
			request.setURI(new URI(uri.toString()));
		} else {
			Uri.Builder builder = uri.buildUpon();
			Iterator<BasicNameValuePair> pairs = toNameValuePairs(params).iterator();
			while (pairs.hasNext()) {
				BasicNameValuePair pair = pairs.next();
				builder.appendQueryParameter(pair.getName(), pair.getValue());
			}

			request.setURI(new URI(builder.build().toString()));
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HttpRequestBase request = null;
		Uri data = intent.getData();
		Bundle extras = intent.getExtras();
		if (extras != null && data != null && extras.containsKey("EXTRA_RESULT_RECEIVER")) {
			// Verb 1 means GET and 2 means POST, with GET as the default. Any other value leaves
			// request null, so the method returns without notifying the receiver.
			int verb = extras.getInt("EXTRA_HTTP_VERB", 1);
			Bundle params = extras.getParcelable("EXTRA_PARAMS");
			ResultReceiver receiver = extras.getParcelable("EXTRA_RESULT_RECEIVER");
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				switch (verb) {
					case 1: {
						request = new HttpGet();
						applyRequestUri(request, data, params);
						break;
					}
					case 2: {
						request = new HttpPost();
						// POST carries params in the form body, so the URI gets no query string.
						request.setURI(new URI(data.toString()));
						if (params != null) {
							((HttpPost) request).setEntity(new UrlEncodedFormEntity(toNameValuePairs(params)));
						}
						break;
					}
					default:
						break;
				}
				if (request == null) {
					return;
				}
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				StatusLine statusLine = response.getStatusLine();
				// A response without a status line is reported with code 0.
				int statusCode = 0;
				if (statusLine != null) {
					statusCode = statusLine.getStatusCode();
				}

				// A response without a body sends a null bundle, while the failure paths send an
				// empty REST_RESULT string.
				if (entity == null) {
					receiver.send(statusCode, null);
					return;
				}
				Bundle result = new Bundle();
				// The whole body is read into memory as a single string.
				result.putString("REST_RESULT", EntityUtils.toString(entity));
				receiver.send(statusCode, result);
			// Failures are reported to the receiver with code -1 and an empty result
			} catch (URISyntaxException e) {
				e.printStackTrace();
				Bundle result = new Bundle();
				result.putString("REST_RESULT", "");
				receiver.send(-1, result);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Bundle result = new Bundle();
				result.putString("REST_RESULT", "");
				receiver.send(-1, result);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Bundle result = new Bundle();
				result.putString("REST_RESULT", "");
				receiver.send(-1, result);
			} catch (IOException e) {
				e.printStackTrace();
				Bundle result = new Bundle();
				result.putString("REST_RESULT", "");
				receiver.send(-1, result);
			} finally {
				// This also runs when the method returns early inside the try, so the connection
				// manager is released on every path after the client is created.
				client.getConnectionManager().shutdown();
			}
		}
	}
}
