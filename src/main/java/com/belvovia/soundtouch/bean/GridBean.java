/*
 * Data holder for one grid item: an int image value and a name.
 */
package com.belvovia.soundtouch.bean;

public class GridBean {
    public int img;
    public String name;
}
