package app.crypto;

/**
 * An unchecked failure of a cryptographic step.
 */
public class CryptoException extends RuntimeException {
}
