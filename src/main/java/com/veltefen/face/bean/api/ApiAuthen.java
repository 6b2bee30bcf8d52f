/*
 * Request made of the ApiBase common fields alone, declaring nothing extra.
 */
package com.veltefen.face.bean.api;

public class ApiAuthen extends ApiBase {
}
