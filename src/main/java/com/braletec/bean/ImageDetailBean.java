/*
 * Maps the detail answer as a read-only tree: the top object carries the result flag and one
 * DataBean, which holds the creator, two tag lists and the photo list. No class here has setters,
 * so every value stays exactly as parsed. A missing key leaves object fields and lists null and
 * numbers at zero. Callers should test isResult and null-check data, creator, head, accessory and
 * each list before walking down the tree.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图片详情的返回 (the newer API): a picture collection with its author, texts, tags, sale terms,
 * counts and its photos (each with the file and its camera data).
 */
public class ImageDetailBean {

    /**
     * Server's result flag; when it is false, data may be absent and stays null.
     */
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String info;
        private String keyWord;
        /**
         * Creation time kept as the server's string, with no date parsing.
         */
        private String createtime;
        private int sellType;
        /**
         * Boxed, unlike the other counts, so a missing or JSON-null sellNum stays null instead of
         * 0; unboxing it into an int then throws NullPointerException.
         */
        private Integer sellNum;
        private int sellSuccessNum;
        private int copyright;
        private int edition;
        /**
         * A missing price parses as 0.0, which cannot be told apart from a real zero price.
         */
        private double price;
        private double startPrice;
        private double maxPrice;
        private double eachPrice;
        private double bail;
        /**
         * Counters default to 0 when the key is absent, so a zero can mean either none or not
         * sent.
         */
        private int loveSum;
        private int commentSum;
        private int favoriteSum;
        private int shareSum;
        private int voteSum;
        private CreatorBean creator;
        /**
         * Both tag lists use TagBean, which keeps only the name, so any other keys of a tag are
         * dropped.
         */
        private List<TagBean> createTags;
        private List<TagBean> createUserDefindTags;
        /**
         * Photos in the order the JSON lists them; the list is null, not empty, when the key is
         * missing.
         */
        private List<CreatePhotoesBean> createPhotoes;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getSellType() {
            return sellType;
        }

        public Integer getSellNum() {
            return sellNum;
        }

        public int getSellSuccessNum() {
            return sellSuccessNum;
        }

        public int getCopyright() {
            return copyright;
        }

        public int getEdition() {
            return edition;
        }

        public double getPrice() {
            return price;
        }

        public double getStartPrice() {
            return startPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public double getEachPrice() {
            return eachPrice;
        }

        public double getBail() {
            return bail;
        }

        public int getLoveSum() {
            return loveSum;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public int getFavoriteSum() {
            return favoriteSum;
        }

        public int getShareSum() {
            return shareSum;
        }

        public int getVoteSum() {
            return voteSum;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public List<TagBean> getCreateTags() {
            return createTags;
        }

        public List<TagBean> getCreateUserDefindTags() {
            return createUserDefindTags;
        }

        public List<CreatePhotoesBean> getCreatePhotoes() {
            return createPhotoes;
        }

        /**
         * Author of the collection; head is null when the JSON has none, so check it before
         * reading its URLs.
         */
        public static class CreatorBean {
            private int id;
            private String nickname;
            private String sign;
            private HeadBean head;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSign() {
                return sign;
            }

            public HeadBean getHead() {
                return head;
            }

            /**
             * Head picture addresses: url plus the xappUrl and xxappUrl variants, each a separate
             * string that can be null on its own.
             */
            public static class HeadBean {
                private String url;
                private String xappUrl;
                private String xxappUrl;

                public String getUrl() {
                    return url;
                }

                public String getXappUrl() {
                    return xappUrl;
                }

                public String getXxappUrl() {
                    return xxappUrl;
                }
            }
        }

        /**
         * A tag reduced to its display name.
         */
        public static class TagBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /** One photo of the collection: its file and the camera data it was taken with. */
        public static class CreatePhotoesBean {
            private int id;
            private String title;
            private String createtime;
            /**
             * Thumbnail address held beside the accessory URLs; it is its own field and is not
             * derived from accessory.
             */
            private String thumbnailurl;
            private AccessoryBean accessory;
            /**
             * Camera values stay raw strings with no parsing or unit handling here; any numeric
             * use needs its own conversion and a null check.
             */
            private String proIso;
            private String proDataPrecision;
            private String proColorSpace;
            private String proDatetime;
            private String proModel;
            private String proShutterSpeedValue;
            private String focalLength;
            private String proFnumber;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getThumbnailurl() {
                return thumbnailurl;
            }

            public AccessoryBean getAccessory() {
                return accessory;
            }

            public String getProIso() {
                return proIso;
            }

            public String getProDataPrecision() {
                return proDataPrecision;
            }

            public String getProColorSpace() {
                return proColorSpace;
            }

            public String getProDatetime() {
                return proDatetime;
            }

            public String getProModel() {
                return proModel;
            }

            public String getProShutterSpeedValue() {
                return proShutterSpeedValue;
            }

            public String getFocalLength() {
                return focalLength;
            }

            public String getProFnumber() {
                return proFnumber;
            }

            /**
             * The photo file: three addresses, its width, height and size. Width and height are 0
             * when the JSON omits them, so check for zero before computing width divided by
             * height.
             */
            public static class AccessoryBean {
                private String url;
                private String appUrl;
                private String originalUrl;
                private int width;
                private int height;
                private int size;

                public String getUrl() {
                    return url;
                }

                public String getAppUrl() {
                    return appUrl;
                }

                public String getOriginalUrl() {
                    return originalUrl;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public int getSize() {
                    return size;
                }
            }
        }
    }
}
