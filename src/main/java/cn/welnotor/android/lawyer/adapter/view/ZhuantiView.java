/*
 * Shows one topic or news row and opens ActivityBigDataDetails when the row is tapped. Both
 * setData overloads fill the title, preview, date, image and comment label, and store a
 * CollectorMobi plus a type in fields. The click listener reads those fields at tap time. Type 6
 * sends detail type 3 with the face image path, and other types send type 2 with the icon. The
 * CollectNews overload works in two ways: for type 5 it fetches the article detail and fills the
 * row when the reply arrives. For other types it fills the row at once and then fetches the
 * comment count.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.CollectNews;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.entity.NewsInfo;
import cn.welnotor.android.lawyer.entity.xin.CollectNewsDetail;
import cn.welnotor.android.lawyer.entity.xin.CommentNum;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题
 */
public class ZhuantiView extends LinearLayout {

	private ImageView headImg;
	private TextView title;
	private TextView date;
	private TextView tv_pinglun;
	private View view = null;
	private Context mContext;
	private TextView hotnews_item_text;
	/**
	 * Set by both setData overloads, but for type 5 only once the detail request succeeds. Read by
	 * the click listener.
	 */
	private CollectorMobi mCollectorMobi=null;
	/**
	 * Starts at -1. Only the value 6 changes what a click sends.
	 */
	private int mType=-1;

	public ZhuantiView(Context context) {
		super(context);
		initView(context);
	}

