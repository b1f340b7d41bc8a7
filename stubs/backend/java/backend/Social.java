// 后端替身（代替应用自己的后端）：好友（联系人）、黑名单这些接口（作业 J23）。聊天消息本身走 IM 替身（stubs/io/rong），不经过这里。
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.user;
import static backend.Backend.userById;

final class Social {

	private Social() {
	}

	static void register() {
		// 好友列表：已确认的好友，d 里每条带 userCentre（好友的用户资料）和 userFriend（好友关系）
		ROUTES.put("/api/userFriend/userFriendList", p -> {
			Object uid = user(p).get("id");
			List<Object> d = new ArrayList<>();
			for (Map<String, Object> f : list("friends")) {
				if (uid.equals(f.get("userId")) && Boolean.TRUE.equals(f.get("confirmed"))) {
					d.add(entry(f));
				}
			}
			return ok("", d);
		});
		// 和某人的关系：friend 为已是好友
		ROUTES.put("/api/userFriend/selectUserById", p -> {
			Object uid = user(p).get("id");
			Map<String, Object> pr = profile(p.get("friendId"));
			Map<String, Object> f = friendship(uid, pr.get("id"));
			Map<String, Object> d = entry(f == null ? map("friendId", pr.get("id"), "remark", "") : f);
			d.put("friend", f != null && Boolean.TRUE.equals(f.get("confirmed")));
			d.put("wexinType", 0);
			d.put("userVo", map("id", pr.get("id"), "nickName", pr.get("nickName"), "headPortrait", pr.get("headPortrait"),
					"bindMobile", "", "wexinNo", ""));
			return ok("", d);
		});
		// 加好友：发出请求，对方确认后才算好友
		ROUTES.put("/api/userFriend/addUserFriend", p -> {
			Object uid = user(p).get("id");
			Map<String, Object> pr = profile(p.get("friendId"));
			if (uid.equals(pr.get("id"))) {
				throw fail("1", "不能添加自己为好友");
			}
			Map<String, Object> f = friendship(uid, pr.get("id"));
			if (f == null) {
				f = map("userId", uid, "friendId", pr.get("id"), "remark", "", "confirmed", false);
				list("friends").add(f);
			}
			List<Object> d = new ArrayList<>();
			d.add(entry(f));
			Map<String, Object> r = ok("发送成功,等待对方确认", d);
			return r;
		});
		ROUTES.put("/api/userFriend/delUserFriend", p -> {
			Object uid = user(p).get("id");
			Object fid = profile(p.get("friendId")).get("id");
			if (!list("friends").removeIf(f -> uid.equals(f.get("userId")) && fid.equals(f.get("friendId")))) {
				throw fail("1", "对方不是您的好友");
			}
			return ok("删除成功", "");
		});
		// 黑名单（聊天设置 → 加入黑名单）：userBlacks 里每条是 userId 拉黑了 blackId
		ROUTES.put("/api/userBlack/addUserBlack", p -> {
			Object uid = user(p).get("id");
			Object bid = profile(p.get("friendId")).get("id");
			if (list("userBlacks").stream().noneMatch(b -> uid.equals(b.get("userId")) && bid.equals(b.get("blackId")))) {
				list("userBlacks").add(map("userId", uid, "blackId", bid));
			}
			return ok("已加入黑名单", "");
		});
		ROUTES.put("/api/userBlack/delUserBlack", p -> {
			Object uid = user(p).get("id");
			Object bid = profile(p.get("friendId")).get("id");
			if (!list("userBlacks").removeIf(b -> uid.equals(b.get("userId")) && bid.equals(b.get("blackId")))) {
				throw fail("1", "对方不在黑名单中");
			}
			return ok("已移出黑名单", "");
		});
		// 黑名单列表：d 里每条带 userCentre（被拉黑用户的资料）
		ROUTES.put("/api/userBlack/selectUserBlackList", p -> {
			Object uid = user(p).get("id");
			List<Object> d = new ArrayList<>();
			for (Map<String, Object> b : list("userBlacks")) {
				if (uid.equals(b.get("userId"))) {
					Map<String, Object> pr = profile(String.valueOf(b.get("blackId")));
					d.add(map("userCentre", map("id", pr.get("id"), "nickName", pr.get("nickName"), "headPortrait", pr.get("headPortrait"))));
				}
			}
			return ok("", d);
		});
		// 一对一会话的提示（ImTabBean）：律师（identity 3，别人为 0）和对方 userId 之间服务中（36）的订单是关联订单，
		// 其中图文咨询（YTZ）单的剩余回复次数 times（订单没记则为 0）和接单时间；没有关联订单时应用提示该客户尚未下单
		ROUTES.put("/api/tabOnetoonetalk/getTabOnetoonetalk", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> related = null;
			Map<String, Object> ytz = null;
			for (Map<String, Object> o : list("orders")) {
				if (Orders.num(o, "lawyerId") == Orders.num(u, "id") && String.valueOf(Orders.num(o, "userId")).equals(p.get("userId"))
						&& Orders.num(o, "stateId") == 36) {
					related = o;
					ytz = "YTZ".equals(o.get("orderType")) ? o : ytz;
				}
			}
			long times = ytz == null ? 0 : Orders.num(ytz, "times");
			return ok("", map("identity", Boolean.TRUE.equals(u.get("isLawyer")) ? 3 : 0, "isExistelevanceOrder", related != null,
					"isExistYTZOrder", ytz != null, "residueTimes", times > 0, "times", times, "isfirst", false, "lawyerPrompt", "",
					"createServertime", ytz == null ? 0 : Orders.num(ytz, "takeTime")));
		});
	}

	private static Map<String, Object> friendship(Object uid, Object fid) {
		for (Map<String, Object> f : list("friends")) {
			if (uid.equals(f.get("userId")) && fid.equals(f.get("friendId"))) {
				return f;
			}
		}
		return null;
	}

	/** 好友一条：名字、身份和两份资料 */
	private static Map<String, Object> entry(Map<String, Object> f) {
		Map<String, Object> pr = profile(String.valueOf(f.get("friendId")));
		return map("name", f.get("remark"), "lawyerRole", pr.get("isLawyer"), "certificateTypeId", pr.getOrDefault("certificateTypeId", 1L),
				"enterprise", pr.getOrDefault("enterprise", ""), "remark", f.get("remark"),
				"userCentre", map("id", pr.get("id"), "nickName", pr.get("nickName"), "headPortrait", pr.get("headPortrait")),
				"userFriend", map("friendId", pr.get("id"), "username", pr.get("nickName"), "headportrait", pr.get("headPortrait"),
						"remark", f.get("remark")));
	}

	/** 用户资料：注册用户（users），或只在聊天里出现的用户（imUsers） */
	private static Map<String, Object> profile(String id) {
		Map<String, Object> u = userById(id);
		if (u == null) {
			for (Map<String, Object> m : list("imUsers")) {
				if (String.valueOf(m.get("id")).equals(id)) {
					u = m;
				}
			}
		}
		if (u == null) {
			throw fail("1", "用户不存在");
		}
		return u;
	}
}
