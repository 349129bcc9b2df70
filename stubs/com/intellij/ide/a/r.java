/*
 * Stand-in for an obfuscated runtime class, outside code that cannot be had here; its purpose
 * is not known. A() answers null and c(...) does nothing.
 */
package com.intellij.ide.a;

public final class r {

    private r() {
    }

    public static r A() {
        return null;
    }

    public static void c(String s) {
    }
}
