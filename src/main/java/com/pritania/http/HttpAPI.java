/*
 * Collects the relative endpoint paths the app sends to its backend, as string constants built
 * from a few shared prefixes. None of them carries a host. MyHttpUtil prepends
 * BaseHttpConfig.MINI_APP_URL to any path that does not start with "http", so URL_LOGIN,
 * "app/appLogin", is requested at that base URL followed by app/appLogin. The card/, daka/,
 * snapUpNew/ and customer/ paths are written as full literals with no prefix constant. Paths that
 * end in "?keyword=", "?pkg=", "?type=" or a trailing "/" are only complete once a value is
 * concatenated after them.
 */
package com.pritania.http;


/**
 * Every field is a public static final String whose value is a compile-time constant, so javac
 * copies the value into each class that reads it. After a path changes, those classes must be
 * recompiled, or they keep the old string. Java forbids forward references in static initializers,
 * so each prefix must stay declared above the paths that concatenate it.
 */
public class HttpAPI {

    /**
     * The trailing slash lets concatenation form a path segment: URL_NEWS + "add_read_count" is
     * "news/add_read_count". In this class only URL_ADD_READ_COUNT is built on it.
     */
    public static final String URL_NEWS = "news/";

    /**
     * Prefix for the largest group of paths, including the user-address/ subpaths. ADD_HIT_RECORD,
     * GET_HIT_RECORD, GET_RANDOM_TOWER_PRODUCT and DELETE_ACCOUNT spell "app/" out literally, so
     * changing this value moves every path built on URL_APP but leaves those four where they are.
     * URL_GET_USER_ADDRESS, URL_DELETE_USER_ADDRESS_BY_ID and URL_GET_USER_ADDRESS_BY_ID end in
     * "/" so an id can follow: URL_GET_USER_ADDRESS_BY_ID + "12" gives
     * "app/user-address/getUserAddressById/12".
     */
    public static final String URL_APP = "app/";

    /**
     * Prefix for the configuration and ad paths: randomImg, getCommonConfig, get_preload_config,
     * showNewAd3 and saveKeepAdRecord. URL_GET_PRELOAD_CONFIG ends in "?pkg=" with no value, so
     * the value has to be appended straight onto the string. Appending "x" gives
     * "config/get_preload_config?pkg=x".
     */
    public static final String URL_CONFIG = "config/";

    /**
     * Prefix for the exchange, queue, fragment, sprint-card and draw-count paths. CAN_TOWER_BY_PID
     * and HAS_TOWER_POP write "user_exchange/" as literal text and do not follow this constant.
     * URL_TO_EXCHANGE_GOODS and URL_TO_EXCHANGE_ENTITY_GOODS both resolve to
     * "user_exchange/toNewQueueWelfareExchange", so both names reach the same server path.
     */
    public static final String URL_USER_EXCHANGE = "user_exchange/";

    /** 搜索的url */
    public static final String URL_SEARCH = URL_APP + "getActivityById?keyword=";

    /** 首页滚播词条 */
    public static final String URL_GET_HOT_WORDS = URL_APP + "getHotWords";

    /** 随机图片 */
    public static final String URL_GET_RANDOM_IMG = URL_CONFIG + "randomImg";

    /** 通用配置 */
    public static final String URL_GET_COMMON_CONFIG = URL_CONFIG + "getCommonConfig";

    /**
     * Resolves to "news/add_read_count". MyHttpUtil joins it to MINI_APP_URL by plain
     * concatenation, so the base URL must end in "/" for the two to form one valid URL.
     */
    public static final String URL_ADD_READ_COUNT = URL_NEWS + "add_read_count";

    /** 预加载配置 */
    public static final String URL_GET_PRELOAD_CONFIG = URL_CONFIG + "get_preload_config?pkg=";

    /** 获取冲刺卡记录 */
    public static final String URL_GET_SPRINT_CARD_RECORD = URL_USER_EXCHANGE + "getSprintCardRecord";

    /** 获取助力信息 */
    public static final String URL_GET_HELP_INFO = URL_USER_EXCHANGE + "getHelpInfo";

    /** 获取助力好友列表 */
    public static final String URL_HELP_LIST = URL_USER_EXCHANGE + "helpList";

