/*
 * Holds the answer as result and a PersonBean, whose id sits beside a nested GalleryBean holding
 * the name, so getPerson().getGallery().getName() passes two objects that may each be null.
 */
package com.braletec.bean;

/**
 * 画廊主人的返回: the user (person) whose gallery a home entry opens, with the gallery's name.
 */
public class Homeshe {

    private boolean result;
    private PersonBean person;

    public boolean isResult() {
        return result;
    }

    public PersonBean getPerson() {
        return person;
    }

    public static class PersonBean {
        private int id;
        private GalleryBean gallery;

        public int getId() {
            return id;
        }

        public GalleryBean getGallery() {
            return gallery;
        }

        public static class GalleryBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
