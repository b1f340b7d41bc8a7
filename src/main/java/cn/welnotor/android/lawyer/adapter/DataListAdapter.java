/*
 * Shows a list of BigDataItem rows, each with an image, issue number, date, headline and preview,
 * and fetches each row's comment count and favorite state over the network. The list comes from
 * setList. Every getView call inflates a fresh row and starts its own request through
 * getCommentNum. The request's callback writes straight into that row's comment TextView and
 * favorite CheckBox. The first row gets a highlighted background.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.entity.xin.BigDataData;
import cn.welnotor.android.lawyer.entity.xin.CommentNum;
import cn.welnotor.android.lawyer.util.BitmapUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BigDataData.BigDataItem> list;
    private BitmapUtils bu;
    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setList(List<BigDataData.BigDataItem> list) {
        this.list = list;
    }

    public DataListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        bu = BitmapUtil.getbitmap(context);
    }
    @Override
    public int getCount() {
        // A null list, for example before setList is called, is shown as zero rows rather than
        // failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // convertView is never reused. A new row and holder are built on each call, and the holder
        // set as the tag is never read back.
        final VH vh = new VH();
        view = inflater.inflate(R.layout.activity_law_bigdata, null);
        vh.title = (TextView) view.findViewById(R.id.datatitle);
        vh.time = (TextView) view.findViewById(R.id.datatime);
        vh.replay = (TextView) view.findViewById(R.id.pinglunnum);
        vh.date = (TextView) view.findViewById(R.id.datadatetext);
        vh.content = (TextView) view.findViewById(R.id.datacontent);
        vh.dataimg = (FrameLayout) view.findViewById(R.id.dataitemimg);
        vh.shoucang = (CheckBox) view.findViewById(R.id.shoucangcheckbox);
        vh.datalinear = (LinearLayout) view.findViewById(R.id.datalinear);
        vh.lawdataitem = (LinearLayout) view.findViewById(R.id.lawdataitem);
        view.setTag(vh);
        try {
            // An empty or null image path is passed as "" to getMergedURL, so the URL still gets
            // built from the news domain alone.
            bu.display(vh.dataimg, UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS,TextUtils.isEmpty(list.get(i).getF_image()) ? "" : list.get(i).getF_image()));
            // The issue number is wrapped as "第N期", so 12 shows as "第12期".
            vh.date.setText("第" + list.get(i).getPeriodicalNumber() + "期");
            vh.time.setText(list.get(i).getDate());
            vh.title.setText(list.get(i).getHeadline());
            // Starts one request per bind, so scrolling back to a row fetches its count again and
            // writes into that freshly inflated row.
            getCommentNum(list.get(i).getPath(), vh.replay, vh.shoucang);
            vh.content.setText(list.get(i).getPreview());
            // Only row 0 gets the red strip and top border. Rows are never recycled, so other rows
            // always keep the layout's default backgrounds.
            if (i == 0) {
                vh.datalinear.setBackgroundResource(R.drawable.datalistred);
                vh.lawdataitem.setBackgroundResource(R.drawable.datatop_border);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    class VH{
        TextView title;
        TextView time;
        TextView replay;
        TextView date;
        TextView content;
        FrameLayout dataimg;
        CheckBox shoucang;
        LinearLayout datalinear;
        LinearLayout lawdataitem;
    }
    /**
     * Sends the logged-in user's token as "k" with the item path. The result is applied to the
     * given TextView and CheckBox, which belong to the row that made the call.
     */
    private void getCommentNum(String path, final TextView tv_pinglun, final CheckBox cb) {
        Map<String, Object> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("path", path);
        AlltheChipsDao.FindCommentCount(map, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> t) {
                try {
                    // The payload is JSON with a boolean "s" and, on success, a JSON list in "d".
                    JSONObject object = new JSONObject(t.getData());
                    boolean s = object.optBoolean("s");
                    if (object.has("m")) {
                        String m = object.optString("m");
                    }
                    if (s) {
                        if (object.has("d")) {
                            String data = object.optString("d");
                            List<CommentNum> list = JsonHelper.fromJsonByList(data, CommentNum.class);
                            // An empty list leaves the row's comment text and checkbox as the
                            // layout set them.
                            if (list.isEmpty()) {
                                return;
                            }
                            // Only the first entry is used. A count of 5 shows "(5)", and zero or
                            // a negative count shows "(0)".
                            if (list.get(0).getCommentcount()>0) {
                                tv_pinglun.setText("(" + list.get(0).getCommentcount() + ")");
                            } else {
                                tv_pinglun.setText("(" + 0 + ")");
                            }
                            // A null favorite flag leaves the checkbox untouched. True or false
                            // sets it to match.
                            if (list.get(0).getIsFavorite() != null) {
                                if (list.get(0).getIsFavorite()) {
                                    cb.setChecked(true);
                                } else {
                                    cb.setChecked(false);
                                }
                            }
                        }
                    } else {
                        // When "s" is false the text uses a different format, "0  评论", not "(0)".
                        tv_pinglun.setText("0" + "  评论");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, so the row keeps its layout's initial text.
            @Override
            public void onError(Result<String> t) {

            }
        });

    }
}
