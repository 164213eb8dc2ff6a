/*
 * Carries the fields of a heartbeat reply, three strings (token, skill, msfRate) and two ints,
 * behind plain accessors, and is Serializable under a fixed serialVersionUID.
 */
package com.alibaba.sdk.android.msf.dto;

import java.io.Serializable;

public class HeartBeatResponseDTO implements Serializable{

	private static final long serialVersionUID = -7201229409211253427L;
	//token
	private String token ;
	private String skill ;
	private String msfRate ;
	/**
	 * Starts at 0, so a reply that never sets it reads as 0.
	 */
	private int resetState = 0;
	//心跳间隔
	private int interval = 300;	
	
	public int getInterval() {
		return interval;
	}
	public String getMsfRate() {
		return msfRate;
	}
	public int getResetState() {
		return resetState;
	}
	public String getSkill() {
		return skill;
	}
	public String getToken() {
		return token;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public void setMsfRate(String msfRate) {
		this.msfRate = msfRate;
	}
	public void setResetState(int resetState) {
		this.resetState = resetState;
	}
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
