package com.weldetor;

public final class Manifest {

    public static final class permission {
        /**
         * Permission name string, built from the package name com.weldetor.
         */
        public static final String C2D_MESSAGE = "com.weldetor.permission.C2D_MESSAGE";
    }
}
