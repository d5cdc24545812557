/*
 * Mutable registration record with a getter and setter for each field and no logic of its own. It
 * is filled in two stages: first phone number, password, verification code, timestamp and
 * location, then name, sex, birthday and avatar. Because it is Serializable, one instance can be
 * passed in an Intent or Bundle from one stage to the next.
 */
package com.o454881823.uaz.bean.me;

import java.io.Serializable;

/**
 * 注册信息：注册页填写手机号、密码（DES 加密后）、验证码和位置，基本信息页补充昵称、性别、生日和头像
 */
public class UserInfo implements Serializable {

    private String PhoneNumber;
    /**
     * Nothing here encrypts. The caller must set the already encrypted text, such as the Base64
     * output of DESUtils.EncryptAsDoNet.
     */
    private String PassWord;
    private String VerificationCode;
    /**
     * Kept as a String rather than a number, like the coordinates below.
     */
    private String Timestamp;
    /**
     * Longitude and latitude are stored as text, so any number formatting has to happen before
     * they are set.
     */
    private String Longitude;
    private String Latitude;
    private String Province;
    private String City;
    private String Name;
    /**
     * An int code that defaults to 0 when it is never set.
     */
    private int Sex;
    /**
     * Free text; no date format is checked.
     */
    private String Birthday;
    /**
     * Any string is accepted. ImageLoader.displayCircle can show either an http(s) URL or a local
     * file path.
     */
    private String HeadUrl;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }
}
