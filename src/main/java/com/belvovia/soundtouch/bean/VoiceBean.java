/*
 * Data holder with name and title strings plus int url and type fields.
 */
package com.belvovia.soundtouch.bean;

public class VoiceBean {

    public String name;
    public String title;
    public int url;
    public int type;

}
