/*
 * Serializable holder of three strings whose fields are public, so code can read or change them
 * directly without the accessors.
 */
package com.braletec.bean;

import java.io.Serializable;

public class ModleData implements Serializable{
	public String id;
	public String HXlogo;
	public String HXid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHXlogo(String HXlogo) {
		this.HXlogo = HXlogo;
	}

	public void setHXid(String HXid) {
		this.HXid = HXid;
	}

	public String getHXlogo() {

		return HXlogo;
	}

	public String getHXid() {
		return HXid;
	}
}
