/* Stand-in for the Realtek native library libsimpleconfiglib.so (served by no registry). RtkDelegate
 * loads it by name; the stand-in Java side (stubs/com/realtek/simpleconfiglib) calls no native code,
 * so the library is empty. The build compiles it into target/native for the tests. */
int simpleconfiglib_standin;
