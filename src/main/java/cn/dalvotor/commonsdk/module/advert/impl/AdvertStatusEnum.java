package cn.dalvotor.commonsdk.module.advert.impl;

/**
 * 描述：广告统状态事件枚举
 */

public enum AdvertStatusEnum {
    /**
     * 应用初始化
     */
    APPLICATION_INIT, SDK_INIT, ON_RESUME, ON_PAUSE, ON_DESTROY,
    /**
     * Events passed to AdvertController.notifyStatus. Each handler acts only on the ones it switches on.
     */
    SDK_REGISTER, SDK_LOGIN, SDK_PAY_FINISH, SDK_CREATE_ORDER,
    GAME_CREATE_ROLE, GAME_LOGIN_ROLE, GAME_UPDATE_LEVEL, SDK_USER_ID
}
