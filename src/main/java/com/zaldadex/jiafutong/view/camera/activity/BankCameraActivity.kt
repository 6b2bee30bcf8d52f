/*
 * Declares BankCameraActivity as a class with no body or supertype.
 */
package com.zaldadex.jiafutong.view.camera.activity

class BankCameraActivity
