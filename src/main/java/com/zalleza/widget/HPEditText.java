/*
 * Regroups whatever is typed into blocks of four characters separated by single spaces, rebuilding
 * the whole text on every change. A TextWatcher strips the existing spaces, builds the grouped
 * string, writes it back with setText and then places the caret again. The selfChanging flag,
 * shared across calls, stops that setText from starting a second pass.
 */
package com.zalleza.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Formats the input into groups of four characters separated by spaces.
 */
public class HPEditText extends AppCompatEditText {

    private String formattedText = "";
    /**
     * True only between the formatting setText and the nested onTextChanged it fires; that nested
     * call clears it and returns, so formatting is never re-entered.
     */
    private boolean selfChanging = false;

    public HPEditText(Context context) {
        super(context);
        setupFormatting();
    }

    public HPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFormatting();
    }

    public HPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFormatting();
    }

    private void setupFormatting() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (selfChanging) {
                    selfChanging = false;
                    return;
                }
                selfChanging = true;
                formattedText = "";
                String withoutSpaces = s.toString().replace(" ", "");
                // The condition j + 4 < length keeps the final group out of the loop so no
                // trailing space is added: 123456789 gives 1234 5678 here and the next line
                // appends 9, while 12345678 gives 1234 and the next line appends 5678.
                for (int j = 0; j + 4 < withoutSpaces.length(); j += 4)
                    formattedText = formattedText + withoutSpaces.substring(j, j + 4) + " ";
                formattedText += withoutSpaces.substring(formattedText.replace(" ", "").length(),
                        withoutSpaces.length());
                // Read before setText, which resets the caret.
                int curPos = getSelectionStart();
                setText(formattedText);
                try {
                    // A caret at a multiple of five after an insertion sits where a separator was
                    // just added, so it moves past it: typing a fifth digit turns 12345 into 1234
                    // 5 and moves the caret from 5 to 6.
                    if (curPos % 5 == 0 && before == 0) {
                        if (curPos + 1 <= formattedText.length())
                            setSelection(curPos + 1);
                        else
                            setSelection(formattedText.length());
                    } else if (before == 1 && curPos < formattedText.length()) {
                        setSelection(curPos);
                    } else if (before == 0 && curPos < formattedText.length()) {
                        setSelection(curPos);
                    } else {
                        setSelection(formattedText.length());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void insertText(EditText target, String text) {
        target.getText().insert(getSelectionStart(), text);
    }
}
