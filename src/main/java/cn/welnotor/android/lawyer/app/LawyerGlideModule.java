package cn.welnotor.android.lawyer.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块：Glide 的注解处理器据此生成 GlideApp
 */
@GlideModule
public final class LawyerGlideModule extends AppGlideModule {

    /**
     * 不再读取清单中旧式的 Glide 模块
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
