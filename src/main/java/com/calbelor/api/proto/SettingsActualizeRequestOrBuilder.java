/*
 * Read access to a settings request: source and application as strings or as bytes, and
 * AccountSettings whose presence hasSettings reports.
 */
package com.calbelor.api.proto;

public interface SettingsActualizeRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getSource();
    com.google.protobuf.ByteString getSourceBytes();

    String getApplication();
    com.google.protobuf.ByteString getApplicationBytes();

    boolean hasSettings();
    AccountSettings getSettings();
}
