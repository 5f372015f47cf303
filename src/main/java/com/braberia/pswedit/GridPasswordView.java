/*
 * Draws a fixed row of six boxes and keeps the typed text in an EditText that has zero width in
 * the row, so only the boxes are seen. Each text change flows from the EditText's watcher to
 * showPassword, which fills the boxes from the current text. It then goes to the listener, which
 * also hears onInputFinish when the sixth character arrives. Taps and focus on the row are passed
 * on to the EditText so the soft keyboard writes into it. The visibility flag is shared state:
 * changing it redraws the boxes at once.
 */
package com.braberia.pswedit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of password boxes over a hidden EditText. Typing fills the boxes one character each; the
 * listener hears every change, and onInputFinish once all boxes are filled.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_CHAR = "●";

    private EditText inputView;
    private TextView[] boxes;
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#cccccc"));
        // The gap is the display density rounded down, at least 1px. Density 2.0 gives 2px, while
        // 0.75 would give 0 and is raised to 1. The grey background shows through this padding and
        // the box margins as borders.
        int gap = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        setPadding(gap, gap, gap, gap);

        // The EditText holds the text and the keyboard focus; it takes no room in the row.
        inputView = new EditText(context);
        inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
        inputView.setCursorVisible(false);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // Width 0 with no weight keeps the EditText out of the row's width, which the six boxes
        // then share.
        addView(inputView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        // Starts as the numeric password keyboard until setPasswordType is called again.
        setPasswordType(PasswordType.NUMBER);

        boxes = new TextView[PASSWORD_LENGTH];
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundColor(Color.WHITE);
            // Weight 1 on each box splits the row evenly among the boxes.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(box, params);
            boxes[i] = box;
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPassword();
                String psw = s.toString();
                listener.onTextChanged(psw);
                // The length filter caps the text at six, so this fires each time the text reaches
                // full length. That includes setPassword with six or more characters.
                if (psw.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });

        // Tapping the boxes brings up the keyboard for the hidden EditText.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus must land on the EditText before showSoftInput, which shows the keyboard
                // for the focused view.
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, 0);
            }
        });
    }

    /** Focus given to the whole view goes on to the EditText. */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            inputView.requestFocus();
        }
    }

    private void showPassword() {
        String psw = inputView.getText().toString();
        // Boxes past the end of the text are cleared, so a deleted character also empties its box.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < psw.length()) {
                boxes[i].setText(passwordVisible ? String.valueOf(psw.charAt(i)) : PASSWORD_CHAR);
            } else {
                boxes[i].setText("");
            }
        }
    }

    @Override
    public void clearPassword() {
        // Goes through the watcher, so the boxes empty and the listener hears an empty string.
        inputView.setText("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // The flag is stored before redrawing, since showPassword reads it.
        passwordVisible = visible;
        showPassword();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int inputType;
        switch (passwordType) {
        case TEXT:
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            break;
        case TEXTVISIBLE:
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            break;
        case TEXTWEB:
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
            break;
        default:
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            break;
        }
        inputView.setInputType(inputType);
    }

    /** Longer text is cut to the number of boxes. */
    @Override
    public void setPassword(String password) {
        inputView.setText(password);
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