    /** 获取碎片记录 */
    public static final String URL_GET_FRAGMENT_RECORD = URL_USER_EXCHANGE + "getFragmentRecord";

    /** 获取领奖订单 */
    public static final String URL_GET_RECEIVING_ORDER = URL_USER_EXCHANGE + "getReceivingOrder";

    /** 获取高价商品详情信息 */
    public static final String GET_HIGH_PRICE_PRODUCT = URL_APP + "getHighPriceProduct";

    /** 领取命中商品 */
    public static final String URL_RECEIVE_HIT_PRODUCT = URL_APP + "receiveHitProduct";

    /** 获取碎片订单 */
    public static final String GET_FRAGMENT_ORDER = URL_APP + "getFragmentOrder";

    /** 更新碎片订单 */
    public static final String UPDATE_FRAGMENT_ORDER = URL_APP + "updateFragmentOrder";

    /** 获取背包信息 */
    public static final String URL_GET_KNAPSACK_INFO = URL_USER_EXCHANGE + "getKnapsackInfo";

    /** 获取用户抽奖次数 */
    public static final String URL_GET_USER_DRAW_COUNT = URL_USER_EXCHANGE + "getUserDrawCount";
    /** 领取奖励 */
    public static final String URL_RECEIVE_REWARD = URL_USER_EXCHANGE + "receiveNew";
    /** 领取旧奖励 */
    public static final String URL_RECEIVE_OLDER_REWARD = URL_USER_EXCHANGE + "receiveOld";
    /** 获取最近一次抽奖信息 */
    public static final String URL_GET_LAST_DRAW_INFO = URL_USER_EXCHANGE + "getLastDrawInfo";
    /** 获取最近兑换碎片记录 */
    public static final String URL_GET_LAST_EXCHANGE_FRAGMENT = URL_USER_EXCHANGE + "getLastExchangeFragment";
    /** 获取兑换碎片 */
    public static final String URL_GET_EXCHANGE_FRAGMENT = URL_USER_EXCHANGE + "getExchangeFragment";
    /** 放弃补签 */
    public static final String URL_GIVE_UP_SUP = URL_APP + "newGiveUpSupSign";
    /** 插队排名 */
    public static final String URL_JUMP_RANKING = URL_USER_EXCHANGE + "newJumpRanking";
    /** 获取最近一次排队信息 */
    public static final String URL_GET_LAST_QUEUE_INFO = URL_USER_EXCHANGE + "getLastQueueInfo";
    /** 获取超时兑换碎片列表 -不带批次id*/
    public static final String URL_GET_OUT_TIME_FRAGMENT_RECORD = URL_USER_EXCHANGE + "getOutTimeFragmentRecord";
    /** 获取超时兑换碎片列表 -带批次id*/
    public static final String URL_GET_OUT_TIME_FRAGMENT = URL_USER_EXCHANGE + "getOutTimeFragmentRecordByBatchId";
    /** 获取兑换订单列表 */
    public static final String URL_NEW_EXCHANGE_ORDER = URL_APP + "getNewExchangeOrderList";
    /** 根据id获取订单 */
    public static final String URL_NEW_ORDER_BY_ID = URL_APP + "getNewOrderById";
    /** 加入排队 */
    public static final String URL_TO_RANKING = URL_APP + "toNewQueueRanking";
    /** 获取用户地址 */
    public static final String URL_GET_USER_ADDRESS = URL_APP + "user-address/getUserAddress/";
    /** 兑换商品*/
    public static final String URL_TO_EXCHANGE_GOODS = URL_USER_EXCHANGE + "toNewQueueWelfareExchange";
    /** 兑换卡数量 */
    public static final String URL_EXCHANGE_CARD_NUM = URL_APP + "exchangeCardNum";
    /** 抽奖 */
    public static final String URL_TAKE_DRAW = URL_APP + "takeDraw";
    /** 获取兑换列表 */
    public static final String URL_GET_EXCHANGE_LIST = URL_USER_EXCHANGE + "getNewExchangeAllList";
    /** 好友助力 */
    public static final String URL_FRIEND_HELP = URL_USER_EXCHANGE + "newFriendHelp";
    /** 根据id获取兑换信息 */
    public static final String URL_GET_EXCHANGE_BY_ID = URL_USER_EXCHANGE + "getNewExchangeById";
    /** 增加插队 */
    public static final String URL_ADD_JUMP_RANKING = URL_USER_EXCHANGE + "newAddJump";
    /** 使用冲刺卡 */
    public static final String URL_USE_SPRINT_CARD = URL_USER_EXCHANGE + "newUseSprintCard";
    /** 抽取碎片 */
    public static final String URL_DRAW_FRAGMENT = URL_USER_EXCHANGE + "drawFragment";

