// Stand-in for the RongCloud IMKit's io.rong.imkit.plugin.ImagePlugin (a small in-process replacement of
// the IM kit, written from the app's callers): the "图片" plugin; it opens the picture selector and sends
// each picked image as an image message.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.PictureSelectorActivity;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
	private Conversation.ConversationType conversationType;
	private String targetId;

	@Override
	public Drawable obtainDrawable(Context context) {
		return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
	}

	@Override
	public String obtainTitle(Context context) {
		return "图片";
	}

	@Override
	public void onClick(Fragment currentFragment, RongExtension extension) {
		conversationType = extension.getConversationType();
		targetId = extension.getTargetId();
		// Opens the picker straight away with no storage permission check, unlike IMKit's
		// ImagePlugin, which asks for those permissions first.
		PictureSelector.create(currentFragment)
				.openGallery(PictureMimeType.ofImage())
				.forResult(extension.getPluginRequestCode(23, this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		ArrayList<String> paths = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED_PATHS);
		if (paths == null) {
			return;
		}
		for (String path : paths) {
			ImageMessage image = ImageMessage.obtain(Uri.fromFile(new File(path)));
			RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, image), null, null, null);
		}
	}
}
