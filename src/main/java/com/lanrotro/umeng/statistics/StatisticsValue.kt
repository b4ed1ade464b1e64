/*
 * Keeps the event keys as string constants in one stateless singleton, so callers share one
 * spelling per event instead of retyping literals. Because each is a const val, the string is
 * inlined into every caller at compile time, and editing a value only changes what is sent once
 * callers are rebuilt. Most constant names are their value in upper case, but the
 * click_index_float keys drop the SHOW that their constant names contain. Every value below is
 * distinct, and a new key must stay distinct or two events will share one key.
 */
package com.lanrotro.umeng.statistics

object StatisticsValue {
    /**
     * 敲敲看
     */
    const val LUCK_DRAW = "luck_draw"
    /**
     * This key sits apart from the reward_ad_ group and does not use its prefix.
     */
    const val REWARD_ERROR_SHOW_INSERT = "reward_error_show_insert"

    /**
     * 签到达人
     */
    const val CLOCK_IN_TEN_DAYS = "clock_in_ten_days"

    /**
     * 首页
     */
    const val INDEX_NEW_USER = "index_new_user"

    // 搜索
    const val INDEX_SEARCH = "index_search"
    /**
     * SEARCH and INDEX_SEARCH are separate keys, so the two search counts never merge.
     */
    const val SEARCH = "search"

    // 获取策略
    const val GET_STRATEGY = "get_strategy"
    const val EMULATOR = "emulator"

    // 商品详情页
    const val PRODUCT_DETAIL = "product_detail"

    /**
     * The constants from here to REWARD_AD_CUI_DAN share the reward_ad_ prefix followed by the
     * feature that led to the video.
     */
    const val REWARD_AD_ZERO_BIDDING = "reward_ad_zero_bidding"
    const val REWARD_AD_CLOCK_IN = "reward_ad_clock_in"
    // 接力收集点击商品看视频
    const val REWARD_AD_CARD_COLLECT = "reward_ad_card_collect"
    const val REWARD_AD_ONE_LINE = "reward_ad_one_line"
    const val REWARD_AD_CAR = "reward_ad_car"
    const val REWARD_AD_LUCK_DRAW = "reward_ad_luck_draw"
    const val REWARD_AD_DA_TI = "reward_ad_da_ti"
    // 崔单:卡牌合成
    const val REWARD_AD_CARD_COMPOSE = "reward_ad_card_compose"

    /**
     * 崔单弹窗点击看视频
     */
    const val REWARD_AD_CUI_DAN = "reward_ad_cui_dan"

    /**
     * 挂机看视频
     */
    const val RETAINED_AD_REWARD = "retained_ad_reward"

    // 游戏列表打卡
    const val GAME_LIST_CLOCK_IN = "game_list_clock_in"
    // 游戏列表我也要；iap接力
    const val GAME_LIST_CARD_COLLECT = "game_list_card_collect"
    // 游戏列表，一元3账号
    const val GAME_LIST_ONE_LINE = "game_list_one_line"
    // 游戏列表，妙杀
    const val GAME_LIST_MIAO_SHA = "game_list_miao_sha"
    // 游戏列表，大富翁
    const val GAME_LIST_LUCK_WHEEL = "game_list_luck_wheel"
    /**
     * GAME_LIST_DA_TI ends in the same suffix as REWARD_AD_DA_TI, so entry and reward for that
     * feature can be told apart by prefix.
     */
    const val GAME_LIST_DA_TI = "game_list_da_ti"

    // 首页接力收集service
    const val INDEX_CARD_COLLECT = "index_card_collect"

    // 0元竞拍
    const val EXCHANGE_GOODS_ZERO_BIDDING = "exchange_goods_zero_bidding"
    /**
     * AD_REWARD is a key of its own, distinct from RETAINED_AD_REWARD and from every reward_ad_
     * key.
     */
    const val AD_REWARD = "ad_reward"

    // 崔单
    const val CARD_COLLECT = "card_collect"

    const val INDEX_CLOCK_IN = "index_clock_in"
    //一元三账号
    const val INDEX_ONE_LINE = "index_one_line"

    //兑换弹窗点击"确认兑换"按钮
    const val EXCHANGE_GOODS = "exchange_goods"

    const val EXCHANGE_GOODS_BAO_JI = "exchange_goods_bao_ji"

    /**
     * The two exchange_success_ keys split one outcome by the button the user picked, either check
     * or dismiss.
     */
    const val EXCHANGE_SUCCESS_TO_CHECK = "exchange_success_to_check"

