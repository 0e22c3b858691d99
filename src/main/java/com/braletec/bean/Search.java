/*
 * Pairs a more string with a list of SearchInfo entries, both given through the only constructor.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 热门搜索  bean类
 */

public class Search {

    String more;
    List<SearchInfo> searchList;

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<SearchInfo> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchInfo> searchList) {
        this.searchList = searchList;
    }

    public Search(String more, List<SearchInfo> searchList) {
        this.more = more;
        this.searchList = searchList;
    }

    @Override
    public String toString() {
        // searchList is appended through its own toString, which for standard lists prints each
        // SearchInfo's toString inside brackets, or prints null.
        return "Search{" +
                "more='" + more + '\'' +
                ", searchList=" + searchList +
                '}';
    }
}
