/*
 * Collects a reason, a communication note and any picked images for one order, then sends them to
 * the platform as a request. Tapping the image button checks the storage permissions and either
 * opens the TuSdk multi-select editor or asks for them; a grant for code 254 reopens the editor
 * from onRequestPermissionsResult. Picked images live in the static Bimp.tempSelectBitmap list,
 * which GridAdapter shows and onDestroy clears. The OK button runs upfile, which uploads any
 * images first and hands the returned filesKey to questplat; with no images questplat runs at once
 * with an empty key.
 */
package cn.welnotor.android.lawyer.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.Bimp;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.bitmap.util.ImageItem;
import cn.welnotor.android.lawyer.bitmap.util.PhotoSelectActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.dao.AttachDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.MediaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.geev2.TuSdkGeeV2;
import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

/**
 * 申请平台
 */
public class RequestPlatform extends BaseActivity {
	/**
	 * Reason text, sent as "reason"; questplat refuses to send while it is empty.
	 */
	private EditText shenqingshiyou;
	/**
	 * Communication text, sent as "situation"; checked after the reason field.
	 */
	private EditText goutongqingkuang;
	private Button cancle, agree;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private ImageView baocuntupianimg;
	/**
	 * Order number from the "orderNo" intent extra; questplat does nothing at all while it is
	 * empty.
	 */
	private String morderno;
	private TextView tishixinxijingbiao;//提示标签
	/**
	 * Request code for both the camera launch in photo() and the PhotoSelectActivity launch, so
	 * onActivityResult handles both results the same way.
	 */
	private final static int TAKE_PICTURE = 1;
	/**
	 * Target file written by photo() before the camera opens; onActivityResult stores it as the
	 * new image's path.
	 */
	private String tempPath = null;//路径

	private Handler handler;

