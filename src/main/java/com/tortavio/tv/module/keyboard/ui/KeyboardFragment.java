/*
 * Hosts the search keypad. The layout is inflated once, and the fragment wires the nine-key grid,
 * a six-column full keyboard list, the delete and clear buttons and the speech buttons, sending
 * every key to KeyboardPresenter. The presenter reads and writes the input through getInputText
 * and setInputText. The type argument chooses song or singer hints and the focus behaviour, and it
 * is matched against KeyboardClearEvent so only the matching keyboard clears. The choice between
 * the full keyboard and the grid is stored in shared preferences and restored on every setup. The
 * fragment registers with EventBus on first view creation and unregisters in onDestroy.
 */
package com.tortavio.tv.module.keyboard.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.databinding.FragmentKeyboardBinding;
import com.tortavio.tv.module.choosesong.event.KeyboardClearEvent;
import com.tortavio.tv.module.keyboard.contract.KeyboardContract;
import com.tortavio.tv.module.keyboard.presenter.KeyboardPresenter;
import com.tortavio.tv.speech.search.SpeechSearchHelper;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.widgets.KeyboardGridlayout;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardFragment extends BaseFragment implements
		KeyboardContract.IKeyboardView, OnKeyListener, OnClickListener {

	/**
	 * Values of mType; TYPE_SONG is also the default when no argument is given.
	 */
	public static final int TYPE_SONG = 0;
	public static final int TYPE_SINGER = 1;
	public static final String KEY_KEYBOARD_TYPE = "key_keyboard_type";
	public static final String KEY_SEARCH_KEY = "key_search_key";
	private KeyboardContract.IKeyboardPresenter mPresenter;
	private TextView mInputTv;
	private TextView mHintTv;
	private ImageView mSearchIc;
	private KeyboardGridlayout mGridLayout;
	private int mType;
	private static final String KEYBOARD_TYPE = "keyboard_type";

	@Override
	public void setPresenter(KeyboardContract.IKeyboardPresenter presenter) {
		mPresenter = presenter;
	}

	private FragmentKeyboardBinding mBinding;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The binding survives view recreation, so inflation, presenter creation, UI setup and
		// EventBus registration run once per fragment instance. The isRegistered check avoids
		// EventBus rejecting a second registration.
		if (mBinding == null) {
			mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_keyboard, container, false);
			mPresenter = new KeyboardPresenter(this);
			mPresenter.start();
			initUi();
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		}
		// A retained root may still be attached to its old container. It must be detached before
		// it is returned, because a view can have only one parent and adding it to the new
		// container would fail.
		if (mBinding.getRoot().getParent() != null) {  // 将视图从父容器中移除
			ViewGroup parent = (ViewGroup) mBinding.getRoot().getParent();
			parent.removeView(mBinding.getRoot());
		}
		return mBinding.getRoot();
	}

	private void initUi() {

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments, mType keeps its field default of 0, which equals TYPE_SONG.
			mType = bundle.getInt(KEY_KEYBOARD_TYPE, TYPE_SONG);	 // 标记搜索歌曲还是歌手

		}

		mInputTv = mBinding.getRoot().findViewById(R.id.keyboard_text);
		mHintTv = mBinding.getRoot().findViewById(R.id.keyboard_hint);
		mSearchIc = mBinding.getRoot().findViewById(R.id.keyboard_search_ic);
		mGridLayout = mBinding.getRoot().findViewById(R.id.keyboard_grid);
		if (mType == TYPE_SONG) {
			mInputTv.setHint(R.string.hint_input_song);
			mHintTv.setHint(R.string.hint_tips_song);

			// 默认第一个数字号有焦点
			AQUtility.post(new Runnable() {
				@Override
				public void run() {
					// Posted, so it runs after initUi has finished, including switchKeyboardType;
					// the visibility check therefore sees the restored keyboard choice.
					if (mBinding.fullKeyboardLayout.getVisibility() == View.VISIBLE) {
						mBinding.fullKeyboardRv.requestFocus();
					} else {
						mBinding.keyboardButton1.requestFocus();
					}
				}
			});
		} else {
			mInputTv.setHint(R.string.hint_input_singer);
			mHintTv.setHint(R.string.hint_tips_singer);

			if (bundle != null) {
				mType = bundle.getInt(KEY_KEYBOARD_TYPE, TYPE_SONG);
				String searchKey = bundle.getString(KEY_SEARCH_KEY, "");
				if (!TextUtils.isEmpty(searchKey)) {
					// A preset search key is typed through the presenter 50 ms later, and only if
					// the fragment is still attached. This sets the text and posts a search event
					// as if the user had typed it.
					mBinding.getRoot().postDelayed(() -> {
						if (isAdded()) {
							mPresenter.onKeySelect(searchKey);
						}
					}, 50);
				}
			}
		}
		// Every child of the grid, including the delete and clear keys, gets this fragment as its
		// click listener; onClick maps their ids to presenter type codes.
		setKeyboardButtonKeyListener();

		RecyclerView recyclerView = mBinding.fullKeyboardRv;
		// The full keyboard shows six keys per row, and its adapter's key callback appends each
		// key through onKeySelect.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
		FullKeyboardAdapter fullKeyboardAdapter = new FullKeyboardAdapter();
		recyclerView.setAdapter(fullKeyboardAdapter);
		mBinding.deleteLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		mBinding.clearLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts speech search tagged "keyboard" for the speech-keyboard button and
				// "search" for any other view.
				if (v.getId() == R.id.speech_keyboard_tv) {
					SpeechSearchHelper.INSTANCE.start(getActivity(), "keyboard");
				} else {
					SpeechSearchHelper.INSTANCE.start(getActivity(), "search");
				}
			}
		};

		mBinding.speechKeyboardTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(onClickListener));
		mBinding.switchKeyboardTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
			// Switches to whichever keyboard is hidden, then stores true when the full keyboard
			// ends up visible.
			switchKeyboardType(mBinding.fullKeyboardLayout.getVisibility() != View.VISIBLE);
			SharedPreferenceUtil.saveBoolean("sp_env_env", KEY_KEYBOARD_TYPE, mBinding.fullKeyboardLayout.getVisibility() == View.VISIBLE);
		}));
		fullKeyboardAdapter.setOnKeyListener((str) -> mPresenter.onKeySelect(str));

		// Restores the stored choice, defaulting to the full keyboard when nothing is stored.
		switchKeyboardType(SharedPreferenceUtil.getBoolean("sp_env_env", KEY_KEYBOARD_TYPE, true));

		SharedPreferenceUtil.getBoolean("sp_speech", "sp_speech", true);

		mBinding.keyboardNew1.setVisibility(View.GONE);
		mBinding.keyboardNew2.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected String getPageName() {
		return null;
	}

	private void setKeyboardButtonKeyListener() {
		final GridLayout rippleGridLayout = mBinding.getRoot().findViewById(R.id.keyboard_grid);
		int childCou = rippleGridLayout.getChildCount();
		for (int i = 0; i < childCou; i++) {
			rippleGridLayout.getChildAt(i).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		}
	}

	@Override
	public void setInputText(CharSequence text) {
		mInputTv.setText(text);
		// Empty text shows the search icon and uses the smaller f_28 size; any text hides the icon
		// and uses f_42. Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel value is
		// used as is.
		if (TextUtils.isEmpty(text)) {
			mSearchIc.setVisibility(View.VISIBLE);
			mInputTv.setTextSize(0, getResources().getDimension(R.dimen.f_28));
		} else {
			mSearchIc.setVisibility(View.GONE);
			mInputTv.setTextSize(0, getResources().getDimension(R.dimen.f_42));
		}
	}

	@Override
	public CharSequence getInputText() {
		return mInputTv.getText();
	}

	@Override
	public KeyboardGridlayout getGridLayout() {
		return mGridLayout;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

			// Acts only on key release, so one press of Enter or the centre key triggers one
			// action. Other keys and the key-down event return false, so normal handling
			// continues.
			if (event.getAction() == KeyEvent.ACTION_UP) {

				// Maps ids to the same codes as onClick: 1 for delete, 2 for clear, 3 for any
				// other key.
				switch (v.getId()) {
					case R.id.keyboard_button_del:
					case R.id.delete_layout:
						mPresenter.clickKeyBoard(1, v);
						return true;

					case R.id.keyboard_button_clear:
					case R.id.clear_layout:
						mPresenter.clickKeyBoard(2, v);
						return true;
					default:
						mPresenter.clickKeyBoard(3, v);
						return true;
				}
			}
		}

		return false;
	}

	public void clearInput() {
		// Guards against a call that arrives before the presenter exists.
		if (mPresenter != null) {
			mPresenter.actionClear();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAction(KeyboardClearEvent event) {
		// Clear events carry a keyboard type, so a song keyboard ignores events meant for the
		// singer keyboard, and the other way round.
		if (mType == event.type)
			clearInput();
	}

	/**
	 * 切换键盘
	 *
	 * @param isFullKeyboard true为26键盘，false为 9键盘
	 */
	private void switchKeyboardType(boolean isFullKeyboard) {
		// The hidden keyboard is set to INVISIBLE rather than GONE, so it keeps its space in the
		// layout. The switch button's label names the other keyboard.
		if (isFullKeyboard) {
			mBinding.switchKeyboardTv.setText(R.string.switch_nine_keyboard);
			mBinding.fullKeyboardLayout.setVisibility(View.VISIBLE);
			mBinding.keyboardGrid.setVisibility(View.INVISIBLE);
		} else {
			mBinding.switchKeyboardTv.setText(R.string.switch_full_keyboard);
			mBinding.fullKeyboardLayout.setVisibility(View.INVISIBLE);
			mBinding.keyboardGrid.setVisibility(View.VISIBLE);
		}
	}

	public boolean getFocus() {
		// True when the root layout or any of its descendants holds focus.
		return mBinding.rlKeyboardRoot.hasFocus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		// Starts at 3, so any id not listed below is sent as a plain key press.
		int type = 3;
		switch (v.getId()) {
			case R.id.keyboard_button_del:
			case R.id.delete_layout:
				type = 1;
				break;
			case R.id.keyboard_button_clear:
			case R.id.clear_layout:
				type = 2;
				break;

		}
		mPresenter.clickKeyBoard(type, v);
	}
}
