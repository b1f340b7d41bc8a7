// Stand-in for RongCloud's repackaged image loader io.rong.imageloader.core.assist.FailReason (a small
// in-process replacement of the IM kit, written from the app's callers): why an image failed to load; the
// served Universal Image Loader's reason, under this name.
package io.rong.imageloader.core.assist;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

	public FailReason(FailType type, Throwable cause) {
		super(type, cause);
	}

	@Override
	public String toString() {
		return getType() + (getCause() == null ? "" : ": " + getCause());
	}
}
