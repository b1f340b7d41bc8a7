/*
 * Shows one of three fill-in screens in a single container, picked by the integer typeId from the
 * launching Intent. Types 1 and 3 show one input fragment, and type 2 shows a materials-claim
 * fragment with a shipping-info fragment stacked under it and hidden. Callers start the screen
 * through invoke; onCreate reads the extras and initView then builds the fragments, reusing any
 * the fragment manager restored. changeToFragment switches between the two type-2 fragments and
 * keeps isExpress in step, so the back arrow first returns from shipping info to materials before
 * it closes the screen.
 */
package cn.welnotor.android.xpromotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.xmodel.entity.PromotersMaterialsModel;

/**
 * 推广平台填写信息
 * 1 开通店铺填写管理号
 * 2 宣传品申领
 * 3 添加手机号
 */
public class PromotionPlatformFillInAct extends BaseActivity {

    @BindView(R.id.common_top_bar_img_back_new)
    ImageView topBarImgBack;
    @BindView(R.id.common_top_bar_title_new)
    TextView topBarTitle;
    @BindView(R.id.common_top_bar_tv_right_new)
    TextView topBarTvRight;
    @BindView(R.id.input_fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Shared by initView and changeToFragment; ft is replaced by a fresh transaction before each
     * use because a committed transaction cannot be committed again.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;

    private FragmentPromotionPageInput inputFragment; // 绑定店铺 / 添加手机号
    public FragmentPromotionMaterials materialsFragment; // 宣传品申领
    public FragmentPromotionMaterialsExpress expressFragment; // 寄送信息

    /**
     * Passed unchanged to every fragment's newInstance; reads 0 when the extra is absent.
     */
    private long subTypeId;
    private int typeId; // 1 开通店铺填写管理号, 2 宣传品申领, 3 添加手机号
    private String inviteCode; // 邀请码
    /**
     * Drives the back arrow: true means shipping info is on screen, so back returns to materials
     * instead of finishing.
     */
    boolean isExpress = false; // 当前是否显示寄送信息Fragment

    /**
     * Launches without an invite code, so inviteCode reads null in onCreate and, for typeId 3,
     * that null reaches the input fragment.
     */
    public static void invoke(Activity activity, int typeId, long subTypeId) {
        Intent i = new Intent(activity, PromotionPlatformFillInAct.class);
        i.putExtra("typeId", typeId);
        i.putExtra("subTypeId", subTypeId);
        activity.startActivity(i);
    }

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void invoke(Activity activity, int typeId, long subTypeId, String inviteCode) {
        Intent i = new Intent(activity, PromotionPlatformFillInAct.class);
        i.putExtra("typeId", typeId);
        i.putExtra("subTypeId", subTypeId);
        i.putExtra("inviteCode", inviteCode);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setupStatusBar(this);
        setContentView(R.layout.x_activity_promotion_platform_fill_in);
        ButterKnife.bind(this);

        // A missing typeId gives 0, which reaches the final else in initView and finishes the
        // activity.
        typeId = getIntent().getIntExtra("typeId",0);
        subTypeId = getIntent().getLongExtra("subTypeId",0L);
        inviteCode = getIntent().getStringExtra("inviteCode");

        initView();

    }

    private void initView() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        if(typeId == 1){
            topBarTitle.setText("绑定店铺管理号");
            // After recreation the fragment manager has already re-added the fragment to the
            // container, so looking it up first avoids stacking a second copy.
            inputFragment = (FragmentPromotionPageInput) fm.findFragmentById(R.id.input_fragment_container);
            if(inputFragment == null){
                inputFragment = FragmentPromotionPageInput.newInstance(subTypeId,"绑定店铺");
                ft.add(R.id.input_fragment_container,inputFragment).commit();
            }
        } else if(typeId == 2){
            topBarTitle.setText("宣传品申领");
            materialsFragment = (FragmentPromotionMaterials) fm.findFragmentByTag("materials");
            expressFragment = (FragmentPromotionMaterialsExpress) fm.findFragmentByTag("express");
            if(materialsFragment != null && expressFragment != null){
                // Restored by the fragment manager after recreation; keep isExpress in step.
                isExpress = !expressFragment.isHidden();
                return;
            }
            materialsFragment = FragmentPromotionMaterials.newInstance(subTypeId,"宣传品申领");
            expressFragment = FragmentPromotionMaterialsExpress.newInstance(subTypeId,"寄送信息");
            // Both fragments share one container and are told apart by tag, so the lookups above
            // find them after recreation; express is hidden in the same transaction, leaving
            // materials visible.
            ft.add(R.id.input_fragment_container,expressFragment,"express");
            ft.add(R.id.input_fragment_container,materialsFragment,"materials");
            ft.hide(expressFragment).show(materialsFragment).commit();

        } else if(typeId == 3){
            topBarTitle.setText("添加手机号");
            inputFragment = (FragmentPromotionPageInput) fm.findFragmentById(R.id.input_fragment_container);
            if(inputFragment == null){
                // For typeId 3 the second argument is the invite code rather than a title.
                inputFragment = FragmentPromotionPageInput.newInstance(subTypeId,inviteCode);
                ft.add(R.id.input_fragment_container,inputFragment).commit();
            }

        } else {
            finish();
        }
    }

    /**
     * type 1 shows shipping info and type 2 shows materials; any other value changes nothing on
     * screen. A null model leaves the express fragment's data as it was.
     */
    public void changeToFragment(int type, PromotersMaterialsModel mPromoterApplyDTO) {
        ft = fm.beginTransaction();
        if(expressFragment != null && mPromoterApplyDTO != null)
            expressFragment.setData(mPromoterApplyDTO);
        if(type == 1){
            // 切换到寄送信息
            isExpress = true;
            // Normal path: both fragments were already added by initView, so switching is a plain
            // hide and show in one transaction.
            if(expressFragment != null && materialsFragment != null && expressFragment.isAdded() && materialsFragment.isAdded()){
                ft.hide(materialsFragment).show(expressFragment).commit();
            } else{
                materialsFragment = FragmentPromotionMaterials.newInstance(subTypeId,"宣传品申领");
                expressFragment = FragmentPromotionMaterialsExpress.newInstance(subTypeId,"寄送信息");
                expressFragment.setData(mPromoterApplyDTO);
                ft.hide(materialsFragment).show(expressFragment).commit();
            }
        } else if(type == 2){
            // 切换到宣传品申领
            isExpress = false;
            if(expressFragment != null && materialsFragment != null && expressFragment.isAdded() && materialsFragment.isAdded()){
                ft.hide(expressFragment).show(materialsFragment).commit();
            } else{
                materialsFragment = FragmentPromotionMaterials.newInstance(subTypeId,"宣传品申领");
                expressFragment = FragmentPromotionMaterialsExpress.newInstance(subTypeId,"寄送信息");
                expressFragment.setData(mPromoterApplyDTO);
                ft.hide(expressFragment).show(materialsFragment).commit();
            }

        }

    }

    @OnClick({R.id.common_top_bar_img_back_new, R.id.common_top_bar_tv_right_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_top_bar_img_back_new:
                // From materials, back closes the screen; from shipping info it calls
                // changeToFragment(2, null), which shows materials again without touching the
                // express data. Taps on the right-hand text view also arrive here but match no
                // case.
                if(!isExpress){
                    finish();
                } else {
                    changeToFragment(2,null);
                }
                break;
        }
    }
}
