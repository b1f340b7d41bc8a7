/*
 * A Robolectric shadow that replaces Gallery's animation-duration setter, so every requested
 * duration becomes 0.
 */
package cn.welnotor.android.lawyer;

import android.widget.Gallery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * 测试宿主用（src/test/resources/robolectric.properties 里登记）：Gallery 翻页不带动画。
 * Gallery 翻页时的 FlingRunnable 每帧 post(this) 自己，直到 Scroller 按时钟走完动画；Robolectric 暂停的主线程时钟在一次
 * idle 里不走，于是它一直重排自己、主线程永远空不下来（发现·律师天地的轮播 NewsAdGalleryNew 每 5 秒翻一页就会这样）。
 * 动画时长记为 0，翻页当场到位，其余照旧。
 */
@Implements(Gallery.class)
public class GalleryShadow extends ShadowAbsSpinner {

	/**
	 * Robolectric injects the Gallery instance that this shadow belongs to.
	 */
	@RealObject
	private Gallery realGallery;

	/**
	 * Whatever duration the app asks for is ignored.
	 */
	@Implementation
	protected void setAnimationDuration(int animationDurationMillis) {
		// The reflector calls Gallery's real setter directly, bypassing this shadow, so the call
		// does not recurse back into this method.
		reflector(GalleryReflector.class, realGallery).setAnimationDuration(0);
	}

	@ForType(Gallery.class)
	interface GalleryReflector {
		@Direct
		void setAnimationDuration(int animationDurationMillis);
	}
}
