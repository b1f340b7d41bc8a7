/*
 * Shows one supporter row. The item layout is inflated into this LinearLayout, then setData fills
 * in the payment date, the name with a small red pay-count suffix, the amount with a yuan sign,
 * and a circular avatar. The avatar loads asynchronously through Universal Image Loader. Its
 * listener shows the default avatar on failure or cancellation and crops non-square bitmaps to a
 * square before display.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Supporter;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rennevan.applib.view.CircularImageView;

public class SupporterItemView extends LinearLayout {

	private Context mContext;
	private CircularImageView img;
	private TextView tv_name;
	private TextView tv_money;
	private TextView tv_date;
	private View view;
	/**
	 * All three constructors end in initView, so the child views exist whether the view is built
	 * from code or inflated from XML.
	 */
	public SupporterItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public SupporterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SupporterItemView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		// Inflating with this as the root attaches the layout as children of this view and returns
		// this view itself, so the lookups below search the new children.
		view =LayoutInflater.from(context).inflate(R.layout.layout_supporter_item, this);
		img = (CircularImageView) view.findViewById(R.id.img);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
	}
	
	public void setData(Supporter sup){
		tv_date.setText(CommonUtil.getFormatDate1(sup.getPaymentTime()));
		// A null or empty user name becomes an empty string, so string concatenation never writes
		// the word null into the HTML.
		String name = TextUtils.isEmpty(sup.getUserName())?"":sup.getUserName();
		tv_name.setText(Html.fromHtml(name+"<small>  支持<font color='#FF0000'>"+sup.getPayCnt()+"</font>次</small>"));
		tv_money.setText("￥"+sup.getMoney());
		
		String imgUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, !TextUtils.isEmpty(sup.getProfileImage()) ? sup.getProfileImage() : "");
		ImageLoader.getInstance().displayImage(imgUrl,img, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang),new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Failure and cancellation both end with the default avatar drawable in the view.
                if (img != null){
                    img.setImageResource(R.drawable.moren_touxiang);
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && img != null) {

                    // For example, a 100x155 image gives 55 here, and the portrait branch keeps
                    // rows 35 to 134. A 160x100 image gives -60, and the landscape branch keeps
                    // columns 30 to 129. A square bitmap is shown unchanged.
                    int heightMinusWidth = loadedImage.getHeight()-loadedImage.getWidth();
                    if(heightMinusWidth != 0){
                        // crop to a square before showing it in the circular view
                        Bitmap bitmap;
                        if (heightMinusWidth > 0) {
                            // Taller images keep a width-sized square placed 35/55 of the excess
                            // height down, not centered. The multiplication comes before the
                            // integer division, so rounding happens only once.
                            bitmap = Bitmap.createBitmap(loadedImage, 0, (loadedImage.getHeight() - loadedImage.getWidth()) * 35/55, loadedImage.getWidth(), loadedImage.getWidth());

                        } else {
                            // Wider images keep a height-sized square centered horizontally, with
                            // half the excess width cut from each side.
                            bitmap = Bitmap.createBitmap(loadedImage, (loadedImage.getWidth() - loadedImage.getHeight())/2, 0, loadedImage.getHeight(), loadedImage.getHeight());
                        }
                        img.setImageBitmap(bitmap);
                    }else{
                        img.setImageBitmap(loadedImage);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (img != null){
                    img.setImageResource(R.drawable.moren_touxiang);
                }

            }
        });
		
	}

}
