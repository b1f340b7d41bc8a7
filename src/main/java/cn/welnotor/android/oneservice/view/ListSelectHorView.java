/*
 * A horizontally scrolling row of category labels with one highlighted. Every setData variant
 * rebuilds the row through initOrderTitle, which highlights index 0. Tapping a label highlights
 * it, scrolls it toward the screen centre and reports its index, entity and view to the listener.
 * setDataSeach adds a leading summary entry with the total count, and setData2 joins two lists
 * with a thin divider between them.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ListSelectHorView
        extends LinearLayout
{

    private Context mContext;

    private LinearLayout title_one_rg;

    /**
     * Index i here is the label for list entry i. Dividers go into title_one_rg but not into this
     * list, so child indices of title_one_rg can differ from positions.
     */
    private List<TextView> textViews = new ArrayList<>();

    private HorizontalScrollView title_hsv;

    private SelectItemLestener<ContractCategoreEntity> listener;
    /**
     * Index of the label that gets a divider placed before it; -1 means no divider. Only setData2
     * sets it and nothing resets it, so later rebuilds also put a divider before that index.
     */
    private int horPos=-1;
    public void setFinishListener(SelectItemLestener<ContractCategoreEntity> selectPlaceLestener)
    {
        this.listener = selectPlaceLestener;
    }

    public ListSelectHorView(Context context)
    {
        super(context);
        initView( context );
    }

    public ListSelectHorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView( context );
    }

    public ListSelectHorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ListSelectHorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView( context );
    }


    private void initView(Context context)
    {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate( R.layout.popup_list_view_hor, this);

        title_one_rg = (LinearLayout)view.findViewById(R.id.title_one_rg);
        title_hsv = view.findViewById(R.id.title_hsv);
    }

    public void setDataSeach(List<ContractCategoreEntity> list){
        // Summary entry with id 0 and the sum of all counts. For counts 3 and 5 the labels read
        // "全部搜索结果(8)", "A(3)", "B(5)".
        ContractCategoreEntity contractCategoreEntity=new ContractCategoreEntity();
        contractCategoreEntity.setClassificationName("全部搜索结果");
        int total=0;
        for (int i = 0; i < list.size(); i++) {
            total+=list.get(i).getCount();
        }
        contractCategoreEntity.setCount(total);
        contractCategoreEntity.setId(0L);
        // The caller's list is changed in place: the summary becomes entry 0 and every original
        // entry moves up one position, including in listener callbacks.
        list.add(0,contractCategoreEntity);
        initOrderTitle(list,true);
    }

    private void initOrderTitle(final List<ContractCategoreEntity> list, boolean ishasCount){
        // Both are cleared first so that a rebuild replaces the labels instead of adding to them.
        textViews.clear();
        title_one_rg.removeAllViews();


        for (int i = 0; i < list.size(); i++) {
            if (i==horPos){
                View view=new View(mContext);
                // A 2-pixel-wide divider spanning the row's height, inset 3dp at top and bottom.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(2,ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0,DensityUtil.dp2px(mContext,3),0,DensityUtil.dp2px(mContext,3));
                view.setLayoutParams(params);
                view.setBackground(mContext.getResources().getDrawable(R.color.register_line));
                title_one_rg.addView(view);
            }
            TextView tv = new TextView(mContext);
            tv.setTextSize( 13 );

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dp2px(mContext,7),0,DensityUtil.dp2px(mContext,7),0);
            tv.setPadding(DensityUtil.dp2px(mContext,7),DensityUtil.dp2px(mContext,7),DensityUtil.dp2px(mContext,7),DensityUtil.dp2px(mContext,7));
            tv.setLayoutParams(lp);
            // Counts are shown only when the row is built by setDataSeach.
            if (ishasCount){
                tv.setText(list.get(i).getClassificationName()+"("+list.get(i).getCount()+")");
            }else {
                tv.setText(list.get(i).getClassificationName());
            }

            // The first label starts highlighted, but the listener is not called for it.
            if (i == 0){
                tv.setTextColor(Color.parseColor("#38adff"));
                Drawable drawable=getResources().getDrawable(R.drawable.alltimechartgray);
                tv.setBackground(drawable);
            }else {
                tv.setTextColor(Color.parseColor("#333333"));
                Drawable drawable=getResources().getDrawable(R.color.white);
                tv.setBackground(drawable);
            }

            textViews.add( tv );
            title_one_rg.addView(tv);
            // The tag carries the list index, so the click handler reports the right position.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveView((Integer) tv.getTag());
                    // setFinishListener must be called before any tap; otherwise this call throws.
                    listener.onItemClick((Integer)tv.getTag(),list.get((Integer)tv.getTag()),tv);
                }
            });
        }
    }

    /**
     * Returns "" when position is at or past the end; a negative position passes the check and
     * throws in get.
     */
    public String radioTextView(int position){
        String text="";
        if (position+1<=textViews.size()){
            text=textViews.get(position).getText().toString();
        }
        return text;
    }
    private void moveView(int positon) {

        for (int i = 0; i < textViews.size(); i++) {
            if (positon==i){
                textViews.get(positon).setTextColor(Color.parseColor("#38adff"));
                Drawable drawable=getResources().getDrawable(R.drawable.alltimechartgray);
                textViews.get(positon).setBackground(drawable);
            }else {
                textViews.get(i).setTextColor(Color.parseColor("#333333"));
                Drawable drawable=getResources().getDrawable(R.color.white);
                textViews.get(i).setBackground(drawable);
            }
        }

        // offset is half the screen width left over beside the label. For a 1080-pixel screen and
        // a 200-pixel label at left 900 in its row, offset is 440 and scrollX is 460, putting the
        // label's left edge 440 pixels in.
        int width = getResources().getDisplayMetrics().widthPixels;
        int labelWidth = textViews.get(positon).getWidth();

        int offset= (width-labelWidth)/2;
        int scrollX=textViews.get(positon).getLeft()-offset;
        /**
         * 将子view位置移到屏幕中央。
         */
        title_hsv.smoothScrollTo(scrollX, 0);
    }

    public void setData(List<ContractCategoreEntity> mList){
        initOrderTitle(mList,false);
    }

    public void setData2(List<List<ContractCategoreEntity>> mList){
        List<ContractCategoreEntity> list=new ArrayList<>();
        list.addAll(mList.get(0));
        // The divider goes between the groups. A first list of 3 and a second of 2 gives labels
        // 0-2, the divider, then labels 3-4.
        horPos=mList.get(0).size();
        list.addAll(mList.get(1));
        initOrderTitle(list,false);
    }

}
