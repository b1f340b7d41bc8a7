/*
 * Shows a QR-code business card for a lawyer: it reads the lawyer's id, name and type from the
 * launching intent, fetches the lawyer's details, then encodes that lawyer's page link as a QR
 * image. A bottom popup offers sharing, saving and cancel. Sharing builds a share sheet from the
 * fetched details, and one share option copies the link to the clipboard. Saving writes a JPEG
 * snapshot of the card layout to app storage. Sharing and copying rely on fields set only in the
 * detail fetch's success callback.
 */
package cn.welnotor.android.lawyer.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.sharepopw;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.image.ImageUtil;
import com.rennevan.applib.util.DensityUtil;
import com.rennevan.applib.view.MPopuwindow;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

public class Lawyer2CodeActivity extends BaseActivity{
	ImageView iv;
	Bitmap bitmap;
	/**
	 * Holds the link last encoded by createQRImage; urlLawyer holds the same link for the
	 * clipboard.
	 */
	String url = "";
	PopupWindow menuWindow = null; 
	String fileName;
	private TextView tv_lawyername;
	private String lawyerName;
	private String userType;
	private long lawyerId;
	private LinearLayout ll_back;
	private RelativeLayout rl_right;
    private LawyerDetail data;
    private String urlLawyer;
    /**
     * Kept across calls, so a save attempted without a bitmap reports the previous result.
     */
    private boolean isSaved;
	/**
	 * Uses the app's external files directory when storage is mounted, otherwise the fixed
	 * fallback path.
	 */
	private final String SAVE_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? CustomApplication.getAppContext().getExternalFilesDir(null).getAbsolutePath():"/mnt/sdcard";
	String imgPath = SAVE_PATH + "/welnotor/";
	MPopuwindow mPop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawyer_twocode);
		initView();
		initData();
	}
	private void initView() {
		lawyerId = getIntent().getLongExtra("id",0);
		lawyerName = getIntent().getStringExtra("lawyername");
		userType = getIntent().getStringExtra("userType");
		// String concatenation turns a missing name extra into "null", so the file becomes
		// "null2code.jpg".
		fileName = lawyerName+"2code.jpg";
		iv = (ImageView) findViewById(R.id.imageView1);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);
		tv_lawyername = (TextView) findViewById(R.id.textView2);
		tv_lawyername.setText("二维码名片："+lawyerName+" "+userType);
		mPop = new MPopuwindow();
		// Inflated once and reused on every opening of the bottom popup, so its button listeners
		// are attached only here.
		final View pView = View.inflate(this, R.layout.popup_2code, null);
		rl_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPop.showPopupWindowAnimationFronBottom(Lawyer2CodeActivity.this, pView, R.id.vB, R.id.ll);
			}
		});
		
		
		ll_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pView.findViewById(R.id.tvShare).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.cancel();
				// menuWindow is assigned before the sharepopw is built with itemsOnClick, which
				// dismisses menuWindow.
				menuWindow = new sharepopw(Lawyer2CodeActivity.this, itemsOnClick);
	        	
	        	((sharepopw) menuWindow).setPopTitle("把这个律师分享给朋友吧!");
	    		//显示窗口
	    		menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); 
				
			}
		});
		pView.findViewById(R.id.tvSave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving runs before the popup closes; the result is reported by toast inside
				// saveImage.
				saveImage();
				mPop.cancel();
			}
		});
		pView.findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.cancel();
			}
		});
		
	}
	private void initData() {
		RequestParams params = new RequestParams();
		params.put("lawyerId", lawyerId);
		// The request is asynchronous; until onSuccess runs, data, urlLawyer and the QR image stay
		// unset, and errors are ignored, leaving them unset.
		LawyerDao.getLawyerDetail(new UIHandler<LawyerDetail>() {

			@Override
			public void onSuccess(Result<LawyerDetail> result) {
				data = result.getData();
				urlLawyer = UrlConstant.urlPrefix
						+ data.getPinyin()
						+ ".lawyer-pages.example";
				// Both urlLawyer and createQRImage use the fetched lawyer's pinyin, so the QR code
				// and the copied link match.
				createQRImage(data.getPinyin());
			}

			@Override
			public void onError(Result<LawyerDetail> result) {

			}
		}, params);
	}
	//复制到剪切板
	public void copy(String content, Context context) {
 		// 得到剪贴板管理器
 		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
 		cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
 		showToast("已复制到剪切板");
 	}
	//点击分享
	protected void clickShare() {
		// Builds the same share popup as the tvShare button, with a slightly different title.
		menuWindow = new sharepopw(Lawyer2CodeActivity.this, itemsOnClick);
		((sharepopw) menuWindow).setPopTitle("把这个律师分享给朋友呗!");
		menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * The link comes from the logged-in user's pinyin, while title and text come from data, which
	 * initData's success callback sets. Until then sharing does nothing.
	 */
	private void share(String platName) {
		if (data == null)
			return;
		String url = UrlConstant.urlPrefix
				+ LoginManager.getInstance().getUserEntity().getmLawyerInfo().getPinyin()
				+ ".lawyer-pages.example";
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.setSilent(true);
		// setPlatform further below sends the share straight to one platform without the chooser
		// UI.
		oks.disableSSOWhenAuthorize();
		oks.setTitle(data.getLawyerInfoVo().getName());

		oks.setTitleUrl(url);
		// text是分享文本
		String text = "";
		// Each non-empty field is appended with a trailing ";", so absent fields leave no gap or
		// separator.
		if (!TextUtils.isEmpty(data.getLawyerInfoVo().getDescription()))
			text = text + data.getLawyerInfoVo().getDescription() + ";";
		if (!TextUtils.isEmpty(data.getLawyerInfoVo().getCompany()))
			text = text + "从业机构:"	+ data.getLawyerInfoVo().getCompany() + ";";
		if (!TextUtils.isEmpty(data.getLawyerInfoVo().getStartOccupation()))
			text = text + data.getLawyerInfoVo().getStartOccupation() + ";";
		if (!TextUtils.isEmpty(data.getLawyerInfoVo().getEmail()))
			text = text + "个人邮箱:" + data.getLawyerInfoVo().getEmail() + ";";
		// Service names are joined with ",", skipping empty names; the last comma is cut off
		// below.
		if (data.getLawyerInfoVo().getUserServiceType().size() > 0) {
			String serviceNames = "";
			for (int i = 0; i < data.getLawyerInfoVo().getUserServiceType().size(); i++) {
				serviceNames = serviceNames
						+ (TextUtils.isEmpty(data.getLawyerInfoVo().getUserServiceType().get(i).getName()) ? ""
								: data.getLawyerInfoVo().getUserServiceType().get(i).getName() + ",");
			}
			// For names "A", "", "B" the loop yields "A,B," and the substring gives "A,B"; with
			// all names empty the label is still appended with nothing after it.
			text = text + "专长领域:" + (serviceNames.isEmpty() ? "" : serviceNames.substring(0, serviceNames.length() - 1));
		}
		oks.setText(text);
		// 新浪微博不分享网络图片
		if (!platName.equals(SinaWeibo.NAME))
			oks.setImageUrl(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
					TextUtils.isEmpty(data.getLawyerInfoVo().getProfileImage()) ? ""
							: data.getLawyerInfoVo().getProfileImage()));
		oks.setUrl(url);
		oks.setComment("法务在线");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);

		// 设置分享到的平台，这样设置后则不显示直接分享到该平台的UI
		oks.setPlatform(platName);
		// 启动分享GUI
		oks.show(Lawyer2CodeActivity.this);
	}
	//弹出分享窗口点击事件
	private OnClickListener itemsOnClick = new OnClickListener() {
		// Every branch first dismisses menuWindow, so the share popup closes before sharing
		// starts.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.tv_wx:

				share(Wechat.NAME);
				break;

			case R.id.tv_pengyouquan:

				share(WechatMoments.NAME);
				break;

			case R.id.tv_wx_shoucang:
				// Copies urlLawyer, which the detail fetch sets only on success, instead of
				// opening a share.
				copy(urlLawyer, Lawyer2CodeActivity.this);
				menuWindow.dismiss();
				break;

			case R.id.tv_wb:

				share(SinaWeibo.NAME);
				break;

			case R.id.tv_qq:

				share(QQ.NAME);
				break;

			case R.id.tv_qzone:

				share(QZone.NAME);
				break;

			case R.id.bt_cancel:
				menuWindow.dismiss();
				break;
			default:
				break;
			}
		}

	};
	public void createQRImage(String pinyin){
        this.url = UrlConstant.urlPrefix + pinyin + ".lawyer-pages.example";
        // The size is 500dp converted to pixels; at density 3 that is 1500×1500, giving a
        // 2,250,000-entry pixel array.
        final int QR_WIDTH = DensityUtil.dp2px(this,500);
        final int QR_HEIGHT = DensityUtil.dp2px(this,500);
        try {
            //判断URL合法性
            if (this.url == null || "".equals(this.url) || this.url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // UTF-8 is declared as the character set for the encoded text.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(this.url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Row-major index: with width 1500, module (x=2, y=1) lands at 1502; set
                    // modules become opaque black, the rest opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }else{
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // ARGB_8888 keeps the fully opaque black and white values exactly; the same bitmap is
            // shown and later gates saveImage.
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,Bitmap.Config.ARGB_8888);
            //通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            this.iv.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding failure the image view keeps its previous content and bitmap is not
            // replaced.
            e.printStackTrace();
        }

    }


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	private void saveImage() {
		// Without a bitmap no file is written, and the toast below reports isSaved as left by the
		// previous call, which is false on first use.
		if (bitmap != null) {
			// Creates the directory chain on first save.
			File dirFile = new File(imgPath);
			if(!dirFile.exists()){              //如果不存在
	             dirFile.mkdirs();
	          }
			
			File file = new File(imgPath+fileName);//将要保存图片的路径
			// An existing file of the same name is replaced; an IOException on creation is only
			// printed and saving still proceeds.
			if(file.exists()){
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Saves a snapshot of the whole llCon layout, not just the QR bitmap, so surrounding
			// card content is included.
			View view = findViewById(R.id.llCon);
			view.setDrawingCacheEnabled(true);  
	        view.buildDrawingCache();  
	        int color = view.getDrawingCacheBackgroundColor();

			// createBitmap copies the drawing cache before ImageUtil compresses it to JPEG at the
			// target path.
			isSaved = ImageUtil.saveImage(Bitmap.createBitmap(view.getDrawingCache()), imgPath+fileName,CompressFormat.JPEG);
		}
		// The toast shows the directory, not the full file name.
		if(isSaved){
			showToast("图片已保存至"+imgPath);
		}else{
		showToast("保存失败");
		}
	}
}
