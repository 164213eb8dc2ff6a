/*
 * Reports the outcome of a sign-in check. It records whether the check succeeded, whether strict
 * mode applied, the measured distance and allowed range, whether distance and time fit, and the
 * sign-in time as text. It only stores these values. Nothing here compares distance to
 * distanceRange or derives the fit flags, so they hold whatever the setters were given.
 */
package com.e1858.building.data.bean;

public class SignPO {

    private boolean signSuccessful;
    private boolean strictMode;
    private double distance;
    private double distanceRange;
    /**
     * This flag is set only through setIsDistanceFit and reads false until then, as does
     * isTimeFit.
     */
    private boolean isDistanceFit;
    private boolean isTimeFit;
    private String signTime;

    /**
     * Returns the stored distance as given. This class does no unit conversion or range check.
     */
    public double getDistance() {
        return distance;
    }

    public double getDistanceRange() {
        return distanceRange;
    }

    public String getSignTime() {
        return signTime;
    }


    public boolean isIsDistanceFit() {
        return isDistanceFit;
    }

    public boolean isIsTimeFit() {
        return isTimeFit;
    }

    public boolean isSignSuccessful() {
        return signSuccessful;
    }

    public boolean isStrictMode() {
        return strictMode;
    }


    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDistanceRange(double distanceRange) {
        this.distanceRange = distanceRange;
    }


    public void setIsDistanceFit(boolean distanceFit) {
        isDistanceFit = distanceFit;
    }

    public void setIsTimeFit(boolean timeFit) {
        isTimeFit = timeFit;
    }


    public void setSignSuccessful(boolean signSuccessful) {
        this.signSuccessful = signSuccessful;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    @Override
    public String toString() {
        return "SignPO{" +
                "signSuccessful=" + signSuccessful +
                ", strictMode=" + strictMode +
                ", distance=" + distance +
                ", distanceRange=" + distanceRange +
                ", isDistanceFit=" + isDistanceFit +
                ", isTimeFit=" + isTimeFit +
                ", signTime='" + signTime + '\'' +
                '}';
    }
}
