package com.tortavio.tv.module.keyboard.contract;

import android.content.Context;
import android.view.View;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.widgets.KeyboardGridlayout;

/**
 * The search keyboard: the view holds the typed text and the nine-key grid, the presenter turns
 * key clicks into edits of that text.
 */
public interface KeyboardContract {

    interface IKeyboardPresenter extends BasePresenter {
        /** type 1 deletes one character, 2 clears, anything else is a key press on view. */
        void clickKeyBoard(int type, View view);

        /** Appends key to the input. */
        void onKeySelect(String key);

        void actionClear();
    }

    interface IKeyboardView {
        void setPresenter(IKeyboardPresenter presenter);

        Context getContext();

        CharSequence getInputText();

        void setInputText(CharSequence text);

        KeyboardGridlayout getGridLayout();
    }
}
