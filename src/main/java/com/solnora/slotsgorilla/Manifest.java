package com.solnora.slotsgorilla;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name built from the application package.
         */
        public static final java.lang.String C2D_MESSAGE = "com.solnora.slotsgorilla.permission.C2D_MESSAGE";
    }
}
