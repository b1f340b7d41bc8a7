// 后端替身（代替应用自己的后端）：直播申请和开直播、看视频、我的视频的接口。
// 视频本身在阿里云点播上，这里只有视频的记录（data.json 的 videos）：kind 为 published 已发布、draft 草稿、playback 直播回放。
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.table;
import static backend.Backend.user;
import static backend.Backend.userById;

final class Media {

	private Media() {
	}

	static void register() {
		// ---- 直播权限申请：status 0 审核中，1 已通过，2 未通过，3 已停用 ----
		ROUTES.put("/api/liveJurisdictionApply/getLiveJurisdictionApply", p -> {
			user(p);
			Map<String, Object> a = apply(p.get("lawyerId"));
			if (a == null) {
				throw fail("-1", "尚未申请直播权限");
			}
			return ok("", a);
		});
		ROUTES.put("/api/liveJurisdictionApply/addLiveJurisdictionApply", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> a = apply(String.valueOf(u.get("id")));
			if (a == null) {
				a = map("lawyerId", u.get("id"), "lawyerName", u.get("nickName"), "status", 0, "playbackApplyStatus", -1,
						"operation", "", "reason", "", "remark", "");
				list("liveApplies").add(a);
			} else if (((Number) a.get("status")).intValue() == 2) {
				a.put("status", 0);
			}
			return ok("申请已提交", a);
		});

		// ---- 看视频 ----
		// 某位律师发布的视频（含直播回放）
		ROUTES.put("/api/shortVideo/getMyPublishedAllVideo", p -> Home.page(cards(v -> Library.id(v.get("authorid"))
				.equals(Library.id(p.get("userid"))) && !"draft".equals(v.get("kind"))), p.get("pageNo"), p.get("pageSize")));
		// 按关键词搜标题（全站搜索、视频列表）
		Backend.Api search = p -> {
			String kw = p.getOrDefault("keyword", "");
			return Home.page(cards(v -> !"draft".equals(v.get("kind")) && String.valueOf(v.get("title")).contains(kw)),
					p.get("pageNo"), p.get("pageSize"));
		};
		ROUTES.put("/api/shortVideo/searchVideoByKeyword", search);
		ROUTES.put("/api/shortVideo/findIndexVideoByType", search);
		// 播放页的视频详情：作者、是否已收藏、收藏数
		ROUTES.put("/api/shortVideo/getShortVideoInfoById", p -> {
			Map<String, Object> v = video(p.get("id"));
			Map<String, Object> author = userById(Library.id(v.get("authorid")));
			List<?> fans = (List<?>) v.get("collectors");
			return ok("", map("title", v.get("title"), "authorid", v.get("authorid"), "name", lawyerName(v.get("authorid")),
					"headPortrait", author == null ? "" : author.get("headPortrait"), "certificateTypeId", 1, "company", "",
					"collection", fans.contains(Library.id(p.get("userid"))), "collectcut", String.valueOf(fans.size()),
					"commencut", String.valueOf(comments(v.get("id")).size())));
		});
		ROUTES.put("/api/videofavorites/createFavoritesByShortVid", p -> {
			List<Object> fans = collectors(p);
			String uid = String.valueOf(user(p).get("id"));
			if (fans.contains(uid)) {
				throw fail("600010", "已收藏");
			}
			fans.add(uid);
			return ok("收藏成功", "");
		});
		ROUTES.put("/api/videofavorites/removeFavoritesByVids", p -> {
			if (!collectors(p).remove(String.valueOf(user(p).get("id")))) {
				throw fail("600011", "尚未收藏");
			}
			return ok("取消收藏成功", "");
		});
		// 收藏夹的视频页：userid 收藏的视频
		ROUTES.put("/api/videofavorites/getMyFavoritesVideo", p -> Home.page(cards(v -> !"draft".equals(v.get("kind"))
				&& ((List<?>) v.get("collectors")).contains(Library.id(p.get("userid")))), p.get("pageNo"), p.get("pageSize")));

