/*
 * Abstract fragment that puts a TitleLayout above the subclass's content view in a vertical
 * WelnotorLinearLayout. That layout is built on the first onCreateView and reused on every later
 * one. A title set before the view exists is saved in mTitle and applied when the TitleLayout is
 * built. The other title setters do nothing until then, because they check mTitleLayout for null.
 * Title-button clicks go to hooks: back calls the inherited goback, filter goes to
 * onTitleFilterClick, and cancel and edit go to onclickItem.
 */
package cn.welnotor.android.lawyer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.view.WelnotorLinearLayout;
import cn.welnotor.android.lawyer.view.TitleLayout;

public abstract class BaseTitleFragment extends WelnotorBaseFragment {

	private LinearLayout mLayout = null;
	private TitleLayout mTitleLayout = null;
	/**
	 * Holds the last title so it survives until onCreateView creates mTitleLayout.
	 */
	private String mTitle = null;

	public BaseTitleFragment() {
		super();
	}

	protected void setTitleText(String text) {
		mTitle = text;
		if (mTitleLayout != null) {
			mTitleLayout.setTitle(text);
		}
	}

    protected void setTitleText(int res) {
		
	}
    protected void setTitleTextB(String text) {
        // Before the view exists, only the title is remembered. onCreateView applies the title but
        // not the top bar, so showTobBar is not called for that earlier request.
        mTitle = text;
        if (mTitleLayout != null) {
            mTitleLayout.setTitle(text);
            mTitleLayout.showTobBar();
        }
    }
	

	protected void onTitleBackClick() {
		// goback hands the press to the host BaseFragmentActivity.goBack, which pops this
		// fragment's stack.
		goback();
	}
	protected void onTitleFilterClick() {

	}
	protected void onclickItem() {

	}
	
	protected void setTitleBtnRight(int resId) {

        if (mTitleLayout != null) {
            mTitleLayout.setBtnRight(resId);
        }
	}
	
	protected void setTitleBtnLeft(int resId) {
		if (mTitleLayout != null) {
			mTitleLayout.setBtnLeft(resId);
		}
	}

	protected void setNoTitle() {
        if (mTitleLayout != null) {
            mTitleLayout .setVisibility(View.GONE) ;
        }
	}

	protected void setNoLine() {
        if (mTitleLayout != null) {
            mTitleLayout .setNoLine();
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This overrides WelnotorBaseFragment.onCreateView without calling it, so layoutInit is
		// never run for title fragments. getContentView is called only once.
		if (mLayout == null) {
			mLayout = new WelnotorLinearLayout(getActivity());
			mLayout.setOrientation(LinearLayout.VERTICAL);
			mTitleLayout = new TitleLayout(getActivity());
			mTitleLayout.setTitle(mTitle);
			mTitleLayout.setCallback(new TitleLayout.TitleLayoutCallback() {

                @Override
                public void onButtonClick(int id, View sender) {
                    // ids are the button codes reported by TitleLayout
                    switch (id) {
                        case TitleLayout.BTN_ID_BACK:
                            onTitleBackClick();
                            break;
                        case TitleLayout.BTN_ID_FILTER:
                            onTitleFilterClick();
                            break;
                        // Cancel and edit both go to the same onclickItem hook.
                        case TitleLayout.BTN_ID_CANCEL:
                            onclickItem();
                            break;
                        case TitleLayout.BTN_ID_EDIT:
                            onclickItem();
                            break;
                    }
                }
            });
			mLayout.addView(mTitleLayout);
			// The content takes the rest of the vertical layout under the title bar.
			mLayout.addView(getContentView(inflater), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}else {
			// A reused view can have only one parent, so it is detached from its old container
			// before being returned again.
			if (mLayout.getParent() != null) {
				((ViewGroup)mLayout.getParent()).removeView(mLayout);
			}
		}

		return mLayout;
	}

}
