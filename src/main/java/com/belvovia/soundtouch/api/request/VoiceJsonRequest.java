/*
 * Mutable request bean with six fields and plain getters and setters. Nothing is set by a
 * constructor, so strings start null and ints start 0 until a caller fills them.
 */
package com.belvovia.soundtouch.api.request;

public class VoiceJsonRequest implements RequestModel {

    /**
     * No field has a serialization annotation, so a reflective serializer would use these field
     * names verbatim as keys.
     */
    private String chanleid;
    private int docid;
    private String packagename;
    private int pageindex;
    private String uid;
    private int vercode;

    public String getChanleid() {
        return chanleid;
    }

    public void setChanleid(String chanleid) {
        this.chanleid = chanleid;
    }

    public int getDocid() {
        return docid;
    }

    public void setDocid(int docid) {
        this.docid = docid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVercode() {
        return vercode;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }
}
