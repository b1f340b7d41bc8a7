/*
 * Full-screen popup that asks for one value. Depending on the type, it shows a text field set up
 * for a username, landline, QQ number or email, or, for any other type, a pair of checkboxes for
 * choosing a gender. The constructor stores its arguments and builds the whole view at once in
 * init, and show displays it centred on the parent view. When the title bar's complete button is
 * pressed, the value is checked where needed and passed to the ISelectCallback from setCallBack.
 * Any title button closes the popup, except when email validation fails.
 */
package cn.welnotor.android.lawyer.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.view.TitleLayout;

/**
 * @comment 带有输入框的对话框，也可用于性别单选
 */
public class EdittextDialog {

    private TitleLayout title_layout;
    EditText etContent;
    private CheckBox cbnan, cbnv;
    private LinearLayout mlayout;
    private ISelectCallback mCallback = null; // 回调
    private Context context;
    /**
     * 0 is username, 1 landline, 2 QQ number and 3 email; any other value selects the gender
     * choice.
     */
    private Integer type = 0; // 输入框类型
    private String mContent = ""; // 用户最终输入值

    private PopupWindow mPopWindow = null;
    private View mParent = null; // 父视图
    private String text = ""; // 显示的text
    /**
     * Sets the initial gender: 0 checks the first checkbox (男), and any other value checks the
     * second.
     */
    private Integer checkIndex;

    /**
     * 用于回调获取信息
     */
    public interface ISelectCallback {
        /**
         * 当用户选择时调用此函数
         */
        public void onSelect(int contentPop, int position, Object content);
    }

    /**
     * 在屏幕中间弹出输入框
     *
     * @param parent --父视图
     * @param type   --输入框类型
     * @param index  0为男1为女
     */
    public EdittextDialog(Context context, View parent, int type, int index, String text) {
        this.text = text;
        mParent = parent;
        checkIndex = index;
        this.type = type;
        this.context = context;
        this.init();
    }

    private void init() {
        // 初始化视图
        mlayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_common_enter_dialog, null);
        title_layout = (TitleLayout) mlayout.findViewById(R.id.comm_enter_dialog_ll_title);
        etContent = (EditText) mlayout.findViewById(R.id.common_enter_dialog_txt);
        etContent.setText(text);
        LinearLayout genderLayout = (LinearLayout) mlayout.findViewById(R.id.comm_enter_dialogin_cbs);
        cbnan = (CheckBox) genderLayout.findViewById(R.id.comm_enter_dialog_cb_nan);
        cbnv = (CheckBox) genderLayout.findViewById(R.id.comm_enter_dialog_cb_nv);
        // Together with the next listener, this makes the two checkboxes behave like radio
        // buttons, so exactly one stays checked.
        cbnan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbnan.setChecked(true);
                cbnv.setChecked(false);
            }
        });
        cbnv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbnan.setChecked(false);
                cbnv.setChecked(true);
            }
        });
        if (checkIndex == 0) {
            cbnan.setChecked(true);
            cbnv.setChecked(false);
        } else {
            cbnan.setChecked(false);
            cbnv.setChecked(true);
        }
        // 根据不同类型处理
        if (type == 0) {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
            title_layout.setTitle("请输入用户名");
        } else if (type == 1) {
            etContent.setInputType(InputType.TYPE_CLASS_PHONE);
            // Limits landline input to 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            etContent.setFilters(filters);
            title_layout.setTitle("请输入固定电话");
        } else if (type == 2) {
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            title_layout.setTitle("请输入QQ号");
        } else if (type == 3) {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
            title_layout.setTitle("请输入邮箱地址");
        } else {
            etContent.setVisibility(View.GONE);
            genderLayout.setVisibility(View.VISIBLE);
            title_layout.setTitle("请选择性别");
        }
        // 创建PopupWindow
        mPopWindow = new PopupWindow(mlayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup is focusable and fills the screen, and the comm_touming_gray colour fills the
        // area around the dialog layout.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.comm_touming_gray)));
        // 设置事件
        title_layout.setCallback(new TitleLayout.TitleLayoutCallback() {
            @Override
            public void onButtonClick(int buttonType, View v) {
                // 设置按钮点击事件响应
                mContent = etContent == null ? "" : etContent.getText().toString();
                if (buttonType == TitleLayout.BTN_COMPLETE) {
                    if (type != 1) {
                        if (type == 3) {
                            // A malformed email shows a toast and returns before dismiss, which
                            // leaves the popup open for correction. The context must be a
                            // BaseActivity for this cast to succeed.
                            if (!CommonUtil.isRightMail(mContent)) {
                                ((BaseActivity) context).showToast("邮箱格式不正确...");
                                return;
                            }
                        } else if (type == 4) {
                            if (cbnan.isChecked()) {
                                mContent = "男";
                            } else {
                                mContent = "女";
                            }
                        }
                    }

                    // mCallback is used without a null check, so setCallBack must be called before
                    // complete can be pressed. Both index arguments are -1 here.
                    mCallback.onSelect(-1, -1, mContent);
                }
                mPopWindow.dismiss();
            }
        });
        title_layout.setBtnRight(TitleLayout.BTN_COMPLETE);
    }

    /**
     * 设置回调接口，用于选择的回调
     */
    public void setCallBack(ISelectCallback callback) {
        mCallback = callback;
    }

    /**
     * 显示弹出对话框
     */
    public void show() {
        this.mPopWindow.showAtLocation(this.mParent, Gravity.CENTER, 0, 0);
        // Moves the cursor to the end of the initial text. This is skipped for the gender layout
        // and when text is null.
        if (etContent.getVisibility() == View.VISIBLE && text != null) {
            etContent.setSelection(text.length());
        }
    }

}
