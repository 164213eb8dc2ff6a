/*
 * Holds a learner's course summary: avatar and name, learned, total and remaining counts, the
 * number of people surpassed, where to continue learning, lists of key and newest courses as
 * ConInfo items, the ConInfo to resume, an exam link, and two has-flags. Each accessor reads or
 * writes one field. toString prints them all, nesting each ConInfo's own toString.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.List;

public class CourseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getWorkerRealName() {
        return workerRealName;
    }

    public int getLearned() {
        return learned;
    }

    public int getCurriculum() {
        return curriculum;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getTranscend() {
        return transcend;
    }

    /**
     * getContinueLearn and isContinueLearn both return the same continueLearn field, so callers
     * may use either name.
     */
    public boolean getContinueLearn() {
        return continueLearn;
    }


    /**
     * The accessor names keep the field's lower-case leading c, as in getcCourseCategoryID and
     * setcCourseCategoryID.
     */
    public String getcCourseCategoryID() {
        return cCourseCategoryID;
    }

    public String getcCourseManageID() {
        return cCourseManageID;
    }

    public List<ConInfo> getKeyCourse() {
        return keyCourse;
    }

    public List<ConInfo> getNewCourse() {
        return newCourse;
    }

    public ConInfo getConInfo() {
        return conInfo;
    }

    public String getExmURL() {
        return exmURL;
    }

	public boolean isContinueLearn() {
		return continueLearn;
	}

    private String headPortrait;//层级课程实体类--头像
    private String workerRealName;//层级课程实体类--姓名
    private int learned;//层级课程实体类--已学课程
    private int curriculum;//层级课程实体类--课程总数
    /**
     * Stored separately and not derived from curriculum minus learned. With learned 3 of
     * curriculum 10, this field reads 7 only if 7 was set.
     */
    private int surplus;//层级课程实体类--剩余课程
    private int transcend;//层级课程实体类--超越人数
    private boolean continueLearn;//层级课程实体类--是否继续学习
    private String cCourseCategoryID;//层级课程实体类--继续学习。所在学习路径
    private String cCourseManageID;//层级课程实体类--继续学习，上次学到的课程ID
    /**
     * The list is returned and stored as the same object, with no copying, so edits through a
     * getter result change this entity.
     */
    private List<ConInfo> keyCourse;//层级课程实体类--重点课程
    private List<ConInfo> newCourse;//层级课程实体类--最新上传课程
    private ConInfo conInfo;//层级课程实体类--继续学习的信息
    private String exmURL;//层级课程实体类--考试连接

    /**
     * Kept apart from keyCourse and newCourse. Nothing here sets these flags from whether the
     * lists are empty, so a non-empty list can sit beside false.
     */
    private boolean hasKeyCourse;
    private boolean hasNewCourse;

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setWorkerRealName(String workerRealName) {
        this.workerRealName = workerRealName;
    }

    public void setLearned(int learned) {
        this.learned = learned;
    }

    public void setCurriculum(int curriculum) {
        this.curriculum = curriculum;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setTranscend(int transcend) {
        this.transcend = transcend;
    }

    public void setContinueLearn(boolean continueLearn) {
        this.continueLearn = continueLearn;
    }

    public void setcCourseCategoryID(String cCourseCategoryID) {
        this.cCourseCategoryID = cCourseCategoryID;
    }

    public void setcCourseManageID(String cCourseManageID) {
        this.cCourseManageID = cCourseManageID;
    }

    public void setKeyCourse(List<ConInfo> keyCourse) {
        this.keyCourse = keyCourse;
    }

    public void setNewCourse(List<ConInfo> newCourse) {
        this.newCourse = newCourse;
    }

    public void setConInfo(ConInfo conInfo) {
        this.conInfo = conInfo;
    }

    public void setExmURL(String exmURL) {
        this.exmURL = exmURL;
    }

    public boolean isHasKeyCourse() {
        return hasKeyCourse;
    }

    public void setHasKeyCourse(boolean hasKeyCourse) {
        this.hasKeyCourse = hasKeyCourse;
    }

    public boolean isHasNewCourse() {
        return hasNewCourse;
    }

    public void setHasNewCourse(boolean hasNewCourse) {
        this.hasNewCourse = hasNewCourse;
    }

    @Override
    public String toString() {
        // Nested ConInfo values print through ConInfo.toString, including full course content, so
        // a long course list produces a very long single line.
        return "CourseEntity{" +
                "headPortrait='" + headPortrait + '\'' +
                ", workerRealName='" + workerRealName + '\'' +
                ", learned=" + learned +
                ", curriculum=" + curriculum +
                ", surplus=" + surplus +
                ", transcend=" + transcend +
                ", continueLearn=" + continueLearn +
                ", cCourseCategoryID='" + cCourseCategoryID + '\'' +
                ", cCourseManageID='" + cCourseManageID + '\'' +
                ", conInfo=" + conInfo +
                ", keyCourse=" + keyCourse +
                ", newCourse=" + newCourse +
                ", exmURL='" + exmURL + '\'' +
                ", hasKeyCourse=" + hasKeyCourse +
                ", hasNewCourse=" + hasNewCourse +
                '}';
    }
}
