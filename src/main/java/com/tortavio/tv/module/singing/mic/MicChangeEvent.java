package com.tortavio.tv.module.singing.mic;

/**
 * Posted on EventBus by UsbMicHelper when a USB microphone is plugged in or out.
 */
public class MicChangeEvent {
    private final boolean hasMic;

    public MicChangeEvent(boolean hasMic) {
        this.hasMic = hasMic;
    }

    public boolean isHasMic() {
        return hasMic;
    }
}
