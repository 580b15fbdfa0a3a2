/*
 * Stand-in for libecho, the native library that AcRecognize loads: the build makes
 * target/native/libecho.so from this file. Nothing in the app calls into it.
 */
int echo_loaded(void)
{
    return 1;
}
