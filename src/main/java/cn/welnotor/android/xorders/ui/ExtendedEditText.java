/*
 * EditText that keeps its own list of each TextWatcher it registers, created on the first add, so
 * clearTextChangedListeners can detach all of them in one call. The add and remove overrides keep
 * that list in step with the platform's.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录添加过的TextWatcher，可以一次全部移除（两个输入框互相改值时避免循环触发）
 */
public class ExtendedEditText extends AppCompatEditText {
    private List<TextWatcher> listeners;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A watcher added twice is recorded twice, and each remove drops one entry.
        listeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (listeners != null) {
            listeners.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (listeners != null) {
            for (TextWatcher watcher : listeners) {
                // Calls super directly, because the overridden remove would edit listeners while
                // this loop iterates it and throw ConcurrentModificationException.
                super.removeTextChangedListener(watcher);
            }
            listeners.clear();
        }
    }
}
