/*
 * Setup contract: implementers bind views in initView and load data in initData.
 */
package com.braletec.inter;

public interface BaseInitInterface {
    void initView();
    void initData();
}
