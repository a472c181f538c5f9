/*
 * Plain holder for the signed-in user's session and profile, with a getter and setter for each
 * field except loginTime, which only has a setter. Two derived checks sit on top of the raw
 * fields. hasLogin is true only for a non-null, non-empty sessionId. hasBind is true only when
 * bindPhone is exactly 1. Because sessionId starts as the empty string, a freshly constructed
 * Account reports not logged in until a session id is set.
 */
package cn.com.fentara.android.browser.model;

/**
 * 登录帐号。AccountUtils 把它存成 JSON（SharedPreferences）并读回。
 */
public class Account {

    /** 登录方式（帐号、快捷登录、第三方平台） */
    private int type;
    /** 用户名 */
    private String username;
    /** 密码 */
    private String password;
    /** 会话 id，空串表示未登录 */
    private String sessionId = "";
    /** 用户 id */
    private String userId;
    /** 显示名 */
    private String displayName;
    /** 昵称 */
    private String nickName;
    /** 头像地址 */
    private String photoUrl;
    /** 简介 */
    private String description;
    /** 登录时间（毫秒） */
    private long loginTime;
    private int defaults;
    /** 用户等级 */
    private String level;
    /** 手机绑定状态，1 为已绑定 */
    private int bindPhone;
    /** 手机号 */
    private String mobile;
    /** 注册时间 */
    private String registerTime;

    /** Logged in means a non-empty session id. */
    public boolean hasLogin() {
        // The null check is needed because setSessionId accepts null; both null and "" count as
        // logged out.
        return sessionId != null && sessionId.length() > 0;
    }

    /** Whether a phone number is bound: bindPhone is 1. */
    public boolean hasBind() {
        // Any other value, such as 0 or 2, counts as unbound.
        return bindPhone == 1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        // Setting null or "" makes hasLogin return false from then on.
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getDefaults() {
        return defaults;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}
