/*
 * Declares an empty adapter class with no members or behaviour.
 */
package com.braletec.ui.adapter;

public class YingZhanAdapter {

}
