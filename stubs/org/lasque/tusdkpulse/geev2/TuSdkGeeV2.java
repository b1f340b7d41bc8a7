// Stand-in for TuSDK's org.lasque.tusdkpulse.geev2.TuSdkGeeV2 (not served).
package org.lasque.tusdkpulse.geev2;

import android.app.Activity;

import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

/**
 * Each call builds a new TuRichEditComponent from the given activity and delegate.
 */
public class TuSdkGeeV2 {

    public static TuRichEditComponent richEditCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuRichEditComponent(activity, delegate);
    }
}
