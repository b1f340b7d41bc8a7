package cn.welnotor.android.oneservice.act;

import cn.welnotor.android.lawyer.act.FeedbackListOfMyAct;

/**
 * 我的意见反馈（反馈提交成功后进入）。就是 FeedbackListOfMyAct 的列表页
 */
public class MyFeedActivity extends FeedbackListOfMyAct {
}
