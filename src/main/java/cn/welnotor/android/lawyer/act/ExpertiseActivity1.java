/*
 * Lets the user pick practice expertise items from a two-level list and returns the chosen items
 * to the caller. The category tree is loaded asynchronously through LawyerDao, and child items
 * whose ids arrived in the "id" extra are pre-selected. The first ListView shows parents with
 * single selection. Clicking a parent shows its children in the second ListView, where each tap
 * toggles that child. Selection flags live on the shared PPSType objects, so they survive
 * switching parents. The commit button collects selected children from every parent and returns
 * them as comma-joined strings.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.ExpertiseChildren;
import cn.welnotor.android.lawyer.view.ExpertiseFather;

import java.util.ArrayList;
import java.util.List;

public class ExpertiseActivity1 extends BaseActivity {
    private LinearLayout llback;
    private Button commit;
    private ListView father, children;
    /**
     * fatherPPs starts as an empty list, so a commit before loading finishes finds nothing
     * selected and shows the prompt dialog. childrenPPs stays null until a parent is clicked.
     */
    private List<PPSType> fatherPPs = new ArrayList<>(), childrenPPs;
    private FatherAdapter fatherAdapter;
    private ChildrenAdapter childrenAdapter;
    private Intent intent;
    /**
     * May be null when the caller passed no "id" extra; gainPPS checks for that.
     */
    private List<Integer> ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_expertise);

        intent = getIntent();
        ids = new ArrayList<>();
        // getIntegerArrayListExtra returns null if the extra is absent, replacing the empty list
        // created just above.
        ids = intent.getIntegerArrayListExtra("id");
        init();
    }

    private void init() {
        llback = (LinearLayout) findViewById(R.id.common_title_back_img);
        commit = (Button) findViewById(R.id.img_right);
        father = (ListView) findViewById(R.id.expertise_father);
        children = (ListView) findViewById(R.id.expertise_children);
        // The load is asynchronous, so the lists stay without adapters, and cannot be clicked,
        // until onSuccess runs.
        gainPPS();
        father.setOnItemClickListener(fatherItemClick);
        children.setOnItemClickListener(ChildItemClick);
        llback.setOnClickListener(titleClick);
        commit.setOnClickListener(titleClick);
    }

    private AdapterView.OnItemClickListener fatherItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clears every parent flag first, so only the clicked parent stays highlighted.
            for (int i = 0; i < fatherPPs.size(); i++) {
                fatherPPs.get(i).setSelect(false);
            }
            fatherPPs.get(position).setSelect(true);
            fatherAdapter.setData(fatherPPs);
            childrenPPs = fatherPPs.get(position).getChildren();
            // A fresh adapter wraps the same child objects held by the parent, so toggled flags
            // reappear when that parent is chosen again.
            childrenAdapter = new ChildrenAdapter(childrenPPs);
            children.setAdapter(childrenAdapter);
            childrenAdapter.notifyDataSetChanged();
        }
    };

    private AdapterView.OnItemClickListener ChildItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Flips the flag on the shared model object; setData then redraws the row.
            childrenPPs.get(position).setSelect(!childrenPPs.get(position).isSelect());
            childrenAdapter.setData(childrenPPs);
        }
    };

    private void gainPPS() {
        showLoading();
        LawyerDao.gainLawyerExpertise(new UIHandler<List<PPSType>>() {
            @Override
            public void onSuccess(Result<List<PPSType>> result) {
                // Replaces the initial empty list; commit and the item listeners all read this
                // field afterwards.
                fatherPPs = result.getData();
                if (ids != null && ids.size() > 0) {
                    for (PPSType p : fatherPPs) {
                        for (PPSType son : p.getChildren()) {
                            for (int i = 0; i < ids.size(); i++) {
                                // Caller ids are integers while child ids are strings, so the
                                // integer is converted before comparing, e.g. 12 matches "12".
                                // Every child of every parent is checked against every id.
                                if (son.getId().equals(String.valueOf(ids.get(i)))) {
                                    son.setSelect(true);
                                }
                            }
                        }
                    }
                }
                // The parent adapter is created only on success. On error fatherPPs stays empty
                // and the parent list stays blank.
                fatherAdapter = new FatherAdapter(fatherPPs);
                father.setAdapter(fatherAdapter);
                fatherAdapter.notifyDataSetChanged();
                cancelLoading();
            }

            @Override
            public void onError(Result<List<PPSType>> result) {
                // Shows the server message and hides the loading indicator, so the user can still
                // go back.
                showToast(result.getMsg());
                cancelLoading();
            }
        }, null);
    }

    /**
     * Feeds parent categories to the first list, binding each one into a reused ExpertiseFather
     * row. Item ids are simply positions. Binding errors are printed, and the row is still
     * returned.
     */
    public class FatherAdapter extends BaseAdapter {
        private List<PPSType> types;

        public FatherAdapter(List<PPSType> types) {
            this.types = types;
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
                convertView = new ExpertiseFather(ExpertiseActivity1.this);
            }
            try {
                ((ExpertiseFather) convertView).setData(types.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Often receives the same list it already holds; the call exists mainly to trigger
         * notifyDataSetChanged so selection highlights refresh.
         */
        public void setData(List<PPSType> types) {
            this.types = types;
            notifyDataSetChanged();
        }

    }

    /**
     * Same pattern as FatherAdapter, but for the children of the currently clicked parent, using
     * ExpertiseChildren rows.
     */
    public class ChildrenAdapter extends BaseAdapter {
        private List<PPSType> types;

        public ChildrenAdapter(List<PPSType> types) {
            this.types = types;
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
                convertView = new ExpertiseChildren(ExpertiseActivity1.this);
            }
            try {
                ((ExpertiseChildren) convertView).setData(types.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public void setData(List<PPSType> types) {
            this.types = types;
            notifyDataSetChanged();
        }

    }

    /**
     * One listener serves the back button, which finishes without a result, and the commit button.
     */
    private View.OnClickListener titleClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_title_back_img:
                    finish();
                    break;
                case R.id.img_right:
                    Intent intent = new Intent();
                    String value = "";
                    String names = "";
                    // Walks the children of all parents, not just the displayed one, so selections
                    // made under other parents are included.
                    for (int i = 0; i < fatherPPs.size(); i++) {
                        for (int j = 0; j < fatherPPs.get(i).getChildren().size(); j++) {
                            if (fatherPPs.get(i).getChildren().get(j).isSelect()) {
                                // Each entry gets a trailing comma, which is trimmed below.
                                value += fatherPPs.get(i).getChildren().get(j).getId() + ",";
                                names += fatherPPs.get(i).getChildren().get(j).getName() + ",";
                            }
                        }
                    }
                    // An empty value means no child is selected; a dialog is shown and the
                    // activity stays open.
                    if (TextUtils.isEmpty(value)) {
                        showConfirmDialog(0, "提示", "请您选择业务专长。", "知道了", new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        return;
                    }
                    // Removes the final comma, e.g. "3,7," becomes "3,7".
                    String selectedIds = value.substring(0, value.length() - 1);
                    String selectedNames = names.substring(0, names.length() - 1);
                    // Counts selections by splitting the names. With 11 items selected the split
                    // gives 11 parts, so a toast is shown and nothing is returned.
                    if (selectedNames.split(",").length > 10) {
                        showToast("业务专长最多选择10项。");
                        return;
                    } else {
                        intent.putExtra("ids", selectedIds);
                        intent.putExtra("names", selectedNames);
                    }
                    // The caller receives the "ids" and "names" strings in matching order.
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

}
