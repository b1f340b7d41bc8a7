package cn.welnotor.android.oneservice.live.act;

/**
 * 观看横屏直播（横屏由清单里的 screenOrientation 决定），界面同竖屏
 */
public class LandLiveShowActivity extends FullLiveShowActivity {
}
