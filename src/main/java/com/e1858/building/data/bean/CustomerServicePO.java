/*
 * Carries one customer-service question: its text, status, type, source, time asked and image
 * links, all exposed through getters and setters, with toString for logging. Implementing
 * Serializable with a fixed serialVersionUID keeps the stream identifier stable when the class is
 * edited.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.Arrays;

public class CustomerServicePO implements Serializable{
	private static final long serialVersionUID = 1;
	//问题描叙
	private String CustomerServiceProblem;
	//服务状态
	private String CustomerServiceStatu;
	//客服类型
	private String CustomerServiceType;
	//来源
	private String CustomerServiceCome;
	//提问时间
	private String CustomerServiceTime;
	//问题图片链接
	private String[] CustomerServiceImg;
	public String getCustomerServiceCome() {
		return CustomerServiceCome;
	}
	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object
	 * too; the setter likewise keeps the very array it is given.
	 */
	public String[] getCustomerServiceImg() {
		return CustomerServiceImg;
	}
	public String getCustomerServiceProblem() {
		return CustomerServiceProblem;
	}
	public String getCustomerServiceStatu() {
		return CustomerServiceStatu;
	}
	public String getCustomerServiceTime() {
		return CustomerServiceTime;
	}
	public String getCustomerServiceType() {
		return CustomerServiceType;
	}
	public void setCustomerServiceCome(String customerServiceCome) {
		CustomerServiceCome = customerServiceCome;
	}
	public void setCustomerServiceImg(String[] customerServiceImg) {
		CustomerServiceImg = customerServiceImg;
	}
	public void setCustomerServiceProblem(String customerServiceProblem) {
		CustomerServiceProblem = customerServiceProblem;
	}
	public void setCustomerServiceStatu(String customerServiceStatu) {
		CustomerServiceStatu = customerServiceStatu;
	}
	public void setCustomerServiceTime(String customerServiceTime) {
		CustomerServiceTime = customerServiceTime;
	}
	public void setCustomerServiceType(String customerServiceType) {
		CustomerServiceType = customerServiceType;
	}
	@Override
	public String toString() {
		// Arrays.toString prints the image links element by element, for example [a.jpg, b.jpg],
		// and prints null when no array was set.
		return "CustomerServicePO{" +
				"CustomerServiceTime='" + CustomerServiceTime + '\'' +
				", CustomerServiceCome='" + CustomerServiceCome + '\'' +
				", CustomerServiceType='" + CustomerServiceType + '\'' +
				", CustomerServiceStatu='" + CustomerServiceStatu + '\'' +
				", CustomerServiceProblem='" + CustomerServiceProblem + '\'' +
				", CustomerServiceImg=" + Arrays.toString(CustomerServiceImg) +
				'}';
	}
}