    /** 获取缓存的卡片 */
    public static final String GET_CARDS = "card/get_cache_cards";
    /** 获取打卡信息 */
    public static final String GET_CLOCK_IN_INFO = "daka/get_cache_pifu";

    /** 添加竞猜数据*/
    public static final String ADD_HIT_RECORD = "app/addHitRecord";
    /** 获取竞猜结果数据*/
    public static final String GET_HIT_RECORD = "app/getHitRecord";

    /** 根据pid判断是否可用 */
    public static final String CAN_TOWER_BY_PID = "user_exchange/canTowerByPid";

    /** 是否有弹窗 */
    public static final String HAS_TOWER_POP = "user_exchange/hasTowerPop";

    /** 获取随机商品 */
    public static final String GET_RANDOM_TOWER_PRODUCT = "app/getRandomTowerProduct";

    /** 客户服务提交问题*/
    public static final String CUSTOMER_SERVICE = "customer/commitInfo";

    /** 服务记录*/
    public static final String CUSTOMER_SERVICE_RECORD = "customer/getCommitList";

    /** 客户回复记录*/
    public static final String CUSTOMER_SERVICE_REPLY_INFO = "customer/replyList";

    /** 客户回复*/
    public static final String CUSTOMER_SERVICE_REPLY = "customer/reply";

    /** 注销账户 */
    public static final String DELETE_ACCOUNT = "app/logoutUser";

    /** 获取游戏配置 */
    public static final String URL_GET_GAME_CONFIG = URL_APP + "gameConfig?type=";

    /** 是否可弹出 */
    public static final String URL_CAN_POP_TOWER = URL_APP + "canPopTower";

    /** 获取皮肤积分缓存类型 */
    public static final String URL_GET_SKIN_INTEGRAL_TYPE = URL_APP + "getSkinIntegralCacheType";

    /** 获取皮肤积分活动 */
    public static final String URL_GET_SKIN_INTEGRAL_ACTIVITIES = URL_APP + "getSkinNewIntegralActivities";
    /** 获取实物积分缓存类型 */
    public static final String URL_GET_ENTITY_INTEGRAL_TYPE = URL_APP + "getIntegralCacheType";

    /** 获取实物积分活动 */
    public static final String URL_GET_ENTITY_INTEGRAL_ACTIVITIES = URL_APP + "getNewIntegralActivities";

    /** 获取MiniFamily订单 */
    public static final String GET_MINI_FAMILY_ORDER = URL_USER_EXCHANGE + "getMiniFamilyOrder";

    /** 获取心愿列表 */
    public static final String URL_GET_WISHES_LIST = URL_APP + "getWishesList";

    /** 添加心愿 */
    public static final String URL_ADD_WISHES = URL_APP + "addWishes";

    /** 获取福利兑换订单 */
    public static final String GET_WELFARE_EXCHANGE_ORDER = URL_USER_EXCHANGE + "getWelfareExchangeOrder";
    /** 更新福利兑换订单 */
    public static final String UPDATE_WELFARE_EXCHANGE_ORDER = URL_USER_EXCHANGE + "updateWelfareExchangeOrder";

    /** 获取瀑布流分组 */
    public static final String URL_GET_WATERFALL_FLOW_GROUP = URL_APP + "getWaterfallFlowGroup";

    /** 获取最近七天记录 */
    public static final String GET_LAST_SEVENT_DAY_RECORD = "snapUpNew/getLastSevenDayRecord";

