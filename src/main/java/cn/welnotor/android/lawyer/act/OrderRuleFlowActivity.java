/*
 * Lists seven order-rule topics and opens the matching web page for the one tapped. Every page URL
 * is UrlConstant.BASE_DOMAIN_NAME_MAPP followed by a fixed path. The activity itself is the single
 * click listener for the seven topic views and the back view. Each topic tap starts
 * WebViewActivity with "url" and "title" extras, and back closes the screen.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;

/**
 * @Description: 订单规则流程
 */

public class OrderRuleFlowActivity extends BaseActivity implements
		View.OnClickListener {

    // 在线咨询
    private final String URL_ONLONE_CONSULT = UrlConstant.BASE_DOMAIN_NAME_MAPP +"/general/about_us/regulation/advisoryAward.html";
    // 一对一咨询
    private final String URL_ONE_TO_ONE_CONSULT = UrlConstant.BASE_DOMAIN_NAME_MAPP +"/general/about_us/regulation/oto_general.html";
    // 打电话给律师
    private final String URL_CALL_LAWYERS = UrlConstant.BASE_DOMAIN_NAME_MAPP +"/general/about_us/regulation/quickCall.html";
    // 文书起草
    private final String URL_CONTRACT_WRITING = UrlConstant.BASE_DOMAIN_NAME_MAPP +"/general/about_us/regulation/draw_general.html";
    // 文书审核
    private final String URL_CONTRACT_AUDIT = UrlConstant.BASE_DOMAIN_NAME_MAPP +"/general/about_us/regulation/advice_general.html";
    // 委托律师
    private final String URL_ENTRUST_LAWYER = UrlConstant.BASE_DOMAIN_NAME_MAPP +"/general/about_us/regulation/entrust_general.html";
    // 企业全年服务
    private final String URL_ALL_YEAR_COMPANY_SERVICE = UrlConstant.BASE_DOMAIN_NAME_MAPP +"/general/about_us/regulation/enterprise_general.html";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain all eight ids below. A missing one makes findViewById return
		// null, and the setOnClickListener call then throws.
		setContentView(R.layout.activity_order_rule_flow_layout);
		findViewById(R.id.online_consult).setOnClickListener(this);
		findViewById(R.id.one_to_one_consult).setOnClickListener(this);
		findViewById(R.id.call_lawyers).setOnClickListener(this);
		findViewById(R.id.contract_writing).setOnClickListener(this);
		findViewById(R.id.contract_audit).setOnClickListener(this);
		findViewById(R.id.entrust_lawyer).setOnClickListener(this);
		findViewById(R.id.all_year_company_service).setOnClickListener(this);

		// Back shares the same listener and only finishes the activity.
		findViewById(R.id.back).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Built before the switch so each topic case only adds its extras. The back case never
		// uses it.
		Intent intent = new Intent(this, WebViewActivity.class);
		switch (v.getId()) {
			// Closes this screen and returns to the previous one, without opening a web page.
			case R.id.back:
				finish();
				break;
            // Each topic case puts the page under "url" and a Chinese heading under "title", then
            // starts WebViewActivity.
            case R.id.online_consult:
                intent.putExtra("url",URL_ONLONE_CONSULT);
                intent.putExtra("title","在线咨询");
                startActivity(intent);
                break;
            // The one-to-one consultation rules page.
            case R.id.one_to_one_consult:
                intent.putExtra("url", URL_ONE_TO_ONE_CONSULT);
                intent.putExtra("title","一对一咨询");
                startActivity(intent);
                break;
            // The "call a lawyer" rules page; its title differs from the URL constant's comment.
            case R.id.call_lawyers:
                intent.putExtra("url", URL_CALL_LAWYERS);
                intent.putExtra("title","电话咨询律师");
                startActivity(intent);
                break;
            // The document-drafting rules page.
            case R.id.contract_writing:
                intent.putExtra("url", URL_CONTRACT_WRITING);
                intent.putExtra("title","文书起草");
                startActivity(intent);
                break;
            // The document-review rules page.
            case R.id.contract_audit:
                intent.putExtra("url", URL_CONTRACT_AUDIT);
                intent.putExtra("title","文书审核");
                startActivity(intent);
                break;
            // The retain-a-lawyer rules page.
            case R.id.entrust_lawyer:
                intent.putExtra("url", URL_ENTRUST_LAWYER);
                intent.putExtra("title","委托律师");
                startActivity(intent);
                break;
            // The year-round company service rules page.
            case R.id.all_year_company_service:
                intent.putExtra("url", URL_ALL_YEAR_COMPANY_SERVICE);
                intent.putExtra("title","企业全年服务");
                startActivity(intent);
                break;
		// Only the eight registered views reach this listener, so this branch is not reached.
		default:
			break;
		}
	}
}