	public ZhuantiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ZhuantiView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_hotnews_item, this);
		tv_pinglun = (TextView) view.findViewById(R.id.tv_pinglun);
		headImg = (ImageView) view.findViewById(R.id.hotnews_item_img);
		title = (TextView) view.findViewById(R.id.hotnews_item_title);
		date = (TextView) view.findViewById(R.id.tv_date);
		hotnews_item_text=(TextView) view.findViewById(R.id.hotnews_item_text);
		// The listener reads mCollectorMobi and mType when the click happens. mCollectorMobi starts
		// null, and a click before setData has assigned it does nothing.
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mCollectorMobi == null) {
					return;
				}
				// The two branches differ only in the type extra and the image source. The path,
				// headline, preview and id extras match.
				if(mType==6){
					Intent intent=new Intent(mContext,ActivityBigDataDetails.class);
					intent.putExtra("showPath",mCollectorMobi.getUri());
					intent.putExtra("type", 3);
					intent.putExtra("image", mCollectorMobi.getFaceImgPath());
					intent.putExtra("title", mCollectorMobi.getHeadline());
					intent.putExtra("preview", mCollectorMobi.getPreview());
					intent.putExtra("articleId", mCollectorMobi.getId());
					mContext.startActivity(intent);				
				}else{
					Intent intent=new Intent(mContext,ActivityBigDataDetails.class);
					intent.putExtra("showPath",mCollectorMobi.getUri());
					intent.putExtra("type", 2);
					intent.putExtra("image", mCollectorMobi.getIcon());
					intent.putExtra("title", mCollectorMobi.getHeadline());
					intent.putExtra("preview", mCollectorMobi.getPreview());
					intent.putExtra("articleId", mCollectorMobi.getId());
					mContext.startActivity(intent);
				}
			}
		});
	}

	public void setData(CollectorMobi data,int type) {
		// A null entry leaves the view and the stored entry unchanged.
		if (data == null) {
			return;
		}
		mCollectorMobi=data;
		mType=type;
		if (data != null) {
			// Without a face image path the image view is hidden. With one, the path is joined to
			// the topic domain and loaded asynchronously with the default options.
			if (TextUtils.isEmpty(data.getFaceImgPath())) {
				headImg.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().displayImage(
						UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE,
								data.getFaceImgPath()), headImg, ImageUtil.getDefaultImageOptions());
		     }
			title.setText(data.getHeadline());
			date.setText(data.getDate());
			hotnews_item_text.setText(data.getPreview());
			// This overload never shows a comment count.
			tv_pinglun.setVisibility(View.GONE);
		}
	}
	  public void setData(CollectNews bean,int type){
		  // Type 5 waits for a network reply before filling the row. Every other type fills the
		  // row from the bean immediately.
		  switch(type){
		  case 5:
			  // Only the path is known up front. Headline, date, image and preview are copied from
			  // the first detail record when it arrives.
			  CollectorMobi mobi=new CollectorMobi();
			  mobi.setPath(bean.getUrl());
			  HotNewDao.getArticleDetail(bean.getUrl(),new UIHandler<String>(){
				@Override
				public void onSuccess(Result<String> result) {
					List<CollectNewsDetail>list=new ArrayList<CollectNewsDetail>();
					// Assigned before parsing, so after any successful reply a tap opens the
					// details screen, even when the list is empty and only the path is set.
					mCollectorMobi=mobi;
					try {
						list=JsonHelper.fromJsonByList(
								result.getData(), CollectNewsDetail.class);
						// A null or empty list leaves the views as they were. A parse failure
						// raises IOException, which is printed and ignored.
						if (list == null || list.isEmpty()) {
							return;
						}
						CollectNewsDetail data = list.get(0);
						mobi.setDate(data.getDate());
						mobi.setHeadline(data.getHeadline());
						mobi.setImage(data.getImage());
						mobi.setPreview(data.getPreview());
						ImageLoader.getInstance().displayImage(
								UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS,
									  TextUtils.isEmpty(data.getImage()) ? "" : data.getImage()), headImg, ImageUtil.getDefaultImageOptions());
							hotnews_item_text.setText(data.getPreview());
							title.setText(data.getHeadline());
					} catch (IOException e) {
						e.printStackTrace();
					}					
				}
				@Override
				public void onError(Result<String> result) {	
				}
			  });
		     
			  // These run right after the request is sent, before any reply, so type 5 rows hide
			  // the comment label and the date.
			  tv_pinglun.setVisibility(View.GONE);
			  date.setVisibility(View.GONE);
			  break;
		  default:
			  // The bean's fields map onto a new entry: time to date, title to headline, picture
			  // path to image, URL to path, and content to preview.
			  CollectorMobi newsMobi=new CollectorMobi();
				newsMobi.setDate(bean.getTime());
				newsMobi.setHeadline(bean.getTitle());
				newsMobi.setImage(bean.getPicturePath());
				newsMobi.setPath(bean.getUrl());
				newsMobi.setPreview(bean.getContent());
				mCollectorMobi=newsMobi;
			  mType=type;
			  if(bean!=null){
					ImageLoader.getInstance().displayImage(
							UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS, 
									TextUtils.isEmpty(newsMobi.getImage()) ? "" : newsMobi.getImage()), headImg, ImageUtil.getDefaultImageOptions());
					hotnews_item_text.setText(newsMobi.getPreview());
					title.setText(newsMobi.getHeadline());
					date.setText(newsMobi.getDate());
					// Shows the first NewsInfo's comment count followed by the comments label. A
					// null or empty result leaves the label untouched.
					HotNewDao.getArticlePraises(bean.getUrl(), new UIHandler<List<NewsInfo>>() {
			    		@Override
			    		public void onSuccess(Result<List<NewsInfo>> result) {
			    			if (result.getData() == null || result.getData().isEmpty()) {
			    				return;
			    			}
			    			NewsInfo newsItem = result.getData().get(0);
							tv_pinglun.setText(newsItem.getCommentCount() + "  评论");
			    		}
			    		
			    		@Override
			    		public void onError(
			    				Result<List<NewsInfo>> result) {
			    		}
			    	});
			  }				  
		  }		 
	  }

	/**
	 * Posts the current user's token as k together with the path, then reads a JSON reply holding
	 * a boolean s and a list under d. When s is true and d is present, the first record's count is
	 * shown, with 0 for counts that are not positive. When s is false the label reads 0. JSON or
	 * list parse errors are printed and leave the label as it was.
	 */
	private void getCommentNum(String path) {
		Map<String,Object> param=new HashMap<String, Object>();
		param.put("k", LoginManager.getInstance().getUserEntity().getToken());
		param.put("path", path);		
		AlltheChipsDao.FindCommentCount(param,new UIHandler<String>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Result<String> result) {
				JSONObject obj;
				try {
					obj = new JSONObject(result.getData());
					boolean s = obj.optBoolean("s");
					if (obj.has("m")) {
						obj.optString("m");
					}

					if (s) {
						if (obj.has("d")) {
							List<CommentNum> list=JsonHelper.fromJsonByList(obj.optString("d"), CommentNum.class);
							if(list.get(0).getCommentcount()>0){
								tv_pinglun.setText(list.get(0).getCommentcount()+"  评论");
							}else{
								tv_pinglun.setText("0  评论");
							}
						}
					}else{
						tv_pinglun.setText("0  评论");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}									
			@Override
			public void onError(Result<String> result) {
			}
		});
	}
}
