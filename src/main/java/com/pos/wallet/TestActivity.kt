/*
 * An empty Activity subclass that overrides no lifecycle methods.
 */
package com.pos.wallet

import android.app.Activity

class TestActivity : Activity() {
}
