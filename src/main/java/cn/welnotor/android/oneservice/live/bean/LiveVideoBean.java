package cn.welnotor.android.oneservice.live.bean;

public class LiveVideoBean {
}