    /** 获取banner */
    public static final String GET_SNAP_UP_NEW_BANNER = "snapUpNew/getNewBanner";
    /** 获取详情 */
    public static final String GET_SNAP_UP_NEW_DETAIL = "snapUpNew/getNewDetails";
    /** 获取最近一次抽奖记录 */
    public static final String GET_LAST_DRAW_RECORD = "snapUpNew/getLastDrawRecord";
    /** 抽奖 */
    public static final String TAKE_SNAP_UP_DRAW = "snapUpNew/takeDrawNew";

    /** 获取抽奖记录 */
    public static final String GET_DRAW_RECORD = "snapUpNew/getDrawRecord";

    /** 获取奖池 */
    public static final String GET_SNAP_UP_GET_JACKPOT = "snapUpNew/getJackpot";

    /** 更新MiniFamily订单 */
    public static final String UPDATE_MINI_FAMILY_ORDER = URL_USER_EXCHANGE + "updateMiniFamilyOrder";

    /** 保存地址 */
    public static final String URL_SAVE_ADDRESS = URL_APP + "user-address/saveAddress";
    /** 是否有次数及提醒 */
    public static final String URL_HAS_TOWER_COUNT = URL_USER_EXCHANGE + "hasTowerCountAndReminder";

    /** MiniFamily兑换 */
    public static final String MINI_EXCHANGE_SKIN_GOODS = URL_USER_EXCHANGE + "toNewQueueMiniFamilyExchange";

    /** 获取账户信息 */
    public static final String URL_GET_ACCOUNT_INFO = URL_APP + "getAccountInfo";
    /** 获取新人福利 */
    public static final String URL_GET_NEW_COMER_WELFARE = URL_APP + "getNewcomerWelfare";
    /** 获取新人福利状态 */
    public static final String URL_GET_NEW_COMER_WELFARE_STATUS = URL_APP + "getNewcomerWelfareStatus";
    /** 登录 */
    public static final String URL_LOGIN = URL_APP + "appLogin";
    /** 竞拍 */
    public static final String URL_GET_BIDDING = URL_APP + "bidding";
    /** 获取竞拍信息*/
    public static final String URL_GET_BIDDING_INFO = URL_APP + "getBiddingInfo";
    /** 领取竞拍商品信息*/
    public static final String URL_BIDDING_RECEIVE = URL_APP + "receiveBiddingProduct";
    /** 获取竞拍商品列表 */
    public static final String URL_GET_BIDDING_PRODUCT = URL_APP + "getBiddingProductList";
    /** 出局竞拍信息*/
    public static final String URL_OUT_BIDDING_INFO = URL_APP + "getOutBiddingInfo";
    /** 补签 */
    public static final String URL_SUP_SIGN = URL_APP + "supNewSign";
    /** 设置已读*/
    public static final String URL_READ_BIDDING_INFO = URL_APP + "readBiddingInfo";
    /** 获取成功领取商品列表*/
    public static final String URL_BIDDING_SUCCESS = URL_APP + "getBiddingSuccessList";
    /** 一键迁移*/
    public static final String URL_MIGRATE_ACCOUNT = URL_APP + "migrateAccount";
    /** 添加新活动*/
    public static final String URL_ADD_ACTIVITY = URL_APP + "addActivity";

    /** 获取默认地址 */
    public static final String URL_DEFAULT_ADDRESS = URL_APP + "user-address/getUserDefaultAddress";
    /** 兑换 */
    public static final String URL_EXCHANGE = URL_APP + "new_exchange";
    /** 删除地址*/
    public static final String URL_DELETE_USER_ADDRESS_BY_ID = URL_APP + "user-address/deleteUserAddressById/";
    /** 获取我的活动*/
    public static final String URL_GET_USER_ACTIVITY = URL_APP + "getUserActivity";
    /** 迁移活动 */
    public static final String URL_MIGRATE_ACTIVITY = URL_APP + "migrateActivity";
    /** 根据id获取地址 */
    public static final String URL_GET_USER_ADDRESS_BY_ID = URL_APP + "user-address/getUserAddressById/";
    /** 添加收藏 */
    public static final String URL_ADD_COLLECT = URL_APP + "addCollect";
    /** 取消收藏 */
    public static final String URL_CANCEL_COLLECT = URL_APP + "cancelCollect";

