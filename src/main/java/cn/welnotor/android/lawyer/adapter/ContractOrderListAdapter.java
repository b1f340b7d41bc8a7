/*
 * Binds contract download items to list rows and shows each one as paid or unpaid. In edit mode
 * each row gets a checkbox backed by the parallel selects array, which addAll sizes and the
 * selection methods read. Tapping a paid row's menu button stores its contract id in share_id and
 * opens an OrderdistencePop that has this adapter as its click listener, so the popup's buttons
 * come back through onClick. Those buttons either start DownLoadContractFileActivyt directly or
 * call getContractType. A successful reply sets share_url, and display then opens the download
 * screen or the share window, whose buttons go to itemsOnClick to share or copy that link.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.DownLoadContractFileActivyt;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.xin.BookDownloadItemBean;
import cn.welnotor.android.lawyer.fragment.BDFragment;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.adapter.JavaBeanBaseAdapter;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractOrderListAdapter extends JavaBeanBaseAdapter<BookDownloadItemBean> implements View.OnClickListener {
    private View rootView;//为了设置popupWindow显示位置需要一个窗口view
    /**
     * Edit mode flag: when true, bindView shows each row's checkbox, and setChecked rebinds all
     * rows so the change appears at once.
     */
    private boolean isChecked;
    private OrderdistencePop distencepop;
    /**
     * Holds one selection flag per row, indexed like getAll(). It is allocated on the first
     * addAll and resized to the item count on later addAll calls, keeping existing flags.
     */
    private boolean[] selects;

    private SharePopView2 menuWindow = null; // 自定义的弹出框类
    /**
     * Contract id of the last row whose menu button was tapped; the popup actions and display read
     * it, so that tap must come first.
     */
    private long share_id;
    private String share_title = "";
    private String share_preview = "";
    /**
     * Link built by the last successful getContractType reply; share and the copy-link button use
     * it, and it stays empty until such a reply.
     */
    private String share_url = "";
    /**
     * Must be set through setFragment before getContractType runs, because that method and its
     * callbacks call showLoading and cancelLoading on it.
     */
    private BDFragment mFragment;

    public ContractOrderListAdapter(Context context, View rootView) {
        super(context, R.layout.bd_list_item);
        this.rootView = rootView;
        // Passing this adapter as the popup's listener routes its buttons to onClick below.
        distencepop = new OrderdistencePop(getContext(), this, true);
        //初始化popupwindow
        menuWindow = new SharePopView2(getContext(), itemsOnClick);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        notifyDataSetChanged();
    }

    // 删除选中Item
    public void removeAllSelected() {
        // Walks from the end so removing index i never shifts the items still to be checked; flags
        // [false, true, true] remove index 2, then 1, leaving item 0. It needs addAll to have
        // created selects.
        for (int i = selects.length - 1; i >= 0; i--) {
            if (selects[i]) {
                remove(i);
            }
        }
        // Rebuilds the flags at the new item count, all false, so indexes line up with getAll()
        // again.
        selects = new boolean[super.getCount()];
        notifyDataSetChanged();
    }

    // 获取所有选中的Item的数据列表
    public List<BookDownloadItemBean> getAllRemove() {
        List<BookDownloadItemBean> removeList = new ArrayList<BookDownloadItemBean>();
        for (int i = 0; i < selects.length; i++) {
            if (selects[i]) {
                // Relies on selects having the same length and order as getAll(), which addAll and
                // removeAllSelected keep.
                removeList.add(getAll().get(i));
            }
        }
        return removeList;
    }

    // 全选或取消全选
    public void checkAll(boolean isAllSelect) {
        for (int j = 0; j < selects.length; j++) {
            selects[j] = isAllSelect;
        }
        notifyDataSetChanged();
    }

    public void setSelect(int position) {
        // Row 0 acts as a select-all row: toggling it copies its new flag to every row, while
        // toggling any other row recomputes row 0. With [false, true, false], setSelect(2) gives
        // [false, true, true], rows 1 and 2 are all true, so row 0 becomes true.
        selects[position] = !selects[position];
        if (position == 0) {
            for (int i = 0; i < selects.length; i++) {
                selects[i] = selects[position];
            }
        } else {
            if (selects[position]) {
                // For position 1 or higher the loop below runs at least once, so this starting
                // value is always overwritten; the loop stops at the first unselected row.
                boolean selectAll = false;

                for (int i = 1; i < selects.length; i++) {
                    selectAll = selects[i];
                    if (!selectAll) {
                        break;
                    }
                }
                selects[0] = selectAll;
            } else {
                selects[0] = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public void addAll(Collection<? extends BookDownloadItemBean> collection) {
        super.addAll(collection);
        // The array is created while it is null and otherwise resized, keeping existing flags.
        if (selects == null) {
            selects = new boolean[super.getCount()];
        } else {
            // Arrays.copyOf pads new slots with false, or truncates if the count has dropped.
            selects = Arrays.copyOf(selects, super.getCount());
        }
    }

    @Override
    protected void bindView(final int position, JavaBeanBaseAdapter.ViewHolder holder, BookDownloadItemBean bean) {

        CheckBox cb = holder.getView(R.id.edit_choise);
        if (isChecked()) {
            ViewUtils.visibility(cb, View.VISIBLE);
            // The listener is cleared before setChecked so a recycled view's previous listener
            // cannot write this row's state into another position's flag.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(selects[position]);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the flag directly, without the row-0 logic of setSelect and without
                    // rebinding.
                    selects[position] = isChecked;
                }
            });
        } else {
            ViewUtils.visibility(cb, View.GONE);
        }
        TextView contractOrderFinishOrNot = holder.getView(R.id.contract_order_finish_or_not);
        TextView payButton = holder.getView(R.id.pay_button);
        ImageView contractMenuButton = holder.getView(R.id.contract_menu_button);
        // Unpaid rows show the pay button and hide the menu button with INVISIBLE, which keeps its
        // layout space; paid rows do the reverse.
        if (!bean.isPaid()) {
            contractOrderFinishOrNot.setText("尚待付款");
            ViewUtils.visibility(payButton, View.VISIBLE);
            ViewUtils.visibility(contractMenuButton, View.INVISIBLE);
        } else {
            contractOrderFinishOrNot.setText("已支付");
            ViewUtils.visibility(payButton, View.INVISIBLE);
            ViewUtils.visibility(contractMenuButton, View.VISIBLE);
        }

        ((TextView) holder.getView(R.id.contract_name)).setText(bean.getTitle());
        // The row position given here is what onClick reads back from the view tag.
        ViewUtils.setClick(payButton, position, this);
        ViewUtils.setClick(contractMenuButton, position, this);
    }

    @Override
    public void onClick(View view) {
        // A view without a tag falls back to position 0; only the menu-button case reads the
        // position, the popup cases use share_id.
        int position = view.getTag() == null ? 0 : (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.contract_menu_button:
                share_id = getAll().get(position).getContractId();
                //显示窗口
                distencepop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.yuandaojin:
                getContractType(share_id + "", 2);
                break;
            case R.id.jindaoyuan:
                getContractType(share_id + "", 1);//1 弹出分享框
                break;
            case R.id.baocun:
                // Saving skips the server request and starts the download screen at once with type
                // 3 and the stored id.
                Intent intent = new Intent(getContext(), DownLoadContractFileActivyt.class);
                intent.putExtra("id", share_id);
                intent.putExtra("type", 3);
                getContext().startActivity(intent);
                break;
        }
    }


    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissing first means every choice, including an id no case matches, closes the
            // window.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_weixin:
                    share(Wechat.NAME);//"微信好友"
                    break;
                case R.id.tv_friendnet:
                    share(WechatMoments.NAME);//"朋友圈"
                    break;
                case R.id.tv_qq:
                    share(QQ.NAME);//QQ好友
                    break;
                case R.id.tv_qqzone:
                    share(QZone.NAME);//QQ空间
                    break;
                case R.id.tv_sina:
                    share(SinaWeibo.NAME); //新浪微博
                    break;
                case R.id.tv_copylink:
                    copy(share_url);
                    menuWindow.dismiss();
                    break;
                case R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
            }
        }
    };

    //将 复制内容 复制到粘贴板
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("copy", content);
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    //    type :1 分享    2：下载
    public void getContractType(String id, final int type) {
        // Sends the contract id and the logged-in user's token as request parameters.
        RequestParams params = new RequestParams();
        params.put("id", id + "");
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        mFragment.showLoading();
        HomeDao.contractFreeDownload(params, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                mFragment.cancelLoading();
                try {
                    // The opt getters give false, empty text or 0 for a missing field, so a reply
                    // without s falls through to the toast of m.
                    JSONObject json = new JSONObject(result.getData());
                    boolean s = json.optBoolean("s");
                    String c = json.optString("c");
                    String m = json.optString("m");
                    Long d = json.optLong("d");
                    if (s) {
                        //success
                        if (TextUtils.equals(c, "1")) {
                            String value = json.optString("value");
                            share_url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, value);
                            //请求分享 或 下载
                            display(type);
                        } else if (TextUtils.equals(c, "2")) {
                            share_url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, "/contract/downloadFile?downId=" + d);
                            //请求分享 或 下载
                            display(type);
                        } else if (TextUtils.equals(c, "4")) {
                            Toast.makeText(getContext(), m, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), m, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> result) {
                mFragment.cancelLoading();
                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void display(int type) {
        // Type 1 opens the share window over rootView and type 2 starts the download screen for
        // share_id; any other type does nothing.
        switch (type) {
            case 1:// 分享
                menuWindow.showWindow(rootView);
                break;
            case 2:// 下载
                Intent intent = new Intent(getContext(), DownLoadContractFileActivyt.class);
                intent.putExtra("id", share_id);
                intent.putExtra("type", 2);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * @param platform 分享平台名称
     */
    private void share(String platform) {
        //判断分享内容是否为空
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上示例法务平台，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "示例法务平台为云计算、人工智能、大数据律师服务平台。示例法务平台立足10亿用户，提供全方位24小时律师服务。";
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(share_title);
        oks.setTitleUrl(share_url);
        // 新浪微博不设置网络图片
        if (!platform.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }
        oks.setText(share_preview);
        oks.setUrl(share_url);
        // 分享评论
        oks.setComment("示例法务平台");
        oks.setSite(getContext().getString(R.string.app_name));
        oks.setSiteUrl(share_url);
        // 启动分享
        oks.setPlatform(platform);
        oks.show(getContext());
    }

    public void setFragment(BDFragment fragment) {
        mFragment = fragment;
    }
}
