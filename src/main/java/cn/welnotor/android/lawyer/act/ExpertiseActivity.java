/*
 * Lets the user pick practice areas from a two-level list and hands the picks back to the calling
 * screen. The top-level types are fetched asynchronously and fill the first list. Clicking one
 * shows its children in the second list, and clicking a child toggles its selection. Selection
 * flags live on the PPSType objects themselves, so the adapters, the click handlers and the commit
 * loop all read and write the same state. An incoming "id" extra pre-marks children once the fetch
 * succeeds.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.ExpertiseChildren;
import cn.welnotor.android.lawyer.view.ExpertiseFather;

import java.util.List;

/**
 * 专业领域选择
 *
 */
public class ExpertiseActivity extends BaseActivity {
    private LinearLayout llback;
    private Button commit;
    private ListView father,children;
    private FatherAdapter fatherAdapter;
    private ChildrenAdapter childrenAdapter;
    private List<PPSType> fatherPPs,childrenPPs;
    /**
     * Preselected child ids parsed from the "id" extra; stays null when the extra is absent, which
     * skips the pre-marking loop.
     */
    private String ids []=null;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_expertise);
        intent = getIntent();
        String id = intent.getStringExtra("id");
        if(id!=null) {
        	// split takes a regex, so the pipe is escaped; for example "3|7" becomes ["3","7"].
        	ids = id.split("\\|");
        }
        init();
    }

    private void init() {
    	llback = (LinearLayout) findViewById(R.id.common_title_back_img);
        commit = (Button) findViewById(R.id.img_right);

        father = (ListView) findViewById(R.id.expertise_father);
        children= (ListView) findViewById(R.id.expertise_children);

        // The fetch is asynchronous, so the lists stay empty until onSuccess runs, and no item
        // click can reach the still-null fatherPPs.
        gainPPS();

        father.setOnItemClickListener(fatherItemClick);
        children.setOnItemClickListener(ChildItemClick);

        llback.setOnClickListener(titleClick);
        commit.setOnClickListener(titleClick);
    }

    /**
     * 获取专业领域列表
     */
    private void gainPPS() {
        showLoading();

        LawyerDao.gainLawyerExpertise(new UIHandler<List<PPSType>>() {
            @Override
            public void onSuccess(Result<List<PPSType>> rs) {
                // On error fatherPPs stays null, which is why the commit handler checks for null
                // before looping.
                fatherPPs=rs.getData();
            	//不是第一次进
            	if(ids!=null&&ids.length>0){
            		// Marks every child, under any parent, whose id equals one of the preselected
            		// ids; a repeated id just sets the same flag again.
            		for(PPSType father : fatherPPs){
  	            	   for(PPSType child : father.getChildren()){
  	            		   for(int i=0;i<ids.length;i++){
  	            			   if(ids[i].equals(child.getId())){
		            				   child.setSelect(true);
		            			   }
  	            		   }
  	            	      }
  	                  }
            	}
            	
                // The adapter holds this same list, so flags changed later by the click handlers
                // show up on the next redraw.
                fatherAdapter = new FatherAdapter(fatherPPs);
                father.setAdapter(fatherAdapter);
                fatherAdapter.notifyDataSetChanged();
                cancelLoading();
            }

            @Override
            public void onError(Result<List<PPSType>> rs) {
                showToast(rs.getMsg());
                cancelLoading();
            }
        },null);
    }

    /**
     * 选择一级类型
     */
    private AdapterView.OnItemClickListener fatherItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //初始化所有状态
            for(int i=0;i < fatherPPs.size();i++){
                fatherPPs.get(i).setSelect(false);
            }
            //设置点击的item为选中状态
            fatherPPs.get(position).setSelect(true);
            // Passing the same list back mainly serves to trigger notifyDataSetChanged so the
            // parent rows redraw.
            fatherAdapter.setData(fatherPPs);

            //根据一级类型设置二级类型
            childrenPPs = fatherPPs.get(position).getChildren();
            childrenAdapter = new ChildrenAdapter(childrenPPs);
            children.setAdapter(childrenAdapter);
            childrenAdapter.notifyDataSetChanged();
        }
    };



    public class FatherAdapter extends BaseAdapter {
        private List<PPSType> types;

        public FatherAdapter(List<PPSType> types) {
            this.types=types;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public PPSType getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; nothing here relies on stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and setData below rebinds it to the current item
            // every time.
            if (convertView == null) {
                convertView = new ExpertiseFather(ExpertiseActivity.this);
            }
            ((ExpertiseFather) convertView).setData(types.get(position));
            return convertView;
        }

        public void setData(List<PPSType> types) {
            this.types=types;
            notifyDataSetChanged();
        }
    }
    /**
     * 选择二级类型
     */
    private AdapterView.OnItemClickListener ChildItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //设置点击的二级标签是否为选中状态
            childrenPPs.get(position).setSelect(!childrenPPs.get(position).isSelect());
            childrenAdapter.setData(childrenPPs);
        }

    };

    public class ChildrenAdapter extends BaseAdapter {
        private List<PPSType> types;

        public ChildrenAdapter(List<PPSType> types) {
            this.types=types;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public PPSType getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new ExpertiseChildren(ExpertiseActivity.this);
            }

            ((ExpertiseChildren) convertView).setData(types.get(position));
            return convertView;
        }

        public void setData(List<PPSType> types) {
            this.types=types;
            notifyDataSetChanged();
        }
    }


    private View.OnClickListener titleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_title_back_img:
                    finish();
                    break;
                case R.id.img_right:
                    Intent in = new Intent(ExpertiseActivity.this, LawyerPracticeActivity.class);
                    String ids="";
                    String names = "";
                    // Breaking out without setResult or finish keeps the screen open when nothing
                    // has loaded yet.
                    if(fatherPPs == null){
                        break;
                    }
                    // Walks all parents, not only the one currently shown, so picks made under
                    // earlier parents are included.
                    for(int i=0;i < fatherPPs.size();i++){
                    	for(int j=0;j < fatherPPs.get(i).getChildren().size();j++){
                    		if(fatherPPs.get(i).getChildren().get(j).isSelect()){
                    		  ids = ids + ((fatherPPs.get(i).getChildren().get(j)).getId()+"|");
                    		  names = names + ((fatherPPs.get(i).getChildren().get(j)).getName()+",");
                    		}
                    	}
                    }
                    //去掉末尾的分隔符
                    if(ids.length()>0){
                    ids = ids.substring(0, ids.length()-1);
                    names = names.substring(0, names.length()-1);
                    }
                    // The limit is counted by splitting names; for example "A,B" gives 2. With
                    // nothing selected, names is empty, split yields one element, and the empty
                    // result is still returned.
                    String name [] =names.split(",");
                    if(name.length<=10){
                    in.putExtra("ids", ids);
                    in.putExtra("names", names);
                    // Returns the joined ids and names with result code 301 to whichever activity
                    // started this one for a result; the class set on the intent does not start
                    // anything here.
                    setResult(301, in);
                    finish();
                    }else{
                    	// Over the limit, the screen stays open and no result is set, so the user
                    	// can deselect some items and commit again.
                    	showToast("数量不得超过10");
                    }
                    break;
            }
        }
    };
}
