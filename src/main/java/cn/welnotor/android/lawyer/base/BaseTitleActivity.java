/*
 * Base activity whose whole content is the activity_base_title layout: a TitleLayout bar followed
 * by any views subclasses add with setContentLayout. onCreate finds the title bar's text and
 * right-button views and exposes them as fields for the setters here. It also maps the button ids
 * reported by TitleLayout to overridable hooks; by default back finishes the activity and the
 * other hooks do nothing. getApiToken shows loading, requests a token through LoginDao, and stores
 * the response's "d" value in SharedPreferenceManager when "s" is true. copy puts text on the
 * clipboard and confirms it with a toast.
 */
package cn.welnotor.android.lawyer.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnotorLinearLayout;
import cn.welnotor.android.lawyer.view.TitleLayout;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class BaseTitleActivity extends BaseActivity {

	private WelnotorLinearLayout layout = null;
	public TitleLayout layout_title = null;
	public TextView tv_title = null;
	public TextView tvSRight = null;
	public ImageView ivSRight = null;
	public ImageView tvSRight1 = null;
	private View base_line;
	protected static final int REQUEST_CODE_REGISTERED_SUCCEED = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        hideStateBar(true);
		// Inflated without a parent; setContentView(View) then sizes it to fill the window. The
		// title bar and every view added later through setContentLayout live in this one layout.
		layout = (WelnotorLinearLayout) getLayoutInflater().inflate(R.layout.activity_base_title, null);
		setContentView(layout);

		// Every setter below uses these views, so calling any of them before onCreate has run
		// throws NullPointerException.
		layout_title = (TitleLayout) layout.findViewById(R.id.layout_title);
		tv_title = (TextView) layout_title.findViewById(R.id.common_title_txt);
		tvSRight = (TextView) layout_title.findViewById(R.id.tvSRight);
		ivSRight = (ImageView) layout_title.findViewById(R.id.ivSRight);
		tvSRight1 = (ImageView) layout_title.findViewById(R.id.tvSRight1);
		base_line = layout_title.findViewById(R.id.base_line);
		layout_title.setCallback(new TitleLayout.TitleLayoutCallback() {

			@Override
			public void onButtonClick(int id, View sender) {
				// ids are the button codes reported by TitleLayout
				switch (id) {
				case TitleLayout.BTN_ID_BACK:
					onTitleBackClick();
					break;

				// Three filter ids here, plus BTN_ID_COIN further down, all lead to the same
				// onTitleFilterClick hook.
				case TitleLayout.BTN_ID_FILTER:
					onTitleFilterClick();
					break;
				case TitleLayout.BTN_ID_LAWYER_FILTER:
					onTitleFilterClick();
					break;
				case TitleLayout.BTN_TYPE_FILTER:
					onTitleFilterClick();
					break;
				case TitleLayout.BTN_ID_SHARE:
					onTitleShare();
					break;
				case TitleLayout.BTN_ID_ADD:
					onTitleAddClick();
					break;
                // These four ids fall through to the single onTitleIntentClick hook.
                case TitleLayout.BTN_ID_WEN:
                case TitleLayout.BTN_ID_SERVICE:
                case TitleLayout.BTN_ID_MORE:
                case TitleLayout.BTN_MY_FEED:
				    onTitleIntentClick();
				    break;
				case TitleLayout.BTN_ID_COIN:
                     onTitleFilterClick();
					break;
				}
			}
		});
	}

	public void setTitleRightBtn(int resId) {
		layout_title.setBtnRight(resId);
	}

    public void setTitleRightBtn(String title, View.OnClickListener onClickListener) {

		// A null title hides the text button. Any other string, even an empty one, shows it with
		// that text and listener.
		if(title == null){
			tvSRight.setVisibility(View.GONE);
		}else {
			tvSRight.setVisibility(View.VISIBLE);
			tvSRight.setText(title);
			tvSRight.setOnClickListener(onClickListener);
		}
	}

	public void setTitleRightBtn(int img,View.OnClickListener onClickListener) {

		// Resource id 0 is never valid on Android, so it serves as "hide the image button" here.
		if(img == 0){
			ivSRight.setVisibility(View.GONE);
		}else{
			ivSRight.setVisibility(View.VISIBLE);
			ivSRight.setImageResource(img);
			ivSRight.setOnClickListener(onClickListener);
		}

	}

    public void setTitleRightBtn(String title, int img, View.OnClickListener onClickListener) {

        // Both the image view tvSRight1 and the text view tvSRight become visible and share one
        // listener. Unlike the two-argument overloads, nothing is hidden for a null title or a 0
        // image.
        tvSRight1.setVisibility(View.VISIBLE);
        tvSRight1.setImageResource(img);
        tvSRight1.setOnClickListener(onClickListener);
		tvSRight.setVisibility(View.VISIBLE);
		tvSRight.setText(title);
		tvSRight.setOnClickListener(onClickListener);

	}
    public void setTitleRightBtn(String title, int titleColor,int img, View.OnClickListener onClickListener) {

        tvSRight1.setVisibility(View.VISIBLE);
        tvSRight1.setImageResource(img);
        tvSRight1.setOnClickListener(onClickListener);
        tvSRight.setVisibility(View.VISIBLE);
        // titleColor goes to TextView.setTextColor, so it must be a resolved color value such as
        // 0xFF000000, not a color resource id.
        tvSRight.setTextColor(titleColor);
		tvSRight.setText(title);
		tvSRight.setOnClickListener(onClickListener);

	}

	public void setTitleLeftBtn(int resId) {
		layout_title.setBtnLeft(resId);
	}
	
	protected void setContentLayout(View view,LinearLayout.LayoutParams layoutParams){
		// Each call appends to the vertical layout, so calling it twice stacks two content views
		// under the title.
		this.layout.addView(view, layoutParams);
	}

	protected void setNoLine() {
		if(layout_title!=null){
			layout_title.setNoLine();
		}
	}

    protected void setContentLayout(int id,LinearLayout.LayoutParams layoutParams){
        View view = getLayoutInflater().inflate(id, null);
        this.layout.addView(view,layoutParams);
    }
	
	protected void setContentLayout(View view){
		layout.addView(view);
	}
	
	protected void setContentLayout(int id){
        // The view fills the parent in both directions; inflating with a null parent drops any
        // root size given in the layout resource.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View view = getLayoutInflater().inflate(id, null);
        this.layout.addView(view,layoutParams);
	}
	
	protected void setTitleText(String title) {
		this.tv_title.setText(title);
	}


	protected void setBaseLineHidden(boolean isHidden) {
		if (isHidden) {
			base_line.setVisibility(View.GONE);
		} else {
			base_line.setVisibility(View.VISIBLE);
		}
	}

	protected int getTitleHeight(){
		// Returns 0 until the title bar has been through a layout pass.
		return layout_title.getHeight();
	}

	protected void setTitleText(int id) {
		this.setTitleText(getResources().getString(id));
	}

    protected void onTitleBackClick() {
        // Default back behaviour closes the activity; subclasses can override it to do something
        // else.
        finish();
    }
	protected void onTitleFilterClick() {

	}
	protected void onTitleIntentClick() {

	}
	protected void onTitleAreaClick() {

	}
	protected void onTitleShare() {

	}
	protected void onTitleAddClick(){

	}


	public View getContentLayout() {
		return layout;
	}

	public void setAutoHideKeyboardEnabled(boolean enabled){
		layout.setAutoHideKeyboardEnabled(enabled);
	}

	protected void getApiToken(){
		// The loading dialog is cancelled in both onSuccess and onError, so it never stays up
		// after the request ends.
		showLoading();
		RequestParams requestParams = new RequestParams();
		LoginDao.getApiToken(requestParams, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				cancelLoading();
				// A response body that is not a JSON object makes this constructor throw, and
				// onSuccess passes the exception on. Loading has already been cancelled by then.
				JSONObject jsonObject = new JSONObject(result.getData());
				boolean isSuccess = jsonObject.optBoolean("s");
				String d = jsonObject.optString("d");
				// The token is stored only when "s" is true; a missing "s" counts as false.
				if (isSuccess) {
					SharedPreferenceManager.getInstance().putApiToken(d);
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
			}
		});
	}

    public void copy(String content, Context context) {

        // 得到剪贴板管理器

        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Uses the clipboard service of the given context rather than this activity; the clip
        // label is "copy".
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        showToast("已复制到剪切板");
    }
}
