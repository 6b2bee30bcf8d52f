/*
 * Request that adds one image string to the common signed fields it inherits from ApiBase.
 */
package com.veltefen.face.bean;

import com.veltefen.face.bean.api.ApiBase;

public class ApiSaveImage extends ApiBase {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
