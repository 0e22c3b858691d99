/*
 * Holds an organisation's profile in a shape used both to read it and to send it back. The reply
 * gives a user with a head picture, an extension (nation, native place, chat accounts and three
 * id-card pictures), and an organisation with its name, registered area and area code. Editable
 * text fields have getter and setter pairs, so a form can read a loaded bean, write changes into
 * the same objects and send them. Picture beans only expose a url to read and an id to set, so a
 * picture is attached by id, while its address comes only from a reply.
 */
package com.braletec.bean;

/**
 * 编辑机构资料: the user with its head picture, its extension (id card pictures, contacts) and
 * its organisation, as the profile request answers it and as the save request takes its parts back
 */
public class UpdateOrganizationDataBean {

    /**
     * There is no setter, so a bean built in code for sending keeps result false; only a parsed
     * reply fills it.
     */
    private boolean result;
    private UserBean user;

    public boolean isResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        /**
         * This class can write the user id but has no getter for it, so code that needs to read
         * the id keeps it elsewhere.
         */
        private int id;
        private String nickname;
        private String sign;
        private String realName;
        private String phone;
        private HeadBean head;
        /**
         * Neither getUserExt nor getOrganization has a setter, so edits go into the objects the
         * reply created. If the reply lacked either part, the getter returns null and there is
         * nothing to write into.
         */
        private UserExtBean userExt;
        private OrganizationBean organization;

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public HeadBean getHead() {
            return head;
        }

        public void setHead(HeadBean head) {
            this.head = head;
        }

        public UserExtBean getUserExt() {
            return userExt;
        }

        public OrganizationBean getOrganization() {
            return organization;
        }

        /** 头像 */
        public static class HeadBean {
            /**
             * The id is writable so a newly uploaded picture can be referenced by it; url is
             * read-only and so reflects only what a reply filled in.
             */
            private int id;
            private String url;

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }
        }

        /** 扩展资料: 民族, 籍贯, QQ, 微信, 身份证正反面与手持照 */
        public static class UserExtBean {
            private String nation;
            /**
             * The name adress is the key its value is matched by, so it stays as written.
             */
            private String adress;
            private String qq;
            private String weixin;
            /**
             * Front, back and hand-held pictures each have their own class with the same id and
             * url shape. These are distinct types, so each setter accepts only its own class and
             * one cannot be passed for another.
             */
            private IdFrontBean idFront;
            private IdBackBean idBack;
            private IdHandBean idHand;

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public String getAdress() {
                return adress;
            }

            public void setAdress(String adress) {
                this.adress = adress;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getWeixin() {
                return weixin;
            }

            public void setWeixin(String weixin) {
                this.weixin = weixin;
            }

            public IdFrontBean getIdFront() {
                return idFront;
            }

            public void setIdFront(IdFrontBean idFront) {
                this.idFront = idFront;
            }

            public IdBackBean getIdBack() {
                return idBack;
            }

            public void setIdBack(IdBackBean idBack) {
                this.idBack = idBack;
            }

            public IdHandBean getIdHand() {
                return idHand;
            }

            public void setIdHand(IdHandBean idHand) {
                this.idHand = idHand;
            }

            public static class IdFrontBean {
                private int id;
                private String url;

                public void setId(int id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class IdBackBean {
                private int id;
                private String url;

                public void setId(int id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class IdHandBean {
                private int id;
                private String url;

                public void setId(int id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /** 机构: 名称, 注册地, 区号 */
        public static class OrganizationBean {
            private String name;
            private String registerArea;
            /**
             * The underscore follows the key it is matched by, which is why the accessors are
             * getArea_code and setArea_code.
             */
            private String area_code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRegisterArea() {
                return registerArea;
            }

            public void setRegisterArea(String registerArea) {
                this.registerArea = registerArea;
            }

            public String getArea_code() {
                return area_code;
            }

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }
        }
    }
}
