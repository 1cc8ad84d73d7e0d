/*
 * Every public method builds a full URL from getBaseUrl() and the path, plus a body when there is
 * one, and hands it to request(). request() checks the network, sends the request, turns status
 * codes and socket errors into HttpException kinds, reads the answer as UTF-8 and parses it with
 * fastjson. The base URL is a static shared by all instances. It is resolved once, under the class
 * lock, and then reused until setBaseUrl replaces it.
 */
package com.valvalio.mobile.eve.rservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.valvalio.mobile.eve.EveApplication;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.util.EveLog;
import com.valvalio.mobile.eve.util.NetWork;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Sends one request to the server and parses the JSON answer into the given class. The path is
 * appended as is to the base URL, which comes from the manifest meta-data EVE_BASE_URL (or
 * setBaseUrl). Call it off the main thread. The cache key is accepted and not used.
 */
public class DataLoader<T> {

	private static final String TAG = "DataLoader";
	/**
	 * Key of the application's manifest meta-data entry read by getBaseUrl.
	 */
	private static final String META_BASE_URL = "EVE_BASE_URL";
	private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";
	private static final String CHARSET = "UTF-8";
	/**
	 * Connect and read limits are set separately, in milliseconds; a SocketTimeoutException from
	 * either becomes Kind.TIME_OUT in request.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 15000;

	/**
	 * Null until the first getBaseUrl or setBaseUrl. It is only touched inside the two
	 * synchronized static methods, so every thread sees the same value.
	 */
	private static String baseUrl;

	public DataLoader() {
	}

	/** Points every later request at this server, e.g. "http://127.0.0.1:18080". */
	public static synchronized void setBaseUrl(String url) {
		// Passing null makes the next getBaseUrl read the manifest again, because null goes
		// through stripSlash unchanged.
		baseUrl = stripSlash(url);
	}

	public static synchronized String getBaseUrl() {
		if (baseUrl == null) {
			String url = null;
			Context context = EveApplication.mContext;
			if (context != null) {
				try {
					// GET_META_DATA is needed for info.metaData to be filled in at all.
					ApplicationInfo info = context.getPackageManager().getApplicationInfo(
							context.getPackageName(), PackageManager.GET_META_DATA);
					Bundle meta = info.metaData;
					if (meta != null) {
						url = meta.getString(META_BASE_URL);
					}
				} catch (PackageManager.NameNotFoundException e) {
					// A failed lookup is only logged, and the default URL is used below.
					EveLog.e(TAG, "no application info: " + e.getMessage());
				}
			}
			baseUrl = stripSlash(url == null || url.length() == 0 ? DEFAULT_BASE_URL : url);
		}
		return baseUrl;
	}

	private static String stripSlash(String url) {
		if (url != null && url.endsWith("/")) {
			return url.substring(0, url.length() - 1);
		}
		return url;
	}

