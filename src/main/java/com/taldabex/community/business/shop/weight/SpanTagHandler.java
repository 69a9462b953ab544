package com.taldabex.community.business.shop.weight;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * 支持在html中显示字体颜色
 *
 */
public class SpanTagHandler implements Html.TagHandler {

    /**
     * One start index per handler, so a nested tag of the same name overwrites the outer start.
     */
    private String tagName = null;
    private int startIndex = 0;
    private int endIndex = 0;

    public SpanTagHandler(String tagName) {
        this.tagName = tagName;
    }

    /**
     * The HashMap used to store the span tag's attributes.
     */
    final HashMap<String, String> attributes = new HashMap<String, String>();

    /**
     * After read attributes,so we should to open/close the span.
     *
     * @param tag   HTML tag to check.
     * @param opano If open the HTML tag.
     */
    @Override
    public void handleTag(boolean opano, String tag, Editable output, XMLReader xmlReader) {
        // Attributes are read on both the open and the close tag.
        if (tag.equalsIgnoreCase(this.tagName)) {
            this.readAttributes(xmlReader);
            if (opano)
                this.markStart(tag, output, xmlReader);
            else
                this.applySpans(tag, output, xmlReader);
        }
    }

    /**
     * Read the span tag attributes.
     *
     * @param xmlReader XMLReader
     */
    private void readAttributes(XMLReader xmlReader) {
        try {
            // Reads private fields of the parser by reflection. If they are absent, the exception
            // is swallowed and no attributes are added.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // Like SAX AttributesImpl, this stores 5 strings per attribute. Index 1 is the local
            // name and index 4 is the value, so the second attribute's name is at 6 and its value
            // at 9.
            for (int i = 0; i < len; i++) {
                // label 5 consist of Uri, Local, QName, Type and Value
                this.attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * set the attributes and applySpans for the span label.
     *
     * @param tag   HTML tag to check.
     */
    public void applySpans(String tag, Editable output, XMLReader xmlReader) {
        // The span covers the text appended between the open and close tags.
        this.endIndex = output.length();
        String color = this.attributes.get("color");
        String textSize = this.attributes.get("size");
        if (!TextUtils.isEmpty(textSize)) {
            // "14dp" becomes "14", applied as dp. A value without "dp" goes whole to parseInt.
            textSize = textSize.split("dp")[0];
        }
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException on an unknown color; that exception
            // is not caught here.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            output.setSpan(colorSpan, this.startIndex, this.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(textSize)) {
            AbsoluteSizeSpan speedSpan = new AbsoluteSizeSpan(Integer.parseInt(textSize), true);
            output.setSpan(speedSpan, this.startIndex, this.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.attributes.clear();
    }

    /**
     * set the startIndex record the span tag start index.
     *
     * @param tag   HTML tag to check.
     */
    public void markStart(String tag, Editable output, XMLReader xmlReader) {
        this.startIndex = output.length();
    }
}
