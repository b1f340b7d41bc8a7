/*
 * Two-level picker: a parent list of PPSType entries from the "data" extra and a child list shown
 * after a parent is tapped. TypeNo, taken from the launch extras, decides the title, whether a
 * "不限" child is inserted, and which extras and result code are returned. A parent click stores the
 * selected parent's id and name and builds a new child adapter. A child click reads the static
 * CListAdapter.data, sets the result and finishes.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.CListAdapter;
import cn.welnotor.android.lawyer.adapter.PListAdapter;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.fragment.NewsFragment;
import cn.welnotor.android.xorders.ui.TenderOrderAct;

import java.util.List;

public class SelectTypeActivity extends BaseTitleActivity {
	private ListView plv, clv;// 父listview和子listview
	private PListAdapter padapter;
	private CListAdapter cadapter;
	private List<PPSType> PPSpdata;
	/**
	 * Request mode taken from the "TypeNo" extra. The handled values are 9, 1 and 60.
	 */
	private int TypeNo;
	/**
	 * Mode in which the result id joins the parent and child ids.
	 */
	public static final int yejieguandian = 9;
	public static final int SpecialService = 60;
	/**
	 * Captured on a parent click and read later by the child click handler.
	 */
	private String selectedPId, selectedPName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_select_type,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		initView();
		initData();
	}

	private void initView() {
		plv = (ListView) findViewById(R.id.PlistView);
		clv = (ListView) findViewById(R.id.subListView);
	}

	private void initData() {
		setTitleText("门类筛选");
		// Both branches yield the same int, so TypeNo is simply the extra, or 0 when it is
		// missing.
		TypeNo = getIntent().getExtras().getInt("TypeNo") == 0 ? 0
				: getIntent().getExtras().getInt("TypeNo");
		PPSpdata = (List<PPSType>) getIntent().getSerializableExtra("data");

		// Only mode 60 overrides the default "门类筛选" title.
		if (TypeNo == SpecialService) {
			setTitleText("选择地点");
		}
		padapter = new PListAdapter(PPSpdata, this);
		plv.setAdapter(padapter);
		plv.setOnItemClickListener(Itemlis);
	}

	private AdapterView.OnItemClickListener Itemlis = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int postion,
				long id) {
			clv.setVisibility(View.VISIBLE);
			// The adapter records the clicked position so it can highlight that row.
			padapter.setPosition(postion);// 记录点击位置，控制背景颜色
			selectedPId = PPSpdata.get(postion).getId();
			selectedPName = PPSpdata.get(postion).getName();
			// This is the parent entry's own list. The insertion below changes it in place.
			List<PPSType> children = PPSpdata.get(postion).getChildren();

			if (TypeNo == SpecialService) {
				// In mode 60 the parent must have at least one child, because the first child is
				// read here.
				String firstChildName = children.get(0).getName();
				// Parent id "-1" never gets the insert. Otherwise "不限" (id "-2", pid "-1") is
				// added at the front unless the first child is already "不限" or one of the listed
				// municipalities or special regions. Because the list is changed in place, a
				// second click on the same parent finds "不限" first and does not add it again.
				if (!TextUtils.equals(selectedPId, "-1")) {// 首项不是“不限”或直辖市、特别行政区时，在头部插入“不限”
					if (!TextUtils.equals("不限", firstChildName)
							&& !TextUtils.equals(firstChildName, "北京")
							&& !TextUtils.equals(firstChildName, "天津")
							&& !TextUtils.equals(firstChildName, "上海")
							&& !TextUtils.equals(firstChildName, "香港")
							&& !TextUtils.equals(firstChildName, "澳门")
							&& !TextUtils.equals(firstChildName, "重庆")) {
						PPSType type = new PPSType();
						type.setName("不限");
						type.setId("-2");
						type.setPid("-1");
						children.add(0, type);
					}
				}
			}

			// A new adapter is built on every parent click.
			cadapter = new CListAdapter(children, SelectTypeActivity.this);
			clv.setAdapter(cadapter);

			// The child handlers read the static CListAdapter.data, not the local children list.
			clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int index, long id) {
					Intent intent = new Intent();
					// For example, parent id "3" and child id "7" give the id "3-7".
					if (TypeNo == yejieguandian) { // 业界观点返回父子ID
						intent.putExtra("id", selectedPId + "-"
								+ CListAdapter.data.get(index).getId());
						intent.setClass(SelectTypeActivity.this,
								NewsFragment.class);
						// Result code 0 is Activity.RESULT_CANCELED. The setClass target has no
						// effect on how the result is delivered.
						setResult(0, intent);
					} else if (TypeNo == 1) { // 返回业务ID和名称
						// A parent named "全部" returns type "all" with the parent's pid and name,
						// whatever child was tapped.
						if (TextUtils.equals(selectedPName, "全部")) {
							intent.putExtra("pid", selectedPId);
							intent.putExtra("name", selectedPName);
							intent.putExtra("type", "all");
						} else {
							if (TextUtils.equals(
									CListAdapter.data.get(index).getName(),
									"全部")) {
								// A child named "全部" returns every non-empty child id joined by
								// commas. For example, ids "5", "" and "6" build "5,6,", and the
								// trailing comma is then cut to give "5,6".
								String businessId = "";
								for (PPSType type : CListAdapter.data) {
									if (!TextUtils.isEmpty(type.getId())) {
										businessId += type.getId() + ",";
									}
								}
								businessId = businessId.substring(0,
										businessId.length() - 1);
								intent.putExtra("id", businessId);
								// In this branch the name is the parent's name, not the child's.
								intent.putExtra("name", selectedPName);
							} else {
								intent.putExtra("id",
										CListAdapter.data.get(index).getId());
								intent.putExtra("name",
										CListAdapter.data.get(index).getName());
							}
							// Both non-"全部"-parent branches mark the result as type "child".
							intent.putExtra("type", "child");
						}
						intent.setClass(SelectTypeActivity.this,
								ConsultListActivity.class);
						setResult(0, intent);
					} else if (TypeNo == SpecialService) { // 返回地点ID和名称
						intent.putExtra("cityName", CListAdapter.data.get(index)
								.getName());
						intent.putExtra("city", CListAdapter.data.get(index)
								.getId());
						intent.putExtra("province", selectedPId);
						intent.putExtra("provinceName", selectedPName);
						// Pcity and PcityName repeat the province values under a second pair of
						// keys.
						intent.putExtra("Pcity", selectedPId);
						intent.putExtra("PcityName", selectedPName);
						intent.setClass(SelectTypeActivity.this,
								TenderOrderAct.class);
						// Mode 60 is the only mode that returns its own code, 60, instead of 0.
						setResult(SpecialService, intent);
					}
					// Every child click finishes the screen. For a TypeNo with no branch, no
					// result is set, so the caller gets RESULT_CANCELED with no data.
					finish();
				}
			});
		}
	};
}
