// Stand-in for TuSDK's org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent (not
// served; native camera, album and image editor). It keeps the options, but has no editor: shown,
// it finishes at once with no images.
package org.lasque.tusdkpulse.geev2.impl.components;

import android.app.Activity;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

/**
 * Unlike the TuSDK component, which first opens its camera, album and editor screens, this stub
 * calls the delegate at once from inside showComponent, with an empty image list and a null error
 * and fragment. It never reads the options or the auto-dismiss flag.
 */
public class TuRichEditComponent extends TuSdkComponent {
    private final Option option = new Option();
    private boolean autoDismissWhenCompleted;

    public TuRichEditComponent(Activity activity, TuSdkComponentDelegate delegate) {
        super(activity, delegate);
    }

    public Option componentOption() {
        return option;
    }

    public TuRichEditComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        autoDismissWhenCompleted = autoDismiss;
        return this;
    }

    @Override
    public void showComponent() {
        if (delegate != null) {
            delegate.onComponentFinished(new TuSdkResult(), null, null);
        }
    }

    public static class Option {
        private final CameraOption cameraOption = new CameraOption();
        private final EditMultipleOption editMultipleOption = new EditMultipleOption();
        private final AlbumMultipleOption albumMultipleOption = new AlbumMultipleOption();

        public CameraOption cameraOption() {
            return cameraOption;
        }

        public EditMultipleOption editMultipleComponentOption() {
            return editMultipleOption;
        }

        public AlbumMultipleOption albumMultipleComponentOption() {
            return albumMultipleOption;
        }
    }

    public static class CameraOption {
        private boolean saveToTemp;
        private boolean saveToAlbum;

        public void setSaveToTemp(boolean saveToTemp) {
            this.saveToTemp = saveToTemp;
        }

        public void setSaveToAlbum(boolean saveToAlbum) {
            this.saveToAlbum = saveToAlbum;
        }
    }

    public static class EditMultipleOption {
        private int maxEditImageCount;

        public void setMaxEditImageCount(int count) {
            maxEditImageCount = count;
        }
    }

    public static class AlbumMultipleOption {
        private final AlbumListOption albumListOption = new AlbumListOption();

        public AlbumListOption albumListOption() {
            return albumListOption;
        }
    }

    public static class AlbumListOption {
        private int maxSelection;

        public void setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
        }
    }
}
