/*
 * Two-level location picker used when publishing a request. It shows parent PPSType entries from
 * the "data" extra and, after a parent is tapped, that parent's children. TypeNo from the launch
 * extras sets the title and decides which result is returned. A parent click stores the parent's
 * id and name and rebuilds the child adapter. A child click reads the static CListAdapter.data and
 * finishes.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.List;

/**
 * 发布需求选择地点
 * <p>
 * 支持多种需求的工作地点选择（详见TypeNo）
 * 
 */
public class SelectedAddressActivity extends BaseTitleActivity {
	private ListView plv, clv;// 父listview和子listview
	private PListAdapter padapter;
	private CListAdapter cadapter;
	private List<PPSType> PPSpdata;
	/**
	 * Request mode from the "TypeNo" extra, 0 if missing. It is compared against the constants
	 * below and the literal 10.
	 */
	private int TypeNo;
	/**
	 * Set on a parent click and used by the child click handler.
	 */
	private String selectedPId, selectedPName;

	// 各种需求类型
	public static final int yejieType = 1;
	public static final int lawyerServiceType = 2;
	public static final int ppsType = 3;
	public static final int sesType = 4;
	public static final int zxType = 5;
	public static final int ccType = 6;
	public static final int cvType = 7;
	public static final int phoneConsult = 8;
	/**
	 * The constants from 20 to 60 choose the "选择地点" title. Only PersonPerennia has its own result
	 * branch.
	 */
	public static final int ContractCustomized = 20;
	public static final int ContractExamine = 30;
	public static final int EnterprisePerennia = 50;
	public static final int PersonPerennia = 40;
	public static final int SpecialService = 60;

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
		PPSpdata = (List<PPSType>) getIntent().getSerializableExtra("data");
		// Both branches yield the same value.
		TypeNo = getIntent().getExtras().getInt("TypeNo") == 0 ? 0
				: getIntent().getExtras().getInt("TypeNo");

		// A TypeNo that matches none of these keeps whatever title the base class shows.
		if (TypeNo == ppsType) {
			setTitleText("电话咨询");
		} else if (TypeNo == zxType) {
			setTitleText("问律师");
		} else if (TypeNo == ccType) {
			setTitleText("合同文书定制");
		} else if (TypeNo == cvType) {
			setTitleText("合同文书审核");
		} else if (TypeNo == sesType) {
			setTitleText("专项服务");
		} else if (TypeNo == yejieType) {
			setTitleText("业界观点");
		} else if (TypeNo == 10) {
			setTitleText("门类筛选");
		} else if (TypeNo == phoneConsult || TypeNo == ContractCustomized
				|| TypeNo == ContractExamine || TypeNo == PersonPerennia
				|| TypeNo == EnterprisePerennia || TypeNo == SpecialService) {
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
			List<PPSType> children = PPSpdata.get(postion).getChildren();

			// A new adapter is built each time a parent is tapped.
			cadapter = new CListAdapter(children, SelectedAddressActivity.this);
			clv.setAdapter(cadapter);

			clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int index, long id) {
					Intent intent = new Intent();

					// Only mode 10 and PersonPerennia set a result. Every other mode finishes with
					// no result, which reaches the caller as RESULT_CANCELED.
					switch (TypeNo) {
					case 10: // 门类筛选
						// A child whose id equals the parent's id stands for the whole category
						// and returns type "all". Any other child returns its own id and name with
						// type "child".
						if (CListAdapter.data.get(index).getId()
								.equals(selectedPId)) {
							intent.putExtra("pid", selectedPId);
							intent.putExtra("name", selectedPName);
							intent.putExtra("type", "all");
						} else {
							intent.putExtra("id", CListAdapter.data.get(index)
									.getId());
							intent.putExtra("name", CListAdapter.data
									.get(index).getName());
							intent.putExtra("type", "child");
						}
						intent.setClass(SelectedAddressActivity.this,
								ConsultListActivity.class);
						// Result code 0 is RESULT_CANCELED. Callers have to read the extras rather
						// than test for RESULT_OK.
						setResult(0, intent);
						break;
					// Returns the child city and its parent province with result code 40.
					// Execution falls into default, which only breaks.
					case PersonPerennia:
						intent.putExtra("cityName", CListAdapter.data
								.get(index).getName());
						intent.putExtra("city", CListAdapter.data.get(index)
								.getId());
						intent.putExtra("province", selectedPId);
						intent.putExtra("provinceName", selectedPName);
						intent.setClass(SelectedAddressActivity.this,
								EntrustActivity.class);
						setResult(PersonPerennia, intent);
					default:
						break;
					}

					// Reached for every mode, so each child tap closes the screen.
					finish();
				}
			});
		}
	};
}
