package com.evveto.realtimebuysell;

import android.util.Log;

import com.evveto.realtimebuysell.servisler.HttpClientMy;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONfunctions {

    /**
     * Fetches the feed through HttpClientMy and parses its body. A feed that can't be reached, or
     * whose body isn't JSON, gives an empty object, so the caller's first getJSONObject throws
     * JSONException and its list stays empty.
     */
    public static JSONObject getJSONfromURL(String url) {
        try {
            return new JSONObject(HttpClientMy.callWebService(url, new JSONObject()));
        } catch (JSONException e) {
            Log.e("JSONfunctions", "Error parsing data " + e);
            return new JSONObject();
        }
    }
}
