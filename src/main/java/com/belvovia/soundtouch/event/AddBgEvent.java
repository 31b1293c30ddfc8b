/*
 * Payload-free RxBus event; BackGroundVoiceFragment builds and shows a new-collection dialog on
 * each one.
 */
package com.belvovia.soundtouch.event;

public class AddBgEvent {
}
