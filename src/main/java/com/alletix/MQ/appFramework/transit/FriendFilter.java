/*
 * Case-insensitive substring search of friends by name, returning the matches in a new list.
 */
package com.alletix.MQ.appFramework.transit;

import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendFilter {
	public static List<MQFriendInfo> filterFriends(List<MQFriendInfo> friends, String query) {
		List<MQFriendInfo> result = new ArrayList<MQFriendInfo>();
		for (MQFriendInfo info : friends) {
			// Uses the default-locale lowercase of both sides, and an empty query matches every
			// friend. A null list, query or name throws NullPointerException. Input order is
			// preserved.
			if (info.getName().toLowerCase().contains(query.toLowerCase())) {
				result.add(info);
			}
		}
		return result;
	}
}
