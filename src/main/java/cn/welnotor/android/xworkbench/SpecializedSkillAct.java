/*
 * Shows one list-editing fragment under a title, choosing the community/village fragment or the
 * business-specialty fragment by the "from" extra; both receive the same "id" integer list and
 * "names" string from the Intent.
 */
package cn.welnotor.android.xworkbench;

import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.xworkbench.ui.JoinDistrictFragment;
import cn.welnotor.android.xworkbench.ui.SpecializedSkillFragment;

public class SpecializedSkillAct extends BaseTitleActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.x_specialized_skill_activity);
    // Only on first creation: after recreation the fragment manager restores the fragment already
    // in the container, and replacing it would discard its state.
    if (savedInstanceState == null) {
      String from = getIntent().getStringExtra("from");
      //入驻社区/行政村
      if ("join_district".equals(from)) {
        // commitNow applies the replace synchronously, before the title is set.
        getSupportFragmentManager().beginTransaction()
            .replace(io.rong.callkit.R.id.container, JoinDistrictFragment.newInstance(getIntent().getIntegerArrayListExtra("id"),
                getIntent().getStringExtra("names")))
            .commitNow();
        setTitleText("入驻社区/行政村");
      } else {
        // Any other "from" value, including a missing one, lands here.
        getSupportFragmentManager().beginTransaction()
            .replace(io.rong.callkit.R.id.container, SpecializedSkillFragment.newInstance(getIntent().getIntegerArrayListExtra("id"),
                getIntent().getStringExtra("names")))
            .commitNow();
        setTitleText("业务专长");
      }
    }
  }
}
