/*
 * Holds three float audio settings, pitch, rate and tempo. Each setter returns this so calls chain
 * in one expression, and any setting left unset reads back as 0.0f.
 */
package com.belvovia.soundtouch.api.response;

public class VoiceSettingBean {

    private float pitch;
    private float rate;
    private float tempo;

    /**
     * Returns the same instance rather than a copy, so chained calls all modify one object.
     */
    public VoiceSettingBean setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public VoiceSettingBean setRate(float rate) {
        this.rate = rate;
        return this;
    }

    public VoiceSettingBean setTempo(float tempo) {
        this.tempo = tempo;
        return this;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRate() {
        return rate;
    }

    public float getTempo() {
        return tempo;
    }
}
