/*
 * Response adding a read-only token_id to the BaseBean result fields.
 */
package com.veltefen.face.bean;

public class ImageBean extends BaseBean {
    private String token_id;

    public String getToken_id() {
        return token_id;
    }
}
