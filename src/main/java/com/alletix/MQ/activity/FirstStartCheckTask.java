/*
 * Picks the launch screen's next step from the first-start flag in LoginPrefs. If the flag is set,
 * it shows the intro pages; otherwise it moves to the next screen. The flag defaults to true when
 * it has never been written, so a fresh install counts as a first start. This task only reads the
 * flag and never clears it.
 */
package com.alletix.MQ.activity;

import com.alletix.MQ.core.util.LoginPrefs;

/**
 * 第一次启动检测
 */
class FirstStartCheckTask implements Runnable {

    /**
     * 所有者
     */
    final MQLaunchActivity owner;

    // > 方法 ==========================================================================================

    /**
     * 初始化第一次启动检测
     * @param launchActivity 启动活动
     */
    FirstStartCheckTask(MQLaunchActivity launchActivity) {
        this.owner = launchActivity;
    }

    @Override
    public void run() {
        LoginPrefs loginPrefs = LoginPrefs.getInstance(owner.getApplicationContext());
        boolean isFirstStart = loginPrefs.readBoolean("mq_app_first_start_key", true);
        if (isFirstStart) {
            owner.showIntroPages();
        } else {
            owner.goToNextScreen();
        }
    }

}
