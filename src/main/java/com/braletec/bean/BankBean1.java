/*
 * Holds the bound card list typed as BankMoengy rows for the card picker, plus the result flag.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 用户绑定的银行卡列表, 每张卡给选择器用(BankMoengy)
 */
public class BankBean1 {

    private boolean result;
    private List<BankMoengy> resultList;

    public boolean isResult() {
        return result;
    }

    public List<BankMoengy> getResultList() {
        return resultList;
    }
}
