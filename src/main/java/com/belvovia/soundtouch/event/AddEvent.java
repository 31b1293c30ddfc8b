/*
 * Payload-free RxBus event; CollectionFragment shows its new-collection dialog each time one
 * arrives.
 */
package com.belvovia.soundtouch.event;

public class AddEvent {
}
