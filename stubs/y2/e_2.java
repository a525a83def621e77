// Stand-in for Firebase Installations' token result code.
package y2;

public enum e_2 {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
