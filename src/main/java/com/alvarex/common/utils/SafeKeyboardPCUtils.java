/*
 * Wires one SafePasswordEditText to a custom PasswordKeyBoardLayout so the custom keyboard
 * replaces the system one. The constructor registers three listeners. Key presses from the layout
 * edit the field's text at the cursor, touches on the field query or show the keyboard, and focus
 * changes show or hide it. mRealList is the list handed to the layout through bindRealWorlds, and
 * the field's clearKeyBoardWords callback clears it.
 */
package com.alvarex.common.utils;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafeKeyListener;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

import java.util.ArrayList;

public class SafeKeyboardPCUtils {
    private PasswordKeyBoardLayout passwordKeyBoardLayout;
    private Context context;
    private SafePasswordEditText mPasswordEdt;

    /**
     * Passed to the layout at construction and again on each show from hidden.
     */
    public ArrayList<String> mRealList = new ArrayList<>();

    public SafeKeyboardPCUtils(Context context, SafePasswordEditText editText, PasswordKeyBoardLayout layout) {
        this.mPasswordEdt = editText;
        this.passwordKeyBoardLayout = layout;
        this.context = context;

        // Key callbacks carry the id of the target field, and edits apply only when it matches
        // mPasswordEdt.
        passwordKeyBoardLayout.setSafeKeyListener(new SafeKeyListener() {
            @Override
            public int deleteCharFromLast(int id) {
                return deleteById(id);
            }

            @Override
            public void insertCharFromLast(int id, String s) {
                insertById(id, s);
            }

            @Override
            public void complete() {
                hideKeyboard();
            }
        });

        passwordKeyBoardLayout.bindRealWorlds(mPasswordEdt.getId(), mRealList);

        mPasswordEdt.setEditTextTouchListener(new SafePasswordEditText.EditTextTouchListener() {
            @Override
            public boolean isKeyBoardShow() {
                return keyBoardIsShow();
            }

            @Override
            public void clearKeyBoardWords() {
                mRealList.clear();
            }

            @Override
            public void showKeyBoard() {
                showKeyboard(mPasswordEdt.getId(), mRealList);
            }
        });

        // On focus the system input method is dismissed first, so only the custom layout appears.
        mPasswordEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideSystemSoftKeyBoard();
                showKeyboard(mPasswordEdt.getId(), mRealList);
            } else {
                hideKeyboard();
            }
        });
    }

    private void hideSystemSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordEdt.getWindowToken(), 0);
    }


    private boolean keyBoardIsShow() {
        return passwordKeyBoardLayout.getVisibility() == View.VISIBLE;
    }


    /**
     * Shows and rebinds only when moving from hidden to visible; calling it while visible does
     * nothing.
     */
    private void showKeyboard(int editId, ArrayList<String> realWords) {
        int visibility = passwordKeyBoardLayout.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            passwordKeyBoardLayout.setVisibility(View.VISIBLE);
            passwordKeyBoardLayout.bindRealWorlds(editId, realWords);
        }
    }


    /**
     * Hides with INVISIBLE rather than GONE, so the layout keeps its space; showKeyboard accepts
     * either hidden state.
     */
    private void hideKeyboard() {
        if (passwordKeyBoardLayout.getVisibility() == View.VISIBLE) {
            passwordKeyBoardLayout.setVisibility(View.INVISIBLE);
        }
    }


    private void insertById(int id, String c) {
        Editable supportEd = null;
        int start = 0;
        // A mismatched id leaves supportEd null, so the character is dropped.
        if (mPasswordEdt.getId() == id) {
            supportEd = mPasswordEdt.getText();
            start = mPasswordEdt.getSelectionStart();
        }

        if (supportEd != null) {
            supportEd.insert(start, c);
        }
    }


    /**
     * Deletes the character before the cursor and returns the cursor position minus one. For
     * example, cursor 3 deletes index 2 and returns 2. With a mismatched id, start stays 0,
     * nothing is deleted and -1 is returned.
     */
    private int deleteById(int id) {
        Editable supportEd = null;
        int start = 0;

        if (mPasswordEdt.getId() == id) {
            supportEd = mPasswordEdt.getText();
            start = mPasswordEdt.getSelectionStart();
        }

        if (supportEd != null && supportEd.length() > 0 && start > 0) {
            supportEd.delete(start - 1, start);
        }
        start = start - 1;

        return start;
    }

}
