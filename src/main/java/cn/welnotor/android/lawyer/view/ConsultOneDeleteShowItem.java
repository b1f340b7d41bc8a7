/*
 * Draws a notice about deleted consultation content as a custom View, wrapping the text by hand
 * onto a Canvas. setData stores a LawyerReply and requests layout. onMeasure then wraps the text
 * to the parent width and fills every rectangle and line list, and onDraw paints from those
 * fields, so drawing relies on a measure pass after the data was set. When the deleting user is
 * "楼主" or "服务方", the content is cut after its first "被" and followed by a colored badge with that
 * name, the text "删除。" and the time; otherwise the full content is followed by the time. Each
 * piece continues on the current row if it fits and starts a new row at the left edge if not.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.welnotor.android.lawyer.entity.LawyerReply;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.DateUtil;

import java.util.ArrayList;

public class ConsultOneDeleteShowItem extends View{
	private Context mContext;
	private LawyerReply mData = null;
	
	private int paddingTop = 0;
	private int paddingLeft = 0;
	private int timeMarginLeft = 0;
	private int contentTextSize = 0;
	private int identityTextSize = 0;
	private int timeTextSize = 0;
	/**
	 * Layout rectangles are filled in onMeasure and read in onDrawTT: deleteIconRect is the badge,
	 * contentRect the main text block, contentRect1 the "删除。" block and delLayoutRect the time
	 * label.
	 */
	private Rect deleteIconRect = null;
	private Rect delLayoutRect = null;
	private Rect contentRect = null;
	private Rect contentRect1 = null;
	private Paint mPaint = null;
	private int idetityIconPadding = 0;
	private int lineSpace = 0;
	/**
	 * Wrapped lines of the main text, built in onMeasure; list holds the wrapped lines of "删除。" in
	 * the badge layout.
	 */
	private ArrayList<String> contentList = null;  //文字
	private ArrayList<String> list = null;

	public ConsultOneDeleteShowItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ConsultOneDeleteShowItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConsultOneDeleteShowItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// Sizes are converted from dp to pixels once here; the text sizes serve both as font sizes
		// and as the height of one text row in the layout math.
		this.paddingTop = CommonUtil.dip2px(context, 10);
		this.paddingLeft = CommonUtil.dip2px(mContext, 5);
		this.timeMarginLeft = CommonUtil.dip2px(context, 15);
		this.contentTextSize = CommonUtil.dip2px(context, 14);
		this.identityTextSize = CommonUtil.dip2px(context, 9);
		this.idetityIconPadding = CommonUtil.dip2px(context, 5);
		this.timeTextSize = CommonUtil.dip2px(context, 11);
		this.lineSpace = CommonUtil.dip2px(context, 10);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width always takes the full spec size; height stays 0 when there is no data or no
		// content, so such an item takes no vertical space.
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int h = 0;
		if (mData != null && mData.getContent() != null) {
			mPaint.setTextSize(contentTextSize);
			String contentTT = mData.getContent();
			try {
				// Keeps the text up to and including the first "被"; with no "被", indexOf gives -1
				// and the result is the empty string. Only the badge branch uses this cut text.
				contentTT = mData.getContent().substring(0, mData.getContent().indexOf("被") + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any other deleting user, null included, gets the plain layout: the full content,
			// then the time.
			if (!TextUtils.equals(mData.getDeleteUser(), "楼主") && !TextUtils.equals(mData.getDeleteUser(), "服务方")) {
				contentList = getBreakLineText(parentWidth, parentWidth, mData.getContent(), contentTextSize);
				String str = contentList.get(contentList.size() - 1);
				float width = mPaint.measureText(str);
				// The block runs from the top padding to the bottom of the last row, each row
				// contentTextSize high with lineSpace between rows; its right edge is the last
				// line's width, since the next piece continues on that row. E.g. 3 rows of 42 px
				// with 30 px gaps give a height of 186.
				contentRect = new Rect(0, paddingTop, (int) Math.ceil(width), paddingTop + contentTextSize * contentList.size()+ lineSpace * (contentList.size() - 1));

				mPaint.setTextSize(timeTextSize);
				int left = contentRect.right + timeMarginLeft;
				int top = contentRect.bottom - contentTextSize;
				int right = left + (int) mPaint.measureText(mData.getTime() != 0 ? DateUtil.getConsultTime(mData.getTime()) : "");
				int bottom = contentRect.bottom;
				int parentPayWidth = parentWidth - paddingLeft - contentRect.right;
				int timeWidth = (int) (timeMarginLeft + mPaint.measureText(mData.getTime() != 0 ? DateUtil.getConsultTime(mData.getTime()) : ""));
				// The time moves to its own row at the left when the room after the last line,
				// less paddingLeft, cannot hold the margin plus the time text. E.g. width 1000,
				// paddingLeft 15, last line ending at 900: 85 px remain, so a 125 px time label
				// wraps.
				if (parentPayWidth - timeWidth <= 0) {
					left = 0;
					top = contentRect.bottom + lineSpace;
					right = timeWidth - timeMarginLeft;
					bottom = contentRect.bottom + lineSpace + contentTextSize;
				}
				delLayoutRect = new Rect(left, top, right, bottom);
			} else {
				// Only reached for "楼主" or "服务方", so getDelIdentityRect returns a size here rather
				// than null.
				deleteIconRect = getDelIdentityRect(mData.getDeleteUser());
				contentList = getBreakLineText(parentWidth, parentWidth, contentTT, contentTextSize);
				String str = contentList.get(contentList.size() -1);
				float width = mPaint.measureText(str);
				contentRect = new Rect(0, paddingTop, (int) Math.ceil(width), paddingTop + contentTextSize * contentList.size()+ lineSpace * (contentList.size() - 1));
				int deleteIconLeft = contentRect.right;
				int top = contentRect.bottom - contentTextSize;

				// The badge sits after the last line of cut text, level with that row, or on a new
				// row at the left when its width plus padding does not fit.
				if (deleteIconRect != null) {
					int parentPayWidth = parentWidth - contentRect.right - idetityIconPadding - deleteIconRect.width();
					if (parentPayWidth > 0) {
						deleteIconRect = new Rect(contentRect.right
								+ idetityIconPadding,contentRect.bottom - contentTextSize,
								contentRect.right + idetityIconPadding + deleteIconRect.width(), 
								contentRect.bottom - contentTextSize + deleteIconRect.height());
					} else {
						deleteIconRect = new Rect(0, contentRect.bottom + lineSpace,
								paddingLeft + deleteIconRect.width(), 
								contentRect.bottom + lineSpace + deleteIconRect.height());
					}
					deleteIconLeft = deleteIconRect.right;
					top = deleteIconRect.top;
				}

				int parentPayWidth = parentWidth - deleteIconLeft - idetityIconPadding - paddingLeft;
				int contentRight0 = deleteIconLeft + idetityIconPadding;
				// The first line of "删除。" gets whatever width is left after the badge; further
				// lines use the full width less padding on both sides.
				list = getBreakLineText(parentPayWidth, parentWidth-paddingLeft*2,  "删除。", contentTextSize);
				str = list.get(list.size()-1);
				int contentRight1 = contentRight0 + (int)Math.ceil(mPaint.measureText(str));
				// When "删除。" wraps, its last line is drawn from paddingLeft, so the right edge is
				// measured from there instead of from the badge.
				if (list.size() > 1) {
					contentRight1 = (int)Math.ceil(mPaint.measureText(str)) + paddingLeft;
				}
				// With no room left after the badge, the text starts on a single new row under the
				// badge.
				if ((parentWidth - deleteIconLeft - idetityIconPadding - paddingLeft) > 0) {
					contentRect1 = new Rect(contentRight0, top, contentRight1, top
							+ contentTextSize * list.size() + lineSpace * (list.size() - 1));
				} else {
					contentRect1 = new Rect(0, deleteIconRect.bottom + lineSpace, 
							(int)Math.ceil(mPaint.measureText(str)), 
							deleteIconRect.bottom + lineSpace + contentTextSize);
				}

				// Same time placement as the plain branch, measured from the end of "删除。".
				mPaint.setTextSize(timeTextSize);
				int left = contentRect1.right + timeMarginLeft;
				top = contentRect1.bottom - contentTextSize;
				int right = left + (int) mPaint.measureText(mData.getTime() != 0 ? DateUtil.getConsultTime(mData.getTime()) : "");
				int bottom = contentRect1.bottom;
				parentPayWidth = parentWidth - paddingLeft - contentRect1.right;
				int timeWidth = (int) (timeMarginLeft + mPaint.measureText(mData.getTime() != 0 ? DateUtil.getConsultTime(mData.getTime()) : ""));
				if (parentPayWidth - timeWidth <= 0) {
					left = 0;
					top = contentRect1.bottom + lineSpace;
					right = timeWidth - timeMarginLeft;
					bottom = contentRect1.bottom + lineSpace + contentTextSize;
				}
				delLayoutRect = new Rect(left, top, right, bottom);
			}

			// Total height is the bottom of the time label plus the same padding used at the top.
			h = delLayoutRect.bottom + paddingTop;
		}

		setMeasuredDimension(parentWidth, h);
	}

	private Rect getIdentityRect(String isReplyUser) {
		if (TextUtils.isEmpty(isReplyUser)){
			return null;
		}
		if (TextUtils.equals(isReplyUser, "1")) {
			return new Rect(0, 0, CommonUtil.dip2px(mContext, 22), CommonUtil.dip2px(mContext, 12));
		} else if (TextUtils.equals(isReplyUser, "0")) {
			return new Rect(0, 0, CommonUtil.dip2px(mContext, 30), CommonUtil.dip2px(mContext, 12));
		}
		return null;
	}


	/**
	 * Badge size by deleting user: "楼主" gets 22x12 dp, "服务方" 30x12 dp; empty or other values give
	 * null.
	 */
	private Rect getDelIdentityRect(String deleteUser) {
		if (TextUtils.isEmpty(deleteUser)){
			return null;
		}
		if (TextUtils.equals(deleteUser, "楼主")) {
			return new Rect(0, 0, CommonUtil.dip2px(mContext, 22), CommonUtil.dip2px(mContext, 12));
		} else if (TextUtils.equals(deleteUser, "服务方")) {
			return new Rect(0, 0, CommonUtil.dip2px(mContext, 30), CommonUtil.dip2px(mContext, 12));
		}
		return null;
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		onDrawTT(canvas);
	}


	/**
	 * Depends on mData and on the rectangles and line lists set in onMeasure, so it must run after
	 * setData and a measure pass.
	 */
	private void onDrawTT(Canvas canvas) {
		mPaint.setColor(Color.parseColor("#333333"));
		mPaint.setTextSize(contentTextSize);

		//内容文字
		drawText(canvas, mPaint, contentList, contentRect);



		String identityText = "楼主";	
		if (!TextUtils.equals(mData.getDeleteUser(), "楼主") && !TextUtils.equals(mData.getDeleteUser(), "服务方")) {	
			mPaint.setColor(Color.parseColor("#666666"));
			mPaint.setTextSize(timeTextSize);
			Rect rect = new Rect();
			String timeText = mData.getTime() != 0 ? DateUtil.getConsultTime(mData.getTime()) : "";
			mPaint.getTextBounds(timeText, 0, timeText.length(), rect);
			// The baseline centers the smaller time font in a row of contentTextSize height and
			// lifts it by the glyph descent. E.g. 42 px content and 33 px time text: baseline =
			// top + 4 + 33 - descent.
			canvas.drawText(timeText, delLayoutRect.left, delLayoutRect.top + (contentTextSize - timeTextSize)/2 + timeTextSize - rect.bottom, mPaint);  //时间
		} else {
			if (TextUtils.equals(mData.getDeleteUser(), "楼主")) {
				identityText = "楼主";
				mPaint.setColor(Color.parseColor("#ff851e"));
			} else {
				identityText = "服务方";
				mPaint.setColor(Color.parseColor("#0099e6"));
			}
			mPaint.setTextSize(contentTextSize);
			if (deleteIconRect != null) {  //身份显示
				canvas.save();
				// Shifts the badge down by half the gap between row height and badge height so it
				// centers on the text row; restore removes the shift before the rest is drawn.
				canvas.translate(0, (contentTextSize - deleteIconRect.height())/2);
				canvas.drawRoundRect(new RectF(deleteIconRect.left, deleteIconRect.top, deleteIconRect.right, deleteIconRect.bottom), 4, 4, mPaint);
				mPaint.setColor(Color.parseColor("#ffffff"));
				mPaint.setTextSize(identityTextSize);
				Rect rect = new Rect();
				mPaint.getTextBounds(identityText, 0, identityText.length(), rect);
				// Centers the white label in the badge; rect.top is negative (above the baseline),
				// so subtracting it lowers the baseline until the glyph tops meet the centered
				// box.
				canvas.drawText(identityText, (deleteIconRect.width() - rect.width())/2 + deleteIconRect.left, deleteIconRect.top + (deleteIconRect.height() - rect.height())/2 - rect.top, mPaint);
				canvas.restore();
			} 

			mPaint.setColor(Color.parseColor("#333333"));
			mPaint.setTextSize(contentTextSize);  //第二次绘制
			drawText(canvas, mPaint, list, contentRect1);


			mPaint.setColor(Color.parseColor("#666666"));
			mPaint.setTextSize(timeTextSize);
			Rect rect = new Rect();
			String timeText = mData.getTime() != 0 ? DateUtil.getConsultTime(mData.getTime()) : "";
			mPaint.getTextBounds(timeText, 0, timeText.length(), rect);
			canvas.drawText(timeText, delLayoutRect.left, delLayoutRect.top + (contentTextSize - timeTextSize)/2 + timeTextSize - rect.bottom, mPaint);  //时间
		}
	}


	/**
	 * The first line starts at rect.left because it may continue after earlier content on the same
	 * row; later lines start at paddingLeft, line i placed i times (contentTextSize + lineSpace)
	 * below the first. Only the first line's baseline is lifted by its measured descent.
	 */
	private void drawText(Canvas canvas, Paint paint, ArrayList<String> contentList2, Rect rect) {
		for (int i = 0; i < contentList2.size(); i++) {
			Rect rect1 = new Rect();
			if (i == 0) {
				paint.getTextBounds(contentList2.get(0), 0, contentList2.get(0).length(), rect1);
				canvas.drawText(contentList2.get(0), rect.left, rect.top + contentTextSize - rect1.bottom, paint);
			} else {
				String str = contentList2.get(i);
				canvas.drawText(str, paddingLeft, rect.top + (i * lineSpace) + i * contentTextSize + contentTextSize - rect1.bottom, paint);
			}
		}
	}

	/**
	 * requestLayout makes onMeasure rebuild the lines and rectangles for the new data; invalidate
	 * then redraws.
	 */
	public void setData(LawyerReply data) {
		this.mData = data;
		requestLayout();
		invalidate();
	}


	/**
	 * "0" maps to the color of the "服务方" badge; empty or any other value gives the "楼主" badge
	 * color.
	 */
	private int getColorByIdentity(String isReplyUser) {
		if (TextUtils.isEmpty(isReplyUser)){
			return Color.parseColor("#ff851e");
		}
		if (isReplyUser.equals("0")) {
			return Color.parseColor("#0099e6");
		} else {
			return Color.parseColor("#ff851e");
		}
	}
	
	/**
	 * Splits the text at "\r\n" and wraps each part to the given widths;
	 * the first line of the first part uses firstWidth.
	 */
	private ArrayList<String> getBreakLineText(int firstWidth, int width, String content, float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		ArrayList<String> list = new ArrayList<String>();
		// Each "\r\n" part starts a new line. The list always holds at least one entry, even for
		// empty content, because the first piece of the first part is added before any check;
		// callers read its last entry.
		String[] textStrs = content.split("\r\n");
		int count = 0;
		for (int i = 0; i < textStrs.length; i++) {
			String text = textStrs[i];
			// breakText returns how many leading characters fit in the given width.
			int breakCount = paint.breakText(text, true, i == 0 ? firstWidth : width, null);
			String breakText = text.substring(breakCount, text.length());
			list.add(text.substring(0, breakCount));
			do {
				breakCount = paint.breakText(breakText, true, width, null);
				// A result of 0 means the part is used up, or not even one character fits; count
				// then tracks finished parts, and the method returns after the last one.
				if (breakCount != 0) {
					list.add(breakText.substring(0, breakCount));
					breakText = breakText.substring(breakCount, breakText.length());
				} else {
					++count;
					if (count < textStrs.length) {
						break;
					} else {
						return list;
					}
				}
			} while (true);
		}
		return list;
	}
}
