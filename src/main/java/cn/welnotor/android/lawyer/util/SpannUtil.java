/*
 * Static helpers that build styled text for TextViews. Each takes plain strings, wraps them in a
 * SpannableString or SpannableStringBuilder, and attaches spans for color, background, bold, text
 * appearance, an inline image or a click target. Keyword highlighting methods pass the key through
 * fromeString first, so regex metacharacters are stripped and the rest is matched literally. The
 * stripped key's length sets each span's end. Image methods prepend a five-character "[img]"
 * placeholder and cover it with an ImageSpan, so keyword offsets are searched in the prefixed
 * string. Colors are hex strings read by Color.parseColor, which throws IllegalArgumentException
 * on a string it cannot parse.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.oneservice.optimize.utils.TimeShowUtils;
import cn.welnotor.android.oneservice.utils.LineClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannUtil {


    /**
     * 文字前加入小图片
     *
     * @param context
     * @param drawable
     * @param content
     * @return
     */
    public static SpannableString insertDrawable(Context context, int drawable, String content) {
        // The placeholder text is only there to be covered: the ImageSpan draws the drawable in
        // place of those five characters.
        String str = "[img]" + content;
        SpannableString spannable = new SpannableString(str);
        Drawable image = ContextCompat.getDrawable(context, drawable);
        // ImageSpan sizes itself from the drawable's bounds, and a fresh drawable has empty
        // bounds, so they are set to the intrinsic size here; without this the image would take no
        // space.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
        // This equals the placeholder length. For content "Notice", str is "[img]Notice", and 11 -
        // 6 = 5, so the image covers indices 0 to 5.
        int end = str.length() - content.length();
        spannable.setSpan(span, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 部分文字高亮并加入图片
     *
     * @param text
     * @param key
     * @param ItemColorString
     * @param context
     * @param drawableId
     * @return
     */
    public static SpannableStringBuilder getContractTextStype(String text, String key, String ItemColorString, Context context, int drawableId) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        String str = "[img]" + text;
        style.append(str);
        Drawable image = ContextCompat.getDrawable(context, drawableId);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
        // The same placeholder length as in insertDrawable, always 5.
        int end = str.length() - text.length();
        style.setSpan(span, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int ItemColor = Color.parseColor(ItemColorString);
        String fromeString = fromeString(key);
        int openKeyWordLenth = fromeString.length();
        Pattern openPattern = Pattern.compile(fromeString);
        // Matching runs over the prefixed str rather than text, so match offsets line up with the
        // builder, which holds the same characters.
        Matcher openMatcher = openPattern.matcher(str);
        while (openMatcher.find()) {
            int openKeyWordIndex = openMatcher.start();
            // After stripping, the key has no variable-length regex parts, so start plus the
            // stripped length is the match end. For key "(律师)" the pattern is "律师", and in
            // "[img]找律师" the span runs from 6 to 8.
            int openKeyWordEnd = openKeyWordIndex + openKeyWordLenth;
            style.setSpan(new ForegroundColorSpan(ItemColor), openKeyWordIndex, openKeyWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 特定位置文字设置颜色
     *
     * @param content
     * @param replace
     * @param color
     * @return
     */
    public static SpannableStringBuilder indexOfColor(String content, String replace, String color) {
        // Only the first occurrence is colored. replace must occur in content, because indexOf
        // returns -1 when it is absent and setSpan throws on a negative start.
        int colorStart = content.indexOf(replace);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), colorStart, colorStart + replace.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Two-key variant: it colors the first occurrence of replace with color and the first of
     * replace1 with color1. Both keys must occur in content.
     */
    public static SpannableString indexOfColor(String content, String replace, String color,String replace1, String color1) {
        int colorStart = content.indexOf(replace);
        int colorStart1 = content.indexOf(replace1);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), colorStart, colorStart + replace.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), colorStart1, colorStart1 + replace1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //会话界面温馨提示--加颜色
    public static Spanned indexOfColorCon(long consultTotalTime) {
        // Parsing turns the two font tags into colored spans: one over the heading and one over
        // the time text from TimeShowUtils.getTimeSize. The rest of the notice stays plain.
        String html="<font color='#fe841d'>温馨提示</font>：您每发送一条文字或语音均将扣减回复次数，但文字不足15个字、语音不足10秒的除外。回复次数用完后，本次咨询将自动结束；回复次数未用完的，本次咨询将于<font color='#0195ff'>" + TimeShowUtils.getTimeSize(consultTotalTime) +"</font>后自动结束。您或用户均无需手动操作，待咨询自动结束时，平台将向您划转服务费。";
        return Html.fromHtml(html);
    }

    /**
     * 特定位置文字加粗
     *
     * @param content
     * @param replace
     * @return
     */
    public static SpannableString indexOfBold(String content, String replace) {
        // Bolds only the first occurrence. replace must be present, for the same reason as in
        // indexOfColor.
        int boldStart = content.indexOf(replace);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), boldStart, boldStart + replace.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 消息体"楼主""服务方"等字样加背景色
     *
     * @param text
     * @param searchText0
     * @param textColor0
     * @param searchText1
     * @param textColor1
     * @return
     */
    public static SpannableStringBuilder indexOfColorBg(String text, String searchText0, String textColor0, String searchText1, String textColor1) {
        //全部
        SpannableStringBuilder style = new SpannableStringBuilder();
        // The builder holds text unchanged, so every offset found in text below is valid in it.
        style.append(text);

        //检测关键字
        if(text.contains("楼主")){
            // The badge is matched with a space on each side, so a bare 楼主 passes the contains
            // check but gets no span. For "A 楼主 B" the match starts at 1 and the spans run from 1
            // to 5.
            String keyword = " 楼主 ";
            int keyLength = fromeString(keyword).length();
            Pattern pattern = Pattern.compile(fromeString(keyword));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                //着色（背景）
                int colorStart = matcher.start();
                int endStart = colorStart + keyLength;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                style.setSpan(foregroundColorSpan, colorStart, endStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#ff8721"));
                style.setSpan(backgroundColorSpan, colorStart, endStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Three spans share each badge range: white text, the #ff8721 background, and the
                // text appearance from R.style.style0, read through the application context.
                TextAppearanceSpan            span                      = new TextAppearanceSpan(CustomApplication.getAppContext(), R.style.style0);
                style.setSpan(span, colorStart, endStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if(text.contains("服务方")){
            // Same treatment as the 楼主 badge but with the #019ae3 background; here the padded
            // keyword is 5 characters long.
            String keyword = " 服务方 ";
            int keyLength = fromeString(keyword).length();
            Pattern pattern = Pattern.compile(fromeString(keyword));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                //着色（背景）
                int colorStart = matcher.start();
                int endStart = colorStart + keyLength;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                style.setSpan(foregroundColorSpan, colorStart, endStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#019ae3"));
                style.setSpan(backgroundColorSpan, colorStart, endStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan            span                      = new TextAppearanceSpan(CustomApplication.getAppContext(), R.style.style0);
                style.setSpan(span, colorStart, endStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //检测关键字
        int searchText1_Length = fromeString(searchText1).length();
        Pattern searchText1_pattern = Pattern.compile(fromeString(searchText1));
        Matcher searchText1_matcher = searchText1_pattern.matcher(text);
        int searchText1_colorStart=0;
        int searchText1_colorEnd=0;
        while (searchText1_matcher.find()) {
            //着色
            searchText1_colorStart = searchText1_matcher.start();
            searchText1_colorEnd = searchText1_colorStart + searchText1_Length;
            style.setSpan(new ForegroundColorSpan(Color.parseColor(textColor1)), searchText1_colorStart, searchText1_colorEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //检测关键字
        int searchText0_Length = fromeString(searchText0).length();
        // searchText0 is colored last, after both badges and searchText1, so its spans are added
        // after theirs over any shared range.
        Pattern searchText0_pattern = Pattern.compile(fromeString(searchText0));
        Matcher searchText0_matcher = searchText0_pattern.matcher(text);
        while (searchText0_matcher.find()) {
            //着色
            int colorStart = searchText0_matcher.start();
            int colorEnd = colorStart + searchText0_Length;
            style.setSpan(new ForegroundColorSpan(Color.parseColor(textColor0)), colorStart, colorEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * 在特定位置指定前字符串加颜色
     *
     * @param content
     * @param replace
     * @param color
     * @return
     */
    public static SpannableString indexOfColor(String content, String replace,String end, String color) {
        // Builds content + replace + end and colors only the middle part, so no search is done and
        // replace need not be unique. For ("共", "3", "条") the text is "共3条" and the span is 1 to
        // 2.
        SpannableString spannableString = new SpannableString(content+replace+end);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), content.length(), content.length()+replace.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 指定字符变色
     *
     * @param text
     * @param key
     * @return
     */
    public static SpannableString getCommontTextStype(String text, String key, String ItemColorString) {
        SpannableString style = new SpannableString(text);
        int ItemColor = Color.parseColor(ItemColorString);
        String fromeString = fromeString(key);
        int openKeyWordLenth = fromeString.length();
        Pattern openPattern = Pattern.compile(fromeString);
        // Unlike indexOfColor, every match of the stripped key is colored, so repeated keys are
        // all highlighted.
        Matcher openMatcher = openPattern.matcher(text);
        while (openMatcher.find()) {
            //着色
            int openKeyWordIndex = openMatcher.start();
            int openKeyWordEnd = openKeyWordIndex + openKeyWordLenth;
            style.setSpan(new ForegroundColorSpan(ItemColor), openKeyWordIndex, openKeyWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 去掉正则特殊字符
     *
     * @param keyWord
     * @return
     */
    public static String fromeString(String keyWord) {
        // Each of * . ? + $ ^ [ ] ( ) { } \ / and | is deleted rather than escaped, so the key
        // itself changes: "a.b" becomes "ab" and then matches "ab", not "a.b".
        return keyWord.replaceAll("\\*|\\.|\\?|\\+|\\$|\\^|\\[|\\]|\\(|\\)|\\{|\\}|\\\\|/|\\|", "");
    }

    /**
     * 部分文字高亮并加入图片
     *
     * @param text
     * @param key
     * @param ItemColorString
     * @param context
     * @param drawableId
     * @return
     */
    public static SpannableString getCommontTextStypeInsImage(Context context,String text, String key, String ItemColorString,  int drawableId) {

        // The same placeholder, image and highlighting steps as getContractTextStype. The
        // difference is that this returns a SpannableString, whose text cannot change, and takes
        // the context first.
        Drawable image = ContextCompat.getDrawable(context, drawableId);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

        String str = "[img]" + text;
        SpannableString style = new SpannableString(str);

        ImageSpan span = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
        int end = str.length() - text.length();
        style.setSpan(span, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int ItemColor = Color.parseColor(ItemColorString);
        String fromeString = fromeString(key);
        int openKeyWordLenth = fromeString.length();
        Pattern openPattern = Pattern.compile(fromeString);
        Matcher openMatcher = openPattern.matcher(str);
        while (openMatcher.find()) {
            //着色
            int openKeyWordIndex = openMatcher.start();
            int openKeyWordEnd = openKeyWordIndex + openKeyWordLenth;
            style.setSpan(new ForegroundColorSpan(ItemColor), openKeyWordIndex, openKeyWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 注释文本下划线和点击事件
     * @param textView
     * @param context
     */
    public static void insertLineDown(TextView textView, final Context context) {
        String s = context.getString(R.string.d_terms);
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        // Only the first 问律师大厅 in R.string.d_terms becomes a link. The string must contain it,
        // since a -1 start is rejected by setSpan.
        int start = s.indexOf("问律师大厅");
        builder.setSpan(new LineClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The intent carries isSound = true. No FLAG_ACTIVITY_NEW_TASK is added, so
                // context must be one that can start activities directly, such as an Activity.
                Intent inte = new Intent(context, ConsultListActivity.class);
                inte.putExtra("isSound",true);
                context.startActivity(inte);
            }
        }, start, start + "问律师大厅".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight color of 0 is fully transparent, so pressing the link shows no highlight
        // box.
        textView.setHighlightColor(0);
        textView.setText(builder);
        // LinkMovementMethod forwards taps on the text to clickable spans; without it, onClick is
        // never called.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
