// Stand-in for com.kbeanie:multipicker (not served here): a picked audio file, copied to app storage.
package com.kbeanie.multipicker.api.entity;

public class ChosenAudio {
    private final String originalPath;
    private final String displayName;

    public ChosenAudio(String originalPath, String displayName) {
        this.originalPath = originalPath;
        this.displayName = displayName;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getDisplayName() {
        return displayName;
    }
}
