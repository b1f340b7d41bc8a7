/*
 * Input bar for typing chat text, with an emoji board. initView inflates the layout and wires
 * every listener. The editor's focus, touch and text watchers coordinate the board, the send
 * button and the soft keyboard. Emoji board clicks edit the editor's text, and the watcher then
 * caps it at lengthLimit and renders it with emoji spans. Send passes the current text to the
 * InputPanelListener set through setPanelListener, and onBackAction lets the host close the board
 * on back.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.oneservice.live.customview.EmojiBoard;
import cn.welnotor.android.oneservice.live.customview.EmojiManager;

import com.rennevan.applib.util.Logger;

public class AliLiveInputPanel extends LinearLayout {

    private static final String TAG = "InputPanel";
    public EditText textEditor;
    private ViewGroup inputBar;
    private ImageView emojiBtn;
    private TextView sendBtn;
    private EmojiBoard emojiBoard;
    /**
     * Maximum character count enforced by the text watcher. It defaults to 1000 and can be changed
     * at any time through setLengthLimit.
     */
    private int lengthLimit = 1000;
    /**
     * Kept for the length toast and for the BaseActivity cast on send, so the panel must be
     * inflated with an activity context of that type.
     */
    private Context context;

    private InputPanelListener listener;

    public AliLiveInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setLengthLimit(int lengthLimit) {
        this.lengthLimit = lengthLimit;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_alilive_input_panel, this);

        inputBar = (ViewGroup) findViewById(R.id.input_bar);
        textEditor = (EditText) findViewById(R.id.input_editor);
        emojiBtn = (ImageView) findViewById(R.id.input_emoji_btn);
        sendBtn = (TextView) findViewById(R.id.input_send);
        emojiBoard = (EmojiBoard) findViewById(R.id.input_emoji_board);

        // editor

        textEditor.setFocusable(true);
        textEditor.requestFocus();
        // The input bar's selected state follows the editor's focus, the emoji button reflects
        // whether the board is showing, and losing focus hides the soft keyboard.
        textEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputBar.setSelected(hasFocus);
                emojiBtn.setSelected(emojiBoard.getVisibility() == VISIBLE);

                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });

        textEditor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the editor closes the emoji board. Returning false lets the
                // EditText still handle the touch, such as cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emojiBoard.setVisibility(GONE);
                }
                return false;
            }
        });

        textEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.e(this,"---");
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Text longer than lengthLimit is cut to its first lengthLimit characters, the
                // cursor is put at the end, and a toast is shown. For example, with the default
                // limit a paste that makes 1005 characters keeps 1000.
                if (sequence.length() > lengthLimit) {
                    textEditor.setText(sequence.toString().substring(0, lengthLimit));
                    textEditor.setSelection(lengthLimit);
                    Toast.makeText(context,
                            "最多输入" + lengthLimit + "个字", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While the text is over the limit, the send button and emoji rendering are left
                // untouched; only text within the limit gets to the steps below.
                if(editable.length() > lengthLimit)return;

                // check send button
                sendBtn.setEnabled(!editable.toString().isEmpty());

                // process emoji
                int selectionStart = textEditor.getSelectionStart();
                int selectionEnd = textEditor.getSelectionEnd();
                // The watcher detaches itself before replacing the text with emoji-rendered spans,
                // because setText would otherwise call afterTextChanged again in an endless loop.
                // The selection is saved first and restored afterwards so the cursor stays where
                // the user was typing.
                textEditor.removeTextChangedListener(this);
                CharSequence charSequence = EmojiManager.parse(editable.toString(), textEditor.getTextSize());
                textEditor.setText(charSequence, TextView.BufferType.SPANNABLE);
                textEditor.setSelection(selectionStart, selectionEnd);
                textEditor.addTextChangedListener(this);
            }
        });

        // emoji button
        emojiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the board and syncs the button's selected state. Opening or closing the
                // board always hides the soft keyboard too, so the two are not both showing.
                emojiBoard.setVisibility(emojiBoard.getVisibility() != VISIBLE ? VISIBLE : GONE);
                emojiBtn.setSelected(emojiBoard.getVisibility() == VISIBLE);
                emojiBtn.requestFocus();
                hideKeyboard();
            }
        });

        // send button
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast goes through the hosting BaseActivity; a context of any other type
                // makes this cast throw ClassCastException.
                if(textEditor.getText().toString().length() > 150){
                    ((BaseActivity) context).showToast("最多输入150个字");
                }
                if (listener != null) {
                    listener.onSendClick(textEditor.getText().toString());
                }
            }
        });

        // emoji items
        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String emoji) {
                // The board's "/DEL" item is sent as a DEL key press, so it deletes like
                // backspace. Any other item is inserted at the selection start, which fires the
                // text watcher and so renders the new emoji.
                if (emoji.equals("/DEL")) {
                    textEditor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    textEditor.getText().insert(textEditor.getSelectionStart(), emoji);
                }
            }
        });
    }

    public void setPanelListener(InputPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Always hides the keyboard. Returns true, meaning back was handled, only when it just closed
     * a visible emoji board, and false otherwise.
     */
    public boolean onBackAction() {
        hideKeyboard();
        if (emojiBoard.getVisibility() == VISIBLE) {
            emojiBoard.setVisibility(GONE);
            emojiBtn.setSelected(false);
            return true;
        }
        return false;
    }

    public void setText(String text) {
        textEditor.setText(text);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Receives the editor's full current text when send is tapped; the panel itself does not clear
     * the editor afterwards.
     */
    public interface InputPanelListener {

        void onSendClick(String text);

    }
}
