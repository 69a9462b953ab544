/*
 * Declares an empty class with no fields or methods that extends only Object.
 */
package com.taldabex.community.business.social.home.bean;

public class TestBean {
	
}