	/**
	 * One listener for all three buttons, told apart by view id: cancel closes the screen, OK
	 * starts the upload and submit chain, and the image button starts the permission and picker
	 * flow.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_cancelorder_cancel: {
				finish();
			}
			break;
			case R.id.bt_cancelorder_ok: {

				upfile();
			}
			break;
			case R.id.baocuntupianimg:{
				//	第一次申请图片权限的时候，弹出权限申请提示框，点击不再提示后 boolean 是 false

				String[] permissions = {
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				};

				// Taken before the request so the denial branch in onRequestPermissionsResult can
				// compare it with the value after the dialog.
				onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(RequestPlatform.this, permissions[0]);

				LDebug.o(RequestPlatform.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = "
						+ permissions[0] + " = " + onClickValue);

				// The 9 passed below caps how many images one picker session may select and edit.
				if (PermissionXUtil.checkPermissions(RequestPlatform.this, permissions)){
					//显示图片选择列表
					showTuSdk(9);

				}else{

					DialogBoxUtil.showTipsTopside(RequestPlatform.this, "存储和访问媒体文件权限说明：" +
							"调处申请上传图片功能使用存储和访问媒体文件权限可" +
							"以选择手机相册或者其他存储目录照片上传到" +
							"客服后台提供辅助证据证明订单需要调处。");

					// Code 254 is matched in onRequestPermissionsResult to open the picker once
					// access is granted.
					PermissionXUtil.requestPermissions(RequestPlatform.this, permissions, 254);

				}

			}
			break;
			default:
				break;

			}
		}
	};

	/**
	 * Rationale flags from click time and from result time; onRequestPermissionsResult combines
	 * them to decide whether to show the failure alert.
	 */
	boolean onClickValue = true;
	boolean onRequestValue = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.init(this);
		setContentView(R.layout.questplatform);
		initview();

	}

	/**
	 * Any touch that reaches the activity itself, meaning no child view consumed it, closes the
	 * screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

	private void initview() {
		morderno=getIntent().getStringExtra("orderNo");
		shenqingshiyou = (EditText) findViewById(R.id.shenqingshiyou);
		goutongqingkuang = (EditText) findViewById(R.id.goutongqingkuang);
		tishixinxijingbiao=(TextView)findViewById(R.id.tishixinxijingbiao);
		Spannable builder = new SpannableString("提示:您最多可上传5个附件，每个附件不超过2M，支持图片格式，对于其他格式的附件，建议您通过好律师网站进行上传。");
		// Colours only the first two characters, the range 0 to 2 with 2 excluded, which ends just
		// before the colon.
		builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 179, 79)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tishixinxijingbiao.append(builder);
		cancle = (Button) findViewById(R.id.bt_cancelorder_cancel);
		agree = (Button) findViewById(R.id.bt_cancelorder_ok);
		baocuntupianimg = (ImageView) findViewById(R.id.baocuntupianimg);
		cancle.setOnClickListener(click);
		agree.setOnClickListener(click);
		baocuntupianimg.setOnClickListener(click);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// update() goes through loading(), which reads the activity's adapter field, so that field
		// must be assigned before this call.
		adapter.update();
		noScrollgridview.setAdapter(adapter);

	}

	/**
	 * 上传图片
	 */
	public void upfile() {

		// Upload runs only when the grid exists and at least one image is selected. Without images
		// the request goes straight to questplat with no filesKey.
		if (noScrollgridview != null && Bimp.tempSelectBitmap.size() > 0) {
			// Upload parameters: the login token under "k", each image under its own key, and an
			// empty "filesKey".
			RequestParams params = new RequestParams();
			// 上传文件
			params.put("k", LoginManager.getInstance().getUserEntity()
					.getToken());

			// Keys run file1, file2 and so on in list order. A path that cannot be opened only
			// prints the stack trace and that file is left out, so the upload continues with the
			// rest.
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				try {
					params.put("file" + (i + 1), new File(
							Bimp.tempSelectBitmap.get(i).getImagePath()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			params.put("filesKey", "");
			// The callback parses the upload reply and, on success, chains into questplat with the
			// key it returns.
			AttachDao.uploadFiles(new UIHandler<String>(){
	
				@Override
				public void onSuccess(Result<String> result) {
					
					try {
						// 去掉返回内容中的 HTML 标签，从第一个 { 开始解析 JSON
						String reg = "<[^>]*>";
						Pattern p = Pattern.compile(reg);
						Matcher m = p.matcher(result.getData());
						// Example: the reply "<p>{"s":true,"filesKey":"x"}</p>" becomes
						// "{"s":true,"filesKey":"x"}" once the tags are stripped, and parsing
						// starts from its first brace.
						String content = m.replaceAll("");
						String j = content.substring(content.indexOf("{"));
						JSONObject json = new JSONObject(j);
						// Only a true "s" goes on to the submit step; a false or missing "s" shows
						// the failure toast and nothing is sent.
						if (json.optBoolean("s")) {
							//获取图片上传的key
							String filesKey = json.optString("filesKey");
							//请求平台
							questplat(filesKey);
	
						}else {
							showToast("图片上传失败");
						}
						
						// Reached on both the true and false branches, so the loading state ends
						// either way.
						cancelLoading();
					} catch (JSONException e) {
						showToast("图片上传失败");
						cancelLoading();
						e.printStackTrace();
					}
						
					
				}
	
				@Override
				public void onError(Result<String> result) {
					showToast(result.getMsg());
					
					cancelLoading();
				}},params);
		} else {
			// With no images the request is sent directly, and the empty key keeps "filesKey" out
			// of the map.
			questplat("");
		}

	}
	
	/**
	 * 申请平台 filesKey上传的图片key
	 */
	public void questplat(String filesKey) {


		// Checks run in this order: order number, then reason, then situation. The first empty one
		// stops the request, and an empty order number stops it without any message.
		if (!TextUtils.isEmpty(morderno)) {
			if (TextUtils.isEmpty(shenqingshiyou.getText().toString())) {
				showToast("请填写申请原因！");
			}else
				if(TextUtils.isEmpty(goutongqingkuang.getText().toString())){
					showToast("请填写沟通情况！");
				}else {
					Map<String, Object> map = new HashMap<>();
					map.put("k", LoginManager.getInstance().getUserEntity().getToken());
					map.put("ordNo", morderno);
					//申请原因
					map.put("reason", shenqingshiyou.getText().toString());
					//沟通情况
					map.put("situation", goutongqingkuang.getText().toString());
					// "filesKey" is sent only when the upload returned a non-empty key.
					if (!TextUtils.isEmpty(filesKey)) {
						map.put("filesKey",filesKey);
					}

					// 请求平台
					OrderDao.RequestPlatform(new UIHandler<String>() {

						@Override
						public void onSuccess(Result<String> result) throws Exception {
							if (result.getData() != null) {
								JSONObject jobj = new JSONObject(result.getData());
								// On success the toast's cancel callback returns to the home
								// screen. Null data or a false "s" shows nothing and leaves the
								// screen open.
								if (jobj.optBoolean("s")) {
									//申请平台调处成功
									showToast("申请平台调处成功！", new DialogInterface.OnCancelListener() {

										@Override
										public void onCancel(DialogInterface dialog) {
											ActivityManager.getInstance().goBackToHome();
										}
									});
								}
							}
						}

						@Override
						public void onError(Result<String> result) {
							// A network or server error gives a fixed failure toast rather than
							// the server message used in upfile.
							showToast("申请平台调处失败！");
						}
					}, map);
				}

		}
	}

	/**
	 * 弹出选择照片popuwindow
	 */
	private void initPop() {
		// Builds a full-screen popup offering camera, album and cancel. Each of those buttons, and
		// a tap on the background, dismisses it; the camera button calls photo() and the album
		// button starts PhotoSelectActivity.
		PublicWay.num = 10;
		pop = new PopupWindow(this);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.item_popupwindows, null);
		pop = new PopupWindow(view);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		View root = LayoutInflater.from(this).inflate(R.layout.activity_order_backpay, null);
		pop.showAtLocation(root, Gravity.CENTER, 0, 0);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(RequestPlatform.this,
						PhotoSelectActivity.class);
				startActivityForResult(intent, TAKE_PICTURE);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// Binds the grid to a fresh adapter over the same shared list.
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
	}

	/*
	 * 通过适配器取得子 view，测量其高度后动态设置 GridView 的高度
	 */
	private void updateListViewHeight() {
		noScrollgridview.getNumColumns();
		// One row for up to 5 items, otherwise two. Example: an item height of 120 px with 6 items
		// gives 120 * 2 + 40 = 280 px.
		int n = 0;
		if (adapter.getCount() <= 5)
			n = 1;
		else
			n = 2;
		// Builds the view for position 0 with no parent. measure(0, 0) passes UNSPECIFIED specs,
		// so the item reports its natural size.
		View listItem = adapter.getView(0, null, null);
		listItem.measure(0, 0); // 计算子项View 的宽高
		int totalHeight = (listItem.getMeasuredHeight()) * n + 40; // 总的高度
		// Changes the existing layout params in place; the new height takes effect on the next
		// layout pass.
		noScrollgridview.getLayoutParams().height = totalHeight;
	}

	/**
	 * Shows one cell for each entry of Bimp.tempSelectBitmap, each with a visible delete icon that
	 * removes its own entry from the shared list.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = 1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// The count always equals the shared list size, so every position maps to a stored
			// image.
			if (Bimp.tempSelectBitmap.size() == 5) {
				return 5;
			}
			return (Bimp.tempSelectBitmap.size());
		}

		/**
		 * No item objects or ids are exposed; cells read the shared list directly by position.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.baocundeleteimg= (ImageView) convertView
						.findViewById(R.id.baocundeleteimg);
				holder.baocundeleteimg .setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// getCount keeps position below the list size, so the else branch, which loads the
			// stored bitmap, is the one that runs.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setScaleType(ScaleType.CENTER_INSIDE);
			} else {
				holder.image.setScaleType(ScaleType.CENTER_CROP);
				if (Bimp.tempSelectBitmap != null) {
					holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
							.getBitmap());
					// The listener captures this cell's position. Removing an entry shifts later
					// entries down, and notifyDataSetChanged rebinds every cell so each listener
					// picks up its new index.
					holder.baocundeleteimg .setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bimp.tempSelectBitmap.remove(position);
							notifyDataSetChanged();
						}
					});
				}
			}
			return convertView;
		}

		/**
		 * Refreshes through the activity's adapter field, not this instance, and then resizes the
		 * grid to the new row count.
		 */
		public void loading() {
			adapter.notifyDataSetChanged();
			updateListViewHeight();
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView baocundeleteimg;
		}

		/**
		 * A message with what 1 refreshes the activity's adapter; any other value does nothing.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the grid and its height when the screen returns, for example from the camera
		// or PhotoSelectActivity.
		adapter.update();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case TAKE_PICTURE:// 单选选择照片完成进行添加操作
				// The path is added only while fewer than 10 images are held.
				if (Bimp.tempSelectBitmap.size() < 10 && resultCode == RESULT_OK) {
					// The new item holds only the path that photo() chose.
					ImageItem im = new ImageItem();
					im.setImagePath(tempPath);
					Bimp.tempSelectBitmap.add(im);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is static and outlives this activity, so it is cleared here to let a later
		// instance start empty.
		Bimp.tempSelectBitmap.clear();
	}

	public void photo() {
		new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Example: at currentTimeMillis 1000 the path becomes FileUtils.SDPATH + "1000.jpg".
		tempPath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis())
				+ ".jpg";
		MediaUtil.takePhoto(this, tempPath, TAKE_PICTURE);
	}


	public void showTuSdk(int maxCount){

		// Each returned image path becomes an ImageItem appended to the shared list. A null result
		// or image list adds nothing, and the grid is refreshed afterwards.
		TuRichEditComponent component = TuSdkGeeV2.richEditCommponent(this, new TuSdkComponent.TuSdkComponentDelegate() {
			@Override
			public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {

				if (result == null || result.images == null) {
					return;
				}
				for (ImageSqlInfo imageSqlInfo : result.images) {
					cn.welnotor.android.lawyer.util.LDebug.o(RequestPlatform.this,"Tusdk path ="+imageSqlInfo.path);
						ImageItem takePhoto = new ImageItem();
						takePhoto.setImagePath(imageSqlInfo.path);
						Bimp.tempSelectBitmap.add(takePhoto);
				}
				adapter.notifyDataSetChanged();
			}
		});

		// The cap applies to one session; separate sessions append to the same list, so its size
		// can grow past maxCount.
		component.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(maxCount);//最大选择数量
		component.componentOption().editMultipleComponentOption().setMaxEditImageCount(maxCount);
		component.componentOption().cameraOption().setSaveToAlbum(true);//保存到系统相册
		component.componentOption().cameraOption().setSaveToTemp(false);//不保存临时目录

		component.setAutoDismissWhenCompleted(true).showComponent();

	}

	/**
	 * 权限申请回调
	 *
	 * @param requestCode  请求码 ：254 存储和读取数据的权限；253 是访问联系人的权限...
	 * @param permissions  请求的权限组
	 * @param grantResults 授权结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// Read after the system dialog; paired with onClickValue from the click, it shows
			// whether this answer turned off future prompts.
			onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(RequestPlatform.this, permissions[0]);

			LDebug.o(RequestPlatform.this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = "
					+ permissions[0] + " = " + onRequestValue);

			// On a grant only code 254 acts, reopening the picker with a cap of 9; the other
			// listed codes do nothing.
			if (PermissionXUtil.checkPermissions(RequestPlatform.this,permissions) ){
				switch (requestCode) {
					case 255:
						break;
					case 254:
						showTuSdk(9);
						break;
					case 253:
						break;
					case 256:
						break;

				}

			}else {//权限被拒绝
				// No alert when the rationale was showable at the click but not now, the case
				// where the user has just chosen not to be asked again, or when the rationale
				// still shows. Otherwise the alert below runs.
				if ((onClickValue && !onRequestValue)|| ActivityCompat.shouldShowRequestPermissionRationale(RequestPlatform.this, permissions[0])) {

				} else {
					// The message is chosen by request code; any code not listed passes an empty
					// string.
					PermissionXUtil.showRequestPermissionFailedAlter(this,
							(requestCode == 255) ? getResources().getString(R.string.tips_permission_CAMERA) :
									(requestCode == 254) ? getResources().getString(R.string.tips_permission_STORAGE) :
											(requestCode == 253) ? getResources().getString(R.string.tips_permission_READ_CONTACTS) :
													(requestCode == 256) ? getResources().getString(R.string.tips_permission_CAMERA_STORAGE) :
															(requestCode == 257) ? getResources().getString(R.string.tips_permission_RECORD_AUDIO) : ""
					);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