    /** 签到*/
    public static final String URL_SIGN = URL_APP + "newSign";
    /** 领取积分 */
    public static final String URL_TAKE_INTEGRAL = URL_APP + "takeIntegral";

    /** 获取积分信息 */
    public static final String URL_GET_INTEGRAL_INFO = URL_APP + "getIntegralInfo";

    /** 获取版本信息 */
    public static final String URL_GET_VERSION_INFO = URL_APP + "getVersionInfo";

    /** 获取邀请用户 */
    public static final String GET_INVITED_USER = URL_APP + "getInvitedUser";
    /** 获取邀请用户列表 */
    public static final String GET_INVITED_USER_LIST = URL_APP + "getInvitedUserList";
    /** 邀请用户 */
    public static final String INVITED_USER = URL_APP + "invitedUser";
    /** 是否有新邀请用户 */
    public static final String HAS_NEW_INVITED_USER = URL_APP + "hasNewInvitedUser";

    /** 确认合成状态 */
    public static final String URL_GET_CARD_CONFIRM_COMPOSE = URL_APP + "confirmComposeStatus";

    /** 获取邀请码 */
    public static final String GET_INVITE_CODE = URL_APP + "getInvitedCode";
    /** 获取邀请信息 */
    public static final String GET_INVITE_INFO = URL_APP + "getInvitedInfo";

    /** 减少积分*/
    public static final String URL_REDUCE_INTEGRAL = URL_APP + "reduceIntegral";

    /** 冲刺记录 */
    public static final String URL_SPRINT_RECORD = URL_APP + "sprintRecord";

    /** 获取点赞 */
    public static final String URL_GET_PRAISIES = URL_APP + "getPraisies";

    /** 获取lost信息 */
    public static final String URL_GET_LOST_INFO = URL_APP + "getLostInfo";

    /** 获取合成卡片列表 */
    public static final String URL_GET_CARD_COMPOSE_CARD_LIST = URL_APP + "getComposeCardList";

    /** 获取抽卡类型 */
    public static final String URL_GET_DRAW_CARD_TYPE = URL_APP + "getTJTypeNew";
    /** 获取卡片列表 */
    public static final String URL_GET_CARD_LIST = URL_APP + "getCardList";
    /** 集卡 */
    public static final String URL_GET_CARD_COLLECT_CARD = URL_APP + "collectCard";
    /** 根据id集卡 */
    public static final String URL_GET_CARD_COLLECT_CARD_BY_ID = URL_APP + "collectCardById";
    /** 合成卡片 */
    public static final String URL_GET_CARD_COMPOSE_CARD = URL_APP + "composeCard";
    /** 根据id获取卡片 */
    public static final String URL_GET_CARD_INFO_BY_ID = URL_APP + "getCardById";

    /** 获取积分活动*/
    public static final String URL_GET_CARD_INTEGRAL_ACTIVITIES = URL_APP + "getTJList";
    /** 卡片冲刺 */
    public static final String URL_GET_CARD_SPRINT = URL_APP + "cardSprint";
    /** 获取第三方账户信息 */
    public static final String URL_GET_THIRD_ACCOUNT_INFO = URL_APP + "getThirdAccountInfo";
    /** 是否列表中有未读的愿望清单*/
    public static final String URL_GET_UNREAD_WISH = URL_APP + "hasUnreadWish";
    /** 获取签到信息 */
    public static final String URL_GET_SIGN = URL_APP + "getNewSigns";

    /** 兑换实物商品 */
    public static final String URL_TO_EXCHANGE_ENTITY_GOODS = URL_USER_EXCHANGE + "toNewQueueWelfareExchange";

    /** 更新排队状态 */
    public static final String URL_UPDATE_QUEUE_STATUS = URL_USER_EXCHANGE + "updateQueueStatus";

    /** 广告展示配置 */
    public static final String URL_SHOW_AD = URL_CONFIG + "showNewAd3";

    /** 保存广告记录 */
    public static final String URL_SAVE_KEEP_AD_RECORD = URL_CONFIG + "saveKeepAdRecord";
}
