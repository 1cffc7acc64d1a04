package com.alletix.MQ.server;

import com.alletix.MQ.server.MQServerStub.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app's servlets (see MQServerStub): the data of one run, begun from seed.json, the
 * routing of servlet + action to the actions, and what the actions share.
 */
final class ServerState {
	static final int ERR_REFUSED = 1;
	static final int ERR_PARAM = 2;
	static final int ERR_SESSION = 3;

	/** Group ids of the seed: every user has them; they can't be renamed or deleted. */
	static final int GROUP_NEW_FRIENDS = 1;
	static final int GROUP_ALL_FRIENDS = 2;
	static final int GROUP_COMPANIES = 3;

	static final String[] PROFILE = {"nickname", "gender", "city", "field", "position", "signature", "email", "effigy"};
	static final String[] COMPANY_KEYS = {"id", "name", "city", "address", "field", "nature", "scale", "label",
			"profile", "iconUrl", "advertisePic", "linkName", "employNum", "hrIntroduce"};

	/** A refused request: the reply gets this errCode and message. */
	static final class Refusal extends RuntimeException {
		final int code;

		Refusal(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final class User {
		final int id;
		final String mobile;
		String pwd;
		String clientId;
		/** nickname, gender, city, field, position, signature, email, effigy */
		final Map<String, String> profile = new LinkedHashMap<>();
		int helpcount;
		double money;
		/** groupId -> groupName */
		final Map<Integer, String> groups = new LinkedHashMap<>();
		/** other userId -> this user's side of the relation */
		final Map<Integer, Relation> relations = new LinkedHashMap<>();
		/** companyId -> 1 followed, 0 no longer followed */
		final Map<Integer, Integer> attentions = new LinkedHashMap<>();
		/** jobId -> record, status 1 collected, 0 cancelled */
		final Map<Integer, Record> favorites = new LinkedHashMap<>();
		final Map<Integer, Record> applyings = new LinkedHashMap<>();
		final Set<Integer> viewedJobs = new HashSet<>();
		final List<Map<String, Object>> invitations = new ArrayList<>();
		Map<String, Object> resume;

		User(int id, String mobile, String pwd) {
			this.id = id;
			this.mobile = mobile;
			this.pwd = pwd;
			for (String key : PROFILE) {
				profile.put(key, "");
			}
		}
	}

	/** One side of a relation: status 0 request received, 1 friends, 2 request sent. */
	static final class Relation {
		int status;
		boolean incoming;
		int groupId = GROUP_ALL_FRIENDS;
		String alias = "";
		String identifyInfo = "";
	}

	static final class Record {
		final int id;
		final String date;
		int status = 1;

		Record(int id) {
			this.id = id;
			this.date = today();
		}
	}

	static final class Share {
		final int from, to, jobId;

		Share(int from, int to, int jobId) {
			this.from = from;
			this.to = to;
			this.jobId = jobId;
		}
	}

	final Map<Integer, String> seedGroups = new LinkedHashMap<>();
	final Map<Integer, Map<String, Object>> companies = new LinkedHashMap<>();
	final Map<Integer, Map<String, Object>> jobs = new LinkedHashMap<>();
	final List<Map<String, Object>> invitationTemplates = new ArrayList<>();
	final Map<String, Object> resumeTemplate;

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> sessions = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final List<Share> shares = new ArrayList<>();
	private int nextId = 100;

	private final UserActions userActions = new UserActions(this);
	private final CircleActions circleActions = new CircleActions(this);
	private final JobActions jobActions = new JobActions(this);

	@SuppressWarnings("unchecked")
	ServerState() {
		Map<String, Object> seed = (Map<String, Object>) Json.parse(readSeed());
		for (Object o : (List<Object>) seed.get("groups")) {
			Map<String, Object> group = (Map<String, Object>) o;
			seedGroups.put((Integer) group.get("groupId"), (String) group.get("groupName"));
		}
		for (Object o : (List<Object>) seed.get("companies")) {
			Map<String, Object> company = (Map<String, Object>) o;
			companies.put((Integer) company.get("id"), company);
			for (Object j : (List<Object>) company.get("jobs")) {
				Map<String, Object> job = (Map<String, Object>) j;
				job.put("companyId", company.get("id"));
				jobs.put((Integer) job.get("id"), job);
			}
		}
		for (Object o : (List<Object>) seed.get("invitations")) {
			invitationTemplates.add((Map<String, Object>) o);
		}
		resumeTemplate = (Map<String, Object>) seed.get("resume");
	}

	private static String readSeed() {
		try (InputStream in = ServerState.class.getResourceAsStream("seed.json")) {
			if (in == null) {
				throw new IllegalStateException("seed.json of com.alletix.MQ.server is not on the class path");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The reply to servlet?action=..., or null when no such action exists. */
	Map<String, Object> dispatch(String servlet, String action, Request r) {
		String route = servlet + "/" + action;
		try {
			Map<String, Object> reply = userActions.handle(route, r);
			if (reply == null) {
				reply = circleActions.handle(route, r);
			}
			if (reply == null) {
				reply = jobActions.handle(route, r);
			}
			return reply;
		} catch (Refusal e) {
			return reply(e.code, e.getMessage());
		}
	}

	// ---- replies and parameters -------------------------------------------------------------------------------------

	static Map<String, Object> reply(int errCode, String message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("errCode", errCode);
		reply.put("message", message);
		return reply;
	}

	static Map<String, Object> ok(String message) {
		return reply(0, message);
	}

	static Map<String, Object> ok(String message, Object data) {
		Map<String, Object> reply = reply(0, message);
		reply.put("data", data);
		return reply;
	}

	/** A list reply; its message tells an empty list. */
	static Map<String, Object> list(List<?> data, String whenEmpty) {
		return ok(data.isEmpty() ? whenEmpty : "", data);
	}

	static String need(Request r, String name) {
		String value = r.param(name);
		if (value == null || value.isEmpty()) {
			throw new Refusal(ERR_PARAM, "缺少参数" + name);
		}
		return value;
	}

	static int needInt(Request r, String name) {
		return toInt(need(r, name), name);
	}

	static int toInt(String value, String name) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new Refusal(ERR_PARAM, "参数" + name + "不正确");
		}
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	int newId() {
		return nextId++;
	}

	// ---- users and sessions -----------------------------------------------------------------------------------------

	/** The user of the request's session. */
	User user(Request r) {
		for (String sessionId : r.sessionIds) {
			Integer id = sessions.get(sessionId);
			if (id != null) {
				return users.get(id);
			}
		}
		throw new Refusal(ERR_SESSION, "请先登录");
	}

	User userByMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	void openSession(User u, Request r) {
		r.newSessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(r.newSessionId, u.id);
	}

	/** A new user with the seed's groups, interview invitations and resume. */
	@SuppressWarnings("unchecked")
	User createUser(String mobile, String pwd) {
		User u = new User(newId(), mobile, pwd);
		u.groups.putAll(seedGroups);
		for (Map<String, Object> template : invitationTemplates) {
			Map<String, Object> job = jobs.get(template.get("jobId"));
			Map<String, Object> company = companies.get(job.get("companyId"));
			Map<String, Object> invitation = new LinkedHashMap<>();
			invitation.put("interviewId", newId());
			invitation.put("acceptFlag", false);
			invitation.put("employStatus", template.get("employStatus"));
			invitation.put("entryStatus", false);
			invitation.put("company", company.get("name"));
			invitation.put("name", company.get("linkName"));
			invitation.put("telephone", company.get("telephone"));
			for (String key : new String[] {"iconUrl", "address", "nature", "scale", "field"}) {
				invitation.put(key, company.get(key));
			}
			invitation.put("workCity", job.get("city"));
			invitation.put("position", job.get("position"));
			invitation.put("salary", job.get("salary"));
			for (String key : new String[] {"interviewDate", "interviewTime", "remark"}) {
				invitation.put(key, template.get(key));
			}
			u.invitations.add(invitation);
		}
		u.resume = (Map<String, Object>) Json.copy(resumeTemplate);
		for (Object resume : u.resume.values()) {
			((Map<String, Object>) ((Map<String, Object>) resume).get("basicInfo")).put("mobile", mobile);
		}
		users.put(u.id, u);
		return u;
	}

	User otherUser(int id) {
		User other = users.get(id);
		if (other == null) {
			throw new Refusal(ERR_REFUSED, "用户不存在");
		}
		return other;
	}

	/** The user object of the login reply. */
	static Map<String, Object> userJson(User u) {
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("userId", u.id);
		json.put("mobile", u.mobile);
		json.put("matchid", u.mobile);
		json.putAll(u.profile);
		json.put("helpcount", u.helpcount);
		json.put("money", u.money);
		return json;
	}

	/** Another user as the viewer sees them (one friend / search result / request); relationStatus -1: none. */
	static Map<String, Object> friendJson(User viewer, User other) {
		Relation relation = viewer.relations.get(other.id);
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("userId", other.id);
		json.put("mobile", other.mobile);
		json.putAll(other.profile);
		json.remove("email");
		json.put("helpcount", other.helpcount);
		int status = relation == null ? -1 : relation.status;
		json.put("relationStatus", status);
		json.put("friendStatus", status);
		json.put("alias", relation == null ? "" : relation.alias);
		boolean grouped = relation != null && relation.status != 0;
		json.put("groupId", grouped ? relation.groupId : 0);
		json.put("groupName", grouped ? viewer.groups.get(relation.groupId) : "");
		json.put("identifyInfo", relation == null ? "" : relation.identifyInfo);
		return json;
	}

	// ---- companies and positions ------------------------------------------------------------------------------------

	Map<String, Object> company(int id) {
		Map<String, Object> company = companies.get(id);
		if (company == null) {
			throw new Refusal(ERR_REFUSED, "企业不存在");
		}
		return company;
	}

	Map<String, Object> job(int id) {
		Map<String, Object> job = jobs.get(id);
		if (job == null) {
			throw new Refusal(ERR_REFUSED, "职位不存在");
		}
		return job;
	}

	static Map<String, Object> companyJson(User viewer, Map<String, Object> company) {
		Map<String, Object> json = new LinkedHashMap<>();
		for (String key : COMPANY_KEYS) {
			json.put(key, company.get(key));
		}
		Integer status = viewer.attentions.get(company.get("id"));
		json.put("attentionStatus", status == null ? -1 : status);
		return json;
	}

	static Map<String, Object> jobJson(User viewer, Map<String, Object> job) {
		int id = (Integer) job.get("id");
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("id", id);
		for (String key : new String[] {"position", "salary", "city", "date", "description", "shareJob"}) {
			json.put(key, job.get(key));
		}
		Record favorite = viewer.favorites.get(id);
		json.put("favoriteStatus", favorite == null ? -1 : favorite.status);
		json.put("applyingStatus", viewer.applyings.containsKey(id) ? 1 : 0);
		json.put("viewStatus", viewer.viewedJobs.contains(id) ? 1 : 0);
		return json;
	}

	/** True when each non-empty condition is part of its value. */
	static boolean matches(String[] conditions, Object... values) {
		for (int i = 0; i < conditions.length; i++) {
			if (conditions[i] != null && !conditions[i].isEmpty()
					&& !String.valueOf(values[i]).toLowerCase().contains(conditions[i].toLowerCase())) {
				return false;
			}
		}
		return true;
	}
}
