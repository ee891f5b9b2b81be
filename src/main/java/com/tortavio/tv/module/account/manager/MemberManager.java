/*
 * Keeps the one signed-in member in memory and in a file under the app's files folder, encoded
 * with SecurityUtil. It also keeps login state, default request parameters, the QR state and
 * account sync in step with that member. getInstance builds the instance, loads the saved member
 * and registers on the EventBus, so sync events (payment result, kick, info update) reach
 * onEventAction. setCurrentUser replaces the member: it keeps the old token, reports VIP changes,
 * flags change monitors, saves to disk and refreshes dependent managers. loginOut clears the
 * member, deletes the file and resets those same dependents.
 */
package com.tortavio.tv.module.account.manager;

import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.http.okhttp.utils.SecurityUtil;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.QrManager;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.event.UserInfoUpdateEvent;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.model.MemberModel;
import com.tortavio.tv.module.account.model.UserLoginInfo;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.service.DataSyncHelper;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.statistics.StatisticsQueue;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.CBLogUtil;
import com.tortavio.tv.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberManager {
	/**
	 * Login-way codes read from a new member in setCurrentUser to tag the login_success event.
	 */
	public static final int LOGIN_WAY_PHONE = 1;
	public static final int LOGIN_WAY_WECHAT = 2;
	public static final int LOGIN_WAY_THIRD = 3;
	/**
	 * payStatus value that case 100 of onEventAction treats as a successful payment.
	 */
	private static final int PAY_SUCCESS = 1;

	private static final String DES_KEY = "YOUR_DES_KEY";
	private static final String STORE_FILE_EN = "itv.key";
	/**
	 * Error code from the member-info request that makes requestMemberInfo call resetUser.
	 */
	private static final int LOGIN_OUT_ERROR_CODE = -100;

	private static MemberManager mInstance;
	/**
	 * Null when nobody is signed in; every reader goes through getCurrentUser, which reads it from
	 * the singleton.
	 */
	private Member currentUser;

	private MemberManager(){

	}

	/**
	 * On the first call this loads the saved member, marks the privacy check as accepted when a
	 * member was found, and registers the instance for EventBus events.
	 */
	public static MemberManager getInstance() {
		if (mInstance == null) {
			synchronized (MemberManager.class) {
				if (mInstance == null) {
					mInstance = new MemberManager();
					mInstance.currentUser = mInstance.loadFromDisk();
					if (mInstance.currentUser != null) {
						SharedPreferenceUtil.saveBoolean("sp_privacy", 
								"sp_privacy_check", true);
					}

					EventBus.getDefault().register(mInstance);
				}
			}
		}

		return mInstance;
	}

	public boolean isLogin() {
		// A member object alone is not enough; it must also carry a non-empty token.
		return getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getToken());
	}

	public boolean isPayMember() {
		// A paying member is a logged-in member whose isVip equals 1.
		return getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getToken()) && getCurrentUser().getIsVip() == 1;
	}

	/**
	 * 退出登录操作
	 */
	public void loginOut() {
		// The server logout and local clearing run only when logged in; the two calls after this
		// block run in every case.
		if (isLogin()) {
			MemberNoticeManager.getInstance().clearAllMemberNoticeInfo();
			// The token and channel are read here, before currentUser is cleared on the next line;
			// the request is sent with no callback.
			API.getInstance().getMemberApi().logout(null, getCurrentUser().getToken(), String.valueOf(getCurrentUser().getChannelId()));
			getInstance().currentUser = null;
			File tvFile = getTvFolder();
			File storeFile = new File(tvFile, STORE_FILE_EN);
			if (FileUtils.exists(storeFile)) {
				storeFile.delete();
			}
			GlobalConfig.setPlayHDMV(false);
			// Default URL params are rebuilt after the member is cleared; setCurrentUser rebuilds
			// them the same way after setting one.
			HttpUtils.setDefaultUrlParams(API.getInstance().getDefaultParams());
			QrManager.getInstance().resetQr();
			ConfigManager.getInsatance().setCollectSongValue(null);
			// Passing null makes checkChangedMonitor mark every registered monitor as changed.
			checkChangedMonitor(null);
		}
		ConfigManager.getInsatance().setCollectOutOfRange(false);

		DataSyncHelper.updateAccount();
	}

	/**
	 * 踢人操作
	 */
	public void resetUser() {
		loginOut();
		// Posted after loginOut, so the event carries whatever getCurrentUser returns then, which
		// is null if a user was signed in.
		EventBus.getDefault().post(new MemberEvent(3, getCurrentUser()));
	}


	/**
	 * 获取用户会员信息
	 */
	public void getMemberInfo() {
		// Type -1 makes updateMemberInfo replace the whole member through setCurrentUser.
		getMemberInfo(-1);
	}

	public void getMemberInfo(int getType) {
		// Does nothing when nobody is signed in.
		if (getCurrentUser() != null) {
			requestMemberInfo(getCurrentUser(), getType);
		}
	}

	public Member getCurrentUser() {
		return getInstance().currentUser;
	}

	public void setCurrentUser(Member user) {
		// Keeps the session token when the incoming member has none, as with member-info
		// responses.
		if (getCurrentUser() != null && user != null && TextUtils.isEmpty(user.getToken())) {
			user.setToken(getCurrentUser().getToken());
		}

		// Reports the statistics queue only when the VIP date changed and the new member is VIP.
		if (currentUser != null && user != null
				&& currentUser.vipDate != null && !currentUser.vipDate.equals(user.vipDate)
				&& user.isVip == 1) {
			StatisticsQueue.getInstance().report();
		}

		// The QR state is reset whenever the account id changes or either member is null.
		if (currentUser == null || user == null || currentUser.accountId != user.accountId) {
			QrManager.getInstance().resetQr();
		}
		// The user must not be null: it is dereferenced from here on.
		user.setChannelId(Channel.getChannelId());

		//statistic
		Map<String, String> extraMap = new HashMap<>();
		int loginWay = user.getLoginWay();
		if (loginWay > 0) {
			// For example, loginWay 2 gives "wechat"; any other positive value outside 1–3 gives
			// an empty type.
			extraMap.put("type", loginWay == LOGIN_WAY_PHONE ? "phone" : loginWay == LOGIN_WAY_WECHAT ? "wechat" : loginWay == LOGIN_WAY_THIRD ? "oauth" : "");
			Statistics.onEvent("login_success", extraMap);
		}
		// Cleared so a later call with the same object, such as from updateMemberInfo, does not
		// log a second login.
		user.setLoginWay(0);

		// Must run before currentUser is replaced, because it compares the old member with the new
		// one.
		checkChangedMonitor(user);
		getInstance().currentUser = user;
		// Saved through a posted Runnable, so the file may be written after this method returns.
		storeUserToDisk(getInstance().currentUser);

		HttpUtils.setDefaultUrlParams(API.getInstance().getDefaultParams());

		DataSyncHelper.updateAccount();

		MemberNoticeManager.getInstance().setMemberInfo();
		API.getInstance().getStatisticsApi().sendSongLog();

		ConfigManager.getInsatance().updateCollectDataIfNeed();
		EventBus.getDefault().post(new SongListActionEvent(3));
		// Once the member pays, the collect-out-of-range flag is cleared.
		if (isPayMember() && ConfigManager.getInsatance().isCollectOutOfRange()) {
			ConfigManager.getInsatance().setCollectOutOfRange(false);
		}
	}

	public void saveUserInfo(final UserLoginInfo userInfo) {
		if (userInfo != null) {
			// Login info goes to its own SharedPreferences entry, separate from the member file.
			SharedPreferenceUtil.save("sp_user", "sp_user_info", userInfo);
		}
	}

	public UserLoginInfo getUserInfo() {
		return (UserLoginInfo) SharedPreferenceUtil.get("sp_user", "sp_user_info");
	}

	public void storeUserToDisk(final Member member) {
		AQUtility.post(new Runnable() {
			@Override
			public void run() {
				String dataStr = new Gson().toJson(member);

				File tvFile = getTvFolder();
				File file = new File(tvFile, STORE_FILE_EN);
				String desKey = "";
				try {
					// If getting the key throws, the fixed DES_KEY is used instead.
					desKey = getDesKey();
				} catch (Exception e) {
					e.printStackTrace();
					desKey = DES_KEY;
				}

				try {
					// If encoding fails, the plain JSON text is written as it is.
					dataStr = SecurityUtil.encode(desKey, dataStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

				BufferedWriter writer = null;
				try {
					// FileWriter replaces any earlier contents of the file.
					writer = new BufferedWriter(new FileWriter(file));
					writer.write(dataStr);
					writer.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	public Member loadFromDisk() {
		File tvFile = getTvFolder();
		File file = new File(tvFile, STORE_FILE_EN);
		// Returns null when no file exists.
		return FileUtils.exists(file) ? getUserData(file) : null;
	}

	private Member getUserData(File file) {
		try {
			String dataStr = loadTextFromFile(file);
			String decodeData = SecurityUtil.decode(getDesKey(), dataStr);

			return new Gson().fromJson(decodeData, Member.class);
		} catch (Exception e) {
			Member member = new Member();
			member.setPhone("");
			return member;
		}
	}

	private String getDesKey() {
		return TextUtils.isEmpty("") ? DES_KEY : "";
	}

	/**
	 * Returns files/cbtv_setting. Only when that folder is first created does it move the older
	 * key file out of the cache folder.
	 */
	private File getTvFolder() {
		String externalCacheDir = TvApplication.getTVApplicationContext().getFilesDir()
				.getAbsolutePath();

		File file = new File(externalCacheDir, "/cbtv_setting");
		if (!file.exists()) {
			file.mkdirs();

			// move the file from the old cache location
			String oldExternalCacheDir = TvApplication.getTVApplicationContext().getCacheDir()
					.getAbsolutePath();

			File oldFile = new File(oldExternalCacheDir, ".tv/cbtv_setting/itv.key");
			if (oldFile.exists()) {

				// The old file is deleted whether or not the copy worked.
				try {//成功继续，失败继续
					File newFile = new File(file, STORE_FILE_EN);
					newFile.createNewFile();
					copyFileUsingFileChannels(oldFile, newFile);
				} catch (IOException e) {
					CBLogUtil.d("copy faild " + e);
				}
				oldFile.delete();
			}
		}

		return file;
	}

	private static void copyFileUsingFileChannels(File source, File dest) {
		try {
			try (FileChannel inputChannel = new FileInputStream(source).getChannel();
					FileChannel outputChannel = new FileOutputStream(dest).getChannel()) {
				// Copies the whole source in one transferFrom call, starting at position 0.
				outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
			}
		} catch (Exception e) {
			CBLogUtil.d("copy failed " + e);
		}
	}

	private String loadTextFromFile(File file) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader buffreader = null;

		try {
			if (file != null && file.exists()) {
				buffreader = new BufferedReader(new FileReader(file));
				String line = null;
				// Lines are joined without separators, so the stored text is read as a single
				// string.
				while ((line = buffreader.readLine()) != null) {
					stringBuilder.append(line);
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// A read error returns an empty string, which then fails decoding and leads to the
			// blank Member in getUserData.
			return "";
		} finally {
			if (buffreader != null) {
				try {
					buffreader.close();
				} catch (IOException e) {
				}
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * Runs on the main thread, so sync events change the member on that thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAction(SyncActionEvent event){
		if (event != null) {
			int theSyncType = event.type;
			switch (theSyncType) {
				case 100:
					// Payment result: it acts only when the event is for the signed-in account.
					Member member = (Member) event.object;
					if (member != null && getCurrentUser() != null && member.getAccountId() == getCurrentUser().getAccountId()) {
						if (member.getPayStatus() == PAY_SUCCESS) {
							if (getCurrentUser() != null && member != null
									&& getCurrentUser().vipDate != null && !getCurrentUser().vipDate.equals(member.vipDate)) {
								StatisticsQueue.getInstance().report();
							}
							getCurrentUser().setIsVip(member.getIsVip());
							getCurrentUser().setVipDate(member.getVipDate());
							// Because the same object is passed back, the VIP dates already match,
							// so setCurrentUser does not report again.
							setCurrentUser(getCurrentUser());
							Statistics(member);
							EventBus.getDefault().post(new MemberEvent(1, getCurrentUser()));
							// A refetch with type 1 takes the field-copy path in updateMemberInfo
							// and posts UserInfoUpdateEvent(1).
							getInstance().getMemberInfo(1);
						} else {
							EventBus.getDefault().post(new MemberEvent(2, getCurrentUser()));
						}
					}

					break;

				case 101:
					// Kick event: it acts only for the signed-in account, and only when its login
					// status is 0.
					Member kickedUser = (Member) event.object;
					if (kickedUser != null && getCurrentUser() != null && kickedUser.getAccountId() == getCurrentUser().getAccountId()) {
						// The login status is read before loginOut clears the current user.
						if (getCurrentUser().getLoginStatus() == 0) {
							loginOut();
							ToastUtil.showToast("当前设备在其他设备登录请重新登录");
							EventBus.getDefault().post(new MemberEvent(3, getCurrentUser()));
						}
					}

					break;

				case 102:
					// A full update: type -1 replaces the member through setCurrentUser before
					// MemberEvent 4 is posted.
					Member memberInfo = (Member) event.object;
					if (memberInfo != null) {
						updateMemberInfo(memberInfo);
						EventBus.getDefault().post(new MemberEvent(4, getCurrentUser()));
					}

					break;
			}
		}
	}

	private void requestMemberInfo(final Member member, final int getType) {
		API.getInstance().getMemberApi().getMemberInfo(new ObjectCallback<MemberModel>(MemberModel.class){
			@Override
			public void onResponse(MemberModel response, int id) {
				// The result is applied only when the response has a member.
				Member tempMember = response.getResult();
				if (tempMember != null) {
					updateMemberInfo(tempMember, true, getType);
				}
			}

			@Override
			public boolean onError(HttpCall call, Exception e, int id) {
				return true;
			}

			@Override
			public boolean onError(HttpCall call, int errorCode, int id) {
				// Only this error code signs the user out; other codes are ignored.
				if (errorCode == LOGIN_OUT_ERROR_CODE) {
					resetUser();
				}
				return true;
			}
		}, member);
	}

	public void updateMemberInfo(Member memberInfo){
		updateMemberInfo(memberInfo, false, -1);
	}

	public void updateMemberInfo(Member memberInfo, boolean isRealTimeInvoke, int getType){
		// memberInfo must be non-null while someone is signed in; an update for a different
		// account is ignored.
		if (getCurrentUser() != null && getCurrentUser().getAccountId() == memberInfo.getAccountId()) {
			TvLog.e("==updateMemberInfo==");
			// For type -1 the member is replaced outright. Any other type copies only isVip,
			// vipDate, autoRenew and userGroup into the current object and keeps its other fields.
			if (-1 == getType) {
				setCurrentUser(memberInfo);
			} else {
				// Runs before the fields are copied, so it compares against the current member
				// before it changes.
				checkChangedMonitor(memberInfo);
				if (getCurrentUser().vipDate != null && !getCurrentUser().vipDate.equals(memberInfo.vipDate)
						&& memberInfo.isVip == 1) {
					StatisticsQueue.getInstance().report();
				}
				getCurrentUser().setIsVip(memberInfo.getIsVip());
				getCurrentUser().setVipDate(memberInfo.getVipDate());
				getCurrentUser().setAutoRenew(memberInfo.getAutoRenew());
				getCurrentUser().setUserGroup(memberInfo.getUserGroup());
				setCurrentUser(getCurrentUser());
			}
			// Only callers from a network response set this flag, so only those post
			// UserInfoUpdateEvent.
			if (isRealTimeInvoke) {
				EventBus.getDefault().post(new UserInfoUpdateEvent(getType));
			}
		}
	}

	private void Statistics(Member member) {
		if (member.getPayType() == Integer.valueOf("1")) { //微信支付
			Statistics.onEvent("membership_page", "pay_click_weixin_success");
			Statistics.onEvent("membership_wechat_success");

		} else if (member.getPayType() == Integer.valueOf("2")) { //支付宝支付
			Statistics.onEvent("membership_page", "pay_click_alipay_success");
			Statistics.onEvent("membership_alipay_success");
		}
	}

	/*** change flag to monitor changed **/
	public static final byte CHANGED_FLAG_PLAY_VIP = 1;
	/**
	 * Maps each monitor type to whether the member changed since it was added.
	 */
	private Map<Byte, Boolean> memberChangedFlag = new HashMap<>();
	public void addChangedMonitor(byte type){
		// Adding a type again resets its flag to false.
		memberChangedFlag.put(type, false);
	}

	/**
	 * Returns the flag and forgets the monitor; gives false for a type that was never added.
	 */
	public boolean removeChangedMonitor(byte type){
		boolean changed = false;
		if (memberChangedFlag.containsKey(type)) {
			changed = memberChangedFlag.remove(type);
		}
		return changed;
	}

	public void checkChangedMonitor(Member member){
		// Counts as changed unless both members exist with the same account id and the same isVip;
		// for example, logout passes null and sets every flag true.
		boolean isChanged = ((currentUser != null && member != null
				&& currentUser.getAccountId() == member.getAccountId()
				&& currentUser.getIsVip() == member.getIsVip())) ? false : true;

		if (isChanged) {
			Iterator<Map.Entry<Byte, Boolean>> iterator = memberChangedFlag.entrySet().iterator();
			while(iterator.hasNext()){
				// Only values of existing keys are overwritten, so the map's structure does not
				// change during iteration.
				memberChangedFlag.put(iterator.next().getKey(), true);
			}
		}
	}

}
