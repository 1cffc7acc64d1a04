package com.alletix.MQ.server;

import com.alletix.MQ.server.MQServerStub.Request;
import com.alletix.MQ.server.ServerState.Record;
import com.alletix.MQ.server.ServerState.Refusal;
import com.alletix.MQ.server.ServerState.Relation;
import com.alletix.MQ.server.ServerState.Share;
import com.alletix.MQ.server.ServerState.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alletix.MQ.server.ServerState.ERR_PARAM;
import static com.alletix.MQ.server.ServerState.ERR_REFUSED;
import static com.alletix.MQ.server.ServerState.companyJson;
import static com.alletix.MQ.server.ServerState.jobJson;
import static com.alletix.MQ.server.ServerState.list;
import static com.alletix.MQ.server.ServerState.needInt;
import static com.alletix.MQ.server.ServerState.ok;
import static com.alletix.MQ.server.ServerState.toInt;

/**
 * Part of the stand-in for the app's servlets (see MQServerStub): mJobServlet, mShareServlet, mFavoriteServlet,
 * mApplyingServlet, mInterviewServlet, mEntryServlet and mResumeServlet.
 */
final class JobActions {
	private final ServerState s;

	JobActions(ServerState s) {
		this.s = s;
	}

	Map<String, Object> handle(String route, Request r) {
		switch (route) {
		case "mJobServlet/mdirJob": {
			User u = s.user(r);
			int companyId = needInt(r, "companyId");
			s.company(companyId);
			List<Object> found = new ArrayList<>();
			for (Map<String, Object> job : s.jobs.values()) {
				if (job.get("companyId").equals(companyId)) {
					found.add(jobJson(u, job));
				}
			}
			return list(found, "该企业暂无职位");
		}
		case "mJobServlet/mdirAttentionJobs": {
			User u = s.user(r);
			List<Object> found = new ArrayList<>();
			for (Map.Entry<Integer, Integer> e : u.attentions.entrySet()) {
				if (e.getValue() != 1) {
					continue;
				}
				List<Object> jobs = new ArrayList<>();
				for (Map<String, Object> job : s.jobs.values()) {
					if (job.get("companyId").equals(e.getKey())) {
						jobs.add(jobJson(u, job));
					}
				}
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("company", companyJson(u, s.companies.get(e.getKey())));
				item.put("jobs", jobs);
				found.add(item);
			}
			return list(found, "还没有关注的企业");
		}
		case "mShareServlet/mdirShare": {
			User u = s.user(r);
			List<Object> found = new ArrayList<>();
			for (int i = s.shares.size() - 1; i >= 0; i--) {
				Share share = s.shares.get(i);
				if (share.to == u.id) {
					found.add(shareJson(u, share));
				}
			}
			return list(found, "暂无好友分享的职位");
		}
		case "mShareServlet/mshareJob": {
			User u = s.user(r);
			int jobId = needInt(r, "jobId");
			s.job(jobId);
			List<String> toUserIds = r.params("toUserId");
			if (toUserIds.isEmpty()) {
				throw new Refusal(ERR_PARAM, "缺少参数toUserId");
			}
			List<Integer> friends = new ArrayList<>();
			for (String toUserId : toUserIds) {
				int id = toInt(toUserId, "toUserId");
				Relation relation = u.relations.get(id);
				if (relation == null || relation.status != 1) {
					throw new Refusal(ERR_REFUSED, "只能把职位分享给好友");
				}
				friends.add(id);
			}
			for (Share share : s.shares) {
				if (share.from == u.id && share.jobId == jobId) {
					friends.remove(Integer.valueOf(share.to));
				}
			}
			for (int id : friends) {
				s.shares.add(new Share(u.id, id, jobId));
			}
			return ok("职位分享成功");
		}
		case "mShareServlet/mviewShareJob": {
			User u = s.user(r);
			int jobId = needInt(r, "jobId");
			s.job(jobId);
			u.viewedJobs.add(jobId);
			return ok("");
		}
		case "mFavoriteServlet/maddFavorite": {
			User u = s.user(r);
			int jobId = needInt(r, "jobId");
			s.job(jobId);
			Record favorite = u.favorites.get(jobId);
			if (favorite != null && favorite.status == 1) {
				throw new Refusal(ERR_REFUSED, "已经收藏过该职位");
			}
			if (favorite == null) {
				u.favorites.put(jobId, new Record(s.newId()));
			}
			u.favorites.get(jobId).status = 1;
			return ok("收藏成功");
		}
		case "mFavoriteServlet/magainFavorite": {
			User u = s.user(r);
			int jobId = needInt(r, "jobId");
			s.job(jobId);
			Record favorite = u.favorites.get(jobId);
			if (favorite == null || favorite.status == 1) {
				throw new Refusal(ERR_REFUSED, favorite == null ? "还没有收藏过该职位" : "已经收藏过该职位");
			}
			favorite.status = 1;
			return ok("收藏成功");
		}
		case "mFavoriteServlet/mcancelFavorite": {
			User u = s.user(r);
			int jobId = needInt(r, "jobId");
			s.job(jobId);
			Record favorite = u.favorites.get(jobId);
			if (favorite == null || favorite.status != 1) {
				throw new Refusal(ERR_REFUSED, "还没有收藏该职位");
			}
			favorite.status = 0;
			return ok("已取消收藏");
		}
		case "mFavoriteServlet/mfavorite": {
			User u = s.user(r);
			List<Object> found = new ArrayList<>();
			for (Map.Entry<Integer, Record> e : u.favorites.entrySet()) {
				if (e.getValue().status == 1) {
					found.add(favoriteJson(u, e.getKey(), e.getValue()));
				}
			}
			return list(found, "还没有收藏的职位");
		}
		case "mApplyingServlet/mapplyingJob": {
			User u = s.user(r);
			int jobId = needInt(r, "jobId");
			s.job(jobId);
			if (u.applyings.containsKey(jobId)) {
				throw new Refusal(ERR_REFUSED, "已经应聘过该职位");
			}
			u.applyings.put(jobId, new Record(s.newId()));
			return ok("应聘成功");
		}
		case "mApplyingServlet/mapplying": {
			User u = s.user(r);
			List<Object> found = new ArrayList<>();
			for (Map.Entry<Integer, Record> e : u.applyings.entrySet()) {
				Map<String, Object> job = s.jobs.get(e.getKey());
				Map<String, Object> company = s.companies.get(job.get("companyId"));
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("id", e.getValue().id);
				item.put("position", job.get("position"));
				item.put("salary", job.get("salary"));
				item.put("city", job.get("city"));
				item.put("name", company.get("name"));
				item.put("iconUrl", company.get("iconUrl"));
				item.put("applyingDate", e.getValue().date);
				found.add(item);
			}
			return list(found, "还没有应聘记录");
		}
		case "mInterviewServlet/minterview":
			return list(s.user(r).invitations, "暂无面试邀请");
		case "mInterviewServlet/maccept": {
			Map<String, Object> invitation = invitation(s.user(r), needInt(r, "interviewId"));
			if (Boolean.TRUE.equals(invitation.get("acceptFlag"))) {
				throw new Refusal(ERR_REFUSED, "已经接受过该面试邀请");
			}
			invitation.put("acceptFlag", true);
			return ok("已接受面试邀请");
		}
		case "mEntryServlet/mentry": {
			Map<String, Object> invitation = invitation(s.user(r), needInt(r, "interviewId"));
			if (!Boolean.TRUE.equals(invitation.get("acceptFlag"))) {
				throw new Refusal(ERR_REFUSED, "请先接受面试邀请");
			}
			if (!Boolean.TRUE.equals(invitation.get("employStatus"))) {
				throw new Refusal(ERR_REFUSED, "还没有收到录用通知");
			}
			if (Boolean.TRUE.equals(invitation.get("entryStatus"))) {
				throw new Refusal(ERR_REFUSED, "已经确认过入职");
			}
			invitation.put("entryStatus", true);
			return ok("入职确认成功");
		}
		case "mResumeServlet/mresume":
			return ok("", s.user(r).resume);
		default:
			return null;
		}
	}

