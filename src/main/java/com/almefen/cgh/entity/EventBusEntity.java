/*
 * Carries a result code and a file path as one value. The no-argument constructor delegates to the
 * two-argument one with 0 and an empty string.
 */
package com.almefen.cgh.entity;

public final class EventBusEntity {
    private int resultCode;
    private String filePath;

    public EventBusEntity() {
        this(0, "");
    }

    public EventBusEntity(int resultCode, String filePath) {
        this.resultCode = resultCode;
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
