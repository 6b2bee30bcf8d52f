// Stand-in for WebViewInterfaceListenter (Fuyou mobile-POS SDK com.pos.fuyu), written from the app's callers; no POS device is here, so a payment answers unpaid.
package com.pos.fuyu.listener;

public interface WebViewInterfaceListenter {
}
