/* Stand-in for the Facebook SDK's game request (a social sign-in service: not rebuilt here). */
package com.facebook.share.model;

public final class GameRequestContent {

    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    private final String mMessage;
    private final String mTo;
    private final String mObjectId;
    private final String mData;
    private final ActionType mActionType;

    private GameRequestContent(Builder builder) {
        mMessage = builder.mMessage;
        mTo = builder.mTo;
        mObjectId = builder.mObjectId;
        mData = builder.mData;
        mActionType = builder.mActionType;
    }

    @Override
    public String toString() {
        return "to: " + mTo + ", message: " + mMessage + ", objectId: " + mObjectId + ", data: " + mData
                + ", actionType: " + mActionType;
    }

    public static final class Builder {
        private String mMessage;
        private String mTo;
        private String mObjectId;
        private String mData;
        private ActionType mActionType;

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTo(String to) {
            mTo = to;
            return this;
        }

        public Builder setObjectId(String objectId) {
            mObjectId = objectId;
            return this;
        }

        public Builder setData(String data) {
            mData = data;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            mActionType = actionType;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
