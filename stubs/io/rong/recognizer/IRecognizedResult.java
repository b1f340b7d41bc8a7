// Stand-in for the RongCloud voice recognizer plugin's io.rong.recognizer.IRecognizedResult (a small
// in-process replacement of the IM kit, written from the app's callers): recognized text, and the clear
// button.
package io.rong.recognizer;

public interface IRecognizedResult {
	void onResult(String result);

	void onClearClick();
}
