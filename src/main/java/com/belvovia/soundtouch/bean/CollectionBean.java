/*
 * Plain data holder for one collection: its name and a count label.
 */
package com.belvovia.soundtouch.bean;

public class CollectionBean {
    public String name;
    public String num;
}
