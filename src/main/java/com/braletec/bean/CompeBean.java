package com.braletec.bean;

/**
 * 当前用户在活动里的参赛记录: the same answer as ActionPaimingBean, whose nested beans it shares.
 */
public class CompeBean extends ActionPaimingBean {
}
