/*
 * Holds one user account's profile, login values and per-user permission settings as a
 * serializable bean, with getters and setters that do no validation or derived logic. Four
 * constructors fill different starting subsets: nothing, only ticketId, username with password, or
 * username, password and nickname. Every field not passed keeps its default of null, 0 or false.
 * Flags such as is_bind_mobile, is_check_mobile and bind_info are stored as raw ints, and nothing
 * here limits their values.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;
import java.util.Set;

public class XjbAccountInfo
    implements Serializable
{
    /**
     * A fixed serial version lets Java serialization keep reading stored instances after
     * compatible field changes, as long as this value stays the same. Changing it makes forms
     * serialized earlier fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String accountId;
    private String accountLevel;
    private String accountMedalUrl;
    private String accountActor;
    private String avatar;
    private int bind_info;
    /**
     * The coin count is kept as text, so any arithmetic on it needs parsing first, and the caller
     * must handle a null or non-numeric value.
     */
    private String coinNum;
    private String email;
    private int is_bind_mobile;
    private int is_check_mobile;
    private boolean letterEnable;
    /**
     * The fields ManageCircles and ManageType begin with capitals while their accessors are
     * getManageCircles and setManageType, so reflection on fields and bean-style access through
     * methods see different spellings.
     */
    private Set<String> ManageCircles;
    private int ManageType;
    private String medalName;
    private String mobile;
    private boolean modifyAvatarEnable;
    private String nickname;
    private String open_id;
    /**
     * A plain String field that is not transient, so it is written out with the rest of the object
     * when the object is serialized.
     */
    private String password;
    private boolean postImgEnable;
    private String postPermission;
    /**
     * The three rate ints and the three permission Strings for post, reply and review are separate
     * fields; nothing here links a rate to its permission.
     */
    private int postRate;
    private String replyPermission;
    private int replyRate;
    private boolean reviewImgEnable;
    private String ticketId;
    private String username;
    private String reviewPermission;
    private int reviewRate;
    private boolean signatureEnable;
    private String sexType;
    private String userType;
    private String union_id;

    public String getMobile()
    {
        return this.mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getEmail()
    {
        return this.email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getUnion_id()
    {
        return this.union_id;
    }

    public void setUnion_id(String union_id)
    {
        this.union_id = union_id;
    }

    public String getOpen_id()
    {
        return this.open_id;
    }

    public void setOpen_id(String open_id)
    {
        this.open_id = open_id;
    }

    public int getManageType()
    {
        return this.ManageType;
    }

    public int getBind_info()
    {
        return this.bind_info;
    }

    public void setBind_info(int bind_info)
    {
        this.bind_info = bind_info;
    }

    public void setManageType(int manageType)
    {
        this.ManageType = manageType;
    }

    /**
     * Returns the stored set itself, not a copy, so adding to or removing from the result changes
     * this account's set. It is null until setManageCircles runs.
     */
    public Set<String> getManageCircles()
    {
        return this.ManageCircles;
    }

    /**
     * Keeps the caller's set by reference, so later changes the caller makes to it also show here.
     */
    public void setManageCircles(Set<String> manageCircles)
    {
        this.ManageCircles = manageCircles;
    }

    public int getIs_bind_mobile()
    {
        return this.is_bind_mobile;
    }

    public void setIs_bind_mobile(int is_bind_mobile)
    {
        this.is_bind_mobile = is_bind_mobile;
    }

    public int getIs_check_mobile()
    {
        return this.is_check_mobile;
    }

    public void setIs_check_mobile(int is_check_mobile)
    {
        this.is_check_mobile = is_check_mobile;
    }

    /**
     * Leaves every field at its default; values then come only through setters.
     */
    public XjbAccountInfo() {}

    public String getCoinNum()
    {
        return this.coinNum;
    }

    public void setCoinNum(String coinNum)
    {
        this.coinNum = coinNum;
    }

    public String getUserType()
    {
        return this.userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    /**
     * Sets only ticketId; username, password and every other field stay null or zero.
     */
    public XjbAccountInfo(String ticketId)
    {
        this.ticketId = ticketId;
    }

    /**
     * Sets only username and password; nickname stays null unless the three-argument form or
     * setNickname is used.
     */
    public XjbAccountInfo(String username, String password)
    {
        this.username = username;
        this.password = password;
    }

    /**
     * The same as the two-argument form, plus nickname.
     */
    public XjbAccountInfo(String username, String password, String nickname)
    {
        this.username = username;
        this.password = password;
        this.nickname = nickname;
    }

    public String getUsername()
    {
        return this.username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getNickname()
    {
        return this.nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getTicketId()
    {
        return this.ticketId;
    }

    public void setTicketId(String ticketId)
    {
        this.ticketId = ticketId;
    }

    public String getAvatar()
    {
        return this.avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getAccountId()
    {
        return this.accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getSexType()
    {
        return this.sexType;
    }

    public void setSexType(String sexType)
    {
        this.sexType = sexType;
    }

    public String getAccountActor()
    {
        return this.accountActor;
    }

    public void setAccountActor(String accountActor)
    {
        this.accountActor = accountActor;
    }

    public String getAccountLevel()
    {
        return this.accountLevel;
    }

    public void setAccountLevel(String accountLevel)
    {
        this.accountLevel = accountLevel;
    }

    public String getMedalName()
    {
        return this.medalName;
    }

    public void setMedalName(String medalName)
    {
        this.medalName = medalName;
    }

    /**
     * The boolean capabilities default to false, so a newly built account reports postImgEnable,
     * reviewImgEnable, modifyAvatarEnable, letterEnable and signatureEnable as off until they are
     * set.
     */
    public boolean isPostImgEnable()
    {
        return this.postImgEnable;
    }

    public void setPostImgEnable(boolean postImgEnable)
    {
        this.postImgEnable = postImgEnable;
    }

    public boolean isReviewImgEnable()
    {
        return this.reviewImgEnable;
    }

    public void setReviewImgEnable(boolean reviewImgEnable)
    {
        this.reviewImgEnable = reviewImgEnable;
    }

    public String getReplyPermission()
    {
        return this.replyPermission;
    }

    public void setReplyPermission(String replyPermission)
    {
        this.replyPermission = replyPermission;
    }

    public boolean isModifyAvatarEnable()
    {
        return this.modifyAvatarEnable;
    }

    public void setModifyAvatarEnable(boolean modifyAvatarEnable)
    {
        this.modifyAvatarEnable = modifyAvatarEnable;
    }

    public boolean isLetterEnable()
    {
        return this.letterEnable;
    }

    public void setLetterEnable(boolean letterEnable)
    {
        this.letterEnable = letterEnable;
    }

    public boolean isSignatureEnable()
    {
        return this.signatureEnable;
    }

    public void setSignatureEnable(boolean signatureEnable)
    {
        this.signatureEnable = signatureEnable;
    }

    public int getPostRate()
    {
        return this.postRate;
    }

    public void setPostRate(int postRate)
    {
        this.postRate = postRate;
    }

    public int getReviewRate()
    {
        return this.reviewRate;
    }

    public void setReviewRate(int reviewRate)
    {
        this.reviewRate = reviewRate;
    }

    public int getReplyRate()
    {
        return this.replyRate;
    }

    public void setReplyRate(int replyRate)
    {
        this.replyRate = replyRate;
    }

    public String getPostPermission()
    {
        return this.postPermission;
    }

    public void setPostPermission(String postPermission)
    {
        this.postPermission = postPermission;
    }

    public String getReviewPermission()
    {
        return this.reviewPermission;
    }

    public void setReviewPermission(String reviewPermission)
    {
        this.reviewPermission = reviewPermission;
    }

    public String getAccountMedalUrl()
    {
        return this.accountMedalUrl;
    }

    public void setAccountMedalUrl(String accountMedalUrl)
    {
        this.accountMedalUrl = accountMedalUrl;
    }
}
