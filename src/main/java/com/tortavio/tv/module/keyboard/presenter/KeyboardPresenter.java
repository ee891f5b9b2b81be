/*
 * Turns keypad input into edits of the search text held by the view and broadcasts each change as
 * a ChooseSongSearchEvent on the default EventBus. The fragment passes clicks to clickKeyBoard
 * with a type code: 1 deletes the last character, 2 clears, and any other code treats the clicked
 * view as a KeyboardButton. A button with letters opens a KeyboardSelector popup, and its pick
 * comes back through onKeySelect. A button without letters appends its digit directly. The
 * presenter keeps no text of its own, so each edit reads and writes the view's current text.
 */
package com.tortavio.tv.module.keyboard.presenter;

import android.view.View;

import com.tortavio.tv.module.choosesong.event.ChooseSongSearchEvent;
import com.tortavio.tv.module.keyboard.contract.KeyboardContract;
import com.tortavio.tv.widgets.KeyboardButton;
import com.tortavio.tv.widgets.KeyboardSelector;

import org.greenrobot.eventbus.EventBus;

public class KeyboardPresenter implements KeyboardContract.IKeyboardPresenter,
		KeyboardSelector.OnKeySelectListener,KeyboardSelector.OnShowListener{

	private KeyboardContract.IKeyboardView mView;

	private KeyboardSelector mKeyboardSelector;

	/**
	 * Registers itself with the view at construction, so the view holds this presenter before any
	 * click arrives.
	 */
	public KeyboardPresenter(KeyboardContract.IKeyboardView view) {
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void clickKeyBoard(int type, View view) {

		switch (type) {
			case 1: // 退格
				actionDel();
				break;
			case 2: // 清空
				actionClear();
				break;
			default:
				// 处理点击事件
				if(view instanceof KeyboardButton) {
					actionKeyboardClick((KeyboardButton)view);
				}
				break;
		}

	}

	/**搜索框退格*/
	private void actionDel(){
		CharSequence text = mView.getInputText();
		// Null or empty text is left unchanged and no event is sent; otherwise one trailing
		// character is dropped, so "ab" becomes "a".
		if(text != null && text.length() > 0){
			text = text.subSequence(0, text.length() - 1);
			mView.setInputText(text);
			sendSearchEvent();
		}
	}

	/**清空搜索框*/
	@Override
	public void actionClear(){
		mView.setInputText("");
		sendSearchEvent();
	}

	/**九宫格键盘点击*/
	private void actionKeyboardClick(KeyboardButton keyboardButton){

		// The popup is built on first letter-key use and then reused, with this presenter as both
		// its key listener and its show listener.
		if(mKeyboardSelector == null) {
			mKeyboardSelector = new KeyboardSelector(mView.getContext());
			mKeyboardSelector.setOnKeySelectListener(this);
			mKeyboardSelector.setOnShowListener(this);
		}

		if(keyboardButton.getCharText() != null
				&& keyboardButton.getCharText().length() > 0) { // 含有"字母,字符"

			mKeyboardSelector.show(mView.getGridLayout(), keyboardButton); //显示弹框

		}else{
			// A key with no letter text commits its digit through the same path as a popup pick.
			onKeySelect(keyboardButton.getNumText());  // 提交数字
		}
	}

	@Override
	public void onKeySelect(String key) {

		CharSequence text = mView.getInputText();
		// Null text is treated as empty, so appending "5" to null gives "5".
		if (text != null) {
			text = text.toString() + key;
		} else {
			text = key;
		}

		mView.setInputText(text);

		sendSearchEvent();
	}

	private void sendSearchEvent() {
		// Reads the text back from the view rather than using the value just set, so the event
		// carries what the view actually holds.
		EventBus.getDefault().post(new ChooseSongSearchEvent(mView.getInputText().toString()));
	}

	@Override
	public void onShow(boolean show) {
		// Presses the grid while the popup is shown and lifts it when the popup is dismissed.
		if (show){
			mView.getGridLayout().press();
		}else {
			mView.getGridLayout().lift();
		}
	}

	@Override
	public void start() {

	}

}
