// Stand-in for the RongCloud IM SDK's io.rong.imlib.IRongCallback (a small in-process replacement of the IM
// kit, written from the app's callers): the callbacks of sending a message and of uploading a media body.
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;

public interface IRongCallback {

	interface ISendMessageCallback {
		/** 消息已存入本地 */
		void onAttached(Message message);

		void onSuccess(Message message);

		void onError(Message message, RongIMClient.ErrorCode errorCode);
	}

	/** 由 App 自己上传媒体文件：上传完成后用 uploader.success 交回远端地址，消息才发出 */
	interface ISendMediaMessageCallbackWithUploader {
		void onAttached(Message message, MediaMessageUploader uploader);

		void onProgress(Message message, int progress);

		void onCanceled(Message message);

		void onSuccess(Message message);

		void onError(Message message, RongIMClient.ErrorCode errorCode);
	}

	interface MediaMessageUploader {
		void update(int progress);

		void success(Uri uploadedUri);

		void error();
	}
}
