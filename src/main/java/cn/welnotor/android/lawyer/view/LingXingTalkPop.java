/*
 * Creates a popup by inflating the lingxingxieshang layout and finding its buttons by id. The
 * constructor sets no content view, size or listeners on the popup.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;

public class LingXingTalkPop extends PopupWindow {
	private Context context;
	private View rootview;

	private Button quedingxieshang, quxiaoxieshang;

	public LingXingTalkPop(final Context ctx, final String xiestingshag) {
		super();

		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the root is null, the root element's layout parameters from the XML are not
		// applied.
		rootview = inflater.inflate(R.layout.lingxingxieshang, null);

		quedingxieshang = (Button) rootview.findViewById(R.id.quedingxieshang);
		quxiaoxieshang = (Button) rootview.findViewById(R.id.quedingxieshang);

	}

}
