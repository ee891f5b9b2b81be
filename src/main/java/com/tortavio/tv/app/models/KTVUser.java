/*
 * Extends Singer with account data: login credentials and tokens, up to three more linked
 * third-party accounts, contact and profile fields, and counters. AccountType maps account
 * platforms between display names and int codes, and unknown input falls back to NONE. The Singer
 * constructor copies only profile fields, so the account fields stay at their defaults until set.
 * clone returns a shallow field-by-field copy.
 */
package com.tortavio.tv.app.models;

import com.tortavio.tv.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * KTV中使用的用户对象
 *
 */
public class KTVUser extends Singer implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as given. Nothing in this class derives index from it.
	 */
	private String hanyupinyin;


	public String getHanyupinyin() {
		return hanyupinyin;
	}

	public void setHanyupinyin(String hanyupinyin) {
		this.hanyupinyin = hanyupinyin;
	}

	private char index;

	public char getIndex() {
		return index;
	}

	public void setIndex(char index) {
		this.index = index;
	}


	/**
	 * Each constant pairs a display name with an int code. Both lookups scan in declaration order
	 * and return NONE when nothing matches.
	 */
	public enum AccountType {

		NONE("最淘", 3000),
		ACCOUNT_TYPE_SINA("新浪微博", 3001),//sina
		ACCOUNT_TYPE_QQ("腾讯微博", 3002),
		ACCOUNT_TYPE_RENREN("人人网", 3003),
		ACCOUNT_TYPE_WEIXIN("微信", 3004),
		ACCOUNT_TYPE_TORTAVIO("唱吧", 4000);
		private String accountName;
		private int intType;

		AccountType(String name, int intType) {
			accountName = name;
			this.intType = intType;
		}

		public String getName() {
			return accountName;
		}

		public int getIntType() {
			return intType;
		}

		/**
		 * Matches the display name exactly. For example, "微信" gives ACCOUNT_TYPE_WEIXIN. A null or
		 * unknown name matches no constant and gives NONE.
		 */
		public static AccountType getTypeByName(String name) {
			for (AccountType type : AccountType.values()) {
				if (type.accountName.equals(name)) {
					return type;
				}

			}
			return NONE;
		}

		/**
		 * For example, 3002 gives ACCOUNT_TYPE_QQ, and 9999 gives NONE.
		 */
		public static AccountType getTypeByInt(int intType) {
			for (AccountType type : AccountType.values()) {
				if (type.intType == intType) {
					return type;
				}

			}
			return NONE;
		}
	}

	public KTVUser() {
	}
	
	/**
	 * Copies only the listed Singer profile fields through setters. Credentials, tokens, counters
	 * and phone keep their defaults, so phone stays "false" and isBindPhone reports unbound.
	 * singer must not be null.
	 */
	public KTVUser(Singer singer){
		setUserid(singer.getUserid());
		setNickname(singer.getNickname());
		setTitle(singer.getTitle());
		setHeadphoto(singer.getHeadphoto());
		setGender(singer.getGender());
		setLocation(singer.getLocation());
		setAstro(singer.getAstro());
		setAgetag(singer.getAgetag());
		setIsMember(singer.getIsMember());
		setMemberLevel(singer.getMemberlevel());
		setViplevel(singer.getViplevel());
		setViptitle(singer.getViptitle());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("KTVUser toString \n");
		builder.append("accountid=" + accountid);
		builder.append("  passwd=" + passwd);
		builder.append("  isnewregistered=" + isNewRegistered);
		builder.append("  haspwd=" + haspwd);
		builder.append("  token=" + token);
		builder.append("  cnt=" + cnt);
		builder.append("  phone=" + phone);
		builder.append("  accountType=" + accountType);
		builder.append("  accountid=" + accountid);
		builder.append("  accessToken=" + accessToken);
		builder.append("  accountType2=" + accounttype2);
		builder.append("  accountid2=" + accountid2);
		builder.append("  accessToken2=" + accesstoken2);
		builder.append("  accountType3=" + accounttype3);
		builder.append("  accountid3=" + accountid3);
		builder.append("  accessToken3=" + accesstoken3);
		builder.append("  accountType4=" + accounttype4);
		builder.append("  accountid4=" + accountid4);
		builder.append("  accesstoken4=" + accesstoken4);
		return builder.toString();
	}

	@SerializedName(value = "memberid")
	private String memberid;

	@SerializedName(value = "luxuryPrice")
	private String luxuryPrice; //守护价格

	@SerializedName(value = "accountid")
	private String accountid;

	@SerializedName(value = "passwd")
	private String passwd;

	@SerializedName(value = "access_token")
	private String accessToken;

	/**
	 * The types, ids and tokens in the 2, 3 and 4 slots are three more linked-account slots. This
	 * class only sets them and prints them in toString.
	 */
	@SerializedName(value = "accounttype2")
	private String accounttype2;

	@SerializedName(value = "accountid2")
	private String accountid2;

	@SerializedName(value = "accesstoken2")
	private String accesstoken2;

	@SerializedName(value = "accounttype3")
	private String accounttype3;

	@SerializedName(value = "accountid3")
	private String accountid3;

	@SerializedName(value = "accesstoken3")
	private String accesstoken3;

	@SerializedName(value = "accounttype4")
	private String accounttype4;

	@SerializedName(value = "accountid4")
	private String accountid4;

	@SerializedName(value = "accesstoken4")
	private String accesstoken4;

	@SerializedName(value = "cnt")
	private String cnt;

	@SerializedName("email")
	private String email;//用户邮箱

	@SerializedName("birthday")
	private String birthday;

	@SerializedName("bgpic")
	private String bgpic;

	@SerializedName("isnewregistered")
	private boolean isNewRegistered;

	/**
	 * An int flag. isHasPassword treats only 1 as having a password.
	 */
	@SerializedName("haspwd")
	private int haspwd;

	@SerializedName("score")
	private int score;

	@SerializedName("role")
	private String role;

	@SerializedName("account_type")
	private String accountType;//账号类型

	@SerializedName("ischeckedphone")
	private int ischeckedphone;

	@SerializedName("fansnum")
	private int fansnum;//粉丝

	@SerializedName("friendsnum")
	private int friendsnum;//好友

	@SerializedName("token")
	private String token;

	@SerializedName("forbidtalk")
	private int forbidtalk;

	/**
	 * Maps the JSON key "account_original". It is set through setOriginalUserid.
	 */
	@SerializedName("account_original")
	private String originalUserid;
	/**
	 * Gson builds this class through its no-arg constructor, so when the JSON has no phone, this
	 * default of "false" stays and the user reads as unbound.
	 */
	@SerializedName(value = "phone")
	private String phone = "false";//是否绑定手机

	/**
	 * Returns "" for a missing token, so callers can concatenate or compare without a null check.
	 */
	public String getToken() {
		return token == null ? "" : token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Treats a bare "@" the same as a missing or empty email, as well as whatever
	 * StringUtil.isEmpty rejects.
	 */
	public boolean isEmailEmpty() {
		return StringUtil.isEmpty(email) || "@".equals(email);
	}

	public String getPasswd() {
		return passwd;
	}

	public boolean isNewRegistered() {
		return isNewRegistered;
	}

	public int getScore() {
		return score;
	}

	public int getFansnum() {
		return fansnum;
	}

	public void setFansnum(int fansnum) {
		this.fansnum = fansnum;
	}

	public int getFriendsnum() {
		return friendsnum;
	}

	public void setFriendsnum(int friendsnum) {
		this.friendsnum = friendsnum;
	}

	/**
	 * The luxury count is stored in the field mapped from "cnt".
	 */
	public String getLuxuryCnt() {
		return cnt;
	}

	public void setLuxuryCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberId(String memberid) {
		this.memberid = memberid;
	}

	public String getLuxuryPrice() {
		return luxuryPrice;
	}


	// 手机号为 null 或 "false" 表示未绑定，空串也算已绑定
	public boolean isBindPhone() {
		return phone != null && !"false".equals(phone);
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setOriginalUserid(String originalUserid) {
		this.originalUserid = originalUserid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccounttype2(String accounttype2) {
		this.accounttype2 = accounttype2;
	}

	public void setAccountid2(String accountid2) {
		this.accountid2 = accountid2;
	}

	public void setAccesstoken2(String accesstoken2) {
		this.accesstoken2 = accesstoken2;
	}

	public void setAccounttype3(String accounttype3) {
		this.accounttype3 = accounttype3;
	}

	public void setAccountid3(String accountid3) {
		this.accountid3 = accountid3;
	}

	public void setAccesstoken3(String accesstoken3) {
		this.accesstoken3 = accesstoken3;
	}

	public void setAccounttype4(String accounttype4) {
		this.accounttype4 = accounttype4;
	}

	public void setAccountid4(String accountid4) {
		this.accountid4 = accountid4;
	}

	public void setAccesstoken4(String accesstoken4) {
		this.accesstoken4 = accesstoken4;
	}



	@SerializedName("background")
	private String background;

	/**
	 * Reads "background", which is a separate field from "bgpic" returned by getBackgroundPic.
	 */
	public String getPageBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public boolean isHasPassword() {
		return haspwd == 1;
	}


	public String getBackgroundPic() {
		return bgpic;
	}

	public void setBackgroudPic(String bgpic) {
		this.bgpic = bgpic;
	}

	private String mUserDataBdName;
	private String mMessageDbName;

	/**
	 * Works because this class declares Cloneable. super.clone makes a shallow copy, so field
	 * references are shared with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
