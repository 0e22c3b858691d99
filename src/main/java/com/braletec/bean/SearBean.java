/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.braletec.bean;

public class SearBean {
}
