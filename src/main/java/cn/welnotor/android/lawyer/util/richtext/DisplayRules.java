/*
 * Static lookup table from bracketed text tokens to drawable resource ids; initData must run
 * before lookups, and getAllMap hands out the shared map itself.
 */
package cn.welnotor.android.lawyer.util.richtext;

import cn.welnotor.android.lawyer.R;

import java.util.HashMap;
import java.util.Map;

public class DisplayRules {
	public static final Map<String, Integer> imageResources = new HashMap<String, Integer>();
    public static void initData() {
        imageResources.put("[推荐]", R.drawable.contract_tuijian);
    }
	
	public static Map<String, Integer> getAllMap(){
		return imageResources;
	}
}