		// ---- 首页视频一栏、“更多”视频流、评论、礼物 ----
		// 首页推荐（LiveVideoBean 列表）：已发布的视频和直播回放，新的在前
		ROUTES.put("/api/shortVideo/indexRecommendVideoByAPP", p -> ok("", cards(v -> !"draft".equals(v.get("kind")))));
		// 上下滑动的视频流（AllVideoInfoBean 列表）
		ROUTES.put("/api/shortVideo/findVideo", p -> {
			List<Object> out = new ArrayList<>();
			for (Object o : cards(v -> !"draft".equals(v.get("kind")))) {
				out.add(((Map<?, ?>) o).get("allVideoInfo"));
			}
			return ok("", out);
		});
		// 从首页某个视频点进来的视频流：vid 那个视频在前，其后是其余的
		ROUTES.put("/api/shortVideo/findVideoByVid", p -> {
			Map<String, Object> v = video(p.get("vid"));
			List<Object> out = new ArrayList<>();
			out.add(info(v));
			for (Object o : cards(w -> w != v && !"draft".equals(w.get("kind")))) {
				out.add(((Map<?, ?>) o).get("allVideoInfo"));
			}
			return ok("", out);
		});
		// 评论（CommentListBean.DBean 分页），新的在前
		ROUTES.put("/api/shortVideo/selectVideoComment", p -> Home.page(comments(video(p.get("vid")).get("id")),
				p.get("pageNo"), p.get("pageSize")));
		ROUTES.put("/api/shortVideo/createVideoComment", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> v = video(p.get("vid"));
			String content = p.getOrDefault("content", "").trim();
			if (content.isEmpty()) {
				throw fail("600015", "请输入评论内容");
			}
			list("videoComments").add(map("id", list("videoComments").size() + 1L, "vid", v.get("id"), "name", u.get("nickName"),
					"headPortrait", u.get("headPortrait"), "content", content, "createtime", System.currentTimeMillis()));
			return ok("评论成功", "");
		});
		// 礼物列表（GiftInfoBean）：price 是猎币数
		ROUTES.put("/api/livePresents/getPresentsList", p -> ok("", list("presents")));
		// 猎币余额：d 是数字
		ROUTES.put("/fin/wallet/query/huntCoinBalance", p -> ok("", coins(String.valueOf(user(p).get("id")))));
		// 给视频作者送礼：扣猎币；不够时 c 为 "-2"（应用据此提示去充值）
		ROUTES.put("/api/ShortVideoPresents/sendShortVideoPresents", p -> {
			String uid = String.valueOf(user(p).get("id"));
			video(p.get("videoid"));
			for (Map<String, Object> g : list("presents")) {
				if (Library.id(g.get("id")).equals(Library.id(p.get("parentsId")))) {
					long cost = ((Number) g.get("price")).longValue() * Math.max(1, Long.parseLong(p.getOrDefault("giftNumber", "1")));
					if (cost > coins(uid)) {
						throw fail("-2", "猎币余额不足");
					}
					Backend.table("huntCoins").put(uid, coins(uid) - cost);
					return ok("赠送成功", "");
				}
			}
			throw fail("600016", "礼物不存在");
		});

		// ---- 我的视频：已发布、草稿、直播回放，删除 ----
		ROUTES.put("/api/shortVideo/getMyPublishedVideo", p -> mine(p, "published"));
		ROUTES.put("/api/shortVideo/getMyDraftVideo", p -> mine(p, "draft"));
		ROUTES.put("/api/shortVideo/getMyLiveVideoPlayBack", p -> mine(p, "playback"));
		// 改草稿的标题，status 1 发布、0 仍存为草稿；d 是发布后分享用的视频信息
		ROUTES.put("/api/shortVideo/updateVideoInfo", p -> {
			Map<String, Object> v = video(p.get("vid"));
			if (!Library.id(v.get("authorid")).equals(String.valueOf(user(p).get("id")))) {
				throw fail("600012", "只能修改自己的作品");
			}
			String title = p.getOrDefault("title", "").trim();
			if (title.isEmpty() || title.length() > 60) {
				throw fail("600014", "请按要求输入标题");
			}
			v.put("title", title);
			v.put("kind", "1".equals(p.get("status")) ? "published" : "draft");
			v.put("status", "1".equals(p.get("status")) ? 1 : 0);
			return ok("", map("id", v.get("id"), "title", title, "picurl", v.get("picurl")));
		});
		// ids 逗号分隔；只能删自己的
		ROUTES.put("/api/shortVideo/removeMyPublishedVideo", p -> {
			String uid = String.valueOf(user(p).get("id"));
			int n = 0;
			for (String id : p.getOrDefault("ids", "").split(",")) {
				Map<String, Object> v = video(id);
				if (!Library.id(v.get("authorid")).equals(uid)) {
					throw fail("600012", "只能删除自己的作品");
				}
				list("videos").remove(v);
				n++;
			}
			return ok("已删除" + n + "个作品", "");
		});

		// ---- 开直播：封面、直播间（data.json 的 liveRooms）、观众、结束 ----
		// 上传直播封面：d 是封面地址（文件本身收不到，只记下发给谁的地址）
		ROUTES.put("/api/liveVideo/uploadLiveImg", p -> {
			Map<String, Object> u = user(p);
			String cover = "/live/cover/" + u.get("id") + "-" + (list("liveCovers").size() + 1) + ".jpg";
			list("liveCovers").add(map("userId", u.get("id"), "cover", cover));
			return ok("", cover);
		});
		// 创建直播间：只有直播权限已通过（status 1）的律师，封面须是自己上传的；d 是 CreateLiveResult
		ROUTES.put("/api/liveVideo/addLiveVideo", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> a = apply(String.valueOf(u.get("id")));
			if (a == null || ((Number) a.get("status")).intValue() != 1) {
				throw fail("600020", "尚未取得直播权限");
			}
			String title = p.getOrDefault("title", "").trim();
			if (title.isEmpty() || title.length() > 60) {
				throw fail("600014", "请按要求输入标题");
			}
			String cover = p.getOrDefault("cover", "");
			if (!list("liveCovers").contains(map("userId", u.get("id"), "cover", cover))) {
				throw fail("600021", "请上传封面");
			}
			long id = 7001;
			for (Map<String, Object> r : list("liveRooms")) {
				id = Math.max(id, ((Number) r.get("id")).longValue() + 1);
			}
			// The push address sits under a reserved example domain that never resolves, so
			// nothing receives the stream. A real live-streaming ingest address would accept the
			// push.
			Map<String, Object> room = map("id", id, "lawyerId", u.get("id"), "title", title, "cover", cover,
					"rtmp", "rtmp://live.counsel-app.example/lawyer/" + id, "isTranscribe", p.getOrDefault("isTranscribe", "0"),
					"isHsScreen", p.getOrDefault("isHsScreen", "0"), "status", "live", "time", 0L,
					"audience", new ArrayList<Object>(), "supporters", new ArrayList<Object>(), "coins", 0L);
			list("liveRooms").add(room);
			return ok("", map("liveChatroom", map("id", id),
					"liveVideo", map("rtmp", room.get("rtmp"), "title", title, "cover", cover)));
		});
		// 当前用户（k）的直播录制申请：status 是回放申请状态（-1 未申请，0 审核中，1 已通过，2 未通过），operation 是审核意见
		ROUTES.put("/api/livePlaybackApply/getLivePlaybackApply", p -> {
			Map<String, Object> a = apply(String.valueOf(user(p).get("id")));
			return ok("", a == null ? map("status", -1, "operation", "") : playback(a));
		});
		// 申请直播录制：须已取得直播权限；记下申请，状态为 0 审核中（这里没有审核的一方，不会自己通过或驳回）；
		// 未通过的再申请回到审核中，审核中的再申请不变。d 同上
		ROUTES.put("/api/livePlaybackApply/addLivePlaybackApply", p -> {
			Map<String, Object> a = apply(String.valueOf(user(p).get("id")));
			if (a == null || ((Number) a.get("status")).intValue() != 1) {
				throw fail("600020", "尚未取得直播权限");
			}
			int status = ((Number) a.get("playbackApplyStatus")).intValue();
			if (status == 1) {
				throw fail("600023", "已开通直播录制");
			}
			if (status != 0) {
				a.put("playbackApplyStatus", 0);
				a.put("playbackOperation", "");
			}
			return ok("申请已提交", playback(a));
		});
		// 直播间的观众（LiveUser），分页；t 是总数
		ROUTES.put("/api/liveChatroom/getAudienceList", p -> {
			Map<String, Object> room = room(p);
			List<Object> out = new ArrayList<>();
			for (Object id : (List<?>) room.get("audience")) {
				Map<String, Object> v = userById(Library.id(id));
				if (v != null) {
					out.add(map("id", v.get("id"), "nickName", v.get("nickName"), "mobile", v.get("mobile"),
							"headPortrait", v.get("headPortrait"), "isLawyer", v.get("isLawyer"), "isFriend", false, "isBlock", false));
				}
			}
			return Home.page(out, p.get("pageNo"), p.get("pageSize"));
		});
		// 结束直播：记下时长，d 是本场的观众数、点赞人数、收益（LiveFinish）
		ROUTES.put("/api/liveChatroom/finishChatroom", p -> {
			Map<String, Object> room = room(p);
			room.put("status", "finished");
			room.put("time", Long.parseLong(p.getOrDefault("time", "0")));
			return ok("", map("viewsNumbers", ((List<?>) room.get("audience")).size(),
					"supportPeople", ((List<?>) room.get("supporters")).size(), "balanceTotal", room.get("coins")));
		});

		// ---- 发布短视频：能否发布、上传凭证、上传后登记 ----
		// i 为 "1" 时不能发布，d.reason 是原因（data.json 的 videoBans：用户 id → 原因）
		ROUTES.put("/u/api/user/shortVideoRelease", p -> {
			Object reason = table("videoBans").get(Library.id(p.get("userId")));
			Map<String, Object> r = ok("", map("reason", reason == null ? "" : reason));
			r.put("i", reason == null ? "0" : "1");
			return r;
		});
		// 上传到点播用的临时凭证（getStsToken.DBean），一小时有效
		ROUTES.put("/api/shortVideo/getAliSTS", p -> {
			user(p);
			// These keys come from Backend.digits, not from Alibaba Cloud STS. STS issues working
			// temporary credentials, but the video-on-demand upload service will not accept these.
			Map<String, Object> sts = map("accessKeyId", "STS." + Backend.digits(16), "accessKeySecret", Backend.digits(32),
					"securityToken", Backend.digits(64),
					"expiration", java.time.Instant.now().plusSeconds(3600).toString());
			return ok("", sts);
		});
		// 上传成功后登记视频：status 1 发布、0 草稿；d 是分享用的视频信息（SubmitSuccessBean.DBean）
		ROUTES.put("/api/shortVideo/saveVideoInfo", p -> {
			Map<String, Object> u = user(p);
			String title = p.getOrDefault("title", "").trim();
			if (title.isEmpty() || title.length() > 60) {
				throw fail("600014", "请按要求输入标题");
			}
			long id = 9001;
			for (Map<String, Object> v : list("videos")) {
				id = Math.max(id, ((Number) v.get("id")).longValue() + 1);
			}
			boolean publish = "1".equals(p.get("status"));
			list("videos").add(map("id", id, "authorid", u.get("id"), "kind", publish ? "published" : "draft", "title", title,
					"picurl", p.getOrDefault("picUrl", ""), "url", p.getOrDefault("videoId", ""), "vtype", 1L,
					"status", publish ? 1L : 0L, "hsScreen", false, "timespan", "0", "visites", 0L,
					"createtime", System.currentTimeMillis(), "collectors", new ArrayList<Object>()));
			return ok("", map("id", id, "title", title, "picurl", p.getOrDefault("picUrl", "")));
		});
	}

	/** 参数 chatroomId 的直播间，须是当前用户自己的 */
	private static Map<String, Object> room(Map<String, String> p) {
		String uid = String.valueOf(user(p).get("id"));
		for (Map<String, Object> r : list("liveRooms")) {
			if (Library.id(r.get("id")).equals(Library.id(p.get("chatroomId"))) && Library.id(r.get("lawyerId")).equals(uid)) {
				return r;
			}
		}
		throw fail("600022", "直播间不存在");
	}

	private static Map<String, Object> apply(String lawyerId) {
		for (Map<String, Object> a : list("liveApplies")) {
			if (Library.id(a.get("lawyerId")).equals(Library.id(lawyerId))) {
				return a;
			}
		}
		return null;
	}

	/** 直播权限申请 a 里记着的直播录制申请（LiveApply：status、operation） */
	private static Map<String, Object> playback(Map<String, Object> a) {
		return map("status", a.get("playbackApplyStatus"), "operation", a.getOrDefault("playbackOperation", ""));
	}

	private static Map<String, Object> video(String id) {
		for (Map<String, Object> v : list("videos")) {
			if (Library.id(v.get("id")).equals(Library.id(id))) {
				return v;
			}
		}
		throw fail("600013", "视频不存在");
	}

	@SuppressWarnings("unchecked")
	private static List<Object> collectors(Map<String, String> p) {
		return (List<Object>) video(p.get("vid")).get("collectors");
	}

	/** 视频 vid 的评论，新的在前 */
	private static List<Object> comments(Object vid) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : list("videoComments")) {
			if (Library.id(c.get("vid")).equals(Library.id(vid))) {
				out.add(0, c);
			}
		}
		return out;
	}

	/** 用户 uid 的猎币余额 */
	private static long coins(String uid) {
		Object n = Backend.table("huntCoins").get(uid);
		return n == null ? 0 : ((Number) n).longValue();
	}

	private static Object lawyerName(Object authorid) {
		for (Map<String, Object> l : list("lawyers")) {
			if (Library.id(l.get("userId")).equals(Library.id(authorid))) {
				return l.get("lawyerName");
			}
		}
		Map<String, Object> u = userById(Library.id(authorid));
		return u == null ? "" : u.get("nickName");
	}

	/** 视频列表里的一张卡片（LiveVideoBean）：作者和 allVideoInfo，新的在前 */
	private static List<Object> cards(java.util.function.Predicate<Map<String, Object>> which) {
		List<Map<String, Object>> hit = new ArrayList<>();
		for (Map<String, Object> v : list("videos")) {
			if (which.test(v)) {
				hit.add(v);
			}
		}
		hit.sort((a, b) -> Long.compare(((Number) b.get("createtime")).longValue(), ((Number) a.get("createtime")).longValue()));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> v : hit) {
			out.add(map("name", lawyerName(v.get("authorid")), "headPortrait", "", "certificateTypeId", 1, "mark", "",
					"allVideoInfo", info(v)));
		}
		return out;
	}

	private static Map<String, Object> info(Map<String, Object> v) {
		return map("id", v.get("id"), "title", v.get("title"), "picurl", v.get("picurl"), "url", v.get("url"),
				"vtype", v.get("vtype"), "status", v.get("status"), "liveVideo", "playback".equals(v.get("kind")),
				"hsScreen", v.get("hsScreen"), "isHsScreen", Boolean.TRUE.equals(v.get("hsScreen")) ? 1 : 0, "deleted", false,
				"timespan", v.get("timespan"), "visites", v.get("visites"), "createtime", v.get("createtime"));
	}

	/** 当前用户 kind 类的视频分页（VideoListBean.DBean） */
	private static Map<String, Object> mine(Map<String, String> p, String kind) {
		String uid = String.valueOf(user(p).get("id"));
		List<Object> out = new ArrayList<>();
		for (Object o : cards(v -> kind.equals(v.get("kind")) && Library.id(v.get("authorid")).equals(uid))) {
			out.add(((Map<?, ?>) o).get("allVideoInfo"));
		}
		return Home.page(out, p.get("pageNo"), p.get("pageSize"));
	}
}
