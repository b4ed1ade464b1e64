/*
 * Read-only skin order with every field behind a getter. The numeric ids and the game fields
 * (type, login type, platform, server area, game id), along with contact and remark, are the
 * values read back when the next round is opened.
 */
package com.pritania.entity;

/**
 * Skin exchange order (user_exchange/getMiniFamilyOrder); its fields are sent back to open the
 * next round.
 */
public class SkinOrderBean {

    private int amount;
    private int typeId;
    private int type;
    private int pid;
    /**
     * The game details are all kept as strings and passed back as given.
     */
    private String gameType;
    private String loginType;
    private String platform;
    private String serviceArea;
    private String gameId;
    private String contact;
    private String remark;
    private String num;

    public int getAmount() {
        return amount;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getType() {
        return type;
    }

    public int getPid() {
        return pid;
    }

    public String getGameType() {
        return gameType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getGameId() {
        return gameId;
    }

    public String getContact() {
        return contact;
    }

    public String getRemark() {
        return remark;
    }

    public String getNum() {
        return num;
    }
}
