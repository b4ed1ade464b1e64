/*
 * Holds app-wide settings: a few mutable feature flags and counts, addresses of web pages for
 * rules, agreements, feedback and default avatars, and two API endpoints built on the shared host
 * prefix from BaseHttpConfig.
 */
package com.pritania.config;

import com.sw.basiclib.http.BaseHttpConfig;

public class Constant {
    /**
     * These three flags and the count below are not final, so any code can change them at runtime,
     * unlike the final strings.
     */
    public static boolean OPEN_NORMAL_LOGOUT = true;
    public static boolean OPEN_SHARE = true;
    public static boolean DEBUG = false;

    public static int SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 15;

    /**
     * The address ends with a uid parameter, so callers append the user's id before loading the
     * page.
     */
    public static final String URL_FEEDBACK_RECORD = "http://www.rewardapp.example/static/html/app/index.html#/pages/reply/list?uid=";
    public static final String URL_CUSTOMER_SERVICE = "http://www.rewardapp.example/static/html/app/index.html#/pages/problem/problem";

    /**
     * Both endpoints are joined to the host prefix when this class initializes, so they take the
     * prefix value from that moment.
     */
    public static final String GET_PK_QUES = BaseHttpConfig.HOST_PROMISUS + "question/get_pk_ques_by_type";
    public static final String FEEDBACK = BaseHttpConfig.HOST_PROMISUS + "feedback/feedback";

    /**
     * The rank head and the default head point at the same image.
     */
    public static final String URL_DEFAULT_RANK_HEAD = "http://www.rewardapp.example/static/head/head.png";
    public static final String URL_DEFAULT_HEAD = "http://www.rewardapp.example/static/head/head.png";
    public static final String URL_ENTITY_FRAGMENT_EXCHANGE_RULE = "http://www.rewardapp.example/static/html/ticket_rule_mnd_phone.html";
    public static final String URL_SKIN_FRAGMENT_EXCHANGE_RULE = "http://www.rewardapp.example/static/html/ticket_rule_mnd_game.html";
    public static final String URL_ENTITY_GET_RULE_JB = "http://www.rewardapp.example/static/html/product_rule_mnd_phone.html";
    /**
     * The two JB rule addresses for entity and skin differ, while the MND and JB skin rule
     * addresses below resolve to the same page.
     */
    public static final String URL_SKIN_GET_RULE_MND = "http://www.rewardapp.example/static/html/product_rule_mnd_game.html";
    public static final String URL_SKIN_GET_RULE_JB = "http://www.rewardapp.example/static/html/product_rule_mnd_game.html";
    public static final String URL_WELFARE_GET_RULE_MND = "http://www.rewardapp.example/static/html/welfare_get_rule_mnd.html";
    public static final String URL_SKIN_DRAW_RULE = "http://www.rewardapp.example/static/html/session_reward_rule_mnd_game.html";
    public static final String URL_SKIN_RANKING_RULE = "http://www.rewardapp.example/static/html/ranking_rule_mnd_game.html";
    public static final String URL_ENTITY_RANKING_RULE = "http://www.rewardapp.example/static/html/ranking_rule_mnd_phone.html";
    public static final String URL_ENTITY_DRAW_RULE = "http://www.rewardapp.example/static/html/session_reward_rule_mnd_phone.html";
    /**
     * Ends in "token=", so the caller appends a token before opening the page; https keeps the
     * token off the wire in clear.
     */
    public static final String URL_PERSONAL_AD_MANAGER = "https://www.rewardapp.example/static/html/app/index.html#/pages/other/ad-manager?token=";
    /**
     * Like the other static pages here, this one is served over plain http.
     */
    public static final String URL_USER_AGREEMENT = "http://www.rewardapp.example/static/html/mzsm.html";
    public static final String URL_GET_REWARD_RULE = "http://www.rewardapp.example/static/html/get_reward_rule_mnd_skin.html";
    public static final String URL_DEFAULT_PURPLE_HEAD = "http://www.rewardapp.example/static/head/head_mini.png";

    public static final String URL_ZERO_BIDDING_RULE = "http://www.rewardapp.example/static/html/zero_bidding_rule_mnd.html";

    //签到12
    public static final int CLOCK_IN_TIMES = 12;
    //签到10
    public static final int CLOCK_IN_DAYS = 10;
}
