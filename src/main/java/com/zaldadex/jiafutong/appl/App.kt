/*
 * Declares App as an empty subclass of MyApp, adding no members of its own.
 */
package com.zaldadex.jiafutong.appl

class App : MyApp() {
}
