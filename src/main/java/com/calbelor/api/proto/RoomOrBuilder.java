package com.calbelor.api.proto;

public interface RoomOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>uint32 adults = 1;</code> */
    int getAdults();

    /** <code>repeated uint32 children = 2;</code> (the children's ages) */
    java.util.List<Integer> getChildrenList();
    int getChildrenCount();
    int getChildren(int index);
}
