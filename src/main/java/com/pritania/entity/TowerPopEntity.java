package com.pritania.entity;

/**
 * A round whose ranking is under threat (user_exchange/hasTowerPop).
 */
public class TowerPopEntity {

    /**
     * id is the round and pid the product. WarnRankingStrongDialog accepts this but does not read
     * it.
     */
    private int id;
    private int pid;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }
}
