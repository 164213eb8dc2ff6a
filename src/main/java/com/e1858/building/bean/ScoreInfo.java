/*
 * Holds one worker's score figures as plain mutable fields, with a getter and a setter for each.
 * Nothing is computed or checked here, so the values are exactly what a caller or a deserializer
 * set. Numbers that were never set stay 0, and workerNumber stays null.
 */
package com.e1858.building.bean;

import java.io.Serializable;

public class ScoreInfo implements Serializable {
	
	private int workerLevel;		//等级
	private int goodComments;		//好评
	private int monthGrab;		//本月抢单
	private int totalGrab;	//抢单
	/**
	 * Points are kept as float, but MyScoreActivity casts them to int before showing them, which
	 * drops the fraction, so 87.9 appears as 87.
	 */
	private float workerPoints;	//積分
	private float lessPoints;	//升级还需
	/**
	 * Shown together with workerCount as rank over count, for example 3/120; nothing here keeps
	 * the rank within the count.
	 */
	private int workerRank;		//工人排行
	private int workerCount;	//工人总数
	private int recommendWorker;  //推荐工人
	/**
	 * The only reference field, so the only one that can be null.
	 */
	private String workerNumber;	//工人编号
	
	//以下get
	/**等级*/
	public int getWorkerLevel(){//工人等级
		return this.workerLevel;
	}
	/**好评*/
	public int getGoodComments(){
		return this.goodComments;
	}
	/**本月抢单*/
	public int getMonthGrab(){
		return this.monthGrab;
	}
	/**抢单(累计)*/
	public int getTotalGrab(){
		return this.totalGrab;
	}
	/**积分*/
	public float getWorkerPoints(){
		return this.workerPoints;
	}
	/**升级还需*/
	public float getLessPoints(){
		return this.lessPoints;
	}
	/**工人排行*/
	public int getWorkerRank(){
		return this.workerRank;
	}
	/**工人总数*/
	public int getWorkerCount(){
		return this.workerCount;
	}
	/**推荐工人*/
	public int getRecommendWorker(){
		return this.recommendWorker;
	}
	/**工人编号*/
	public String getWorkerNumber(){
		return this.workerNumber;
	}
	
	//以下set
	/**好评*/
	public void setGoodComments(int goodComments){
		this.goodComments = goodComments;
	}
	/**本月抢单*/
	public void setMonthGrab(int monthGrab){
		this.monthGrab = monthGrab;
	}
	/**抢单(累计)*/
	public void setTotalGrab(int totalGrab){
		this.totalGrab = totalGrab;
	}
	/**升级还需*/
	public void setLessPoints(float lessPoints){
		this.lessPoints = lessPoints;
	}
	/**工人编号*/
	public void setWorkerNumber(String workerNumber){
		this.workerNumber = workerNumber;
	}
	/**工人总数*/
	public void setWorkerCount(int workerCount){
		this.workerCount = workerCount;
	}
	/**推荐工人*/
	public void setRecommendWorker(int recommendWorker){
		this.recommendWorker = recommendWorker;
	}
	/**工人等级*/
	public void setWorkerLevel(int workerLevel){
		this.workerLevel = workerLevel;
	}
	/**积分*/
	public void setWorkerPoints(float workerPoints){
		this.workerPoints = workerPoints;
	}
	/**工人排行*/
	public void setWorkerRank(int workerRank){
		this.workerRank = workerRank;
	}
}
