package com.calbelor.api.proto;

public interface SubscribeRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string source = 1;</code> */
    String getSource();
    com.google.protobuf.ByteString getSourceBytes();

    /** <code>string application = 2;</code> */
    String getApplication();
    com.google.protobuf.ByteString getApplicationBytes();

    /** <code>string locale = 3;</code> */
    String getLocale();
    com.google.protobuf.ByteString getLocaleBytes();

    /** <code>.Subscription subscription = 4;</code> */
    boolean hasSubscription();
    Subscription getSubscription();
}
