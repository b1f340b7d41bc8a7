/*
 * Common title bar that inflates layout_common_title and routes clicks from the back area, the
 * right button, the right image area and the right text through one listener to a
 * TitleLayoutCallback. The left control reports btnLeftId, which starts as BTN_ID_BACK, and every
 * right-hand control reports the ID last passed to setBtnRight. setBtnRight also decides which
 * right-hand control is visible and how it is labeled. Clicks arriving while no callback is set
 * are dropped. showTobBar reveals a spacer sized to the status bar height.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.ViewUtils;

public class TitleLayout extends RelativeLayout {

    /**
     * These IDs are what onButtonClick receives; all values differ, as they must, since they are
     * used as case labels in one switch.
     */
    public static final int BTN_ID_NONE = -1;

    public static final int BTN_ID_BACK = 0;

    public static final int BTN_ID_COIN = 7;

    public static final int BTN_ID_ORDER = 9;

    public static final int BTN_ID_LAWYER_FILTER = 4;

    public static final int BTN_TYPE_FILTER = 5;
    public static final int BTN_ID_SHARE = 6;

    public static final int BTN_ID_ADD = 2;

    public static final int BTN_ID_WEN = 30;

    public static final int BTN_ID_CANCEL = 31;

    public static final int BTN_ID_EDIT = 32;

    public static final int BTN_ID_FILTER = 3;

    public static final int BTN_ID_SERVICE = 33;

    public static final int BTN_ID_MORE = 36;

    public static final int BTN_MY_FEED = 37;

    /**
     * Unlike the text-button IDs, this shows tv_right rather than btn_right.
     */
    public static final int BTN_COMPLETE = 1;
    /**
     * Spacer above the bar, made visible and sized only by showTobBar.
     */
    View topBar;
    private int btnLeftId = BTN_ID_BACK;
    /**
     * Defaults to BTN_ID_NONE until setBtnRight stores another ID.
     */
    private int btnRightId = BTN_ID_NONE;
    private LinearLayout btn_left = null;
    private Button btn_right = null;
    private TextView tv_title = null;

    private TextView tv_right = null;
    private View.OnClickListener mClickListener = null;
    private TitleLayoutCallback mCallback = null;
    private ImageView btn_right_img_img = null;
    private RelativeLayout rl_right = null;

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void showTobBar() {
        topBar.setVisibility(VISIBLE);
        // Width matches the parent and height comes from ViewUtils.getStatuestBarHeight for this
        // context.
        topBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getStatuestBarHeight(getContext())));
    }

    public void setCallback(TitleLayoutCallback callback) {
        this.mCallback = callback;

    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.layout_common_title,
                this);
        btn_right_img_img = (ImageView) contentView.findViewById(R.id.btn_right_img_img);
        btn_left = (LinearLayout) contentView.findViewById(R.id.common_title_back_img);
        rl_right = (RelativeLayout) contentView.findViewById(R.id.btn_right_img);
        tv_right = contentView.findViewById(R.id.tv_right);
        tv_title = (TextView) contentView.findViewById(R.id.common_title_txt);
        btn_right = (Button) contentView.findViewById(R.id.btn_right);
        topBar = contentView.findViewById(R.id.viewTopBar);
        // One listener serves four views and dispatches on view ID; the three right-hand views all
        // report btnRightId, so a callback that must tell them apart has to inspect v.
        mClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {


                    // The back area is a LinearLayout carrying this ID, not an image view.
                    case R.id.common_title_back_img:
                        if (mCallback != null) {
                            mCallback.onButtonClick(btnLeftId, v);
                        }
                        break;

                    case R.id.btn_right:
                        if (mCallback != null) {
                            mCallback.onButtonClick(btnRightId, v);
                        }
                        break;
                    case R.id.btn_right_img:
                        if (mCallback != null) {
                            mCallback.onButtonClick(btnRightId, v);
                        }
                        break;
                    case R.id.tv_right:
                        if (mCallback != null) {
                            mCallback.onButtonClick(btnRightId, v);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        // Listeners are attached here, so setCallback may be called at any later point.
        tv_right.setOnClickListener(mClickListener);
        btn_left.setOnClickListener(mClickListener);
        btn_right.setOnClickListener(mClickListener);
        rl_right.setOnClickListener(mClickListener);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setNoLine() {
        // Looked up at call time rather than held in a field.
        findViewById(R.id.base_line).setVisibility(View.GONE);
    }

    /**
     * Only BTN_ID_NONE has an effect: it hides the left area with INVISIBLE, which keeps its
     * layout space; other values change nothing.
     */
    public void setBtnLeft(int btnLeftId) {
        if (btnLeftId == BTN_ID_NONE) {
            btn_left.setVisibility(View.INVISIBLE);
        }
    }

    public void setBtnRight(int btnRightId) {
        // Stored before the switch, so even an ID that hits the default branch is still reported
        // on right-hand clicks.
        this.btnRightId = btnRightId;
        if (btnRightId == BTN_ID_NONE) {
            // Hides only btn_right with GONE; the visibility of rl_right and tv_right is left as
            // it was.
            btn_right.setVisibility(View.GONE);
        } else {
            switch (btnRightId) {
                case BTN_COMPLETE: {
                    tv_right.setVisibility(View.VISIBLE);
                }
                break;

                // The labeled cases share one pattern: set the label, blue text, white background,
                // then show btn_right.
                case BTN_ID_ORDER: {
                    btn_right.setText("交易指南");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);

                    btn_right.setVisibility(View.VISIBLE);
                }

                break;
                case BTN_ID_SHARE:
                    // Sharing uses the image area rl_right instead of the text button.
                    rl_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_ID_FILTER:
                    // Shows btn_right with whatever text and style the layout already gives it.
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_ID_COIN:
                    btn_right.setText("查看明细");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_ID_MORE: {
                    btn_right.setText(" 更多 ");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                }
                break;
                case BTN_MY_FEED:
                    btn_right.setText("我的意见");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_ID_WEN:
                    btn_right.setText("指南");
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    break;
                case BTN_ID_CANCEL:
                    btn_right.setText("取消");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_ID_EDIT:
                    btn_right.setText("编辑");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_ID_SERVICE:
                    btn_right.setText("服务规则");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_TYPE_FILTER:
                    btn_right.setText("门类筛选");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                case BTN_ID_LAWYER_FILTER:
                    btn_right.setText("条件筛选");
                    btn_right.setTextColor(getResources().getColor(
                            R.color.common_font_blue));
                    btn_right.setBackgroundResource(R.color.white);
                    btn_right.setVisibility(View.VISIBLE);
                    break;
                // Unlisted IDs change nothing on screen but remain stored in btnRightId.
                default:
                    break;
            }
        }
    }

    /**
     * buttonId is btnLeftId for the back area or btnRightId for any right-hand control.
     */
    public interface TitleLayoutCallback {

        /**
         * 左东西与又东西的监听
         *
         * @param buttonId 区分左右:详情见TitleLayout中的静态常量
         * @param v        对应的点击事件的view
         */
        void onButtonClick(int buttonId, View v);

    }

}
