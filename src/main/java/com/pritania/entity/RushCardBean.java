package com.pritania.entity;

/**
 * The user's sprint card for a round (user_exchange/getSprintCardRecord): status 1 usable, 2 used,
 * 3 none.
 */
public class RushCardBean {

    private int status;
    /**
     * Only the card's id is mapped. Read status first, because 3 means the user has no card.
     */
    private SprintCard sprintCard;

    public int getStatus() {
        return status;
    }

    public SprintCard getSprintCard() {
        return sprintCard;
    }

    public static class SprintCard {

        private int id;

        public int getId() {
            return id;
        }
    }
}
