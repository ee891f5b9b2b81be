package com.tortavio.tv.app.models;

import com.tortavio.tv.utils.ParseUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user as the server describes it inside works and duets (the "user" and "copyfrom" objects).
 * KTVUser extends it with account data. Fields other than userid are kept as strings, which Gson
 * fills from JSON strings, numbers or booleans alike.
 */
public class Singer implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("userid")
    private int userid;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("title")
    private String title;

    @SerializedName("headphoto")
    private String headphoto;

    @SerializedName("gender")
    private String gender;

    @SerializedName("location")
    private String location;

    @SerializedName("astro")
    private String astro;

    @SerializedName("agetag")
    private String agetag;

    @SerializedName("ismember")
    private String isMember;

    @SerializedName("memberlevel")
    private String memberlevel;

    @SerializedName("viplevel")
    private String viplevel;

    @SerializedName("viptitle")
    private String viptitle;

    public Singer() {
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAstro() {
        return astro;
    }

    public void setAstro(String astro) {
        this.astro = astro;
    }

    public String getAgetag() {
        return agetag;
    }

    public void setAgetag(String agetag) {
        this.agetag = agetag;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    /**
     * The member level as the server sent it; see getMemberLevelValue for the number.
     */
    public String getMemberlevel() {
        return memberlevel;
    }

    public void setMemberLevel(String memberlevel) {
        this.memberlevel = memberlevel;
    }

    /**
     * The member level as a number, 0 when missing or not numeric.
     */
    public int getMemberLevelValue() {
        return ParseUtil.parseInt(memberlevel);
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getViptitle() {
        return viptitle;
    }

    public void setViptitle(String viptitle) {
        this.viptitle = viptitle;
    }

    @Override
    public String toString() {
        return "Singer{userid=" + userid + ", nickname='" + nickname + "'}";
    }
}
