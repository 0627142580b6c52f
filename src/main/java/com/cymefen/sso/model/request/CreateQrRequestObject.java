package com.cymefen.sso.model.request;

/**
 * Body of miniProgram/createCode: the scene the QR code carries (group id & user).
 */
public class CreateQrRequestObject {
    private String scene;

    public CreateQrRequestObject() {
    }

    public CreateQrRequestObject(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
