package app.layout;

/**
 * Obfuscator access marker; callers pass <code>null</code>.
 */
final class az {
    private az() {
    }
}
