package cn.welnotor.android.lawyer.act.alivclivepusher.entity;

import java.io.Serializable;

/**
 * 禁言/踢出直播间的返回结果，调用方只看成功与否
 */
public class LiveShutup implements Serializable {
}
