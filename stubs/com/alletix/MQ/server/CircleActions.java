/*
 * Answers friend, group, company and attention routes against the shared ServerState. handle
 * switches on the route, reads the caller with s.user, checks parameters with need, needInt and
 * the group helpers, changes the user's maps in place and builds the reply with ok or list. A
 * failed check throws Refusal, and an unknown route gives null. A friend link is kept as a pair of
 * Relation entries, one on each user: maddByUserId writes status 2 on the sender and an incoming
 * status 0 on the receiver, macceptFriend sets both to 1, and mdelFriend removes both.
 */
package com.alletix.MQ.server;

import com.alletix.MQ.server.MQServerStub.Request;
import com.alletix.MQ.server.ServerState.Refusal;
import com.alletix.MQ.server.ServerState.Relation;
import com.alletix.MQ.server.ServerState.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alletix.MQ.server.ServerState.ERR_PARAM;
import static com.alletix.MQ.server.ServerState.ERR_REFUSED;
import static com.alletix.MQ.server.ServerState.GROUP_ALL_FRIENDS;
import static com.alletix.MQ.server.ServerState.GROUP_COMPANIES;
import static com.alletix.MQ.server.ServerState.GROUP_NEW_FRIENDS;
import static com.alletix.MQ.server.ServerState.companyJson;
import static com.alletix.MQ.server.ServerState.friendJson;
import static com.alletix.MQ.server.ServerState.list;
import static com.alletix.MQ.server.ServerState.matches;
import static com.alletix.MQ.server.ServerState.need;
import static com.alletix.MQ.server.ServerState.needInt;
import static com.alletix.MQ.server.ServerState.ok;
import static com.alletix.MQ.server.ServerState.toInt;

/**
 * Part of the stand-in for the app's servlets (see MQServerStub): mFriendServlet, mGroupServlet, mCompanyServlet and
 * mAttentionServlet. Friends sit in one group each (all friends, or the workmate or an own group); mchangeGroup with
 * the group a friend is already in takes the friend out of it again.
 */
final class CircleActions {
	private final ServerState s;

	CircleActions(ServerState s) {
		this.s = s;
	}

