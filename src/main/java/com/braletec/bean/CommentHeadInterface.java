/*
 * Read-only contract of four getters; every implementer is Serializable because the interface
 * extends it.
 */
package com.braletec.bean;

import java.io.Serializable;

public abstract interface CommentHeadInterface extends Serializable {

	public abstract Person getPerson();

	public abstract String getContent();

	public abstract String getTime();

	public abstract int getId();
}
