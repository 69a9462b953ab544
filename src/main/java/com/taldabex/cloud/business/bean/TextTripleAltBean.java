/*
 * Three text slots, first to third, each starting as an empty string, so getters return non-null
 * text unless a setter is given null.
 */
package com.taldabex.cloud.business.bean;

public class TextTripleAltBean {
    private String first = "";
    private String second = "";
    private String third = "";

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    /**
     * The parameter names three, two and one map to third, second and first.
     */
    public void setThird(String three) {
        this.third = three;
    }

    public void setSecond(String two) {
        this.second = two;
    }

    public void setFirst(String one) {
        this.first = one;
    }

}
