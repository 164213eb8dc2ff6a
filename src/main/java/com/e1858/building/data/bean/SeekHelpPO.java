/*
 * Holds one feedback or help-request record together with its related order, with plain getters
 * and setters and Java serialization. Nothing here validates the fields or links them to each
 * other. Status, category, replyType, orderStatus and evaluation are raw int codes. Images come
 * both as a single img string and as an imgs list, and feedbackTime is text rather than a number.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问题反馈实体类
 */

public class SeekHelpPO implements Serializable {

    /**
     * The class declares no serialVersionUID, so Java serialization derives one from the class
     * shape. Adding or removing members then stops older serialized forms from loading.
     */
    private String ID;
    private String feedbackContent;
    private String feedbackTime;
    /**
     * Capital-S Status is reached through getStatus and setStatus; its codes are not interpreted
     * in this class.
     */
    private int Status;
    private String img;
    private String name;
    /**
     * Keeps a capital I, while the setter's parameter is lower-case, which is why
     * setImplementationMobile assigns without this.
     */
    private String ImplementationMobile;
    private int orderStatus;
    /**
     * 此次问询的评价
     */
    private int evaluation;
    private String orderNumber;
    /**
     * getImgs and setImgs pass the list reference straight through, so edits to the returned list
     * change this record.
     */
    private List<String> imgs;
    private String orderID;
    //1:  师傅投诉,2  客户反馈 , 评价,3 派单时间,4 回复
    private int category;
    //首次回复，再次回复
    private int replyType;

    public int getCategory() {
        return category;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public String getID() {
        return ID;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getImplementationMobile() {
        return ImplementationMobile;
    }

    public String getName() {
        return name;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getReplyType() {
        return replyType;
    }

    public int getStatus() {
        return Status;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setImplementationMobile(String implementationMobile) {
        ImplementationMobile = implementationMobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Leaves out orderStatus and evaluation, so two records that differ only in those print
     * identically.
     */
    @Override
    public String toString() {
        return "SeekHelpPO{" +
                "ID='" + ID + '\'' +
                ", feedbackContent='" + feedbackContent + '\'' +
                ", feedbackTime='" + feedbackTime + '\'' +
                ", Status=" + Status +
                ", img='" + img + '\'' +
                ", name='" + name + '\'' +
                ", ImplementationMobile='" + ImplementationMobile + '\'' +
                ", imgs=" + imgs +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderID='" + orderID + '\'' +
                ", category=" + category +
                ", replyType=" + replyType +
                '}';
    }
}
