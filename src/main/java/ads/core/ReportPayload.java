/*
 * Bundles app, session, device and user identifiers with one event record and turns them into a
 * flat JSON object. Callers pass the identifiers to the constructor, fill the event through
 * setRecord, then call toJson.
 */
package ads.core;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
	public String appId;
	public String sessionKey;
	public String deviceId;
	public String userToken;
	public String eventName;
	public String eventValue;
	public String category;
	public int priority;

	public ReportPayload(String appId, String sessionKey, String deviceId,String userToken) {
		this.appId = appId;
		this.sessionKey = sessionKey;
		this.deviceId = deviceId;
		this.userToken = userToken;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * Null string fields drop out of the object, while priority is always written; if a put fails,
	 * the stack trace is printed and an empty string is returned.
	 */
	public String toJson() {
		JSONObject json = new JSONObject();
			try {
				json.put(XorDecoder.decodeXor(new byte[]{}, 255), priority);
				json.put(StringDecoder.decodeString(new byte[]{},143), eventName);
				json.put(XorDecoder.decodeXor(new byte[]{}, 253), eventValue);
				json.put(XorDecoder.decodeXor(new byte[]{}, 220), category);
				json.put(XorDecoder.decodeXor(new byte[]{}, 209), appId);
				json.put(XorDecoder.decodeXor(new byte[]{}, 213), sessionKey);
				json.put(XorDecoder.decodeXor(new byte[]{}, 217), deviceId);
				json.put(XorDecoder.decodeXor(new byte[]{}, 173), userToken);
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
		return json.toString();
	}

	/**
	 * Replaces the single event record, so a payload carries only the latest one.
	 */
	public void setRecord(String name, String value, String cat, int pri) {
		this.eventName = name;
		this.eventValue = value;
		this.category = cat;
		this.priority = pri;
	}
}
