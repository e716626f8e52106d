/*
 * Builds requests to the job-board web services, sends them through GetJsonResponse, and turns the
 * JSON replies into string maps or lists of string maps for the screens. Each request starts from
 * WebUtil's BASE_URL plus an action path and appends key=TOKEN templates joined by OP_Q and
 * OP_AND. Each token is then swapped for the URL-encoded argument with String.replace. A reply is
 * first checked as raw text, for null or for whether it contains a word such as success, and only
 * then parsed with org.json. A JSONException for malformed text or a missing key propagates to the
 * caller. Action methods return a map whose status is success or error, plus a message; listing
 * methods return null when there is no reply.
 */
package app.jobsearch.webparsing;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonResponse
{
	// Encodes a value for safe use inside a URL query string
	private static String encode(String value)
	{
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM must support, so this fallback to the raw value is not
			// expected to run.
			return value;
		}
	}

	public static HashMap<String, String> addUser(String email, String password) throws JSONException
	{
		String url = WebUtil.BASE_URL + WebUtil.ACTION_ADD_USER;
		String form = WebUtil.PARAMS_EMAIL + WebUtil.OP_AND + WebUtil.PARAMS_PASSWORD;
		form = form.replace("PARAMS_EMAIL", encode(email));
		form = form.replace("PARAMS_PASSWORD", encode(password));
		String jsonResponse = GetJsonResponse.postForm(url, form);
		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
			hashMap.put("id", obj.getString("id"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Unable to add user! Please try again later.");
			hashMap.put("id", "-1");
		}
		return hashMap;
	}

	public static HashMap<String, String> makeLogin(String email, String password, String type) throws JSONException
	{
		String url = WebUtil.BASE_URL + WebUtil.ACTION_LOGIN;
		String form = WebUtil.PARAMS_EMAIL + WebUtil.OP_AND + WebUtil.PARAMS_PASSWORD;
		// Only facebook logins, in any letter case, send the type field. For other types, the
		// PARAMS_TYPE replace below finds no token and leaves the form unchanged. A null type
		// throws NullPointerException here.
		if (type.equalsIgnoreCase("facebook")) {
			form += WebUtil.OP_AND + WebUtil.PARAMS_TYPE;
		}
		form = form.replace("PARAMS_EMAIL", encode(email));
		form = form.replace("PARAMS_PASSWORD", encode(password));
		form = form.replace("PARAMS_TYPE", encode(type));
		String jsonResponse = GetJsonResponse.postForm(url, form);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		// The success branch wins when a reply contains both words. A success reply must carry
		// success, type and id keys, and an error reply must carry an error key whose text becomes
		// the message. Failed logins always report type none and id -1.
		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
			hashMap.put("type", obj.getString("type"));
			hashMap.put("id", obj.getString("id"));

		} else if (jsonResponse != null && jsonResponse.contains("error")) {

			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "error");
			hashMap.put("message", obj.getString("error"));
			hashMap.put("type", "none");
			hashMap.put("id", "-1");

		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Unable to login! Please try again later.");
			hashMap.put("type", "none");
			hashMap.put("id", "-1");
		}

		return hashMap;
	}

	public static HashMap<String, String> updateUserSettings(String loginId, String speciality1, String speciality2,
			String state1, String state2, String state3, String notification_schedule) throws JSONException
	{
		// The URL is first built with every optional field present, and each field is then either
		// cut out or filled in.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_UPDATE_USER_SETTING + WebUtil.OP_Q + WebUtil.PARAMS_ID
				+ WebUtil.OP_AND + WebUtil.PARAMS_SPECIALITY1 + WebUtil.OP_AND + WebUtil.PARAMS_SPECIALITY2
				+ WebUtil.OP_AND + WebUtil.PARAMS_STATE1 + WebUtil.OP_AND + WebUtil.PARAMS_STATE2 + WebUtil.OP_AND
				+ WebUtil.PARAMS_STATE3 + WebUtil.OP_AND + WebUtil.PARAMS_NOTIFIACTION_SCHEDULE;

		// LOGIC TO REMOVE SOME PARAMS INCASE THE VALUES ARE NONE
		if (speciality1.equalsIgnoreCase("none")) {
			// The match is case-insensitive against the literal none, so each of the five optional
			// values must be non-null. Removal depends on the exact text
			// &speciality1=PARAMS_SPECIALITY1 produced by OP_AND and the WebUtil template, so
			// changing either stops the removal from matching. With speciality1 none and
			// speciality2 ICU, the speciality1 pair vanishes and speciality2=ICU stays.
			url = url.replace("&speciality1=PARAMS_SPECIALITY1", "");
		} else {
			url = url.replace("PARAMS_SPECIALITY1", encode(speciality1));
		}

		if (speciality2.equalsIgnoreCase("none")) {
			url = url.replace("&speciality2=PARAMS_SPECIALITY2", "");
		} else {
			url = url.replace("PARAMS_SPECIALITY2", encode(speciality2));
		}
		if (state1.equalsIgnoreCase("none")) {
			url = url.replace("&state1=PARAMS_STATE1", "");
		} else {
			url = url.replace("PARAMS_STATE1", encode(state1));
		}
		if (state2.equalsIgnoreCase("none")) {
			url = url.replace("&state2=PARAMS_STATE2", "");
		} else {
			url = url.replace("PARAMS_STATE2", encode(state2));
		}
		if (state3.equalsIgnoreCase("none")) {
			url = url.replace("&state3=PARAMS_STATE3", "");
		} else {
			url = url.replace("PARAMS_STATE3", encode(state3));
		}

		// id and notifications_schedule are never removed, even when their value is none.
		url = url.replace("PARAMS_ID", encode(loginId));

		url = url.replace("PARAMS_NOTIFIACTION_SCHEDULE", encode(notification_schedule));
		String jsonResponse = GetJsonResponse.getResponse(url);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Unable to update user settings! Please try again later.");
		}

		return hashMap;
	}

	public static HashMap<String, String> updateDeviceToken(String loginId, String deviceToken) throws JSONException
	{
		// The token is sent to the ACTION_TEST_UPDATEDATA path as the id and devicetoken query
		// parameters.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_TEST_UPDATEDATA
				+ WebUtil.OP_Q + WebUtil.PARAMS_ID + WebUtil.OP_AND + WebUtil.PARAMS_DEVICE_TOKEN;
		url = url.replace("PARAMS_ID", encode(loginId));
		url = url.replace("PARAMS_DEVICE_TOKEN", encode(deviceToken));
		String jsonResponse = GetJsonResponse.getResponse(url);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Unable to update device token! Please try again later.");
		}

		return hashMap;
	}

	public static ArrayList<HashMap<String, String>> getSpecialitiesList() throws JSONException
	{
		String url = WebUtil.BASE_URL + WebUtil.ACTION_SPECIALITIES;
		String jsonResponse = GetJsonResponse.getResponse(url);

		// A non-null reply must be a JSON object whose item member is itself an object mapping
		// each code to its name, or JSONException is thrown. The list always starts with a
		// placeholder row with code All and name Speciality. One row per key follows, in whatever
		// order keys() yields them.
		if (jsonResponse != null) {
			JSONObject obj = new JSONObject(jsonResponse);

			obj = obj.getJSONObject("item");

			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

			HashMap<String, String> object = new HashMap<String, String>();
			object.put("code", "All");
			object.put("name", "Speciality");
			list.add(object);

			Iterator<?> keys = obj.keys();
			while (keys.hasNext()) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				String code = (String) keys.next();
				String name = obj.getString(code);
				// The entity &amp; is turned back into & in both code and name, so A&amp;B becomes
				// A&B.
				code = code.replace("&amp;", "&");
				name = name.replace("&amp;", "&");
				hashMap.put("code", code);
				hashMap.put("name", name);
				list.add(hashMap);
			}

			return list;
		} else {
			return null;
		}
	}

	public static HashMap<String, String> favouriteSetting(String loginId, String jobId) throws JSONException
	{
		// Sends id and jobid as query parameters. Any reply without the text success, null
		// included, yields the generic retry message.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_FAVOURITE_SETTING
				+ WebUtil.OP_Q + WebUtil.PARAMS_ID + WebUtil.OP_AND + WebUtil.PARAMS_JOBID;
		url = url.replace("PARAMS_ID", encode(loginId));
		url = url.replace("PARAMS_JOBID", encode(jobId));
		String jsonResponse = GetJsonResponse.getResponse(url);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Please try again later.");
		}

		return hashMap;
	}

	public static HashMap<String, String> addRemoveFavourite(String loginId, String jobId) throws JSONException
	{
		// Builds the same id and jobid query as favouriteSetting, but against the ACTION_FAVOURITE
		// path.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_FAVOURITE + WebUtil.OP_Q
				+ WebUtil.PARAMS_ID + WebUtil.OP_AND + WebUtil.PARAMS_JOBID;
		url = url.replace("PARAMS_ID", encode(loginId));
		url = url.replace("PARAMS_JOBID", encode(jobId));
		String jsonResponse = GetJsonResponse.getResponse(url);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Please try again later.");
		}

		return hashMap;
	}

	public static ArrayList<HashMap<String, String>> getStateList() throws JSONException
	{
		String url = WebUtil.BASE_URL + WebUtil.ACTION_STATE_LIST;
		String jsonResponse = GetJsonResponse.getResponse(url);

		if (jsonResponse != null) {
			JSONObject obj = new JSONObject(jsonResponse);

			JSONArray array = obj.getJSONArray("item");

			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			// Starting at -1 adds one extra pass that puts the placeholder row (code All, name
			// State) first, so the list has array.length() + 1 rows. Each real entry is split on
			// hyphens, so TX - Texas gives code TX and name Texas after trimming.
			for (int i = -1; i < array.length(); i++) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				if (i == -1) {
					hashMap.put("code", "All");
					hashMap.put("name", "State");
				} else {
					// An entry with no hyphen throws when temp[1] is read. The exception is
					// printed, and the row is still added holding only its code. A name that
					// itself contains a hyphen keeps only the part before it: A - B-C splits into
					// three pieces and gives name B.
					try {

						String[] temp = array.getString(i).split("-");
						hashMap.put("code", temp[0].trim());
						hashMap.put("name", temp[1].trim());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				list.add(hashMap);
			}

			return list;
		} else {
			return null;
		}
	}

	public static HashMap<String, String> updateJobId(String jobId) throws JSONException
	{
		// Sends only jobid; no user id is part of this request.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_UPDATE_JOBID + WebUtil.OP_Q
				+ WebUtil.PARAMS_JOBID;
		url = url.replace("PARAMS_JOBID", encode(jobId));
		String jsonResponse = GetJsonResponse.getResponse(url);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Please try again later.");
		}

		return hashMap;
	}

	public static HashMap<String, String> addTimeSheet(String emailId, File inputFile) throws JSONException
	{
		// The email goes in the query string as emailparam, and postFile sends the file. Only the
		// full PARAMS_EMAILPARAMS token is replaced, so the PARAMS_EMAIL prefix inside it is never
		// matched separately here.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_TIMESHEET + WebUtil.OP_Q
				+ WebUtil.PARAMS_EMAILPARAMS;
		url = url.replace("PARAMS_EMAILPARAMS", encode(emailId));
		// The photo goes as the multipart part named like PARAMS_FILE's key, "file".
		String jsonResponse = GetJsonResponse.postFile(url,
				WebUtil.PARAMS_FILE.substring(0, WebUtil.PARAMS_FILE.indexOf('=')), inputFile);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Unable to send timesheet! Please try again later.");
		}

		return hashMap;
	}

	public static ArrayList<HashMap<String, String>> getUserJobList(String loginId) throws JSONException
	{
		// Any non-null reply is parsed and must hold an item array of objects. Every listed key
		// must be present in each object, or getString throws JSONException and no list is
		// returned. An empty array gives an empty list, not null.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_JOB_LISTING + WebUtil.OP_Q
				+ WebUtil.PARAMS_ID;
		url = url.replace("PARAMS_ID", encode(loginId));
		String jsonResponse = GetJsonResponse.getResponse(url);

		if (jsonResponse != null) {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			JSONObject obj = new JSONObject(jsonResponse);

			JSONArray itemArray = obj.getJSONArray("item");
			for (int i = 0; i < itemArray.length(); i++) {
				obj = itemArray.getJSONObject(i);

				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("jobId", obj.getString("jobId"));
				hashMap.put("jobTitle", obj.getString("jobTitle"));
				hashMap.put("jobDescription", obj.getString("jobDescription"));
				hashMap.put("city", obj.getString("city"));
				hashMap.put("state", obj.getString("state"));
				hashMap.put("zip", obj.getString("zip"));
				hashMap.put("isHotJob", obj.getString("isHotJob"));
				hashMap.put("shiftName", obj.getString("shiftName"));
				hashMap.put("favorite", obj.getString("favorite"));

				list.add(hashMap);
			}

			return list;
		} else {
			return null;
		}
	}

	public static ArrayList<HashMap<String, String>> getCurrentJobList(String loginId) throws JSONException
	{
		String url = WebUtil.BASE_URL + WebUtil.ACTION_CURRENT_JOBS + WebUtil.OP_Q
				+ WebUtil.PARAMS_ID;
		url = url.replace("PARAMS_ID", encode(loginId));
		String jsonResponse = GetJsonResponse.getResponse(url);

		// Unlike getUserJobList, a reply lacking the text item returns null.
		// SettingsViewNotificationActivity then shows its fallback view instead of an empty list.
		// A reply with an empty item array still returns an empty list.
		if (jsonResponse != null && jsonResponse.contains("item")) {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			JSONObject obj = new JSONObject(jsonResponse);

			JSONArray itemArray = obj.getJSONArray("item");
			for (int i = 0; i < itemArray.length(); i++) {
				obj = itemArray.getJSONObject(i);

				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("jobId", obj.getString("jobId"));
				hashMap.put("jobTitle", obj.getString("jobTitle"));
				hashMap.put("jobDescription", obj.getString("jobDescription"));
				hashMap.put("city", obj.getString("city"));
				hashMap.put("state", obj.getString("state"));
				hashMap.put("zip", obj.getString("zip"));
				hashMap.put("isHotJob", obj.getString("isHotJob"));
				hashMap.put("shiftName", obj.getString("shiftName"));
				hashMap.put("favorite", obj.getString("favorite"));

				list.add(hashMap);
			}

			return list;
		} else {
			return null;
		}
	}

	public static HashMap<String, String> applyToJob(String emailId, String jobId) throws JSONException
	{

		// The user is identified by email here rather than by id.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_APPLY_JOB + WebUtil.OP_Q
				+ WebUtil.PARAMS_EMAIL + WebUtil.OP_AND + WebUtil.PARAMS_JOBID;
		url = url.replace("PARAMS_JOBID", encode(jobId));
		url = url.replace("PARAMS_EMAIL", encode(emailId));
		String jsonResponse = GetJsonResponse.getResponse(url);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);

			hashMap.put("status", "success");
			hashMap.put("message", obj.getString("success"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Please try again later.");
		}

		return hashMap;
	}

	public static HashMap<String, String> getUserSettings(String loginId) throws JSONException
	{

		String url = WebUtil.BASE_URL + WebUtil.ACTION_GET_USER_SETTING
				+ WebUtil.OP_Q + WebUtil.PARAMS_ID;
		url = url.replace("PARAMS_ID", encode(loginId));
		String jsonResponse = GetJsonResponse.getResponse(url);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		// On success, the settings sit under an items object and all six keys must be present. The
		// success map has no message key and the error map has none of the setting keys, so
		// callers must check status before reading either.
		if (jsonResponse != null && jsonResponse.contains("success")) {
			JSONObject obj = new JSONObject(jsonResponse);
			obj = obj.getJSONObject("items");

			hashMap.put("status", "success");
			hashMap.put("speciality1", obj.getString("speciality1"));
			hashMap.put("speciality2", obj.getString("speciality2"));
			hashMap.put("state1", obj.getString("state1"));
			hashMap.put("state2", obj.getString("state2"));
			hashMap.put("state3", obj.getString("state3"));
			hashMap.put("notifications_schedule", obj.getString("notifications_schedule"));
		} else {
			hashMap.put("status", "error");
			hashMap.put("message", "Please try again later.");
		}

		return hashMap;
	}

	public static void simplePush()
	{

		// Sends a GET and discards the reply, so the caller cannot tell whether it worked.
		String url = WebUtil.BASE_URL + WebUtil.ACTION_SIMPLE_PUSH;
		GetJsonResponse.getResponse(url);
	}
}
