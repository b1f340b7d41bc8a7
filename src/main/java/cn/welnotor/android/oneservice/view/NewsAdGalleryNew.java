/*
 * Shows a list of LinearLayout slides as an endless carousel that advances on a timer, and keeps a
 * row of dot indicators and three text views (title, name, phone) in step with the selected slide.
 * start() stores all inputs, installs the adapter and listeners, builds the dots, and only then
 * attaches the selection listener and starts the timer. With two or more slides the adapter
 * reports Integer.MAX_VALUE positions and maps each one back to a slide by modulo, so curIndex is
 * always a slide index. Touching the view pauses the timer and releasing it resumes it. Each tick
 * posts a message to a Handler that sends a right D-pad key, and a click opens
 * LawyerDetailActivity3 with ids[curIndex].
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsAdGalleryNew extends Gallery implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * Slide index in the range 0 to size-1, set in onItemSelected from the raw adapter position;
     * onItemClick reads it to choose the id and the callback position.
     */
    private int curIndex = 0;

    /**
     * Non-null only while auto-advance is running; startTimer checks it so that repeated calls
     * never stack timers.
     */
    private Timer mTimer;
    private Context mContext;

    List<LinearLayout> listImgs;
    private LinearLayout mOvalLayout;
    private int mFocusedId;
    private int mNormalId;
    private TextView title;
    private TextView name;
    private TextView phone;


    /**
     * Id for each slide, sent as the "id" extra on click and indexed by curIndex, so it needs at
     * least as many entries as there are slides.
     */
    private long[] ids;

    /**
     * Both the first delay and the period of the Timer, in milliseconds; a value of zero or less
     * turns auto-advance off.
     */
    private int mSwitchTime;
    private int[] mAdsId;

    private String[] mUris;

    private String[] titles;
    private String[] names;
    private String[] phones;

    public NewsAdGalleryNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewsAdGalleryNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsAdGalleryNew(Context context) {
        super(context);
    }


    /**
     * titles, names and phones are indexed by slide index, so each needs at least listImgs.size()
     * entries, and listImgs must be non-null.
     */
    public void start(Context context, List<LinearLayout> listImgs, int[] mAdsId, String[] titles,
                      long[] ids, int switchTime, TextView title, LinearLayout oval_layout,
                      int focusId, int normalId, TextView name, String[] names, TextView phone, String[] phones) {
        mContext = context;
        this.listImgs = listImgs;
        this.mAdsId = mAdsId;
        mSwitchTime = switchTime;
        mOvalLayout = oval_layout;
        mFocusedId = focusId;
        mNormalId = normalId;
        this.titles = titles;
        this.title = title;
        this.ids = ids;
        this.name = name;
        this.names = names;
        this.phone = phone;
        this.phones = phones;


        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setSoundEffectsEnabled(false);
        // Slide transition takes 700 ms, and neighbouring slides stay fully opaque instead of
        // being dimmed.
        setAnimationDuration(700);
        setUnselectedAlpha(1);
        setSpacing(0);
        setSelection(0);


        setFocusableInTouchMode(true);

        initOvalLayout2();
        // 圆点建好后才听选中（Robolectric 的 setSelection 当场回调选中）
        setOnItemSelectedListener(this);
        startTimer();
    }


    /**
     * With fewer than two slides the dot row is collapsed to zero height. Otherwise it gets one
     * normal dot per slide, the first dot is widened into the focused shape, and the texts show
     * slide 0. With no dot row but two or more slides, only the texts are set.
     */
    private void initOvalLayout2() {
        if (mOvalLayout != null) mOvalLayout.removeAllViews();

        if (mOvalLayout != null && listImgs.size() < 2) {
            mOvalLayout.getLayoutParams().height = 0;

        } else if (mOvalLayout != null) {
            mOvalLayout.removeAllViews();
            for (int i = 0; i < listImgs.size(); i++) {
                View imgView = new View(mContext);
                LinearLayout.LayoutParams ll = setLayoutParam1();
                imgView.setLayoutParams(ll);
                imgView.setBackgroundResource(mNormalId);
                mOvalLayout.addView(imgView);
            }

            // Any exception from the first-slide setup, such as an empty array or a null text
            // view, is swallowed, so the dots that were already built stay in place.
            try {
                title.setText(titles[0]);
                name.setText(names[0]);
                phone.setText(phones[0]);
                mOvalLayout.getChildAt(0).setBackgroundResource(mFocusedId);
                mOvalLayout.getChildAt(0).setLayoutParams(setLayoutParam2());
            } catch (Exception e) {

            }

        } else if (mOvalLayout == null && listImgs.size() > 1) {
            title.setText(titles[0]);
            name.setText(names[0]);
            phone.setText(phones[0]);
        }
    }


    /**
     * A normal dot is a square half the row height, with side margins of 20% of that height; for
     * example, a 20 px row gives a 10x10 dot with 4 px margins. The row therefore needs a fixed
     * pixel height.
     */
    private LinearLayout.LayoutParams setLayoutParam1() {
        int size = (int) ((double) (mOvalLayout.getLayoutParams().height) * 0.5);

        int margin = (int) ((double) (mOvalLayout.getLayoutParams().height) * 0.2);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(size, size);
        ll.setMargins(margin, 0, margin, 0);
        return ll;
    }

    /**
     * A focused dot is as wide as the row is high and half as tall; for example, a 20 px row gives
     * a 20x10 pill with 4 px margins.
     */
    private LinearLayout.LayoutParams setLayoutParam2() {
        int heigh = (int) ((double) (mOvalLayout.getLayoutParams().height) * 0.5);
        int width = (int) ((double) (mOvalLayout.getLayoutParams().height) * 1);
        int margin = (int) ((double) (mOvalLayout.getLayoutParams().height) * 0.2);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, heigh);
        ll.setMargins(margin, 0, margin, 0);
        return ll;
    }


    /**
     * Replaces the momentum fling with a one-item step. A swipe that ends more than 50 px to the
     * right goes to the previous item, and anything else, including a short rightward drag, goes
     * to the next. Returning true consumes the fling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (this.isScrollingLeft(e1, e2)) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return (true);
    }

    /**
     * True when the second event lies more than 50 px to the right of the first.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return (e2.getX() > e1.getX() + 50);
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Down and move events stop the timer and up or cancel restarts it, so auto-advance pauses
     * during a drag. Returning false leaves the touch for the Gallery to handle.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startTimer();
        } else {
            stopTimer();
        }
        return false;
    }

    class AdAdapter extends BaseAdapter {
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        /**
         * Two or more slides give an effectively endless strip. Zero or one slide gives the real
         * count, so a single slide does not wrap.
         */
        @Override
        public int getCount() {
            if (NewsAdGalleryNew.this.listImgs.size() < 2) {
                return NewsAdGalleryNew.this.listImgs.size();
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Maps the position onto a slide by modulo; for example, with 5 slides position 12 shows
         * slide 2. The same LinearLayout instance is returned each time, and convertView is
         * ignored.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return listImgs.get(position % listImgs.size());

        }

    }

    /**
     * Dot that is currently drawn as focused; it starts at 0 to match the dot that initOvalLayout2
     * focuses.
     */
    private int oldIndex = 0;

    /**
     * Reduces the position modulo the slide count, redraws the previous dot as normal and the new
     * one as focused, then records the new index in oldIndex for the next change.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        curIndex = position % listImgs.size();
        if (mOvalLayout != null && listImgs.size() > 1) {
            title.setText(titles[curIndex]);
            name.setText(names[curIndex]);
            phone.setText(phones[curIndex]);
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(mNormalId);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(mFocusedId);
            mOvalLayout.getChildAt(oldIndex).setLayoutParams(setLayoutParam1());
            mOvalLayout.getChildAt(curIndex).setLayoutParams(setLayoutParam2());
            oldIndex = curIndex;
        } else if (mOvalLayout == null && listImgs.size() > 1) {
            title.setText(titles[curIndex]);
            name.setText(names[curIndex]);
            phone.setText(phones[curIndex]);
        }

    }

    /**
     * Uses curIndex rather than arg2, because arg2 is the raw position and can far exceed the
     * slide count. FLAG_ACTIVITY_NEW_TASK lets mContext be a non-Activity context.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (mMyOnItemClickListener != null) {
            mMyOnItemClickListener.onItemClick(curIndex);
        }
        mContext.startActivity(new Intent(mContext, LawyerDetailActivity3.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", ids[curIndex]));
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    /**
     * Optional listener, told the slide index before the detail screen is launched.
     */
    private MyOnItemClickListener mMyOnItemClickListener;

    public interface MyOnItemClickListener {
        void onItemClick(int pos);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.mMyOnItemClickListener = onItemClickListener;
    }

    // Advances the gallery by one item on each timer tick
    private Handler handler = new Handler() {
        // The Handler is created with the view, so timer ticks from the Timer thread are handled
        // on the thread that built this view.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onScroll(null, null, 1, 0);
            // A right key press moves the selection one item, which in turn fires onItemSelected
            // and updates the dots and texts.
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared to let startTimer
     * create a new one.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Does nothing when a timer is already running, when there are fewer than two slides, or when
     * mSwitchTime is zero or less. Each tick sends message code 1 to the handler.
     */
    public void startTimer() {
        if (mTimer == null && listImgs.size() > 1 && mSwitchTime > 0) {
            this.mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, mSwitchTime, mSwitchTime);
        }
    }


}