	/** GET with the map as URL-encoded query parameters. */
	public T get(String path, Map<String, ?> params, String cacheKey, Class<T> cls)
			throws HttpException {
		String url = getBaseUrl() + path;
		String query = encodeQuery(params);
		if (query.length() > 0) {
			// A path that already has a query gets "&", e.g. "/list?type=1" with {page: 2} gives
			// "/list?type=1&page=2".
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return request("GET", url, null, null, cls);
	}

	public T get(String path, String cacheKey, Class<T> cls) throws HttpException {
		return get(path, null, cacheKey, cls);
	}

	/** POST with the map written as a JSON body. */
	public T doPostJson(String path, Map<String, ?> params, String cacheKey, Class<T> cls)
			throws HttpException {
		// A null map still sends a JSON object, "{}".
		String json = params == null ? "{}" : JSON.toJSONString(params);
		return doPostJson(path, json, cacheKey, cls);
	}

	/** POST with a body that is already JSON text. */
	public T doPostJson(String path, String json, String cacheKey, Class<T> cls)
			throws HttpException {
		byte[] body;
		try {
			// A null string sends an empty body of zero bytes, still labelled as JSON.
			body = (json == null ? "" : json).getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new HttpException(HttpException.Kind.OTHER, e.getMessage(), e);
		}
		return request("POST", getBaseUrl() + path, "application/json; charset=UTF-8", body, cls);
	}

	/**
	 * Multipart upload: each file goes under its field name and each parameter as a form field.
	 * The second argument is "" at every call site and is not read.
	 */
	public T doPost(String path, String unused, Map<String, File> files, Map<String, ?> params,
			String cacheKey, Class<T> cls) throws HttpException {
		// The same boundary has to appear between parts and in the Content-Type passed at the end
		// of the method.
		String boundary = "----EveBoundary" + System.currentTimeMillis();
		// The whole multipart body is built in memory first, so request can send it with a fixed
		// length.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, ?> e : params.entrySet()) {
					// Null values are skipped; any other value is sent as its String.valueOf text.
					if (e.getValue() == null) {
						continue;
					}
					write(out, "--" + boundary + "\r\n");
					write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n");
					write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
					write(out, String.valueOf(e.getValue()));
					write(out, "\r\n");
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> e : files.entrySet()) {
					File file = e.getValue();
					if (file == null) {
						continue;
					}
					write(out, "--" + boundary + "\r\n");
					write(out, "Content-Disposition: form-data; name=\"" + e.getKey()
							+ "\"; filename=\"" + file.getName() + "\"\r\n");
					write(out, "Content-Type: application/octet-stream\r\n\r\n");
					// A missing or unreadable file throws an IOException, which becomes Kind.OTHER
					// below; the stream is closed even if copying fails.
					InputStream in = new FileInputStream(file);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					write(out, "\r\n");
				}
			}
			// The closing delimiter is written even when both maps are null or empty.
			write(out, "--" + boundary + "--\r\n");
		} catch (IOException e) {
			throw new HttpException(HttpException.Kind.OTHER, "cannot read upload: " + e.getMessage(), e);
		}
		return request("POST", getBaseUrl() + path, "multipart/form-data; boundary=" + boundary,
				out.toByteArray(), cls);
	}

	private T request(String method, String url, String contentType, byte[] body, Class<T> cls)
			throws HttpException {
		Context context = EveApplication.mContext;
		// With no application context the check is skipped and the request is attempted anyway.
		if (context != null && !NetWork.isNetworkConnected(context)) {
			throw new HttpException(HttpException.Kind.NOT_CONNECTED, "no network");
		}
		HttpURLConnection conn = null;
		String text;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Accept-Charset", CHARSET);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// The body length is known in advance, so the connection sends a Content-Length
				// instead of buffering or chunking.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				try {
					os.write(body);
				} finally {
					os.close();
				}
			}
			int status = conn.getResponseCode();
			// 5xx maps to SERVER and 4xx to OTHER; any status below 400 is read as the answer.
			if (status >= 500) {
				throw new HttpException(HttpException.Kind.SERVER, "HTTP " + status + " for " + url);
			}
			if (status >= 400) {
				throw new HttpException(HttpException.Kind.OTHER, "HTTP " + status + " for " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				copy(in, buf);
				// The answer is always decoded as UTF-8, whatever charset the server declares.
				text = new String(buf.toByteArray(), CHARSET);
			} finally {
				in.close();
			}
		} catch (SocketTimeoutException e) {
			throw new HttpException(HttpException.Kind.TIME_OUT, "time-out: " + url, e);
		} catch (ConnectException e) {
			throw new HttpException(HttpException.Kind.NOT_CONNECTED, "cannot connect: " + url, e);
		} catch (UnknownHostException e) {
			throw new HttpException(HttpException.Kind.NOT_CONNECTED, "unknown host: " + url, e);
		} catch (IOException e) {
			throw new HttpException(HttpException.Kind.OTHER, e.getMessage() + ": " + url, e);
		} finally {
			// This also runs when the status checks above throw, so the connection is released on
			// every path.
			if (conn != null) {
				conn.disconnect();
			}
		}
		T result;
		try {
			// Parsing happens after the connection is closed; fastjson reports bad JSON as a
			// RuntimeException, which is mapped to SERVER.
			result = JSON.parseObject(text, cls);
		} catch (RuntimeException e) {
			throw new HttpException(HttpException.Kind.SERVER, "unparsable answer from " + url, e);
		}
		// Text with no object in it, such as an empty body, parses to null and is treated as a
		// server error.
		if (result == null) {
			throw new HttpException(HttpException.Kind.SERVER, "empty answer from " + url);
		}
		return result;
	}

	private static String encodeQuery(Map<String, ?> params) throws HttpException {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			// Null values are dropped; the pairs follow the map's iteration order. URLEncoder
			// turns a space into "+", so {q: "a b", n: 1} gives "q=a+b&n=1".
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			throw new HttpException(HttpException.Kind.OTHER, e.getMessage(), e);
		}
		return sb.toString();
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes(CHARSET));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 8192-byte chunks until end of stream; neither stream is closed here, so
		// callers close them.
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
