/*
 * Event object carrying a single int result code, fixed at construction.
 */
package com.belvovia.soundtouch.event;

public class PayResultEvent {

    public int resultCode;
    public PayResultEvent(int resultCode) {
        this.resultCode=resultCode;
    }
}
