/*
 * A search bar made of an edit field, a search icon and a clear icon. Pressing the keyboard's
 * search action or the search icon trims the text. Empty text shows a toast; otherwise the keyword
 * goes to the NotifySearch listener. The keyboard is hidden in both cases. The clear icon follows
 * whether the field holds text. onBackPress lets the host close the keyboard before leaving. The
 * context must be a BaseActivity for the toast and the keyboard check.
 */
package cn.welnotor.android.oneservice.optimize.customview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

public class SearchCommonView extends LinearLayout {
    private ImageView ll_iv_search;
    private EditText l_et;
    private ImageView clear_iv_ll;
    private View rootView;
    private Context context;
    /**
     * This is set through setNotifySearch. While it is null, a search only resets the icons.
     */
    private NotifySearch notifySearch;

    public SearchCommonView(Context context) {
        super(context);
        init(context);
    }


    public SearchCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.search_common_layout, this);
        ll_iv_search = rootView.findViewById(R.id.ll_iv_search);
        clear_iv_ll = rootView.findViewById(R.id.clear_iv_ll);
        l_et = rootView.findViewById(R.id.l_et);
        initClick();
    }


    private void initClick() {
        l_et.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field shows the clear icon only when it already holds text, and
                // always shows the search icon.
                if (l_et.getText().length() > 0) {
                    clear_iv_ll.setVisibility(View.VISIBLE);
                } else {
                    clear_iv_ll.setVisibility(View.GONE);
                }
                ll_iv_search.setVisibility(View.VISIBLE);
            }
        });
        l_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Text of spaces only trims to empty, so it gets the toast instead of a
                    // search.
                    String key = l_et.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ((BaseActivity) context).showToast("请您输入关键词");
                    } else {
                        searchReFresh(key);
                    }
                    hintKbTwo(v, false);
                    return true;
                }
                return false;
            }
        });

        ll_iv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = l_et.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ((BaseActivity) context).showToast("请您输入关键词");
                } else {
                    searchReFresh(key);
                }
                hintKbTwo(v, false);
            }
        });

        clear_iv_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also fires the text watcher below, which hides the clear icon
                // too.
                l_et.setText("");
                clear_iv_ll.setVisibility(GONE);
                ll_iv_search.setVisibility(View.VISIBLE);
            }
        });


        l_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here the field still holds the old text. afterTextChanged sets the final state:
                // deleting the last character first shows the icon, then hides it.
                if (l_et.getText().length() > 0) {
                    clear_iv_ll.setVisibility(View.VISIBLE);
                } else {
                    clear_iv_ll.setVisibility(GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (l_et.getText().length() > 0) {
                    clear_iv_ll.setVisibility(View.VISIBLE);
                } else {
                    clear_iv_ll.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * After a search the clear icon is hidden, even though the keyword stays in the field.
     */
    private void searchReFresh(String key) {
        if (notifySearch != null) {
            notifySearch.setRefresh(key);
        }
        ll_iv_search.setVisibility(View.VISIBLE);
        clear_iv_ll.setVisibility(GONE);
    }

    public void setHint(String hint) {
        if (null != l_et) {
            l_et.setHint(hint);
        }
    }

    /**
     *
     * @return true 跳出Fragment
     * */
    public boolean onBackPress() {
        // The first back press while the keyboard is up only hides it and returns false, so the
        // host stays. The next press returns true.
        if (isSoftShowing()) {
            hintKbTwo(this, false);
            return false;
        }
        return true;
    }
    public void setNotifySearch(NotifySearch notifySearch) {
        this.notifySearch = notifySearch;
    }

    public interface NotifySearch {
        void setRefresh(String keyword);
    }

    /**
     * When show is true, the keyboard is forced open. Every call here passes false.
     */
    private void hintKbTwo(View v, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 判断软键盘是否弹出
     *
     * @return true 弹出     false 未弹出
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = ((BaseActivity) context).getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        ((BaseActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The keyboard counts as showing when the visible bottom sits above two thirds of the
        // decor height. With height 1920 the limit is 1280, so a bottom of 1000 gives true.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Clears the field and resets the icons without notifying the listener.
     */
    public void setResetEt() {
        l_et.setText("");
        clear_iv_ll.setVisibility(GONE);
        ll_iv_search.setVisibility(View.VISIBLE);
    }



}
