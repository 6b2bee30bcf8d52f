/*
 * Declares SerProPartnerFragment as a class with no supertype, body or members.
 */
package com.zaldadex.jiafutong.view.serviceProvider.fragment.partner

class SerProPartnerFragment
