/*
 * Empty class with no fields or methods; only the default constructor exists.
 */
package com.braletec.bean;

public class ActivityCommentBean {

}
