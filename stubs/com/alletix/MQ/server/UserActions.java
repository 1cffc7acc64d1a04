/*
 * Answers user and relation routes against the shared ServerState: handle matches the route
 * string, reads the request's parameters or uploaded file, changes users, sessions or stored
 * uploads in that state, and returns a reply map built by ok or list. A rejected request throws a
 * Refusal that carries an error code and a message. A route it does not know gives null.
 */
package com.alletix.MQ.server;

import com.alletix.MQ.server.MQServerStub.Request;
import com.alletix.MQ.server.ServerState.Refusal;
import com.alletix.MQ.server.ServerState.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alletix.MQ.server.ServerState.ERR_PARAM;
import static com.alletix.MQ.server.ServerState.ERR_REFUSED;
import static com.alletix.MQ.server.ServerState.friendJson;
import static com.alletix.MQ.server.ServerState.list;
import static com.alletix.MQ.server.ServerState.matches;
import static com.alletix.MQ.server.ServerState.need;
import static com.alletix.MQ.server.ServerState.ok;
import static com.alletix.MQ.server.ServerState.userJson;

/** Part of the stand-in for the app's servlets (see MQServerStub): mUserServlet and mRelationServlet. */
final class UserActions {
	private final ServerState s;

	UserActions(ServerState s) {
		this.s = s;
	}

	Map<String, Object> handle(String route, Request r) {
		switch (route) {
		case "mUserServlet/mregister": {
			String mobile = need(r, "user");
			String pwd = need(r, "pwd");
			if (s.userByMobile(mobile) != null) {
				throw new Refusal(ERR_REFUSED, "该手机号已注册");
			}
			s.openSession(s.createUser(mobile, pwd), r);
			return ok("注册成功");
		}
		case "mUserServlet/mlogin": {
			String mobile = need(r, "user");
			String pwd = need(r, "pwd");
			User u = s.userByMobile(mobile);
			if (u == null || !u.pwd.equals(pwd)) {
				throw new Refusal(ERR_REFUSED, "用户名或密码错误");
			}
			s.openSession(u, r);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("user", userJson(u));
			return ok("登录成功", data);
		}
		case "mUserServlet/mexit":
			s.user(r);
			s.sessions.keySet().removeAll(r.sessionIds);
			return ok("退出成功");
		case "mUserServlet/mupdateInfo": {
			User u = s.user(r);
			for (String key : ServerState.PROFILE) {
				if (r.param(key) != null && !key.equals("effigy")) {
					u.profile.put(key, r.param(key));
				}
			}
			return ok("个人信息更新成功");
		}
		case "mUserServlet/mupdateEffigy": {
			User u = s.user(r);
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				throw new Refusal(ERR_PARAM, "缺少参数file");
			}
			String name = r.fileNames.get("file");
			int dot = name.lastIndexOf('.');
			String effigy = "upload/" + u.id + (dot > 0 ? name.substring(dot).toLowerCase() : ".png");
			u.profile.put("effigy", effigy);
			s.uploads.put(effigy, file);
			Map<String, Object> reply = ok("头像上传成功");
			reply.put("effigy", effigy);
			return reply;
		}
		case "mUserServlet/mupdatePwd": {
			User u = s.user(r);
			String oldPwd = need(r, "oldPwd");
			String newPwd = need(r, "newPwd");
			if (!u.pwd.equals(oldPwd)) {
				throw new Refusal(ERR_REFUSED, "原密码错误");
			}
			u.pwd = newPwd;
			return ok("密码修改成功");
		}
		case "mUserServlet/mforgetPwd": {
			User u = s.userByMobile(need(r, "mobile"));
			String newPwd = need(r, "newpwd");
			if (u == null) {
				throw new Refusal(ERR_REFUSED, "该手机号未注册");
			}
			u.pwd = newPwd;
			return ok("密码重置成功,请重新登录");
		}
		case "mUserServlet/mfindByMobile": {
			// one number, or several joined by commas (the mobile contacts); each found user also carries its
			// number as "name"
			User viewer = s.user(r);
			List<String> mobiles = Arrays.asList(need(r, "mobile").split(","));
			List<Object> found = new ArrayList<>();
			for (User u : s.users.values()) {
				if (u != viewer && mobiles.contains(u.mobile)) {
					Map<String, Object> friend = friendJson(viewer, u);
					friend.put("name", u.mobile);
					found.add(friend);
				}
			}
			return list(found, "没有找到该用户");
		}
		case "mUserServlet/mfindByCombination": {
			User viewer = s.user(r);
			String[] conditions = {r.param("city"), r.param("field"), r.param("position")};
			List<Object> found = new ArrayList<>();
			for (User u : s.users.values()) {
				Map<String, String> p = u.profile;
				if (u != viewer && matches(conditions, p.get("city"), p.get("field"), p.get("position"))) {
					found.add(friendJson(viewer, u));
				}
			}
			return list(found, "没有找到符合条件的用户");
		}
		case "mRelationServlet/mrelation":
			s.user(r).clientId = need(r, "clientId");
			return ok("");
		default:
			return null;
		}
	}
}
