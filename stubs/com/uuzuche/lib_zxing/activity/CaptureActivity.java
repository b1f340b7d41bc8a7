// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CaptureActivity (not served): the camera
// scanner. There is no camera here, so no code is decoded: it answers "decoding failed" at once.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(RESULT_TYPE, RESULT_FAILED);
        data.putExtra(RESULT_STRING, "");
        setResult(RESULT_OK, data);
        finish();
    }
}
