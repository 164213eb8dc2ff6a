/*
 * Holds a message and a list of per-item results, read and written through plain getters and
 * setters; each nested Result is a record of public fields.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class AdjustResultDTO {

    private String message;
    private List<Result> results;

    public String getMessage() {
        return message;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public static class Result{
        public String ID;
        public boolean isSuccessful;
        public int remainderCount;
    }

}