    const val EXCHANGE_SUCCESS_TO_DISMISS = "exchange_success_to_dismiss"

    const val CLICK_EXCHANGE_RECORD_ITEM = "click_exchange_record_item"
    const val ENTER_EXCHANGE_RECORD_HAVE_RECORD_ONCE = "enter_exchange_record_have_record_once"


    // 首页浮窗点击"去抽奖"的次数
    const val INDEX_FLOAT_SHOW_GO_DRAW = "index_float_show_go_draw"

    // 首页浮窗出现单独抽奖主界面的次数
    const val INDEX_FLOAT_SHOW_DRAW_FRAGMENT = "index_float_show_draw_fragment"

    // 单独抽奖界面点击"去抽奖"的次数
    const val CLICK_INDEX_FLOAT_SHOW_GO_DRAW = "click_index_float_go_draw"

    // 点击单独抽奖界面"抽奖"的次数
    const val CLICK_INDEX_FLOAT_SHOW_DRAW_FRAGMENT = "click_index_float_draw_fragment"


    /**
     * The ranking keys below take no parameters, so any detail such as a count is part of the
     * literal itself, for example the 20 in ranking_20_send_skin.
     */
    const val RANKING_WATCH_REWARD_VIDEO_ONCE = "ranking_watch_reward_video_once"
    const val RANKING_FRAGMENT_DRAW = "ranking_fragment_draw"
    const val RANKING_20_SEND_SKIN = "ranking_20_send_skin"

    // 分享页：通过点击底部按钮进入此页面
    const val OPEN_SHARE_PAGE = "open_share_page"
    // 分享页：点击"邀请好友"按钮
    const val SHARE_PAGE_CLICK_SHARE = "share_page_click_share"
    // 点击提额浮层
    const val TEN_CRITICAL_HIT_FLOAT_CLICK = "ten_critical_hit_float_click"
    // 点击二十次的领取按钮
    const val TWENTY_CRITICAL_HIT_RECEIVE = "twenty_critical_hit_receive"

    // 排行进入次数
    const val ENTER_RANKING = "enter_ranking"
    // 排行-兑换成功视频奖励弹窗
    const val ENTER_EXCHANGE_SUCCESS_DIALOG = "enter_exchange_success_dialog"
    // 每周速排行 - 看视频开锁
    const val OPEN_NEXT_RANKING_BY_TEN_VIDEO = "open_next_ranking_by_ten_video"
    const val ENTER_RANKING_FRAGMENT_DRAW = "enter_ranking_fragment_draw"

    /**
     * This is the longest ranking key; its value spells out its own constant name in lower case.
     */
    const val ENTER_RANKING_LUCK_DRAW_CAN_OPEN_NEXT_RANKING = "enter_ranking_luck_draw_can_open_next_ranking"
    // 通行证兑换不足+获取按钮(主排行)
    const val MAIN_RANKING_NOTICE_DIALOG = "main_ranking_notice_dialog"
    // 点击继续
    const val MAIN_RANKING_NOTICE_CLICK_CONTINUE = "main_ranking_notice_click_continue"
    // 每轮巨排行 - 金币开锁
    const val OPEN_NEXT_RANKING_BY_COIN = "open_next_ranking_by_coin"
    const val TOU_FANG_REPORT_ACTIVE = "tou_fang_report_active"
    // 开启新手福利
    const val OPEN_NEW_USER_WELFARE = "open_new_user_welfare"
    // 查看新人福利
    const val ENTER_NEW_USER_WELFARE = "enter_new_user_welfare"
    // 开启新人福利持续时长
    const val LEAVE_NEW_USER_WELFARE = "leave_new_user_welfare"
    // 关闭新人福利兑换不足, 活动页
    const val CLOSE_ACTIVE_NOT_ENOUGH_NEW_USER_WELFARE = "close_active_not_enough_new_user_welfare"
    /**
     * This key shares the active_not_enough_new_user_welfare suffix with the close key above, so
     * the two can be compared as one funnel.
     */
    const val ENTER_ACTIVE_PAGE_ACTIVE_NOT_ENOUGH_NEW_USER_WELFARE = "enter_active_page_active_not_enough_new_user_welfare"
    // 觉醒资格兑换进度达到100%,可领取按钮的点击数
    const val COIN_ENOUGH_CLICK_EXCHANGE_BTN = "coin_enough_click_exchange_btn"
    // 已拥有觉醒资格,活动页,触发对应弹窗次数
    const val SHOW_NEW_USER_WELFARE_SVGA = "show_new_user_welfare_svga"
}
