/*
 * Thin DynamicItem2 subclass that exposes the inherited tvPraise view under the public name
 * good_num2 and adds a one-argument setData that passes 0 as the second argument.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;

/**
 * 动态列表项（收藏列表、律师动态），点赞数显示在点赞按钮上，good_num2 就是它
 */
public class DynamicItem extends DynamicItem2 {
    public TextView good_num2;

    public DynamicItem(Context context) {
        super(context);
        good_num2 = tvPraise;
    }

    public DynamicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        good_num2 = tvPraise;
    }

    public void setData(DynamicDetailEntity entity) {
        setData(entity, 0);
    }
}
