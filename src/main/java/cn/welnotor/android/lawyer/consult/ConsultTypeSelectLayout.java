/*
 * A two-level case category picker. setData fills the parent list from PPSType items and sets its
 * click listener, so taps do nothing before it runs. A parent tap highlights that row, stores its
 * id and name, shows the child list and rebuilds the child adapter from that parent's children. A
 * child tap then reports the choice through the SeleteType callback in one of three shapes,
 * depending on whether the parent or the child name contains 全部.
 */
package cn.welnotor.android.lawyer.consult;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.CListAdapter;
import cn.welnotor.android.lawyer.adapter.PListAdapter;
import cn.welnotor.android.lawyer.entity.PPSType;

import java.util.List;

/**
 * 案件分类
 */

public class ConsultTypeSelectLayout extends FrameLayout {
    private Context mContext = null;
    /**
     * The parent click listener looks up this list by the tapped position, so it must match the
     * list given to the adapter in setData.
     */
    private List<PPSType> PPSpdata;// 父分类数据
    public static final int yejieguandian = 9;
    private ListView plv; // 父分类列表
    private PListAdapter padapter; // 父分类列表适配器
    private ListView clv;// 子分类列表
    private CListAdapter cadapter;// 子分类适配器
    /**
     * Set by each parent tap and read by later child taps, so a child tap always reports the most
     * recently tapped parent.
     */
    private String SelectedPName; // 父分类标题
    private String selectedPId;   // 父分类Id
    private int type = -1;
    private SeleteType seleteType;

    public ConsultTypeSelectLayout(Context context) {
        super(context);
        init(context);
    }

    public ConsultTypeSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultTypeSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_cousult_type_selete, this);
        plv = view.findViewById(R.id.PlistView);
        clv = view.findViewById(R.id.subListView);
    }

    public void setData(List<PPSType> PPSpdata){
        this.PPSpdata = PPSpdata;
        padapter = new PListAdapter(this.PPSpdata, getContext()); // 父分类列表适配器
        plv.setAdapter(padapter);
        plv.setOnItemClickListener(Itemlis);
    }

    private AdapterView.OnItemClickListener Itemlis = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The child list is shown only after the first parent tap.
            clv.setVisibility(View.VISIBLE);

            padapter.setPosition(position);

            selectedPId = PPSpdata.get(position).getId();// 选择的父类id
            SelectedPName = PPSpdata.get(position).getName(); // 选择的父类名称
            List<PPSType> CPSdata = PPSpdata.get(position).getChildren();// 选择的父类下的子类集合
            // Each parent tap makes a new child adapter and a new child listener, replacing the
            // previous ones.
            cadapter = new CListAdapter(CPSdata,getContext()); // 实例化子类的适配器
            clv.setAdapter(cadapter); // 子类的适配器

            clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The parent check comes first, so a parent whose name contains 全部 wins over
                    // any child choice; it reports "all" with the parent id and name, and "0" for
                    // the rest.
                    if (SelectedPName.contains("全部")) {
                        // Every branch checks seleteType, so child taps report nothing until
                        // setSeleteType has run.
                        if(seleteType != null){
                            seleteType.setType("all",selectedPId,SelectedPName,"0","0","0");
                        }
                    } else if (CListAdapter.data.get(position).getName()
                            .contains("全部")) {
                        // A child named with 全部 stands for all of its siblings: ids from
                        // CListAdapter.data are joined with commas and empty ones are skipped, so
                        // ids "3", "" and "7" give "3,7," and then "3,7".
                        String str = "";
                        for (PPSType type : CListAdapter.data) {
                            if (!TextUtils.isEmpty(type.getId())) {
                                str += type.getId() + ",";
                            }
                        }
                        // The trim runs only when some id was added, so a list with only empty ids
                        // yields "" instead of failing in substring.
                        if (!TextUtils.isEmpty(str)) {
                            str = str.substring(0, str.length() - 1);
                        }
                        if(seleteType != null){
                            seleteType.setType("child","0",SelectedPName,str,"0","0");
                        }
                    } else {
                        // A plain child reports only its own id and name, with "0" in the parent
                        // fields.
                        if(seleteType != null){
                            seleteType.setType("child","0","0","0",CListAdapter.data.get(position).getId(),CListAdapter.data.get(position).getName());
                        }
                    }


                }

            });

        }
    };

    public void setSeleteType(SeleteType seleteType){
        this.seleteType = seleteType;
    }

    /**
     * 案件分类选择接口
     */
    public interface SeleteType{
        void setType(String type, String selectedPId, String SelectedPName, String str, String id, String name);
    }
}
