/*
 * Ranking state for one round: the round's own fields, the current user's place in jumpInfo, and
 * the ranked users in list. Only Item.online and the contents of list can change after parsing;
 * every other value is read through its getter.
 */
package com.pritania.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A round's ranking (user_exchange/getNewExchangeById, newJumpRanking, newAddJump,
 * newUseSprintCard). countDown in milliseconds; the ranking page removes entries from list.
 */
public class NewRankingBean {

    private int id;
    private int type;
    private int status;
    private String name;
    private String img;
    private String num;
    /**
     * limit and takeCount are plain integers from the server; nothing in this class relates the
     * two.
     */
    private int limit;
    private int takeCount;
    /**
     * An int of milliseconds holds at most 2147483647, about 24.8 days, which is smaller than
     * MyExchangeBean's long countdown.
     */
    private int countDown;
    private JumpInfo jumpInfo;
    /**
     * Starts as an empty ArrayList, so an instance built here returns a list that can be iterated
     * and have entries removed without a null check.
     */
    private List<Item> list = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public int getLimit() {
        return limit;
    }

    public int getTakeCount() {
        return takeCount;
    }

    public int getCountDown() {
        return countDown;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public List<Item> getList() {
        return list;
    }

    /**
     * The current user's own place.
     */
    public static class JumpInfo {

        /**
         * The user's own position, apart from the entries in list.
         */
        private int position;
        private String img;
        private int count;

        public int getPosition() {
            return position;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * One ranked user; online is set on the client only.
     */
    public static class Item {

        private int id;
        private String name;
        private String img;
        private int count;
        private int position;
        /**
         * transient: serializers that honour the modifier, Java serialization among them, skip it,
         * so it holds only what setOnline stored.
         */
        private transient boolean online;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }

        public int getPosition() {
            return position;
        }

        public boolean isOnline() {
            return online;
        }

        /**
         * The only setter in the class, so online status is the one per-user value the client may
         * change.
         */
        public void setOnline(boolean online) {
            this.online = online;
        }
    }
}
