/*
 * Holds only empty nested types, so it carries no data at all.
 */
package com.braletec.bean;

/**
 * 机构用户: the organisation it created
 */
public class OrganizationBean {

    public static class UserBean {

        /** 创建的机构 */
        public static class MyCreateOrganizationBean {
        }
    }
}
