/*
 * Event declaring no fields of its own beyond those of BaseEvent.
 */
package com.zaldadex.jiafutong.model.event

class BindCardEvent:BaseEvent() {

}
