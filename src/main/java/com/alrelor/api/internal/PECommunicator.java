/*
 * Exchanges encrypted JSON with a server. A request object is built, its text is encrypted by
 * Crypter and POSTed, and a 200 reply body is decrypted and parsed back into a JSONObject.
 * getValidateAppResponse and getMetaDataResponse each build one kind of request and hand it to
 * postData, which calls getJsonFromEntity. Failures are logged rather than thrown, so callers see
 * null for a bad status, an I/O, crypto or JSON error, or null input.
 */
package com.alrelor.api.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PECommunicator {
	private static String LOG_TAG = "PECommunicator";

	/**
	 * Reads the whole body into memory in 1024-byte chunks, then decrypts it in one piece. A null
	 * entity or any read, state or parse error gives null, and the stream is closed in every case.
	 */
	private static JSONObject getJsonFromEntity(HttpEntity entity) {
		JSONObject jsonResponse = null;
		String strResponse = null;
		InputStream inputstream = null;
		if (entity == null) {
			return null;
		}
		try {
			inputstream = entity.getContent();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int size = -1;

			/* read response */
			while ((size = inputstream.read(buff)) != -1) {
				bos.write(buff, 0, size);
			}

			/* decrypt and convert to json */
			strResponse = new String(Crypter.decrypt(bos.toByteArray()));

			GSLogger.debug(LOG_TAG, "Response=> " + strResponse);
			if (strResponse != null) {
				jsonResponse = new JSONObject(strResponse);
			}
		} catch (IllegalStateException e) {
			GSLogger.error(LOG_TAG, e.toString());
		} catch (IOException e) {
			GSLogger.error(LOG_TAG, e.toString());
		} catch (JSONException e) {
			GSLogger.error(LOG_TAG, e.toString());
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					GSLogger.error(LOG_TAG, e.toString());
				}
			}
		}
		return jsonResponse;
	}

	static JSONObject postData(String baseUrl, JSONObject data) {
		JSONObject response = null;
		HttpClient httpclient = null;
		// A missing URL or body returns null with no network call, which also covers a request
		// that failed to build.
		if (data == null || baseUrl == null) {
			return null;
		}
		try {
			GSLogger.debug(LOG_TAG, "Request=> " + data.toString());
			// getBytes uses the platform default charset. Each call creates its own client and
			// shuts its connection manager down in the finally block, so no client is shared
			// across calls.
			byte[] encData = Crypter.encrypt(data.toString().getBytes());
			HttpPost httppost = new HttpPost(baseUrl);
			httppost.setEntity(new ByteArrayEntity(encData));
			httpclient = new DefaultHttpClient();
			HttpResponse httpresponse = httpclient.execute(httppost);
			HttpEntity httpentity = httpresponse.getEntity();
			// Any status other than 200 logs the reason phrase and leaves the response null
			// without reading the body.
			if (httpresponse.getStatusLine().getStatusCode() != 200) {
				GSLogger.debug(LOG_TAG, "HttpResponse=>"
						+ httpresponse.getStatusLine().getReasonPhrase());
			} else {
				response = getJsonFromEntity(httpentity);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			GSLogger.error(LOG_TAG, e.toString());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			GSLogger.error(LOG_TAG, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			GSLogger.error(LOG_TAG, e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			GSLogger.error(LOG_TAG, e.toString());
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return response;
	}

	private static JSONObject prepareJsonVersionRequest(String appKey,
			String appVersion, String udid, int configVersion, String devId,
			String seedValue) {
		JSONObject versionReq;
		try {
			versionReq = new JSONObject();
			versionReq.put("request", "versionCheck");
			versionReq.put("appKey", appKey);
			versionReq.put("udid", udid);
			versionReq.put("appVersion", appVersion);
			versionReq.put("configVersion", configVersion);
			// devid and seed are optional keys, added only when non-null; a JSONException discards
			// the whole object.
			if (devId != null) {
				versionReq.put("devid", devId);
			}
			if (seedValue != null) {
				versionReq.put("seed", seedValue);
			}
		} catch (JSONException e) {
			GSLogger.error(LOG_TAG, e.toString());
			versionReq = null;
		}

		return versionReq;
	}

	/**
	 * metaData must be non-null. Its entries are copied into the "runtime" object, and a null map
	 * throws a NullPointerException, which the JSONException handler does not catch.
	 */
	private static JSONObject prepareMetadataRequest(String udid, String devId,
			int invVersion, int metaDataVersion, String appKey,
			int campaignType, Map<String, String> metaData) {
		try {
			JSONObject reqBody = new JSONObject();
			reqBody.put("request", "metadata");
			reqBody.put("web", false);
			reqBody.put("udid", udid);
			reqBody.put("devid", devId);
			reqBody.put("appKey", appKey);
			reqBody.put("invVersion", invVersion);
			reqBody.put("mdVersion", metaDataVersion);
			JSONArray campaignTypes = new JSONArray();
			/* type 3 stands for both campaign types 1 and 2 */
			if (campaignType == 3) {
				campaignTypes.put(1);
				campaignTypes.put(2);
			} else {
				// Any other value is sent as a one-element array, e.g. 2 gives [2].
				campaignTypes.put(campaignType);
			}
			reqBody.put("campaignTypes", campaignTypes);
			JSONObject runtime = new JSONObject();
			for (String key : metaData.keySet()) {
				runtime.put(key, metaData.get(key));
			}
			reqBody.put("runtime", runtime);

			return reqBody;

		} catch (JSONException e) {
			GSLogger.error(LOG_TAG, e.toString());
		}

		return null;
	}

	public static JSONObject getValidateAppResponse(String baseUrl,
			String appKey, String appVersion, String udid, int configVersion,
			String devId, boolean isRegular) {
		String seedValue = null;
		// Only a regular check carries a seed, derived from the public key that LicenseValidator
		// returns for baseUrl; otherwise the request has no seed key.
		if (isRegular) {
			PublicKey publicKey = LicenseValidator.getPublicKey(baseUrl);
			seedValue = LicenseValidator.generateSeed(publicKey);
		}
		/* prepare json request here */
		JSONObject data = prepareJsonVersionRequest(appKey, appVersion, udid,
				configVersion, devId, seedValue);

		if (data == null) {
			return null;
		}

		/* send http request */
		JSONObject response = postData(baseUrl, data);
		return response;
	}

	public static JSONObject getMetaDataResponse(String baseUrl, String udid,
			String devId, int invVersion, int metaDataVersion, String appKey,
			int campaignType, Map<String, String> metaData) {

		/* prepare http request here */
		JSONObject data;
		data = prepareMetadataRequest(udid, devId, invVersion, metaDataVersion,
				appKey, campaignType, metaData);

		JSONObject response = postData(baseUrl, data);
		return response;
	}
}
