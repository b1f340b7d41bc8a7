// 后端替身（代替应用自己的后端）：启动、登录、注册、找回密码、账号与安全、消息提醒设置这些接口。
package backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.Backend.ROUTES;
import static backend.Backend.checkCode;
import static backend.Backend.copy;
import static backend.Backend.db;
import static backend.Backend.digits;
import static backend.Backend.fail;
import static backend.Backend.findUser;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.md5;
import static backend.Backend.newToken;
import static backend.Backend.ok;
import static backend.Backend.sendCode;
import static backend.Backend.table;
import static backend.Backend.token;
import static backend.Backend.user;

final class Account {

	private Account() {
	}

	static void register() {
		// ---- 启动 ----
		Backend.Api tokenAdd = p -> ok("", newToken(""));
		ROUTES.put("/u/token/add", tokenAdd);
		ROUTES.put("/api/token/add", tokenAdd);
		// 节日皮肤：m 为 "1" 时启用
		ROUTES.put("/api/userCenter/festivalSkinShow/get", p -> ok(String.valueOf(table("festival").get("skin")), ""));
		ROUTES.put("/js/skin.js", p -> ok(String.valueOf(table("festival").get("duanwu")), ""));
		// 启动页图片：按 type 取 banners 里的一条
		ROUTES.put("/api/bannerImg/getAndroidStartPage", p -> {
			for (Map<String, Object> b : list("banners")) {
				if (b.get("type").equals(p.get("type"))) {
					return ok("", map("picUrl", b.get("picUrl")));
				}
			}
			return ok("", null);
		});
		// 开屏广告
		ROUTES.put("/api/bannerImg/getLawyerImg", p -> ok("", map("advertPage", copy(db.get("advertPage")),
				"indexSkin", copy(db.get("indexSkin")), "desktopBanners", db.get("desktopBanners"))));
		// 首页皮肤包（应用把整个回答当作 ZipEntity 读）
		ROUTES.put("/api/bannerImg/getLawyerHomePageBanner", p -> db.get("homeSkin"));

		// ---- 登录 ----
		ROUTES.put("/u/user/loginforAndroid", p -> {
			token(p);
			Map<String, Object> u = findUser(p.get("account"));
			if (u == null || !u.get("password").equals(p.get("password"))) {
				throw fail("210001", "账号或密码错误");
			}
			return login(p, u, "登录成功");
		});
		// 出错过一次后，带图片验证码登录（密码是明文）
		ROUTES.put("/u/user/imgVerifyLogin", p -> {
			checkCaptcha(p);
			Map<String, Object> u = findUser(p.get("username"));
			if (u == null || !u.get("password").equals(md5(String.valueOf(p.get("password"))))) {
				throw fail("210001", "账号或密码错误");
			}
			return login(p, u, "登录成功");
		});
		ROUTES.put("/u/reflushCode", p -> {
			token(p);
			table("captcha").put(p.get("k"), digits(4));
			return ok("", "");
		});
		ROUTES.put("/u/code", Account::captchaImage);
		ROUTES.put("/u/user/noteVerifyLogin", p -> {
			token(p);
			Map<String, Object> u = findUser(p.get("mobile"));
			if (u == null) {
				throw fail("210002", "手机号码尚未注册");
			}
			checkCode(p.get("mobile"), p.get("noteVerifyCode"));
			return login(p, u, "登录成功");
		});
		// 手机号（或用户名、邮箱）是否已注册
		ROUTES.put("/u/user/findByUserName", p -> {
			if (findUser(p.get("nickName")) == null) {
				throw fail("210003", "用户不存在");
			}
			return ok("用户已存在", "");
		});
		// 发短信前先取一个随机串，发短信时带上它的 MD5（fk）
		ROUTES.put("/u/user/addCookies", p -> {
			String random = digits(8);
			table("randoms").put(p.get("phone"), random);
			return map("s", true, "random", random);
		});
		ROUTES.put("/u/user/sendMobileVerifyCode", p -> {
			token(p);
			if (p.containsKey("fk")) {
				Object random = table("randoms").remove(p.get("mobile"));
				if (random == null || !md5((String) random).equals(p.get("fk"))) {
					throw fail("210004", "请求无效，请重新获取验证码");
				}
			}
			sendCode(p.get("mobile"));
			return ok("发送成功", "");
		});
		ROUTES.put("/u/user/logout", p -> {
			token(p);
			table("tokens").remove(p.get("k"));
			return ok("退出成功", "");
		});
		// 登录后取聊天（IM）令牌：IM 替身把令牌当作用户 id
		ROUTES.put("/api/user/getToken", p -> {
			String id = String.valueOf(user(p).get("id"));
			Map<String, Object> r = ok("", "");
			r.put("userId", id);
			r.put("token", id);
			return r;
		});
		// 邀请码就是邀请人的手机号
		ROUTES.put("/api/userInviteCode/verifyInviteCodeByCode", p -> {
			if (findUser(p.get("code")) == null) {
				throw fail("210005", "邀请码无效");
			}
			return ok("", "");
		});
		// 登录后读的消息提醒设置
		ROUTES.put("/notify/notice/aLiYunPushSetting/get", p -> ok("", setting(p)));
		ROUTES.put("/notify/notice/aLiYunPushSetting/lawyer/consult/get", p -> ok("", map("isRemind",
				!Boolean.FALSE.equals(setting(p).get("remind" + p.get("sysServiceId"))))));
		// 改消息提醒设置：每个接口改自己的几项（参数名、字段名成对），下次 get 读到改后的设置
		ROUTES.put("/notify/notice/aLiYunPushSetting/setOnHtlmail", save("remindHtlmail", "remindHtlmail"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/setOnNews", save("remindNews", "remindNews"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/setOnSound", save("isSound", "isSound"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/setOnQuake", save("isQuake", "isQuake"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/showAlert", save("showAlert", "showAlert"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/lawyer/conAndOrd/setAll", save("on", "on"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/sealTalkSetOne", save("sealTalk", "sealTalk"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/setWealthSMSRemind", save("smsWealthRemind", "smsWealth"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/setConsultSMSRemind", save("smsConsultRemind", "smsConsult"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/setAll", save("on", "on", "isSound", "isSound", "isQuake", "isQuake",
				"showAlert", "showAlert", "remindHtlmail", "remindHtlmail", "remindConsult", "remindConsult",
				"remindKehuConsult", "remindKehuConsult", "remindKehuAsk", "remindKehuAsk", "remindKehuOrder", "remindKehuOrder",
				"remindWealth", "remindWealth", "remindNews", "remindNews", "sealTalk", "sealTalk"));
		// 免打扰：isFree 开关和时段（关掉时只带 isFree）
		ROUTES.put("/notify/notice/aLiYunPushSetting/setIsFree", save("isFree", "free", "freeTimeStart", "freeTimeStart",
				"freeTimeEnd", "freeTimeEnd"));
		ROUTES.put("/notify/notice/aLiYunPushSetting/setFreeTime", save("freeTimeStart", "freeTimeStart", "freeTimeEnd", "freeTimeEnd"));
		// 律师的咨询（sysServiceId）、订单（orderType）提醒，一项一项地开关
		ROUTES.put("/notify/notice/aLiYunPushSetting/lawyer/consult/setOne", p -> {
			setting(p).put("remind" + p.get("sysServiceId"), Boolean.valueOf(p.get("remind")));
			return ok("设置成功", "");
		});
		ROUTES.put("/notify/notice/aLiYunPushSetting/lawyer/order/setOne", p -> {
			setting(p).put("remindOrder" + p.get("orderType"), Boolean.valueOf(p.get("remind")));
			return ok("设置成功", "");
		});

		// ---- 注册 ----
		ROUTES.put("/u/user/saveUser", p -> {
			token(p);
			String mobile = p.get("mobile");
			if (findUser(mobile) != null) {
				throw fail("210006", "手机号码已被注册");
			}
			checkCode(mobile, p.get("noteVerifyCode"));
			long id = 10000;
			for (Map<String, Object> u : list("users")) {
				id = Math.max(id, ((Number) u.get("id")).longValue());
			}
			Map<String, Object> u = map("id", id + 1, "uuid", "u" + (id + 1), "nickName", mobile, "mobile", mobile,
					"email", "", "password", md5(p.get("password")), "userName", "", "isLawyer", true, "isOrg", false,
					"headPortrait", "", "thirdName", "", "bindWeChat", false, "inviteCode", p.getOrDefault("inviteCode", ""));
			list("users").add(u);
			return login(p, u, "注册成功");
		});

		// ---- 找回密码 ----
		ROUTES.put("/u/user/findPwd", p -> {
			token(p);
			Map<String, Object> u = findUser(p.get("m"));
			if (u == null) {
				throw fail("210002", "手机号码尚未注册");
			}
			checkCode(p.get("m"), p.get("c"));
			u.put("password", md5(p.get("p")));
			return ok("密码重置成功", "");
		});
		// 按账号查绑定的手机号（要图片验证码）；result 为 "2" 表示用户不存在
		ROUTES.put("/u/user/getMobile", p -> {
			checkCaptcha(p);
			Map<String, Object> u = findUser(p.get("account"));
			if (u == null || "".equals(u.get("mobile"))) {
				Map<String, Object> r = fail("210007", u == null ? "用户名不存在" : "未绑定手机号").body;
				r.put("result", u == null ? "2" : "1");
				return r;
			}
			return ok("", Backend.GSON.toJson(map("mobile", u.get("mobile"))));
		});

		// ---- 账号与安全 ----
		ROUTES.put("/api/userCenter/initAccountInfo", p -> {
			Map<String, Object> u = user(p);
			return ok("", map("mobileStatus", !"".equals(u.get("mobile")), "emailStatus", !"".equals(u.get("email")),
					"isSetUserName", !"".equals(u.get("userName")), "userName", u.get("userName"),
					"thirdName", u.get("thirdName"), "bindWeChat", u.get("bindWeChat"),
					"boundEmail", u.get("email"), "boundMobile", u.get("mobile")));
		});
		// s 为 true：已设置过用户名（只能设一次）
		ROUTES.put("/u/user/checkName", p -> {
			if ("".equals(user(p).get("userName"))) {
				throw fail("0", "尚未设置用户名");
			}
			return ok("已设置用户名", "");
		});
		ROUTES.put("/u/user/setName", p -> {
			Map<String, Object> u = user(p);
			String name = p.get("name");
			if (!"".equals(u.get("userName"))) {
				throw fail("210008", "您已设置过用户名，不可重复设置。");
			}
			if (name == null || !name.matches("[0-9a-zA-Z]{4,20}") || findUser(name) != null) {
				throw fail("210009", "用户名已存在或格式不正确");
			}
			u.put("userName", name);
			return ok("修改成功", "");
		});
		// s 为 true：还没有密码，d 是设置密码时要带的 random
		ROUTES.put("/u/user/isHasPassword", p -> {
			Map<String, Object> u = user(p);
			if (!"".equals(u.get("password"))) {
				throw fail("0", "已设置密码");
			}
			String random = digits(8);
			table("randoms").put(token(p), random);
			return ok("", random);
		});
		ROUTES.put("/u/user/resetPwd", p -> {
			Map<String, Object> u = user(p);
			Object random = table("randoms").remove(token(p));
			if (random == null || !random.equals(p.get("random"))) {
				throw fail("210004", "请求无效");
			}
			u.put("password", md5(p.get("password")));
			return ok("设置成功", "");
		});
		ROUTES.put("/u/user/checkPassword", p -> {
			if (!user(p).get("password").equals(md5(String.valueOf(p.get("password"))))) {
				throw fail("100", "密码错误");
			}
			return ok("", "");
		});
		ROUTES.put("/u/user/changePassword", p -> {
			Map<String, Object> u = user(p);
			if (!u.get("password").equals(md5(String.valueOf(p.get("oldPassword"))))) {
				throw fail("100", "原密码错误");
			}
			u.put("password", md5(p.get("password")));
			return ok("修改成功", "");
		});
		// 换绑前的安全验证：验证码发到已绑定的手机，核对后发一个 securityCode（放在 c 里）
		ROUTES.put("/api/userCenter/sendNoteVerifyCodeBySecurity", p -> {
			sendCode((String) user(p).get("mobile"));
			return ok("发送成功", "");
		});
		ROUTES.put("/api/userCenter/getSecurityCode", p -> {
			Map<String, Object> u = user(p);
			checkCode((String) u.get("mobile"), p.get("noteVerifyCode"));
			String sc = digits(8);
			table("security").put(String.valueOf(u.get("id")), sc);
			Map<String, Object> r = ok("验证成功", "");
			r.put("c", sc);
			return r;
		});
		Backend.Api sendToNewMobile = p -> {
			user(p);
			if (findUser(p.get("mobile")) != null) {
				throw fail("210006", "手机号码已被注册");
			}
			sendCode(p.get("mobile"));
			return ok("发送成功", "");
		};
		ROUTES.put("/api/userCenter/sendNoteVerifyCodeByBinding", sendToNewMobile);
		ROUTES.put("/api/userCenter/sendNoteVerifyCodeByChangeMobile", sendToNewMobile);
		Backend.Api sendToNewEmail = p -> {
			user(p);
			if (findUser(p.get("email")) != null) {
				throw fail("210011", "邮箱已被绑定");
			}
			sendCode(p.get("email"));
			return ok("发送成功", "");
		};
		ROUTES.put("/api/userCenter/sendEmailVerifyCodeByBinding", sendToNewEmail);
		ROUTES.put("/api/userCenter/sendEmailVerifyCodeByChangeEmail", sendToNewEmail);
		ROUTES.put("/api/userCenter/bindingMobile", p -> bind(p, "mobile", "noteVerifyCode", false));
		ROUTES.put("/api/userCenter/modifyTheBindingMobile", p -> bind(p, "mobile", "noteVerifyCode", true));
		ROUTES.put("/api/userCenter/bindingEmail", p -> bind(p, "email", "emailVerifyCode", false));
		ROUTES.put("/api/userCenter/modifyTheBindingEmail", p -> bind(p, "email", "emailVerifyCode", true));
	}

	/** 登录成功的回答：新令牌和用户资料（userData）；登录时带来的设备令牌 k 也从此代表这位用户 */
	private static Map<String, Object> login(Map<String, String> p, Map<String, Object> u, String m) {
		String token = newToken(String.valueOf(u.get("id")));
		if (p.get("k") != null && table("tokens").containsKey(p.get("k"))) {
			table("tokens").put(p.get("k"), String.valueOf(u.get("id")));
		}
		Map<String, Object> user = map("id", u.get("id"), "uuid", u.get("uuid"), "nickName", u.get("nickName"),
				"mobile", u.get("mobile"), "email", u.get("email"), "headPortrait", u.get("headPortrait"),
				"isLawyer", u.get("isLawyer"), "isOrg", u.get("isOrg"), "token", token,
				"wexinNo", table("wechats").getOrDefault(String.valueOf(u.get("id")), ""));
		Map<String, Object> r = ok(m, "");
		r.put("token", token);
		r.put("userData", user);
		return r;
	}

	/** userid（有的接口叫 userId）这位用户的消息提醒设置（第一次读时从 data.json 的默认设置复制一份） */
	@SuppressWarnings("unchecked")
	static Map<String, Object> setting(Map<String, String> p) {
		Map<String, Object> u = Backend.userById(p.containsKey("userid") ? p.get("userid") : p.get("userId"));
		if (u == null) {
			throw fail("600000", "请先登录");
		}
		if (!(u.get("setting") instanceof Map)) {
			u.put("setting", new java.util.LinkedHashMap<>((Map<String, Object>) db.get("setting")));
		}
		return (Map<String, Object>) u.get("setting");
	}

	/** 改设置的接口：fields 是成对的参数名、字段名；带了哪个参数就改哪项（"true"/"false" 存成布尔） */
	private static Backend.Api save(String... fields) {
		return p -> {
			Map<String, Object> s = setting(p);
			for (int i = 0; i < fields.length; i += 2) {
				String v = p.get(fields[i]);
				if (v != null) {
					s.put(fields[i + 1], "true".equals(v) || "false".equals(v) ? (Object) Boolean.valueOf(v) : v);
				}
			}
			return ok("设置成功", "");
		};
	}

	/** 绑定或换绑手机/邮箱：核对发到新地址的验证码；换绑还要先过安全验证 */
	private static Object bind(Map<String, String> p, String field, String codeKey, boolean change) {
		Map<String, Object> u = user(p);
		if (change) {
			Object sc = table("security").remove(String.valueOf(u.get("id")));
			if (sc == null || !sc.equals(p.get("securityCode"))) {
				throw fail("210012", "安全验证已失效，请重新验证");
			}
		}
		checkCode(p.get(field), p.get(codeKey));
		u.put(field, p.get(field));
		return ok("绑定成功", "");
	}

	private static void checkCaptcha(Map<String, String> p) {
		token(p);
		Object code = table("captcha").remove(p.get("k"));
		if (code == null || !code.equals(p.get("imgVerifyCode"))) {
			throw fail("210014", "图片验证码错误");
		}
	}

	/** 图片验证码：把给这个 k 出的码画成 PNG */
	private static Object captchaImage(Map<String, String> p) throws Exception {
		token(p);
		String code = (String) table("captcha").get(p.get("k"));
		if (code == null) {
			code = digits(4);
			table("captcha").put(p.get("k"), code);
		}
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(new Color(0x1565C0));
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
		g.drawString(code, 16, 29);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
