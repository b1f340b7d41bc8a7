/*
 * Lists downloaded items in three tabs that share one container: the last three months, the last
 * year, and all items. Each tab is a BDFragment, and mCurrentFragment points at whichever tab is
 * visible. Edit mode is toggled by the title button, and the button's own label holds the current
 * mode. In edit mode the back arrow is replaced by a select-all checkbox and a delete bar appears.
 * Switching tabs, or a fragment's cancel callback, turns edit mode off, and changeState clears
 * delete mode on the two hidden tabs.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.xin.BookDownloadItemBean;
import cn.welnotor.android.lawyer.fragment.BDFragment;

import java.util.ArrayList;
import java.util.List;

public class BookDownloadActivity extends BaseActivity {

    private ImageView ll_book_download_title_back_img;// 返回箭头
    private Button btn_book_download_cancel;// 编辑/取消
    private CheckBox btn_book_download_title_select_img;// 全选
    private Button btn_delete;// 删除
    /**
     * Set by showFragment at the end of initView; the checkbox, delete and edit handlers all act
     * on it.
     */
    private BDFragment mCurrentFragment;// 当前显示的Fragment
    private RadioGroup rg_book_download;// 三个Fragment
    private BDFragment allBDF;// 全部
    private BDFragment threeBDF;// 近3个月
    private BDFragment twelveBDF;// 近一年
    private LinearLayout rl_bar;// 按钮布局
    private boolean isMulChoice = false;
    /**
     * Holds what getDelecteNumber returned; an empty string means nothing is selected and delete
     * is refused.
     */
    private String deleteIds = "";// 删除的id
    private List<BookDownloadItemBean> list = new ArrayList<BookDownloadItemBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_download);
        // After recreation the system re-adds the old fragments under their tags. They are removed
        // here so that only the fresh instances built in initView occupy fl_book_download.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Tags are the class name plus position 0, 1 or 2, the same scheme showFragment uses.
            for (int i = 0; i < 3; i++) {
                Fragment restored = fm.findFragmentByTag(BDFragment.class.getName() + i);
                if (restored != null) {
                    ft.remove(restored);
                }
            }
            ft.commit();
        }
        initView();

    }

    private void initView() {
        ll_book_download_title_back_img = (ImageView) findViewById(R.id.ll_book_download_title_back_img);
        ll_book_download_title_back_img.setOnClickListener(click);
        btn_book_download_cancel = (Button) findViewById(R.id.btn_book_download_cancel);
        btn_book_download_cancel.setOnClickListener(click);
        btn_book_download_title_select_img = (CheckBox) findViewById(R.id.btn_book_download_title_select_img);
        btn_book_download_title_select_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all acts only on the visible tab.
                mCurrentFragment.checkAll(isChecked);
            }
        });

        rg_book_download = (RadioGroup) findViewById(R.id.rg_book_download);
        rg_book_download.setOnCheckedChangeListener(checked);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(click);
        rl_bar = (LinearLayout) findViewById(R.id.rl_bar);

        // The int passed to each tab is 3, 12 or 0, matching the near-three-months, near-one-year
        // and all tabs.
        threeBDF = new BDFragment(3, new BDFragment.CancelType() {
            @Override
            public void cancel() {
                // Unchecks select-all and clears the fragment's checks, then mailCancel flips the
                // mode according to the current button label.
                btn_book_download_title_select_img.setChecked(false);
                threeBDF.checkAll(false);
                isMulChoice = false;
                mailCancel();
            }
        });
        twelveBDF = new BDFragment(12, new BDFragment.CancelType() {
            @Override
            public void cancel() {
                btn_book_download_title_select_img.setChecked(false);
                twelveBDF.checkAll(false);
                isMulChoice = false;
                mailCancel();
            }
        });
        allBDF = new BDFragment(0, new BDFragment.CancelType() {
            @Override
            public void cancel() {
                btn_book_download_title_select_img.setChecked(false);
                allBDF.checkAll(false);
                isMulChoice = false;
                mailCancel();
            }
        });
        // The first tab shown is three months, tagged with position 0, which matches
        // rb_three_month_nearly.
        showFragment(threeBDF, 0);
    }

    /**
     * 监听返回 编辑 取消 删除
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_book_download_title_back_img:// 返回
                    finish();
                    break;
                case R.id.btn_book_download_cancel:// 编辑or取消
                    mailCancel();
                    break;
                case R.id.btn_delete:// 删除
                    // Read at tap time from the visible fragment, so selections made on other tabs
                    // are not included.
                    deleteIds = mCurrentFragment.getDelecteNumber();
                    if (deleteIds.length() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BookDownloadActivity.this);
                        builder.setMessage("确定要删除选中项吗？");

                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is delegated to the current fragment only after the
                                // user confirms.
                                mCurrentFragment.deleteHeTong();
                            }
                        });

                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    } else {
                        showToast("请选择删除项");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 按钮选项
     */
    private RadioGroup.OnCheckedChangeListener checked = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Position only forms the fragment tag: all is 2, one year is 1, three months is 0.
            switch (checkedId) {
                case R.id.rb_all_nearly:
                    showFragment(allBDF, 2);
                    break;
                case R.id.rb_one_year_nearly:
                    showFragment(twelveBDF, 1);
                    break;
                case R.id.rb_three_month_nearly:
                    showFragment(threeBDF, 0);
                    break;
                default:
                    break;
            }
            // Leaves edit mode directly instead of calling mailCancel, because mailCancel would
            // toggle based on the label and could turn edit mode on.
            isMulChoice = false;
            btn_book_download_title_select_img.setVisibility(View.GONE);
            btn_book_download_title_select_img.setChecked(false);
            ll_book_download_title_back_img.setVisibility(View.VISIBLE);
            btn_book_download_cancel.setText("编辑");
            rl_bar.setVisibility(View.GONE);
            changeState();
        }
    };

    /**
     * 切换编辑/取消状态
     */
    private void mailCancel() {
        isMulChoice = false;
        // Selections are cleared before either branch, so entering or leaving edit mode always
        // starts with nothing checked.
        mCurrentFragment.checkAll(false);
        btn_book_download_title_select_img.setChecked(false);
        // The label is the mode flag: "编辑" means not editing, so this branch enters edit mode; any
        // other label leaves it.
        if (btn_book_download_cancel.getText().equals("编辑")) {
            isMulChoice = true;
            ll_book_download_title_back_img.setVisibility(View.GONE);
            btn_book_download_title_select_img.setVisibility(View.VISIBLE);
            btn_book_download_cancel.setText("取消");
            rl_bar.setVisibility(View.VISIBLE);
            mCurrentFragment.checkDelete(isMulChoice);
        } else {
            isMulChoice = false;
            btn_book_download_title_select_img.setVisibility(View.GONE);
            ll_book_download_title_back_img.setVisibility(View.VISIBLE);
            btn_book_download_cancel.setText("编辑");
            rl_bar.setVisibility(View.GONE);
            mCurrentFragment.checkDelete(isMulChoice);
        }
    }

    /**
     * 切换三个界面时关闭删除的状态
     */
    private void changeState() {
        // Only the two hidden tabs are reset; the current one was already set by the caller.
        if (mCurrentFragment == threeBDF) {
            twelveBDF.checkDelete(false);
            allBDF.checkDelete(false);
        }
        if (mCurrentFragment == twelveBDF) {
            threeBDF.checkDelete(false);
            allBDF.checkDelete(false);
        }
        if (mCurrentFragment == allBDF) {
            threeBDF.checkDelete(false);
            twelveBDF.checkDelete(false);
        }
    }

    /**
     * 显示Fragment
     *
     * @param position
     */
    private void showFragment(BDFragment fragment, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A tab is added once with its tag and afterwards only hidden or shown, so its list and
        // scroll position are kept between switches.
        if (!fragment.isAdded()) {
            if (this.mCurrentFragment != null) {
                ft.hide(this.mCurrentFragment).add(R.id.fl_book_download, fragment,
                        fragment.getClass().getName() + position);

            } else {
                ft.add(R.id.fl_book_download, fragment, fragment.getClass().getName() + position);
            }
        } else {
            ft.hide(this.mCurrentFragment).show(fragment);
        }
        // mCurrentFragment is updated before the commit, so the next call hides this fragment.
        this.mCurrentFragment = fragment;
        ft.commit();
    }

}
