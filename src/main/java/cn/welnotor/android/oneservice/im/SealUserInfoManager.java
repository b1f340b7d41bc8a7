/*
 * Keeps a per-user SQLite cache of friends, blacklist entries and WeChat exchange requests, and
 * fills it from the server through SealAction. openDB must run first: every database call gets its
 * handle from db(), which is null until then, and writes are then skipped. Network-backed methods
 * run in order on one background thread and deliver results to the main thread through
 * ResultCallback. The plain add, delete and query methods run on the caller's thread instead. init
 * replaces the singleton on every call, so it should run once.
 */
package cn.welnotor.android.oneservice.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.oneservice.im.db.BlackList;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.db.GroupMember;
import cn.welnotor.android.oneservice.im.server.SealAction;
import cn.welnotor.android.oneservice.im.server.pinyin.CharacterParser;
import cn.welnotor.android.oneservice.im.server.response.GetBlackListResponse;
import cn.welnotor.android.oneservice.im.server.response.GetFriendInfoByIDResponse;
import cn.welnotor.android.oneservice.im.server.response.GetGroupMemberResponse;
import cn.welnotor.android.oneservice.im.server.response.GetUserInfoByIdResponse;
import cn.welnotor.android.oneservice.im.server.response.UserRelationshipResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 好友、黑名单、群成员的本地缓存（每个登录用户一个 SQLite 库）与服务器同步。
 * 网络与数据库操作在后台线程执行，回调在主线程。
 */
public class SealUserInfoManager {
	/**
	 * Status string that marks a row as a confirmed friend; only rows with this value count in
	 * isFriendsRelationship and getFriendsFromDb.
	 */
	private static final String FRIEND_STATUS = "20";
	private static SealUserInfoManager sInstance;

	private final Context mContext;
	private final SealAction action;
	/**
	 * A single thread, so queued syncs and lookups run one at a time in the order they were
	 * submitted.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * Bound to the main looper so callbacks are delivered on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private DbHelper dbHelper;

	public interface ResultCallback<T> {
		void onSuccess(T t);

		void onError(String errString);
	}

	private SealUserInfoManager(Context context) {
		mContext = context.getApplicationContext();
		action = new SealAction(mContext);
	}

	public static void init(Context context) {
		sInstance = new SealUserInfoManager(context);
	}

	public static SealUserInfoManager getInstance() {
		return sInstance;
	}

	/**
	 * 打开当前登录用户的本地库
	 */
	public synchronized void openDB() {
		// One file per user id, so switching accounts switches stores; for example, user 42 uses
		// im_42.db.
		String name = "im_" + LoginManager.getInstance().getUserEntity().getId() + ".db";
		// Reopening the same user's store is a no-op, so calling this again on every reconnect is
		// harmless.
		if (dbHelper != null && name.equals(dbHelper.getDatabaseName())) {
			return;
		}
		if (dbHelper != null) {
			// Closes the previous user's helper before replacing it.
			dbHelper.close();
		}
		dbHelper = new DbHelper(mContext, name);
		LDebug.o(this, "openDB " + name);
	}

	/**
	 * Synchronized with openDB so a store switch cannot interleave with a handle lookup; the first
	 * getWritableDatabase call on a new file runs DbHelper.onCreate.
	 */
	private synchronized SQLiteDatabase db() {
		return dbHelper == null ? null : dbHelper.getWritableDatabase();
	}

