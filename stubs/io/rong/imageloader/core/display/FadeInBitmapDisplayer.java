// Stand-in for RongCloud's repackaged image loader io.rong.imageloader.core.display.FadeInBitmapDisplayer
// (a small in-process replacement of the IM kit, written from the app's callers): the served Universal
// Image Loader's fade-in displayer, under this name.
package io.rong.imageloader.core.display;

public class FadeInBitmapDisplayer extends com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer {

	public FadeInBitmapDisplayer(int durationMillis) {
		super(durationMillis);
	}
}
