/*
 * Declares a read-only view of a user record and of its head image as two Serializable interfaces.
 * Implementations supply every value, and the only mutator is setIsDelete.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息接口
 */

public interface Person extends Serializable {

    public int getId() ;


    public String getNickname();


    public String getRealName();


    public String getEmail();


    public String getAddress() ;


    public String getPhone();


    public String getSign() ;


    public int getType();


    public String getLast_ip_address() ;


    public String getInsertTime() ;


    public String getDevId() ;


    public String getThirdPartyId();


    public String getToken() ;


    public String getLastLogin();


    public int getIsAdmin() ;


    public int getIsDelete() ;


    /**
     * The only setter, so implementations must let isDelete change after construction while every
     * other value stays read-only through this interface.
     */
    public void setIsDelete(int isDelete) ;


    /**
     * The wildcard element type means callers can read children only as Object and cannot add any
     * element other than null through this type.
     */
    public List<?> getChildren() ;


    public HeadBean getHead();


    public String getUsername();


    public int getCreateGallery() ;


    public int getCreateImageStorage();


    public Object getWithLifeId();


    public Object getCreateStore() ;


    public Object getIsAllow() ;


    public Object getIsLocked() ;


    public String getWtoken();


    public Object getRemark();


    public int getLevel() ;


    /**
     * Also extends Serializable, so an implementation returned from getHead can be serialized
     * along with its owning user object.
     */
    public interface HeadBean extends Serializable{

        public int getId();


        public String getName();


        public String getOriginalUrl();


        public String getPath();


        public String getUrl();


        public String getExt();


        public String getInsert_time() ;


        public int getWidth();


        public int getHeight();


        public int getSize();


        public Object getInfo() ;


        public int getDeleteStatus();


        public String getXappUrl();


        public String getXxappUrl() ;


        public String getAppUrl() ;
    }
}
