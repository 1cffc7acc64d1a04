/*
 * Turns meeting JSON into ECMeeting and VideoRatio objects, and keeps the ConfigManager meeting
 * cache in step with the parsed data. For multi-party voice and video meetings, buildCacheEntry
 * splits a server meeting id into the 30-character number handed to callers plus a trailing int.
 * The full id is stored alongside them. parseMeetings wipes the cache for a meeting type before
 * refilling it from the list. cacheMeetingNo adds single entries for ids that arrive outside a
 * listing, and getCachedValue passes a value straight to the cache's query.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.config.ConfigManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.core.model.MeetingCacheEntry;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MeetingParser {
    private static final String TAG = Logger.getLogTag(MeetingParser.class);

    /**
     * meetingType must not be null, because ordinal() is called before anything else. The result
     * is null for empty JSON and an empty list when there is no "meetings" key. After a
     * JSONException, the list keeps only the meetings parsed before the error.
     */
    public static List<ECMeeting> parseMeetings(ECMeetingManager.ECMeetingType meetingType, String json) {
        List<ECMeeting> meetings = null;
        // The delete runs before parsing, so entries of this type are removed even when json is
        // empty or invalid.
        long del = ConfigManager.getInstance().getMeetingCache().deleteByType(meetingType.ordinal());
        Logger.debug(TAG, "del meeting cache meetingType %s  result %b", meetingType, Long.valueOf(del));
        if (!TextUtils.isEmpty(json)) {
            meetings = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("meetings")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("meetings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is serialised back to a string and parsed again.
                        // parseMeeting also stores that string as the cached entry's meetingJson.
                        meetings.add(parseMeeting(meetingType, jsonArray.getJSONObject(i).toString()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error(TAG, "[getMeetings] parser meetings error : " + e.getMessage());
            }
        }
        return meetings;
    }

    /**
     * Always returns an ECMeeting. Missing keys, empty input or a JSON error leave its fields at
     * their defaults.
     */
    private static ECMeeting parseMeeting(ECMeetingManager.ECMeetingType meetingType, String json) {
        ECMeeting meeting = new ECMeeting();
        if (!StringUtil.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                MeetingCacheEntry entry = null;
                // The lookup key is "meetingid", all lower case, after toLowerCase().
                if (jsonObject.has("meetingId".toLowerCase())) {
                    String meetingNo = jsonObject.getString("meetingId".toLowerCase());
                    if (isMultiMeetingType(meetingType)) {
                        entry = buildCacheEntry(meetingNo);
                        meeting.setMeetingNo(entry.meetingNo);
                    } else {
                        meeting.setMeetingNo(meetingNo);
                    }
                }
                if (jsonObject.has("name")) {
                    meeting.setMeetingName(jsonObject.getString("name"));
                }
                if (jsonObject.has("creator")) {
                    // The creator string goes through StringUtil.parseAccount, and only its
                    // account part is kept.
                    meeting.setCreator(StringUtil.parseAccount(jsonObject.getString("creator")).account);
                }
                if (jsonObject.has("square")) {
                    meeting.setSquare(jsonObject.getInt("square"));
                }
                if (jsonObject.has("validate")) {
                    // Only the value 2 sets validate to true; every other int gives false.
                    meeting.setValidate(jsonObject.getInt("validate") == 2);
                }
                if (jsonObject.has("keywords")) {
                    meeting.setKeywords(jsonObject.getString("keywords"));
                }
                if (jsonObject.has("joined")) {
                    meeting.setJoined(jsonObject.getInt("joined"));
                }
                // An entry exists only for multi-party types that had a meetingid. It is inserted
                // after every field parses, so a JSONException on a later field skips the insert.
                if (entry != null) {
                    entry.meetingType = meetingType.ordinal();
                    entry.meetingJson = json;
                    ConfigManager.getInstance().getMeetingCache().insert(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return meeting;
    }

    private static boolean isMultiMeetingType(ECMeetingManager.ECMeetingType meetingType) {
        return meetingType == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE || meetingType == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO;
    }

    // The first 30 characters form the meeting number; the remainder is parsed as an int (default 11).
    private static MeetingCacheEntry buildCacheEntry(String value) {
        MeetingCacheEntry entry = new MeetingCacheEntry();
        entry.fullMeetingNo = value;
        // For example, a 32-character id ending in "12" gives a meetingNo of its first 30
        // characters, and "12" is parsed by StringUtil.parseInt. Ids shorter than 30 characters
        // are kept whole.
        if (!StringUtil.isEmpty(value) && value.length() >= 30) {
            entry.meetingNo = value.substring(0, 30);
            String tail = value.replace(entry.meetingNo, "");
            entry.appIdLength = StringUtil.parseInt(tail, 11);
        } else {
            entry.meetingNo = value;
            entry.appIdLength = 11;
        }
        return entry;
    }

    /**
     * Returns null for empty or unparsable JSON. Otherwise keys that are absent leave the
     * VideoRatio defaults, and sipId is reduced to its account part.
     */
    public static VideoRatio parseVideoRatio(String json) {
        if (!StringUtil.isEmpty(json)) {
            try {
                VideoRatio ratio = new VideoRatio();
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("isVideoConference")) {
                    ratio.setIsMeeting(jsonObject.getBoolean("isVideoConference"));
                }
                if (jsonObject.has("callid")) {
                    ratio.setCallId(jsonObject.getString("callid"));
                }
                if (jsonObject.has("sipId")) {
                    ratio.setAccount(StringUtil.parseAccount(jsonObject.getString("sipId")).account);
                }
                if (jsonObject.has("width")) {
                    ratio.setWidth(jsonObject.getInt("width"));
                }
                if (jsonObject.has("height")) {
                    ratio.setHeight(jsonObject.getInt("height"));
                }
                return ratio;
            } catch (JSONException e) {
                Logger.errorWithException(TAG, e, "get JSONException");
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getCachedValue(String value) {
        return ConfigManager.getInstance().getMeetingCache().query(value);
    }

    /**
     * For multi-party types, this caches the split id with an empty meetingJson and returns the
     * shortened 30-character number. Any other type is returned unchanged and nothing is cached.
     */
    public static String cacheMeetingNo(ECMeetingManager.ECMeetingType type, String meetingNo) {
        if (isMultiMeetingType(type)) {
            MeetingCacheEntry entry = buildCacheEntry(meetingNo);
            entry.meetingType = type.ordinal();
            entry.meetingJson = "";
            ConfigManager.getInstance().getMeetingCache().insert(entry);
            meetingNo = entry.meetingNo;
        }
        return meetingNo;
    }
}
