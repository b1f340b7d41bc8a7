// 后端替身（代替应用自己的后端）：好友（联系人）、黑名单这些接口，互动（谁看过、赞过、找过我）。聊天消息本身走 IM 替身（stubs/io/rong），不经过这里。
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
			int type = wexinType(uid, pr.get("id"));
			d.put("wexinType", type);
			// 手机号只给下过单的双方；微信号在交换了（2）或对方请求交换、已给出他的（5）时给
			d.put("userVo", map("id", pr.get("id"), "nickName", pr.get("nickName"), "headPortrait", pr.get("headPortrait"),
					"bindMobile", ordered(uid, pr.get("id")) ? pr.get("mobile") : "",
					"wexinNo", type == 2 || type == 5 ? Backend.table("wechats").getOrDefault(String.valueOf(pr.get("id")), "") : ""));
			return ok("", d);
		});
		// 两人之间是否有订单（一方下单、另一方接单）：d 为 true 时会话上方的手机号、交换微信可用
		ROUTES.put("/order/order/orderRelationForUser", p -> ok("", ordered(user(p).get("id"), profile(p.get("LawyerId")).get("id"))));
		// 设置自己的微信号（交换微信时给对方看的）
		ROUTES.put("/u/user/setWeChat", p -> {
			Map<String, Object> u = user(p);
			String wechat = p.get("wechat") == null ? "" : p.get("wechat").trim();
			if (wechat.isEmpty()) {
				throw fail("1", "请输入微信号");
			}
			Backend.table("wechats").put(String.valueOf(u.get("id")), wechat);
			return ok("微信号已保存", "");
		});
		// 交换微信：向下过单的对方发出请求；同意、拒绝对方发来的请求。wechatSwaps 里每条是 userId 向 friendId 的请求，state 1 请求中、2 已交换、3 已拒绝
		ROUTES.put("/api/userFriend/requestSwapWeChat", p -> {
			Object uid = user(p).get("id");
			Object fid = profile(p.get("friendId")).get("id");
			if (!ordered(uid, fid)) {
				throw fail("1", "您与对方尚未达成交易，无法交换微信");
			}
			if (!Backend.table("wechats").containsKey(String.valueOf(uid))) {
				throw fail("1", "请先设置您的微信号");
			}
			list("wechatSwaps").removeIf(w -> pair(w, uid, fid) || pair(w, fid, uid));
			list("wechatSwaps").add(map("userId", uid, "friendId", fid, "state", 1L));
			return ok("已发出交换微信的请求，等待对方同意", "");
		});
		ROUTES.put("/api/userFriend/agreeSwapWeChat", p -> answerSwap(p, 2L, "已同意交换微信"));
		ROUTES.put("/api/userFriend/refuseSwapWeChat", p -> answerSwap(p, 3L, "已拒绝交换微信"));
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
		// 在线沟通（订单详情里和客户的私信，应用读成 OnlineCommunicationBean）：k 这位用户和 reverseId 之间的私信，旧的在前；
		// 没有 startTime、endTime 时是最新的第 p 页（每页 l 条）；startTime 是比它早的那一页，endTime 是比它晚的第 p 页。
		// 每条的 position：对方发的 1（左边），自己发的 2（右边）；发的人是律师时 lawyer 为 true，带 lawyerId
		ROUTES.put("/order/talking/list", p -> {
			long me = Orders.num(user(p), "id");
			long other = Long.parseLong(p.getOrDefault("reverseId", "0"));
			long start = Long.parseLong(p.getOrDefault("startTime", "0"));
			long end = Long.parseLong(p.getOrDefault("endTime", "0"));
			List<Map<String, Object>> talk = new ArrayList<>();
			for (Map<String, Object> t : list("talks")) {
				long from = Orders.num(t, "fromUserId");
				long to = Orders.num(t, "toUserId");
				long time = Orders.num(t, "time");
				if ((from == me && to == other || from == other && to == me) && (start == 0 || time < start) && time > end) {
					talk.add(t);
				}
			}
			talk.sort((a, b) -> Long.compare(Orders.num(a, "time"), Orders.num(b, "time")));
			int size = Integer.parseInt(p.getOrDefault("l", "10"));
			int skip = (Integer.parseInt(p.getOrDefault("p", "1")) - 1) * size;
			// endTime 往后数（新来的），否则从最新的往前数
			int from = end > 0 ? Math.min(talk.size(), skip) : Math.max(0, talk.size() - skip - size);
			int to = end > 0 ? Math.min(talk.size(), skip + size) : Math.max(0, talk.size() - skip);
			List<Object> d = new ArrayList<>();
			for (Map<String, Object> t : talk.subList(from, to)) {
				long sender = Orders.num(t, "fromUserId");
				Map<String, Object> u = userById(String.valueOf(sender));
				boolean lawyer = Home.lawyer(sender) != null;
				d.add(map("time", t.get("time"), "position", sender == me ? 2 : 1, "content", t.get("content"),
						"headPortrait", u == null ? "" : u.get("headPortrait"), "lawyer", lawyer, "lawyerId", lawyer ? sender : 0));
			}
			return ok("", d);
		});
		// 在线沟通里发一条私信给 reverseId
		ROUTES.put("/order/talking/save", p -> {
			Object me = user(p).get("id");
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				throw fail("1", "请您输入内容");
			}
			list("talks").add(map("fromUserId", me, "toUserId", Long.parseLong(p.getOrDefault("reverseId", "0")), "content", content,
					"time", System.currentTimeMillis()));
			return ok("发送成功", "");
		});
		// 消息 → 系统通知 → 互动（VisitorInfoModel）：type 1 看过我（pageVisits 里别人打开我主页的记录），2 赞过我（我的文章、动态的 praisers，
		// 时间在 praiseTimes），3 找过我（向我下单、由我接的订单）；每条是对方的名字、头像、是否律师、做了什么和时间，新的在前，分页
		ROUTES.put("/u/user/getUserAccessRecords", p -> {
			long me = Orders.num(user(p), "id");
			String type = p.get("type") == null ? "1" : p.get("type");
			List<Map<String, Object>> rows = new ArrayList<>();
			if ("1".equals(type)) {
				for (Map<String, Object> v : list("pageVisits")) {
					if (Orders.num(v, "lawyerId") == me) {
						long times = Orders.num(v, "times");
						rows.add(record(v.get("visitorId"), Orders.num(v, "createTime"), "看过你的主页" + (times > 1 ? " " + times + " 次" : "")));
					}
				}
			} else if ("2".equals(type)) {
				for (String kind : new String[]{"articles", "dynamics"}) {
					for (Map<String, Object> item : list(kind)) {
						if (Orders.num(item, "userId") != me) {
							continue;
						}
						String what = "articles".equals(kind) ? "文章《" + item.get("title") + "》" : "动态「" + brief(String.valueOf(item.get("content"))) + "」";
						for (Object fan : (List<?>) item.get("praisers")) {
							Object at = Backend.table("praiseTimes").get(kind + ":" + Orders.num(item, "id") + ":" + fan);
							rows.add(record(fan, at == null ? Orders.num(item, "createTime") : ((Number) at).longValue(), "赞了你的" + what));
						}
					}
				}
			} else if ("3".equals(type)) {
				for (Map<String, Object> o : list("orders")) {
					if (Orders.num(o, "lawyerId") == me) {
						rows.add(record(o.get("userId"), Orders.num(o, "createTime"), "找你办理：" + o.get("orderTitle")));
					}
				}
			}
			rows.sort((a, b) -> Long.compare(Orders.num(b, "createTime"), Orders.num(a, "createTime")));
			return Home.page(rows, p.get("pageNo"), p.get("pageSize"));
		});
	}

	/** 互动的一条（VisitorInfoModel）：who 的名字（律师用他的姓名）、头像、是否律师，what 是他做了什么 */
	private static Map<String, Object> record(Object who, long time, String what) {
		Map<String, Object> pr = profile(who instanceof Number ? String.valueOf(((Number) who).longValue()) : String.valueOf(who));
		Object name = userById(String.valueOf(pr.get("id"))) == null ? pr.get("nickName") : News.name(pr);
		return map("visitorId", pr.get("id"), "visitorName", name, "headPortrait", pr.get("headPortrait"),
				"lawyer", Boolean.TRUE.equals(pr.get("isLawyer")), "description", what, "createTime", time);
	}

	private static String brief(String text) {
		return text.length() > 12 ? text.substring(0, 12) + "…" : text;
	}

	/** me 打开了律师 lawyer 的主页：记在 pageVisits（每人一条，次数加一、时间更新）；看自己的、未登录的不记 */
	static void visited(String me, Map<String, Object> lawyer) {
		long who = me == null || me.isEmpty() ? 0 : Long.parseLong(me);
		long whom = Orders.num(lawyer, "userId");
		if (who == 0 || who == whom) {
			return;
		}
		for (Map<String, Object> v : list("pageVisits")) {
			if (Orders.num(v, "visitorId") == who && Orders.num(v, "lawyerId") == whom) {
				v.put("times", Orders.num(v, "times") + 1);
				v.put("createTime", System.currentTimeMillis());
				return;
			}
		}
		list("pageVisits").add(map("visitorId", who, "lawyerId", whom, "times", 1L, "createTime", System.currentTimeMillis()));
	}

	/** me 点赞（on）或取消点赞文章、动态 item：点赞的时间记在 praiseTimes（key 是 articles/dynamics:id:me），赞过我按它排 */
	static void praised(Map<String, Object> item, String me, boolean on) {
		String kind = list("articles").stream().anyMatch(a -> a == item) ? "articles" : "dynamics";
		String key = kind + ":" + Orders.num(item, "id") + ":" + me;
		if (on) {
			Backend.table("praiseTimes").put(key, System.currentTimeMillis());
		} else {
			Backend.table("praiseTimes").remove(key);
		}
	}

	/** 回答 friendId 发给 k 这位用户的交换微信请求：state 2 同意（须已设置自己的微信号）、3 拒绝 */
	private static Map<String, Object> answerSwap(Map<String, String> p, long state, String m) {
		Object uid = user(p).get("id");
		Object fid = profile(p.get("friendId")).get("id");
		for (Map<String, Object> w : list("wechatSwaps")) {
			if (pair(w, fid, uid) && Orders.num(w, "state") == 1) {
				if (state == 2 && !Backend.table("wechats").containsKey(String.valueOf(uid))) {
					throw fail("1", "请先设置您的微信号");
				}
				w.put("state", state);
				return ok(m, "");
			}
		}
		throw fail("1", "对方没有请求交换微信");
	}

	/** uid 看 fid 的交换微信状态：0 没有，1 已请求，2 已交换，3 被拒绝，5 对方请求（uid 拒绝过的请求算 0） */
	private static int wexinType(Object uid, Object fid) {
		for (Map<String, Object> w : list("wechatSwaps")) {
			long state = Orders.num(w, "state");
			if (pair(w, uid, fid)) {
				return (int) state;
			}
			if (pair(w, fid, uid)) {
				return state == 1 ? 5 : state == 2 ? 2 : 0;
			}
		}
		return 0;
	}

	private static boolean pair(Map<String, Object> w, Object from, Object to) {
		return Orders.num(w, "userId") == ((Number) from).longValue() && Orders.num(w, "friendId") == ((Number) to).longValue();
	}

	/** a、b 两人之间有订单：一个是下单的客户（userId），另一个是接单的律师（lawyerId） */
	static boolean ordered(Object a, Object b) {
		long x = ((Number) a).longValue();
		long y = ((Number) b).longValue();
		for (Map<String, Object> o : list("orders")) {
			long client = Orders.num(o, "userId");
			long lawyer = Orders.num(o, "lawyerId");
			if (lawyer != 0 && (client == x && lawyer == y || client == y && lawyer == x)) {
				return true;
			}
		}
		return false;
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

	/** 用户资料：注册用户（users），只在聊天里出现的用户（imUsers），或下单的客户（orders 里的 userId、姓名、电话） */
	private static Map<String, Object> profile(String id) {
		Map<String, Object> u = userById(id);
		if (u == null) {
			for (Map<String, Object> m : list("imUsers")) {
				if (String.valueOf(m.get("id")).equals(id)) {
					u = m;
				}
			}
		}
		for (Map<String, Object> o : list("orders")) {
			if (u == null && String.valueOf(Orders.num(o, "userId")).equals(id)) {
				u = map("id", o.get("userId"), "nickName", o.get("userName"), "headPortrait", "", "mobile", o.get("userPhone"),
						"isLawyer", false, "certificateTypeId", 0L, "enterprise", "");
			}
		}
		if (u == null) {
			throw fail("1", "用户不存在");
		}
		return u;
	}
}
