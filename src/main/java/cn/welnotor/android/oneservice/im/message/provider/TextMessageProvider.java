/*
 * Renders plain text chat messages in a Rong IM conversation list and routes taps on their links.
 * newView inflates a bubble layout and stores a ViewHolder in the view's tag, which bindView and
 * onItemLongClick later read back. bindView shows the content as HTML and installs a link handler.
 * That handler offers a link first to any conversation click listener held by RongContext, then to
 * jumpToActivity, which maps app paths to screens, and sends http links to a webview intent. A
 * long press opens a copy/delete menu that also offers recall for the current user's own delivered
 * message inside the configured window. The private setText helper builds styled, tag-numbered
 * clickable spans at fixed character positions.
 */
package cn.welnotor.android.oneservice.im.message.provider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.FeedbackItemDetailAct;
import cn.welnotor.android.lawyer.act.WelnotorCoinActivity;
import cn.welnotor.android.lawyer.act.MyTreasureActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.MyArticleActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.MyDynamicActivity;
import cn.welnotor.android.lawyer.act.xin.BookDownloadActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.act.OrderSquareActivity;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;
import cn.welnotor.android.xorders.ui.TenderDetailAct;
import cn.welnotor.android.xpromotion.PromotionPlatformAct;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The annotation binds this provider to TextMessage content and asks the kit to show read state on
 * these items.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    private static final String TAG = "TestMessageItemProvider";
    /**
     * Holds the context passed to the most recent newView call.
     */
    private Context context;

    public TextMessageProvider() {
    }

    /**
     * A clickable span that sends both drawing and clicks to a shared listener, passing its
     * integer tag so one listener can tell several spans apart.
     */
    private class MyClickSpan extends ClickableSpan {
        onTextClickListener mListener;
        Integer tag;

        public MyClickSpan(onTextClickListener mListener, Integer tag) {
            this.mListener = mListener;
            this.tag = tag;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The underline is set before the listener runs, so the listener adds its own styling,
            // such as link color, on the same paint.
            ds.setUnderlineText(true); //显示下划线
            mListener.setTextStyle(ds, tag);
        }

        @Override
        public void onClick(View widget) {
            mListener.clickText(tag);
        }
    }


    /**
     * Callback used by MyClickSpan; both methods get the span's tag, so one implementation can
     * style or handle each span differently.
     */
    public interface onTextClickListener {
        void setTextStyle(TextPaint ds, Integer tag);

        void clickText(Integer tag);
    }

    /**
     * The layout is inflated with a null parent, so the root's layout params are not resolved
     * against the list container. The holder caches the text1 TextView; bindView and
     * onItemLongClick cast view.getTag() to ViewHolder, so they rely on views made here.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        LDebug.o(this, "newView ");
        View view = LayoutInflater.from(context).inflate(R.layout.x_rc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    /**
     * Gives the preview text for conversation lists. Content longer than 100 characters is cut, so
     * a 250-character message yields its first 100 characters, while a 40-character one is kept
     * whole; the text then goes through AndroidEmoji.ensure for emoji display. Null data or null
     * content gives null.
     */
    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null) {
            return null;
        }
        String content = data.getContent();
        if (content != null) {
            String limitStr;
            if (content.length() > 100) {
                limitStr = content.substring(0, 100);
            } else {
                limitStr = content;
            }
            return new SpannableString(AndroidEmoji.ensure(limitStr));
        }
        return null;

    }

    /**
     * A plain tap only logs; taps on links are handled by the movement method that bindView
     * installs.
     */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
        LDebug.o(this, "onItemClick  TextMessage = " + content.getContent());
    }


    @Override
    public void onItemLongClick(final View view, int position, final TextMessage content, final UIMessage message) {
        LDebug.o(this, "onItemLongClick  TextMessage = " + content.getContent());
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.longClick = true;
        // Clears any selection the long press left in the text, so no highlighted range stays
        // visible behind the menu.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text instanceof Spannable) {
                Selection.removeSelection((Spannable) text);
            }
        }
        // Subtracting the SDK's delta from the local clock puts the current time on the same basis
        // as the message's sent time, so their difference measures the message's age.
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;
        // Recall needs a delivered message, so state is true only when the status is neither
        // SENDING nor FAILED.
        boolean state = false;
        if (!message.getSentStatus().equals(Message.SentStatus.SENDING) && !message.getSentStatus().equals(Message.SentStatus.FAILED)) {
            state = true;
        }
        boolean enableRecall = false;
        int recallTime = -1;
        // If the flag resource is missing, enableRecall stays false and recall is not offered; if
        // only the interval is missing, recallTime stays -1, so the age must be at most -1000 ms
        // to pass.
        try {
            enableRecall = view.getContext().getResources().getBoolean(io.rong.callkit.R.bool.rc_enable_message_recall);
            recallTime = view.getContext().getResources().getInteger(io.rong.callkit.R.integer.rc_message_recall_interval);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        String[] items;
        // The interval is in seconds and the times are in milliseconds. With an interval of 120, a
        // message sent 90 s ago passes (90000 <= 120000) and one sent 150 s ago does not. The
        // sender must be the current user, and service, system and chatroom conversations never
        // offer recall.
        if (state && enableRecall && normalTime - message.getSentTime() <= recallTime * 1000
                && message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())
                && !message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)
                && !message.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                && !message.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {
            // The item order must match the indexes in the click listener below: 0 copies, 1
            // deletes, 2 recalls.
            items = new String[]{view.getContext().getResources().getString(io.rong.callkit.R.string.rc_dialog_item_message_copy),
                    view.getContext().getResources().getString(io.rong.callkit.R.string.rc_dialog_item_message_delete),
                    view.getContext().getResources().getString(io.rong.recognizer.R.string.rc_dialog_item_message_recall)};
        } else {
            // Without recall, only the copy and delete entries exist, so `which` can only be 0 or
            // 1.
            items = new String[]{view.getContext().getResources().getString(io.rong.callkit.R.string.rc_dialog_item_message_copy),
                    view.getContext().getResources().getString(io.rong.callkit.R.string.rc_dialog_item_message_delete)};
        }

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) { // 复制
                    // Copies the raw content string, so any HTML markup in it is copied as text,
                    // not as the rendered form.
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(content.getContent());
                } else if (which == 1) { // 删除
                    // Deletes by local message id with no callback, so the result of the delete is
                    // not checked.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                } else if (which == 2) { // 撤回
                    // Recalls the underlying message, with push content built for it from this
                    // UIMessage.
                    RongIM.getInstance().recallMessage(message.getMessage(), getPushContent(view.getContext(), message));
                }
            }
        }).show();
    }


    /**
     * The bubble drawable depends on direction: right-side bubbles for sent messages and left-side
     * ones for received messages.
     */
    @Override
    public void bindView(View v, int position, TextMessage content, final UIMessage data) {
        final ViewHolder viewHolder = (ViewHolder) v.getTag();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.message.setBackgroundResource(io.rong.recognizer.R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.message.setBackgroundResource(io.rong.recognizer.R.drawable.rc_ic_bubble_left);
        }
        LDebug.o(this, "TextMessage content = " + content.getContent());

        final TextView text = viewHolder.message;
        // Html.fromHtml folds raw newlines into spaces, so each newline becomes <br> first; "a\nb"
        // becomes "a<br>b" and shows on two lines. The content is parsed as HTML, so tags such as
        // anchors in it become links.
        viewHolder.message.setText(Html.fromHtml(content.getContent().replace("\n", "<br>")));

        viewHolder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                // A registered conversation listener gets the link first; if it returns true, the
                // in-app routing below is skipped.
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    result = listener.onMessageLinkClick(v.getContext(), link, new Message());
                }

                // The fallback runs jumpToActivity first. Then any link starting with "http" also
                // fires the webview action and sets the result to true, even when jumpToActivity
                // returned false.
                if (listener == null || !result) {
                    LDebug.o(TextMessageProvider.this, "onLinkClick link content = " + link);
                    result = jumpToActivity(v.getContext(), link);
                    if (link.startsWith("http") || link.startsWith("https")) {
                        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                        // setPackage keeps the webview action inside this app's own package.
                        intent.setPackage(v.getContext().getPackageName());
                        intent.putExtra("url", link);
                        v.getContext().startActivity(intent);
                        result = true;
                    }
                }
                return result;
            }
        }));
    }

    /**
     * Cached per item view so bindView can reach the TextView without searching again; longClick
     * is set when a long press starts.
     */
    private static class ViewHolder {
        TextView message;
        boolean longClick;
    }

    /**
     * Marks four fixed ranges of contents (0-3, 6-9, 11-13 and 15-17) with link color, underline
     * and a clickable span tagged 1 to 4. LinkMovementMethod then sends taps to clickText.
     */
    private void setText(View view, AutoLinkTextView textView, String contents) {
        onTextClickListener listener = new onTextClickListener() {
            @Override
            public void setTextStyle(TextPaint ds, Integer tag) {
                //链接的颜色
                ds.setColor(view.getContext().getResources().getColor(io.rong.recognizer.R.color.blue_3078ED));
            }

            @Override
            public void clickText(Integer tag) {
                // Each tag only logs which span was tapped.
                switch (tag) {
                    case 1:
                        //点击事件
                        LDebug.o(TextMessageProvider.this, "click 1");
                        break;
                    case 2:
                        //点击事件
                        LDebug.o(TextMessageProvider.this, "click 2");
                        break;
                    case 3:
                        //点击事件
                        LDebug.o(TextMessageProvider.this, "click 3");
                        break;
                    case 4:
                        //点击事件
                        LDebug.o(TextMessageProvider.this, "click 4");
                        break;
                    default:
                        break;
                }
            }
        };
        MyClickSpan clickSpan1 = new MyClickSpan(listener, 1);
        MyClickSpan clickSpan2 = new MyClickSpan(listener, 2);
        MyClickSpan clickSpan3 = new MyClickSpan(listener, 3);
        MyClickSpan clickSpan4 = new MyClickSpan(listener, 4);


        Drawable drawableLeft = view.getContext().getResources().getDrawable(R.drawable.icon_ask_lawyer_detail_bg_new);
        //这一步必须要做,否则不会显示.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(drawableLeft, ImageSpan.ALIGN_BASELINE); //图片与文字基线对齐


        ImageSpan span1 = new ImageSpan(drawableLeft, ImageSpan.ALIGN_BASELINE); //图片与文字基线对齐

        // colorSpan gives the link color set on each marked range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(view.getContext().getResources().getColor(io.rong.recognizer.R.color.blue_3078ED));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(view.getContext().getResources().getColor(io.rong.recognizer.R.color.gray_666));

        // Empty or null contents leave the TextView unchanged.
        if (!TextUtils.isEmpty(contents)) {
            // setSpan throws when a range passes the end of the text, so contents shorter than 17
            // characters end in the catch, and setText is never reached.
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder(contents);
                builder.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//下划线
                builder.setSpan(clickSpan1, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                builder.setSpan(colorSpan, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//下划线
                builder.setSpan(clickSpan2, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                builder.setSpan(colorSpan, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//下划线
                builder.setSpan(clickSpan3, 11, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                builder.setSpan(colorSpan, 15, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), 15, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//下划线
                builder.setSpan(clickSpan4, 15, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Maps app-relative link paths to screens by prefix, tested in order, and the first match
     * wins. Ids are the text after the first '='; "/article/detail?id=42" gives "42" and then 42L.
     * Returns true only when an intent was built and started.
     */
    private boolean jumpToActivity(Context context, String link) {
        LDebug.o(this, "jumpToActivity link content = " + link);
        // Starts as true and is turned to false when no prefix matches or the launch throws.
        boolean result = true;
        Intent intent = null;
        try {
            if (link.startsWith("/usercentre/wodelvbi")) {//次点击跳转到金币界面
                intent = new Intent(context, WelnotorCoinActivity.class);
            } else if (link.startsWith("/usercentre/wodeyuer")) {//次点击跳转到余额界面
                intent = new Intent(context, MyTreasureActivity.class);
            } else if (link.startsWith("/freeback/detail")) {//反馈详情页面
                try {
                    // With no '=' in the link, indexOf gives -1, so the whole link becomes the id.
                    // parseLong then throws after the intent was created, so the screen still
                    // opens without the extra.
                    String feedbackId = link.substring(link.indexOf("=") + 1);
                    intent = new Intent(context, FeedbackItemDetailAct.class);
                    intent.putExtra("feedbackId", Long.parseLong(feedbackId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.startsWith("/userorder/contract")) {//合同页面
                intent = new Intent(context, BookDownloadActivity.class);
            } else if (link.startsWith("/usercentre/userinfo")) {//个人信息
                intent = new Intent(context, FuWuFangMsgActivity.class);
            } else if (link.startsWith("/message/list")) {//使用说明
                // Opens the in-app web screen on a page under the mobile base domain, built by
                // UrlConstant.getMergedURL.
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", " ");
                intent.putExtra("titleType", "\u4f7f\u7528\u7f51\u9875title");
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,
                        "/general/about_us/compass/index.html"));
            } else if (link.startsWith("/consult/detail")) {
                try {
                    // This id is passed as a string, so unlike the numeric ids no parse can fail;
                    // a link with no '=' passes itself whole.
                    String freeConsultId = link.substring(link.indexOf("=") + 1);
                    intent = new Intent(context, ConsultDetailsNewActivity.class);
                    intent.putExtra("freeConsultId", freeConsultId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.startsWith("/order/detail")) {//一站式服务订单详情
                try {
                    // Order numbers stay strings; "/order/detail?no=A1" passes "A1".
                    String orderNo = link.substring(link.indexOf("=") + 1);
                    intent = new Intent(context, OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.startsWith("/order/bjdetail")) {//律企服务订单详情
                try {
                    String orderNo = link.substring(link.indexOf("=") + 1);
                    intent = new Intent(context, TenderDetailAct.class);
                    intent.putExtra("orderNo", orderNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.startsWith("/order/list")) {//订单首页
                intent = new Intent(context, OrderSquareActivity.class);
            } else if (link.startsWith("/dynamic/detail")) {//我的动态详情
                try {
                    String dynamicId = link.substring(link.indexOf("=") + 1);
                    intent = new Intent(context, DynamicDetailActivity.class);
                    intent.putExtra("id", Long.parseLong(dynamicId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.startsWith("/article/detail")) {//文章详情
                try {
                    String articleId = link.substring(link.indexOf("=") + 1);
                    intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("articleId", Long.parseLong(articleId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.startsWith("/video/detail")) {//视频详情
                try {
                    String videoId = link.substring(link.indexOf("=") + 1);
                    intent = new Intent(context, AllVideoShowListActivity.class);
                    intent.putExtra("videoId", Long.parseLong(videoId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (link.startsWith("/dynamic/list")) {//个人动态首页
                intent = new Intent(context, MyDynamicActivity.class);
            } else if (link.startsWith("/article/list")) {//个人文章首页
                intent = new Intent(context, MyArticleActivity.class);
            } else if (link.startsWith("/extension/index")) {//律师推广
                intent = new Intent(context, PromotionPlatformAct.class);
            } else if (link.startsWith("/fuwufang/d")) {//私信服务房首页
                intent = new Intent(context, FuWuFangMsgActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            // A null intent means no prefix matched (or a numeric id failed before the intent was
            // created); false lets bindView's fallback decide.
            if (intent != null) {
                context.startActivity(intent);
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This one-argument overload returns null; the preview comes from the overload that takes a
     * Context.
     */
    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }
}