	private static Map<String, Object> invitation(User u, int interviewId) {
		for (Map<String, Object> invitation : u.invitations) {
			if (invitation.get("interviewId").equals(interviewId)) {
				return invitation;
			}
		}
		throw new Refusal(ERR_REFUSED, "面试邀请不存在");
	}

	/** One position a friend shared with u: who shared it, the position and its company. */
	private Map<String, Object> shareJson(User u, Share share) {
		User from = s.users.get(share.from);
		Map<String, Object> job = s.jobs.get(share.jobId);
		Map<String, Object> company = s.companies.get(job.get("companyId"));
		Relation relation = u.relations.get(share.from);

		Map<String, Object> user = new LinkedHashMap<>();
		user.put("userId", from.id);
		user.put("nickname", from.profile.get("nickname"));
		user.put("alias", relation != null ? relation.alias : "");

		Map<String, Object> jobJson = jobJson(u, job);
		Map<String, Object> position = new LinkedHashMap<>();
		position.put("jobId", job.get("id"));
		position.put("position", job.get("position"));
		position.put("salary", job.get("salary"));
		position.put("workCity", job.get("city"));
		position.put("releaseDate", job.get("date"));
		position.put("description", job.get("description"));
		position.put("shareJob", job.get("shareJob"));
		for (String key : new String[] {"favoriteStatus", "applyingStatus", "viewStatus"}) {
			position.put(key, jobJson.get(key));
		}

		Map<String, Object> firm = new LinkedHashMap<>();
		firm.put("companyId", company.get("id"));
		firm.put("company", company.get("name"));
		firm.put("name", company.get("linkName"));
		for (String key : new String[] {"employNum", "hrIntroduce", "city", "address", "field", "nature", "scale",
				"label", "iconUrl", "profile"}) {
			firm.put(key, company.get(key));
		}

		Map<String, Object> item = new LinkedHashMap<>();
		item.put("user", user);
		item.put("job", position);
		item.put("company", firm);
		item.put("advertisePic", company.get("advertisePic"));
		return item;
	}

	/** One collected position, flat: the record, the position and its company. */
	private Map<String, Object> favoriteJson(User u, int jobId, Record favorite) {
		Map<String, Object> job = s.jobs.get(jobId);
		Map<String, Object> company = s.companies.get(job.get("companyId"));
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("id", favorite.id);
		item.put("createDate", favorite.date);
		item.put("jobId", jobId);
		item.put("position", job.get("position"));
		item.put("salary", job.get("salary"));
		item.put("workCity", job.get("city"));
		item.put("description", job.get("description"));
		item.put("shareJob", job.get("shareJob"));
		item.put("applyStatus", u.applyings.containsKey(jobId) ? 1 : 0);
		item.put("companyId", company.get("id"));
		for (String key : new String[] {"name", "city", "address", "field", "nature", "scale", "label", "iconUrl",
				"advertisePic", "hrIntroduce", "linkName"}) {
			item.put(key, company.get(key));
		}
		item.put("employ", company.get("employNum"));
		return item;
	}
}
