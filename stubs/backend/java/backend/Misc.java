// 后端替身（代替应用自己的后端）：收藏、意见反馈和检查更新、法律援助众筹、推广平台、扫码登录这些接口。
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.Backend.ROUTES;
import static backend.Backend.db;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.user;

final class Misc {

	private Misc() {
	}

	static void register() {
		// ---- 收藏：d 是这一页的收藏（每页 10 条，pageNo 从 1 起） ----
		ROUTES.put("/api/user/favorites/initFavoritesByContract", p -> {
			Object uid = user(p).get("id");
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> f : list("favoriteContracts")) {
				if (uid.equals(f.get("userId"))) {
					mine.add(f);
				}
			}
			return ok("", page(mine, num(p.get("pageNo"), 1), 10));
		});
		// 取消收藏合同（contractId）
		ROUTES.put("/api/user/favorites/removeFavoritesByContract", p -> {
			Object uid = user(p).get("id");
			boolean removed = list("favoriteContracts").removeIf(f -> uid.equals(f.get("userId"))
					&& String.valueOf(((Map<?, ?>) f.get("contractInfo")).get("id")).equals(String.valueOf(num(p.get("contractId"), -1))));
			if (!removed) {
				throw fail("1", "未收藏");
			}
			return ok("取消收藏成功", "");
		});
		// 收藏的律师（服务方）：律师的 favorites 里记着收藏了他的用户 id
		ROUTES.put("/api/user/favorites/initFavoritesByLawyer", p -> {
			String uid = String.valueOf(user(p).get("id"));
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> l : list("lawyers")) {
				if (((List<?>) l.get("favorites")).contains(uid)) {
					Map<String, Object> card = Home.card(((Number) l.get("userId")).longValue());
					card.put("isFavorite", true);
					card.put("lawExpertise", l.get("expertise"));
					mine.add(map("id", l.get("userId"), "lawyerCardInfo", card));
				}
			}
			return ok("", page(mine, num(p.get("pageNo"), 1), 10));
		});
		// 收藏了哪些律师：d 是这位用户收藏的律师 id（律师行据此点亮收藏星）
		ROUTES.put("/api/user/favorites/selectLawyerIdByFavorites", p -> {
			String uid = String.valueOf(user(p).get("id"));
			List<Object> ids = new ArrayList<>();
			for (Map<String, Object> l : list("lawyers")) {
				if (((List<?>) l.get("favorites")).contains(uid)) {
					ids.add(l.get("userId"));
				}
			}
			return ok("", ids);
		});
		ROUTES.put("/api/user/favorites/createFavoritesByLawyer", p -> lawyerFavorite(p, true));
		ROUTES.put("/api/user/favorites/removeFavoritesByLawyer", p -> lawyerFavorite(p, false));
		// 收藏的法律法规（favoriteWenku：用户 id、文库 id）；列出时 lawDocument 取自法规库（data.json 的 regulations），库里没有的不列
		ROUTES.put("/api/user/favorites/initFavoritesByWenku", p -> {
			Object uid = user(p).get("id");
			List<Object> mine = new ArrayList<>();
			for (Map<String, Object> f : list("favoriteWenku")) {
				Map<String, Object> doc = wenku(f.get("wenkuId"));
				if (uid.equals(f.get("userId")) && doc != null) {
					mine.add(0, map("id", f.get("id"), "lawDocument", doc));
				}
			}
			return Home.page(mine, p.get("pageNo"), p.get("pageSize"));
		});
		ROUTES.put("/api/user/favorites/createFavoritesByWenku", p -> {
			Object uid = user(p).get("id");
			List<Map<String, Object>> all = list("favoriteWenku");
			long id = 1;
			for (Map<String, Object> f : all) {
				if (uid.equals(f.get("userId")) && Library.id(f.get("wenkuId")).equals(Library.id(p.get("wenkuId")))) {
					throw fail("1", "已收藏");
				}
				id = Math.max(id, ((Number) f.get("id")).longValue() + 1);
			}
			all.add(map("id", id, "userId", uid, "wenkuId", Long.parseLong(Library.id(p.get("wenkuId")))));
			return ok("收藏成功", "");
		});
		// 这篇法规（id）是否已收藏：s 为 true 表示已收藏
		ROUTES.put("/wenku/wenku/isFavorite", p -> {
			Object uid = user(p).get("id");
			for (Map<String, Object> f : list("favoriteWenku")) {
				if (uid.equals(f.get("userId")) && Library.id(f.get("wenkuId")).equals(Library.id(p.get("id")))) {
					return ok("已收藏", "");
				}
			}
			throw fail("1", "未收藏");
		});
		ROUTES.put("/api/user/favorites/removeFavoritesByWenku", p -> {
			Object uid = user(p).get("id");
			if (!list("favoriteWenku").removeIf(f -> uid.equals(f.get("userId"))
					&& Library.id(f.get("wenkuId")).equals(Library.id(p.get("wenkuId"))))) {
				throw fail("1", "未收藏");
			}
			return ok("取消收藏成功", "");
		});

		// ---- 意见反馈 ----
		ROUTES.put("/api/feedback/createFeedbackNew", p -> {
			Map<String, Object> u = user(p);
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				throw fail("1", "请填写内容");
			}
			List<Map<String, Object>> all = list("feedbacks");
			long id = 1;
			for (Map<String, Object> f : all) {
				id = Math.max(id, ((Number) f.get("id")).longValue() + 1);
			}
			all.add(map("id", id, "userId", u.get("id"), "pid", num(p.get("pid"), 0), "title", p.get("title"),
					"content", content, "createTime", System.currentTimeMillis(), "status", false, "reply", "", "replyTime", 0L));
			return ok("提交成功", id);
		});
		// 我的反馈：只列顶层的（pid 为 0），新的在前；p 页号、l 每页条数
		ROUTES.put("/api/feedback/feedbackListNew", p -> {
			Object uid = user(p).get("id");
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> f : list("feedbacks")) {
				if (uid.equals(f.get("userId")) && ((Number) f.get("pid")).longValue() == 0) {
					mine.add(0, f);
				}
			}
			if (mine.isEmpty()) { // 从没反馈过：不带 d（应用只在 d 为 null 时显示暂无反馈）
				Map<String, Object> none = ok("", "");
				none.remove("d");
				return none;
			}
			return ok("", page(mine, num(p.get("p"), 1), num(p.get("l"), 10)));
		});

		// 反馈详情：自己的一条反馈，childrenList 是追问（pid 为它）和平台的回复（commentType 1）
		ROUTES.put("/api/feedback/getFeedBackDetails", p -> {
			Object uid = user(p).get("id");
			for (Map<String, Object> f : list("feedbacks")) {
				if (uid.equals(f.get("userId")) && f.get("id").equals((long) num(p.get("feedbackId"), -1))) {
					List<Object> children = new ArrayList<>();
					for (Map<String, Object> c : list("feedbacks")) {
						if (((Number) c.get("pid")).longValue() == ((Number) f.get("id")).longValue()) {
							children.add(c);
						}
					}
					if (!String.valueOf(f.get("reply")).isEmpty()) {
						children.add(map("id", f.get("id"), "content", f.get("reply"), "replyTime", f.get("replyTime"), "commentType", 1));
					}
					Map<String, Object> d = new java.util.LinkedHashMap<>(f);
					d.put("commentType", 0);
					d.put("childrenList", children);
					return ok("", d);
				}
			}
			throw fail("1", "反馈不存在");
		});
		// 检查更新：服务器上的版本（ConsultEntityParser 读 s 和 result）
		ROUTES.put("/lawyer/version.json", p -> map("s", "true", "result", db.get("appVersion")));

		// ---- 法律援助众筹：援助中的项目列表，d 是数组 ----
		ROUTES.put("/crfPro/list", p -> ok("", list("crfProjects")));
		// 项目详情：项目本身，alreadPay 是已支付的支持金额（支付做不到，未支付的单不算）
		ROUTES.put("/crfPro/showDetail", p -> {
			for (Map<String, Object> c : list("crfProjects")) {
				if (String.valueOf(c.get("id")).equals(String.valueOf(num(p.get("id"), -1)))) {
					double paid = 0;
					for (Map<String, Object> r : list("recharges")) {
						if (String.valueOf(c.get("id")).equals(r.get("crfId")) && "paid".equals(r.get("state"))) {
							paid += Double.parseDouble(String.valueOf(r.get("money")));
						}
					}
					Map<String, Object> d = new java.util.LinkedHashMap<>(c);
					d.put("alreadPay", paid);
					return ok("", d);
				}
			}
			throw fail("1", "项目不存在");
		});

		// ---- 推广平台 ----
		ROUTES.put("/api/popularize/getPromoterInfo", p -> ok("", map("promoter", promoter(user(p)))));
		ROUTES.put("/api/popularize/bindShopManageNumber", p -> {
			Map<String, Object> pr = promoter(user(p));
			String n = p.get("manageNumber");
			if (n == null || !n.matches("[0-9A-Za-z]{4,20}")) {
				throw fail("1", "店铺管理号不正确");
			}
			pr.put("shopManageNumber", n);
			return ok("绑定成功", "");
		});

		// 申请高级推广人：记下申请，状态改为待审核（1）；待审核时不能再申请
		ROUTES.put("/api/popularize/applySeniorPromoter", p -> {
			Map<String, Object> pr = promoter(user(p));
			if (((Number) pr.get("status")).intValue() == 1) {
				throw fail("1", "您的申请正在审核中");
			}
			for (String f : new String[]{"name", "phoneNo", "shopAddress"}) {
				if (p.get(f) == null || p.get(f).trim().isEmpty()) {
					throw fail("1", "请填写完整的申请信息");
				}
			}
			pr.put("status", 1L);
			pr.put("seniorApply", map("name", p.get("name"), "phoneNo", p.get("phoneNo"), "shopAddress", p.get("shopAddress"),
					"requestReason", p.get("requestReason"), "from", p.get("from"), "createTime", System.currentTimeMillis()));
			return ok("申请已提交", "");
		});
		// 线上邀请码的二维码图片（PNG）：内容是带邀请码的注册页地址
		ROUTES.put("/api/popularize/getQrCode", p -> {
			for (Map<String, Object> pr : list("promoters")) {
				if (String.valueOf(pr.get("onlineInvitationCode")).equals(p.get("inviteCode"))) {
					BitMatrix m = new QRCodeWriter().encode("https://m.counsel-app.example/getUser/getUserLogin.html?code="
							+ p.get("inviteCode"), BarcodeFormat.QR_CODE, 200, 200);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
					for (int x = 0; x < m.getWidth(); x++) {
						for (int y = 0; y < m.getHeight(); y++) {
							img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
						}
					}
					ImageIO.write(img, "png", out);
					return out.toByteArray();
				}
			}
			throw fail("1", "邀请码不存在");
		});

		// ---- 扫码登录：电脑端出的二维码 webQrcodes（status 0 待扫、1 已扫待确认、2 已登录、3 已取消） ----
		// 失效的码：s 为 true、c 不为 "0"（应用据此显示"二维码已失效"）
		ROUTES.put("/u/webQRcode/scannQrcodeStatus", p -> {
			Map<String, Object> q;
			try {
				q = qrcode(p);
			} catch (Backend.Answer a) {
				Map<String, Object> r = ok("二维码已失效", "");
				r.put("c", "2");
				return r;
			}
			q.put("status", 1L);
			return ok("", map("qrcodeNo", q.get("qrcodeNo"), "status", 1));
		});
		ROUTES.put("/u/webQRcode/confirmLogQrcode", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> q = qrcode(p);
			q.put("status", 2L);
			q.put("userId", u.get("id"));
			return ok("登录成功", "");
		});
		ROUTES.put("/u/webQRcode/cancelLogQrcode", p -> {
			user(p);
			qrcode(p).put("status", 3L);
			return ok("已取消登录", "");
		});
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> lawyerFavorite(Map<String, String> p, boolean on) {
		String uid = String.valueOf(user(p).get("id"));
		Map<String, Object> l = Home.lawyer(num(p.get("userLawId"), -1));
		if (l == null) {
			throw fail("1", "律师不存在");
		}
		List<Object> fans = (List<Object>) l.get("favorites");
		if (on == fans.contains(uid)) {
			throw fail("1", on ? "已收藏" : "未收藏");
		}
		if (on) {
			fans.add(uid);
		} else {
			fans.remove(uid);
		}
		return ok(on ? "收藏成功" : "取消收藏成功", "");
	}

	/** 法规库（data.json 的 regulations）里的这篇法规，没有则为 null */
	private static Map<String, Object> wenku(Object id) {
		for (Map<String, Object> w : list("regulations")) {
			if (Library.id(w.get("id")).equals(Library.id(id))) {
				return w;
			}
		}
		return null;
	}

	/** 还能用的二维码（待扫或已扫待确认），否则回答失效 */
	private static Map<String, Object> qrcode(Map<String, String> p) {
		for (Map<String, Object> q : list("webQrcodes")) {
			if (q.get("qrcodeNo").equals(p.get("qrcodeNo")) && ((Number) q.get("status")).intValue() < 2) {
				return q;
			}
		}
		throw fail("2", "二维码已失效");
	}

	/** 用户的推广人资料（第一次取时建一份普通推广人，邀请码取自用户 uuid） */
	private static Map<String, Object> promoter(Map<String, Object> u) {
		for (Map<String, Object> pr : list("promoters")) {
			if (u.get("id").equals(pr.get("userId"))) {
				return pr;
			}
		}
		Map<String, Object> pr = map("userId", u.get("id"), "onlineInvitationCode", String.valueOf(u.get("uuid")).toUpperCase(),
				"status", 0, "promoterType", 0, "qrCodesString", new ArrayList<>(), "qrCode", "", "shopManageNumber", "");
		list("promoters").add(pr);
		return pr;
	}

	static List<Map<String, Object>> page(List<Map<String, Object>> all, int pageNo, int size) {
		int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * size));
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
