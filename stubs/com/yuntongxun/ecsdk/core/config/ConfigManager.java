/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.core.config): the SDK's stored settings; here the meeting cache, kept in memory. */
package com.yuntongxun.ecsdk.core.config;

import com.yuntongxun.ecsdk.core.model.MeetingCacheEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private final MeetingCache meetingCache = new MeetingCache();

    public static ConfigManager getInstance() {
        return instance;
    }

    public MeetingCache getMeetingCache() {
        return meetingCache;
    }

    /** Meeting numbers as shown by the SDK and as given by the cloud. */
    public static class MeetingCache {

        private final List<MeetingCacheEntry> entries = new ArrayList<>();

        /** @return the number of rows deleted */
        public synchronized long deleteByType(int meetingType) {
            long deleted = 0;
            for (Iterator<MeetingCacheEntry> it = entries.iterator(); it.hasNext(); ) {
                if (it.next().meetingType == meetingType) {
                    it.remove();
                    deleted++;
                }
            }
            return deleted;
        }

        public synchronized void insert(MeetingCacheEntry entry) {
            entries.add(entry);
        }

        /** @return the full number of a shown meeting number, null when it is not cached */
        public synchronized String query(String meetingNo) {
            for (MeetingCacheEntry entry : entries) {
                if (entry.meetingNo != null && entry.meetingNo.equals(meetingNo)) {
                    return entry.fullMeetingNo;
                }
            }
            return null;
        }
    }
}
