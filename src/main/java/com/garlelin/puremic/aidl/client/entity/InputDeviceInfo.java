package com.garlelin.puremic.aidl.client.entity;

/**
 * One input the Puremic audio service can record from: "RC" is the remote-control mic, "USB" the
 * USB mic; checked marks the one in use.
 */
public class InputDeviceInfo {
    private String id;
    private String name;
    private boolean checked;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isRC() {
        return "RC".equalsIgnoreCase(id);
    }
}
