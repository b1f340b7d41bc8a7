package com.rennevan.applib.config;

/**
 * 文件相关配置
 */
public class FileConfig {
    /** 缓存图片文件的后缀 */
    public static final String SUFFIX_IMAGE = ".jpg";
}