	/**
	 * 从服务器拉取好友与黑名单，覆盖本地
	 */
	public void getAllUserInfo() {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A failed friend fetch returns null and leaves the local friend rows
					// untouched, but an exception skips the blacklist sync as well.
					List<Friend> friends = fetchFriends();
					if (friends != null) {
						saveFriends(friends);
					}
					GetBlackListResponse black = action.getBlackListFromNet();
					SQLiteDatabase db = db();
					if (black != null && black.getCode() == 200 && db != null) {
						// The blacklist is cleared and refilled without a transaction, so a
						// failure partway through leaves it partly filled.
						db.delete("black_list", null, null);
						for (GetBlackListResponse.ResultEntity entity : black.getResult()) {
							GetBlackListResponse.ResultEntity.UserEntity user = entity.getUser();
							insertBlackList(db, new BlackList(user.getId(), user.getNickname(), user.getPortraitUri()));
						}
					}
				} catch (Exception e) {
					LDebug.o(SealUserInfoManager.this, "getAllUserInfo error " + e);
				}
			}
		});
	}

	private List<Friend> fetchFriends() throws Exception {
		UserRelationshipResponse response = action.getAllUserRelationship();
		// Returns null on any non-200 or missing response, so callers can keep the local data.
		if (response == null || response.getCode() != 200) {
			return null;
		}
		List<Friend> list = new ArrayList<>();
		for (UserRelationshipResponse.ResultEntity entity : response.getResult()) {
			UserRelationshipResponse.ResultEntity.UserEntity user = entity.getUser();
			// An empty portrait becomes a null Uri, the numeric status becomes text, and spellings
			// are derived from the nickname and display name to support ordering.
			list.add(new Friend(user.getId(), user.getNickname(), TextUtils.isEmpty(user.getPortraitUri()) ? null : Uri.parse(user.getPortraitUri()),
					entity.getDisplayName(), String.valueOf(entity.getStatus()), null, null, null,
					CharacterParser.getInstance().getSpelling(user.getNickname()), CharacterParser.getInstance().getSpelling(entity.getDisplayName())));
		}
		return list;
	}

	private void saveFriends(List<Friend> friends) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		// The delete and the inserts commit together; if an exception escapes before
		// setTransactionSuccessful, endTransaction rolls back and the old rows remain.
		db.beginTransaction();
		try {
			db.delete("friend", null, null);
			for (Friend friend : friends) {
				db.replace("friend", null, toValues(friend));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 从服务器取好友列表（同时更新本地）
	 */
	public void getFriendsFromNet(final ResultCallback<List<Friend>> callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					List<Friend> friends = fetchFriends();
					if (friends == null) {
						error(callback, "getFriends fail");
						return;
					}
					saveFriends(friends);
					success(callback, friends);
				} catch (Exception e) {
					error(callback, e.toString());
				}
			}
		});
	}

	public void getFriendByIDFromDb(final String userId, final ResultCallback<Friend> callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread; it yields null both when no store is open and when
				// the user has no row.
				Friend friend = queryFriend(userId);
				if (friend == null) {
					error(callback, "no friend " + userId);
				} else {
					success(callback, friend);
				}
			}
		});
	}

	/**
	 * 从服务器取用户：是好友时带备注名，否则备注名即名字。saveFriend 为 true 时顺带更新本地好友
	 */
	public void getUserByIDFromNet(final String userId, final ResultCallback<Friend> callback, final boolean saveFriend) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Friend friend = null;
					// Tries the friend endpoint first and falls back to plain user info only if
					// that call fails; an empty display name falls back to the nickname.
					GetFriendInfoByIDResponse friendInfo = action.getFriendInfoByID(userId);
					if (friendInfo != null && friendInfo.getCode() == 200) {
						GetFriendInfoByIDResponse.ResultEntity.UserEntity user = friendInfo.getResult().getUser();
						String displayName = friendInfo.getResult().getDisplayName();
						friend = newFriend(userId, user.getNickname(), user.getPortraitUri(), TextUtils.isEmpty(displayName) ? user.getNickname() : displayName);
						// isFriendsRelationship is false whenever no store is open, so db() is
						// never null when replace runs; only users already stored as friends are
						// updated.
						if (saveFriend && isFriendsRelationship(userId)) {
							db().replace("friend", null, toValues(friend));
						}
					} else {
						GetUserInfoByIdResponse userInfo = action.getUserInfoById(userId);
						if (userInfo != null && userInfo.getCode() == 200) {
							GetUserInfoByIdResponse.ResultEntity user = userInfo.getResult();
							// A non-friend gets its name as its display name.
							friend = newFriend(userId, user.getName(), user.getPortraitUri(), user.getName());
						}
					}
					if (friend == null) {
						error(callback, "no user " + userId);
					} else {
						success(callback, friend);
					}
				} catch (Exception e) {
					error(callback, e.toString());
				}
			}
		});
	}

	private Friend newFriend(String userId, String name, String portrait, String displayName) {
		// Every object built here is stamped with FRIEND_STATUS; a null portrait becomes
		// Uri.parse(""), which toValues stores as "" and queryFriend reads back as a null Uri.
		return new Friend(userId, name, Uri.parse(portrait == null ? "" : portrait), displayName, FRIEND_STATUS, null, null, null,
				CharacterParser.getInstance().getSpelling(name), CharacterParser.getInstance().getSpelling(displayName));
	}

	public void getGroupMembers(final String groupId, final ResultCallback<List<GroupMember>> callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					GetGroupMemberResponse response = action.getGroupMember(groupId);
					if (response == null || response.getCode() != 200) {
						error(callback, "getGroupMember fail");
						return;
					}
					List<GroupMember> members = new ArrayList<>();
					for (GetGroupMemberResponse.ResultEntity entity : response.getResult()) {
						GetGroupMemberResponse.ResultEntity.UserEntity user = entity.getUser();
						// Members with no user object are dropped, not reported as errors.
						if (user != null) {
							members.add(new GroupMember(groupId, user.getId(), user.getNickname(), user.getPortraitUri(), entity.getDisplayName(), entity.getRole()));
						}
					}
					success(callback, members);
				} catch (Exception e) {
					error(callback, e.toString());
				}
			}
		});
	}

	/**
	 * 本地是否为好友；库未打开时为 false
	 */
	public boolean isFriendsRelationship(String userId) {
		// Queries the database synchronously on the calling thread.
		Friend friend = queryFriend(userId);
		return friend != null && FRIEND_STATUS.equals(friend.getStatus());
	}

	public void addFriend(Friend friend) {
		SQLiteDatabase db = db();
		if (db != null && friend != null) {
			// A replace on the user_id primary key acts as an upsert, so adding an existing friend
			// overwrites its row.
			db.replace("friend", null, toValues(friend));
		}
	}

	public void deleteFriends(String userId) {
		SQLiteDatabase db = db();
		if (db != null) {
			db.delete("friend", "user_id = ?", new String[]{userId});
		}
	}

	public void addBlackList(BlackList blackList) {
		SQLiteDatabase db = db();
		if (db != null) {
			insertBlackList(db, blackList);
		}
	}

	public void deleteBlackListFromDb(String userId) {
		SQLiteDatabase db = db();
		if (db != null) {
			db.delete("black_list", "user_id = ?", new String[]{userId});
		}
	}

	/**
	 * 记下向对方发出的交换微信请求（InsertMessageUtils 发出请求通知时调用）
	 */
	public void addWeChatRequest(String userId) {
		SQLiteDatabase db = db();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("user_id", userId);
			// Because user_id is the primary key, recording the same request twice keeps a single
			// row.
			db.replace("wechat_request", null, values);
		}
	}

	/**
	 * 对方拒绝后清掉本地的交换微信请求
	 */
	public void resetWeChatRequest(String userId) {
		SQLiteDatabase db = db();
		if (db != null) {
			db.delete("wechat_request", "user_id = ?", new String[]{userId});
		}
	}

	private void insertBlackList(SQLiteDatabase db, BlackList blackList) {
		ContentValues values = new ContentValues();
		values.put("user_id", blackList.getUserId());
		values.put("name", blackList.getName());
		values.put("portrait", blackList.getPortraitUri());
		db.replace("black_list", null, values);
	}

	private Friend queryFriend(String userId) {
		SQLiteDatabase db = db();
		if (db == null || userId == null) {
			return null;
		}
		// The filter is on the primary key, so the result has at most one row.
		Cursor c = db.query("friend", null, "user_id = ?", new String[]{userId}, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			String portrait = c.getString(c.getColumnIndex("portrait"));
			return new Friend(userId, c.getString(c.getColumnIndex("name")), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait),
					c.getString(c.getColumnIndex("display_name")), c.getString(c.getColumnIndex("status")), null, null, null,
					c.getString(c.getColumnIndex("name_spelling")), c.getString(c.getColumnIndex("display_name_spelling")));
		} finally {
			c.close();
		}
	}

	private ContentValues toValues(Friend friend) {
		ContentValues values = new ContentValues();
		values.put("user_id", friend.getUserId());
		values.put("name", friend.getName());
		values.put("portrait", friend.getPortraitUri() == null ? null : friend.getPortraitUri().toString());
		values.put("display_name", friend.getDisplayName());
		values.put("status", friend.getStatus());
		values.put("name_spelling", friend.getNameSpelling());
		values.put("display_name_spelling", friend.getDisplayNameSpelling());
		return values;
	}

	/**
	 * 本地好友（按拼音排序），库未打开时为空
	 */
	public List<Friend> getFriendsFromDb() {
		List<Friend> list = new ArrayList<>();
		SQLiteDatabase db = db();
		if (db == null) {
			return list;
		}
		// Selects only confirmed friends, sorted by display-name spelling and then by name
		// spelling, and then loads each full row through queryFriend.
		Cursor c = db.query("friend", new String[]{"user_id"}, "status = ?", new String[]{FRIEND_STATUS}, null, null, "display_name_spelling, name_spelling");
		try {
			while (c.moveToNext()) {
				list.add(queryFriend(c.getString(0)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * The callback must be non-null; it is called later on the main thread, not inside this
	 * method.
	 */
	private <T> void success(final ResultCallback<T> callback, final T t) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(t);
			}
		});
	}

	private void error(final ResultCallback<?> callback, final String errString) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(errString);
			}
		});
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context, String name) {
			// Version 1: onCreate builds all three tables the first time a given per-user file is
			// opened.
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Making user_id the primary key is what lets every replace call on this table update
			// rows instead of duplicating them.
			db.execSQL("CREATE TABLE friend (user_id TEXT PRIMARY KEY, name TEXT, portrait TEXT, display_name TEXT, status TEXT, name_spelling TEXT, display_name_spelling TEXT)");
			db.execSQL("CREATE TABLE black_list (user_id TEXT PRIMARY KEY, name TEXT, portrait TEXT)");
			db.execSQL("CREATE TABLE wechat_request (user_id TEXT PRIMARY KEY)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
