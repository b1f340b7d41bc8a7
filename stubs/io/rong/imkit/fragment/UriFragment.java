// Stand-in for the RongCloud IMKit's io.rong.imkit.fragment.UriFragment (a small in-process replacement of
// the IM kit, written from the app's callers): an androidx Fragment that is told what to show by a URI
// (kept in its arguments), e.g. rong://<package>/conversation/private?targetId=...
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UriFragment extends Fragment {
	public static final String RONG_URI = "RONG_URI";

	public void setUri(Uri uri) {
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
			setArguments(args);
		}
		args.putParcelable(RONG_URI, uri);
	}

	public Uri getUri() {
		return getArguments() == null ? null : (Uri) getArguments().getParcelable(RONG_URI);
	}
}
