/*
 * Data holder that pairs a name with a collected flag, which can be set directly or through the
 * constructor.
 */
package com.belvovia.soundtouch.bean;

public class DalyBean {
    public String name;
    public boolean collect;

    public DalyBean() {
    }

    public DalyBean(String name, boolean collect) {
        this.name = name;
        this.collect = collect;
    }
}
