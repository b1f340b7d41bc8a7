/*
 * Edits one free-text field whose title and current text come from the intent. The field is
 * prefilled when text exists. On commit, the typed text goes back to the caller under "content",
 * with a result code chosen by the title: 302 to 305 or 401 for the practice fields, or RESULT_OK
 * for the introduction. A title matching none of these finishes without setting a result, so the
 * caller gets Android's default RESULT_CANCELED.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class PracticeContentActivity extends BaseTitleActivity {
	private String title;
	private EditText evContent;
	private String content;
	private Button commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_lawyer_practice_content);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		init();
	}

	private void init() {
		setTitleText(title);
		evContent = (EditText) findViewById(R.id.lawyer_practice_content);
		commit = (Button) findViewById(R.id.lawyer_practice_commit);
		if (!TextUtils.isEmpty(content)) {
			evContent.setText(content);
			// Puts the cursor after the existing text so typing appends to it.
			evContent.setSelection(content.length());
		}
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this intent's extras reach the caller through setResult. The target class
				// does not start anything.
				Intent intent = new Intent(PracticeContentActivity.this,
						LawyerPracticeActivity.class);
				intent.putExtra("content", evContent.getText().toString());
				if (title.equals("项目经验")) {
					setResult(302, intent);
				} else if (title.equals("社会职务")) {
					setResult(303, intent);
				} else if (title.equals("教育背景")) {
					setResult(304, intent);
				} else if (title.equals("其他资质认证与奖励")) {
					setResult(305, intent);
				} else if (title.equals("通讯地址")) {
					setResult(401, intent);
				} else if (title.equals("简介")) {
					Intent in = new Intent(PracticeContentActivity.this,
							BaseInfoActivity.class);
					in.putExtra("content", evContent.getText().toString());
					setResult(RESULT_OK, in);
				}
				finish();
			}
		});
	}
}
