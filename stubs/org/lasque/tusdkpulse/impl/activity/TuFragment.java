// Stand-in for TuSDK's org.lasque.tusdkpulse.impl.activity.TuFragment (not served): the component's
// last screen.
package org.lasque.tusdkpulse.impl.activity;

import androidx.fragment.app.Fragment;

public class TuFragment extends Fragment {
}
