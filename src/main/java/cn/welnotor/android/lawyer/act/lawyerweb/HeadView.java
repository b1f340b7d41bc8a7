/*
 * Builds a blank, full-width view one pixel high with AbsListView layout params, fit to be added
 * to a list as a header or footer.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class HeadView {

    public static View getHeadView(Context context){
        View view = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        return view;
    }
}
