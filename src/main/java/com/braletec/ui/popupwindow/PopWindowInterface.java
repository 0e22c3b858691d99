/*
 * Contract for popup entries: each supplies its display name through getName.
 */
package com.braletec.ui.popupwindow;

public interface PopWindowInterface {
	public  String getName();
}
