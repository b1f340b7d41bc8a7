/*
 * An empty-state placeholder that inflates layout_no_consult into itself. The (Context, String)
 * constructor also puts the given text into tvCon; the XML constructors keep the layout's own
 * text.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 没有咨询等view
 */
public class NoConsultView extends LinearLayout {
	private LayoutInflater inflater;
	private Context mContext;
	private View rootView;
	public NoConsultView(Context context, String content) {
		super(context);
		// init must run first, because tvCon only exists after inflation.
		init(context);
		((TextView) findViewById(R.id.tvCon)).setText(content);
	}
	
	public NoConsultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NoConsultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	
	private void init(Context context){
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.layout_no_consult, this);
	}
}
