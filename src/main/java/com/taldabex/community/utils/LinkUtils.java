/*
 * Static helpers for a digits-only string check and for making a given text inside a TextView a
 * clickable, non-underlined link through LinkBuilder, with or without its own color.
 */
package com.taldabex.community.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

/**
 * 类名称：LinkUtils
 * <p>
 * 类描述：链接工具类
 */
public class LinkUtils {

	public static boolean isDigitsOnly(String str){
		if (TextUtils.isEmpty(str)){
			return false;
		}
		// matches needs the whole string to be digits, so "12a" gives false, and null or empty
		// input already returned false above.
		return str.matches("\\d+");
	}

	// 设置链接风格
	public static void applyLinkStyle(TextView textView, String linkText, int textColor, Link.OnClickListener linkClickListener) {
		Link textLink = new Link(linkText);
		textLink.setOnClickListener(linkClickListener);
		textLink.setTextColor(textColor).setUnderlined(false);
		LinkBuilder.on(textView).addLink(textLink).build();
	}

	// 设置可点击链接
	public static void applyLinkClick(TextView textView, String linkText, Link.OnClickListener linkClickListener) {
		Link textLink = new Link(linkText);
		// Unlike applyLinkStyle, no text color is set here, so the link keeps Link's default
		// color.
		textLink.setOnClickListener(linkClickListener).setUnderlined(false);
		LinkBuilder.on(textView).addLink(textLink).build();
	}
    
}
