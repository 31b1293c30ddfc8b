/*
 * Request bean whose constructor presets three fields to fixed values. Only lid is left at its
 * default of 0, so a caller that sets just lid sends the presets for everything else.
 */
package com.belvovia.soundtouch.api.request;

public class VoiceTypeRequest implements RequestModel {
    private String chanleid;
    private int lid;
    private String packagename;
    private int vercode;

    /**
     * Every preset can still be overwritten through its setter.
     */
    public VoiceTypeRequest() {
        chanleid = "60004";
        packagename = "com.sixsix.voice";
        vercode = 229;
    }

    public String getChanleid() {
        return chanleid;
    }

    public void setChanleid(String chanleid) {
        this.chanleid = chanleid;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getVercode() {
        return vercode;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

}
