/*
 * Asserts that the first use of UuidConstants fails its static initialisation with a
 * StringIndexOutOfBoundsException, and that the JVM then answers a later use with
 * NoClassDefFoundError.
 */
package com.jetbrains.uuids;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class UuidConstantsTest {

  @Test
  void cannotInitializeFromTheEmptyLiteral() {
    ExceptionInInitializerError first = assertThrows(ExceptionInInitializerError.class, () -> UuidConstants.getMode());
    assertInstanceOf(StringIndexOutOfBoundsException.class, first.getCause());
    assertThrows(NoClassDefFoundError.class, () -> UuidConstants.getMode());
  }
}
