/*
 * Stores a map in SharedPreferences as one JSON object inside a JSON array and reads it back as a
 * map of strings. The preferences file and its editor are opened once, when the class loads,
 * through MApplication's context. setMap turns each key into a string, and getMap reads each value
 * back with getString, which converts it to text.
 */
package com.cyritix.netschool.mall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cyritix.netschool.app.MApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpUtils {
    public static SharedPreferences sp = MApplication.getContexta().getSharedPreferences("SaveMap", Context.MODE_PRIVATE);
    public static Editor editor = sp.edit();
    public static void setMap(String key, HashMap<Object, Object> map){
        JSONArray array = new JSONArray();
        Iterator it = map.entrySet().iterator();
        JSONObject json = new JSONObject();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            try {
                // An entry that JSONObject refuses is skipped silently and the rest are still
                // saved.
                json.put(""+entry.getKey() , entry.getValue());
            } catch (JSONException e) {
            }
        }
        array.put(json);
        editor.putString(key, array.toString());
        // commit writes synchronously, so a following getMap sees the new value.
        editor.commit();
    }
    public static HashMap<String, String> getMap(String key) {
        HashMap<String, String> map = new HashMap<String, String>();
        // A missing key yields "", which the JSONArray constructor rejects, so the result is an
        // empty map.
        String fromSp = sp.getString(key, "");
        try {
            JSONArray array = new JSONArray(fromSp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jobj = array.getJSONObject(i);
                JSONArray jarr = jobj.names();
                if (jarr != null) {
                    for (int j = 0; j < jarr.length(); j++) {
                        String jkey = jarr.getString(j);
                        String jvalue = jobj.getString(jkey);
                        map.put(jkey, jvalue);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
