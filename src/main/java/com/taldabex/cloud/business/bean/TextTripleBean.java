/*
 * Three plain text slots named first, second and third; it shares no base class with the alternate
 * triple bean, so neither can stand in for the other.
 */
package com.taldabex.cloud.business.bean;

public class TextTripleBean {
    /**
     * Each slot starts as an empty string, so getters only return null after a setter stores null.
     */
    private String first = "";
    private String second = "";
    private String third = "";

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
