/*
 * Shows the refund request recorded for one order. onCreate reads the order id and a VIP flag from
 * the launching intent, binds the views, then asks the server for the refund record. The success
 * callback fills in the time, reason, description, communication note, refund share and amount,
 * and lists any attached files through the inner adapter. Tapping a file opens an image preview
 * for picture names, or a download-or-view screen for anything else. The views must be bound
 * before the request, because the callback writes straight into them.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ImageViewPreview;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.oneservice.act.DownloadOrLookActivity;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.xorders.model.RefundBean1;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

//退款详情
public class ToApplyForARefundActivity2 extends BaseTitleActivity {
    /**
     * Text fields filled only by the success callback in initData; they stay as laid out until
     * data arrives.
     */
    private TextView tv_back_money,refund_time_tv, refund_price_tv, refund_reason_tv, refund_juti_tv, refund_goutong_tv;
    private HomeListView refund_hlv;
    /**
     * Id of the order whose refund is shown; 0 when the intent carries no "orderNo" extra.
     */
    private long orderNo;
    /**
     * When true, the success callback hides tv_back_money.
     */
    private boolean isVip;
    private LinearLayout refund_fujian_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_to_apply_for_arefund2);
        setTitleText("申请退款信息");
        // A missing extra yields 0, which is still sent to the server as the orderId.
        orderNo = getIntent().getLongExtra("orderNo", 0);
        isVip = getIntent().getBooleanExtra("isVip",false);
        // initView must run first: initData's callback writes into the fields it binds.
        initView();
        initData();
    }
    private void initData() {
        // The request carries the logged-in user's token as "k" and the order id as "orderId".
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("orderId", orderNo);
        videoDao.orderRefundDetail(new UIHandler<RefundBean1.DBean>() {
            @Override
            public void onSuccess(Result<RefundBean1.DBean> result) throws Exception {
                RefundBean1.DBean refundBeanD = result.getData();
                // A null payload leaves every field as laid out, and the attachment section keeps
                // its layout visibility.
                if (refundBeanD != null) {

                  // Assumes getOrderRefund() is non-null whenever data is present; every later
                  // line reads it too.
                  refund_time_tv.setText(DateUtil.getConsultTime(refundBeanD.getOrderRefund().getCreateTime()));

                    //退款原因:1 协商一致退款, 2 对服务质量不满, 3 对服务数量不满, 4 对服务方式不满, 5 对服务态度不满, 6 其他原因
                    if (refundBeanD.getOrderRefund().getReason() == 1) {
                        // A reason code outside 1 to 6 matches no branch, so the reason text keeps
                        // its layout value.
                        refund_reason_tv.setText("协商一致退款");
                    } else if (refundBeanD.getOrderRefund().getReason() == 2) {
                        refund_reason_tv.setText("对服务质量不满");
                    } else if (refundBeanD.getOrderRefund().getReason() == 3) {
                        refund_reason_tv.setText("对服务数量不满");
                    } else if (refundBeanD.getOrderRefund().getReason() == 4) {
                        refund_reason_tv.setText("对服务方式不满");
                    } else if (refundBeanD.getOrderRefund().getReason() == 5) {
                        refund_reason_tv.setText("对服务态度不满");
                    } else if (refundBeanD.getOrderRefund().getReason() == 6) {
                        refund_reason_tv.setText("其他原因");
                    }
                    refund_juti_tv.setText(refundBeanD.getOrderRefund().getDescription());
                    refund_goutong_tv.setText(refundBeanD.getOrderRefund().getCommunication());
                    double prop = refundBeanD.getOrderRefund().getProp();
                    // BigDecimal.valueOf uses the double's shortest decimal string, so 0.3 becomes
                    // 30.0 rather than a long binary fraction after scaling by 100.
                    BigDecimal bigDecimal = BigDecimal.valueOf(prop).multiply(BigDecimal.valueOf(100));
                    // Rounds away from zero to two decimals, e.g. prop 0.33333 gives 33.333, which
                    // becomes 33.34.
                    double percent = bigDecimal.setScale(2, RoundingMode.UP).doubleValue();
                    if (isVip){
                        // The money value is divided by 100.0 before display, e.g. 12345 shows as
                        // 123.45元; both branches build the same text.
                        refund_price_tv.setText("退款  "+percent + "%=" + (refundBeanD.getOrderRefund().getMoney() / 100.0)+"元");//退款
                        tv_back_money.setVisibility(View.GONE);
                    }else {
                        refund_price_tv.setText("退款  "+percent + "%=" + (refundBeanD.getOrderRefund().getMoney() / 100.0)+"元");//退款
                    }
                    List<RefundBean1.DBean.FilesBean> files = refundBeanD.getFiles();
                    // Only a null list hides the attachment section; an empty list still shows it
                    // with no rows.
                    if (files != null) {
                        FileAdapter fileAdapter = new FileAdapter(files, ToApplyForARefundActivity2.this);
                        refund_hlv.setAdapter(fileAdapter);
                        refund_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The checks are case-sensitive substring matches, so "a.JPG"
                                // takes the download path and "x.png.zip" takes the preview path.
                                if (files.get(position).getName().contains(".jpg")|| files.get(position).getName().contains(".png")
                                        || files.get(position).getName().contains(".gif")|| files.get(position).getName().contains(".jpeg")
                                        ||files.get(position).getName().contains(".bmp")) {
                                    Intent intent = new Intent(ToApplyForARefundActivity2.this, ImageViewPreview.class);
                                    // The preview receives the full address, built from the upload
                                    // photo prefix plus the file's wholeUrl.
                                    intent.putExtra("imgPath", UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(position).getWholeUrl());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ToApplyForARefundActivity2.this, DownloadOrLookActivity.class);
                                    // The cast requires FilesBean to implement Serializable;
                                    // otherwise it throws when the item is tapped.
                                    intent.putExtra("file", (Serializable) files.get(position));
                                    startActivity(intent);
                                }
                            }
                        });
                        refund_fujian_ll.setVisibility(View.VISIBLE);
                    } else {
                        refund_fujian_ll.setVisibility(View.GONE);
                    }
                }
            }

            // Failures are ignored, so the screen stays as laid out with no message.
            @Override
            public void onError(Result<RefundBean1.DBean> result) {

            }
        }, params);
    }

    private void initView() {
        refund_time_tv = (TextView) findViewById(R.id.refund_time_tv);
        refund_price_tv = (TextView) findViewById(R.id.refund_price_tv);
        refund_reason_tv = (TextView) findViewById(R.id.refund_reason_tv);
        refund_juti_tv = (TextView) findViewById(R.id.refund_juti_tv);
        refund_goutong_tv = (TextView) findViewById(R.id.refund_goutong_tv);
        refund_hlv = (HomeListView) findViewById(R.id.refund_hlv);
        refund_fujian_ll = (LinearLayout) findViewById(R.id.refund_fujian_ll);
        tv_back_money = (TextView) findViewById(R.id.tv_back_money);
    }
    /**
     * Adapter over the refund's attachments, showing each file's name and size in a
     * one_service_lv_item row.
     */
    public class FileAdapter extends BaseAdapter {
        private Context context;
        private List<RefundBean1.DBean.FilesBean> files;
        public FileAdapter(List<RefundBean1.DBean.FilesBean> files, Context context) {
            this.context = context;
            this.files = files;
        }
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the beans supply no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderG viewHolder = null;
            // New rows are inflated and get a holder stored as their tag; recycled rows reuse that
            // holder to avoid repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.one_service_lv_item, null);
                viewHolder = new ViewHolderG();
                viewHolder.filename = (TextView) convertView.findViewById(R.id.file_name);
                viewHolder.filesize = (TextView) convertView.findViewById(R.id.file_size);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderG) convertView.getTag();
            }
            viewHolder.filename.setText(files.get(position).getName());
            String fileSize = files.get(position).getFileSize();
            // A null size skips setText, so the size view keeps whatever text it already holds.
            if (fileSize != null) {
                viewHolder.filesize.setText(fileSize);
            }
            return convertView;
        }
        /**
         * Caches a row's name and size views; it is stored as the row's tag.
         */
        class ViewHolderG {
            private TextView filename;
            private TextView filesize;
        }
    }
}
