package com.dorvatro.klmvideo.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The text of a speech recognizer result: {"sn":1,"ws":[{"cw":[{"w":"word"}]}, ...]} gives the
 * first candidate word of every "ws" entry, joined. Unparsable input gives the words read so far.
 */
public class ResultTextParser {

    public static String parseResultText(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
