/*
 * Runs a site-wide search over six result lists, each a fragment page in a ViewPager, with a
 * RadioGroup of tabs above them. One keyword from the search box goes to every fragment through
 * setReFresh. Each fragment then reports its result count through a LegalCountData callback, which
 * rewrites the matching tab label. The pager and the tabs are kept in step through two listeners.
 * Both rely on the RadioGroup children being RadioButtons in the same order as fragmentList.
 */
package cn.welnotor.android.oneservice.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.view.MyViewPager;
import cn.welnotor.android.oneservice.fragment.ConsultFragment;
import cn.welnotor.android.oneservice.fragment.EssayFragment;
import cn.welnotor.android.oneservice.fragment.FlfgListFragment;
import cn.welnotor.android.oneservice.live.fra.LiveListFragment;
import cn.welnotor.android.oneservice.optimize.fra.LawyerListFragment;
import cn.welnotor.android.oneservice.optimize.fra.LegalContractListFragment;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;

import java.util.ArrayList;
import java.util.List;

/**
 * 全站搜索
 */
public class LawSearchActivity extends BaseTitleActivity implements View.OnClickListener {
    private MyViewPager myViewPager;
    private List<Fragment> fragmentList;
    private NewsFragmentAdapter adapter;
    private LawyerListFragment lawyerListFragment;//找律师
    private LegalContractListFragment legalContractListFragment;//合同下载
    private LiveListFragment liveListFragment;//直播列表
    private EssayFragment essayFragment;//文章
    private ConsultFragment consultFragment;//问律师
    private FlfgListFragment flfgListFragment;//法律法规
    private RadioGroup chore_rg;
    private EditText et_search;
    private ImageView tv_clear;
    /**
     * Tab buttons in page order: rb1 consult, rb2 lawyers, rb3 contracts, rb4 articles, rb5 live,
     * rb6 regulations. Their labels are replaced with counts once results arrive.
     */
    private RadioButton ll_rb1,ll_rb2,ll_rb3,ll_rb4,ll_rb5,ll_rb6;
    /**
     * Hidden by doSearch after the first search that passes the empty-keyword check.
     */
    private LinearLayout ll_zhanwei;
    private KeyWord keyWord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.search_layout);
        initView();
    }
    private void initView() {
        setTitleText("全站搜索");
        myViewPager = findViewById(R.id.live_l_vp);
        chore_rg = findViewById(R.id.chore_rg);
        et_search = findViewById(R.id.et_search);
        tv_clear = findViewById(R.id.tv_clear);
        ll_zhanwei=findViewById(R.id.ll_zhanwei);
        ll_rb1 = findViewById(R.id.ll_rb1);
        ll_rb2=findViewById(R.id.ll_rb2);
        ll_rb3=findViewById(R.id.ll_rb3);
        ll_rb4=findViewById(R.id.ll_rb4);
        ll_rb5=findViewById(R.id.ll_rb5);
        ll_rb6=findViewById(R.id.ll_rb6);
        legalContractListFragment = new LegalContractListFragment();
        liveListFragment = new LiveListFragment(1);
        lawyerListFragment = new LawyerListFragment();
        consultFragment = new ConsultFragment();
        essayFragment = new EssayFragment();//文章
        flfgListFragment = new FlfgListFragment();//法律法规
        // The order here fixes each page index, and it must match the order of the RadioButtons in
        // chore_rg. changeRb and changeRbPos map between them purely by child index.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(consultFragment);
        fragmentList.add(lawyerListFragment);
        fragmentList.add(legalContractListFragment);
        fragmentList.add(essayFragment);
        fragmentList.add(liveListFragment);
        fragmentList.add(flfgListFragment);
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        myViewPager.setAdapter(adapter);
        // Five offscreen pages on either side cover all six pages from any position. Every
        // fragment therefore stays alive and can take a new keyword and report its count while not
        // shown.
        myViewPager.setOffscreenPageLimit(5);
        myViewPager.setOnPageChangeListener(checkList);
        // A tab tap moves the pager. The pager's own page change re-checks the tab through
        // checkList.
        chore_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeRb(checkedId);
            }
        });

        // Only the clear icon is routed to this activity's onClick.
        tv_clear.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
               finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(et_search.getText().length() > 0){
                    tv_clear.setVisibility(View.VISIBLE);
                }else {
                    tv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(et_search.getText().length() > 0){
                    tv_clear.setVisibility(View.VISIBLE);
                }else {
                    tv_clear.setVisibility(View.GONE);
                }
            }

        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(et_search.getText().length() > 0){
                    tv_clear.setVisibility(View.VISIBLE);
                }else {
                    tv_clear.setVisibility(View.GONE);
                }
            }
        });
        // The search key on the soft keyboard starts a search. Returning true consumes the action;
        // other editor actions fall through to default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String msg = v.getText().toString().trim();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        et_search.setFocusable(true);
        et_search.requestFocus();
        initLegalCountData();
    }

    /**
     * Each callback ignores classify and writes only its own tab, so the wiring between fragment
     * and button must follow the page order. For example, a count of 12 from consultFragment makes
     * the first tab read "问律师(12)".
     */
    private void initLegalCountData() {
        consultFragment.setLegalCountData(new LegalCountData() {
            @Override
            public void setCallBackCount(int classify, int count) {
                ll_rb1.setText("问律师(" + count + ")");
            }
        });
        lawyerListFragment.setLegalCountData(new LegalCountData() {
            @Override
            public void setCallBackCount(int classify, int count) {
                ll_rb2.setText("找律师(" + count + ")");
            }
        });
        legalContractListFragment.setLegalCountData(new LegalCountData() {
            @Override
            public void setCallBackCount(int classify, int count) {
                ll_rb3.setText("合同下载(" + count + ")");
            }
        });
        // Live results go to rb5 and article results to rb4, matching pages 4 and 3.
        liveListFragment.setLegalCountData(new LegalCountData() {
            @Override
            public void setCallBackCount(int classify, int count) {
                ll_rb5.setText("视频直播(" + count + ")");
            }
        });
        essayFragment.setLegalCountData(new LegalCountData() {
            @Override
            public void setCallBackCount(int classify, int count) {
                ll_rb4.setText("文章(" + count + ")");
            }
        });
        flfgListFragment.setLegalCountData(new LegalCountData() {
            @Override
            public void setCallBackCount(int classify, int count) {
                ll_rb6.setText("法律法规库(" + count + ")");
            }
        });
    }

    private ViewPager.OnPageChangeListener checkList = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            changeRbPos(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Called on each page selection. It colours and checks the tab at the same index and greys out
     * and unchecks the rest. Checking also fires the group listener, so changeRb runs and asks for
     * the page already shown.
     */
    private void changeRbPos(int position) {
        for (int i = 0; i < chore_rg.getChildCount(); i++) {
            if(i == position){
                ((RadioButton)chore_rg.getChildAt(i)).setTextColor(getResources().getColor(R.color.orange_bg));
                ((RadioButton)chore_rg.getChildAt(i)).setChecked(true);
            }else {
                ((RadioButton)chore_rg.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray_cf_new));
                ((RadioButton)chore_rg.getChildAt(i)).setChecked(false);
            }
        }
    }

    /**
     * Finds the child whose id matches the checked id and uses that child's index as the page
     * index. For example, checking the third button gives i = 2 and shows the contracts page.
     */
    private void changeRb(int Rbid){
        for (int i = 0; i < chore_rg.getChildCount(); i++) {
            if(chore_rg.getChildAt(i).getId() == Rbid){
                ((RadioButton)chore_rg.getChildAt(i)).setTextColor(getResources().getColor(R.color.orange_bg));
                myViewPager.setCurrentItem(i);
            }else {
                ((RadioButton)chore_rg.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray_cf_new));
            }
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_search:
                doSearch();
                break;
            // Clearing the text also triggers the text watcher, which hides the icon too.
            case R.id.tv_clear:
                et_search.setText("");
                tv_clear.setVisibility(View.GONE);
                break;
            case R.id.et_search:
                tv_clear.setVisibility(View.GONE);
                break;
        }
    }
    private void doSearch() {
        // Removes every space, not only the leading and trailing ones: "劳动 合同" becomes "劳动合同". A
        // keyword made only of spaces is left empty and is stopped by the check below.
        String key_wd = et_search.getText().toString().replaceAll(" ", "");
        if (key_wd.length() < 1) {
            showToast("请您输入关键词");
            return;
        }
        // All six fragments receive the same keyword in one pass, so every tab count reflects the
        // same search. The live list also gets 1, the same value it was constructed with.
        if(legalContractListFragment != null){
            legalContractListFragment.setReFresh(key_wd);
        }
        if(liveListFragment != null){
            liveListFragment.setReFresh(1,key_wd);
        }
        if(lawyerListFragment != null){
            lawyerListFragment.setReFresh(key_wd);
        }
        if(essayFragment !=null){
            essayFragment.setReFresh(key_wd);
        }
        if(consultFragment!=null){
            consultFragment.setReFresh(key_wd);
        }
        if(flfgListFragment!=null){
            flfgListFragment.setReFresh(key_wd);
        }
        // Shows the clear icon because a non-empty keyword is now in the box.
        tv_clear.setVisibility(View.VISIBLE);
        ll_zhanwei.setVisibility(View.GONE);
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than only hiding it. HIDE_NOT_ALWAYS
        // limits the hide to a keyboard that was not forced open.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Stores a callback in keyWord.
     */
    public void setKeyWord(KeyWord keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * A single-method callback that receives a keyword string.
     */
    public interface KeyWord {
        void keyword(String keyword);
    }
}
