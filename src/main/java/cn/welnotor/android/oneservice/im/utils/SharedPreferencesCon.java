/*
 * Lazily created singleton over the app-private "config" SharedPreferences file. It holds the IM
 * login token, id, nickname and portrait, a live gift string and a festival flag. Each put writes
 * one key with a blocking commit, and each get returns "" or false when the key is absent.
 */
package cn.welnotor.android.oneservice.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welnotor.android.lawyer.app.CustomApplication;

public class SharedPreferencesCon {

	private static SharedPreferencesCon sInstance = null;
	/**
	 * The field is static but assigned in the private constructor, so it is set only once
	 * getInstance has run.
	 */
	private static SharedPreferences mSharedPreferences;

	/**
	 * Synchronized so that concurrent first calls create a single instance, which is bound to the
	 * application context.
	 */
	public static synchronized SharedPreferencesCon getInstance() {
		if (sInstance == null) {
			sInstance = new SharedPreferencesCon(CustomApplication.getAppContext());
		}
		return sInstance;
	}

	private SharedPreferencesCon(Context context) {
		mSharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public void putImToken(String value){
		mSharedPreferences.edit().putString("loginToken",value).commit();
	}

	public String getImToken(){
		return mSharedPreferences.getString("loginToken","");
	}

	public void putImId(String value){
		mSharedPreferences.edit().putString("loginid_L",value).commit();
	}

	public String getImId(){
		return mSharedPreferences.getString("loginid_L","");
	}

	public void putImName(String value){
		mSharedPreferences.edit().putString("loginnickname_L",value).commit();
	}

	public String getImName(){
		return mSharedPreferences.getString("loginnickname_L","");
	}

	public void putImHeadImg(String value){
		mSharedPreferences.edit().putString("loginPortrait_L",value).commit();
	}

	public String getImHeadImg(){
		return mSharedPreferences.getString("loginPortrait_L","");
	}

	public void putLiveGift(String gift){
		mSharedPreferences.edit().putString("live_gift_bean",gift).commit();
	}

	public String getLiveGift(){
		return mSharedPreferences.getString("live_gift_bean","");
	}

	public boolean getFestival() {
		return mSharedPreferences.getBoolean("Festival",false);
	}

	public void putFestival(boolean festival) {
		mSharedPreferences.edit().putBoolean("Festival", festival).commit();
	}

}
