/*
 * Event class with an empty body, adding no fields to BaseEvent.
 */
package com.zaldadex.jiafutong.model.event

class RefreshEvent:BaseEvent() {
}
