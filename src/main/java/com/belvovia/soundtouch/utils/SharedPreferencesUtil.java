/*
 * Stores everything in the private "voice_user" preferences file. The collection is one JSON array
 * string: each change reads the whole list, edits it in memory and writes it back with apply.
 * Writes are therefore asynchronous, and the last write wins.
 */
package com.belvovia.soundtouch.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvovia.soundtouch.api.response.VoiceList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户数据：VIP 标记、语音收藏（JSON 数组）、声音设置（JSON）
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "voice_user";
    private static final String KEY_VIP = "vip";
    private static final String KEY_COLLECTION = "voice_collection";
    private static final String KEY_VOICE_SETTING = "voice_setting";
    private static final Gson gson = new Gson();

    /**
     * Each call looks up the preferences file by name; Android hands back the same cached object
     * for the same name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveVipTag(Context context, boolean vip) {
        prefs(context).edit().putBoolean(KEY_VIP, vip).apply();
    }

    public static boolean isVip(Context context) {
        return prefs(context).getBoolean(KEY_VIP, false);
    }

    /**
     * 收藏一条语音；同一地址只保存一次
     */
    public static void saveUserVoiceCollection(Context context, String voiceJson, String voiceUrl) {
        // Removing the same address first turns a repeat save into a replacement at the end. For
        // example, saving a, then b, then a again leaves [b, a], with the newest a last.
        List<VoiceList.VoicesBean> voices = withoutUrl(getUserVoiceCollection(context), voiceUrl);
        // voiceJson must decode to a VoicesBean; its url is not compared with voiceUrl.
        voices.add(gson.fromJson(voiceJson, VoiceList.VoicesBean.class));
        prefs(context).edit().putString(KEY_COLLECTION, gson.toJson(voices)).apply();
    }

    public static void removeUserVoiceCollectionByVoiceUrl(Context context, String voiceUrl) {
        List<VoiceList.VoicesBean> voices = withoutUrl(getUserVoiceCollection(context), voiceUrl);
        prefs(context).edit().putString(KEY_COLLECTION, gson.toJson(voices)).apply();
    }

    public static List<VoiceList.VoicesBean> getUserVoiceCollection(Context context) {
        // When nothing is saved yet, the "[]" default yields an empty list.
        List<VoiceList.VoicesBean> voices = gson.fromJson(prefs(context).getString(KEY_COLLECTION, "[]"),
                new TypeToken<List<VoiceList.VoicesBean>>() {
                }.getType());
        // Gson returns null for an empty or "null" string, so callers always get a list they can
        // add to.
        return voices == null ? new ArrayList<>() : voices;
    }

    /**
     * Edits the given list in place and returns it. Entries with a null url are never removed, and
     * a null voiceUrl removes nothing.
     */
    private static List<VoiceList.VoicesBean> withoutUrl(List<VoiceList.VoicesBean> voices, String voiceUrl) {
        Iterator<VoiceList.VoicesBean> it = voices.iterator();
        while (it.hasNext()) {
            String url = it.next().getVoiceurl();
            if (url != null && url.equals(voiceUrl)) {
                it.remove();
            }
        }
        return voices;
    }

    public static void saveUserVoiceSetting(Context context, String settingJson) {
        prefs(context).edit().putString(KEY_VOICE_SETTING, settingJson).apply();
    }

    public static String getUserVoiceSetting(Context context) {
        // Returns an empty string, not null, when no setting has been saved.
        return prefs(context).getString(KEY_VOICE_SETTING, "");
    }
}
