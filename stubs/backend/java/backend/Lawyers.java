// 后端替身（代替应用自己的后端）：找律师、律师主页与排行，搜律师的接口。
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.token;
import static backend.Backend.userById;

final class Lawyers {

	private Lawyers() {
	}

	static void register() {
		// 首页同城律师：lawyers 是这个城市的律师（按活跃指数排），otherCity 是别的城市的律师，每个城市一组
		ROUTES.put("/api/searchLawyer/indexListByCity", p -> {
			List<Object> here = new ArrayList<>();
			Map<Object, List<Object>> other = new LinkedHashMap<>();
			List<Map<String, Object>> all = new ArrayList<>(list("lawyers"));
			all.sort((a, b) -> Long.compare(Orders.num(b, "activeIndex"), Orders.num(a, "activeIndex")));
			for (Map<String, Object> l : all) {
				Map<String, Object> bean = Home.card(Orders.num(l, "userId"));
				bean.put("lawExpertise", l.get("expertise"));
				bean.put("isLawyer", true);
				if (l.get("cityId").equals(p.get("cityId"))) {
					here.add(bean);
				} else {
					other.computeIfAbsent(l.get("cityId"), k -> new ArrayList<>()).add(bean);
				}
			}
			return ok("", map("lawyers", here, "otherCity", new ArrayList<>(other.values())));
		});
		// 律师主页（LawyerDetail）：按 lawyerId 找的那位律师的资料，favorite 是看的人是否收藏了他；别人来看记为一次访问（看过我）
		ROUTES.put("/api/lawyer/yellowPage", p -> {
			String me = token(p);
			Map<String, Object> l = Home.lawyer(Long.parseLong(p.get("lawyerId")));
			if (l == null) {
				throw fail("1", "该律师不存在");
			}
			Social.visited(me, l);
			Map<String, Object> vo = Profile.info(userById(String.valueOf(Orders.num(l, "userId"))));
			vo.put("areaResponseVo", vo.containsKey("areaVo") ? vo.get("areaVo") : map("province", l.get("province"), "city", l.get("city"), "district", l.get("district")));
			vo.put("userServiceType", vo.get("serviceTypeIds"));
			vo.put("startOccupation", l.get("professionalLife"));
			return ok("", map("lawyerInfoVo", vo, "favorite", ((List<?>) l.get("favorites")).contains(me), "pinyin", vo.get("pinyin"),
					"praise", 0, "viewsNumbers", 0, "favoritesNum", ((List<?>) l.get("favorites")).size(), "criticism", 0.0,
					"onlineConsultList", new ArrayList<>()));
		});
		// 律师排行：每个榜按它的指标从高到低排 lawyers 里的律师（活跃指数、解答数、发布的文章动态视频数 ……）
		Backend.Api rank = p -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> l : list("lawyers")) {
				long id = Orders.num(l, "userId");
				Map<String, Object> info = Profile.info(userById(String.valueOf(id)));
				long dynamics = ((Number) info.get("dynamicCount")).longValue();
				long videos = ((Number) info.get("videoCount")).longValue();
				rows.add(map("lawyerId", id, "lawyerName", l.get("lawyerName"), "headPortrait", "", "authIdentity", l.get("authIdentity"),
						"consultCount", Orders.num(l, "answerIndex"), "onlineTime", 0L, "dynamicCount", dynamics, "videoCount", videos,
						"publishCount", ((Number) info.get("articleCount")).longValue() + dynamics + videos, "score", Orders.num(l, "activeIndex")));
			}
			Map<String, Object> d = new LinkedHashMap<>();
			String[][] boards = {{"counsult", "consultCount"}, {"online", "onlineTime"}, {"share", "dynamicCount"}, {"video", "videoCount"},
					{"score", "score"}, {"consult", "consultCount"}, {"publish", "publishCount"}};
			for (String[] b : boards) {
				List<Map<String, Object>> board = new ArrayList<>(rows);
				board.sort((x, y) -> Long.compare(Orders.num(y, b[1]), Orders.num(x, b[1])));
				d.put(b[0], board);
			}
			return ok("", d);
		};
		ROUTES.put("/api/searchLawyer/getRankList", rank);
		ROUTES.put("/api/searchLawyer/indexListByRank", rank);
		// 发现·律师天地（ServiceFindLawyerBean.DBean）：lawyers 里的律师名片，optimization 按解答数、active 按活跃指数、recommend 按收藏人数从高到低
		ROUTES.put("/api/searchLawyer/getRecommendLawyers", p -> {
			Map<String, Object> d = new LinkedHashMap<>();
			for (String[] b : new String[][]{{"recommend", "favorites"}, {"optimization", "answerIndex"}, {"active", "activeIndex"}}) {
				List<Map<String, Object>> all = new ArrayList<>(list("lawyers"));
				all.sort((x, y) -> Long.compare(score(y, b[1]), score(x, b[1])));
				List<Object> cards = new ArrayList<>();
				for (Map<String, Object> l : all) {
					Map<String, Object> bean = Home.card(Orders.num(l, "userId"));
					bean.put("lawExpertise", l.get("expertise"));
					cards.add(bean);
				}
				d.put(b[0], cards);
			}
			return ok("", d);
		});
		// 发现·律师天地的轮播（BannerPageBean，type 5）：lawyerBanners 里每张的律师（lawyers、users 里的姓名、身份、手机号、专长）和图片
		ROUTES.put("/api/searchLawyer/getIndexBanner", p -> {
			List<Object> d = new ArrayList<>();
			for (Map<String, Object> b : "5".equals(p.get("type")) ? list("lawyerBanners") : new ArrayList<Map<String, Object>>()) {
				long id = Orders.num(b, "lawyerId");
				Map<String, Object> l = Home.lawyer(id);
				d.add(map("lawyerId", id, "lawyerName", l.get("lawyerName"), "authIdentity", l.get("authIdentity"),
						"mobile", userById(String.valueOf(id)).get("mobile"), "lawExpertise", l.get("expertise"),
						"backgroundBanner", b.get("backgroundBanner"), "headPortraitTr", b.get("headPortraitTr")));
			}
			return ok("", d);
		});
		// 搜律师：name 出现在姓名、律所或专长里的律师（带 lawyerId 时只是这一位），按活跃指数排，分页；t 是总数
		ROUTES.put("/api/searchLawyer/searchLawyer", p -> {
			String kw = p.get("name") == null ? "" : p.get("name");
			String id = p.get("lawyerId");
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> l : list("lawyers")) {
				if ((l.get("lawyerName") + "," + l.get("organization") + "," + l.get("expertise")).contains(kw)
						&& (id == null || id.isEmpty() || id.equals(String.valueOf(Orders.num(l, "userId"))))) {
					hit.add(l);
				}
			}
			return Home.page(byActivity(hit), p.get("pageNo"), p.get("pageSize"));
		});
		// 找律师（发现·律师天地的律师快速搜，首页同城律师的更多）：lawyers 里的律师（带 cityId 时只是这个城市的），按活跃指数排，分页；t 是总数
		ROUTES.put("/api/searchLawyer/massive", p -> {
			String city = p.get("cityId");
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> l : list("lawyers")) {
				if (city == null || city.isEmpty() || city.equals(String.valueOf(l.get("cityId")))) {
					hit.add(l);
				}
			}
			return Home.page(byActivity(hit), p.get("pageNo"), p.get("pageSize"));
		});
	}

	/** 律师的名片（SearchLawyerResult：姓名、律所、专长、活跃指数），活跃指数高的在前 */
	private static List<Object> byActivity(List<Map<String, Object>> lawyers) {
		List<Map<String, Object>> sorted = new ArrayList<>(lawyers);
		sorted.sort((a, b) -> Long.compare(Orders.num(b, "activeIndex"), Orders.num(a, "activeIndex")));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> l : sorted) {
			Map<String, Object> bean = Home.card(Orders.num(l, "userId"));
			bean.put("lawExpertise", l.get("expertise"));
			bean.put("active", l.get("activeIndex"));
			out.add(bean);
		}
		return out;
	}

	/** 律师在这一项上的分数：列表（收藏他的人）按人数，其余按数值 */
	private static long score(Map<String, Object> l, String key) {
		return l.get(key) instanceof List ? ((List<?>) l.get(key)).size() : Orders.num(l, key);
	}
}
