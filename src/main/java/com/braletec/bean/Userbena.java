/*
 * Holds three int values for one user through plain setters and getters; each reads 0 until set,
 * and any int is accepted, not just 0 or 1.
 */
package com.braletec.bean;

/**
 * User bean
 */
public class Userbena {
	private int id;
	private int createGallery;
	private int createImageStorage;
	
	public void setId(int id){
		this.id = id;
	}
	public void setCreateGallery(int createGallery){
		this.createGallery = createGallery;
	}
	public void setCreateImageStorage(int createImageStorage){
		this.createImageStorage = createImageStorage;
	}
	
	public int getId(){
		return id;
	}
	public int getCreateGallery(){
		return createGallery;
	}
	public int getCreateImageStorage(){
		return createImageStorage;
	}
}
