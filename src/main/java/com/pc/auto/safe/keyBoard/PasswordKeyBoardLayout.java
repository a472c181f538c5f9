/*
 * Builds its keys in code at construction: a digit row, three letter rows that the shift and mode
 * keys relabel in place, and a bottom row with the mode and done keys. A character key sends
 * whatever text it shows when clicked, so case and symbol mode need no separate mapping. The
 * entered-character list belongs to the caller and is changed here directly. It stays in step with
 * the field only because a delete removes the list entry at the index the listener reports.
 */
package com.pc.auto.safe.keyBoard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvarex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码安全键盘：应用内自绘的字母 / 数字 / 符号键盘，不经过系统输入法。
 * <p>
 * bindRealWorlds 指定目标输入框的 id 和记录所输字符的列表：每按一个字符键，字符按顺序加入该列表，
 * 并通过 {@link SafeKeyListener#insertCharFromLast} 写进输入框；删除键通过
 * {@link SafeKeyListener#deleteCharFromLast} 删去输入框末尾的字符，并从列表中删去同一下标的字符；
 * "完成"键回调 {@link SafeKeyListener#complete}。键盘初始为 GONE，由使用方在输入框获得焦点时显示。
 */
public class PasswordKeyBoardLayout extends LinearLayout {

    private static final String[] DIGITS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    /**
     * Row lengths 10, 9 and 7 fix the key count per row; updateLabels indexes these arrays by the
     * same row and key positions as mLetterKeys.
     */
    private static final String[][] LETTERS = {
            {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
            {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
            {"z", "x", "c", "v", "b", "n", "m"}};
    /** 与 LETTERS 每行个数相同，切换时逐键换字 */
    private static final String[][] SYMBOLS = {
            {"!", "@", "#", "$", "%", "^", "&", "*", "(", ")"},
            {"-", "_", "=", "+", "[", "]", "{", "}", ";"},
            {":", "'", "\"", ",", ".", "/", "?"}};

    /**
     * May stay null: characters are still appended to the list, but nothing reaches the field and
     * delete does nothing.
     */
    private SafeKeyListener mSafeKeyListener;
    private int mEditId = View.NO_ID;
    /**
     * Null until bindRealWorlds is called; while null, keys still call the listener but record
     * nothing.
     */
    private List<String> mRealWords;

    /**
     * Holds only the three letter rows, in LETTERS order; digit keys are not kept, so they never
     * change with shift or mode.
     */
    private final List<List<TextView>> mLetterKeys = new ArrayList<>();
    private TextView mShiftKey;
    private TextView mModeKey;
    /**
     * Kept while symbol mode is on, so switching back to letters restores the previous case.
     */
    private boolean mUpperCase;
    private boolean mSymbolMode;

    public PasswordKeyBoardLayout(Context context) {
        this(context, null);
    }

    public PasswordKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(3);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.safe_keyboard_background));
        // 按键之间的空隙也接住点击，不落到下面的控件
        setClickable(true);
        // Keys are built before the view is hidden, so the layout is complete when a caller shows
        // it.
        buildKeys();
        setVisibility(GONE);
    }

    public void setSafeKeyListener(SafeKeyListener listener) {
        mSafeKeyListener = listener;
    }

    /**
     * 指定目标输入框 id，以及记录所输字符的列表（键盘直接增删这个列表）
     */
    public void bindRealWorlds(int editId, ArrayList<String> realWords) {
        mEditId = editId;
        mRealWords = realWords;
    }

    private void buildKeys() {
        LinearLayout digitRow = addRow();
        for (String digit : DIGITS) {
            addCharKey(digitRow, digit);
        }

        for (int r = 0; r < LETTERS.length; r++) {
            LinearLayout row = addRow();
            // Weights keep the rows equal: row 1 has 9 keys plus two 0.5 spacers, and row 2 has
            // 1.5 + 7 + 1.5, both 10 like the digit row.
            if (r == 2) {
                mShiftKey = addFunctionKey(row, "⇧", 1.5f, v -> {
                    mUpperCase = !mUpperCase;
                    updateLabels();
                });
            } else if (r == 1) {
                addSpacer(row);
            }
            List<TextView> keys = new ArrayList<>();
            for (String letter : LETTERS[r]) {
                keys.add(addCharKey(row, letter));
            }
            mLetterKeys.add(keys);
            if (r == 2) {
                addFunctionKey(row, "删除", 1.5f, v -> onDelete());
            } else if (r == 1) {
                addSpacer(row);
            }
        }

        LinearLayout bottomRow = addRow();
        // The mode key flips between letters and symbols; updateLabels disables shift while
        // symbols show.
        mModeKey = addFunctionKey(bottomRow, "#+=", 1f, v -> {
            mSymbolMode = !mSymbolMode;
            updateLabels();
        });
        // The bottom row totals 3 weights, so the done key takes two thirds of the width.
        addFunctionKey(bottomRow, "完成", 2f, v -> {
            if (mSafeKeyListener != null) {
                mSafeKeyListener.complete();
            }
        });
    }

    /**
     * 按大小写、符号模式刷新字母行的键面
     */
    private void updateLabels() {
        for (int r = 0; r < mLetterKeys.size(); r++) {
            List<TextView> keys = mLetterKeys.get(r);
            for (int i = 0; i < keys.size(); i++) {
                // For example, in letter mode with shift on, row 0 key 0 shows Q; in symbol mode
                // the same key shows ! whatever the case flag.
                String label = mSymbolMode ? SYMBOLS[r][i] : LETTERS[r][i];
                keys.get(i).setText(mUpperCase && !mSymbolMode ? label.toUpperCase() : label);
            }
        }
        // A disabled shift key ignores clicks, so the case cannot change while symbols show.
        mShiftKey.setEnabled(!mSymbolMode);
        mShiftKey.setSelected(mUpperCase);
        mModeKey.setText(mSymbolMode ? "ABC" : "#+=");
    }

    private void onChar(String c) {
        if (mRealWords != null) {
            // The character is appended before the listener is notified, so the list already holds
            // it when the field receives it.
            mRealWords.add(c);
        }
        if (mSafeKeyListener != null) {
            mSafeKeyListener.insertCharFromLast(mEditId, c);
        }
    }

    private void onDelete() {
        if (mSafeKeyListener == null) {
            return;
        }
        // The index the listener returns picks the list entry to remove; -1, or any index outside
        // the list, leaves the list unchanged.
        int index = mSafeKeyListener.deleteCharFromLast(mEditId);
        // 输入框被删空时列表已由 clearKeyBoardWords 清空
        if (mRealWords != null && index >= 0 && index < mRealWords.size()) {
            mRealWords.remove(index);
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        return row;
    }

    private TextView addCharKey(LinearLayout row, String label) {
        TextView key = createKey(label, 1f);
        // Reads the label at click time, so an uppercase or symbol label is exactly what gets
        // sent.
        key.setOnClickListener(v -> onChar(((TextView) v).getText().toString()));
        row.addView(key);
        return key;
    }

    private TextView addFunctionKey(LinearLayout row, String label, float weight, OnClickListener listener) {
        TextView key = createKey(label, weight);
        key.setOnClickListener(listener);
        row.addView(key);
        return key;
    }

    /** 第二行字母少一个，两端各留半键宽使其居中 */
    private void addSpacer(LinearLayout row) {
        row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f));
    }

    private TextView createKey(String label, float weight) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(ContextCompat.getColor(getContext(), R.color.safe_keyboard_key_text));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.safe_keyboard_key));
        background.setCornerRadius(dp(4));
        key.setBackground(background);
        // A zero width with a weight lets the row split its width by weight; each key keeps a 3 dp
        // margin on all sides.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        int margin = dp(3);
        params.setMargins(margin, margin, margin, margin);
        key.setLayoutParams(params);
        return key;
    }

    private int dp(float value) {
        // The cast truncates: for example, 3 dp at density 1.5 gives 4.5 and then 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
