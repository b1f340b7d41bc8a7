/*
 * Search screen that hosts one LiveListFragment in "search" mode and sends it a keyword to load. A
 * search runs from the search icon or from the keyboard's search action. Both paths trim the text,
 * refuse an empty keyword with a toast, and then hide the keyboard. The clear button appears only
 * while the field has text; pressing it empties the field and reloads the list with an empty
 * keyword. Back presses close an open keyboard first and close the screen only on a later press.
 */
package cn.welnotor.android.oneservice.live.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.live.fra.LiveListFragment;

/**
 * 直播搜索Activity
 *
 */
public class LiveSearchActivity extends BaseTitleActivity {

    private LiveListFragment all;//直播列表
    private EditText live_l_et;
    private TextView clear_iv_ll;
    private ImageView ll_iv_search;
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search);

        // 创建并添加Fragment
        all = new LiveListFragment("search");
        // The fragment is created and added before ininView. The listeners set up there call
        // all.setReFresh.
        getSupportFragmentManager().beginTransaction().add(R.id.live_s_fra, all).commit();
        ininView();
    }

    private void ininView() {
        live_l_et = (EditText) findViewById(R.id.live_l_et);
        clear_iv_ll = (TextView) findViewById(R.id.clear_iv_ll);
        ll_iv_search = (ImageView) findViewById(R.id.ll_iv_search);
        ll_iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });
        // beforeTextChanged sees the text before the edit and afterTextChanged sees it after. The
        // later call settles the clear button's visibility.
        live_l_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (live_l_et.getText().length() > 0) {
                    clear_iv_ll.setVisibility(View.VISIBLE);
                } else {
                    clear_iv_ll.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (live_l_et.getText().length() > 0) {
                    clear_iv_ll.setVisibility(View.VISIBLE);
                } else {
                    clear_iv_ll.setVisibility(View.GONE);
                }


            }
        });


        // Tapping the field also brings the clear button in line with the current text.
        live_l_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (live_l_et.getText().length() > 0) {
                    clear_iv_ll.setVisibility(View.VISIBLE);
                } else {
                    clear_iv_ll.setVisibility(View.GONE);
                }
            }
        });
        //软键盘动作的监听
        live_l_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = v.getText().toString().trim();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Example: "  law " is trimmed to "law" and passed to the fragment. Input made only of spaces
     * trims to empty, shows the toast and does not refresh the list. The keyboard is hidden in
     * both cases.
     */
    private void doSearch() {
        /**
         * 搜索代码逻辑
         */
        keyWord = live_l_et.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            showToast("请您输入关键词");
        } else {
            all.setReFresh(keyWord);
            clear_iv_ll.setVisibility(View.VISIBLE);
        }
        hintKbTwo();
    }


    //关闭
    public void ll_back_click(View view) {
        // The first press only hides an open keyboard. The screen closes on a press made while the
        // keyboard is down.
        if (isSHowKeyboard(live_l_et) == true) {
            hintKbTwo();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same order as ll_back_click: close the keyboard first, then go back.
        if (isSHowKeyboard(live_l_et) == true) {
            hintKbTwo();
        } else {
            super.onBackPressed();
        }
    }

    //clear
    public void tv_ll_click(View view) {
        clearClick();
    }


    /**
     * Unlike doSearch, this sends an empty keyword straight to the fragment. The list reloads
     * instead of showing the toast.
     */
    private void clearClick() {
        live_l_et.setText("");
        clear_iv_ll.setVisibility(View.GONE);
        all.setReFresh("");

    }


    /**
     * Probes the keyboard. hideSoftInputFromWindow returns true only if it actually hid the
     * keyboard, meaning it was showing, and then the keyboard is shown again. So a true result
     * leaves the keyboard open, and callers hide it themselves with hintKbTwo.
     */
    public boolean isSHowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (isOpen) {
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;

    }
}
