/*
 * Carries one course record: ID and category, sort position, creator and creation time, visit,
 * learn and collect counts, new and key flags, cover image, introduction, content, URL and title,
 * plus the flags isLearn and isCollection. The getters come first, followed by the fields and
 * setters. Each accessor touches exactly one field, and toString joins all twenty into one line.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

public class ConInfo implements Serializable{

    /**
     * A fixed stream version, so instances written before a field is added can still be read back.
     */
    private static final long serialVersionUID = 1L;

    public String getID() {
        return ID;
    }


    public String getCourseName() {
        return courseName;
    }


    public int getCourseDuration() {
        return courseDuration;
    }


    public String getCourseCategoryID() {
        return courseCategoryID;
    }


    /**
     * Here firstGoodsType is a single string, while Category stores a field of the same name as a
     * list of strings, so values cannot be copied between them directly.
     */
    public String getFirstGoodsType() {
        return firstGoodsType;
    }


    public int getSort() {
        return sort;
    }

    public String getCreator() {
        return creator;
    }


    public String getCreateTime() {
        return createTime;
    }


    public int getVisitNum() {
        return visitNum;
    }


    public int getLearnNum() {
        return learnNum;
    }


    public int getCollectNum() {
        return collectNum;
    }

    /**
     * newCourse and keyCourse are single booleans on one course. CourseEntity uses the same names
     * for lists of ConInfo.
     */
    public boolean isNewCourse() {
        return newCourse;
    }

    public boolean isKeyCourse() {
        return keyCourse;
    }


    public String getCourseNameImg() {
        return courseNameImg;
    }


    public String getCourseIntroduce() {
        return courseIntroduce;
    }


    public String getCourseContent() {
        return courseContent;
    }


    /**
     * The field isLearn yields the accessors isLearn and setLearn, so the setter name drops the
     * "is"; isCollection follows the same pattern.
     */
    public boolean isLearn() {
        return isLearn;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public String getUrl() {
        return url;
    }


    private String ID ;
    private String courseName;
    private int courseDuration;
    private String courseCategoryID;
    private String firstGoodsType;
    private int sort;
	private String creator ;
	/**
	 * Kept as a raw string with no parsing or format check, so any text the source sends is stored
	 * unchanged.
	 */
	private String createTime ;
	private int visitNum ;
	private int learnNum ;
	private int collectNum ;
	private boolean newCourse ;
	private boolean keyCourse ;
	private String courseNameImg ;
	private String courseIntroduce ;
	private String courseContent ;
	
	private boolean isLearn ;
	private boolean isCollection ;

	public void setID(String iD) {
		ID = iD;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setCourseDuration(int courseDuration) {
		this.courseDuration = courseDuration;
	}
	public void setCourseCategoryID(String courseCategoryID) {
		this.courseCategoryID = courseCategoryID;
	}
	public void setFirstGoodsType(String firstGoodsType) {
		this.firstGoodsType = firstGoodsType;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}
	public void setLearnNum(int learnNum) {
		this.learnNum = learnNum;
	}
	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}
	public void setNewCourse(boolean newCourse) {
		this.newCourse = newCourse;
	}
	public void setKeyCourse(boolean keyCourse) {
		this.keyCourse = keyCourse;
	}
	public void setCourseNameImg(String courseNameImg) {
		this.courseNameImg = courseNameImg;
	}
	public void setCourseIntroduce(String courseIntroduce) {
		this.courseIntroduce = courseIntroduce;
	}
	public void setCourseContent(String courseContent) {
		this.courseContent = courseContent;
	}
	public void setLearn(boolean isLearn) {
		this.isLearn = isLearn;
	}
	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Declared after the setters. Java allows this, and both fields serialize and print like the
	 * ones above.
	 */
	private String url;	
	private String courseTitle;
	
	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
	
	public String getCourseTitle() {
		return courseTitle;
	}

	
	@Override
	public String toString() {
		// Prints every field. Strings are quoted, so a null title shows as courseTitle='null'.
		// courseContent is printed in full, so long content gives a long log line.
		return "ConInfo{ID='" + ID + "', courseName='" + courseName
				+ "', courseDuration=" + courseDuration + ", courseCategoryID='"
				+ courseCategoryID + "', firstGoodsType='" + firstGoodsType
				+ "', sort=" + sort + ", creator='" + creator + "', createTime='"
				+ createTime + "', visitNum=" + visitNum + ", learnNum="
				+ learnNum + ", collectNum=" + collectNum + ", newCourse="
				+ newCourse + ", keyCourse=" + keyCourse + ", courseNameImg='"
				+ courseNameImg + "', courseIntroduce='" + courseIntroduce
				+ "', courseContent='" + courseContent + "', isLearn=" + isLearn
				+ ", isCollection=" + isCollection + ", courseTitle='"
				+ courseTitle + "', url='" + url + "'}";
	}
	
	
}
