/*
 * Marker interface for request bodies; it declares no members.
 */
package com.belvovia.soundtouch.api.request;

public interface RequestModel {
}