	Map<String, Object> handle(String route, Request r) {
		switch (route) {
		case "mFriendServlet/mdirFriend": {
			User u = s.user(r);
			int groupId = needInt(r, "groupId");
			group(u, groupId);
			List<Object> friends = new ArrayList<>();
			for (Map.Entry<Integer, Relation> e : u.relations.entrySet()) {
				Relation relation = e.getValue();
				boolean listed = groupId == GROUP_NEW_FRIENDS
						? relation.status != 1 || relation.incoming
						: relation.status == 1 && (groupId == GROUP_ALL_FRIENDS || relation.groupId == groupId);
				if (listed) {
					friends.add(friendJson(u, s.users.get(e.getKey())));
				}
			}
			return list(friends, "暂无好友");
		}
		case "mFriendServlet/maddByUserId": {
			User u = s.user(r);
			User other = s.otherUser(needInt(r, "userId"));
			int groupId = needInt(r, "groupId");
			friendGroup(u, groupId);
			if (other == u) {
				throw new Refusal(ERR_REFUSED, "不能添加自己为好友");
			}
			Relation existing = u.relations.get(other.id);
			if (existing != null) {
				throw new Refusal(ERR_REFUSED, existing.status == 1 ? "对方已经是你的好友"
						: existing.status == 2 ? "已经发送过好友请求,请等待对方验证" : "对方已向你发送好友请求,请在新朋友中接受");
			}
			String identifyInfo = r.param("identifyInfo") != null ? r.param("identifyInfo") : "";
			Relation mine = new Relation();
			mine.status = 2;
			mine.groupId = groupId;
			mine.alias = r.param("alias") != null ? r.param("alias") : "";
			mine.identifyInfo = identifyInfo;
			u.relations.put(other.id, mine);
			Relation theirs = new Relation();
			theirs.status = 0;
			theirs.incoming = true;
			theirs.identifyInfo = identifyInfo;
			other.relations.put(u.id, theirs);
			return ok("好友请求已发送");
		}
		case "mFriendServlet/macceptFriend": {
			User u = s.user(r);
			User other = s.otherUser(needInt(r, "userId"));
			Relation mine = u.relations.get(other.id);
			if (mine == null || mine.status != 0) {
				throw new Refusal(ERR_REFUSED, "没有该好友请求");
			}
			mine.status = 1;
			other.relations.get(u.id).status = 1;
			return ok("已添加为好友");
		}
		case "mFriendServlet/maddAlias": {
			User u = s.user(r);
			Relation mine = relation(u, needInt(r, "userId"));
			String alias = r.param("alias");
			if (alias == null) {
				throw new Refusal(ERR_PARAM, "缺少参数alias");
			}
			mine.alias = alias;
			return ok("备注修改成功");
		}
		case "mFriendServlet/mchangeGroup": {
			User u = s.user(r);
			int groupId = needInt(r, "groupId");
			friendGroup(u, groupId);
			List<String> userIds = r.params("userId");
			if (userIds.isEmpty()) {
				throw new Refusal(ERR_PARAM, "缺少参数userId");
			}
			List<Object> results = new ArrayList<>();
			int failed = 0;
			for (String userId : userIds) {
				Relation relation = u.relations.get(toInt(userId, "userId"));
				boolean flag = relation != null && relation.status == 1;
				if (flag) {
					relation.groupId = relation.groupId == groupId ? GROUP_ALL_FRIENDS : groupId;
				} else {
					failed++;
				}
				Map<String, Object> result = new LinkedHashMap<>();
				result.put("friUserId", userId);
				result.put("flag", flag);
				results.add(result);
			}
			if (failed == userIds.size()) {
				throw new Refusal(ERR_REFUSED, "修改分组失败");
			}
			return ok(failed == 0 ? "修改分组成功" : failed + "个好友修改分组失败", results);
		}
		case "mFriendServlet/mdelFriend": {
			User u = s.user(r);
			int userId = needInt(r, "userId");
			relation(u, userId);
			u.relations.remove(userId);
			s.users.get(userId).relations.remove(u.id);
			return ok("删除好友成功");
		}
		case "mGroupServlet/mdirGroup": {
			User u = s.user(r);
			List<Object> groups = new ArrayList<>();
			for (Map.Entry<Integer, String> e : u.groups.entrySet()) {
				Map<String, Object> group = new LinkedHashMap<>();
				group.put("groupId", e.getKey());
				group.put("groupName", e.getValue());
				group.put("number", count(u, e.getKey()));
				groups.add(group);
			}
			return ok("", groups);
		}
		case "mGroupServlet/maddGroup": {
			User u = s.user(r);
			String name = need(r, "groupName");
			if (u.groups.containsValue(name)) {
				throw new Refusal(ERR_REFUSED, "分组名称已存在");
			}
			int groupId = s.newId();
			u.groups.put(groupId, name);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("groupId", groupId);
			return ok("添加分组成功", data);
		}
		case "mGroupServlet/meditGroup": {
			User u = s.user(r);
			int groupId = ownGroup(u, needInt(r, "groupId"));
			String name = need(r, "groupName");
			if (u.groups.containsValue(name) && !name.equals(u.groups.get(groupId))) {
				throw new Refusal(ERR_REFUSED, "分组名称已存在");
			}
			u.groups.put(groupId, name);
			return ok("修改分组成功");
		}
		case "mGroupServlet/mdelGroup": {
			User u = s.user(r);
			int groupId = ownGroup(u, needInt(r, "groupId"));
			for (Relation relation : u.relations.values()) {
				if (relation.groupId == groupId) {
					relation.groupId = GROUP_ALL_FRIENDS;
				}
			}
			u.groups.remove(groupId);
			return ok("删除分组成功");
		}
		case "mCompanyServlet/mdirCompany": {
			User u = s.user(r);
			List<Object> found = new ArrayList<>();
			for (Map.Entry<Integer, Integer> e : u.attentions.entrySet()) {
				if (e.getValue() == 1) {
					found.add(companyJson(u, s.companies.get(e.getKey())));
				}
			}
			return list(found, "还没有关注的企业");
		}
		case "mCompanyServlet/mfindByCompany": {
			User u = s.user(r);
			String[] conditions = {need(r, "companyName")};
			List<Object> found = new ArrayList<>();
			for (Map<String, Object> company : s.companies.values()) {
				if (matches(conditions, company.get("name"))) {
					found.add(companyJson(u, company));
				}
			}
			return list(found, "没有找到相关企业");
		}
		case "mCompanyServlet/mfindByCombination": {
			User u = s.user(r);
			String[] conditions = {r.param("field"), r.param("city")};
			List<Object> found = new ArrayList<>();
			for (Map<String, Object> company : s.companies.values()) {
				if (matches(conditions, company.get("field"), company.get("city"))) {
					found.add(companyJson(u, company));
				}
			}
			return list(found, "没有找到相关企业");
		}
		case "mAttentionServlet/maddAttention":
		case "mAttentionServlet/magainAttention": {
			User u = s.user(r);
			int companyId = needInt(r, "companyId");
			s.company(companyId);
			if (Integer.valueOf(1).equals(u.attentions.get(companyId))) {
				throw new Refusal(ERR_REFUSED, "已经关注过该企业");
			}
			u.attentions.put(companyId, 1);
			return ok("关注企业成功");
		}
		case "mAttentionServlet/mcancelAttention": {
			User u = s.user(r);
			int companyId = needInt(r, "companyId");
			s.company(companyId);
			if (!Integer.valueOf(1).equals(u.attentions.get(companyId))) {
				throw new Refusal(ERR_REFUSED, "还没有关注该企业");
			}
			u.attentions.put(companyId, 0);
			return ok("取消关注成功");
		}
		default:
			return null;
		}
	}

	private static void group(User u, int groupId) {
		if (!u.groups.containsKey(groupId)) {
			throw new Refusal(ERR_REFUSED, "分组不存在");
		}
	}

	/** A group friends can be put in: all friends, the workmate group or an own group. */
	private static void friendGroup(User u, int groupId) {
		group(u, groupId);
		if (groupId == GROUP_NEW_FRIENDS || groupId == GROUP_COMPANIES) {
			throw new Refusal(ERR_REFUSED, "不能把好友放入该分组");
		}
	}

	/** A group the user made (not one of the seed's). */
	private int ownGroup(User u, int groupId) {
		group(u, groupId);
		if (s.seedGroups.containsKey(groupId)) {
			throw new Refusal(ERR_REFUSED, "该分组不能修改或删除");
		}
		return groupId;
	}

	private static Relation relation(User u, int userId) {
		Relation relation = u.relations.get(userId);
		if (relation == null) {
			throw new Refusal(ERR_REFUSED, "对方不是你的好友");
		}
		return relation;
	}

	private static int count(User u, int groupId) {
		int n = 0;
		if (groupId == GROUP_COMPANIES) {
			for (int status : u.attentions.values()) {
				n += status;
			}
			return n;
		}
		for (Relation relation : u.relations.values()) {
			if (groupId == GROUP_NEW_FRIENDS ? relation.status == 0
					: relation.status == 1 && (groupId == GROUP_ALL_FRIENDS || relation.groupId == groupId)) {
				n++;
			}
		}
		return n;
	}
}
