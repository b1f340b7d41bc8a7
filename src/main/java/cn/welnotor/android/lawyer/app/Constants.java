/*
 * Holds app-wide constants: three consecutive request codes and a set of city identifiers stored
 * as strings, each city constant named after its own value.
 */
package cn.welnotor.android.lawyer.app;

/**
 * 定义常量.
 *
 */
public class Constants {

	//请求码
	public static final int HAS_RECOMMEND = 10000;
	/**
	 * Request codes run consecutively from 10000, so a new code needs a value none of these use,
	 * or two results could no longer be told apart.
	 */
	public static final int PICK_PIC_FENGCAI_GEREN = 10001;
	public static final int PICK_PIC_FENGCAI_JIGOU = 10002;
	
	/**
	 * City identifiers are strings rather than ints, so they must be compared with equals against
	 * string IDs.
	 */
	public static final String CITY_ID_36 = "36";
	public static final String CITY_ID_39 = "39";
	public static final String CITY_ID_40 = "40";
	public static final String CITY_ID_60 = "60";
	public static final String CITY_ID_107 = "107";
	public static final String CITY_ID_162 = "162";
	public static final String CITY_ID_166 = "166";
	public static final String CITY_ID_175 = "175";
	public static final String CITY_ID_224 = "224";
	public static final String CITY_ID_240 = "240";
	public static final String CITY_ID_258 = "258";
	public static final String CITY_ID_275 = "275";
	public static final String CITY_ID_289 = "289";
	public static final String CITY_ID_291 = "291";
	public static final String CITY_ID_385 = "385";
	public static final String CITY_ID_438 = "438";
}
