/* Stand-in for the Facebook SDK's game request (a social sign-in service: not rebuilt here). */
package com.facebook.share.model;

public final class GameRequestContent {

    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    private final String mDescription;

    private GameRequestContent(Builder builder) {
        mDescription = "to: " + builder.mTo + ", message: " + builder.mMessage + ", objectId: " + builder.mObjectId
                + ", data: " + builder.mData + ", actionType: " + builder.mActionType;
    }

    /**
     * Lists the builder's fields as text, which GameRequestDialog logs; the Facebook SDK's class
     * does not describe itself this way.
     */
    @Override
    public String toString() {
        return mDescription;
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
