/*
 * Lays a row of equal-width boxed cells under a transparent, cursorless numeric EditText of the
 * same height. The field does the real input and is limited to as many characters as there are
 * cells. After each change its text is copied one character per cell. The listener then hears of a
 * deletion or of a full field, and callers read the digits with getEditContent. Subclasses pick
 * the cell count through the protected constructor.
 */
package com.example.fashion.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A code entry of four boxes: digits typed into a hidden field show one per box, and the listener
 * hears when every box is filled and when a digit is deleted.
 */
public class SecurityCodeView extends RelativeLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    protected final EditText editText;
    private final TextView[] cells;
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    /**
     * cellCount sets both the number of boxes and the field's length limit, so the two always
     * agree.
     */
    protected SecurityCodeView(Context context, AttributeSet attrs, int cellCount) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        cells = new TextView[cellCount];
        for (int i = 0; i < cellCount; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setStroke((int) density, Color.GRAY);
            cells[i] = new TextView(context);
            cells[i].setBackground(box);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(20);
            // Width 0 with weight 1 splits the row equally among the cells, each 44 dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(cells[i], params);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the row, so it lies on top in the RelativeLayout and catches taps, while its
        // transparent text and background leave the cells visible.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cellCount)});
        editText.addTextChangedListener(new TextWatcher() {
            private boolean deleted;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A change that removes more characters than it inserts counts as a deletion;
                // backspace on "12", for example, has count 1 and after 0.
                deleted = count > after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < cells.length; i++) {
                    // Cells past the text length are blanked, so with "12" in four cells the last
                    // two clear.
                    cells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // A deletion is reported instead of completion; after typing, a full field (the
                // fourth digit of four) calls inputComplete.
                if (deleted) {
                    inputCompleteListener.deleteContent(true);
                } else if (s.length() == cells.length) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density));
        addView(editText, editParams);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits entered so far.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }
}
