/*
 * Shows a full-screen modal dialog with a title and one text field, and returns the entered text
 * to a caller-supplied listener along with an integer tag. The constructor inflates the layout
 * once and wires the close, cancel and save controls. showDialog then fills the title and text,
 * stores the tag, can enlarge the input area, and shows the window. The save handler reads the
 * stored tag, so showDialog must run first to report the right one, and without a listener from
 * setListener every save attempt only shows the empty-content toast.
 */
package cn.welnotor.android.xcustomview;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.LDebug;

import com.rennevan.applib.util.ScreenUtil;

import io.rong.recognizer.R;

import java.util.Objects;

public class InputDialog extends AlertDialog {

    private View view;
    private ImageView iv_close;
    private TextView tv_title, tv_cancel, tv_save;
    private EditText et_input;
    /**
     * Caller-chosen value set by showDialog and passed back unchanged to OnSaveListener.save, so
     * one listener can tell apart several uses of the dialog.
     */
    private int tag;

    private TextView tv_num;
    private OnSaveListener listener;

    private Context mContext;
    private RelativeLayout rl_et;

    /**
     * Receives the non-empty input text and the tag given to the latest showDialog call, just
     * before the dialog dismisses itself.
     */
    public interface OnSaveListener{
        void save(String input,int tag);
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }



    public InputDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;

        init();
    }

    private void init() {
        // Inflated with no parent, so the view is not attached here; showDialog installs it as the
        // window content after show().
        view = LayoutInflater.from(mContext).inflate(cn.welnotor.android.lawyer.R.layout.x_dialog_input_two_btn, null);
        iv_close = (ImageView) view.findViewById(R.id.x_dialog_input_iv_close);
        tv_title = (TextView) view.findViewById(R.id.x_dialog_input_tv_title);
        tv_cancel = (TextView) view.findViewById(R.id.x_dialog_input_tv_cancel);
        tv_save = (TextView) view.findViewById(R.id.x_dialog_input_tv_save);
        tv_num = (TextView) view.findViewById(cn.welnotor.android.lawyer.R.id.x_dialog_input_et_num);
        et_input = (EditText) view.findViewById(R.id.x_dialog_input_et);
        rl_et = (RelativeLayout) view.findViewById(R.id.x_dialog_input_et_rl);
        iv_close.setOnClickListener(view -> dismiss());

        tv_cancel.setOnClickListener(view -> dismiss());

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = et_input.getText().toString();

                // Saving needs both a listener and non-empty text: with text "abc" the listener
                // gets ("abc", tag) and the dialog closes, but with "" or no listener a toast
                // appears and the dialog stays open. The toast casts mContext, so the dialog must
                // be built with a BaseActivity.
                if (listener!=null&&!TextUtils.isEmpty(s)){
                    listener.save(s,tag);

                    dismiss();
                }else {
                    ((BaseActivity) mContext).showToast("要保存的内容不能为空！");
                }



            }
        });

        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     *
     * @param title 设置标题
     * @param content  设置内容
     * @param tag  判断是哪个布局
     * @param boo 控制输入框大小
     */
    public void showDialog(String title, String content,int tag,boolean boo) {
        LDebug.o(this,"input = "+content+" ;tag = "+tag);
        // Stored before showing so that a save made from this showing reports this tag.
        this.tag = tag;

        tv_title.setText(title);



        // The hint is set only for empty or null content, prefixed to the title, so a title "Name"
        // gives a hint ending in "Name".
        if(TextUtils.isEmpty(content)){
            et_input.setText(content);
            et_input.setHint("请输入"+title);
        }else {
            et_input.setText(content);

        }

        // When boo is true the input area becomes full width and 80dp tall, converted to pixels by
        // ScreenUtil; when false, the size from the XML layout is used.
        if(boo){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(80));
            rl_et.setLayoutParams(params);
        }


        // Back presses and outside taps cannot close the dialog, so only close, cancel or a
        // successful save dismisses it.
        this.setCancelable(false);
        this.show();
        //这句就是去掉系统的白色背景的关键语句
        Objects.requireNonNull(this.getWindow()).setContentView(view);
        // AlertDialog windows can carry these flags, and they stop the EditText from gaining focus
        // and using the soft keyboard; clearing them lets typing work.
        Objects.requireNonNull(this.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to open as soon as the window gains focus.
        Objects.requireNonNull(this.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


    }
}
